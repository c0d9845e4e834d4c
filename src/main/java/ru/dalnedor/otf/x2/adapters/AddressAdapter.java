/*
 * Lists addresses as plain text rows with a themed divider and reports the tapped Address to a
 * listener. Stable ids come from each Address's id, which lets RecyclerView match rows across
 * changes. removeAt deletes an entry from the backing list and animates only that row.
 */
package ru.dalnedor.otf.x2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.dalnedor.otf.core.model.Address;
import ru.dalnedor.otf.listeners.ItemClickListener;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.shaurma1.R;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
    private List<Address> addresses;
    private ItemClickListener<Address> listener;

    public AddressAdapter(
        List<Address> addresses,
        ItemClickListener<Address> listener
    ) {
        // Called in the constructor because stable ids must be set before an observer registers.
        // Each address therefore needs a distinct id from getItemId.
        setHasStableIds(true);

        this.addresses = addresses;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(
        @NonNull ViewGroup parent, int viewType
    ) {
        return new AddressViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_address, parent, false));
    }

    /**
     * Changes the caller's list directly. A position out of range makes remove throw
     * IndexOutOfBoundsException. notifyItemRemoved updates only that row instead of rebinding the
     * whole list.
     */
    public void removeAt(int position) {
        addresses.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(
        @NonNull AddressViewHolder holder, int position
    ) {
        Address address = addresses.get(position);
        holder.addressView.setText(address.getFullAddress());
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public long getItemId(int position) {
        // Two addresses with the same id would be taken for one row.
        return addresses.get(position).getId();
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {
        private TextView addressView;
        private View dividerView;

        private AddressViewHolder(@NonNull View view) {
            super(view);
            addressView = view.findViewById(R.id.tvAddress);
            dividerView = view.findViewById(R.id.viewDivider);

            addressView.setTextColor(ColorPrefs.getBackgroundTextColor(view.getContext()));
            dividerView.setBackgroundColor(ColorPrefs.getDividerColor());

            view.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            // Looks up the position when the click happens, so after removeAt shifts the rows a
            // tap still reaches the address now shown.
            listener.onItemClick(addresses.get(getAdapterPosition()));
        }
    }
}
