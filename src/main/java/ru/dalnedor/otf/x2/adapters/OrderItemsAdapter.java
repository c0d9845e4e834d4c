/*
 * Lists the lines of an order plus an optional footer row that shows the cutlery count. Cart,
 * discount, other and delivery items are joined in that order into one list, and the delivery list
 * may be null. When showFooter is set, getItemCount adds one, and every position method treats
 * position == items.size() as the footer. setItems rebuilds the whole list, removeAt and
 * removeById drop single rows with a remove animation, and setCount changes the footer number and
 * redraws only that row. Stable ids come from each item's temp id, with -1 for the footer. A click
 * reports the row's item, or null for the footer.
 */
package ru.dalnedor.otf.x2.adapters;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import ru.dalnedor.otf.core.model.BasketItem;
import ru.dalnedor.otf.listeners.ItemClickListener;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.shaurma1.R;

public class OrderItemsAdapter extends RecyclerView.Adapter<OrderItemsAdapter.OrderItemHolder> {

    private List<BasketItem> items = new ArrayList<>();
    private ItemClickListener<BasketItem> listener;
    private boolean showFooter;
    /**
     * Cutlery count drawn in the footer; until setCount is called it reads "×1".
     */
    private int count = 1;

    public OrderItemsAdapter(List<BasketItem> cartItems,
                             List<BasketItem> discountItems,
                             List<BasketItem> otherItems,
                             List<BasketItem> deliveryItems,
                             ItemClickListener<BasketItem> listener,
                             boolean showFooter) {

        // The order of these calls fixes each item's position. Only deliveryItems is checked for
        // null; a null in the other lists makes addAll throw NullPointerException.
        this.items.addAll(cartItems);
        this.items.addAll(discountItems);
        this.items.addAll(otherItems);
        if (deliveryItems != null) this.items.addAll(deliveryItems);
        this.listener = listener;
        this.showFooter = showFooter;

        // Stable ids rely on getItemId giving each row a distinct id; these come from getTempId,
        // and the footer always uses -1.
        setHasStableIds(true);
    }

    public int getCount() {
        return count;
    }

    public BasketItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(OrderItemHolder holder, int position) {
        if (position == items.size()) {
            // Footer row: cutlery count
            holder.name.setText("Приборы");
            holder.price.setText("");
            holder.mods.setText("");
            // For example, setCount(3) makes the footer read "×3".
            holder.count.setText("×" + count);
            // The old-price views are hidden here because a recycled holder may still show them
            // from a discounted item.
            holder.oldPrice.setVisibility(View.GONE);
            holder.oldPriceCross.setVisibility(View.GONE);
            Glide.with(holder.itemView).load(R.drawable.emoji_cutlery).apply(new RequestOptions()
                            .transform(new CenterCrop(),
                                    new RoundedCorners((int) holder.itemView.getContext().getResources().getDimension(R.dimen.preview_corner_radius))))
                    .into(holder.icon);

        } else {
            BasketItem item = items.get(position);

            holder.count.setText("×" + item.getCount());
            holder.price.setText(item.getTotalPrice());

            // A load starts only for a non-null, non-empty URL; otherwise the else branch leaves
            // the icon blank.
            if (item.getProductItem().getImgUrl() != null && !item.getProductItem().getImgUrl().isEmpty()) {
                Glide.with(holder.itemView).load(item.getProductItem().getImgUrl()).apply(new RequestOptions()
                                .transform(new CenterCrop(),
                                        new RoundedCorners((int) holder.itemView.getContext().getResources().getDimension(R.dimen.preview_corner_radius))))
                        .into(holder.icon);
            } else {
                // Cancels any pending load and clears the icon, so a recycled holder does not keep
                // or later receive the previous row's image.
                Glide.with(holder.itemView).clear(holder.icon);
                holder.icon.setImageDrawable(null);
            }

            holder.name.setText(item.getDisplayName());
            holder.mods.setText(item.getModifiersText());

            // A null before-price hides both the old price and its strike-through line; both
            // branches set visibility because holders are reused.
            if (item.getBeforePrice() == null) {
                holder.oldPrice.setVisibility(View.GONE);
                holder.oldPriceCross.setVisibility(View.GONE);
            } else {
                holder.oldPrice.setText(item.getBeforePrice());
                holder.oldPrice.setVisibility(View.VISIBLE);
                holder.oldPriceCross.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public OrderItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_product, parent, false);
        return new OrderItemHolder(v);
    }

    /**
     * Returns the product id of the removed row. Every row after it shifts up by one position.
     */
    public int removeAt(int position) {
        int productId = items.get(position).getProductItem().getId();
        items.remove(position);
        notifyItemRemoved(position);
        return productId;
    }

    /**
     * Only the first item whose product id matches is removed. The break stops the loop once the
     * indices have shifted, and if nothing matches the list stays as it was.
     */
    public void removeById(int id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getProductItem().getId() == id) {
                items.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    public void setItems(List<BasketItem> items, List<BasketItem> discountItems, List<BasketItem> otherItems, List<BasketItem> deliveryItems) {
        // A fresh list is built, so the caller's lists are never changed by later removals.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        this.items.addAll(discountItems);
        this.items.addAll(otherItems);
        if (deliveryItems != null) this.items.addAll(deliveryItems);
        this.notifyDataSetChanged();
    }

    /**
     * Only the footer row is rebound; item rows are left alone.
     */
    public void setCount(int count) {
        this.count = count;
        // the footer sits right after the last item
        this.notifyItemChanged(items.size());
    }

    @Override
    public int getItemCount() {
        // The footer adds one row only when showFooter was passed as true to the constructor.
        if (showFooter) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public long getItemId(int position) {
        // The footer has no item behind it, so it gets the fixed id -1.
        if (position == items.size()) {
            return -1;
        } else {
            return items.get(position).getTempId();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 covers the footer and every item that is persistent or selected, and all other
        // items are type 0. onCreateViewHolder inflates the same layout for both types, so the
        // type only splits holders into separate recycle pools.
        if (position == items.size()) {
            return 1;
        } else {
            BasketItem item = items.get(position);
            if (item.getProductItem().isPersistent() || item.isSelected()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    class OrderItemHolder extends RecyclerView.ViewHolder {
        private TextView name, mods, price, count, oldPrice;
        private ImageView icon;
        private View oldPriceCross;

        private OrderItemHolder(View v) {
            super(v);
            name = v.findViewById(R.id.tvName);
            mods = v.findViewById(R.id.tvMods);
            price = v.findViewById(R.id.tvPrice);
            icon = v.findViewById(R.id.ivIcon);
            count = v.findViewById(R.id.tvCount);
            oldPrice = v.findViewById(R.id.tvOldPrice);
            oldPriceCross = v.findViewById(R.id.viewOldPriceCross);

            name.setTextColor(ColorPrefs.getBackgroundTextColor(v.getContext()));
            price.setTextColor(ColorPrefs.getBackgroundTextColor(v.getContext()));
            mods.setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(v.getContext()));
            // mutate() gives this badge its own copy of the drawable, so the tint does not spread
            // to other views that share it.
            count.getBackground().mutate().setColorFilter(ColorPrefs.getDividerColor(), PorterDuff.Mode.SRC_IN);

            v.setBackgroundColor(ColorPrefs.getBackgroundColor(v.getContext()));

            v.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            // A click on a row that has no position, for example while it is being removed, is
            // ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // the footer row reports a null item
            listener.onItemClick(getAdapterPosition() < items.size() ? items.get(getAdapterPosition()) : null);
        }
    }
}
