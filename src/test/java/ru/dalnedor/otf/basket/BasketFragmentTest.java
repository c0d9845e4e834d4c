/*
 * Drives the basket tab of a real MainActivity against the API that App.Companion.resolveService
 * returns, and checks the totals the tab shows. Each test fills the static Repository with the
 * menu, regions and pickup points, puts products in the app's basket and opens the tab. It then
 * acts as a user would, through dialogs, swipes, nested lists and the region sheet. The total
 * changes asynchronously, so every edit waits for tvTotal to show the expected text before the
 * basket itself is checked. From the asserted totals, product 201 costs 320 and product 301 costs
 * 120.
 */
package ru.dalnedor.otf.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.dalnedor.otf.App;
import ru.dalnedor.otf.CatalogData;
import ru.dalnedor.otf.MainActivity;
import ru.dalnedor.otf.OrderActivity;
import ru.dalnedor.otf.StubServerTest;
import ru.dalnedor.otf.basket2.Basket;
import ru.dalnedor.otf.basket2.Repository;
import ru.dalnedor.otf.checkout.api.OtfApi;
import ru.dalnedor.otf.core.model.request.BaseRequest;
import ru.dalnedor.otf.prefs.LocalizationPrefs;
import ru.dalnedor.shaurma1.R;

/**
 * The basket tab hosted by MainActivity against the backend stand-in: lines, totals, gifts, extra
 * products, delivery zone, pickup point and the way to checkout.
 */
public class BasketFragmentTest extends StubServerTest {
    /**
     * The app's basket, resolved once the catalogue is in place. Tests fill it before open() and
     * read it back after edits made in the tab.
     */
    private Basket basket;
    private MainActivity activity;
    private BasketFragment tab;

    /**
     * execute() runs the three fetches synchronously, so Repository is full before any test builds
     * the activity; open() looks products up by id in these groups.
     */
    @Before
    public void loadCatalogue() throws Exception {
        OtfApi api = App.Companion.resolveService();
        Repository.setGroups(api.fetchMenuItems(new BaseRequest()).execute().body().getItems());
        Repository.setRegions(api.fetchRegions(new BaseRequest()).execute().body().getRegionsList());
        Repository.setPickupPoints(api.fetchPointSelfDelivery(new BaseRequest()).execute().body().getPoints());
        Repository.loaded = true;
        basket = App.Companion.resolveBasket();
    }

    /**
     * Repository holds this data in static fields, so all four are cleared here to keep one test's
     * catalogue out of the next.
     */
    @After
    public void resetRepository() {
        Repository.loaded = false;
        Repository.setGroups(null);
        Repository.setRegions(null);
        Repository.setPickupPoints(null);
    }

