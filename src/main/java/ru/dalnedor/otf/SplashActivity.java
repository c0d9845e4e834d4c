package ru.dalnedor.otf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Consumer;

import com.bumptech.glide.Glide;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayDeque;
import java.util.Queue;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.basket2.Dialogs;
import ru.dalnedor.otf.basket2.Repository;
import ru.dalnedor.otf.checkout.api.OtfApi;
import ru.dalnedor.otf.core.model.request.BaseRequest;
import ru.dalnedor.otf.core.model.request.GetOrdersRequest;
import ru.dalnedor.otf.core.model.request.UserInformationRequest;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.prefs.LocalizationPrefs;
import ru.dalnedor.otf.prefs.ParamStorage;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.shaurma1.R;

/**
 * The launcher. Without a city it opens the city list, and without a restaurant of a city that has
 * several the restaurant list; those screens and AuthActivity start it again (new task) after a
 * choice. Otherwise it loads the restaurant's settings, colours, texts, launch images and
 * catalogue, and for a signed-in user the profile and orders, into the stores, one call after
 * another, and opens sign-in (authorization on, the user neither signed in nor skipped) or
 * MainActivity, which gets the extras it was started with.
 */
public class SplashActivity extends AppCompatActivity {

    /** Calls not yet made; each one makes the next when its answer is stored. */
    private final Queue<Runnable> steps = new ArrayDeque<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        findViewById(R.id.layout).setBackgroundColor(ColorPrefs.getBackgroundColor(this));
        showImage(R.id.ivSplash, UserPrefs.getSplashImage(this));
        showImage(R.id.ivTop, UserPrefs.getTopSplashImage(this));
        showImage(R.id.ivBottom, UserPrefs.getBottomSplashImage(this));

        // The catalogue belongs to a restaurant (appID = project id), so the choices come first.
        String projectId = UserPrefs.getProjectId(this);
        // -1 means no city has been chosen.
        if (UserPrefs.getCityId(this) == -1) {
            open(new Intent(this, CityActivity.class));
        } else if ((projectId == null || projectId.isEmpty()) && getIntent().getBooleanExtra("showRestaurants", true)) {
            open(new Intent(this, RestaurantActivity.class));
        } else {
            loadData();
        }
    }

    private void showImage(int viewId, String url) {
        // An empty URL leaves the view as the layout has it.
        if (!url.isEmpty()) {
            Glide.with(this).load(url).into((ImageView) findViewById(viewId));
        }
    }

    private void loadData() {
        OtfApi api = App.Companion.resolveService();
        BaseRequest request = new BaseRequest();
        // Steps run in the order they are queued. Each one starts only after the previous answer
        // is stored. Settings come first, so next() reads ParamStorage after it is filled.
        load(api.fetchControlSettingItems(request), body -> ParamStorage.saveSettings(this, body));
        load(api.fetchAppColor(request), body -> ColorPrefs.applyColors(this, body.getColorScheme()));
        load(api.fetchLocalizationStrings(request), body -> LocalizationPrefs.saveLocalization(this, body));
        load(api.fetchLaunchScreenImage(request), body -> {
            UserPrefs.setTopSplashImage(body.getFirstImgUrl(), this);
            UserPrefs.setBottomSplashImage(body.getSecondImgUrl(), this);
            UserPrefs.setSplashImage(body.getFullscreenImgUrl(), this);
        });
        load(api.fetchMenuItems(request), body -> Repository.setGroups(body.getItems()));
        load(api.fetchModGroupList(request), body -> Repository.setModGroups(body.getModGroups()));
        load(api.fetchModList(request), body -> Repository.setMods(body.getMods()));
        load(api.fetchConstructorItems(request), body -> Repository.setConstructors(body.getItems()));
        load(api.fetchStockItems(request), body -> Repository.setPromos(body.getItems()));
        load(api.fetchRegions(request), body -> Repository.setRegions(body.getRegionsList()));
        load(api.fetchPointSelfDelivery(request), body -> Repository.setPickupPoints(body.getPoints()));
        load(api.fetchPromoItems(request), body -> Repository.setProducts(body.getProductItems()));
        String phone = UserPrefs.getUserPhone(this);
        if (UserPrefs.isUserAuthorized(this)) {
            // What the server knows of the user.
            UserInformationRequest user = new UserInformationRequest();
            user.setUserPhone(phone);
            load(api.fetchUserInformation(user), body -> UserPrefs.saveUserInformation(this, body));
        }
        // Checked separately from sign-in: a stored phone without authorization still loads
        // orders.
        if (phone != null) {
            // The orders a review link looks up, also for a user who ordered without sign-in.
            load(api.fetchPurchasesItems(new GetOrdersRequest(phone)),
                    body -> Repository.setOrders(body.getItems()));
        }
        // Starts the first queued call. The rest follow one by one from the callbacks.
        next();
    }

    /**
     * Queues a call whose answer goes to the store. An error is shown in a dialog whose OK closes
     * the app, since nothing can go on without the data; the calls after it are not made.
     */
    private <T> void load(Call<T> call, Consumer<T> store) {
        // Only queued here. The request is made when next() polls this step.
        steps.add(() -> call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(@NotNull Call<T> call, @NotNull Response<T> response) {
                // When the answer is refused, next() is not called. The chain stops, and neither
                // loaded is set nor a screen opened.
                if (AppUtils.handleResponse(SplashActivity.this, response, true)) {
                    store.accept(response.body());
                    next();
                }
            }

            @Override
            public void onFailure(@NotNull Call<T> call, @NotNull Throwable t) {
                t.printStackTrace();
                // next() is not called here either, so the later steps are never made.
                Dialogs.showError(SplashActivity.this, t, getString(R.string.app_error_sorry));
            }
        }));
    }

    private void next() {
        // Retrofit delivers callbacks on the main thread, so this queue is only touched from one
        // thread.
        if (!steps.isEmpty()) {
            steps.poll().run();
            return;
        }
        // Set only after every step has been stored. SessionCheckActivity sends the user back here
        // while it is false.
        Repository.loaded = true;
        // Sign-in opens only when authorization is enabled and the user has neither signed in nor
        // skipped it.
        if (ParamStorage.isEnabledAuthorization(this) && !UserPrefs.isUserAuthorized(this) && !UserPrefs.isAuthSkipped(this)) {
            open(new Intent(this, AuthActivity.class));
        } else {
            // The extras this screen was launched with pass on to MainActivity.
            open(new Intent(this, MainActivity.class).putExtras(getIntent()));
        }
    }

    private void open(Intent intent) {
        startActivity(intent);
        // Closed so that Back from the next screen does not return to the splash.
        finish();
    }
}
