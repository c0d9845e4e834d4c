/*
 * Robolectric tests of ProductActivity's modifier groups, run against the stub server's catalogue.
 * Before each test the catalogue is loaded and product 101 is opened. open() takes that product
 * from Repository, passes it to the activity as JSON, and keeps the outer rvGroups list. mods()
 * then reaches into one group row's nested rvMods list, so the tests can click modifier rows by
 * group and position. The catalogue is cleared after each test.
 */
package ru.dalnedor.otf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.basket2.Repository;
import ru.dalnedor.otf.core.model.BasketItem;
import ru.dalnedor.otf.core.model.CatalogProduct;
import ru.dalnedor.shaurma1.R;

/**
 * The product card of "Шаурма классическая" (250): group "Размер" (required radio: Стандартная 0,
 * Большая 80) and "Добавки" (checkboxes, two at most: Сыр 40, Халапеньо 30, Двойное мясо 90).
 */
public class ProductActivityTest extends StubServerTest {

    private Activity activity;
    /**
     * Outer list with one row per modifier group, in card order: position 0 is "Размер" and 1 is
     * "Добавки" for product 101.
     */
    private RecyclerView groups;

    @Before
    public void openCard() throws Exception {
        CatalogData.load();
        open(101);
    }

    private void open(int productId) {
        CatalogProduct product = Repository.getProductFromGroupsById(productId);
        // The activity reads its product from the "product" extra as JSON, so the object
        // Repository holds is serialized with the CatalogProduct type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class)
                .putExtra("product", new Gson().toJson(product, CatalogProduct.class));
        activity = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
        groups = activity.findViewById(R.id.rvGroups);
        // Settled after setup so that the group rows and their nested lists exist before a test
        // looks them up.
        CatalogData.settle();
    }

    @After
    public void clearCatalog() {
        CatalogData.clear();
    }

    private RecyclerView mods(int group) {
        // The nested list of modifiers sits inside the group's row, not in the activity layout
        // itself.
        return CatalogData.row(groups, group).findViewById(R.id.rvMods);
    }

    @Test
    public void requiredGroupLeftEmptyIsRefused() {
        // No size is picked, so the required radio group must block the purchase.
        activity.findViewById(R.id.btnBuy).performClick();
        CatalogData.settle();
        assertEquals("В группе \"Размер\" не выбрано ни одного пункта",
                CatalogData.dialogMessage());
        // A zero count shows that the refused click added nothing to the basket.
        assertEquals(0, App.Companion.resolveBasket().getTotalCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void addsWithModifiersAndTheLinePriceIncludesThem() {
        // Clicking row 1 of group 0 picks "Большая" (+80), and the checkbox of row 0 in group 1
        // ticks "Сыр" (+40).
        CatalogData.row(mods(0), 1).performClick();
        CatalogData.row(mods(1), 0).findViewById(R.id.checkBox).performClick();

        // The buy button already carries the line price before the click: 250 + 80 + 40 = 370,
        // formatted as the app formats prices.
        assertEquals(activity.getString(R.string.add_to_basket, AppUtils.formatPrice(250 + 80 + 40)),
                ((TextView) activity.findViewById(R.id.btnBuy)).getText().toString());

        activity.findViewById(R.id.btnBuy).performClick();
        BasketItem line = App.Companion.resolveBasket().getRegularProducts().get(0);
        assertEquals(2, line.getModifiers().size());
        assertEquals(AppUtils.formatPrice(250 + 80 + 40), line.getTotalPrice());
        // The chosen names are listed size first, each followed by a newline.
        assertEquals("Большая\nСыр\n", line.getModifiersText());
        // A successful add closes the card.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void counterFollowsTheTickedBoxes() {
        int[] boxes = {0, 1, 2, 2, 1, 0};
        // At most two additions are allowed, so the counter shows 2 minus the ticked boxes.
        // Ticking 0, 1, 2 gives 1, 0, -1, and unticking 2, 1, 0 gives 0, 1, 2 again.
        int[] left = {1, 0, -1, 0, 1, 2};
        for (int i = 0; i < boxes.length; i++) {
            CatalogData.row(mods(1), boxes[i]).findViewById(R.id.checkBox).performClick();
            CatalogData.settle();
            TextView counter = CatalogData.row(groups, 1).findViewById(R.id.tvLeftCount);
            assertEquals("Можно выбрать: " + left[i], counter.getText().toString());
        }
    }

    /** "Люля-кебаб" (201) has the group "Соусы": up to three portions in all. */
    @Test
    public void counterShowsHowManySaucesAreLeft() {
        // Replaces the card opened in @Before with product 201.
        open(201);
        for (int left = 3; left >= 0; left--) {
            TextView counter = CatalogData.row(groups, 0).findViewById(R.id.tvLeftCount);
            assertEquals("Можно выбрать: " + left, counter.getText().toString());
            // Each tvInc click adds one portion of the first sauce, and the counter is read before
            // the click, so it goes 3, 2, 1, 0.
            CatalogData.row(mods(0), 0).findViewById(R.id.tvInc).performClick();
            CatalogData.settle();
        }
    }
}
