/*
 * Shows menu entries given as (id, label) pairs. Each row displays the label, and a tap sends that
 * entry's integer id to the listener. Colours are set once per holder, while the text size is set
 * on each bind.
 */
package ru.dalnedor.otf.x2.adapters;

import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.dalnedor.otf.listeners.ItemClickListener;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.shaurma1.R;

public class ProfileMenuAdapter extends RecyclerView.Adapter<ProfileMenuAdapter.MenuHolder> {
    private List<Pair<Integer, String>> items;
    private ItemClickListener<Integer> listener;

    public ProfileMenuAdapter(List<Pair<Integer, String>> items, ItemClickListener<Integer> listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(MenuHolder viewHolder, int pos) {
        // The size is set in sp, so it follows the user's font scale, and it is set on every bind.
        viewHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        Pair<Integer, String> item = items.get(pos);
        viewHolder.nameView.setText(item.second);
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
        return new MenuHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MenuHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private View divider;

        private MenuHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tvName);
            divider = itemView.findViewById(R.id.viewDivider);

            itemView.setOnClickListener(this::onItemClick);

            nameView.setTextColor(ColorPrefs.getBackgroundTextColor(itemView.getContext()));
            divider.setBackgroundColor(ColorPrefs.getDividerColor());
        }

        private void onItemClick(View view) {
            // The position is read at tap time, and only the id, not the label, is passed on.
            listener.onItemClick(items.get(getAdapterPosition()).first);
        }
    }
}
