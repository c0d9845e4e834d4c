/*
 * onCreate builds the list with an empty adapter, turns the refresh spinner on and loads through
 * onRefresh, the same path a swipe takes. The server's answer fills the adapter. The search field
 * filters what the adapter holds on each text change. A tap reaches onRestaurantSelected through
 * the adapter's callback, which stores the choice and hands control back to SplashActivity.
 */
package ru.dalnedor.otf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.basket2.Dialogs;
import ru.dalnedor.otf.core.model.City;
import ru.dalnedor.otf.core.model.CityApp;
import ru.dalnedor.otf.core.model.request.BaseRequest;
import ru.dalnedor.otf.core.model.response.CitiesResponse;
import ru.dalnedor.otf.di.ActivityStyleKt;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.prefs.LocalizationPrefs;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.otf.x2.adapters.RestaurantAdapter;
import ru.dalnedor.shaurma1.R;

/**
 * Restaurants (cityApps) of the stored city, found in the city list from the server; choosing one
 * makes it the project and restarts SplashActivity.
 */
public class RestaurantActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private AppBarLayout appBar;
    private EditText searchEdit;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout containerLayout;
    private ImageView searchIcon;

    private RestaurantAdapter adapter;

    /**
     * Tints the search field's background with the screen background colour so it blends into the
     * screen.
     */
    private void applyTheme() {
        ActivityStyleKt.applyStatusBarColor(this, ColorPrefs.getPrimaryColor(this));
        toolbar.setBackgroundColor(ColorPrefs.getPrimaryColor(this));
        appBar.setBackgroundColor(ColorPrefs.getPrimaryColor(this));
        toolbar.setTitleTextColor(ColorPrefs.getPrimaryTextColor(this));
        containerLayout.setBackgroundColor(ColorPrefs.getBackgroundColor(this));
        searchEdit.setHintTextColor(ColorPrefs.getBackgroundTextSecondaryColor(this));
        searchEdit.getBackground().setColorFilter(ColorPrefs.getBackgroundColor(this), PorterDuff.Mode.SRC_ATOP);
        searchIcon.setColorFilter(ColorPrefs.getBackgroundTextSecondaryColor(this));
    }

    /**
     * The restaurants are the cityApps of the city whose id is stored; another city's apps are
     * never shown.
     */
    private void loadRestaurants() {
        // fetchCities takes a plain BaseRequest. The whole city list comes back and is narrowed to
        // the stored city here.
        App.Companion.resolveService().fetchCities(new BaseRequest()).enqueue(new Callback<CitiesResponse>() {
            @Override
            public void onResponse(@NotNull Call<CitiesResponse> call, @NotNull Response<CitiesResponse> response) {
                // The spinner stops on every outcome, whether the call succeeds, is rejected or
                // fails, before anything else runs.
                swipeRefresh.setRefreshing(false);
                if (AppUtils.handleResponse(RestaurantActivity.this, response, true)) {
                    // Each city whose id matches the stored one replaces the adapter's items, so
                    // if several match, the last one wins. With no match, or a matching city whose
                    // cityApps is null, the list keeps what it already held.
                    for (City city : response.body().getCities()) {
                        if (city.getCityId() == UserPrefs.getCityId(RestaurantActivity.this) && city.getCityApps() != null) {
                            adapter.setItems(city.getCityApps());
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<CitiesResponse> call, @NotNull Throwable t) {
                swipeRefresh.setRefreshing(false);
                Dialogs.showErrorInfo(RestaurantActivity.this, t);
            }
        });
    }

    /**
     * The basket of the previous restaurant is cleared, as CityActivity does when the city changes.
     */
    public void onRestaurantSelected(CityApp restaurant) {
        // The basket is cleared before the project id changes, so it never holds items of the
        // previous restaurant under the new one.
        App.Companion.resolveBasket().clear();
        UserPrefs.setProjectId(restaurant.getAppId(), this);
        UserPrefs.setRestaurantName(restaurant.getProjectName(), this);

        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // SplashActivity reads this extra. With false it skips the restaurant list even when the
        // project id is empty, instead of opening this screen again.
        intent.putExtra("showRestaurants", false);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // A swipe calls this, and onCreate calls it once directly. A swipe shows the spinner by
        // itself; a direct call does not.
        loadRestaurants();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant);

        toolbar = findViewById(R.id.toolbar);
        appBar = findViewById(R.id.appBarLayout);
        searchEdit = findViewById(R.id.editSearch);
        recyclerView = findViewById(R.id.rvRestaurants);
        searchIcon = findViewById(R.id.ivSearch);
        containerLayout = findViewById(R.id.layout);
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);

        applyTheme();
        // The title comes from the localization texts in LocalizationPrefs. No action bar is set,
        // so the title goes on the toolbar directly.
        toolbar.setTitle(LocalizationPrefs.getRestaurantTitle(this));

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(ColorPrefs.getAccentColor(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; loadRestaurants fills it when the answer arrives. The adapter
        // calls onRestaurantSelected with the tapped restaurant.
        adapter = new RestaurantAdapter(new ArrayList<>(), this::onRestaurantSelected, RestaurantAdapter.ViewType.CARD);
        recyclerView.setAdapter(adapter);

        // Calling onRefresh directly does not show the spinner, so it is turned on here by hand.
        swipeRefresh.setRefreshing(true);
        onRefresh();

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after each edit, on the items the adapter holds at that moment.
                adapter.getFilter().filter(s);
            }
        });
    }
}
