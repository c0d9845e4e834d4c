/*
 * Shows a list of cities as rows holding just the name, and narrows that list by text typed into a
 * search filter. The adapter keeps the full list and the list currently shown, which start out as
 * the same list. The filter builds a new shown list from the full one on its worker thread, and
 * publishResults swaps it in and redraws every row. A click turns the row's current adapter
 * position back into a city from the shown list and passes it to the listener.
 */
package ru.dalnedor.otf.x2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.dalnedor.otf.core.model.City;
import ru.dalnedor.otf.listeners.ItemClickListener;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.shaurma1.R;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.MenuHolder> implements Filterable {

    /**
     * allItems is the only source the filter reads, while filteredItems is what rows draw and what
     * clicks index into; with an empty query both point at the same list.
     */
    private List<City> allItems, filteredItems;
    private ItemClickListener<City> listener;

    public CityAdapter(List<City> items, ItemClickListener<City> listener) {
        allItems = items;
        this.filteredItems = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        holder.name.setText(filteredItems.get(position).getName());
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);

        return new MenuHolder(v);
    }

    /**
     * Replacing the data also drops any active filter: the shown list becomes the whole new list,
     * and an earlier query is only reapplied when the filter runs again.
     */
    public void setItems(List<City> items) {
        allItems = items;
        filteredItems = allItems;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<City> filteredList;
                // An empty query returns the full list itself, not a copy.
                if (charString.isEmpty()) {
                    filteredList = allItems;
                } else {
                    // case-insensitive substring match on the name
                    filteredList = new ArrayList<>();
                    for (City city : allItems) {
                        // Both sides are lowercased on each check, so a query such as "мос"
                        // matches the name "Москва" anywhere in the string.
                        if (city.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(city);
                        }
                    }
                }

                // The rows' list is only replaced in publishResults, on the main thread; this
                // runs on the filter's worker thread.
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The unchecked cast holds because performFiltering only ever stores a List<City>
                // in values.
                filteredItems = (List<City>) filterResults.values;

                CityAdapter.this.notifyDataSetChanged();
            }
        };
    }

    class MenuHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private View divider;

        private MenuHolder(View v) {
            super(v);
            name = v.findViewById(R.id.tvName);
            divider = v.findViewById(R.id.viewDivider);

            // Colors are set once when the holder is created, not on every bind.
            name.setTextColor(ColorPrefs.getBackgroundTextColor(v.getContext()));

            divider.setBackgroundColor(ColorPrefs.getDividerColor());

            v.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            if (listener != null) {
                // The position is read at click time, so the city comes from whichever list is
                // shown after the latest filter.
                listener.onItemClick(filteredItems.get(getAdapterPosition()));
            }
        }
    }
}
