/*
 * Shows the app-wide Basket, fetched through App.Companion.resolveBasket() wherever it is needed,
 * as a tab. The tab holds the basket lines with count dialogs and swipe removal, an optional
 * cutlery row, offered gifts and promoted extras, the delivery or pickup choice with its zone or
 * point, the delivery cost, the total and a checkout button. onCreateView looks the views up once,
 * colours them and wires the handlers; refresh later reads those cached views and returns early
 * while there is no view. Handlers that change the Basket do so before calling onBasketChanged, so
 * the new state is in place when the host redraws.
 */
package ru.dalnedor.otf.basket;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import ru.dalnedor.otf.App;
import ru.dalnedor.otf.MainActivity;
import ru.dalnedor.otf.OrderActivity;
import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.basket2.Basket;
import ru.dalnedor.otf.basket2.Dialogs;
import ru.dalnedor.otf.basket2.Repository;
import ru.dalnedor.otf.core.component.number_picker.NumberPicker;
import ru.dalnedor.otf.core.model.BasketItem;
import ru.dalnedor.otf.core.model.DeliveryMethod;
import ru.dalnedor.otf.core.model.CatalogProduct;
import ru.dalnedor.otf.core.model.response.BasketResponse;
import ru.dalnedor.otf.listeners.IntListener;
import ru.dalnedor.otf.listeners.SwipeDeleteCallback;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.prefs.LocalizationPrefs;
import ru.dalnedor.otf.prefs.ParamStorage;
import ru.dalnedor.otf.x2.adapters.CategoryAdapter;
import ru.dalnedor.otf.x2.adapters.GiftAdapter;
import ru.dalnedor.otf.x2.adapters.OrderItemsAdapter;
import ru.dalnedor.shaurma1.R;

/**
 * Basket tab of MainActivity. It draws the Basket as it is (refresh, called by
 * MainActivity.updateTotal); every change the user makes goes to the server through
 * MainActivity.refreshBasket, whose answer is merged into the Basket and redrawn here.
 */
public class BasketFragment extends Fragment {

    /**
     * Views cached by onCreateView for refresh and applyColors; they stay null until onCreateView
     * runs, which is one reason refresh checks getView() first.
     */
    private View emptyLayout;
    private View scrollView;
    private View checkoutButton;
    private View giftsLayout;
    private RecyclerView giftsList;
    private RecyclerView additionalList;
    private RadioGroup deliveryGroup;
    private View regionLayout;
    private TextView regionTitleView;
    private TextView regionView;
    private View deliveryCostLayout;
    private TextView deliveryCostView;
    private TextView totalView;

    /**
     * Starts empty; refresh gives it the Basket's lines, and the swipe callback reads the swiped
     * line from it by adapter position.
     */
    private OrderItemsAdapter itemsAdapter;
    private CategoryAdapter categoryAdapter;
    /**
     * Created anew by refresh only while gifts are offered, so it is null until the first such
     * refresh; onGiftClick reads the selection from it.
     */
    private GiftAdapter giftAdapter;
    /**
     * The selectable gifts of the last server answer as read by refresh; onGiftClick clears each
     * of these ids from the Basket before adding the chosen one.
     */
    private List<CatalogProduct> gifts = new ArrayList<>();

    /**
     * Read once in onCreateView and passed to the adapter; refresh pushes the cutlery count to the
     * adapter only when it is set.
     */
    private boolean showCutlery;

