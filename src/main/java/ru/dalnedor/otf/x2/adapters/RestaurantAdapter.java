/*
 * Lists CityApp entries either as simple menu rows or as detailed cards, chosen once by the
 * ViewType given at construction, and can filter them by project name. It keeps two lists: items
 * holds every entry, and filteredItems is what is shown, counted and clicked. Both start as the
 * same list object. The Filter builds a subset of items, and publishResults swaps it into
 * filteredItems and redraws. Colors are set when each holder is created, and taps report the shown
 * entry to a listener that may be null.
 */
package ru.dalnedor.otf.x2.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

import ru.dalnedor.otf.core.model.CityApp;
import ru.dalnedor.otf.listeners.ItemClickListener;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.shaurma1.R;

public class RestaurantAdapter extends RecyclerView.Adapter<RestaurantAdapter.RestaurantViewHolder> implements Filterable {
    private List<CityApp> items;
    /**
     * Used for binding, counting and clicks. When no query narrows the list, it is the same object
     * as items.
     */
    private List<CityApp> filteredItems;
    private ItemClickListener<CityApp> listener;
    /**
     * Fixed for the life of the adapter. onCreateViewHolder chooses the layout from this field
     * rather than from its int parameter, and holders read it to decide which views to style.
     */
    private ViewType viewType;

    public RestaurantAdapter(
        List<CityApp> items,
        ItemClickListener<CityApp> listener,
        ViewType viewType
    ) {
        this.items = items;
        this.filteredItems = items;
        this.listener = listener;
        this.viewType = viewType;
    }

    @NonNull
    @Override
    public RestaurantViewHolder onCreateViewHolder(
        @NonNull ViewGroup parent, int viewType
    ) {
        // Only SIMPLE selects item_menu. Every other value, CARD included, inflates the card
        // layout.
        if (this.viewType == ViewType.SIMPLE) {
            return new RestaurantViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menu, parent, false));
        } else {
            return new RestaurantViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_restaurant_card, parent, false));
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<CityApp> items) {
        this.items = items;
        this.filteredItems = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RestaurantViewHolder holder, int position) {
        CityApp city = filteredItems.get(position);
        holder.nameView.setText(city.getProjectName());
        // Only CARD holders fill the extra fields. SIMPLE rows show just the name.
        if (viewType == ViewType.CARD) {
            holder.nameView.setText(city.getProjectName());
            // Each optional field sets its visibility in both branches, because holders are
            // recycled. Without this, a row reused from an entry that had the field hidden or
            // shown would keep that state.
            if (city.getModeOfOperation() != null && !city.getModeOfOperation().isEmpty()) {
                holder.workModeView.setVisibility(View.VISIBLE);
                holder.workModeView.setText(city.getModeOfOperation());
            } else {
                holder.workModeView.setVisibility(View.GONE);
            }

            if (city.getDescription() != null && !city.getDescription().isEmpty()) {
                holder.descriptionView.setVisibility(View.VISIBLE);
                holder.descriptionView.setText(city.getDescription());
            } else {
                holder.descriptionView.setVisibility(View.GONE);
            }

            // A missing image hides the photo with GONE, so the card shrinks around the text.
            if (city.getImage() != null && !city.getImage().isEmpty()) {
                holder.photoView.setVisibility(View.VISIBLE);
                Glide.with(holder.itemView)
                    .load(city.getImage())
                    .into(holder.photoView);
            } else {
                holder.photoView.setVisibility(View.GONE);
            }
        }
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
                List<CityApp> filteredList;
                if (charString.isEmpty()) {
                    // performFiltering runs on a worker thread and only returns the list;
                    // publishResults assigns it to filteredItems on the main thread and notifies.
                    filteredList = items;
                } else {
                    filteredList = new ArrayList<>();
                    for (CityApp row : items) {
                        // Case-insensitive substring match that lowercases both sides with the
                        // default locale. For example, query "pi" keeps "Pizza" and "Spicy" but
                        // not "Burger".
                        if (row.getProjectName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(
                CharSequence charSequence, FilterResults filterResults
            ) {
                // The cast holds because performFiltering always stores a List<CityApp> in values.
                filteredItems = (List<CityApp>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    class RestaurantViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView descriptionView;
        private TextView workModeView;
        private ImageView photoView;

        private RestaurantViewHolder(@NonNull View view) {
            super(view);
            nameView = view.findViewById(R.id.tvName);
            descriptionView = view.findViewById(R.id.tvDescription);
            workModeView = view.findViewById(R.id.tvWorkMode);
            photoView = view.findViewById(R.id.ivPhoto);

            nameView.setTextColor(ColorPrefs.getBackgroundTextColor(view.getContext()));

            // These two views are looked up only for SIMPLE, which goes with the item_menu layout
            // inflated for that type.
            if (viewType == ViewType.SIMPLE) {
                view.findViewById(R.id.viewDivider).setBackgroundColor(ColorPrefs.getDividerColor());
                ((ImageView) view.findViewById(R.id.imageView)).setColorFilter(
                    ColorPrefs.getDividerColor()
                );
            } else if (viewType == ViewType.CARD) {
                workModeView.setTextColor(ColorPrefs.getBackgroundTextColor(view.getContext()));
                descriptionView.setTextColor(
                    ColorPrefs.getBackgroundTextSecondaryColor(view.getContext())
                );

                ((MaterialCardView) view.findViewById(R.id.layoutCard)).setCardBackgroundColor(
                    ColorPrefs.getBackgroundColor(view.getContext())
                );
            }

            view.setOnClickListener(this::onItemClick);
        }

        /**
         * Reads filteredItems at the current position. After filtering, a tap therefore reports
         * the entry on screen, not the one at that index in items. With no listener, taps do
         * nothing.
         */
        private void onItemClick(View view) {
            if (listener != null) {
                listener.onItemClick(filteredItems.get(getAdapterPosition()));
            }
        }
    }

    public enum ViewType {
        SIMPLE,
        CARD
    }
}
