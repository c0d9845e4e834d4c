/*
 * Shows catalog products as single-choice gift rows, each with a name, a description, a rounded
 * image and a radio button. The adapter keeps the chosen position, starting at 0. A tap on a row
 * stores that row's position and rebinds every row, so only the chosen row's radio button stays
 * checked. getSelectedGift returns the product at the stored position.
 */
package ru.dalnedor.otf.x2.adapters;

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

import java.util.List;

import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.core.component.RadioButtonOTF;
import ru.dalnedor.otf.core.model.CatalogProduct;
import ru.dalnedor.shaurma1.R;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftHolder> {
    private List<CatalogProduct> gifts;
    /**
     * Starts at 0, so the first gift is chosen before any tap. With an empty list, getSelectedGift
     * throws IndexOutOfBoundsException from List.get.
     */
    private int selectedIndex = 0;

    public GiftAdapter(List<CatalogProduct> gifts) {
        this.gifts = gifts;
    }

    public CatalogProduct getSelectedGift() {
        return gifts.get(selectedIndex);
    }

    @Override
    public void onBindViewHolder(GiftHolder viewHolder, int pos) {
        // Every bind sets the checked state from selectedIndex, so a recycled row never keeps the
        // check of the gift it showed before.
        viewHolder.radioButton.setChecked(pos == selectedIndex);
        CatalogProduct gift = gifts.get(pos);
        viewHolder.nameView.setText(gift.getName());
        viewHolder.descriptionView.setText(gift.getDescription());
        // Glide centre-crops the image first and then rounds the corners of the cropped bitmap.
        // The radius comes from a dimension resource, read in pixels and truncated to int.
        Glide.with(viewHolder.itemView)
                .load(gift.getImgUrl())
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners((int) viewHolder.itemView.getContext().getResources().getDimension(R.dimen.preview_corner_radius))))
                .into(viewHolder.imageView);
    }

    @Override
    public GiftHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_basket_selectable_gift, parent, false);
        return new GiftHolder(view);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    class GiftHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView descriptionView;
        private final RadioButtonOTF radioButton;
        private final ImageView imageView;

        private GiftHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tvName);
            descriptionView = itemView.findViewById(R.id.tvDescription);
            radioButton = itemView.findViewById(R.id.radioButton);
            imageView = itemView.findViewById(R.id.ivImage);

            nameView.setTextColor(ColorPrefs.getBackgroundTextColor(itemView.getContext()));
            descriptionView.setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(itemView.getContext()));

            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            // The current adapter position is stored rather than a position captured at bind time.
            // notifyDataSetChanged then rebinds all rows, so the row that was checked before is
            // unchecked as well.
            selectedIndex = getAdapterPosition();
            notifyDataSetChanged();
        }
    }
}
