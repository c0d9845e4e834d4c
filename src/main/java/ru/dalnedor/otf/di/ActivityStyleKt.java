package ru.dalnedor.otf.di;

import android.app.Activity;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public final class ActivityStyleKt {
    public static final void setTitleColor(AppCompatActivity activity, int color, String title) {
        Spannable spannableString = new SpannableString(title);
        // Flag 18 spans the whole title inclusively at both ends; an empty title gives a
        // zero-length span.
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), 18);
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
        if (!ColorUtilsKt.isDarkColor(color) && Build.VERSION.SDK_INT >= 23) {
            // 8192 is the light-status-bar flag; it replaces all other system UI visibility flags.
            activity.getWindow().getDecorView().setSystemUiVisibility(8192);
        }
    }
}
