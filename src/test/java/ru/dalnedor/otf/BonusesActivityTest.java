/*
 * Loads the bonus rule texts from the server into LocalizationPrefs, sets a balance and checks
 * what BonusesActivity shows before it is closed.
 */
package ru.dalnedor.otf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ru.dalnedor.otf.core.model.request.BaseRequest;
import ru.dalnedor.otf.core.model.response.LocalizationResponse;
import ru.dalnedor.otf.prefs.LocalizationPrefs;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.shaurma1.R;

/**
 * The bonuses sheet (B1, B2) with the rule texts of the backend stand-in.
 */
public class BonusesActivityTest extends StubServerTest {

    /** LocalizationPrefs keeps its preferences in a static field, so saved texts outlive a test. */
    @After
    public void resetTexts() {
        // Saving an empty localizations map wipes the texts fetched by the test.
        LocalizationPrefs.saveLocalization(RuntimeEnvironment.getApplication(),
                new Gson().fromJson("{\"localizations\":{}}", LocalizationResponse.class));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBalanceAndTheRulesAndCloses() throws IOException {
        // Texts and balance are saved before the activity is built, as it reads them when created.
        LocalizationPrefs.saveLocalization(RuntimeEnvironment.getApplication(),
                App.Companion.resolveService().fetchLocalizationStrings(new BaseRequest()).execute().body());
        UserPrefs.setUserBonusBalance(300f, RuntimeEnvironment.getApplication());

        Activity activity = Robolectric.buildActivity(BonusesActivity.class).setup().get();

        // A balance of 300f is shown as "300", with no fraction, followed by the line break and
        // the caption.
        assertEquals("300 баллов\nна вашем бонусном счёте", text(activity, R.id.tvTitle));
        assertEquals("С каждого заказа возвращаем 5% бонусами", text(activity, R.id.tvHowToGetBonusesDescription));
        assertEquals("Бонусами можно оплатить до 30% заказа", text(activity, R.id.tvHowToSpendBonusesDescription));
        // Close finishes the activity.
        activity.findViewById(R.id.btnClose).performClick();
        assertTrue(activity.isFinishing());
    }
}
