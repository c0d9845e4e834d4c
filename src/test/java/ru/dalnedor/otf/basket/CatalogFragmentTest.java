/*
 * Opens MainActivity on its catalogue, with CatalogData loaded and a user who is signed in and
 * subscribed. It checks what the tab shows and what a tap on a product's price leads to. A plain
 * product goes straight into the basket and the bottom bar shows the count. An age-restricted
 * product waits for a confirmation dialog. A product with modifier groups adds nothing and opens
 * ProductActivity with the product as JSON. Promo banners open a details dialog.
 */
package ru.dalnedor.otf.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.dalnedor.otf.App;
import ru.dalnedor.otf.CatalogData;
import ru.dalnedor.otf.MainActivity;
import ru.dalnedor.otf.ProductActivity;
import ru.dalnedor.otf.StubServerTest;
import ru.dalnedor.otf.basket2.Basket;
import ru.dalnedor.otf.core.model.CatalogProduct;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.shaurma1.R;

/**
 * The catalogue tab inside MainActivity, with the server's catalogue in Repository. Rows of the
 * product list: 0 "Шаурма" header, 1 product 101 (modifier groups), 7 product 202 (plain), 11
 * product 302 (age restricted).
 */
public class CatalogFragmentTest extends StubServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private RecyclerView products;

    @Before
    public void openCatalog() throws Exception {
        // Runs before the activity is built, so the catalogue tab starts with this data.
        CatalogData.load();
        // Quick buy does nothing for a signed-out user when sign-in is on, and asks to subscribe
        // when subscriptions are on; this user is past both.
        UserPrefs.setUserAuthorized(true, app);
        UserPrefs.setUserSubscriptionDaysLeft(30, app);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        products = activity.findViewById(R.id.rvProducts);
    }

    @After
    public void reset() {
        // Clears the shared catalogue data, and turns the age alert back on because
        // ageRestrictedProductAsksFirst switches it off.
        CatalogData.clear();
        UserPrefs.setShowAgeRestrictionAlert(true, app);
    }

    private Basket basket() {
        return App.Companion.resolveBasket();
    }

    private void buy(int position) {
        // Taps the price of the product at that position; CatalogData.settle runs before any check
        // so that the tap's effects are in place.
        CatalogData.row(products, position).findViewById(R.id.tvPrice).performClick();
        CatalogData.settle();
    }

    @Test
    public void showsCategoriesAndProducts() {
        TabLayout tabs = activity.findViewById(R.id.tabLayoutCategories);
        // There are four category tabs and the second is "Гриль"; row 7 is product 202.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Гриль", tabs.getTabAt(1).getText().toString());
        TextView name = CatalogData.row(products, 7).findViewById(R.id.tvName);
        assertEquals("Куриные крылья", name.getText().toString());
    }

    @Test
    public void quickBuyOfPlainProductAddsItAndTheBarShowsTheCount() {
        // Product 202 has no modifier groups, so one tap adds it and the basket bar appears with
        // "1 товар".
        buy(7);
        assertEquals(1, basket().getRegularProducts().size());
        assertEquals(202, basket().getRegularProducts().get(0).getProductItem().getId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutBasket).getVisibility());
        assertEquals("1 товар", ((TextView) activity.findViewById(R.id.tvBasketCount)).getText().toString());
    }

    @Test
    public void ageRestrictedProductAsksFirst() {
        // Nothing is added until the dialog's positive button is pressed. Confirming adds product
        // 302 and stores that the alert need not be shown again.
        buy(11);
        assertEquals(0, basket().getTotalCount());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CatalogData.settle();
        assertEquals(302, basket().getRegularProducts().get(0).getProductItem().getId());
        assertFalse(UserPrefs.isShowAgeRestrictionAlert(app));
    }

    @Test
    public void productWithModifierGroupsOpensTheProductCard() {
        // Product 101 has modifier groups, so the tap adds nothing and starts ProductActivity. The
        // "product" extra is Gson JSON of the CatalogProduct, read back here to check its id.
        buy(1);
        assertEquals(0, basket().getTotalCount());
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(101, new Gson().fromJson(card.getStringExtra("product"), CatalogProduct.class).getId());
    }

    @Test
    public void promoBannerOpensItsDetails() {
        RecyclerView promos = activity.findViewById(R.id.rvPromo);
        // Tapping the first banner opens a dialog whose tvName carries the promo's title.
        CatalogData.row(promos, 0).performClick();
        CatalogData.settle();
        TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.tvName);
        assertEquals("Скидка 10% по промокоду SHAURMA10", name.getText().toString());
    }

    /**
     * The last four of the six promo banners have no image; the last one's row, reused from the
     * first banner's, shows none.
     */
    @Test
    public void promoWithoutImageShowsNoOtherImage() {
        RecyclerView promos = activity.findViewById(R.id.rvPromo);
        ImageView first = (ImageView) CatalogData.row(promos, 0);
        // Waits until the first banner's image has loaded, so that a reused row would carry a
        // drawable.
        waitFor(() -> first.getDrawable() != null);
        // Binds rows 1 to 4 in turn before row 5, so the last row can be bound in a view reused
        // from an earlier row.
        for (int position = 1; position < 5; position++) {
            CatalogData.row(promos, position);
        }
        assertNull(((ImageView) CatalogData.row(promos, 5)).getDrawable());
    }
}
