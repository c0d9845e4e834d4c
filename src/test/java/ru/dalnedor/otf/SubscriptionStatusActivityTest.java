/*
 * Walks a subscription cancellation from start to end for the stub server's user 79990000000.
 * First the subscription is bought and paid on the server, and the prefs are set as a successful
 * payment leaves them. Then ProfileFragment is hosted so that its header can be checked before and
 * after. SubscriptionStatusActivity is opened, the cancellation is confirmed in its dialog, and
 * the test checks the screen, the prefs, the header after a resume, and the server's record.
 */
package ru.dalnedor.otf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ru.dalnedor.otf.basket.ProfileFragment;
import ru.dalnedor.otf.checkout.model.SubscriptionRequest;
import ru.dalnedor.otf.core.model.request.BaseRequest;
import ru.dalnedor.otf.core.model.request.UserInformationRequest;
import ru.dalnedor.otf.prefs.ParamStorage;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.shaurma1.R;

/**
 * Subscription status (issue 14): the user 79990000000 of the backend stand-in pays for a
 * subscription, then cancels it on the screen, and the profile header drops its days.
 */
public class SubscriptionStatusActivityTest extends StubServerTest {

    @Test
    public void cancellingEndsTheSubscriptionHereAndOnTheServer() throws Exception {
        String phone = "79990000000";
        String payment = App.Companion.resolveService().saleSeasonTicket(new SubscriptionRequest(phone)).execute().body().getPaymentUrl();
        // The success URL carries the last path segment of the payment URL as pay, which marks the
        // subscription as paid on the server.
        new URL("http://127.0.0.1:" + server.port() + "/payment/sb/success?pay="
                + payment.substring(payment.lastIndexOf('/') + 1)).openStream().close();
        Application app = RuntimeEnvironment.getApplication();
        UserPrefs.setUserPhone(phone, app);
        UserPrefs.setUserAuthorized(true, app);
        // what the subscription payment screen stores on success
        UserPrefs.setUserSubscriptionDaysLeft(30, app);
        UserPrefs.setUserSubscriptionStatus("enabled", app);
        // The server's control settings are stored before the profile and status screens are
        // built.
        ParamStorage.saveSettings(app, App.Companion.resolveService().fetchControlSettingItems(new BaseRequest()).execute().body());
        ActivityController<AppCompatActivity> tab = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // commitNow attaches the fragment at once, so its header view can be looked up on the next
        // line.
        tab.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProfileFragment()).commitNow();
        TextView header = tab.get().findViewById(R.id.tvSubscriptionStatus);
        // The header shows the 30 days stored in the prefs above.
        assertEquals("30 дней абонемента", header.getText().toString());

        SubscriptionStatusActivity activity = Robolectric.buildActivity(SubscriptionStatusActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.tvStatus);
        assertEquals("Абонемент активен", status.getText().toString());
        assertEquals("Осталось дней: 30", ((TextView) activity.findViewById(R.id.tvDaysLeft)).getText().toString());

        activity.findViewById(R.id.btnCancel).performClick();
        // Idling lets the confirmation dialog show; its positive button then confirms the cancel.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The status text changes only after the server's answer is handled, so the test polls for
        // it.
        waitFor(() -> status.getText().toString().equals("Абонемент не оформлен"));

        // Once cancelled, the cancel button is gone, and the prefs hold "disabled" with 0 days.
        assertEquals(View.GONE, activity.findViewById(R.id.btnCancel).getVisibility());
        assertEquals("disabled", UserPrefs.getUserSubscriptionStatus(app));
        assertEquals(0, UserPrefs.getUserSubscriptionDaysLeft(app));
        // Pausing and resuming the tab rereads the prefs, so the header drops its days and ends up
        // empty.
        tab.pause().resume();
        assertEquals("", header.getText().toString());
        UserInformationRequest request = new UserInformationRequest();
        request.setUserPhone(phone);
        // The server's own record shows the cancellation too, not just the app's prefs.
        assertEquals("disabled", App.Companion.resolveService().fetchUserInformation(request).execute().body().getSubscriptionStatus());
    }
}
