/*
 * Shows catalog sections as promo image rows. Each bind loads the section's image URL through
 * Glide with rounded corners, sized to a width fixed at construction. A tap on a row is passed to
 * the listener set by setListener, if there is one. The list is held by reference, so its size at
 * each call drives getItemCount.
 */
package ru.dalnedor.otf.x2.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.listeners.ItemClickListener;
import ru.dalnedor.otf.core.model.CatalogSection;
import ru.dalnedor.shaurma1.R;

public class PromoAdapter extends RecyclerView.Adapter<PromoAdapter.PromoViewHolder> {

	private Context context;

	private List<CatalogSection> items;

	private ItemClickListener<CatalogSection> listener;

	private int imageWidth;

	public PromoAdapter(Context context, List<CatalogSection> items) {
		this.context = context;
		this.items = items;
		// Three quarters of the screen width using integer division, e.g. 1080 px gives 1080 / 4 *
		// 3 = 810. The context must be an Activity or the cast throws.
		this.imageWidth = AppUtils.getScreenWidth((Activity) context) / 4 * 3;
	}

	private void onItemClick(CatalogSection item, View v){
		// Taps before setListener, or with a null listener, are ignored.
		if(this.listener != null){
			this.listener.onItemClick(item);
		}
	}

	@Override
	public void onBindViewHolder(final PromoViewHolder holder, int position) {
		final CatalogSection item = this.items.get(position);

		// A section with an empty image URL starts no image request, and a recycled row's request
		// for the previous section is cleared with its image.
		if(!item.getImgUrl().isEmpty()) {
			RequestBuilder<Drawable> builder = com.bumptech.glide.Glide
					.with(this.context)
					.load(item.getImgUrl())
					.transform(new RoundedCorners((int) holder.itemView.getContext().getResources().getDimension(R.dimen.corner_radius)));

			builder = builder
					.override(this.imageWidth, 10);

			builder.into(holder.imageView);
		} else {
			com.bumptech.glide.Glide.with(this.context).clear(holder.imageView);
		}

		// A new lambda on each bind, so the click reports the item now in this row rather than one
		// from before recycling.
		holder.itemView.setOnClickListener(v -> onItemClick(item, v));
	}

	@NonNull
	@Override
	public PromoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_promo, parent, false);
		Log.d("otf", "begin onCreateViewHolder");
		return new PromoViewHolder(v);
	}

	public void setListener(ItemClickListener<CatalogSection> listener){
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	class PromoViewHolder extends RecyclerView.ViewHolder {

		private ImageView imageView;

		private PromoViewHolder(@NonNull View itemView) {
			super(itemView);
			// Looked up once per holder and reused on every bind.
			this.imageView = itemView.findViewById(R.id.ivImage);
		}

	}
}
