/*
 * Single-choice list of regions: each row shows a name, a description and a radio button that is
 * checked when the region's id equals selectedId. Tapping the row or its radio button stores that
 * id, rebinds all rows so only one stays checked, then notifies the listener. Row colors come from
 * ColorPrefs when each holder is created.
 */
package ru.dalnedor.otf.x2.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.dalnedor.otf.listeners.ItemClickListener;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.core.model.Region;
import ru.dalnedor.shaurma1.R;

public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.RegionViewHolder> {

	private List<Region> regions;

	private ItemClickListener<Region> listener;

	/**
	 * Compared against Region ids, so a value matching no region leaves every radio unchecked.
	 */
	private int selectedId;

	public RegionAdapter(List<Region> regions, int selectedId, ItemClickListener<Region> listener) {
		this.regions = regions;
		this.listener = listener;
		this.selectedId = selectedId;
		// Stable ids come from getItemId, so region ids must be unique for this to hold.
		this.setHasStableIds(true);
	}

	private void onRadioClick(Region item, View v) {
		this.selectedId = item.getId();
		// Rebinding every row is what unchecks the previously selected radio.
		notifyItemRangeChanged(0, this.regions.size());

		if (this.listener != null) {
			this.listener.onItemClick(item);
		}
	}

	private void onItemClick(Region item, View v){
		this.selectedId = item.getId();
		notifyItemRangeChanged(0, this.regions.size());

		if (this.listener != null) {
			this.listener.onItemClick(item);
		}
	}

	@Override
	public void onBindViewHolder(final RegionViewHolder holder, int position) {
		final Region item = this.regions.get(position);

		// Reset on each bind so a recycled holder keeps no earlier typeface.
		holder.nameView.setTypeface(null, Typeface.NORMAL);
		holder.nameView.setText(item.getName());
		holder.descriptionView.setText(item.getDescription());
		holder.radioButton.setChecked(item.getId() == this.selectedId);

		holder.itemView.setOnClickListener(v -> onItemClick(item, v));

		holder.radioButton.setOnClickListener(v -> onRadioClick(item, v));

		int lastIndex = this.regions.size() - 1;

		// Hides the divider under the last row only; e.g. with three regions, rows 0 and 1 show
		// it.
		if (position < lastIndex) {
			holder.dividerView.setVisibility(View.VISIBLE);
		} else {
			holder.dividerView.setVisibility(View.GONE);
		}

	}

	@NonNull
	@Override
	public RegionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region, parent, false);
		return new RegionViewHolder(v);
	}

	@Override
	public int getItemCount() {
		return this.regions.size();
	}

	@Override
	public long getItemId(int position) {
		// A position equal to the size, which is outside the list, yields -1 instead of throwing.
		if (position == this.regions.size()) {
			return -1;
		}

		return this.regions.get(position).getId();
	}

	class RegionViewHolder extends RecyclerView.ViewHolder {
		private TextView nameView;
		private TextView descriptionView;
		private View dividerView;
		private AppCompatRadioButton radioButton;

		private RegionViewHolder(@NonNull View itemView) {
			super(itemView);

			this.nameView = itemView.findViewById(R.id.tvName);
			this.descriptionView = itemView.findViewById(R.id.tvDescription);
			this.dividerView = itemView.findViewById(R.id.viewDivider);
			this.radioButton = itemView.findViewById(R.id.radioButton);

			// Colors are read once per holder, so a later applyColors reaches only holders created
			// afterwards.
			this.nameView.setTextColor(ColorPrefs.getBackgroundTextColor(itemView.getContext()));
			this.descriptionView.setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(itemView.getContext()));
			this.dividerView.setBackgroundColor(ColorPrefs.getDividerColor());
		}
	}

}
