/*
 * Colours the switch from ColorPrefs once, at construction: when on, thumb and track take the
 * accent colour; when off, the thumb takes the divider colour and the track the secondary text
 * colour. Both tint lists share one state array with the checked set first, since the empty set
 * matches any state.
 */
package ru.dalnedor.otf.core.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import ru.dalnedor.otf.prefs.ColorPrefs;

/**
 * Переключатель в цветах приложения: включённый - акцентного цвета.
 */
public class SwitchOTF extends SwitchCompat {

    public SwitchOTF(Context context) {
        this(context, null);
    }

    public SwitchOTF(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[][] states = new int[][] { new int[] { android.R.attr.state_checked }, new int[] {} };
        setThumbTintList(new ColorStateList(states,
                new int[] { ColorPrefs.getAccentColor(context), ColorPrefs.getDividerColor() }));
        setTrackTintList(new ColorStateList(states,
                new int[] { ColorPrefs.getAccentColor(context), ColorPrefs.getBackgroundTextSecondaryColor(context) }));
        setTextColor(ColorPrefs.getBackgroundTextColor(context));
    }

}
