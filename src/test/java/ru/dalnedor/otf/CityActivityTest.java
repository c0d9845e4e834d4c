/*
 * Tests the city and restaurant choice screens against the server's city list. openCities builds
 * CityActivity and waits for its three cities, then each test clicks or filters rows and checks
 * what UserPrefs holds and which activity is started next. A city with one restaurant stores the
 * city and project and goes straight to SplashActivity. A city with two stores only the city and
 * leaves the project to RestaurantActivity. UserPrefs outlives a test, so resetPrefs clears the
 * four values a test can write.
 */
package ru.dalnedor.otf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.shaurma1.R;

/**
 * Choosing a city (CityActivity) and a restaurant (RestaurantActivity) against the server's city list.
 */
public class CityActivityTest extends StubServerTest {

    /**
     * Context passed to every UserPrefs call in these tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets the city id back to -1, the value the disabled-city test reads as nothing stored, and
     * clears the names and project, so no test sees a choice left by another.
     */
    @After
    public void resetPrefs() {
        UserPrefs.setCityId(-1, app);
        UserPrefs.setCityName(null, app);
        UserPrefs.setProjectId(null, app);
        UserPrefs.setRestaurantName(null, app);
    }

    private CityActivity openCities() {
        CityActivity activity = Robolectric.buildActivity(CityActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvCities);
        // The row count is waited for rather than read once; with three rows, positions 0 to 2 are
        // valid in every test that uses this helper.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        return activity;
    }

    private static String rowName(RecyclerView list, int position) {
        return ((TextView) CatalogData.row(list, position).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void showsTheServersCities() {
        RecyclerView list = openCities().findViewById(R.id.rvCities);
        assertEquals("Владивосток", rowName(list, 0));
        assertEquals("Находка", rowName(list, 2));
    }

    @Test
    public void searchThatMatchesNothingEmptiesTheList() {
        CityActivity activity = openCities();
        RecyclerView list = activity.findViewById(R.id.rvCities);
        ((EditText) activity.findViewById(R.id.editSearch)).setText("Москва");
        // No city in the list matches this text, so the filtered list must fall to zero rows; the
        // count is polled with waitFor, not asserted once.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void disabledCityShowsItsMessageAndStoresNothing() {
        CityActivity activity = openCities();
        // Row 2, Находка, is the disabled city; settle runs before the dialog text is read.
        CatalogData.row(activity.findViewById(R.id.rvCities), 2).performClick();
        CatalogData.settle();
        assertEquals("В этом городе доставка временно не работает",
                CatalogData.dialogMessage());
        // The id still holds the -1 from resetPrefs and no screen was started, so the click stored
        // and opened nothing.
        assertEquals(-1, UserPrefs.getCityId(app));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void oneRestaurantCityStoresCityAndProjectAndRestartsSplash() {
        CityActivity activity = openCities();
        CatalogData.row(activity.findViewById(R.id.rvCities), 0).performClick();

        assertEquals(1, UserPrefs.getCityId(app));
        assertEquals("Владивосток", UserPrefs.getCityName(app));
        assertEquals("ru.dalnedor.shaurma1", UserPrefs.getProjectId(app));
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // Tested as a bit mask, because the intent may carry other flags as well.
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The default given is true, so this passes only when the extra is present and false.
        assertFalse(splash.getBooleanExtra("showRestaurants", true));
    }

    @Test
    public void twoRestaurantCityThenRestaurantChoiceStoresProjectAndName() {
        CityActivity cities = openCities();
        CatalogData.row(cities.findViewById(R.id.rvCities), 1).performClick();
        assertEquals(2, UserPrefs.getCityId(app));
        // With two restaurants the project stays unset until one is picked.
        assertNull(UserPrefs.getProjectId(app));
        assertFalse(shadowOf(cities).getNextStartedActivity().hasExtra("showRestaurants"));

        // Robolectric does not launch a started activity, so the restaurant screen is built here
        // by hand.
        RestaurantActivity restaurants = Robolectric.buildActivity(RestaurantActivity.class).setup().get();
        RecyclerView list = restaurants.findViewById(R.id.rvRestaurants);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Шаурма №1 на Ленина", rowName(list, 0));
        // Row 1 is the second restaurant, whose project and name must then be stored.
        CatalogData.row(list, 1).performClick();

        assertEquals("ru.dalnedor.shaurma3", UserPrefs.getProjectId(app));
        assertEquals("Шаурма №1 на Карла Маркса", UserPrefs.getRestaurantName(app));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(restaurants).getNextStartedActivity().getComponent().getClassName());
    }
}
