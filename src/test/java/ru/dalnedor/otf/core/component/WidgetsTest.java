/*
 * Builds each widget directly in a bare activity. The phone field takes its mask from
 * LocalizationPrefs and shows unfilled places as ●, while its raw text keeps only the typed
 * digits. The number picker clamps its start value and every step to the min and max given as XML
 * attributes.
 */
package ru.dalnedor.otf.core.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.dalnedor.otf.core.component.number_picker.NumberPicker;
import ru.dalnedor.otf.prefs.LocalizationPrefs;
import ru.dalnedor.shaurma1.R;

/**
 * The phone field's mask and the count picker's bounds, which the order and product screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @After
    public void stopKoin() {
        GlobalContextExtKt.stopKoin();
    }

    @Test
    public void maskedFieldFormatsTypedDigitsAndKeepsThemRaw() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaskedEditTextOTF field = new MaskedEditTextOTF(activity);
        field.setMask(LocalizationPrefs.getPhoneInputMask());
        field.setText("");
        // Six of the ten digits fill "(987) 654" and leave the last four places shown as ●.
        field.getText().append("987654");
        assertEquals("+7 (987) 654–●●–●●", field.getText().toString());
        field.getText().append("3210");
        assertEquals("+7 (987) 654–32–10", field.getText().toString());
        // The raw text holds only the typed digits; normalizePhone adds the country digit 7 in
        // front.
        assertEquals("9876543210", field.getRawText());
        assertEquals("79876543210", LocalizationPrefs.normalizePhone(field.getText().toString()));
    }

    @Test
    public void numberPickerStaysWithinItsBounds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app theme is set before the picker is built from the attributes below.
        activity.setTheme(R.style.AppTheme);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.min, "1")
                .addAttribute(R.attr.max, "3")
                .addAttribute(R.attr.value, "5")
                .build();
        NumberPicker picker = new NumberPicker(activity, attrs);
        // A value of 5 above max 3 is clamped to 3, and tvInc at the max leaves it there.
        assertEquals(3, picker.getValue());
        picker.findViewById(R.id.tvInc).performClick();
        assertEquals(3, picker.getValue());
        // Four decrements from 3 give 2, 1, 1, 1, so the value stops at min 1.
        for (int i = 0; i < 4; i++) {
            picker.findViewById(R.id.tvDec).performClick();
        }
        assertEquals(1, picker.getValue());
    }
}
