/*
 * Binds the cells of one Section as rows, choosing the row kind from the first cell's flags: a
 * number picker when both multiple select and multiple values are set, a radio button when neither
 * is set, and a checkbox otherwise. Each user change writes the selected flag and countProduct
 * directly into the SectionCell and then passes the whole section to the listener. A radio choice
 * clears every other cell and rebinds all rows. Picker and checkbox changes touch only their own
 * cell and do not rebind.
 */
package ru.dalnedor.otf.x2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.listeners.ItemClickListener;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.core.component.RadioButtonOTF;
import ru.dalnedor.otf.core.component.number_picker.NumberPicker;
import ru.dalnedor.otf.core.model.Section;
import ru.dalnedor.otf.core.model.SectionCell;
import ru.dalnedor.shaurma1.R;

public class ModifierAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemClickListener<Section> listener;
    /**
     * The section is changed in place, and the same object is what the listener receives.
     */
    private Section section;

    public ModifierAdapter(Section section, ItemClickListener<Section> listener) {
        this.section = section;
        this.listener = listener;
    }

    /**
     * A count of 0 marks the cell unselected and any other count marks it selected. Example:
     * stepping the picker from 1 to 0 gives selected false with countProduct 0.
     */
    private void updateCount(int position, int count, NumberPicker.Direction direction) {
        section.getCells().get(position).setSelected(count != 0);
        section.getCells().get(position).setCountProduct(count);
        listener.onItemClick(section);
    }

    /**
     * Leaves exactly one cell selected with count 1 and sets every other cell to 0. All rows are
     * then rebound so the previous radio button is unchecked.
     */
    private void selectItem(int position, View view) {
        for (int i = 0; i< section.getCells().size(); i++) {
            SectionCell cell = section.getCells().get(i);
            if (i == position) {
                cell.setSelected(true);
                section.getCells().get(i).setCountProduct(1);
            } else {
                cell.setSelected(false);
                section.getCells().get(i).setCountProduct(0);
            }
        }
        notifyItemRangeChanged(0, section.getCells().size());
        listener.onItemClick(section);
    }

    /**
     * Runs the same reset as selectItem, for taps on the radio button itself rather than on the
     * row.
     */
    private void onRadioClick(int position, View view) {
        for (int i = 0; i < section.getCells().size(); i++) {
            SectionCell cell = section.getCells().get(i);
            if (i == position) {
                cell.setSelected(true);
                section.getCells().get(i).setCountProduct(1);
            } else {
                cell.setSelected(false);
                section.getCells().get(i).setCountProduct(0);
            }
        }
        notifyItemRangeChanged(0, section.getCells().size());
        listener.onItemClick(section);
    }

    /**
     * Checked gives count 1 and unchecked gives 0. No rebind is needed because the checkbox
     * already shows its new state.
     */
    private void onCheckChanged(SectionCell cell, CompoundButton compoundButton, boolean isChecked) {
        int count = isChecked ? 1 : 0;
        cell.setSelected(isChecked);
        cell.setCountProduct(count);
        listener.onItemClick(section);
    }

    @Override
    public int getItemCount() {
        return section.getCells().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first cell is read, so every row in a section gets the same type. Type 0
        // remains when multiple values is set without multiple select.
        SectionCell cell = section.getCells().get(0);
        if (cell.isMultipleSelect() && cell.isMultipleValues()) {
            return 1;
        }
        if (!cell.isMultipleSelect() && !cell.isMultipleValues()) {
            return 4;
        }
        if (cell.isMultipleSelect() && !cell.isMultipleValues()) {
            return 5;
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        SectionCell cell = section.getCells().get(pos);
        // The type is recomputed here because the holder class to cast to depends on it.
        int viewType = getItemViewType(pos);
        // The last row's divider takes the background colour, so no line shows under it.
        viewHolder.itemView.findViewById(R.id.viewDivider).setBackgroundColor(pos == section.getCells().size() - 1 ? ColorPrefs.getBackgroundColor(viewHolder.itemView.getContext()) : ColorPrefs.getDividerColor());
        switch (viewType) {
            case 1:
                CountHolder countHolder = (CountHolder) viewHolder;
                countHolder.nameView.setText(cell.getName());
                countHolder.priceView.setText(AppUtils.formatPrice(cell.getPrice()));
                countHolder.countPicker.setValue(cell.getCountProduct());
                // The listener is replaced on every bind and captures the position at bind time.
                countHolder.countPicker.setOnValueChangedListener((count, direction) -> updateCount(pos, count, direction));
                break;
            case 4:
                RadioHolder radioHolder = (RadioHolder) viewHolder;
                radioHolder.radioButton.setText(cell.getName());
                radioHolder.priceView.setText(AppUtils.formatPrice( cell.getPrice()));
                radioHolder.radioButton.setChecked(cell.isSelected());
                // Both the row and its radio button lead to the same single-choice reset.
                radioHolder.itemView.setOnClickListener(view -> selectItem(pos, view));
                radioHolder.radioButton.setOnClickListener(view -> onRadioClick(pos, view));
                break;
            case 0:
            case 5:
                CheckHolder checkHolder = (CheckHolder) viewHolder;
                checkHolder.checkBox.setText(cell.getName());
                checkHolder.priceView.setText(AppUtils.formatPrice( cell.getPrice()));
                // The checked state is set from the cell. A recycled checkbox's old listener is
                // removed first, so that setChecked does not change the cell it showed before.
                checkHolder.checkBox.setOnCheckedChangeListener(null);
                checkHolder.checkBox.setChecked(cell.isSelected());
                // This listener captures the cell object rather than the position.
                checkHolder.checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckChanged(cell, compoundButton, isChecked));
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        View view;
        // Types 1 and 4 get their own layouts; 5 and the default share the checkbox layout, which
        // matches the type 0 and 5 branch in onBindViewHolder.
        switch (type) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mod_count, parent, false);
                return new CountHolder(view);
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mod_rb, parent, false);
                return new RadioHolder(view);
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mod_cb, parent, false);
                return new CheckHolder(view);
                // Type 0 (values without select) falls back to the checkbox layout and is bound
                // as a checkbox.
                default:
            return new CheckHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mod_cb, parent, false));
        }
    }

    /**
     * An inner class, so its constructor can read the adapter's section.
     */
    private class CheckHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView priceView;
        private View divider;

        private CheckHolder(View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.checkBox);
            priceView = itemView.findViewById(R.id.tvPrice);
            divider = itemView.findViewById(R.id.viewDivider);

            divider.setBackgroundColor(ColorPrefs.getDividerColor());

            checkBox.setTextColor(ColorPrefs.getBackgroundTextColor(itemView.getContext()));
            priceView.setTextColor(ColorPrefs.getBackgroundTextColor(itemView.getContext()));

            // The holder has no position yet in the constructor; onBindViewHolder hides the
            // divider of the last row by painting it with the background colour.
            divider.setBackgroundColor(getAdapterPosition() == section.getCells().size() - 1 ? ColorPrefs.getBackgroundColor(itemView.getContext()) : ColorPrefs.getDividerColor());
        }
    }

    private class RadioHolder extends RecyclerView.ViewHolder {
        private RadioButtonOTF radioButton;
        private TextView priceView;
        private View divider;

        private RadioHolder(View itemView) {
            super(itemView);

            radioButton = itemView.findViewById(R.id.radioButton);
            priceView = itemView.findViewById(R.id.tvPrice);
            divider = itemView.findViewById(R.id.viewDivider);

            priceView.setTextColor(ColorPrefs.getBackgroundTextColor(itemView.getContext()));
            divider.setBackgroundColor(ColorPrefs.getDividerColor());
            // As in CheckHolder, the colour chosen here is overwritten when the row is bound.
            divider.setBackgroundColor(getAdapterPosition() == section.getCells().size() - 1 ? ColorPrefs.getBackgroundColor(itemView.getContext()) : ColorPrefs.getDividerColor());
        }
    }

    private class CountHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView priceView;
        private NumberPicker countPicker;
        private View divider;

        private CountHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tvName);
            priceView = itemView.findViewById(R.id.tvPrice);
            countPicker = itemView.findViewById(R.id.numberPicker);
            divider = itemView.findViewById(R.id.viewDivider);

            divider.setBackgroundColor(ColorPrefs.getDividerColor());

            nameView.setTextColor(ColorPrefs.getBackgroundTextColor(itemView.getContext()));
            priceView.setTextColor(ColorPrefs.getBackgroundTextColor(itemView.getContext()));
            // As in the other holders, the colour set in onBindViewHolder decides the divider's
            // final colour.
            divider.setBackgroundColor(getAdapterPosition() == section.getCells().size() - 1 ? ColorPrefs.getBackgroundColor(itemView.getContext()) : ColorPrefs.getDividerColor());
        }
    }
}
