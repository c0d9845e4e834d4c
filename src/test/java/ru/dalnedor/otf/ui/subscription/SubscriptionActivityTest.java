/*
 * Drives SubscriptionActivity under Robolectric through its steps (terms page, address form,
 * payment page) while the app's service talks to a local backend server. Setup marks a phone as
 * signed in and clears saved addresses. It then saves the server's control settings through
 * ParamStorage and only then builds the activity, so the activity starts with those settings in
 * place. The helpers flush the main looper, fill the address form, swap in the payment fragment
 * and play the bank's redirect. The tests check the current fragment, the latest dialog's message
 * and what UserPrefs and the server hold afterwards.
 */
package ru.dalnedor.otf.ui.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.dalnedor.otf.App;
import ru.dalnedor.otf.StubServerTest;
import ru.dalnedor.otf.core.model.Address;
import ru.dalnedor.otf.core.model.AuthRequest;
import ru.dalnedor.otf.core.model.CheckSmsCodeRequest;
import ru.dalnedor.otf.core.model.request.BaseRequest;
import ru.dalnedor.otf.core.model.request.UserInformationRequest;
import ru.dalnedor.otf.core.model.response.UserInfoResponse;
import ru.dalnedor.otf.prefs.ParamStorage;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.otf.ui.subscription.address.AddressCheckFragment;
import ru.dalnedor.otf.ui.subscription.payment.SubscriptionPaymentFragment;
import ru.dalnedor.shaurma1.R;

/**
 * The subscription steps against the backend stand-in, for the signed-in user of its data (or a
 * user signed in by SMS code), with the server's settings saved as the app saves them.
 */
public class SubscriptionActivityTest extends StubServerTest {
    /**
     * The same Application is passed to UserPrefs and ParamStorage both when they are written in
     * setup and when they are read in the checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private SubscriptionActivity activity;

    @Before
    public void signedInWithSettings() throws Exception {
        UserPrefs.setUserPhone("79990000000", app);
        UserPrefs.setUserAuthorized(true, app);
        UserPrefs.setAddressList(app, new ArrayList<>());
        // This must run before buildActivity, because the result URLs that redirect() later reads
        // through ParamStorage come from these saved settings.
        ParamStorage.saveSettings(app, App.Companion.resolveService().fetchControlSettingItems(new BaseRequest()).execute().body());
        // setup() takes the activity through create, start and resume, so its views and first
        // fragment exist when each test begins.
        activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
    }

    private Fragment step() {
        // Running the posted main-looper tasks first commits pending fragment transactions, so the
        // lookup sees the step just opened rather than the previous one.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String latestMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Accepts the terms and fills the address form, picking the server's suggestion for the street. */
    private void enterAddress(String typed, String house) {
        activity.findViewById(R.id.btn_accept).performClick();
        step();
        AutoCompleteTextView street = activity.findViewById(R.id.autocomplete_edit_street);
        street.requestFocus();
        street.setText(typed);
        // The adapter is filled only after the street search answer arrives, so showing the
        // dropdown before that would offer nothing to pick.
        waitFor(() -> street.getAdapter().getCount() > 0);
        street.showDropDown();
        step();
        // Selecting row 0 and then performing completion puts the first suggestion into the field,
        // as a tap on it would.
        street.setListSelection(0);
        step();
        street.performCompletion();
        ((TextView) activity.findViewById(R.id.edit_building)).setText(house);
        activity.findViewById(R.id.btn_save).performClick();
    }

    private WebView paymentPage() {
        // commitNow runs the transaction at once, so the fragment's WebView can be found on the
        // next line.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new SubscriptionPaymentFragment()).commitNow();
        WebView web = activity.findViewById(R.id.web_view);
        // The fragment loads its page only once it has a payment URL, so the test waits until some
        // URL has been loaded.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        return web;
    }

