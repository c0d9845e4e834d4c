/*
 * Tints the radio button from ColorPrefs at construction and sets its text colour. The checked
 * state set is listed before the empty set because ColorStateList uses the first match and the
 * empty set matches any state, so the reverse order would leave every button in the secondary
 * colour.
 */
package ru.dalnedor.otf.core.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import ru.dalnedor.otf.prefs.ColorPrefs;

/**
 * Радиокнопка в цветах приложения: выбранная - акцентного цвета, невыбранная - второстепенного.
 */
public class RadioButtonOTF extends AppCompatRadioButton {

    public RadioButtonOTF(Context context) {
        this(context, null);
    }

    public RadioButtonOTF(Context context, AttributeSet attrs) {
        super(context, attrs);
        CompoundButtonCompat.setButtonTintList(this, new ColorStateList(
                new int[][] { new int[] { android.R.attr.state_checked }, new int[] {} },
                new int[] { ColorPrefs.getAccentColor(context), ColorPrefs.getBackgroundTextSecondaryColor(context) }
        ));
        setTextColor(ColorPrefs.getBackgroundTextColor(context));
    }

}
