package ru.dalnedor.otf.core.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

import ru.dalnedor.otf.prefs.ColorPrefs;

/**
 * Кнопка в цветах приложения: фон акцентного цвета, текст цвета текста на акцентном фоне.
 */
public class ButtonOTF extends AppCompatButton {

    public ButtonOTF(Context context) {
        // Both constructors end in the two-argument one, so the colours are applied in one place.
        this(context, null);
    }

    public ButtonOTF(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A tint keeps the shape of the button background.
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(ColorPrefs.getAccentColor(context)));
        // The accent text colour is meant to be read on the accent background set above.
        setTextColor(ColorPrefs.getAccentTextColor(context));
    }

    /**
     * A colour that a caller sets replaces the accent tint, so it shows in the button's shape.
     */
    @Override
    public void setBackgroundColor(int color) {
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color));
    }

}
