/*
 * Tests ProfileEditActivity against the stub server: a name change travelling to the server, the
 * prefs and the profile header; a blank name being refused; and signing out. Each test stores the
 * user's phone in UserPrefs before the activity is built. serverUser() asks the server directly,
 * so the assertions check what the server kept rather than what the app shows.
 */
package ru.dalnedor.otf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ru.dalnedor.otf.basket.ProfileFragment;
import ru.dalnedor.otf.core.model.request.UserInformationRequest;
import ru.dalnedor.otf.core.model.response.UserInfoResponse;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.shaurma1.R;

/**
 * Profile settings (issue 14) against the backend stand-in, whose data has the user 79990000000.
 */
public class ProfileEditActivityTest extends StubServerTest {

    private static UserInfoResponse serverUser(String phone) throws IOException {
        UserInformationRequest request = new UserInformationRequest();
        request.setUserPhone(phone);
        // A synchronous call through the app's own service; body() is the parsed user record the
        // server holds for that phone.
        return App.Companion.resolveService().fetchUserInformation(request).execute().body();
    }

    @Test
    public void aNewNameReachesTheServerThePrefsAndTheProfileHeader() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        UserPrefs.setUserPhone("79990000000", app);
        // The phone and signed-in flag are stored before the fragment is built, so the profile
        // shows this user.
        UserPrefs.setUserAuthorized(true, app);
        ActivityController<AppCompatActivity> tab = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // ProfileFragment is hosted in a plain AppCompatActivity; commitNow adds it at once rather
        // than on a later looper pass.
        tab.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProfileFragment()).commitNow();
        // Idling lets the menu list lay out its rows, so findViewHolderForAdapterPosition has a
        // view holder at position 2.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) tab.get().findViewById(R.id.rvMenu)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // The intent that menu row 2 started is reused to build ProfileEditActivity, so the screen
        // opens just as the menu opens it.
        Intent settings = shadowOf(tab.get()).getNextStartedActivity();

        ProfileEditActivity activity = Robolectric.buildActivity(ProfileEditActivity.class, settings).setup().get();
        TextView name = activity.findViewById(R.id.editName);
        // The fields fill only once the server's answer has been handled on the main looper, so
        // the test polls until the name arrives.
        waitFor(() -> name.getText().toString().equals("Иван Петров"));
        // The same load also stores the server's bonus balance of 300 in the prefs.
        assertEquals(300f, UserPrefs.getUserBonusBalance(app), 0f);
        assertEquals("ivan@example.com", ((TextView) activity.findViewById(R.id.editEmail)).getText().toString());
        name.setText("Пётр Иванов");
        activity.findViewById(R.id.btnSave).performClick();
        // The activity finishes only after the save has been answered, so waiting for that makes
        // the server checks below valid.
        waitFor(activity::isFinishing);

        assertEquals("Пётр Иванов", serverUser("79990000000").getName());
        // The email was left untouched, so the save must have sent it back unchanged.
        assertEquals("ivan@example.com", serverUser("79990000000").getEmail());
        assertEquals("Пётр Иванов", UserPrefs.getUserName(app));
        // Pausing and resuming the hosting tab refreshes the profile header, which then shows the
        // new name.
        tab.pause().resume();
        assertEquals("Пётр Иванов", ((TextView) tab.get().findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void anEmptyNameIsRefused() throws IOException {
        // A different user, whose email on the server is empty, as the last assertion relies on.
        UserPrefs.setUserPhone("79001000010", RuntimeEnvironment.getApplication());
        ProfileEditActivity activity = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.editEmail)).setText("new@example.com");
        ((TextView) activity.findViewById(R.id.editName)).setText("  ");

        activity.findViewById(R.id.btnSave).performClick();
        // Idling lets the refusal dialog appear.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        // The name pref stays null, and the server email stays empty, so neither the prefs nor the
        // server received anything.
        assertNull(UserPrefs.getUserName(activity));
        assertEquals("", serverUser("79001000010").getEmail());
    }

    @Test
    public void signingOutLeadsToSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        UserPrefs.setCityId(1, app);
        UserPrefs.setProjectId("ru.dalnedor.shaurma1", app);
        UserPrefs.setUserPhone("79990000000", app);
        // A complete stored session: city, project, phone and signed-in flag.
        UserPrefs.setUserAuthorized(true, app);
        ProfileEditActivity activity = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();

        activity.findViewById(R.id.tvSignOut).performClick();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // The restart intent clears the task, so no earlier screen survives signing out.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertFalse(UserPrefs.isUserAuthorized(app));

        // SplashActivity's starts are recorded on the application, not on the activity, so the
        // next one is polled from the application's shadow. The one-element array lets the lambda
        // hand the intent out.
        Robolectric.buildActivity(SplashActivity.class, restart).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // With the signed-in flag cleared, the splash routes to sign-in.
        assertEquals(AuthActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
