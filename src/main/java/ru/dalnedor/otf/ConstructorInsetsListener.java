/*
 * Adapts ConstructorActivity to androidx's OnApplyWindowInsetsListener: every callback goes
 * straight to onWindowInsets, and its return value is passed back unchanged.
 */
package ru.dalnedor.otf;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Hands the window insets of the constructor's close button to ConstructorActivity.onWindowInsets.
 */
public class ConstructorInsetsListener implements OnApplyWindowInsetsListener {
    private final ConstructorActivity activity;

    public ConstructorInsetsListener(ConstructorActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // No insets are consumed or changed here; the activity decides both.
        return activity.onWindowInsets(v, insets);
    }
}
