/*
 * Tests of where the app goes at start and what it loads. splashRoute() builds SplashActivity and
 * polls the application's recorded starts until one appears. Each test first stores UserPrefs
 * values that pick the route. texts() collects the text of every visible TextView under a view, so
 * screens can be checked by what they show. After each test Repository.loaded and the country are
 * reset, because both are static and would otherwise carry into the next test.
 */
package ru.dalnedor.otf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ru.dalnedor.otf.basket2.Repository;
import ru.dalnedor.otf.checkout.model.SubscriptionRequest;
import ru.dalnedor.otf.core.model.Category;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.prefs.LocalizationPrefs;
import ru.dalnedor.otf.prefs.ParamStorage;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.shaurma1.R;

/**
 * The start: SplashActivity's routes and loading, MainActivity's tabs and SessionCheckActivity's
 * restart.
 */
public class SplashActivityTest extends StubServerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // Left true, the flag would let MainActivity open without data in a later test, which
        // screenWithoutLoadedDataRestartsSplash expects it not to do.
        Repository.loaded = false;
        LocalizationPrefs.setCountry(null);
    }

    /** Starts SplashActivity and waits until it opens the next screen. */
    private static Intent splashRoute() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call to splashRoute sees
        // only the start that follows its own launch.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only shown TextViews are taken, so texts in hidden tabs or gone views are left out.
        // Other views that are not ViewGroups add nothing.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void withoutCityOrRestaurantTheChoiceComesFirst() {
        // With nothing stored, the city choice opens first.
        assertEquals(CityActivity.class.getName(), splashRoute().getComponent().getClassName());

        UserPrefs.setCityId(2, app); // two restaurants, none chosen
        assertEquals(RestaurantActivity.class.getName(), splashRoute().getComponent().getClassName());
    }

    @Test
    public void storedRestaurantLoadsTheDataAndShowsTheCatalog() {
        UserPrefs.setCityId(1, app);
        UserPrefs.setProjectId("ru.dalnedor.shaurma1", app);
        // Skipping sign-in lets the splash go straight to MainActivity once the data has loaded.
        UserPrefs.setAuthSkipped(true, app);

        Intent main = splashRoute();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(Repository.loaded);
        assertEquals("Шаурма", Repository.getGroups().get(0).getName());
        assertEquals("Шаурма классическая", Repository.getGroups().get(0).getProductItems().get(0).getName());
        // The primary colour, the authorization switch and the splash image all come from the
        // server's settings, saved during the same load.
        assertEquals(Color.parseColor("#D32F2F"), ColorPrefs.getPrimaryColor(app));
        assertTrue(ParamStorage.isEnabledAuthorization(app));
        assertTrue(UserPrefs.getTopSplashImage(app).endsWith("/img/launch1.png"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        List<String> shown = texts(activity.findViewById(R.id.container));
        // Every active group's name must appear among the visible texts of the catalogue tab.
        for (Category category : Repository.getActiveGroups()) {
            assertTrue(shown + " lacks " + category.getName(), shown.contains(category.getName()));
        }
        assertTrue(shown.toString(), shown.contains("Шаурма классическая"));
    }

    @Test
    public void signedInUserGetsTheServersBonusesAndSubscription() throws Exception {
        // The subscription is bought on the server, and then the success URL is called with the
        // last path segment of the payment URL as pay. For example, a payment URL ending in "/abc"
        // gives pay=abc, which marks the payment as done.
        String payment = App.Companion.resolveService().saleSeasonTicket(new SubscriptionRequest("79990000000")).execute().body().getPaymentUrl();
        new URL("http://127.0.0.1:" + server.port() + "/payment/sb/success?pay="
                + payment.substring(payment.lastIndexOf('/') + 1)).openStream().close();
        UserPrefs.setCityId(1, app);
        UserPrefs.setProjectId("ru.dalnedor.shaurma1", app);
        UserPrefs.setUserPhone("79990000000", app);
        UserPrefs.setUserAuthorized(true, app);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, splashRoute()).setup().get();
        // The balance and the subscription days come from the server's user record during the
        // splash load.
        assertEquals("300 баллов", ((TextView) main.findViewById(R.id.tvBalance)).getText().toString());
        assertEquals("30 дней абонемента", ((TextView) main.findViewById(R.id.tvSubscriptionStatus)).getText().toString());
    }

    @Test
    public void authorizationOnSendsTheUserToSignIn() {
        UserPrefs.setCityId(1, app);
        // Neither signed in nor skipped; since the server's settings turn authorization on, the
        // splash sends the user to sign-in.
        UserPrefs.setProjectId("ru.dalnedor.shaurma1", app);

        assertEquals(AuthActivity.class.getName(), splashRoute().getComponent().getClassName());
    }

    @Test
    public void screenWithoutLoadedDataRestartsSplash() {
        // Only created: with Repository.loaded false, MainActivity restarts SplashActivity in a
        // cleared task and finishes itself.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabsSwitch() {
        Repository.setGroups(new ArrayList<>());
        // An empty but loaded catalogue keeps MainActivity from restarting the splash.
        Repository.loaded = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.container); // catalogue, basket, profile, about

        activity.openBasket();
        // Opening the basket shows child 1 and hides child 0. Each switch is awaited on the looper
        // before the next check.
        waitFor(() -> tabs.getChildAt(1).isShown());
        assertFalse(tabs.getChildAt(0).isShown());

        activity.selectCatalogTab();
        waitFor(() -> tabs.getChildAt(0).isShown());
        activity.selectBasketTab();
        waitFor(() -> tabs.getChildAt(1).isShown());
    }
}
