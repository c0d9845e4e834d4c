/*
 * Tints the check box from ColorPrefs at construction and sets its text colour. ColorStateList
 * takes the first state set that matches, so the checked set must come before the empty set, which
 * matches every state; swapped, the box would always show the secondary colour.
 */
package ru.dalnedor.otf.core.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import ru.dalnedor.otf.prefs.ColorPrefs;

/**
 * Чекбокс в цветах приложения: отмеченный - акцентного цвета, неотмеченный - второстепенного.
 */
public class CheckBoxOTF extends AppCompatCheckBox {

    public CheckBoxOTF(Context context) {
        this(context, null);
    }

    public CheckBoxOTF(Context context, AttributeSet attrs) {
        super(context, attrs);
        CompoundButtonCompat.setButtonTintList(this, new ColorStateList(
                new int[][] { new int[] { android.R.attr.state_checked }, new int[] {} },
                new int[] { ColorPrefs.getAccentColor(context), ColorPrefs.getBackgroundTextSecondaryColor(context) }
        ));
        setTextColor(ColorPrefs.getBackgroundTextColor(context));
    }

}
