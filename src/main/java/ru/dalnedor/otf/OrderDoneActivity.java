package ru.dalnedor.otf;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.koin.java.KoinJavaComponent;

import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.checkout.Analytics;
import ru.dalnedor.otf.core.component.ButtonOTF;
import ru.dalnedor.otf.core.model.response.CreateOrderResult;
import ru.dalnedor.otf.di.ActivityStyleKt;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.prefs.LocalizationPrefs;
import ru.dalnedor.otf.prefs.ParamStorage;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.shaurma1.R;

/**
 * The placed order, shown after performOrder (and after a paid online payment). The order is App's
 * lastOrder, the CreateOrderResult that OrderActivity stored. The basket is emptied here, and the
 * button or back leads to the catalogue.
 */
public class OrderDoneActivity extends AppCompatActivity {

    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_done);

        TextView titleView = findViewById(R.id.tvTitle);
        TextView subtitleView = findViewById(R.id.tvSubtitle);
        TextView totalView = findViewById(R.id.tvTotal);
        TextView bonusesView = findViewById(R.id.tvBonuses);
        TextView timerView = findViewById(R.id.tvTimer);
        ButtonOTF doneButton = findViewById(R.id.btnDone);

        // The order is used without a null check, so this screen expects lastOrder to be set
        // before it starts.
        CreateOrderResult order = App.Companion.getLastOrder();
        titleView.setText(order.getName());
        subtitleView.setText(LocalizationPrefs.getOrderDoneSubtitle(this));
        totalView.setText(getString(R.string.order_done_total, AppUtils.formatPrice(order.getTotalPrice())));
        // The bonuses line is only made visible when the order earns more than zero points.
        if (order.getBonusesToCheckout() > 0) {
            bonusesView.setVisibility(View.VISIBLE);
            bonusesView.setText(getString(R.string.order_done_bonuses, AppUtils.formatPoints(order.getBonusesToCheckout())));
        }

        if (ParamStorage.isOrderTimerEnabled(this)) {
            timerView.setVisibility(View.VISIBLE);
            startTimer(timerView, UserPrefs.getOrderTimerMinutes(this));
        }

        applyTheme(titleView, subtitleView, totalView, bonusesView, timerView);

        // The order is logged and the basket emptied once, not again when the screen is recreated.
        if (savedInstanceState == null) {
            KoinJavaComponent.get(Analytics.class).logOrderPlaced(order.getTotalPrice());
            App.Companion.resolveBasket().clear();
        }

        doneButton.setOnClickListener(v -> openCatalog());
    }

    /**
     * Counts down the minutes OrderActivity stored for the chosen time; at the end, or at once when
     * none are left, the timer shows the finish text.
     */
    private void startTimer(TextView timerView, int minutes) {
        // The product is taken in long, so a large minute count cannot overflow int. For example,
        // 15 minutes gives 900 000 ms, with a tick every second.
        timer = new CountDownTimer(minutes * 60_000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division: 125 999 ms left is 125 seconds, shown as 2 minutes and 5
                // seconds.
                long seconds = millisUntilFinished / 1000;
                timerView.setText(getString(R.string.order_done_timer, seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                timerView.setText(LocalizationPrefs.getOrderTimerFinishText(OrderDoneActivity.this));
            }
        };
        timer.start();
    }

    private void applyTheme(TextView title, TextView subtitle, TextView total, TextView bonuses, TextView timer) {
        ActivityStyleKt.applyStatusBarColor(this, ColorPrefs.getBackgroundColor(this));
        findViewById(R.id.layout).setBackgroundColor(ColorPrefs.getBackgroundColor(this));
        title.setTextColor(ColorPrefs.getBackgroundTextColor(this));
        subtitle.setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(this));
        total.setTextColor(ColorPrefs.getBackgroundTextColor(this));
        bonuses.setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(this));
        timer.setTextColor(ColorPrefs.getBackgroundTextColor(this));
    }

    /**
     * CLEAR_TOP closes the order screens above the catalogue, which starts again with the emptied
     * basket.
     */
    private void openCatalog() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Closing this screen as well means neither back nor the catalogue can return to the
        // placed order.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back leads to the catalogue, the same as the button, not to the order screens behind.
        openCatalog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only when the order timer is enabled. Cancelling it stops ticks from
        // writing to a destroyed screen.
        if (timer != null) {
            timer.cancel();
        }
    }
}
