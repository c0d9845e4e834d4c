/*
 * Tests the checkout screen and the payment screen it leads to, against the server reached through
 * SessionTest's api. open stores a list of addresses in UserPrefs and builds OrderActivity for
 * delivery type 0 into the shared order field, and each test then taps address and payment rows,
 * the bonus slider and the done button. placeOrder presses done, confirms a warning dialog when
 * one is shown, and waits for the activity the screen starts next. Results are read from view
 * texts, the basket, UserPrefs and the server's own answers. The payment tests build
 * PaymentActivity from the intent placeOrder returns and feed its result code back into the order
 * screen.
 */
package ru.dalnedor.otf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import ru.dalnedor.otf.basket2.Repository;
import ru.dalnedor.otf.core.component.MaskedEditTextOTF;
import ru.dalnedor.otf.core.model.Address;
import ru.dalnedor.otf.core.model.PaymentType;
import ru.dalnedor.otf.core.model.request.UserInformationRequest;
import ru.dalnedor.otf.prefs.ParamStorage;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.shaurma1.R;

/**
 * Checkout (jobs O1-O13) against the backend stand-in, with the payment screen it leads to.
 */
public class OrderActivityTest extends SessionTest {
    /**
     * Set by open; every test calls open before touching it.
     */
    private OrderActivity order;

    /**
     * The addresses are stored before the activity is built, so the screen starts with them; with
     * no streets an empty list is stored.
     */
    private void open(String... streets) {
        List<Address> list = new ArrayList<>();
        for (String street : streets) {
            Address address = new Address();
            // The id is the list size before the add, so the first street gets id 0 and the second
            // id 1.
            address.setId(list.size());
            address.setStreet(street);
            address.setHome("10");
            list.add(address);
        }
        UserPrefs.setAddressList(app, list);
        order = Robolectric.buildActivity(OrderActivity.class,
                new Intent(app, OrderActivity.class).putExtra("delivery_type", 0)).setup().get();
        // Called with a condition that already holds, only for the waiting waitFor does before it
        // checks.
        waitFor(() -> true);
    }

