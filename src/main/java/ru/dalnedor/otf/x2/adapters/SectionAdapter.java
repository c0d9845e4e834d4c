/*
 * Lists Sections, each row showing a title and a nested list of cells driven by a new
 * ModifierAdapter that receives this adapter's listener. A cell change therefore reaches that
 * listener together with its whole section. All nested lists share one RecycledViewPool.
 * getEmptySectionNames reads the cells' current counts to name required sections that have nothing
 * chosen.
 */
package ru.dalnedor.otf.x2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.dalnedor.otf.listeners.ItemClickListener;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.core.model.Section;
import ru.dalnedor.otf.core.model.SectionCell;
import ru.dalnedor.shaurma1.R;

public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionHolder> {
    private ItemClickListener<Section> listener;
    private List<Section> sections;
    private RecyclerView.RecycledViewPool viewPool;

    public SectionAdapter(List<Section> sections, ItemClickListener<Section> listener) {
        this.sections = sections;
        this.listener = listener;
        viewPool = new RecyclerView.RecycledViewPool();
    }

    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_constructor_section, parent, false);
        return new SectionHolder(view);
    }

    /**
     * A required section is listed when none of its cells has a count above 0; a cell that is
     * selected but has count 0 does not count. Example: counts 0 and 0 add the name, while counts
     * 0 and 1 do not. Sections that are not required are never listed.
     */
    public List<String> getEmptySectionNames() {
        List<String> list = new ArrayList<>();
        for (Section section : sections) {
            if (section.isRequired()) {
                int count = 0;
                for (SectionCell cell : section.getCells()) {
                    if (cell.getCountProduct() > 0) {
                        count++;
                    }
                }
                if (count == 0) {
                    list.add(section.getName());
                }
            }
        }
        return list;
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public void onBindViewHolder(SectionHolder viewHolder, int pos) {
        Section section = sections.get(pos);
        if (section.isRequired()) {
            // Required sections get a trailing asterisk on their name.
            viewHolder.nameView.setText(section.getName() + "*");
        } else {
            viewHolder.nameView.setText(section.getName());
        }

        viewHolder.cellsList.setRecycledViewPool(viewPool);
        viewHolder.cellsList.setHasFixedSize(true);
        // A new adapter on each bind binds the nested list to this row's section, even when the
        // holder is recycled.
        viewHolder.cellsList.setAdapter(new ModifierAdapter(section, listener));
    }

    class SectionHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private RecyclerView cellsList;

        private SectionHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tvName);
            cellsList = itemView.findViewById(R.id.rvCells);
            // Each holder creates its own layout manager for its nested list.
            cellsList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));

            nameView.setBackgroundColor(ColorPrefs.getDividerColor());
            nameView.setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(itemView.getContext()));
        }
    }
}
