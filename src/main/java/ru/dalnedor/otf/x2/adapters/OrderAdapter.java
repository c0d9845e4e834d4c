/*
 * Lists orders as expandable cards, each with a nested RecyclerView of the order's products and
 * additional items. Each OrderSummary carries its own visible flag: binding shows or hides the
 * product block from it, a card tap animates the block and flips the flag, and expandOrder opens a
 * card by order id from outside. All nested lists share one RecycledViewPool, so product rows
 * created for one card can be reused by another. Taps on the repeat and rate buttons hand the
 * order at the holder's position to the ActionListener.
 */
package ru.dalnedor.otf.x2.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.OptionalInt;
import java.util.stream.IntStream;

import java.util.List;

import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.listeners.ActionListener;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.core.model.OrderSummary;
import ru.dalnedor.shaurma1.R;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

    private RecyclerView.RecycledViewPool recycledPool; // пул переиспользования списков позиций
    private List<OrderSummary> orders; // список заказов
    private ActionListener listener; // листенер действий
    private Context context; // контекст

    public OrderAdapter(Context context, List<OrderSummary> orders, ActionListener listener) {
        this.orders = orders;
        this.context = context;
        this.listener = listener;
        recycledPool = new RecyclerView.RecycledViewPool();
    }

    /**
     * Helper for the stream filter in expandOrder: returns true when the order at index i has the
     * given id.
     */
    private boolean matchesOrderId(int orderId, int i) {
        return orders.get(i).getId() == orderId;
    }

    public void expandOrder(int orderId) {
        // Takes the first index whose order has orderId; when nothing matches, nothing changes.
        // The flag is set before notifyItemChanged, so the rebind shows the product block open.
        OptionalInt index =
                IntStream.range(0, orders.size())
                        .filter(i -> matchesOrderId(orderId, i))
                        .findFirst();
        if (index.isPresent()) {
            orders.get(index.getAsInt()).setVisible(true);
            notifyItemChanged(index.getAsInt());
        }
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        OrderSummary order = orders.get(position);
        // Every occurrence of the literal prefix is removed from the date text; text without it is
        // shown unchanged.
        holder.dateView.setText(order.getDateDescription().replace("оформлен ", ""));
        holder.priceView.setText(AppUtils.formatPrice(order.getTotalPrice()));
        // A new layout manager and a new OrderProductAdapter are made on every bind, so a reused
        // holder's nested list always shows this order. The shared pool set in the holder lets the
        // nested rows be reused.
        holder.productsView.setLayoutManager(new LinearLayoutManager(context));
        holder.productsView.setAdapter(new OrderProductAdapter(order.getProducts(),
                order.getAdditionals()));
        // A null status shows empty text, which also clears any status left over from the order a
        // reused holder showed before.
        if (order.getStatusDescription() != null) {
            holder.statusView.setText(order.getStatusDescription());
        } else {
            holder.statusView.setText("");
        }
        if (order.isVisible()) {
            holder.productsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.productsLayout.setVisibility(View.GONE);
        }
        if (order.isReviewAvailable()) {
            holder.rateView.setVisibility(View.VISIBLE);
        } else {
            holder.rateView.setVisibility(View.GONE);
        }
        // The listener captures this order and this holder. The branch is chosen from the flag
        // before it flips: AppUtils.collapse runs for an open card and AppUtils.expand for a
        // closed one, and then the flag records the new state.
        holder.itemView.setOnClickListener(
                view -> {
                    if (order.isVisible()) {
                        AppUtils.collapse(holder.productsLayout, -1);
                    } else {
                        AppUtils.expand(holder.productsLayout, 0);
                    }
                    order.setVisible(!order.isVisible());
                });
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view =
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_order, viewGroup, false);
        return new OrderViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * This is an inner class, not a static one, so it can reach the adapter's orders, listener and
     * recycledPool.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {

        private TextView dateView;
        private TextView priceView;
        private TextView statusView;
        private TextView rateView;

        private RecyclerView productsView;
        private LinearLayout productsLayout;

        private OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tvDate);
            priceView = itemView.findViewById(R.id.tvPrice);
            productsView = itemView.findViewById(R.id.rvProducts);
            productsLayout = itemView.findViewById(R.id.layoutProducts);
            statusView = itemView.findViewById(R.id.tvStatus);
            rateView = itemView.findViewById(R.id.tvRateOrder);

            // The repeat button and the divider are needed only during setup, so they are local
            // variables rather than fields.
            Button repeatButton = itemView.findViewById(R.id.btnRepeatOrder);
            View dividerView = itemView.findViewById(R.id.viewDivider);

            // mutate() gives this view its own copy of the drawable, so tinting the price badge
            // does not tint other views that use the same drawable resource.
            priceView.getBackground().mutate()
                    .setColorFilter(ColorPrefs.getDividerColor(), PorterDuff.Mode.SRC_IN);
            // White text on a dark divider color and black on a light one, as decided by
            // isDarkColor.
            priceView.setTextColor(
                    AppUtils.isDarkColor(ColorPrefs.getDividerColor()) ? Color.WHITE : Color.BLACK);
            dividerView.setBackgroundColor(ColorPrefs.getDividerColor());

            dateView.setTextColor(ColorPrefs.getBackgroundTextColor(itemView.getContext()));
            statusView.setTextColor(ColorPrefs.getBackgroundTextColor(itemView.getContext()));
            rateView.setTextColor(ColorPrefs.getAccentColor(itemView.getContext()));
            // общий пул переиспользования для списков позиций в заказах
            productsView.setRecycledViewPool(recycledPool);
            // обработчик клика по кнопке повторения заказа
            repeatButton.setOnClickListener(this::onRepeatClick);
            // обработчик клика по кнопке оценки заказа
            rateView.setOnClickListener(this::onRateClick);
        }

        private void onRepeatClick(View view) {
            // The repeat button sends the order at this holder's current position to onRepeatOrder.
            listener.onRepeatOrder(orders.get(getAdapterPosition()));
        }

        private void onRateClick(View view) {
            // The rate button sends the order to onRateOrder.
            listener.onRateOrder(orders.get(getAdapterPosition()));
        }
    }
}
