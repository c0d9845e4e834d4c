package ru.dalnedor.otf;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.dalnedor.otf.basket.AboutFragment;
import ru.dalnedor.otf.basket.BasketFragment;
import ru.dalnedor.otf.basket.CatalogFragment;
import ru.dalnedor.otf.basket.ProfileFragment;
import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.basket2.Basket;
import ru.dalnedor.otf.basket2.Dialogs;
import ru.dalnedor.otf.core.model.response.BasketResponse;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.viewmodel.UpdateViewModel;
import ru.dalnedor.shaurma1.R;

/**
 * The main screen: catalogue, basket, profile and "about" tabs under a bottom tab bar in the colour
 * scheme's tab colours. The tabs are all added at the start and shown one at a time, so each keeps
 * its state; they call the public methods below.
 */
public class MainActivity extends SessionCheckActivity {

    private BottomNavigationView tabBar;
    private CatalogFragment catalogFragment;
    private BasketFragment basketFragment;
    private ProfileFragment profileFragment;
    private AboutFragment aboutFragment;
    private Fragment shownTab;
    private BasketResponse basketResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs are made anew rather than restored, so none is added twice.
        super.onCreate(null);
        // super.onCreate may finish this screen. Stopping here keeps the tabs from being built on
        // a screen that is closing.
        if (isFinishing()) {
            return; // the data is gone: SplashActivity loads it again
        }
        setContentView(R.layout.activity_main);

        tabBar = findViewById(R.id.tabBar);
        // States are matched in order. The checked tab gets the accent colour, and the empty set
        // matches every other tab, so it has to stay last.
        int[][] states = {{android.R.attr.state_checked}, {}};
        ColorStateList tabColors = new ColorStateList(states, new int[]{ColorPrefs.getAccentColor(this), ColorPrefs.getTabColor(this)});
        tabBar.setBackgroundColor(ColorPrefs.getTabbarColor(this));
        tabBar.setItemIconTintList(tabColors);
        tabBar.setItemTextColor(tabColors);

        catalogFragment = new CatalogFragment();
        catalogFragment.setArguments(getIntent().getExtras()); // "action_type"/"action_id" of a push
        basketFragment = new BasketFragment();
        profileFragment = new ProfileFragment();
        aboutFragment = new AboutFragment();
        shownTab = catalogFragment;
        // All four tabs go in one transaction and only the catalogue stays visible, which matches
        // shownTab above.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, catalogFragment)
                .add(R.id.container, basketFragment).hide(basketFragment)
                .add(R.id.container, profileFragment).hide(profileFragment)
                .add(R.id.container, aboutFragment).hide(aboutFragment)
                .commit();
        tabBar.setOnItemSelectedListener(this::onTabSelected);

        // In-app update from the store: once downloaded, it is installed (the app restarts).
        new ViewModelProvider(this).get(UpdateViewModel.class).requestUpdate(this, manager -> {
            // Installing the downloaded update restarts the app.
            manager.completeUpdate();
            return Unit.INSTANCE;
        });
    }

    private boolean onTabSelected(MenuItem item) {
        // Any item other than basket, profile or about falls back to the catalogue.
        Fragment tab = item.getItemId() == R.id.tabBasket ? basketFragment
                : item.getItemId() == R.id.tabProfile ? profileFragment
                : item.getItemId() == R.id.tabAbout ? aboutFragment : catalogFragment;
        // Hiding and showing, rather than replacing, keeps each tab's views and state. shownTab
        // must follow every switch, or the next switch hides the wrong tab.
        getSupportFragmentManager().beginTransaction().hide(shownTab).show(tab).commit();
        shownTab = tab;
        return true;
    }

    /** Sends the basket to the server, which prices it, and shows the answer. */
    public void refreshBasket() {
        Basket basket = App.Companion.resolveBasket();
        App.Companion.resolveService().updateBasket(basket.toBasketRequest()).enqueue(new Callback<BasketResponse>() {
            @Override
            public void onResponse(@NotNull Call<BasketResponse> call, @NotNull Response<BasketResponse> response) {
                // When the check fails, the basket, the stored answer and the views all stay as
                // they were.
                if (AppUtils.checkResult(MainActivity.this, response)) {
                    // The basket takes the priced snapshot before the views are redrawn, so
                    // updateTotal shows the server's figures.
                    basket.loadFromSnapshot(response.body());
                    basketResponse = response.body();
                    updateTotal();
                }
            }

            @Override
            public void onFailure(@NotNull Call<BasketResponse> call, @NotNull Throwable t) {
                Dialogs.showErrorInfo(MainActivity.this, t);
            }
        });
    }

    /** The server's last answer for the basket (its gifts), null before the first one. */
    public BasketResponse getBasketResponse() {
        return basketResponse;
    }

    /** Shows the basket as it is now: the catalogue's summary bar and the basket tab. */
    public void updateTotal() {
        catalogFragment.updateBasketSummary();
        basketFragment.refresh();
    }

    /** Opens the basket tab with the basket priced anew (a product was just added). */
    public void openBasket() {
        // The request is asynchronous. The basket tab first shows the basket as it is, and
        // updateTotal redraws it when the answer arrives.
        refreshBasket();
        selectBasketTab();
    }

    public void selectCatalogTab() {
        // Selecting the item runs onTabSelected, which switches the fragments.
        tabBar.setSelectedItemId(R.id.tabCatalog);
    }

    public void selectBasketTab() {
        tabBar.setSelectedItemId(R.id.tabBasket);
    }
}
