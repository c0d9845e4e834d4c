/*
 * Shows the modifiers of one group in a RecyclerView and keeps each ModItem's count and active
 * flag in step with the user's taps. The group's select type picks one row layout for the whole
 * list: a quantity picker for types 1 and 3, a single-choice radio row for type 4, or a checkbox
 * row for types 2 and 5 and any other type. onBindViewHolder fills a row and wires its controls to
 * the private handlers. Each handler writes the new count into the shared item list, tells the
 * tracker the group id and passes an item to the listener. The items list is stored by reference,
 * so counts set here are seen by whoever supplied it.
 */
package ru.dalnedor.otf.x2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.listeners.IntListener;
import ru.dalnedor.otf.listeners.ItemClickListener;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.core.component.CheckBoxOTF;
import ru.dalnedor.otf.core.component.number_picker.NumberPicker;
import ru.dalnedor.otf.core.model.ModGroupItem;
import ru.dalnedor.otf.core.model.ModItem;
import ru.dalnedor.shaurma1.R;

public class ModItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ModItem> items; // список модов
    private ModGroupItem group; // группа модов
    private ItemClickListener<ModItem> listener; // листенер изменений
    private IntListener tracker; // трекер изменений

    /**
     * The list is kept as given, not copied. tracker is called on every change without a null
     * check, so it has to be non-null. listener is null-checked only in the picker handlers, so
     * radio and checkbox groups need a non-null listener.
     */
    ModItemAdapter(ModGroupItem group, List<ModItem> modifiers, ItemClickListener<ModItem> listener, IntListener tracker) {
        this.items = modifiers;
        this.group = group;
        this.listener = listener;
        this.tracker = tracker;
    }

    /**
     * Посчитать общее количество добавленных позиций
     *
     * @return Количество
     */
    private int getTotalQuantity() {
        // Sums the counts of every item in the group, not just the one tapped. For example, counts
        // 1, 0 and 2 give 3, which onIncreaseClick compares with the group maximum.
        int total = 0;
        for (ModItem modifier : items) {
            total += modifier.getCount();
        }
        return total;
    }

    private void onIncreaseClick(CountViewHolder viewHolder, ModItem item, View view) {
        int total = getTotalQuantity();
        // Both limits must leave room: the picker must be below this item's own maximum, and the
        // group must have at least one unit free. For example, with a group max of 3 and items at
        // 1 and 2, the total is 3 and 3 - 3 = 0, so the tap is ignored even if this item's own
        // maximum is 5.
        if (viewHolder.quantityPicker.getValue() < item.getMaxCount() && group.getMax() - total > 0) {
            viewHolder.quantityPicker.increment();
            // The count is read back from the picker after the step, so the item stores exactly
            // the value the picker shows.
            item.setCount(viewHolder.quantityPicker.getValue());
            tracker.onValue(group.getId());
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    }

    private void onDecreaseClick(CountViewHolder viewHolder, ModItem item, View view) {
        // Only the zero floor is checked here. Lowering a count never touches the group total
        // check in onIncreaseClick.
        if (viewHolder.quantityPicker.getValue() > 0) {
            viewHolder.quantityPicker.decrement();
            item.setCount(viewHolder.quantityPicker.getValue());
            tracker.onValue(group.getId());
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    }

    /**
     * Makes the row at the bound position the only active item: it gets count 1, and every other
     * item becomes inactive with count 0. position is the index captured when the row was bound.
     */
    private void onRowClick(int position, ModItem item, View view) {
        int i = 0;
        for (ModItem selectedItem : items) {
            if (i == position) {
                selectedItem.setActive(true);
                items.get(i).setCount(1);
            } else {
                selectedItem.setActive(false);
                items.get(i).setCount(0);
            }
            listener.onItemClick(item);
            i++;
        }
        tracker.onValue(group.getId());
    }

    /**
     * Applies the same single-choice rule as onRowClick, then notifies the listener and the
     * tracker once each.
     */
    private void onRadioClick(int position, ModItem item, View view) {
        int i = 0;
        for (ModItem selectedItem : items) {
            if (i == position) {
                selectedItem.setActive(true);
                items.get(i).setCount(1);
            } else {
                selectedItem.setActive(false);
                items.get(i).setCount(0);
            }
            i++;
        }
        listener.onItemClick(item);
        tracker.onValue(group.getId());
    }

    private void onCheckedChanged(ModItem item, CompoundButton buttonView, boolean isChecked) {
        // A checkbox row maps to 0 or 1 units: checking sets active and count 1, and unchecking
        // clears both. No group limit is checked for this row type.
        int value = isChecked ? 1 : 0;
        item.setActive(value != 0);
        item.setCount(value);
        listener.onItemClick(item);
        tracker.onValue(group.getId());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same value, because it comes from the group. All rows
        // therefore share one layout, and holders of different kinds are never mixed in one list.
        return group.getSelectType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ModItem item = items.get(position);
        // The last row's divider takes the background colour, so no line shows under it.
        View dividerView = holder.itemView.findViewById(R.id.viewDivider);
        if (position == items.size() - 1) {
            dividerView.setBackgroundColor(ColorPrefs.getBackgroundColor(holder.itemView.getContext()));
        } else {
            dividerView.setBackgroundColor(ColorPrefs.getDividerColor());
        }
        // The case labels must match those in onCreateViewHolder, because each branch casts the
        // holder to the class created for that type. A type outside 1 to 5 gets a checkbox holder,
        // but only its divider is set here.
        switch (getItemViewType(position)) {
            // выбор количества
            case 1:
            case 3:
                CountViewHolder countViewHolder = (CountViewHolder) holder;
                countViewHolder.nameView.setText(item.getName()); // заполняем название
                // The description view is set GONE for null or empty text, so no blank line is
                // left under the name.
                if (item.getDescription() != null && !item.getDescription().isEmpty()) {
                    countViewHolder.descriptionView.setVisibility(View.VISIBLE);
                    countViewHolder.descriptionView.setText(item.getDescription()); // заполняем описание
                } else {
                    countViewHolder.descriptionView.setVisibility(View.GONE);
                }
                // Whether the price shows depends on the group, not on the item.
                if (group.isDisplayPrice()) {
                    countViewHolder.priceView.setVisibility(View.VISIBLE);
                    countViewHolder.priceView.setText(AppUtils.formatPrice(item.getPrice())); // заполняем цену
                } else {
                    countViewHolder.priceView.setVisibility(View.GONE);
                }
                // The picker shows the stored count. Its click listeners are replaced on every
                // bind and capture this holder and item, so a reused holder always acts on the
                // item it now shows.
                countViewHolder.quantityPicker.setValue(item.getCount());
                countViewHolder.quantityPicker.setOnIncreaseClickListener(view -> onIncreaseClick(countViewHolder, item, view));
                countViewHolder.quantityPicker.setOnDecreaseClickListener(view -> onDecreaseClick(countViewHolder, item, view));
                break;
            // выбор одного варианта
            case 4:
                RadioViewHolder radioViewHolder = (RadioViewHolder) holder;
                radioViewHolder.radioButton.setText(item.getName());
                if (item.getDescription() != null && !item.getDescription().isEmpty()) {
                    radioViewHolder.descriptionView.setVisibility(View.VISIBLE);
                    radioViewHolder.descriptionView.setText(item.getDescription());
                } else {
                    radioViewHolder.descriptionView.setVisibility(View.GONE);
                }
                // In radio rows a hidden price becomes empty text while the view stays visible,
                // unlike the count row, which sets it GONE.
                if (group.isDisplayPrice()) {
                    radioViewHolder.priceView.setText(AppUtils.formatPrice(item.getPrice()));
                } else {
                    radioViewHolder.priceView.setText("");
                }
                // The checked state follows the item's active flag. Both click lambdas capture
                // position, so selection uses the index from the latest bind.
                radioViewHolder.radioButton.setChecked(item.isActive());
                radioViewHolder.itemView.setOnClickListener(view -> onRowClick(position, item, view));
                radioViewHolder.radioButton.setOnClickListener(view -> onRadioClick(position, item, view));
                break;
            // выбор нескольких вариантов
            case 2:
            case 5:
                CheckBoxViewHolder checkBoxViewHolder = (CheckBoxViewHolder) holder;
                checkBoxViewHolder.checkBox.setText(item.getName());
                if (item.getDescription() != null && !item.getDescription().isEmpty()) {
                    checkBoxViewHolder.descriptionView.setVisibility(View.VISIBLE);
                    checkBoxViewHolder.descriptionView.setText(item.getDescription());
                } else {
                    checkBoxViewHolder.descriptionView.setVisibility(View.GONE);
                }
                if (group.isDisplayPrice()) {
                    checkBoxViewHolder.priceView.setText(AppUtils.formatPrice(item.getPrice()));
                } else {
                    checkBoxViewHolder.priceView.setText("");
                }
                // The checked state follows the order, not the active flag. A reused holder's
                // listener is removed first, so that setChecked does not change the item it showed.
                checkBoxViewHolder.checkBox.setOnCheckedChangeListener(null);
                checkBoxViewHolder.checkBox.setChecked(item.getCount() > 0);
                checkBoxViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckedChanged(item, buttonView, isChecked));
                break;

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // viewType is the group's select type, taken from getItemViewType. Any unlisted type falls
        // back to the checkbox layout.
        switch (viewType) {
            case 1:
            case 3:
                View countView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mod_count, viewGroup, false);
                return new CountViewHolder(countView);
            case 4:
                View radioView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mod_rb, viewGroup, false);
                return new RadioViewHolder(radioView);

            case 2:
            case 5:
                View checkBoxView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mod_cb, viewGroup, false);
                return new CheckBoxViewHolder(checkBoxView);
            default:
                View defaultView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mod_cb, viewGroup, false);
                return new CheckBoxViewHolder(defaultView);
        }
    }

    /**
     * Holds the views of a quantity row and colours its texts once, at creation, from ColorPrefs
     * using the row's context.
     */
    private class CountViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView descriptionView;
        private TextView priceView;
        private NumberPicker quantityPicker;
        private View dividerView;

        private CountViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            descriptionView = itemView.findViewById(R.id.tvDescription);
            priceView = itemView.findViewById(R.id.tvPrice);
            quantityPicker = itemView.findViewById(R.id.numberPicker);
            dividerView = itemView.findViewById(R.id.viewDivider);

            nameView.setTextColor(ColorPrefs.getBackgroundTextColor(itemView.getContext()));
            priceView.setTextColor(ColorPrefs.getBackgroundTextColor(itemView.getContext()));
            descriptionView.setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(itemView.getContext()));

            // Position is read inside the constructor, when the holder is not yet bound to a row,
            // so this check runs before any position is known; onBindViewHolder sets the divider
            // of each row.
            if (getAdapterPosition() == items.size() - 1) {
                dividerView.setBackgroundColor(ColorPrefs.getBackgroundColor(itemView.getContext()));
            } else {
                dividerView.setBackgroundColor(ColorPrefs.getDividerColor());
            }
        }
    }

    /**
     * Holds the views of a single-choice row. Its colours are set once at creation, as in
     * CountViewHolder.
     */
    private class RadioViewHolder extends RecyclerView.ViewHolder {

        private AppCompatRadioButton radioButton;
        private TextView descriptionView;
        private TextView priceView;
        private View dividerView;

        private RadioViewHolder(@NonNull View itemView) {
            super(itemView);
            descriptionView = itemView.findViewById(R.id.tvDescription);
            radioButton = itemView.findViewById(R.id.radioButton);
            priceView = itemView.findViewById(R.id.tvPrice);
            dividerView = itemView.findViewById(R.id.viewDivider);

            radioButton.setTextColor(ColorPrefs.getBackgroundTextColor(itemView.getContext()));
            priceView.setTextColor(ColorPrefs.getBackgroundTextColor(itemView.getContext()));
            descriptionView.setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(itemView.getContext()));

            // This is the same pre-bind check as in CountViewHolder; the divider colour set here
            // is replaced in onBindViewHolder.
            if (getAdapterPosition() == items.size() - 1) {
                dividerView.setBackgroundColor(ColorPrefs.getBackgroundColor(itemView.getContext()));
            } else {
                dividerView.setBackgroundColor(ColorPrefs.getDividerColor());
            }
        }
    }

    /**
     * Holds the views of a multi-choice row. This holder is also used for any select type not
     * listed in onCreateViewHolder.
     */
    private class CheckBoxViewHolder extends RecyclerView.ViewHolder {

        private CheckBoxOTF checkBox;
        private TextView descriptionView;
        private TextView priceView;
        private View dividerView;

        private CheckBoxViewHolder(@NonNull View itemView) {
            super(itemView);
            descriptionView = itemView.findViewById(R.id.tvDescription);
            checkBox = itemView.findViewById(R.id.checkBox);
            priceView = itemView.findViewById(R.id.tvPrice);
            dividerView = itemView.findViewById(R.id.viewDivider);

            checkBox.setTextColor(ColorPrefs.getBackgroundTextColor(itemView.getContext()));
            priceView.setTextColor(ColorPrefs.getBackgroundTextColor(itemView.getContext()));
            descriptionView.setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(itemView.getContext()));

            if (getAdapterPosition() == items.size() - 1) {
                dividerView.setBackgroundColor(ColorPrefs.getBackgroundColor(itemView.getContext()));
            } else {
                dividerView.setBackgroundColor(ColorPrefs.getDividerColor());
            }
        }
    }

}
