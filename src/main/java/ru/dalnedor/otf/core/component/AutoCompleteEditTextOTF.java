/*
 * Applies the app's text colour, and its secondary colour for hints, from ColorPrefs when the view
 * is built; the one-argument constructor ends in the two-argument one. The colours are read once,
 * so a later ColorPrefs change affects only views created after it.
 */
package ru.dalnedor.otf.core.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import ru.dalnedor.otf.prefs.ColorPrefs;

/**
 * Поле ввода с подсказками из списка в цветах приложения, как {@link EditTextOTF}.
 */
public class AutoCompleteEditTextOTF extends AppCompatAutoCompleteTextView {

    public AutoCompleteEditTextOTF(Context context) {
        this(context, null);
    }

    public AutoCompleteEditTextOTF(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(ColorPrefs.getBackgroundTextColor(context));
        setHintTextColor(ColorPrefs.getBackgroundTextSecondaryColor(context));
    }

}
