/*
 * Shows a catalog as one mixed list of category headers, products, dividers and constructor
 * entries. Each item's type code picks both the layout and the binder: 1 for a category, 2 for a
 * product, 3 for a divider, 4 for a constructor hint and 5 for a constructor product. Theme colors
 * are read once in the constructor and reused by every holder. Clicks go to a ProductListener:
 * product rows report a buy or product click, and constructor rows report either a constructor id
 * or a product, depending on the item's class. getCategoryPosition turns an index among the
 * category headers into a list position.
 */
package ru.dalnedor.otf.x2.adapters;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import ru.dalnedor.otf.core.component.BuyButtonOTF;
import ru.dalnedor.otf.core.model.CatalogItem;
import ru.dalnedor.otf.core.model.Category;
import ru.dalnedor.otf.core.model.ConstructorSimple;
import ru.dalnedor.otf.core.model.CatalogProduct;
import ru.dalnedor.otf.listeners.ProductListener;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.ui.common.BlurViewOTF;
import ru.dalnedor.shaurma1.R;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is held as passed in, not copied. Each type code must match the class the binders
     * cast to: Category for 1, CatalogProduct for 2 and 5, ConstructorSimple for 4.
     */
    private List<CatalogItem> items;
    /**
     * Image loads are started with this context, so Glide ties them to its lifecycle.
     */
    private Context context;
    private final ProductListener listener;
    private int tintColor, titleColor, dividerColor, primaryTextColor, secondaryTextColor;

    public ProductListAdapter(List<CatalogItem> items, Context context, ProductListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;

        tintColor = ColorPrefs.getAccentColor(context);
        titleColor = ColorPrefs.getAccentTextColor(context);
        dividerColor = ColorPrefs.getDividerColor();
        primaryTextColor = ColorPrefs.getBackgroundTextColor(context);
        secondaryTextColor = ColorPrefs.getBackgroundTextSecondaryColor(context);
    }

    /**
     * Scans the whole list on each call to collect header indices. For example, types [1,2,2,1,2]
     * give headers [0,3], so getCategoryPosition(1) returns 3. An index at or beyond the number of
     * headers throws IndexOutOfBoundsException.
     */
    public int getCategoryPosition(int position) {
        List<Integer> positions = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            // item type 1 is a category header
            if (items.get(i).getItemType() == 1) {
                positions.add(i);
            }
        }

        return positions.get(position);
    }

    public CatalogItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type 3, the divider, has no case here because its holder has nothing to bind beyond the
        // color set when it is created.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 1: // category
                bindCategory((CategoryHolder) holder, position);
                break;
            case 2: // product
                bindProduct((ProductHolder) holder, position);
                break;
            case 4: // constructor hint
                bindConstructorHint((ConstructorHolder) holder, position);
                break;
            case 5: // constructor product
                bindConstructorItem((ConstructorHolder) holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 4 and 5 share one layout and holder type and differ only in which binder fills
        // them. Any other code yields null.
        switch (viewType) {
            case 1:
                return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_category, parent, false));
            case 2:
                return new ProductHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false));
            case 4:
                return new ConstructorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_constructor, parent, false));
            case 5:
                return new ConstructorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_constructor, parent, false));
            case 3: // divider
                return new DividerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_divider, parent, false));
            default:
                return null;
        }
    }

    private void bindCategory(CategoryHolder holder, int position) {
        Category category = (Category) items.get(position);

        holder.name.setText(category.getName());
        // The title width is reset to WRAP_CONTENT on each bind, whatever the layout declared.
        holder.name.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The badge shows the number of products in the category, for example "12" for a list of
        // twelve.
        holder.count.setText(String.valueOf(category.getProductItems().size()));
        // The description box is shown only for non-empty text; both branches set visibility
        // because holders are reused across categories.
        if (category.getDescription() != null && !category.getDescription().isEmpty()) {
            holder.layout.setVisibility(View.VISIBLE);
            holder.description.setText(category.getDescription());
            holder.layout.setBackgroundColor(dividerColor);
        } else {
            holder.layout.setVisibility(View.GONE);
        }
    }

    private void bindProduct(ProductHolder holder, int position) {
        CatalogProduct product = (CatalogProduct) items.get(position);

        holder.name.setText(product.getName());
        // The description is parsed as HTML, so its markup shows as styled text instead of raw
        // tags.
        holder.description.setText(Html.fromHtml(product.getDescription()));
        // The placeholder drawable is shown while the image loads and is also used when the load
        // fails.
        Glide.with(context).load(product.getImgUrl()).apply(new RequestOptions()
                        .transform(new CenterCrop(),
                                new RoundedCorners((int) holder.itemView.getContext()
                                        .getResources()
                                        .getDimension(R.dimen.corner_radius))))
                        .placeholder(R.drawable.ic_product_placeholder)
                        .error(R.drawable.ic_product_placeholder)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model,
                                                        Target<Drawable> target,
                                                        boolean isFirstResource) {
                                // Returning false lets Glide go on as usual, so the error drawable
                                // is set.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                                           Target<Drawable> target, DataSource dataSource,
                                                           boolean isFirstResource) {
                                // keep the image square
                                holder.icon.getLayoutParams().height = holder.icon.getMeasuredWidth();
                                // Returning false lets Glide put the drawable into the icon after
                                // the height change.
                                return false;
                            }
                        }).into(holder.icon);

        holder.buyButton.setText(product.getPriceDescription());
        holder.discount.setText(product.getDiscountedPriceDescription());
        // The strike-through over the old price is made visible on every product bind, whether or
        // not there is a discount.
        holder.oldPriceCross.setVisibility(View.VISIBLE);

        // The text is set before the check, so a null or empty property leaves the label blank as
        // well as hidden.
        holder.label.setText(product.getProperty());
        if (product.getProperty() != null && !product.getProperty().isEmpty()) {
            holder.labelBlur.setVisibility(View.VISIBLE);
            // The rounded outline is computed from the view's measured size each time the outline
            // is asked for, with a fixed corner radius of 20 px.
            ViewOutlineProvider labelOutline = new ViewOutlineProvider() {
                @Override
                public void getOutline(View v, Outline outline) {
                    outline.setRoundRect(0, 0, holder.labelBlur.getMeasuredWidth(), holder.labelBlur.getMeasuredHeight(), 20.0F);
                }
            };

            holder.labelBlur.setOutlineProvider(labelOutline);
            // Clipping to the outline is what makes the blurred background follow the rounded
            // corners.
            holder.labelBlur.setClipToOutline(true);
        } else {
            holder.labelBlur.setVisibility(View.GONE);
        }

        holder.weight.setText(product.getWeight());
        // Uses the same show-or-hide pattern as the label: the blur box is visible only for a
        // non-empty weight.
        if (product.getWeight() != null && !product.getWeight().isEmpty()) {
            holder.weightBlur.setVisibility(View.VISIBLE);
            ViewOutlineProvider weightOutline = new ViewOutlineProvider() {
                @Override
                public void getOutline(View v, Outline outline) {
                    outline.setRoundRect(0, 0, holder.weightBlur.getMeasuredWidth(), holder.weightBlur.getMeasuredHeight(), 20.0F);
                }
            };

            holder.weightBlur.setOutlineProvider(weightOutline);
            holder.weightBlur.setClipToOutline(true);
        } else {
            holder.weightBlur.setVisibility(View.GONE);
        }
    }

    private void bindConstructorHint(ConstructorHolder holder, int position) {
        ConstructorSimple constructor = (ConstructorSimple) items.get(position);

        holder.name.setText(constructor.getName());
        // The hint row always shows this fixed text below the constructor's name.
        holder.description.setText("Выберите ингредиенты так, как вам хочется");
    }

    private void bindConstructorItem(ConstructorHolder holder, int position) {
        CatalogProduct product = (CatalogProduct) items.get(position);

        holder.name.setText(product.getName());
        // A missing button title becomes an empty string, so a reused holder does not keep the
        // previous row's text.
        holder.description.setText(product.getButtonTitle() != null? product.getButtonTitle() : "");
    }

    private class CategoryHolder extends RecyclerView.ViewHolder {
        private TextView name, count, description;
        private FrameLayout layout;

        private CategoryHolder(View v) {
            super(v);
            name = v.findViewById(R.id.tvName);
            count = v.findViewById(R.id.tvCount);
            description = v.findViewById(R.id.tvDescription);
            layout = v.findViewById(R.id.layoutDescription);

            // Colors are set once per holder, so a theme change after the adapter is built does
            // not reach rows that already exist.
            name.setTextColor(primaryTextColor);
            count.setTextColor(secondaryTextColor);
            description.setTextColor(secondaryTextColor);
        }
    }

    private class ProductHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView name, description, discount, weight, label;
        private ImageView icon;
        private BuyButtonOTF buyButton;
        private BlurViewOTF weightBlur, labelBlur;
        private View oldPriceCross;

        private ProductHolder(View v) {
            super(v);

            name = v.findViewById(R.id.tvName);
            description = v.findViewById(R.id.tvDescription);
            icon = v.findViewById(R.id.ivIcon);
            buyButton = v.findViewById(R.id.tvPrice);
            weight = v.findViewById(R.id.tvWeight);
            discount = v.findViewById(R.id.tvDiscount);
            oldPriceCross = v.findViewById(R.id.viewOldPriceCross);
            labelBlur = v.findViewById(R.id.layoutBlurLabel);
            weightBlur = v.findViewById(R.id.layoutBlurWeight);
            label = v.findViewById(R.id.tvLabel);

            v.setOnClickListener(this);
            buyButton.setOnClickListener(this::onBuyClick);
            name.setTextColor(primaryTextColor);
            description.setTextColor(secondaryTextColor);
            discount.setTextColor(primaryTextColor);

            weightBlur.applyBlur((ViewGroup) v, 20f, 20f);
        }

        private void onBuyClick(View v) {
            // Casts without a type check; the holder is only created for type 2, whose items are
            // CatalogProduct.
            listener.onBuyClick((CatalogProduct) items.get(getAdapterPosition()));
        }

        @Override
        public void onClick(View view) {
            listener.onProductClick((CatalogProduct) items.get(getAdapterPosition()));
        }
    }

    private class ConstructorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView name, description;

        private ConstructorHolder(View v) {
            super(v);
            name = v.findViewById(R.id.tvName);
            description = v.findViewById(R.id.tvDescription);
            LinearLayout layout = v.findViewById(R.id.layout);

            v.setOnClickListener(this);

            // mutate() gives this background its own copy, so the accent tint does not reach other
            // views sharing the drawable.
            layout.getBackground().mutate().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
            name.setTextColor(titleColor);
        }

        @Override
        public void onClick(View v) {
            CatalogItem item = items.get(getAdapterPosition());

            // The item's class, not its type code, decides the callback; any other class is
            // ignored.
            if (item instanceof ConstructorSimple) {
                listener.onConstructorClick(((ConstructorSimple) item).getId());
            } else if (item instanceof CatalogProduct) {
                listener.onProductClick((CatalogProduct) item);
            }
        }
    }

    private class DividerHolder extends RecyclerView.ViewHolder {

        private DividerHolder(View v) {
            super(v);

            // A divider takes the theme divider color once when it is created, which is why type 3
            // needs no bind step.
            v.setBackgroundColor(dividerColor);
        }
    }
}
