/*
 * Shows pickup points as a single-choice radio list. The selection is kept as a point id rather
 * than a position, so it still marks the same point if the list is reordered. A tap on the row or
 * on its radio button stores the id, rebinds all rows so only the matching one is checked, and
 * passes the point to the optional listener. The adapter uses stable ids taken from the point ids.
 */
package ru.dalnedor.otf.x2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.dalnedor.otf.listeners.ItemClickListener;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.checkout.model.PickupPoint;
import ru.dalnedor.shaurma1.R;

public class PickupPointAdapter extends RecyclerView.Adapter<PickupPointAdapter.PickupPointViewHolder> {

    private ItemClickListener<PickupPoint> listener;
    private List<PickupPoint> points;
    /**
     * Id of the chosen point. A value that matches no point leaves every radio unchecked.
     */
    private int selectedId;

    public PickupPointAdapter(List<PickupPoint> points, int selectedId, ItemClickListener<PickupPoint> listener) {
        this.points = points;
        this.selectedId = selectedId;
        this.listener = listener;
        // Stable ids require each point id to be unique within the list.
        setHasStableIds(true);
    }

    /**
     * Row taps and radio taps do the same thing, so either target selects the point.
     */
    private void onRadioClick(PickupPoint point, View view) {
        selectedId = point.getId();
        // All rows are rebound because the position of the previously checked row is not stored.
        notifyItemRangeChanged(0,points.size());
        if (listener != null) {
            listener.onItemClick(point);
        }
    }

    private void onRowClick(PickupPoint point, View view) {
        selectedId = point.getId();
        notifyItemRangeChanged(0,points.size());
        if (listener != null) {
            listener.onItemClick(point);
        }
    }

    @Override
    public void onBindViewHolder(PickupPointViewHolder holder, int position) {
        PickupPoint pickupPoint = points.get(position);
        holder.nameView.setText(pickupPoint.getName());
        holder.radioView.setChecked(pickupPoint.getId() == selectedId);
        holder.itemView.setOnClickListener(view -> onRowClick(pickupPoint, view));
        holder.radioView.setOnClickListener(view -> onRadioClick(pickupPoint, view));
        // The divider shows under every row except the last. For example, with 3 points max is 2,
        // so positions 0 and 1 show the divider and position 2 hides it.
        int max = points.size() - 1;
        View dividerView = holder.dividerView;
        if (position < max) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }

    @Override
    public PickupPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pickup_point_selectable, parent, false);
        return new PickupPointViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return points.size();
    }

    @Override
    public long getItemId(int position) {
        // The point id serves as the stable id, which lets RecyclerView match rows across data
        // changes.
        return points.get(position).getId();
    }

    class PickupPointViewHolder extends RecyclerView.ViewHolder {

        private AppCompatRadioButton radioView;
        private TextView nameView;
        private View dividerView;

        private PickupPointViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            dividerView = itemView.findViewById(R.id.viewDivider);
            radioView = itemView.findViewById(R.id.radioButton);
            nameView.setTextColor(ColorPrefs.getBackgroundTextColor(itemView.getContext()));
            dividerView.setBackgroundColor(ColorPrefs.getDividerColor());
        }
    }
}
