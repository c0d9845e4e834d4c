package ru.dalnedor.otf.core.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.textfield.TextInputLayout;

import ru.dalnedor.otf.prefs.ColorPrefs;

/**
 * Обёртка поля ввода в цветах приложения: рамка и подсказка поля в фокусе - акцентного цвета,
 * подсказка без фокуса - второстепенного, фон поля - цвет текста, слабо наложенный на фон, так что
 * введённый текст читается и на тёмном фоне.
 */
public class TextInputLayoutOTF extends TextInputLayout {

    public TextInputLayoutOTF(Context context) {
        this(context, null);
    }

    public TextInputLayoutOTF(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBoxStrokeColor(ColorPrefs.getAccentColor(context));
        setHintTextColor(ColorStateList.valueOf(ColorPrefs.getAccentColor(context)));
        setDefaultHintTextColor(ColorStateList.valueOf(ColorPrefs.getBackgroundTextSecondaryColor(context)));
        // Alpha 0x1F is 31/255, about 12% of the text colour. For example, white text over a black
        // background gives #1F1F1F.
        setBoxBackgroundColor(ColorUtils.compositeColors(ColorUtils.setAlphaComponent(
                ColorPrefs.getBackgroundTextColor(context), 0x1F), ColorPrefs.getBackgroundColor(context)));
    }

}
