/*
 * Lets the user choose a city from a searchable list. The list comes from a JSON extra "cities"
 * when present, otherwise from a server request that pull-to-refresh repeats. Text in the search
 * field filters the adapter. Choosing an enabled city clears the basket, resets the stored
 * restaurant, and saves the city's id, name and project id. It then restarts `SplashActivity` in a
 * cleared task, while a disabled city only shows its service message.
 */
package ru.dalnedor.otf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.jetbrains.annotations.NotNull;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.basket2.Dialogs;
import ru.dalnedor.otf.x2.adapters.CityAdapter;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.prefs.LocalizationPrefs;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.otf.core.model.City;
import ru.dalnedor.otf.core.model.request.BaseRequest;
import ru.dalnedor.otf.core.model.response.CitiesResponse;
import ru.dalnedor.shaurma1.R;

public class CityActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private AppBarLayout appBar;
    private EditText searchEdit;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout containerLayout;
    private ImageView searchIcon;

    /**
     * Starts empty and is filled either from the extra or from the server response.
     */
    private CityAdapter adapter;

    //#region Функции
    private void applyTheme() {
        // все настройки для активити, включая цвета заголовка и тулбара
        AppUtils.setStatusBarColor(this, ColorPrefs.getPrimaryColor(this));
        if (!AppUtils.isDarkColor(ColorPrefs.getPrimaryColor(this))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        toolbar.setBackgroundColor(ColorPrefs.getPrimaryColor(this));
        appBar.setBackgroundColor(ColorPrefs.getPrimaryColor(this));
        toolbar.setTitleTextColor(ColorPrefs.getPrimaryTextColor(this));
        containerLayout.setBackgroundColor(ColorPrefs.getBackgroundColor(this));
        searchEdit.setHintTextColor(ColorPrefs.getBackgroundTextSecondaryColor(this));
        // Tints the field's background drawable with the screen color so its underline blends in.
        searchEdit.getBackground().setColorFilter(ColorPrefs.getBackgroundColor(this), PorterDuff.Mode.SRC_ATOP);
        searchIcon.setColorFilter(ColorPrefs.getBackgroundTextSecondaryColor(this));
    }

    private void updateTitle() {
        toolbar.setTitle(LocalizationPrefs.getCityTitle(this));
    }

    /**
     * Stops the refresh spinner on both success and failure; the list is replaced only when
     * `AppUtils.handleResponse` accepts the response.
     */
    private void loadCities() {
        // запрос списка городов с базы
        App.Companion.resolveService().fetchCities(new BaseRequest()).enqueue(new Callback<CitiesResponse>() {
            @Override
            public void onResponse(@NotNull Call<CitiesResponse> call, @NotNull Response<CitiesResponse> response) {
                Log.d("OTF_", "Список городов получен");
                swipeRefresh.setRefreshing(false);
                if (AppUtils.handleResponse(CityActivity.this, response, true)) {
                    adapter.setItems(response.body().getCities());
                }
            }

            @Override
            public void onFailure(@NotNull Call<CitiesResponse> call, @NotNull Throwable t) {
                t.printStackTrace();
                swipeRefresh.setRefreshing(false);
                Dialogs.showErrorInfo(CityActivity.this, t);
            }
        });
    }
    //#endregion

    //#region События формы
    // обработчик выбора города
    public void onCitySelected(City city) {
        // A disabled city without a service message shows an info dialog with empty text.
        if (city.isDisabled()) {
            String message = "";
            if (city.getServiceMessage() != null && !city.getServiceMessage().isEmpty()) {
                message = city.getServiceMessage();
            }
            Dialogs.showInfo(this, message);
        } else {
            // Clearing the basket and restaurant first keeps items from the previous city out of
            // the new session.
            App.Companion.resolveBasket().clear(); // очистка сессии
            UserPrefs.setRestaurantName(null, this);
            UserPrefs.setCityId(city.getCityId(), this);
            UserPrefs.setCityName(city.getName(), this);

            String projectId = null;

            // A project id is stored only when the city has exactly one app; otherwise it is
            // stored as null. Example: one app saves its id, and three apps save null.
            if (city.getCityApps() != null && city.getCityApps().size() == 1) {
                projectId = city.getCityApps().get(0).getAppId();
            }

            UserPrefs.setProjectId(projectId, this);

            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // No apps or a single app sends showRestaurants=false; two or more add no extra.
            if (city.getCityApps() == null || city.getCityApps().size() < 2) {
                intent.putExtra("showRestaurants", false);
            } else if (city.getCityApps().size() == 1) {
                intent.putExtra("showRestaurants", false);
                UserPrefs.setProjectId(city.getCityApps().get(0).getAppId(), this);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        loadCities();
    }
    //#endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);

        toolbar = findViewById(R.id.toolbar);
        appBar = findViewById(R.id.appBarLayout);
        searchEdit = findViewById(R.id.editSearch);
        recyclerView = findViewById(R.id.rvCities);
        searchIcon = findViewById(R.id.ivSearch);
        containerLayout = findViewById(R.id.layout);
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);

        applyTheme();
        updateTitle();

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(ColorPrefs.getAccentColor(this));

        final String citiesJson = getIntent().getStringExtra("cities");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Selection is routed back to `onCitySelected`.
        adapter = new CityAdapter(new ArrayList<>(), this::onCitySelected);
        recyclerView.setAdapter(adapter);

        if (citiesJson == null) {
            // Calling `setRefreshing` in code does not invoke the listener, so the spinner is
            // shown and the load is started separately.
            swipeRefresh.setRefreshing(true);
            onRefresh();
        } else {
            Gson gson = new Gson();

            // The anonymous `TypeToken` subclass keeps the generic type `List<City>` available to
            // Gson at runtime.
            final Type listType = new TypeToken<List<City>>() {
            }.getType();

            List<City> list = gson.fromJson(citiesJson, listType);
            adapter.setItems(list);
        }

        // инициализация поиска по городам
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every text change, including clearing the field.
                adapter.getFilter().filter(s);
            }
        });
    }
}
