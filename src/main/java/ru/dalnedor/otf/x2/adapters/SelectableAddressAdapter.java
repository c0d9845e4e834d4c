/*
 * Lists addresses, each with a radio button for single selection and an edit icon. The selected
 * flag is stored on each Address object, not in the adapter. A tap on a row or on its radio button
 * sets the flag on that address, clears it on all others, notifies the select listener and redraws
 * every row from those flags. getSelected reads the flags back, and the edit icon reports its row
 * to a separate listener.
 */
package ru.dalnedor.otf.x2.adapters;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.dalnedor.otf.core.model.Address;
import ru.dalnedor.otf.listeners.ItemClickListener;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.shaurma1.R;

public class SelectableAddressAdapter extends RecyclerView.Adapter<SelectableAddressAdapter.SelectableAddressViewHolder> {
    private List<Address> addresses;
    private ItemClickListener<Address> selectListener;
    private ItemClickListener<Address> editListener;

    public SelectableAddressAdapter(
        List<Address> addresses,
        ItemClickListener<Address> selectListener,
        ItemClickListener<Address> editListener
    ) {
        // Stable ids come from Address.getId, so the ids need to be distinct.
        setHasStableIds(true);

        this.addresses = addresses;
        this.selectListener = selectListener;
        this.editListener = editListener;
    }

    @NonNull
    @Override
    public SelectableAddressViewHolder onCreateViewHolder(
        @NonNull ViewGroup parent, int viewType
    ) {
        return new SelectableAddressViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_address_selectable, parent, false));
    }

    /**
     * Walks the whole list so that exactly one address ends up selected. The select listener fires
     * once, inside the loop and before the redraw. For example, tapping position 2 in a list of
     * four clears positions 0, 1 and 3 and sets position 2.
     */
    private void onSelectionClick(
        int position, View view
    ) {
        for (int i = 0; i < addresses.size(); i++) {
            Address address = addresses.get(i);
            if (i == position) {
                address.setSelected(true);
                if (selectListener != null) {
                    selectListener.onItemClick(addresses.get(position));
                }
            } else {
                address.setSelected(false);
            }
        }

        // A full redraw is needed because the previously checked row can be anywhere in the list
        // and must be unchecked.
        notifyDataSetChanged();
    }

    /**
     * Same logic as onSelectionClick, reached through a tap on the radio button itself.
     */
    private void onRadioClick(
        int position, View view
    ) {
        for (int i = 0; i < addresses.size(); i++) {
            Address address = addresses.get(i);
            if (i == position) {
                address.setSelected(true);
                if (selectListener != null) {
                    selectListener.onItemClick(addresses.get(position));
                }
            } else {
                address.setSelected(false);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the first address flagged as selected. It returns null when none is, for example
     * before any tap if no address arrived already selected.
     */
    public Address getSelected() {
        for (Address address : addresses) {
            if (address.isSelected()) {
                return address;
            }
        }

        return null;
    }

    @Override
    public void onBindViewHolder(
        @NonNull SelectableAddressViewHolder holder, int position
    ) {
        Address address = addresses.get(position);
        holder.addressView.setText(address.getFullAddress());
        // The radio state comes from the model flag and replaces whatever the button toggled on
        // its own when clicked.
        holder.radioButton.setChecked(address.isSelected());

        // Both listeners are set on every bind and keep the position from that bind. Each
        // selection triggers notifyDataSetChanged, which rebinds all rows and so refreshes those
        // positions.
        holder.itemView.setOnClickListener(view -> onSelectionClick(position, view));
        holder.radioButton.setOnClickListener(view -> onRadioClick(position, view));
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public long getItemId(int position) {
        return addresses.get(position).getId();
    }

    class SelectableAddressViewHolder extends RecyclerView.ViewHolder {
        private TextView addressView;
        private View dividerView;
        private AppCompatRadioButton radioButton;
        private ImageView editIcon;

        private SelectableAddressViewHolder(@NonNull View view) {
            super(view);
            addressView = view.findViewById(R.id.tvAddress);
            dividerView = view.findViewById(R.id.viewDivider);
            radioButton = view.findViewById(R.id.radioButton);
            editIcon = view.findViewById(R.id.ivEdit);

            radioButton.setSupportButtonTintList(ColorStateList.valueOf(
                ColorPrefs.getAccentColor(view.getContext())
            ));
            radioButton.setHighlightColor(ColorPrefs.getAccentColor(view.getContext()));
            dividerView.setBackgroundColor(ColorPrefs.getDividerColor());
            addressView.setTextColor(ColorPrefs.getBackgroundTextColor(view.getContext()));
            editIcon.setColorFilter(ColorPrefs.getBackgroundTextSecondaryColor(view.getContext()));

            editIcon.setOnClickListener(this::onEditClick);
        }

        private void onEditClick(View view) {
            if (editListener != null) {
                // Uses the adapter position at the moment of the click, unlike the selection
                // handlers, which use the position kept from binding.
                editListener.onItemClick(addresses.get(getAdapterPosition()));
            }
        }
    }
}