    /** The bank's page sends the WebView to the settings' result URL with the payment's token. */
    private void redirect(WebView web, String resultUrl) throws Exception {
        String page = shadowOf(web).getLastLoadedUrl();
        // The token is the last path segment of the payment page: a page ending in /pay/abc gives
        // resultUrl?pay=abc.
        String url = resultUrl + "?pay=" + page.substring(page.lastIndexOf('/') + 1);
        // The Robolectric WebView loads nothing, so the test opens the result URL itself, and the
        // server settles the payment on that request.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        // The app's WebViewClient is then told that the result URL started loading, as it would be
        // after a real redirect, and the looper is idled so its reaction runs.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void acceptingTheTermsOpensTheAddressStep() {
        WebView terms = activity.findViewById(R.id.webView);
        assertEquals("http://auth.menuhub.example/subscription/shaurma1", shadowOf(terms).getLastLoadedUrl());

        activity.findViewById(R.id.btn_accept).performClick();
        assertTrue(step() instanceof AddressCheckFragment);
    }

    @Test
    public void addressInsideTheZoneIsSavedAndGoesToPayment() {
        // The test expects this typed prefix to match a street inside the delivery zone, with
        // house 10 within its range.
        enterAddress("Светл", "10");
        waitFor(() -> step() instanceof SubscriptionPaymentFragment);

        Address saved = UserPrefs.getAddressList(app).get(0);
        assertEquals("улица Светланская", saved.getStreet());
        assertEquals("1", saved.getStreetId());
    }

    @Test
    public void addressOutsideTheZoneAsksBeforeGoingOn() {
        // This address is expected to lie outside the zone, so the app asks before going on
        // instead of moving to payment.
        enterAddress("Русск", "3");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Указанный адрес не входит в нашу область доставки", latestMessage());
        assertTrue(step() instanceof AddressCheckFragment);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button accepts the out-of-zone address, and only then does the payment step
        // open.
        assertTrue(step() instanceof SubscriptionPaymentFragment);
    }

    @Test
    public void emptyStreetIsRefused() {
        activity.findViewById(R.id.btn_accept).performClick();
        step();
        ((TextView) activity.findViewById(R.id.edit_building)).setText("10");
        activity.findViewById(R.id.btn_save).performClick();

        assertEquals("Пожалуйста, введите улицу", latestMessage());
        assertTrue(step() instanceof AddressCheckFragment);
    }

    @Test
    public void paidSubscriptionIsStoredHereAndOnTheServer() throws Exception {
        // A user of its own: the server sells one subscription per user.
        String phone = "79001234567";
        // The first call makes the server keep an SMS code for the phone, and the second sends
        // that code back, which marks the phone as authorized for buying a subscription.
        App.Companion.resolveService().authorizeUser(new AuthRequest(phone)).execute();
        App.Companion.resolveService().checkSmsCode(new CheckSmsCodeRequest(phone, server.smsCode(phone))).execute();
        UserPrefs.setUserPhone(phone, app);

        WebView web = paymentPage();
        // The payment URL handed out by the server points to its own /pay/ page on the port it is
        // listening on.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1:" + server.port() + "/pay/"));
        redirect(web, ParamStorage.getUrlSuccessPaymentSB(app));

        assertEquals("Подписка на услугу «Личный шеф-повар» на 30 дней оформлена", latestMessage());
        // After a successful payment the app stores the subscription's days and status in
        // UserPrefs.
        assertEquals(30, UserPrefs.getUserSubscriptionDaysLeft(app));
        assertEquals("enabled", UserPrefs.getUserSubscriptionStatus(app));
        UserInformationRequest request = new UserInformationRequest();
        request.setUserPhone(phone);
        // Asking the server for the user checks that the subscription was recorded on its side
        // too, not only in the app.
        UserInfoResponse user = App.Companion.resolveService().fetchUserInformation(request).execute().body();
        assertEquals(30, user.getSubscription());
    }

    @Test
    public void paymentRefusedByTheBankIsShown() throws Exception {
        // The fail URL settles the payment with no subscription, so the app shows the bank's
        // refusal and the days left stay 0.
        redirect(paymentPage(), ParamStorage.getUrlFailPaymentSB(app));

        assertEquals("Платёж отклонён банком", latestMessage());
        assertEquals(0, UserPrefs.getUserSubscriptionDaysLeft(app));
    }
}
