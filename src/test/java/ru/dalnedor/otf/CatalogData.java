package ru.dalnedor.otf;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.google.gson.Gson;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import ru.dalnedor.otf.basket2.Basket;
import ru.dalnedor.otf.basket2.Repository;
import ru.dalnedor.otf.checkout.api.OtfApi;
import ru.dalnedor.otf.core.model.CatalogProduct;
import ru.dalnedor.otf.core.model.SimpleModItem;
import ru.dalnedor.otf.core.model.request.BaseRequest;

/**
 * Test support: puts the server's catalogue into Repository as SplashActivity does at start-up,
 * empties it again, puts a dish in the basket in two sizes, finds list rows to click and reads the
 * last dialog.
 */
public final class CatalogData {

    /**
     * Each execute() blocks until the answer arrives. The loaded flag is set only after all five
     * lists are in place.
     */
    public static void load() throws IOException {
        OtfApi api = App.Companion.resolveService();
        Repository.setGroups(api.fetchMenuItems(new BaseRequest()).execute().body().getItems());
        Repository.setModGroups(api.fetchModGroupList(new BaseRequest()).execute().body().getModGroups());
        Repository.setMods(api.fetchModList(new BaseRequest()).execute().body().getMods());
        Repository.setConstructors(api.fetchConstructorItems(new BaseRequest()).execute().body().getItems());
        Repository.setPromos(api.fetchStockItems(new BaseRequest()).execute().body().getItems());
        Repository.loaded = true;
    }

    /**
     * Nulls every list and drops the flag, so the next test starts with an empty catalogue.
     */
    public static void clear() {
        Repository.setGroups(null);
        Repository.setModGroups(null);
        Repository.setMods(null);
        Repository.setConstructors(null);
        Repository.setPromos(null);
        Repository.loaded = false;
    }

    /** Runs the main looper, frames and animations included, for a second. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Text of the dialog shown last (Dialogs builds androidx AlertDialogs). */
    public static String dialogMessage() {
        // A dialog must have been shown already; with none, the lookup fails.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Puts dish 101 in the basket as two product cards, sizes "Стандартная" (11) and "Большая" (12),
     * each a separate product instance as ProductActivity's copy gives.
     */
    public static void addShawarmaInBothSizes(Basket basket) {
        Gson gson = new Gson();
        // Serialising once and parsing once per size gives independent copies. Setting the
        // modifiers on one copy then changes neither the other nor the product in Repository.
        String shawarma = gson.toJson(Repository.getProductFromGroupsById(101));
        for (int size : new int[] {11, 12}) {
            CatalogProduct product = gson.fromJson(shawarma, CatalogProduct.class);
            // One modifier, with count 1, selects the size: 11 or 12.
            product.setSelectedModifiers(List.of(gson.fromJson("{\"id\": " + size + ", \"count\": 1}", SimpleModItem.class)));
            basket.addRegularProduct(product, 1);
        }
    }

    /** The laid-out row at this adapter position, scrolled into view first. */
    public static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so the list is
        // scrolled and settled first.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
