/*
 * Shows modifier groups, each row holding a nested list whose adapter is rebuilt on every bind
 * from the group, its items, the click listener and this adapter. Groups are (group, items) pairs
 * and are shared by reference with the nested adapters. The query and total methods read the
 * items' current state, each counting an item only if it is active or has a count above 0. onValue
 * finds the row for a group id and rebinds it, which refreshes the remaining-count text and
 * rebuilds the nested list.
 */
package ru.dalnedor.otf.x2.adapters;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

import ru.dalnedor.otf.listeners.IntListener;
import ru.dalnedor.otf.listeners.ItemClickListener;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.core.model.ModGroupItem;
import ru.dalnedor.otf.core.model.ModItem;
import ru.dalnedor.otf.core.model.SimpleModItem;
import ru.dalnedor.shaurma1.R;

/**
 * List of modifier groups, each with a nested ModItemAdapter. As an IntListener it receives a
 * group id and rebinds that group's row.
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupHolder> implements IntListener {
    private ItemClickListener<ModItem> listener;
    private List<Pair<ModGroupItem, List<ModItem>>> groups;
    /**
     * One pool is shared by every nested list, so item views can be recycled from one group into
     * another.
     */
    private RecyclerView.RecycledViewPool viewPool;

    public GroupAdapter(List<Pair<ModGroupItem, List<ModItem>>> groups, ItemClickListener<ModItem> listener) {
        this.groups = groups;
        this.listener = listener;
        viewPool = new RecyclerView.RecycledViewPool();
    }

    /**
     * A linear search that stops at the first match. An unknown id gives 0, so onValue then
     * refreshes the first row.
     */
    private int findGroupPosition(int groupId) {
        int index = 0;
        for (int i=0; i<groups.size(); i++) {
            if (groups.get(i).first.getId() == groupId) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Sums discount × count over selected items whose discount is positive and whose discount type
     * is "2". An active item with count 0 adds nothing. Example: discount 10 and count 3 add 30.
     */
    public float getTotalPriceTwo() {
        float value = 0;
        for (Pair<ModGroupItem, List<ModItem>> group : groups) {
            for (ModItem modItem : group.second) {
                if (modItem.isActive() || modItem.getCount() > 0) {
                    if (modItem.getParentProductDiscount() > 0 && modItem.getParentProductDiscountType().equals("2")) {
                        value += modItem.getParentProductDiscount() * modItem.getCount();
                    }
                }
            }
        }
        return value;
    }

    /**
     * Copies each selected item into a SimpleModItem, in group order and then item order, across
     * all groups.
     */
    public List<SimpleModItem> getSelectedItems() {
        List<SimpleModItem> items = new ArrayList<>();
        for (Pair<ModGroupItem, List<ModItem>> group : groups) {
            for (ModItem modItem : group.second) {
                if (modItem.isActive() || modItem.getCount() > 0) {
                    items.add(new SimpleModItem(modItem));
                }
            }
        }
        return items;
    }

    /**
     * Reads the adapter's own groups, whose items the user picks. An item with an order above 0
     * counts its order, otherwise an active item counts as 1. Example: orders 2 and 0 with the
     * second item active give 3.
     */
    public int countSelected(int groupId) {
        int count = 0;
        List<ModItem> selectedItems = new ArrayList<>();
        // If no group matches, the list stays empty and the result is 0. If several groups share
        // the id, the last one wins.
        for (Pair<ModGroupItem, List<ModItem>> group : groups) {
            if (group.first.getId() == groupId) {
                selectedItems = group.second;
            }
        }
        for (ModItem item : selectedItems) {
            if (item.getCount() > 0) {
                count += item.getCount();
            } else if (item.isActive()) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * Uses the same filter as getSelectedItems but only within groups with this id. Every group
     * with a matching id contributes, not only the first.
     */
    public List<SimpleModItem> getItemsOfGroup(int groupId) {
        List<SimpleModItem> items = new ArrayList<>();
        for (Pair<ModGroupItem, List<ModItem>> group : groups) {
            if (group.first.getId() == groupId) {
                for (ModItem modItem : group.second) {
                    if (modItem.isActive() || modItem.getCount() > 0) {
                        items.add(new SimpleModItem(modItem));
                    }
                }
            }
        }
        return items;
    }

    /**
     * Each selected item adds price × count, so an active item with count 0 adds 0. Example: price
     * 50 and count 2 add 100.
     */
    public float getTotalValue() {
        float total = 0;
        for (Pair<ModGroupItem, List<ModItem>> group : groups) {
            for (ModItem modItem : group.second) {
                if (modItem.isActive() || modItem.getCount() > 0) {
                    total += modItem.getPrice() * modItem.getCount();
                }
            }
        }
        return total;
    }

    @Override
    public void onBindViewHolder(GroupHolder viewHolder, int pos) {
        ModGroupItem group = groups.get(pos).first;
        // Required groups get a trailing asterisk on their name.
        if (group.isRequired()) {
            viewHolder.nameView.setText(group.getName() + "*");
        } else {
            viewHolder.nameView.setText(group.getName());
        }

        // The description is hidden when it is null or empty, which also clears text a recycled
        // row showed for another group.
        if (group.getDescription() != null && !group.getDescription().isEmpty()) {
            viewHolder.descriptionView.setVisibility(View.VISIBLE);
            viewHolder.descriptionView.setText(group.getDescription());
        } else {
            viewHolder.descriptionView.setVisibility(View.GONE);
        }

        viewHolder.modsList.setRecycledViewPool(viewPool);
        viewHolder.modsList.setHasFixedSize(true);

        // Shows max minus the current selection only for select types 1 and 5 with a positive max.
        // Example: max 3 with one item selected shows 2.
        if ((group.getSelectType() == 1 || group.getSelectType() == 5) && group.getMax() > 0) {
            viewHolder.leftCountView.setVisibility(View.VISIBLE);
            viewHolder.leftCountView.setText("Можно выбрать: " + (group.getMax() - countSelected(group.getId())));
        } else {
            viewHolder.leftCountView.setVisibility(View.GONE);
        }

        // A new nested adapter on each bind means that a rebind through onValue redraws the items
        // from their current state.
        viewHolder.modsList.setAdapter(new ModItemAdapter(group, groups.get(pos).second, listener, this));
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mod_group, parent, false);
        return new GroupHolder(view);
    }

    @Override
    public void onValue(int groupId) {
        // Rebinds only the one group row, not the whole list.
        notifyItemChanged(findGroupPosition(groupId));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Same sum as getTotalPriceTwo, but for discount type "1".
     */
    public float getTotalPriceOne() {
        float value = 0;
        for (Pair<ModGroupItem, List<ModItem>> group : groups) {
            for (ModItem modItem : group.second) {
                if (modItem.isActive() || modItem.getCount() > 0) {
                    if (modItem.getParentProductDiscount() > 0 && modItem.getParentProductDiscountType().equals("1")) {
                        value += modItem.getParentProductDiscount() * modItem.getCount();
                    }
                }
            }
        }
        return value;
    }

    class GroupHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView descriptionView;
        private TextView leftCountView;
        private RecyclerView modsList;
        private LinearLayout titleLayout;

        private GroupHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tvName);
            descriptionView = itemView.findViewById(R.id.tvDescription);
            leftCountView = itemView.findViewById(R.id.tvLeftCount);
            modsList = itemView.findViewById(R.id.rvMods);
            titleLayout = itemView.findViewById(R.id.layoutTitle);

            // Each nested list needs its own layout manager. The next line turns off change
            // animations, so rebinding nested rows redraws them in place without a cross-fade.
            modsList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));

            ((SimpleItemAnimator)modsList.getItemAnimator()).setSupportsChangeAnimations(false);

            descriptionView.setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(itemView.getContext()));
            // The title strip takes the divider colour, while the texts use the secondary text
            // colour.
            titleLayout.setBackgroundColor(ColorPrefs.getDividerColor());
            nameView.setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(itemView.getContext()));
            leftCountView.setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(itemView.getContext()));
        }

    }
}
