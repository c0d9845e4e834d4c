/*
 * Shows add-on categories, each with a title and its own horizontally scrolling row of products.
 * Every bind creates a new AdditionalProductAdapter for that category's products and passes down
 * the shared item width and click listener. Product taps from any row therefore reach one
 * listener. setCategories replaces the whole list and redraws everything.
 */
package ru.dalnedor.otf.x2.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.dalnedor.otf.core.model.AdditionalCategory;
import ru.dalnedor.otf.core.model.CatalogProduct;
import ru.dalnedor.otf.listeners.ItemClickListener;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.shaurma1.R;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private List<AdditionalCategory> categories;
    private ItemClickListener<CatalogProduct> listener;
    /**
     * Passed unchanged to each nested AdditionalProductAdapter to set the width of its product
     * cards.
     */
    private int itemWidth;

    public CategoryAdapter(
        List<AdditionalCategory> categories,
        int itemWidth,
        ItemClickListener<CatalogProduct> listener
    ) {
        this.categories = categories;
        this.itemWidth = itemWidth;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(
        @NonNull ViewGroup parent, int viewType
    ) {
        return new CategoryViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_additional_category, parent, false)
        );
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setCategories(List<AdditionalCategory> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(
        @NonNull CategoryViewHolder holder, int position
    ) {
        AdditionalCategory category = categories.get(position);
        holder.titleView.setText(category.getName());
        // Each bind creates a new nested adapter, so a recycled holder never shows the products of
        // the category it held before.
        holder.productsList.setAdapter(
            new AdditionalProductAdapter(category.getProductItems(), itemWidth, listener)
        );
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RecyclerView productsList;

        private CategoryViewHolder(@NonNull View view) {
            super(view);
            titleView = view.findViewById(R.id.tvName);
            productsList = view.findViewById(R.id.rvProducts);

            titleView.setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(view.getContext()));

            // The layout manager is set once per holder, because onBindViewHolder replaces only
            // the adapter.
            productsList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
            titleView.setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(view.getContext()));
        }
    }
}
