package ru.dalnedor.otf.core.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

import ru.dalnedor.otf.prefs.ColorPrefs;

/**
 * Кнопка с ценой товара в списках: нажатие добавляет товар в корзину. Цвета те же, что у
 * {@link ButtonOTF}.
 */
public class BuyButtonOTF extends AppCompatButton {

    public BuyButtonOTF(Context context) {
        this(context, null);
    }

    public BuyButtonOTF(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike ButtonOTF, setBackgroundColor is not overridden here, so a caller's colour
        // replaces this tinted background instead of re-tinting it.
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(ColorPrefs.getAccentColor(context)));
        setTextColor(ColorPrefs.getAccentTextColor(context));
    }

}