    private String text(int id) {
        return ((TextView) order.findViewById(id)).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that has no view holder, so this
     * throws if the row is not laid out.
     */
    private View row(int listId, int position) {
        return ((RecyclerView) order.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Places the order, confirming the working-hours warning if the chosen time needs it. */
    private Intent placeOrder() {
        // A first press may only raise the working-hours warning; confirming it lets the order go
        // on.
        order.findViewById(R.id.btnDone).performClick();
        if (shownMessage() != null) {
            confirm();
        }
        // A one-element array, because the lambda may only capture an effectively final local; the
        // assignment inside the condition keeps the intent it finds.
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off Robolectric's queue, so it is null until the
        // screen starts something.
        waitFor(() -> (next[0] = shadowOf(order).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void totalsAreTheServers() {
        // Product 202 is added before open, so the screen opens with it in the basket.
        basket().addRegularProduct(Repository.getProductFromGroupsById(202), 1);
        open("улица Светланская");
        // The total is waited for until it reads 840 ₽, against 560 ₽ in the tests that add
        // nothing.
        waitFor(() -> text(R.id.tvCost).equals("840 ₽"));
        assertEquals("Оформить заказ на 840 ₽", text(R.id.btnDone));
    }

    @Test
    public void tappedAddressIsTheDeliveryAddress() {
        open("улица Светланская", "улица Фокина");
        // Row 1 is the second address, id 1, so the basket must hold its street.
        row(R.id.rvAddresses, 1).performClick();
        assertEquals("улица Фокина", basket().getDeliveryAddress().getStreet());
    }

    @Test
    public void editedAddressListIsUploaded() throws Exception {
        open("улица Светланская");
        // The edit button starts an editor whose address extra carries the row's street.
        row(R.id.rvAddresses, 0).findViewById(R.id.ivEdit).performClick();
        Intent edit = shadowOf(order).getNextStartedActivity();
        assertTrue(edit.getStringExtra("address").contains("улица Светланская"));
        // The editor's OK result is fed back with no data, which must make the screen upload its
        // address list.
        shadowOf(order).receiveResult(edit, Activity.RESULT_OK, null);
        UserInformationRequest request = new UserInformationRequest();
        request.setUserPhone("79990000000");
        // The server's list for the session phone is polled until it holds the one address.
        waitFor(() -> {
            try {
                return api.getDeliveryAddress(request).execute().body().getAddressList().size() == 1;
            } catch (java.io.IOException e) {
                // The lambda cannot throw a checked exception, so a network failure is turned into
                // a test failure.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void onlinePaymentAsksToPay() {
        open();
        // With no address stored the screen still lists four payment methods.
        assertEquals(4, ((RecyclerView) order.findViewById(R.id.rvPaymentMethods)).getAdapter().getItemCount());
        // Row 1 is the online method; the button then asks to pay the 560 ₽ total instead of
        // placing the order.
        row(R.id.rvPaymentMethods, 1).performClick();
        assertEquals("Оплатить 560 ₽", text(R.id.btnDone));
    }

    @Test
    public void bonusesAreCappedAndTakenOffTheTotal() {
        UserPrefs.setUserBonusBalance(300, app);
        open();
        SeekBar bonuses = order.findViewById(R.id.seekBarBonuses);
        // The slider's maximum, 168, is below the 300 balance and is 30% of the 560 total.
        assertEquals(168, bonuses.getMax());
        bonuses.setProgress(100);
        assertEquals("100 Б", text(R.id.tvBonusesUse));
        // 560 - 100 = 460: the spent bonuses are taken off the total on the button.
        assertEquals("Оформить заказ на 460 ₽", text(R.id.btnDone));
    }

    @Test
    public void orderButtonComesBackWhenBonusesNoLongerPayAll() throws Exception {
        UserPrefs.setUserBonusBalance(1000, app);
        // Raising the bonus share to 100% lets the 1000 balance cover the whole total.
        settings("maxBonusPercent", 100);
        open();
        SeekBar bonuses = order.findViewById(R.id.seekBarBonuses);
        bonuses.setProgress(bonuses.getMax());
        // At the maximum the bonuses pay everything and the done button is disabled.
        assertFalse(order.findViewById(R.id.btnDone).isEnabled());
        bonuses.setProgress(100);
        assertTrue(order.findViewById(R.id.btnDone).isEnabled());
    }

    @Test
    public void bonusesLeftAfterAnOrderAreTheServers() throws Exception {
        UserInformationRequest user = new UserInformationRequest();
        user.setUserPhone("79990000000");
        // The balance is taken from the server and copied into UserPrefs, so the screen starts
        // from the server's value.
        float before = api.fetchUserInformation(user).execute().body().getBonuses();
        UserPrefs.setUserBonusBalance(before, app);
        open("улица Светланская");
        ((SeekBar) order.findViewById(R.id.seekBarBonuses)).setProgress(150);
        placeOrder();
        float after = api.fetchUserInformation(user).execute().body().getBonuses();
        assertTrue(after < before);
        // The stored balance is polled until it equals the server's lower value exactly.
        waitFor(() -> UserPrefs.getUserBonusBalance(app) == after);
    }

    @Test
    public void bonusRulesOpen() {
        UserPrefs.setUserBonusBalance(300, app);
        open();
        order.findViewById(R.id.tvBalanceCount).performClick();
        assertEquals(BonusesActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void giftSwitchShowsRecipientFields() {
        open();
        assertEquals(View.VISIBLE, order.findViewById(R.id.layoutGift).getVisibility());
        order.findViewById(R.id.switchGift).performClick();
        assertEquals(View.VISIBLE, order.findViewById(R.id.layoutDestination).getVisibility());
    }

    @Test
    public void orderWithoutConfirmationInCashNeedsTheChange() throws Exception {
        // The server setting must be on for the switch to be offered.
        settings("acceptOrderWithoutConfirmation", true);
        open("улица Светланская");
        order.findViewById(R.id.switchOrderWithoutConfirmationEnabled).performClick();
        order.findViewById(R.id.btnDone).performClick();
        // A cash order without confirmation first asks for the change; the message names the
        // no-change option.
        assertTrue(shownMessage().contains("Без сдачи"));
        confirm();

        // A typed sum stays the choice when a tap on the chosen cash row redraws the list.
        ((TextView) row(R.id.rvPaymentMethods, 0).findViewById(R.id.editOdd)).setText("1000");
        row(R.id.rvPaymentMethods, 0).performClick();
        waitFor(() -> true);
        assertEquals(OrderDoneActivity.class.getName(), placeOrder().getComponent().getClassName());
    }

    @Test
    public void contactDataComeFromTheProfile() {
        open();
        assertEquals("Иван", text(R.id.editName));
        assertEquals("9990000000", ((MaskedEditTextOTF) order.findViewById(R.id.editPhone)).getRawText());
        assertFalse(order.findViewById(R.id.editPhone).isEnabled());
    }

    @Test
    public void orderWithoutNameIsRefused() {
        open("улица Светланская");
        ((TextView) order.findViewById(R.id.editName)).setText("");
        order.findViewById(R.id.btnDone).performClick();
        assertEquals("Пожалуйста, укажите имя", shownMessage());
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    @Test
    public void orderOutsideWorkingHoursWaitsForConfirmation() {
        open("улица Светланская");
        // 09:00 is before the 10:00 opening given in the message.
        order.onString("09:00");
        order.findViewById(R.id.btnDone).performClick();
        assertEquals("Мы принимаем заказы с 10:00 до 23:00", shownMessage());
        // The first press only warns and starts nothing.
        assertNull(shadowOf(order).getNextStartedActivity());
        // placeOrder presses again, confirms the same warning and reaches the done screen, so the
        // warning can be overridden.
        assertEquals(OrderDoneActivity.class.getName(), placeOrder().getComponent().getClassName());
    }

    @Test
    public void refusedOrderCanBeSentAgain() {
        // This address lies outside the delivery zone, so the server refuses the order.
        open("улица Русская");
        order.findViewById(R.id.btnDone).performClick();
        if (shownMessage() != null) {
            confirm();
        }
        // The server's refusal is waited for; afterwards the button must take a new press.
        waitFor(() -> "Адрес не входит в зону доставки".equals(shownMessage()));
        assertTrue(order.findViewById(R.id.btnDone).isClickable());
    }

    @Test
    public void nearestTimeAfter23IsOutsideWorkingHours() {
        // The default time zone is moved so that local time is 23:xx at the moment of the test.
        int utcHour = Instant.now().atZone(ZoneOffset.UTC).getHour();
        // Hours needed to reach 23 local time: at 05 UTC it gives (23 - 5 + 24) % 24 = 18, and at
        // 20 UTC it gives 3.
        int offset = (23 - utcHour + 24) % 24;
        TimeZone saved = TimeZone.getDefault();
        // Offsets above 12 are taken the other way round, so 18 becomes UTC-6 and 05 UTC reads as
        // 23 local time; every zone used lies between UTC-11 and UTC+12.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 12 ? offset - 24 : offset)));
        try {
            open("улица Светланская");
            order.findViewById(R.id.btnDone).performClick();
            assertEquals("Мы принимаем заказы с 10:00 до 23:00", shownMessage());
        } finally {
            // Restored in finally, so no later test runs in the shifted zone.
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void userWithBasketAddsAddressAndPlacesCashOrder() {
        open();
        order.findViewById(R.id.tvAddAddress).performClick();
        Intent add = shadowOf(order).getNextStartedActivity();
        // The address editor is built from the intent the order screen started.
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, add).setup().get();
        AddressActivityTest.pickStreet(address, "Светл");
        ((TextView) address.findViewById(R.id.editBuilding)).setText("10");
        address.findViewById(R.id.tvSave).performClick();
        // The editor's own result code is handed back to the order screen, as Android would do.
        shadowOf(order).receiveResult(add, shadowOf(address).getResultCode(), null);
        order.findViewById(R.id.layoutTime).performClick();
        // Saving the time dialog without a change keeps its first time, which must show as HH:MM.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).performClick();
        assertTrue(text(R.id.tvTime).matches("\\d\\d:\\d\\d"));
        // The no-change button on the cash row settles the change question before the order is
        // placed.
        row(R.id.rvPaymentMethods, 0).findViewById(R.id.btnNoOdd).performClick();

        OrderDoneActivity done = Robolectric.buildActivity(OrderDoneActivity.class, placeOrder()).setup().get();
        // The done screen's title must match the name of the order the server created.
        assertTrue(App.Companion.getLastOrder().getName().startsWith("Заказ №"));
        assertEquals(App.Companion.getLastOrder().getName(), ((TextView) done.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Сумма заказа: 560 ₽", ((TextView) done.findViewById(R.id.tvTotal)).getText().toString());
    }

    @Test
    public void orderPaidOnlineEndsOnOrderDone() {
        open("улица Светланская");
        row(R.id.rvPaymentMethods, 1).performClick();
        Intent pay = placeOrder();
        // Method 1 is the online row tapped above.
        assertEquals(1, pay.getIntExtra("paymentMethod", -1));
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        WebView page = payment.findViewById(R.id.webView);
        // The payment screen must load the very page URL passed in the intent.
        assertEquals(pay.getStringExtra("urlPaymentPage"), shadowOf(page).getLastLoadedUrl());
        // Simulating a page start at the success URL, with a query added, must close the payment
        // screen.
        shadowOf(page).getWebViewClient().onPageStarted(page, ParamStorage.getUrlSuccessPaymentSB(app) + "?pay=1", null);
        assertTrue(payment.isFinishing());
        shadowOf(order).receiveResult(pay, shadowOf(payment).getResultCode(), null);
        assertEquals(OrderDoneActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedPaymentIsShownAndNotPaid() {
        // Built directly with a local page URL and the ordinal of ONLINE_YANDEX.
        Intent pay = new Intent(app, PaymentActivity.class).putExtra("urlPaymentPage", "http://127.0.0.1/pay/1")
                .putExtra("paymentMethod", PaymentType.ONLINE_YANDEX.ordinal());
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        WebView page = payment.findViewById(R.id.webView);
        // A page start at the failure URL must show the bank's refusal and hide the page.
        shadowOf(page).getWebViewClient().onPageStarted(page, ParamStorage.getUrlFailPaymentYa(app) + "?pay=1", null);
        assertEquals("Платёж отклонён банком", shownMessage());
        assertEquals(View.GONE, page.getVisibility());
        confirm();
        assertTrue(payment.isFinishing());
        // Confirming the message closes the screen with RESULT_CANCELED, so the order screen does
        // not treat it as paid.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payment).getResultCode());
    }

    @Test
    public void homeLeaves() {
        open();
        order.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(order.isFinishing());
    }
}
