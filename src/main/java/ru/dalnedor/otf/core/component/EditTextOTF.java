/*
 * Colours the edit text from ColorPrefs once, at construction: main text colour for text,
 * secondary colour for hints; the one-argument constructor passes null attributes to the other, so
 * both paths apply them.
 */
package ru.dalnedor.otf.core.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import ru.dalnedor.otf.prefs.ColorPrefs;

/**
 * Поле ввода в цветах приложения: текст основного цвета текста, подсказка второстепенного.
 */
public class EditTextOTF extends AppCompatEditText {

    public EditTextOTF(Context context) {
        this(context, null);
    }

    public EditTextOTF(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(ColorPrefs.getBackgroundTextColor(context));
        setHintTextColor(ColorPrefs.getBackgroundTextSecondaryColor(context));
    }

}
