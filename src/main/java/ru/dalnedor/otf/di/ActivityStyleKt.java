package ru.dalnedor.otf.di;

import android.app.Activity;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public final class ActivityStyleKt {
    public static final void setTitleColor(AppCompatActivity activity, int color, String title) {
        Spannable spannableString = new SpannableString(title);
        // The span covers the whole title; an empty title gives a zero-length span.
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ActionBar actionBar = activity.getSupportActionBar();
        // Activities without a support action bar keep their title unchanged.
        if (actionBar != null) {
            actionBar.setTitle(spannableString);
        }
    }

    public static final void applyStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        if (window != null) {
            window.setStatusBarColor(color);
        }
        // Light backgrounds get dark status bar icons
        if (!ColorUtilsKt.isDarkColor(color) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light-status-bar flag replaces all other system UI visibility flags.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