    /**
     * Sends the changed basket to the server; MainActivity redraws the tabs now and again when the
     * answer is merged.
     */
    private void onBasketChanged() {
        // Outside MainActivity, or when getActivity() is null after detaching, the Basket is
        // changed locally but nothing is sent or redrawn.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshBasket();
            ((MainActivity) getActivity()).updateTotal();
        }
    }

    /**
     * Each line kind is kept in its own Basket list; a count of 0 removes the line.
     */
    private void setCount(BasketItem item, int count) {
        // The lists are tried in this order and the first that holds the line picks the update
        // call; accessories may be null, so that list is checked for null first. Example: a line
        // found in the additional list with count 0 goes to updateAdditionalQuantity(id, 0).
        Basket basket = App.Companion.resolveBasket();
        int id = item.getProductItem().getId();
        if (basket.getAdditionalProducts().contains(item)) {
            basket.updateAdditionalQuantity(id, count);
        } else if (basket.getAccessories() != null && basket.getAccessories().contains(item)) {
            basket.updateAccessoryQuantity(id, count);
        } else if (basket.getRegularProducts().contains(item)) {
            // the tapped line itself, as two lines of one dish share the product id
            if (count == 0) basket.getRegularProducts().remove(item);
            else item.setCount(count);
        } else {
            // constructor lines by their temp id
            basket.updateItemCount(id, count);
        }
    }

    /**
     * The picker has a lower bound of 0 and starts at the current count; the listener runs only on
     * OK, so Cancel leaves the Basket unchanged.
     */
    private void showCountDialog(String title, int count, IntListener listener) {
        NumberPicker picker = new NumberPicker(getContext(), null);
        picker.setGravity(Gravity.CENTER);
        picker.setMin(0);
        picker.setValue(count);

        // A dark background colour picks the dark dialog style, any other the light one.
        AlertDialog dialog = new AlertDialog.Builder(getContext(), AppUtils.isDarkColor(ColorPrefs.getBackgroundColor(getContext())) ? R.style.DialogDark : R.style.DialogLight)
                .setTitle(title)
                .setView(picker)
                .setPositiveButton(R.string.ok, (d, which) -> listener.onValue(picker.getValue()))
                .setNegativeButton(R.string.cancel, null)
                .create();
        // Button colours are set on show because an AlertDialog creates its buttons only when it
        // is shown.
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ColorPrefs.getAccentColor(getContext()));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ColorPrefs.getAccentColor(getContext()));
        });
        dialog.show();
    }

    /**
     * A line opens its count; the cutlery row (null item) sets Basket's cutlery count, which is
     * sent only with the order.
     */
    private void onItemClick(BasketItem item) {
        Basket basket = App.Companion.resolveBasket();
        // The cutlery count only updates the Basket and the row; onBasketChanged is not called, so
        // no server request follows.
        if (item == null) {
            showCountDialog("Приборы", basket.getCutleryCount(), count -> {
                basket.setCutleryCount(count);
                itemsAdapter.setCount(count);
            });
        } else {
            // A line's new count goes through setCount and then the host sends the Basket; picking
            // 0 removes the line.
            showCountDialog(item.getDisplayName(), item.getCount(), count -> {
                setCount(item, count);
                onBasketChanged();
            });
        }
    }

    /**
     * The chosen gift replaces a gift chosen before and goes to the server as a regular line.
     */
    private void onGiftClick(View view) {
        Basket basket = App.Companion.resolveBasket();
        // Comes from the adapter that refresh last built for the offered gifts.
        CatalogProduct gift = giftAdapter.getSelectedGift();
        // Every gift id of the last answer is cleared first, so switching from gift A to gift B
        // leaves B with count 1 in place of A.
        for (CatalogProduct other : gifts) {
            basket.removeAllById(other.getId());
        }
        basket.addRegularProduct(gift, 1);
        onBasketChanged();
    }

    private void onAdditionalClick(CatalogProduct product) {
        // Adds one of the tapped promoted product and sends the Basket at once.
        App.Companion.resolveBasket().addAdditionalProduct(product, 1);
        onBasketChanged();
    }

    private void onDeliveryTypeClick(DeliveryMethod method) {
        // The radio state is not touched here; refresh checks the button that matches the Basket's
        // delivery type.
        App.Companion.resolveBasket().setDeliveryType(method);
        onBasketChanged();
    }

    /**
     * Delivery zones and several pickup points are chosen from a list; a single pickup point is
     * shown with its phone.
     */
    private void onRegionClick(View view) {
        Basket basket = App.Companion.resolveBasket();
        // Example: delivery opens RegionSheet with 0 (zones), pickup with three points opens it
        // with 1 (points), and pickup with exactly one point opens that point directly.
        if (basket.getDeliveryType() == DeliveryMethod.DELIVERY || Repository.getPickupPoints().size() > 1) {
            RegionSheet sheet = RegionSheet.newInstance(basket.getDeliveryType() == DeliveryMethod.DELIVERY ? 0 : 1);
            // The listener ignores the value it receives and only sends the Basket.
            sheet.setListener(name -> onBasketChanged());
            sheet.show(getChildFragmentManager(), "region");
        } else {
            // get(0) needs at least one point; refresh hides the region row while the pickup list
            // is empty, so this branch is reached with a single point.
            PickupPointSheet sheet = PickupPointSheet.newInstance(Repository.getPickupPoints().get(0).getId());
            sheet.setListener(point -> {
                // Unlike the RegionSheet path, the point is stored in the Basket here before
                // sending.
                basket.setPickupPoint(point);
                onBasketChanged();
            });
            sheet.show(getChildFragmentManager(), "point");
        }
    }

    private void onCheckoutClick(View view) {
        Basket basket = App.Companion.resolveBasket();
        // Pickup without a chosen point shows a notice and stops; a missing delivery zone is not
        // checked here.
        if (basket.getDeliveryType() == DeliveryMethod.PICKUP && basket.getPickupPoint() == null) {
            Dialogs.showInfo(getContext(), LocalizationPrefs.getPickupPointSelection(getContext()));
            return;
        }
        Intent intent = new Intent(getContext(), OrderActivity.class);
        // The type travels as its enum ordinal, so what OrderActivity reads depends on the order
        // of the DeliveryMethod constants.
        intent.putExtra("delivery_type", basket.getDeliveryType().ordinal());
        startActivity(intent);
    }

    /**
     * Uses the cached region, cost and total views, so it must run after onCreateView has assigned
     * them.
     */
    private void applyColors(View view) {
        view.setBackgroundColor(ColorPrefs.getBackgroundColor(getContext()));
        view.findViewById(R.id.appBarLayout).setBackgroundColor(ColorPrefs.getPrimaryColor(getContext()));
        view.findViewById(R.id.toolbar).setBackgroundColor(ColorPrefs.getPrimaryColor(getContext()));
        ((TextView) view.findViewById(R.id.tvTitle)).setTextColor(ColorPrefs.getPrimaryTextColor(getContext()));
        ((TextView) view.findViewById(R.id.tvEmptyTitle)).setTextColor(ColorPrefs.getBackgroundTextColor(getContext()));
        ((TextView) view.findViewById(R.id.tvEmptySubtitle)).setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(getContext()));
        ((TextView) view.findViewById(R.id.tvGiftsTitle)).setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(getContext()));
        ((TextView) view.findViewById(R.id.tvDeliveryCostTitle)).setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(getContext()));
        ((TextView) view.findViewById(R.id.tvTotalTitle)).setTextColor(ColorPrefs.getBackgroundTextColor(getContext()));
        view.findViewById(R.id.viewDivider).setBackgroundColor(ColorPrefs.getDividerColor());
        regionTitleView.setTextColor(ColorPrefs.getBackgroundTextColor(getContext()));
        regionView.setTextColor(ColorPrefs.getAccentColor(getContext()));
        deliveryCostView.setTextColor(ColorPrefs.getBackgroundTextColor(getContext()));
        totalView.setTextColor(ColorPrefs.getBackgroundTextColor(getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basket, container, false);

        emptyLayout = view.findViewById(R.id.layoutEmpty);
        scrollView = view.findViewById(R.id.scrollView);
        checkoutButton = view.findViewById(R.id.btnCheckout);
        giftsLayout = view.findViewById(R.id.layoutGifts);
        giftsList = view.findViewById(R.id.rvGifts);
        additionalList = view.findViewById(R.id.rvAdditional);
        deliveryGroup = view.findViewById(R.id.radioGroupDelivery);
        regionLayout = view.findViewById(R.id.layoutRegion);
        regionTitleView = view.findViewById(R.id.tvRegionTitle);
        regionView = view.findViewById(R.id.tvRegion);
        deliveryCostLayout = view.findViewById(R.id.layoutDeliveryCost);
        deliveryCostView = view.findViewById(R.id.tvDeliveryCost);
        totalView = view.findViewById(R.id.tvTotal);
        // Only the setup below needs these two views, so they are not kept as fields.
        RecyclerView itemsList = view.findViewById(R.id.rvItems);
        RadioButton pickupButton = view.findViewById(R.id.rbPickup);

        applyColors(view);

        ((TextView) view.findViewById(R.id.tvEmptyTitle)).setText(LocalizationPrefs.getBasketEmptyTitle(getContext()));
        ((TextView) view.findViewById(R.id.tvEmptySubtitle)).setText(LocalizationPrefs.getBasketEmptySubtitle(getContext()));
        // Glide bound to this fragment ties the empty-basket image load to the fragment's
        // lifecycle.
        Glide.with(this).load(ParamStorage.getBasketEmptyImageUrl(getContext())).into((ImageView) view.findViewById(R.id.ivEmpty));
        pickupButton.setText(LocalizationPrefs.getPickup(getContext()));

        // The cutlery row is the setting "isShowRowCountPersonsInBlankOrder" (cutlery count).
        showCutlery = ParamStorage.isShowRowCountPersonsInBlankOrder(getContext());
        // The adapter starts with empty lists and no accessories; refresh fills it.
        itemsAdapter = new OrderItemsAdapter(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), null, this::onItemClick, showCutlery);
        itemsList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemsList.setAdapter(itemsAdapter);
        // A swiped line is removed; gift and server-fixed lines (type 1) and the cutlery row do
        // not swipe.
        new ItemTouchHelper(new SwipeDeleteCallback(getContext()) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The line is read before removeAt, because removal shifts the positions; the
                // adapter drops the row at once and the Basket then loses the line through
                // setCount with 0.
                BasketItem item = itemsAdapter.getItem(viewHolder.getAdapterPosition());
                itemsAdapter.removeAt(viewHolder.getAdapterPosition());
                setCount(item, 0);
                onBasketChanged();
            }
        }).attachToRecyclerView(itemsList);

        // The gift list gets its adapter only in refresh, when gifts are offered.
        giftsList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each promoted cell is a third of the screen width, e.g. 360 px on a 1080 px wide
        // display.
        categoryAdapter = new CategoryAdapter(new ArrayList<>(), getResources().getDisplayMetrics().widthPixels / 3, this::onAdditionalClick);
        additionalList.setLayoutManager(new LinearLayoutManager(getContext()));
        additionalList.setAdapter(categoryAdapter);

        view.findViewById(R.id.btnGift).setOnClickListener(this::onGiftClick);
        view.findViewById(R.id.rbDelivery).setOnClickListener(v -> onDeliveryTypeClick(DeliveryMethod.DELIVERY));
        pickupButton.setOnClickListener(v -> onDeliveryTypeClick(DeliveryMethod.PICKUP));
        regionLayout.setOnClickListener(this::onRegionClick);
        checkoutButton.setOnClickListener(this::onCheckoutClick);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Draws the local Basket first, so the tab is filled before the server answer arrives.
        refresh();
        // The totals come from the server, so an opened tab asks for them.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).refreshBasket();
    }

    /**
     * Redraws the tab from the Basket and the gifts of the last server answer.
     */
    public void refresh() {
        // Before onCreateView or after the view is destroyed, there is nothing to draw into.
        if (getView() == null) return;
        Basket basket = App.Companion.resolveBasket();
        List<BasketItem> configured = basket.buildConfiguredProductList();

        // The tab counts as empty only when all four line lists are empty; the cutlery count and
        // offered gifts do not count.
        boolean empty = basket.getRegularProducts().isEmpty() && configured.isEmpty() && basket.getAdditionalProducts().isEmpty()
                && (basket.getAccessories() == null || basket.getAccessories().isEmpty());
        emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        scrollView.setVisibility(empty ? View.GONE : View.VISIBLE);
        checkoutButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        // An empty basket skips everything below, so gifts, the region row and the totals keep
        // their last values.
        if (empty) return;

        itemsAdapter.setItems(basket.getRegularProducts(), configured, basket.getAdditionalProducts(), basket.getAccessories());
        if (showCutlery) itemsAdapter.setCount(basket.getCutleryCount());

        // Gifts are offered while the answer has some and none of them is in the basket yet.
        BasketResponse response = getActivity() instanceof MainActivity ? ((MainActivity) getActivity()).getBasketResponse() : null;
        // A missing answer or a missing gift list gives no gifts.
        gifts = response != null && response.getSelectableGifts() != null ? response.getSelectableGifts() : new ArrayList<>();
        boolean giftChosen = false;
        // Example: gifts with ids 5 and 7 and a basket holding one of id 7 give giftChosen true,
        // so the block is hidden and the adapter is not replaced.
        for (CatalogProduct gift : gifts) {
            giftChosen |= basket.getRegularCountById(gift.getId()) > 0;
        }
        giftsLayout.setVisibility(!gifts.isEmpty() && !giftChosen ? View.VISIBLE : View.GONE);
        if (!gifts.isEmpty() && !giftChosen) {
            // A new adapter on each such refresh shows the current answer's gifts.
            giftAdapter = new GiftAdapter(gifts);
            giftsList.setAdapter(giftAdapter);
        }

        // Promotions come from the Basket; an empty list hides the extras list.
        categoryAdapter.setCategories(basket.getPromotions());
        additionalList.setVisibility(basket.getPromotions().isEmpty() ? View.GONE : View.VISIBLE);

        // Delivery type setting: 0 both ways, 1 delivery only, 2 pickup only.
        boolean delivery = basket.getDeliveryType() == DeliveryMethod.DELIVERY;
        // The choice is shown only when the setting allows both ways; otherwise the Basket's type
        // is used as it stands.
        deliveryGroup.setVisibility(ParamStorage.getDeliveryType(getContext()) == 0 ? View.VISIBLE : View.GONE);
        // check() sets the button without a tap, so the click listeners do not fire and no request
        // is sent from here.
        deliveryGroup.check(delivery ? R.id.rbDelivery : R.id.rbPickup);
        if (delivery) {
            regionTitleView.setText(R.string.basket_delivery_zone);
            // Without a chosen zone the row shows the "choose" text.
            regionView.setText(basket.getRegion() != null ? basket.getRegion().getName() : getString(R.string.basket_choose));
        } else {
            regionTitleView.setText(LocalizationPrefs.getPickupPoint(getContext()));
            regionView.setText(basket.getPickupPoint() != null ? basket.getPickupPoint().getName() : LocalizationPrefs.getPickupPointNotSelected(getContext()));
        }
        // The row hides when the list for the current type is empty, which also keeps
        // onRegionClick from reading a pickup point that does not exist.
        regionLayout.setVisibility((delivery ? Repository.getRegions().isEmpty() : Repository.getPickupPoints().isEmpty()) ? View.GONE : View.VISIBLE);

        // The cost row shows only for delivery, though its text is set either way.
        deliveryCostLayout.setVisibility(delivery ? View.VISIBLE : View.GONE);
        deliveryCostView.setText(basket.getDeliveryPriceDescription());
        totalView.setText(AppUtils.formatPrice(basket.getTotalPrice()));
    }
}
