/*
 * Tests the order confirmation screen. open puts a fixed order into App's last-order slot, stores
 * the countdown length in UserPrefs and builds OrderDoneActivity. The tests then check the texts
 * built from that order, the emptied basket, the return to MainActivity and the countdown ending
 * in its finish text.
 */
package ru.dalnedor.otf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import ru.dalnedor.otf.core.model.response.CreateOrderResult;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.shaurma1.R;

public class OrderDoneActivityTest extends SessionTest {

    /**
     * Both values are stored before the build, because the checks read the screen right after
     * setup.
     */
    private OrderDoneActivity open(int timerMinutes) {
        App.Companion.setLastOrder(new Gson().fromJson(
                "{\"name\":\"Заказ №7\",\"totalPrice\":560,\"bonusesToCheckout\":28}", CreateOrderResult.class));
        UserPrefs.setOrderTimerMinutes(timerMinutes, app);
        return Robolectric.buildActivity(OrderDoneActivity.class).setup().get();
    }

    private static String text(OrderDoneActivity done, int id) {
        return ((TextView) done.findViewById(id)).getText().toString();
    }

    @Test
    public void placedOrderIsShownAndLeadsBackToAnEmptyCatalogue() {
        OrderDoneActivity done = open(0);
        assertEquals("Заказ №7", text(done, R.id.tvTitle));
        assertEquals("Сумма заказа: 560 ₽", text(done, R.id.tvTotal));
        // 28 comes from bonusesToCheckout in the JSON above.
        assertEquals("Будет начислено: 28 баллов", text(done, R.id.tvBonuses));
        assertEquals(app.getString(R.string.order_done_subtitle), text(done, R.id.tvSubtitle));
        assertEquals(0, basket().getTotalCount());

        done.findViewById(R.id.btnDone).performClick();
        Intent next = shadowOf(done).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Tested as a bit mask, because the intent may carry other flags too.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(done.isFinishing());
    }

    @Test
    public void orderTimerCountsDownToTheFinishText() {
        OrderDoneActivity done = open(1);
        shadowOf(Looper.getMainLooper()).idle();
        // After a one-minute timer has started, the shown time may read 01:00 or 00:xx, hence
        // 0[01].
        assertTrue(text(done, R.id.tvTimer).matches("Заказ будет у вас через 0[01]:\\d\\d"));
        // Two minutes is past the one-minute timer, so the finish text must have replaced the
        // countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(app.getString(R.string.order_timer_finish), text(done, R.id.tvTimer));
    }
}
