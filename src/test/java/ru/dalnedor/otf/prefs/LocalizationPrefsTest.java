/*
 * Checks LocalizationPrefs phone normalising and formatting, both for the default country and for
 * one set through setCountry, and the text that AppUtils.formatPrice produces.
 */
package ru.dalnedor.otf.prefs;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.RobolectricTestRunner;

import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.core.model.Currency;

/**
 * The phone rules every sign-in, checkout and profile screen rests on, and the price text.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalizationPrefsTest {

    @After
    public void resetCountry() {
        // The country is static state, so it is reset to null before the next test.
        LocalizationPrefs.setCountry(null);
        GlobalContextExtKt.stopKoin();
    }

    @Test
    public void russianPhoneIsNormalisedAndFormatted() {
        // A leading 8 becomes 7 and separators are stripped. For the five digits 98765 formatPhone
        // gives "".
        assertEquals("79876543210", LocalizationPrefs.normalizePhone("8 (987) 654–32-10"));
        assertEquals("+7 (987) 654-32-10", LocalizationPrefs.formatPhone("9876543210"));
        assertEquals("", LocalizationPrefs.formatPhone("98765"));
    }

    @Test
    public void belarusianPhoneKeepsItsLeadingEight() {
        LocalizationPrefs.setCountry(new Currency(933, "BYN", "Br", ""));
        assertEquals("375291234567", LocalizationPrefs.normalizePhone("+375 29-123-45-67"));
        assertEquals("+375 29-123-45-67", LocalizationPrefs.formatPhone("291234567"));
        // Under this country a short number keeps its leading 8 and does not turn it into the
        // country code.
        assertEquals("8029", LocalizationPrefs.normalizePhone("8029"));
    }

    @Test
    public void priceCarriesTheCurrencySign() {
        assertEquals("150 \u20BD", AppUtils.formatPrice(150f));
        // The replace lets either decimal separator pass, since the formatter's locale decides
        // which one is used.
        assertEquals("99,5 \u20BD", AppUtils.formatPrice(99.5f).replace('.', ','));
    }
}