    /** Puts catalogue products in the basket (id, count pairs) and opens the tab. */
    private void open(int... idCounts) {
        // Reads the arguments as (id, count) pairs; an odd number of arguments throws
        // ArrayIndexOutOfBoundsException at the last id.
        for (int i = 0; i < idCounts.length; i += 2) {
            basket.addRegularProduct(Repository.getProductFromGroupsById(idCounts[i]), idCounts[i + 1]);
        }
        // The basket is filled before the activity is built, so these lines are there when the tab
        // is first shown.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.selectBasketTab();
        // Keeps the last BasketFragment among the activity's fragments; if none is found, tab
        // stays null and view() fails.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BasketFragment) {
                tab = (BasketFragment) fragment;
            }
        }
    }

    private <T extends View> T view(int id) {
        // requireView throws IllegalStateException if the tab's view has not been created.
        return tab.requireView().findViewById(id);
    }

    private void waitForTotal(String total) {
        // tvTotal is read afresh on each check that waitFor makes, because the total is set
        // asynchronously. The whole text is compared, currency sign included.
        waitFor(() -> total.equals(((TextView) view(R.id.tvTotal)).getText().toString()));
    }

    private RecyclerView.ViewHolder row(int listId, int position) {
        // Returns null if the list has not bound a row at that position, so callers only ask for
        // rows that are laid out.
        return ((RecyclerView) view(listId)).findViewHolderForAdapterPosition(position);
    }

    private void raiseCountByTwo(int position) {
        // Tapping a line opens its count dialog. Two taps on tvInc and then the positive button
        // take a count of 1 to 3.
        row(R.id.rvItems, position).itemView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvInc).performClick();
        dialog.findViewById(R.id.tvInc).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private void swipeAway(int position) {
        RecyclerView list = view(R.id.rvItems);
        View line = row(R.id.rvItems, position).itemView;
        // Drags across the line's vertical middle, starting 10 px inside its right edge, then
        // moving left in ten steps of a tenth of its width, 10 ms apart. With a width of 1000 the
        // x values run 990, 890 ... -10, and the up event lands at 0. The tests expect this
        // full-width drag to remove the line.
        float y = line.getTop() + line.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, line.getWidth() - 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, line.getWidth() - 10 - i * line.getWidth() / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, 0, y, 0));
        // Advances the main looper by one second so that the swipe animation and the removal it
        // triggers finish before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private DialogFragment sheet(String tag) {
        // The sheet is shown through a fragment transaction that runs later, so the looper is
        // idled before the fragment is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) tab.getChildFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void showsServerTotalAndRaisedCount() {
        open(201, 1, 301, 1);
        // Product 201 at 320 plus product 301 at 120.
        waitForTotal("440 ₽");

        raiseCountByTwo(0);

        waitForTotal("1080 ₽");
        assertEquals(3, basket.getRegularCountById(201));
    }

    @Test
    public void countOfTheSecondLineOfADishStaysOnIt() {
        // Puts two lines of the same dish in the basket; by the totals below they cost 250 and
        // 330.
        CatalogData.addShawarmaInBothSizes(basket);
        open();
        waitForTotal("580 ₽");

        // Raising the second line from 1 to 3 adds 2 × 330, so 580 becomes 1240, and the first
        // line must keep its count of 1.
        raiseCountByTwo(1);

        waitForTotal("1240 ₽");
        assertEquals(1, basket.getRegularProducts().get(0).getCount());
        assertEquals(3, basket.getRegularProducts().get(1).getCount());

        // Removing the 3 × 330 line leaves 250. The line that stays is the one whose first
        // modifier has id 11.
        swipeAway(1);
        waitForTotal("250 ₽");
        assertEquals(11, basket.getRegularProducts().get(0).getModifiers().get(0).getId());
    }

    @Test
    public void swipedLineIsRemoved() {
        open(201, 1, 301, 1);
        waitForTotal("440 ₽");

        swipeAway(1);

        waitForTotal("320 ₽");
        assertEquals(0, basket.getRegularCountById(301));
        assertEquals(1 + 1, ((RecyclerView) view(R.id.rvItems)).getAdapter().getItemCount()); // one line and the cutlery row
    }

    @Test
    public void chosenGiftGoesToBasket() {
        // Four of product 201 are enough for the gift choice to appear.
        open(201, 4);
        waitFor(() -> view(R.id.layoutGifts).getVisibility() == View.VISIBLE);

        // Picks the second gift, product 602, and not 601. The total stays 4 × 320 = 1280, so the
        // gift adds nothing to it.
        row(R.id.rvGifts, 1).itemView.performClick();
        view(R.id.btnGift).performClick();

        waitFor(() -> view(R.id.layoutGifts).getVisibility() == View.GONE);
        assertEquals(1, basket.getRegularCountById(602));
        assertEquals(0, basket.getRegularCountById(601));
        assertEquals("1280 ₽", ((TextView) view(R.id.tvTotal)).getText().toString());
    }

    @Test
    public void additionalProductIsAdded() {
        open(201, 1, 301, 1);
        waitForTotal("440 ₽");

        // Each row of rvAdditional holds a nested rvProducts list. Tapping the price of its first
        // product adds product 501, and 440 becomes 470.
        RecyclerView sauces = row(R.id.rvAdditional, 0).itemView.findViewById(R.id.rvProducts);
        sauces.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvPrice).performClick();

        waitForTotal("470 ₽");
        assertEquals(501, basket.getAdditionalProducts().get(0).getProductItem().getId());
    }

    @Test
    public void deliveryZoneAndPickupPointLeadToCheckout() {
        open(201, 1, 301, 1);
        waitForTotal("440 ₽");

        // Picking the first delivery zone, "Центр", raises the total by 150, to 590.
        view(R.id.layoutRegion).performClick();
        RecyclerView zones = sheet("region").getDialog().findViewById(R.id.rvRegions);
        zones.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForTotal("590 ₽");
        assertEquals("Центр", ((TextView) view(R.id.tvRegion)).getText().toString());

        // Switching to pickup removes the zone's 150 again. Checkout then starts nothing while no
        // pickup point is chosen.
        view(R.id.rbPickup).performClick();
        waitForTotal("440 ₽");
        view(R.id.btnCheckout).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity()); // no pickup point yet

        // In pickup mode the same sheet lists pickup points; row 1 is the point whose name is
        // checked below.
        view(R.id.layoutRegion).performClick();
        RecyclerView points = sheet("region").getDialog().findViewById(R.id.rvRegions);
        points.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Океанский проспект, 20", ((TextView) view(R.id.tvRegion)).getText().toString());

        view(R.id.btnCheckout).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), started.getComponent().getClassName());
        // With -1 as the default, a missing extra fails this check; after the switch to pickup the
        // tab sends 1.
        assertEquals(1, started.getIntExtra("delivery_type", -1));
    }

    @Test
    public void emptyBasketShowsEmptyTexts() throws Exception {
        // The server's localisation strings are stored first, because the empty title and subtitle
        // checked below come from them.
        LocalizationPrefs.saveLocalization(RuntimeEnvironment.getApplication(),
                App.Companion.resolveService().fetchLocalizationStrings(new BaseRequest()).execute().body());
        open();

        assertEquals(View.VISIBLE, view(R.id.layoutEmpty).getVisibility());
        assertEquals(View.GONE, view(R.id.btnCheckout).getVisibility());
        assertEquals("Корзина пуста", ((TextView) view(R.id.tvEmptyTitle)).getText().toString());
        assertEquals("Добавьте что-нибудь из меню", ((TextView) view(R.id.tvEmptySubtitle)).getText().toString());
    }
}
