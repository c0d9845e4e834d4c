/*
 * Shows add-on products as fixed-width cards, each with a name, a price button and an optional
 * rounded preview image. Card and name colors come from ColorPrefs once, when each holder is
 * created, while onBindViewHolder fills the text and the image for each position. A tap on the
 * card or on the price button builds a CatalogProduct from the item at the holder's current
 * adapter position, marks it as ADDITIONAL_PRODUCT and passes it to the shared listener. The
 * adapter keeps the list it is given by reference.
 */
package ru.dalnedor.otf.x2.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import ru.dalnedor.otf.core.component.BuyButtonOTF;
import ru.dalnedor.otf.core.model.AdditionalProduct;
import ru.dalnedor.otf.core.model.ProductItem;
import ru.dalnedor.otf.core.model.CatalogProduct;
import ru.dalnedor.otf.core.model.ProductType;
import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.listeners.ItemClickListener;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.shaurma1.R;

public class AdditionalProductAdapter extends RecyclerView.Adapter<AdditionalProductAdapter.AdditionalProductViewHolder> {
    /**
     * Read directly by binding, counting and both click handlers, so the caller's list and this
     * adapter share one object.
     */
    private List<AdditionalProduct> items;
    private ItemClickListener<CatalogProduct> listener;
    /**
     * Width in pixels set on each item's container in the holder constructor, so every card gets
     * the same width.
     */
    private int itemWidth;

    public AdditionalProductAdapter(
        List<AdditionalProduct> items,
        int itemWidth,
        ItemClickListener<CatalogProduct> listener
    ) {
        this.items = items;
        this.itemWidth = itemWidth;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AdditionalProductViewHolder onCreateViewHolder(
        @NonNull ViewGroup parent, int viewType
    ) {
        return new AdditionalProductViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_additional_product, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(
        @NonNull AdditionalProductViewHolder holder, int position
    ) {
        AdditionalProduct product = items.get(position);
        holder.nameView.setText(product.getName());
        holder.priceButton.setText(product.getOriginalPrice());

        if (
            product.getImgUrl() != null
            && !product.getImgUrl().isEmpty()
        ) {
            // The corner radius comes from a dimension resource and is cast to int pixels.
            // Center-crop runs before rounding, so the corners are cut from the already cropped
            // image.
            Glide.with(holder.itemView).load(product.getImgUrl()).apply(
                new RequestOptions().transform(new CenterCrop(), new RoundedCorners((int) holder.itemView.getContext().getResources()
                    .getDimension(R.dimen.preview_corner_radius)))
            ).into(holder.imageView);
        } else {
            // Cancels any pending load and clears the image, so a recycled holder does not keep or
            // later receive the previous product's picture.
            Glide.with(holder.itemView).clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class AdditionalProductViewHolder extends RecyclerView.ViewHolder {
        /**
         * Overwritten on every click with the newly built CatalogProduct.
         */
        private CatalogProduct product;
        private TextView nameView;
        private CardView cardView;
        private ImageView imageView;
        private FrameLayout container;
        private BuyButtonOTF priceButton;

        private AdditionalProductViewHolder(@NonNull View view) {
            super(view);
            nameView = view.findViewById(R.id.tvName);
            cardView = view.findViewById(R.id.cardView);
            imageView = view.findViewById(R.id.ivPhoto);
            container = view.findViewById(R.id.layout);
            priceButton = view.findViewById(R.id.tvPrice);

            // Changes the inflated layout params in place. This happens before the view is first
            // laid out, so no requestLayout call is needed.
            container.getLayoutParams().width = itemWidth;
            cardView.setCardBackgroundColor(ColorPrefs.getDividerColor());

            // Text color is picked against the card background, which is the divider color: white
            // on a dark divider, black otherwise.
            if (AppUtils.isDarkColor(ColorPrefs.getDividerColor())) {
                nameView.setTextColor(Color.WHITE);
            } else {
                nameView.setTextColor(Color.BLACK);
            }

            cardView.setOnClickListener(this::onCardClick);
            priceButton.setOnClickListener(this::onPriceClick);
        }

        private void onCardClick(View view) {
            // Casts each AdditionalProduct to ProductItem, so list entries must be ProductItem
            // instances or this throws ClassCastException. A fresh CatalogProduct is built on every
            // click.
            product = new CatalogProduct((ProductItem) items.get(getAdapterPosition()));
            product.setProductType(ProductType.ADDITIONAL_PRODUCT);
            listener.onItemClick(product);
        }

        /**
         * Does the same work as onCardClick, so the listener receives the same kind of product and
         * cannot tell the price button from the card.
         */
        private void onPriceClick(View view) {
            product = new CatalogProduct((ProductItem) items.get(getAdapterPosition()));
            product.setProductType(ProductType.ADDITIONAL_PRODUCT);
            listener.onItemClick(product);
        }
    }
}
