/*
 * Tests order history and reviews against the server's order service. placeOrder sends a
 * one-product order for a phone and asserts it succeeded, and orders reads that phone's list back
 * from the server. Each test then builds OrdersActivity, OrderReviewActivity or the
 * splash-to-review chain and checks rows, the basket, started intents or the review the server
 * stored. Each test uses its own phone, and the row counts it expects (2, 1, 1) are those of that
 * phone's orders. resetRepository clears the shared repository, catalog and saved texts after each
 * test.
 */
package ru.dalnedor.otf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

import lib.data.collection.MapList;
import lib.data.collection.ParamMap;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.dalnedor.otf.basket2.Repository;
import ru.dalnedor.otf.checkout.request.OrderRequest;
import ru.dalnedor.otf.core.model.BasketItem;
import ru.dalnedor.otf.core.model.OrderSummary;
import ru.dalnedor.otf.core.model.request.BaseRequest;
import ru.dalnedor.otf.core.model.request.GetOrdersRequest;
import ru.dalnedor.otf.core.model.response.LocalizationResponse;
import ru.dalnedor.otf.prefs.LocalizationPrefs;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.shaurma1.R;

/**
 * Order history and order review (issue 13) against the backend stand-in: a signed-in phone, orders
 * placed with performOrder (pickup, cash).
 */
public class OrdersActivityTest extends StubServerTest {

    @After
    public void resetRepository() {
        // Drops the orders the screen kept, so the next test's list comes from the server again.
        Repository.setOrders(null);
        CatalogData.clear();
        // LocalizationPrefs keeps its preferences in a static field, so saved texts outlive a test.
        LocalizationPrefs.saveLocalization(RuntimeEnvironment.getApplication(),
                new Gson().fromJson("{\"localizations\":{}}", LocalizationResponse.class));
    }

    /**
     * Stores the phone and marks the user signed in, which the orders screen needs before it lists
     * anything.
     */
    private static void signIn(String phone) {
        UserPrefs.setUserPhone(phone, RuntimeEnvironment.getApplication());
        UserPrefs.setUserAuthorized(true, RuntimeEnvironment.getApplication());
    }

    /**
     * The order has one item of the given product and count; delivery way 1, pickup point 2 and
     * payment type 0 are fixed for every order.
     */
    private static void placeOrder(String phone, int productId, int count) throws IOException {
        ParamMap item = new ParamMap();
        item.put("id", productId);
        item.put("count", count);
        MapList items = new MapList();
        items.add(item);
        OrderRequest request = new OrderRequest("Иван", phone);
        request.setProductItems(items);
        request.setDeliveryWayId(1);
        request.setIdPointSelfDelivery(2);
        request.setPaymentTypeId(0);
        // Asserting success here stops the test at once if the server refuses the order.
        assertTrue(App.Companion.resolveService().performOrder(request).execute().body().isSuccess());
    }

    /** The phone's orders as the server lists them, newest first. */
    private static List<OrderSummary> orders(String phone) throws IOException {
        return App.Companion.resolveService().fetchPurchasesItems(new GetOrdersRequest(phone)).execute().body().getItems();
    }

