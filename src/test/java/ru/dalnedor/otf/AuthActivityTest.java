/*
 * Runs AuthActivity through its SMS sign-in flow against the test server: requestCode types the
 * phone and waits for the code step, then tests type or deliver the code the server recorded for
 * PHONE and check UserPrefs and the activities started. Server work is asynchronous, so calls()
 * counts the OkHttp requests still pending and waitFor polls until a condition holds.
 */
package ru.dalnedor.otf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import ru.dalnedor.otf.core.component.MaskedEditTextOTF;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.shaurma1.R;

/**
 * Sign-in by SMS code against the backend stand-in: the phone step, the code step and skipping.
 */
public class AuthActivityTest extends StubServerTest {
    /**
     * Eleven digits starting with 7; requestCode types only the last ten, 9001234567, because the
     * field's mask already shows the +7 prefix and has ten ● slots.
     */
    private static final String PHONE = "79001234567";

    /** Android 14 refuses receivers registered without an export flag; Robolectric does so only when asked. */
    @BeforeClass
    public static void validateReceiverFlags() {
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
    }

    @AfterClass
    public static void stopValidatingReceiverFlags() {
        System.clearProperty("robolectric.validateReceiverExportFlags");
    }

    /**
     * JUnit makes a new instance per test, so every test gets a fresh resumed activity, built
     * after validateReceiverFlags has set the property.
     */
    private final AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
    private final MaskedEditTextOTF field = activity.findViewById(R.id.editText);

    /** Types digits one by one at the cursor, as the keyboard does. */
    private void type(String digits) {
        for (char c : digits.toCharArray()) {
            // Each digit goes in at the current selection end, so it lands wherever the mask's
            // handling left the cursor.
            field.getText().insert(field.getSelectionEnd(), String.valueOf(c));
        }
    }

    private void requestCode() {
        type(PHONE.substring(1));
        activity.findViewById(R.id.tvNext).performClick();
        // Both conditions are needed: the visible back button shows the code step is on screen,
        // and zero pending calls shows the server has answered, so a code has been recorded.
        waitFor(() -> activity.findViewById(R.id.tvBack).getVisibility() == View.VISIBLE && calls() == 0);
    }

    /** Requests to the server not finished yet. */
    private static int calls() {
        // Running plus queued calls of the dispatcher of the OkHttpClient that Koin provides.
        Dispatcher dispatcher = KoinJavaComponent.get(OkHttpClient.class).dispatcher();
        return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null until a dialog has been shown, which lets waitFor poll on it.
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private Intent nextSplash() {
        Intent intent;
        // Drains started intents in order, skipping any that are not SplashActivity; returns null
        // when none is left.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(SplashActivity.class.getName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void typedPhoneGetsCodeAndCodeStep() {
        requestCode();
        assertNotNull(server.smsCode(PHONE));
        assertEquals("Введите код из смс", ((TextView) activity.findViewById(R.id.tvHint)).getText().toString());
        assertEquals("●●●●●", field.getText().toString());
    }

    @Test
    public void codeFromSmsSignsInAndRestartsSplash() {
        requestCode();
        // No button is tapped: entering the full code is what the test expects to start sign-in.
        type(server.smsCode(PHONE));
        waitFor(() -> UserPrefs.isUserAuthorized(activity));
        assertEquals(PHONE, UserPrefs.getUserPhone(activity));
        Intent intent = nextSplash();
        assertNotNull(intent);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void codeFromPlayServicesSmsSignsIn() {
        requestCode();
        Intent consent = new Intent("com.google.android.gms.auth.api.phone.USER_CONSENT");
        // A successful SMS_RETRIEVED broadcast carrying a consent intent; the activity should
        // start that intent, and its OK result carries an SMS text from which the code is read.
        activity.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent), SmsRetriever.SEND_PERMISSION);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(consent, shadowOf(activity).getNextStartedActivity());
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK,
                new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Ваш код: " + server.smsCode(PHONE)));
        waitFor(() -> UserPrefs.isUserAuthorized(activity));
    }

    @Test
    public void wrongCodeShowsServersMessage() {
        requestCode();
        String code = server.smsCode(PHONE);
        // Always differs from the real code: "54321" is used only when the real one is "12345".
        type(code.equals("12345") ? "54321" : "12345");
        waitFor(() -> dialogMessage() != null);
        assertEquals("Неверный код", dialogMessage());
        assertFalse(UserPrefs.isUserAuthorized(activity));
    }

    @Test
    public void emptyPhoneIsRefusedWithoutServerCall() {
        activity.findViewById(R.id.tvNext).performClick();
        assertEquals("Проверьте правильность номера", dialogMessage());
        // The refusal happens before any request, so nothing is pending and the phone step stays,
        // back button hidden.
        assertEquals(0, calls());
        assertEquals(View.GONE, activity.findViewById(R.id.tvBack).getVisibility());
    }

    @Test
    public void backReturnsToPhoneStep() {
        requestCode();
        activity.findViewById(R.id.tvBack).performClick();
        assertEquals("Введите номер телефона", ((TextView) activity.findViewById(R.id.tvHint)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tvBack).getVisibility());
        // Back clears the field to the empty phone mask.
        assertEquals("+7 (●●●) ●●●–●●–●●", field.getText().toString());
        assertEquals(0, calls());
    }

    @Test
    public void skipSetsFlagAndRestartsSplash() {
        activity.findViewById(R.id.tvSkipAuth).performClick();
        assertTrue(UserPrefs.isAuthSkipped(activity));
        assertNotNull(nextSplash());
    }
}
