/*
 * Puts the profile fragment in a bare AppCompatActivity and checks the header built from values
 * stored through UserPrefs, plus the activity that each tappable item starts. AboutFragmentTest
 * uses host as well. Each click is checked at once through getNextStartedActivity, so each check
 * reads the intent from the tap just before it. A tap that starts nothing yields null and fails on
 * getComponent.
 */
package ru.dalnedor.otf.basket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.dalnedor.otf.AddressListActivity;
import ru.dalnedor.otf.BonusesActivity;
import ru.dalnedor.otf.CityActivity;
import ru.dalnedor.otf.OrdersActivity;
import ru.dalnedor.otf.ProfileEditActivity;
import ru.dalnedor.otf.SubscriptionStatusActivity;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.shaurma1.R;

/**
 * The profile tab (P1-P7): its header from the stored user, and the screens its lines open.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * Stops the global Koin context after each test so the next test can start it again.
     */
    @After
    public void stopKoin() {
        GlobalContextExtKt.stopKoin();
    }

    /** The fragment in a plain activity, as a tab of MainActivity shows it. */
    static AppCompatActivity host(Fragment fragment) {
        // A bare activity keeps only the fragment's own views and clicks in play. The fragment
        // fills the content view, and commitNow adds it at once instead of on a later pass.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Idles the main looper so that work the fragment posted while starting has run before
        // callers look up its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(AppCompatActivity activity, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if no
        // view has that id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsNamePhoneAndBalance() {
        Application app = RuntimeEnvironment.getApplication();
        // Stored before the fragment exists, because the header is filled from these values when
        // the fragment opens.
        UserPrefs.setUserName("Иван Петров", app);
        UserPrefs.setUserPhone("79990000000", app);
        UserPrefs.setUserBonusBalance(300f, app);

        AppCompatActivity activity = host(new ProfileFragment());

        assertEquals("Иван Петров", text(activity, R.id.tvName));
        // The 11 raw digits come out as +7 (999) 000-00-00, and the float balance 300 as the whole
        // number "300 баллов".
        assertEquals("+7 (999) 000-00-00", text(activity, R.id.tvPhone));
        assertEquals("300 баллов", text(activity, R.id.tvBalance));
    }

    @Test
    public void headerAndMenuOpenTheirScreens() {
        UserPrefs.setCityId(1, RuntimeEnvironment.getApplication());
        UserPrefs.setCityName("Владивосток", RuntimeEnvironment.getApplication());
        AppCompatActivity activity = host(new ProfileFragment());
        RecyclerView menu = activity.findViewById(R.id.rvMenu);

        activity.findViewById(R.id.tvBalance).performClick();
        assertEquals(BonusesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tvSubscriptionStatus).performClick();
        assertEquals(SubscriptionStatusActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The expected screen for each menu row, in row order. The count check makes sure no row
        // goes untested.
        Class<?>[] screens = {OrdersActivity.class, AddressListActivity.class, ProfileEditActivity.class, CityActivity.class};
        assertEquals(screens.length, menu.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