    private static RecyclerView openOrders(Intent intent, int expected) {
        Activity activity = Robolectric.buildActivity(OrdersActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvOrders);
        // The adapter is waited for, then the main looper is idled so its rows are bound before
        // the count is checked.
        waitFor(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected, list.getAdapter().getItemCount());
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void bothOrdersAreListedAndTheLinkedOneIsOpen() throws IOException {
        signIn("79001000001");
        placeOrder("79001000001", 202, 1);
        placeOrder("79001000001", 301, 2);
        // The list is newest first, so index 1 is the first order, product 202.
        int firstId = orders("79001000001").get(1).getId();

        // The orderID extra names the order that must open expanded.
        RecyclerView list = openOrders(new Intent(RuntimeEnvironment.getApplication(), OrdersActivity.class)
                .putExtra("orderID", firstId), 2);

        assertEquals(View.GONE, row(list, 0).findViewById(R.id.layoutProducts).getVisibility());
        // Only the linked row shows its products; the other row stays collapsed.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.layoutProducts).getVisibility());
        RecyclerView products = row(list, 1).findViewById(R.id.rvProducts);
        View product = products.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Куриные крылья", ((TextView) product.findViewById(R.id.tvName)).getText().toString());
        assertEquals("280 \u20BD", ((TextView) product.findViewById(R.id.tvPrice)).getText().toString());
    }

    @Test
    public void repeatPutsTheProductsInTheBasketAndAsksForTheBasketTab() throws IOException {
        signIn("79001000002");
        placeOrder("79001000002", 202, 2);
        RecyclerView list = openOrders(new Intent(RuntimeEnvironment.getApplication(), OrdersActivity.class), 1);
        Activity activity = (Activity) list.getContext();

        row(list, 0).findViewById(R.id.btnRepeatOrder).performClick();

        List<BasketItem> basket = App.Companion.resolveBasket().getRegularProducts();
        assertEquals(1, basket.size());
        assertEquals(202, basket.get(0).productItem.getId());
        assertEquals(2, basket.get(0).count);
        // The screen must close with result code 648.
        assertEquals(648, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensTheReviewOfThatOrder() throws IOException {
        signIn("79001000003");
        placeOrder("79001000003", 202, 1);
        RecyclerView list = openOrders(new Intent(RuntimeEnvironment.getApplication(), OrdersActivity.class), 1);

        row(list, 0).findViewById(R.id.tvRateOrder).performClick();

        Intent review = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(OrderReviewActivity.class.getName(), review.getComponent().getClassName());
        // The order reaches the review screen as JSON under orderExtraKey.
        OrderSummary order = new Gson().fromJson(review.getStringExtra(OrderReviewActivity.orderExtraKey), OrderSummary.class);
        assertEquals(orders("79001000003").get(0).getId(), order.getId());
    }

    @Test
    public void withoutOrdersTheEmptyTextsShow() throws IOException {
        // The server's texts are saved first, so the empty-list titles come from them.
        LocalizationPrefs.saveLocalization(RuntimeEnvironment.getApplication(),
                App.Companion.resolveService().fetchLocalizationStrings(new BaseRequest()).execute().body());
        signIn("79001000004");
        Activity activity = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        View empty = activity.findViewById(R.id.layoutEmpty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        assertEquals("Заказов пока нет", ((TextView) activity.findViewById(R.id.tvEmptyTitle)).getText().toString());
        assertEquals("Здесь появятся ваши заказы", ((TextView) activity.findViewById(R.id.tvEmptySubtitle)).getText().toString());
    }

    @Test
    public void aReviewNeedsStarsAndThenReachesTheServer() throws IOException {
        placeOrder("79001000005", 202, 1);
        OrderSummary order = orders("79001000005").get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderReviewActivity.class)
                .putExtra(OrderReviewActivity.orderExtraKey, new Gson().toJson(order));
        Activity activity = Robolectric.buildActivity(OrderReviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btnSend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A send with no stars shows a dialog, keeps the screen open and sends nothing, so the
        // server still offers a review.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(orders("79001000005").get(0).isReviewAvailable());

        ShadowDialog.getLatestDialog().dismiss();
        ((RecyclerView) activity.findViewById(R.id.rvRating)).findViewHolderForAdapterPosition(3).itemView.performClick();
        ((ViewGroup) activity.findViewById(R.id.layoutDisliked)).getChildAt(2).performClick();
        ((TextView) activity.findViewById(R.id.editComment)).setText("Долго везли");
        activity.findViewById(R.id.btnSend).performClick();
        // The screen closes once the server accepts the review.
        waitFor(activity::isFinishing);

        // The stored review is found by this order's id.
        JsonObject review = server.reviews().stream()
                .filter(r -> r.get("orderID").getAsInt() == order.getId()).findFirst().get();
        assertEquals(4, review.get("rating").getAsInt());
        assertEquals("Время доставки", review.getAsJsonArray("dislikedList").get(0).getAsString());
        assertEquals("Долго везли", review.get("commentary").getAsString());
        // After the review the server no longer offers one for this order.
        assertFalse(orders("79001000005").get(0).isReviewAvailable());
    }

    @Test
    public void reviewLinkOnAColdStartOpensItsOrderWithoutSignIn() throws IOException {
        UserPrefs.setUserPhone("79001000006", RuntimeEnvironment.getApplication());
        // Skipping sign-in, rather than signing in, is what this path tests.
        UserPrefs.setAuthSkipped(true, RuntimeEnvironment.getApplication());
        placeOrder("79001000006", 202, 1);
        int id = orders("79001000006").get(0).getId();
        // City and project are stored so the splash screen goes on to the catalogue.
        UserPrefs.setCityId(1, RuntimeEnvironment.getApplication());
        UserPrefs.setProjectId("ru.dalnedor.shaurma1", RuntimeEnvironment.getApplication());

        // action_type 5 with action_id set to the order id makes the catalogue open that order's
        // review.
        Robolectric.buildActivity(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("action_type", 5).putExtra("action_id", id)).setup();
        Intent[] main = new Intent[1];
        // The splash screen's intent is read from the application's shadow, where the test looks
        // for it.
        waitFor(() -> (main[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Activity catalog = Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
        // The catalogue built from that intent must start the review screen at once.
        Intent review = shadowOf(catalog).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(OrderReviewActivity.class, review).setup().get();
        assertEquals(orders("79001000006").get(0).getName(), ((TextView) activity.findViewById(R.id.tvOrderName)).getText().toString());
    }
}
