/*
 * Reads the status and days left from UserPrefs only; no request is made when the screen opens.
 * Cancelling goes through a confirmation dialog, then the server. Only a confirmed cancel rewrites
 * the stored status to "disabled" and the days to zero. showStatus then redraws from the stores,
 * which hides the cancel button.
 */
package ru.dalnedor.otf;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.basket2.Dialogs;
import ru.dalnedor.otf.checkout.model.SubscriptionRequest;
import ru.dalnedor.otf.core.component.ButtonOTF;
import ru.dalnedor.otf.core.model.response.CommonResult;
import ru.dalnedor.otf.di.ActivityStyleKt;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.shaurma1.R;

/**
 * The user's subscription as UserPrefs holds it ("enabled" is active) and its cancelling with
 * cancelSeasonTicket.
 */
public class SubscriptionStatusActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView statusView;
    private TextView daysView;
    private ButtonOTF cancelButton;

    private void applyTheme() {
        ActivityStyleKt.applyStatusBarColor(this, ColorPrefs.getPrimaryColor(this));
        toolbar.setTitleTextColor(ColorPrefs.getPrimaryTextColor(this));
        toolbar.setBackgroundColor(ColorPrefs.getPrimaryColor(this));
        Drawable arrow = getResources().getDrawable(R.drawable.ic_back);
        arrow.setColorFilter(ColorPrefs.getPrimaryTextColor(this), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(arrow);
        findViewById(R.id.layout).setBackgroundColor(ColorPrefs.getBackgroundColor(this));
        statusView.setTextColor(ColorPrefs.getBackgroundTextColor(this));
        daysView.setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(this));
    }

    /**
     * Days left and the cancel button show only for an active subscription.
     */
    private void showStatus() {
        // Only the exact string "enabled" counts as active; null or any other value shows the
        // inactive text.
        boolean active = "enabled".equals(UserPrefs.getUserSubscriptionStatus(this));
        statusView.setText(active ? R.string.subscription_active : R.string.subscription_inactive);
        // The days text is filled in every case; visibility alone decides whether it shows.
        daysView.setText(getString(R.string.subscription_days_left, UserPrefs.getUserSubscriptionDaysLeft(this)));
        daysView.setVisibility(active ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    private void onCancelClicked(View view) {
        // cancelSubscription runs only from the dialog's confirming button, never straight from
        // the tap.
        Dialogs.showConfirm(this, getString(R.string.subscription_cancel_confirm),
                (dialog, which) -> cancelSubscription(), null, false);
    }

    private void cancelSubscription() {
        // The stored phone tells the server whose subscription is cancelled.
        App.Companion.resolveService()
                .cancelSeasonTicket(new SubscriptionRequest(UserPrefs.getUserPhone(this)))
                .enqueue(new Callback<CommonResult>() {
                    @Override
                    public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                        // The stores change only after the server accepts. On failure the status
                        // and button stay as they were, so the user can try again.
                        if (AppUtils.checkResult(SubscriptionStatusActivity.this, response)) {
                            UserPrefs.setUserSubscriptionStatus("disabled", SubscriptionStatusActivity.this);
                            UserPrefs.setUserSubscriptionDaysLeft(0, SubscriptionStatusActivity.this);
                            // Redraws from the updated stores, hiding the days and the cancel
                            // button.
                            showStatus();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResult> call, Throwable t) {
                        t.printStackTrace();
                        Dialogs.showErrorInfo(SubscriptionStatusActivity.this, t);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_status);

        toolbar = findViewById(R.id.toolbar);
        statusView = findViewById(R.id.tvStatus);
        daysView = findViewById(R.id.tvDaysLeft);
        cancelButton = findViewById(R.id.btnCancel);

        // Comes first because getSupportActionBar, and applyTheme through it, depend on this call.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.subscription_status_title);
        applyTheme();

        cancelButton.setOnClickListener(this::onCancelClicked);
        // Runs after the views are found and the listener is set. The screen is drawn from the
        // stores here and again after each confirmed cancel.
        showStatus();
    }
}
