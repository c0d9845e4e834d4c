/*
 * Shows the user's bonus balance and how bonuses are earned and spent, as a draggable sheet over a
 * dimmed backdrop. The bonuses layout is inflated into a stub inside a shared sheet layout.
 * Descriptions come from `LocalizationPrefs`, and when empty they fall back to string resources
 * filled with percentages from `ParamStorage`. Touch handling lets the user drag the sheet down,
 * and a release past a threshold slides it away and finishes the activity.
 */
package ru.dalnedor.otf;

import android.animation.Animator;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.prefs.LocalizationPrefs;
import ru.dalnedor.otf.prefs.ParamStorage;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.shaurma1.R;

public class BonusesActivity extends SessionCheckActivity {

    private FrameLayout rootLayout;
    private ConstraintLayout titleLayout;
    private LinearLayout sheetLayout;
    private TextView titleText;
    /**
     * Last computed sheet top during a drag; read on release to decide whether to dismiss.
     */
    private float dragOffset = 0;
    /**
     * Distance from the sheet's top to the finger at touch-down, so the sheet keeps that offset
     * while moving.
     */
    private float dragStartY;

    private void applyTheme() {
        if (!AppUtils.isDarkColor(ColorPrefs.getPrimaryColor(this))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // Lets the window extend under the system bars so the backdrop covers the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        int darkPrimaryColor = AppUtils.darkenColor(ColorPrefs.getPrimaryColor(this));
        rootLayout.setBackgroundColor(AppUtils.withAlpha(darkPrimaryColor));
        ViewCompat.setBackgroundTintList(titleLayout, ColorStateList.valueOf(ColorPrefs.getPrimaryColor(this)));
        titleText.setTextColor(ColorPrefs.getPrimaryTextColor(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is locked on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // отключаем детект экрана в портретный режим
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_sheet);

        // The stub must be inflated before the bonus views below can be found.
        ViewStub stub = findViewById(R.id.viewStub);
        stub.setLayoutResource(R.layout.activity_bonuses);
        stub.inflate();

        titleText = findViewById(R.id.tvTitle);
        TextView howToGetDescription = findViewById(R.id.tvHowToGetBonusesDescription);
        TextView howToSpendDescription = findViewById(R.id.tvHowToSpendBonusesDescription);

        rootLayout = findViewById(R.id.layout);
        titleLayout = findViewById(R.id.layoutTitle);
        sheetLayout = findViewById(R.id.layoutSheet);
        FloatingActionButton closeButton = findViewById(R.id.btnClose);

        String howToGet = LocalizationPrefs.getHowToGetBonusDescription(this);
        String howToSpend = LocalizationPrefs.getHowToSpendBonusDescription(this);

        titleText.setText(AppUtils.formatPoints(UserPrefs.getUserBonusBalance(this)) + "\nна вашем бонусном счёте");

        int bonusPercent = ParamStorage.getBonusPercent(this);

        // With no configured text, a positive bonus percent fills the resource template; zero or
        // less uses a fixed sentence.
        if (howToGet == null || howToGet.isEmpty()) {
            if (bonusPercent > 0) {
                howToGet = getString(R.string.bonuses_how_to_get_description, ParamStorage.getBonusPercent(this));
            } else {
                howToGet = "Мы начисляем баллы на ваш счёт при каждом заказе";
            }
        }

        howToGetDescription.setText(howToGet);

        // The spend text falls back to the template with the maximum bonus percent.
        if (howToSpend == null || howToSpend.isEmpty()) {
            howToSpend = getString(R.string.bonuses_how_to_spend_description, ParamStorage.getMaxBonusPercent(this));
        }

        howToSpendDescription.setText(howToSpend);

        applyTheme();

        closeButton.setOnClickListener(this::onCloseClicked);

        // Resting top position of the sheet, and the highest point it may be dragged to.
        float topOffset = getResources().getDimension(R.dimen.sheet_expanded_margin);
        sheetLayout.setOnTouchListener((view, motionEvent) -> onSheetTouch(topOffset, view, motionEvent));
    }

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * Raw Y is used so positions do not shift as the sheet moves. Example: topOffset 100, touch at
     * 300 gives dragStartY 200; moving to 650 sets dragOffset 450 and the sheet top 450; release
     * then dismisses because 450 > 400. The threshold compares the sheet's top position, not the
     * distance dragged. Returning true keeps MOVE and UP events coming.
     */
    private boolean onSheetTouch(float topOffset, View view, MotionEvent motionEvent) {
        final int Y = (int) motionEvent.getRawY();
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                dragStartY = Y - sheetLayout.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (dragOffset > 400) {
                    sheetLayout.animate().translationYBy(sheetLayout.getHeight()).setDuration(300).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            BonusesActivity.this.finish();
                            // Suppresses the exit animation, since the sheet has already slid
                            // away.
                            BonusesActivity.this.overridePendingTransition(0, 0);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                } else {
                    // Below the threshold, the sheet snaps back to its resting position.
                    sheetLayout.setY(topOffset);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset = Y - dragStartY;
                // Positions above topOffset are ignored, so the sheet cannot be pulled higher than
                // its resting place.
                if (dragOffset >= topOffset) {
                    sheetLayout.setY(dragOffset);
                }
                break;
        }
        return true;
    }
}
