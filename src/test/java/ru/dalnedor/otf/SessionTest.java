package ru.dalnedor.otf;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.dalnedor.otf.basket2.Basket;
import ru.dalnedor.otf.basket2.Repository;
import ru.dalnedor.otf.checkout.api.OtfApi;
import ru.dalnedor.otf.core.model.request.BaseRequest;
import ru.dalnedor.otf.prefs.ParamStorage;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.otf.response.AppParametersResponse;

/**
 * The state a loaded session has when the checkout screens open: the server's settings and menu,
 * a signed-in user and two «Куриные крылья» (280 each) in the basket, refreshed by the server as
 * the basket tab does.
 */
public abstract class SessionTest extends StubServerTest {
    protected Application app;
    protected OtfApi api;

    @Before
    public void loadSession() throws IOException {
        app = RuntimeEnvironment.getApplication();
        api = App.Companion.resolveService();
        settings(null, false);
        Repository.setGroups(api.fetchMenuItems(new BaseRequest()).execute().body().getItems());
        Repository.loaded = true;
        basket().addRegularProduct(Repository.getProductFromGroupsById(202), 2);
        basket().loadFromSnapshot(api.updateBasket(basket().toBasketRequest()).execute().body());
        UserPrefs.setUserName("Иван", app);
        UserPrefs.setUserPhone("79990000000", app);
        UserPrefs.setUserAuthorized(true, app);
    }

    @After
    public void resetRepository() {
        Repository.loaded = false;
        Repository.setGroups(null);
    }

    protected static Basket basket() {
        return App.Companion.resolveBasket();
    }

    /** Saves the server's settings, with the setting key changed when key is not null. */
    protected void settings(String key, Object value) throws IOException {
        Gson gson = KoinJavaComponent.get(Gson.class);
        JsonObject json = gson.toJsonTree(api.fetchControlSettingItems(new BaseRequest()).execute().body()).getAsJsonObject();
        if (key != null) {
            json.add(key, gson.toJsonTree(value));
        }
        ParamStorage.saveSettings(app, gson.fromJson(json, AppParametersResponse.class));
    }

    /** The message of the dialog shown last, or null when none is showing. */
    protected static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
