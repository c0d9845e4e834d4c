package ru.dalnedor.otf.di;

import android.graphics.Color;

public final class ColorUtilsKt {
    // True when the perceived luminance is below 0.8
    public static final boolean isDarkColor(int color) {
        // Example: pure white gives luminance 1.0, so 1 - 1.0 = 0 and it is not dark.
        return 1 - (((((double) Color.red(color)) * 0.299d) + (((double) Color.green(color)) * 0.587d)) + (((double) Color.blue(color)) * 0.114d)) / 255.0d > 0.2d;
    }
}
