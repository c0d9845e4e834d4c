/*
 * Checks how Basket.loadFromSnapshot merges a server answer into the session's basket. The answer
 * comes from api.updateBasket for the basket's own request and is then edited. A line the server
 * drops goes, while the other line of the same dish stays as the same object. An unknown product
 * keeps its count and is marked persistent. A cleared basket still takes accessories before any
 * sync.
 */
package ru.dalnedor.otf.basket2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import ru.dalnedor.otf.CatalogData;
import ru.dalnedor.otf.SessionTest;
import ru.dalnedor.otf.core.model.BasketProduct;
import ru.dalnedor.otf.core.model.CatalogProduct;
import ru.dalnedor.otf.core.model.response.BasketResponse;

/**
 * The basket's own rules for the server's answers (the session's basket holds two wings, 202).
 */
public class BasketTest extends SessionTest {
    private final Gson gson = new Gson();

    private BasketResponse serverBasket() throws Exception {
        // Sends the basket's current request and returns the parsed answer; execute() runs the
        // call synchronously.
        return api.updateBasket(basket().toBasketRequest()).execute().body();
    }

    @Test
    public void lineTheServerDropsGoesAloneAndTheOtherLineOfTheDishStays() throws Exception {
        CatalogData.addShawarmaInBothSizes(basket());
        // With the wings at index 0, the two shawarma lines sit at 1 and 2, both in the basket and
        // in the answer.
        CatalogProduct standard = basket().getRegularProducts().get(1).getProductItem();
        BasketResponse answer = serverBasket();
        answer.getProductItems().remove(2); // the "Большая" line

        basket().loadFromSnapshot(answer);

        assertEquals(2, basket().getRegularProducts().size());
        // The standard line keeps its original CatalogProduct instance instead of taking one from
        // the answer.
        assertSame(standard, basket().getRegularProducts().get(1).getProductItem());
    }

    @Test
    public void namelessProductUnknownHereStaysAsTheServerSentIt() throws Exception {
        BasketResponse answer = serverBasket();
        // Id 999 is not in the catalogue, and the JSON gives no name.
        answer.getProductItems().add(gson.fromJson("{\"id\": 999, \"count\": 1, \"modifiers\": []}", BasketProduct.class));

        basket().loadFromSnapshot(answer);

        assertEquals(1, basket().getRegularCountById(999));
        // Index 1, after the wings, is the line built from that bare answer item.
        assertTrue(basket().getRegularProducts().get(1).getProductItem().isPersistent());
    }

    @Test
    public void clearedBasketTakesAccessoriesBeforeItsNextSync() {
        basket().clear();
        assertEquals(0, basket().accessoriesAsMaps().size());
        assertEquals(0, basket().getAccessoryCountById(701));
        basket().addAccessory(new CatalogProduct(gson.fromJson("{\"id\": 701, \"count\": 2}", BasketProduct.class)), 2);
        assertEquals(2, basket().getAccessoryCountById(701));
    }
}
