/*
 * Shows the items of one order as rows, each with a name, a count badge, a price, a rounded image
 * and a multiline list of the chosen modifiers. OrderAdapter uses it as the nested adapter of each
 * order card and passes it the order's products and additional items, which it joins into one
 * list. Images load through Glide with a centre crop followed by rounded corners whose radius
 * comes from a dimension resource.
 */
package ru.dalnedor.otf.x2.adapters;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.core.model.ProductItem;
import ru.dalnedor.otf.core.model.SimpleModItem;
import ru.dalnedor.shaurma1.R;

public class OrderProductAdapter
        extends RecyclerView.Adapter<OrderProductAdapter.OrderProductViewHolder> {

    /**
     * Rows in display order. With the two-list constructor, products come first and additionals
     * follow.
     */
    private List<ProductItem> items;

    /**
     * Uses the given list directly, without copying it.
     */
    public OrderProductAdapter(List<ProductItem> items) {
        this.items = items;
    }

    /**
     * Copies both lists into a new ArrayList, so the caller's lists are never changed. Neither
     * argument may be null, because addAll is called on each.
     */
    public OrderProductAdapter(List<ProductItem> items, List<ProductItem> additionals) {
        this.items = new ArrayList<>();
        this.items.addAll(items);
        this.items.addAll(additionals);
    }

    @NonNull
    @Override
    public OrderProductViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view =
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_order_product, viewGroup, false);
        return new OrderProductViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull OrderProductViewHolder holder, int position) {
        ProductItem item = items.get(position);
        holder.nameView.setText(item.getName()); // название позиции
        // The count is shown after a multiplication sign; for example, a count of 2 shows as ×2.
        holder.countView.setText("×" + item.getCount()); // кол-во позиции
        holder.priceView.setText(item.getDiscountPrice()); // цена позиции
        // загрузка изображения с использованием Glide
        com.bumptech.glide.Glide
                .with(holder.itemView)
                .load(item.getImgUrl())
                .apply(
                        new RequestOptions()
                                .transform(
                                        new CenterCrop(),
                                        new RoundedCorners(
                                                (int)
                                                        holder
                                                                .itemView
                                                                .getContext()
                                                                .getResources()
                                                                .getDimension(
                                                                        R.dimen.preview_corner_radius))))
                .into(holder.iconView);
        // Заполнение строки выбранных модификаторов
        StringBuilder builder = new StringBuilder();
        // Each modifier takes one line: its name, then " ×n" only when n is above 1, then a
        // newline. For example, A with count 1 and B with count 3 give A, newline, B ×3, newline,
        // so the text ends with a newline. A null list and an empty list both leave the text
        // empty.
        if (item.getSelectedModifiers() != null) {
            for (SimpleModItem mod : item.getSelectedModifiers()) {
                builder.append(mod.getName());
                if (mod.getCount() > 1) {
                    builder.append(" ×" + mod.getCount());
                }
                builder.append("\n");
            }
            holder.modsView.setText(builder);
        } else {
            holder.modsView.setText("");
        }
    }

    /**
     * Colours are set once, at creation. The count badge's drawable is mutated before tinting so
     * only this view's copy changes, and its text is white or black depending on what
     * AppUtils.isDarkColor says about the divider colour.
     */
    class OrderProductViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView modsView;
        private TextView priceView;
        private TextView countView;
        private ImageView iconView;

        private OrderProductViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            priceView = itemView.findViewById(R.id.tvPrice);
            iconView = itemView.findViewById(R.id.ivIcon);
            countView = itemView.findViewById(R.id.tvCount);
            modsView = itemView.findViewById(R.id.tvMods);

            countView.getBackground()
                    .mutate()
                    .setColorFilter(ColorPrefs.getDividerColor(), PorterDuff.Mode.SRC_IN);
            countView.setTextColor(
                    AppUtils.isDarkColor(ColorPrefs.getDividerColor()) ? Color.WHITE : Color.BLACK);

            priceView.setTextColor(ColorPrefs.getBackgroundTextColor(itemView.getContext()));
            nameView.setTextColor(ColorPrefs.getBackgroundTextColor(itemView.getContext()));
            modsView.setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(itemView.getContext()));
        }
    }
}
