/*
 * Builds the profile tab. It shows the user's name, phone, bonus balance and subscription days
 * from UserPrefs, and a menu of entries that start other screens. onCreateView binds and colours
 * the views, fills the profile and builds the menu as (id, title) pairs. Those pairs go to
 * ProfileMenuAdapter, with this fragment as the click listener. onItemClick maps an id back to an
 * activity. onResume refills the profile so changes made elsewhere appear on return. The orders
 * screen is started through a result launcher, and its result code can switch MainActivity's tab.
 */
package ru.dalnedor.otf.basket;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import ru.dalnedor.otf.AddressListActivity;
import ru.dalnedor.otf.BonusesActivity;
import ru.dalnedor.otf.CityActivity;
import ru.dalnedor.otf.MainActivity;
import ru.dalnedor.otf.OrdersActivity;
import ru.dalnedor.otf.ProfileEditActivity;
import ru.dalnedor.otf.SubscriptionStatusActivity;
import ru.dalnedor.otf.x2.adapters.ProfileMenuAdapter;
import ru.dalnedor.otf.listeners.ItemClickListener;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.prefs.LocalizationPrefs;
import ru.dalnedor.otf.prefs.ParamStorage;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.shaurma1.R;

public class ProfileFragment extends Fragment implements ItemClickListener<Integer> {

    private Toolbar toolbar;
    private AppBarLayout appBar;
    private TextView nameView;
    private TextView phoneView;
    private TextView balanceView;
    private TextView subscriptionView;
    private RecyclerView menuList;

    /**
     * Registered in a field initialiser, i.e. during construction, because the activity result API
     * requires registration before the fragment is created.
     */
    private final ActivityResultLauncher<Intent> ordersLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    this::onOrdersResult);

    /**
     * Assumes the host is MainActivity. Result codes other than the two checked, such as a plain
     * back press, change nothing.
     */
    private void onOrdersResult(ActivityResult result) {
        if (result.getResultCode() == OrdersActivity.RESULT_CATALOG) {
            ((MainActivity) getActivity()).selectCatalogTab();
        } else if (result.getResultCode() == OrdersActivity.RESULT_BASKET) {
            ((MainActivity) getActivity()).selectBasketTab();
        }
    }

    private void onBonusesClick(View view) {
        startActivity(new Intent(getContext(), BonusesActivity.class));
    }

    private void onSubscriptionClick(View view) {
        startActivity(new Intent(getContext(), SubscriptionStatusActivity.class));
    }

    /**
     * Every header element uses the primary colour pair, while the menu list takes the background
     * colour.
     */
    private void applyColors() {
        toolbar.setBackgroundColor(ColorPrefs.getPrimaryColor(getContext()));
        appBar.setBackgroundColor(ColorPrefs.getPrimaryColor(getContext()));
        balanceView.setTextColor(ColorPrefs.getPrimaryTextColor(getContext()));
        subscriptionView.setTextColor(ColorPrefs.getPrimaryTextColor(getContext()));
        nameView.setTextColor(ColorPrefs.getPrimaryTextColor(getContext()));
        phoneView.setTextColor(ColorPrefs.getPrimaryTextColor(getContext()));
        menuList.setBackgroundColor(ColorPrefs.getBackgroundColor(getContext()));
    }

    /**
     * An empty or null name shows a fixed title. An empty phone or a disabled bonus feature leave
     * the earlier text in place; zero days left empty the subscription line.
     */
    @SuppressLint("SetTextI18n")
    private void fillProfile() {
        String name = UserPrefs.getUserName(getContext());
        if (name != null && !name.isEmpty()) {
            nameView.setText(name);
        } else {
            nameView.setText("Профиль");
        }

        String phone = UserPrefs.getUserPhone(getContext());
        if (phone != null && !phone.isEmpty()) {
            // The stored phone is shown only after LocalizationPrefs has formatted it.
            phoneView.setText(LocalizationPrefs.formatPhone(phone));
        }

        if (ParamStorage.isBonusEnabled(getContext())) {
            // The balance arrives already formatted from UserPrefs; this method adds no units.
            balanceView.setText(UserPrefs.getFormattedUserBonusBalance(getContext()));
        }

        if (ParamStorage.isSubscriptionEnabled(getContext())) {
            int daysLeft = UserPrefs.getUserSubscriptionDaysLeft(getContext());

            // Only a positive day count is shown; zero or negative empties the field.
            subscriptionView.setText(daysLeft > 0 ? daysLeft + " дней абонемента" : "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        toolbar = view.findViewById(R.id.toolbar);
        appBar = view.findViewById(R.id.appBarLayout);
        nameView = view.findViewById(R.id.tvName);
        phoneView = view.findViewById(R.id.tvPhone);
        balanceView = view.findViewById(R.id.tvBalance);
        subscriptionView = view.findViewById(R.id.tvSubscriptionStatus);
        menuList = view.findViewById(R.id.rvMenu);

        applyColors();
        fillProfile();

        // The ids 0 to 3 are fixed and must match the cases in onItemClick. Ids 1 and 3 are
        // optional, so list positions shift and only the id identifies an entry. For example,
        // delivery type 2 together with city id -1 leaves just ids 0 and 2.
        List<Pair<Integer, String>> menuItems = new ArrayList<>();
        menuItems.add(new Pair<>(0, getString(R.string.orders)));
        // A delivery type of 2 leaves out the addresses entry.
        if (ParamStorage.getDeliveryType(getContext()) != 2) {
            menuItems.add(new Pair<>(1, "Мои адреса"));
        }
        menuItems.add(new Pair<>(2, "Настройки профиля"));
        // A city id of -1 leaves out the city entry; otherwise the title includes the stored city
        // name.
        if (UserPrefs.getCityId(getContext()) != -1) {
            menuItems.add(new Pair<>(3, "Город: " + UserPrefs.getCityName(getContext())));
        }

        menuList.setLayoutManager(new LinearLayoutManager(getContext()));
        menuList.setAdapter(new ProfileMenuAdapter(menuItems, this));

        balanceView.setOnClickListener(this::onBonusesClick);

        subscriptionView.setOnClickListener(this::onSubscriptionClick);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView already filled the profile, so on first display this runs a second time; on
        // later returns it is the only refresh.
        fillProfile();
    }

    @Override
    public void onItemClick(Integer id) {
        // Ids outside 0 to 3 fall through and do nothing.
        switch (id) {
            case 0:
                // Only the orders screen is started through the launcher, so it is the only one
                // whose result can switch tabs.
                ordersLauncher.launch(new Intent(getContext(), OrdersActivity.class));
                break;
            case 1:
                startActivity(new Intent(getContext(), AddressListActivity.class));
                break;
            case 2:
                startActivity(new Intent(getContext(), ProfileEditActivity.class));
                break;
            case 3:
                startActivity(new Intent(getContext(), CityActivity.class));
                break;
        }
    }
}
