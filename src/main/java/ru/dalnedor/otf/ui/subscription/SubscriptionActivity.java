package ru.dalnedor.otf.ui.subscription;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.databinding.SubscriptionBinding;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.ui.subscription.agreement.AgreementFragment;
import ru.dalnedor.shaurma1.R;

/**
 * Оформление подписки «Личный шеф-повар». The steps replace each other in container: the agreement,
 * then the address check, then the payment; each step sets its title on the action bar.
 */
public class SubscriptionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SubscriptionBinding binding = SubscriptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The status bar and the action bar take the same primary colour, so every step's title
        // sits on a bar that matches the status bar.
        AppUtils.setStatusBarColor(this, ColorPrefs.getPrimaryColor(this));
        // This relies on the theme providing an action bar, because getSupportActionBar() returns
        // null without one.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ColorPrefs.getPrimaryColor(this)));

        // After recreation the fragment manager restores the current step itself.
        if (savedInstanceState == null) {
            // On a fresh start the agreement is the first step, and later steps replace it in
            // R.id.container.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new AgreementFragment())
                    .commit();
        }
    }
}
