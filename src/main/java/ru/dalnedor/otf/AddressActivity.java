/*
 * Edits one delivery address, or creates one, and stores it in the address list kept by UserPrefs.
 * The address arrives as Gson JSON in the "address" extra, and loadAddress fills the fields from
 * it. A null result means a new address, and then the delete button is not shown. A street can be
 * picked from the suggestions, which records its id in streetId, while any later edit of the
 * street text clears that id through streetWatcher. Saving validates the input, merges the address
 * into the stored list and returns RESULT_OK; deleting removes it by id and also returns
 * RESULT_OK.
 */
package ru.dalnedor.otf;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import com.google.gson.Gson;

import java.util.List;

import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.basket2.Dialogs;
import ru.dalnedor.otf.x2.adapters.StreetAdapter;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.prefs.ParamStorage;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.otf.core.component.AutoCompleteEditTextOTF;
import ru.dalnedor.otf.core.component.EditTextOTF;
import ru.dalnedor.otf.core.model.Address;
import ru.dalnedor.otf.core.model.Street;
import ru.dalnedor.shaurma1.R;

public class AddressActivity extends SessionCheckActivity {

    private Toolbar toolbar;
    private TextView saveButton, deleteButton;
    private AutoCompleteEditTextOTF streetInput;
    private EditTextOTF buildingInput;
    private EditTextOTF flatInput;
    private EditTextOTF entranceInput;
    private EditTextOTF floorInput;
    private EditTextOTF intercomInput;
    private EditTextOTF commentInput;

    private Address address;
    private TextWatcher streetWatcher;
    /**
     * Id of the street picked from the suggestions, or null while the street text is typed by
     * hand. It is restored from a loaded address and written back on save.
     */
    private String streetId = null;

    private void onStreetSelected(AdapterView parent, View view, int position, long id) {
        // The adapter's items are cast to Street, so StreetAdapter must hold Street objects.
        Street item = (Street) parent.getItemAtPosition(position);
        streetId = item.getId();
        // The street watcher clears streetId on every text change. It is detached while the picked
        // name is written, so the id stored just above is not wiped at once.
        streetInput.removeTextChangedListener(streetWatcher);
        streetInput.setText(item.getName());
        streetInput.addTextChangedListener(streetWatcher);
    }

    private void onSaveClicked(View v) {
        AppUtils.hideKeyboard(this);
        // On invalid input a dialog is shown and the screen stays open with nothing stored.
        if (!validateInput()) return;
        saveAddress();
        setResult(RESULT_OK);
        finish();
    }

    private void onDeleteClicked(View v) {
        // address is non-null here, because the delete button only gets this listener when an
        // address was loaded.
        UserPrefs.removeAddress(this, address.getId());
        setResult(RESULT_OK);
        finish();
    }

    private void saveAddress() {
        // The whole list is read, changed in memory and written back at the end, so storage
        // changes only on the final setAddressList call.
        List<Address> addressList = UserPrefs.getAddressList(this);
        if (address == null) {
            // A new Address is made only when nothing was loaded. The branch below treats an id of
            // -1 as an address not yet stored.
            address = new Address();
        }
        address.setStreet(streetInput.getText().toString());
        address.setHome(buildingInput.getText().toString());
        address.setFlat(flatInput.getText().toString());
        address.setEntrance(entranceInput.getText().toString());
        address.setFloor(floorInput.getText().toString());
        address.setIntercom(intercomInput.getText().toString());
        address.setComment(commentInput.getText().toString());
        // streetId is null when the street was typed by hand instead of picked from the
        // suggestions.
        address.setStreetId(streetId);

        // An existing id replaces the stored entry with the same id in place, keeping its position
        // in the list. If no stored entry has that id, nothing is added.
        if (address.getId() != -1) {
            for (int i = 0; i < addressList.size(); i++) {
                Address tmp = addressList.get(i);
                if (tmp.getId() == address.getId()) {
                    addressList.set(i, address);
                    break;
                }
            }
        } else {
            // a new address gets the id after the largest stored one
            int addrId = -1;
            // Example: stored ids 0, 3 and 1 give the new address id 4. An empty list leaves -1,
            // so the first address gets 0.
            for (Address tmp : addressList) {
                if (tmp.getId() > addrId) {
                    addrId = tmp.getId();
                }
            }
            address.setId(addrId + 1);
            addressList.add(address);
        }
        UserPrefs.setAddressList(this, addressList);
    }

    private void applyTheme() {
        AppUtils.setStatusBarColor(this, ColorPrefs.getPrimaryColor(this));
        // Dark status bar icons are requested only on API 23 and up, where
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists, and only when the primary color is light, so the
        // icons stay readable on it.
        if (!AppUtils.isDarkColor(ColorPrefs.getPrimaryColor(this)) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        toolbar.setTitleTextColor(ColorPrefs.getPrimaryTextColor(this));
        toolbar.setBackgroundColor(ColorPrefs.getPrimaryColor(this));
        Drawable drawable =  getResources().getDrawable(R.drawable.ic_back);
        // The back arrow is tinted with the primary text color so it matches the toolbar title.
        drawable.setColorFilter(ColorPrefs.getPrimaryTextColor(this), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        saveButton.setTextColor(ColorPrefs.getPrimaryTextColor(this));
        deleteButton.setTextColor(ColorPrefs.getAccentColor(this));

        // ColorStateList uses the first state set that matches. Focused fields show their hint in
        // the accent color, and all others in the secondary text color.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_focused},
                new int[] {-android.R.attr.state_focused}
        };
        int[] colors = new int[] {
                ColorPrefs.getAccentColor(this),
                ColorPrefs.getBackgroundTextSecondaryColor(this)
        };
        ColorStateList textHintColor = new ColorStateList(states, colors);
        ((TextInputLayout) findViewById(R.id.inputStreet)).setDefaultHintTextColor(textHintColor);
        ((TextInputLayout) findViewById(R.id.inputBuilding)).setDefaultHintTextColor(textHintColor);
        ((TextInputLayout) findViewById(R.id.inputFlat)).setDefaultHintTextColor(textHintColor);
        ((TextInputLayout) findViewById(R.id.inputEntrance)).setDefaultHintTextColor(textHintColor);
        ((TextInputLayout) findViewById(R.id.inputFloor)).setDefaultHintTextColor(textHintColor);
        ((TextInputLayout) findViewById(R.id.inputIntercom)).setDefaultHintTextColor(textHintColor);
        ((TextInputLayout) findViewById(R.id.inputComment)).setDefaultHintTextColor(textHintColor);

        findViewById(R.id.layout).setBackgroundColor(ColorPrefs.getBackgroundColor(this));
    }

    private void loadAddress() {
        // Gson returns null for a missing extra or for the JSON text null, and that is how a new
        // address is signalled.
        address = new Gson()
                .fromJson(getIntent().getStringExtra("address"), Address.class);
        if (address != null) {
            streetInput.setText(address.getStreet());
            buildingInput.setText(address.getHome());
            flatInput.setText(address.getFlat());
            entranceInput.setText(address.getEntrance());
            floorInput.setText(address.getFloor());
            intercomInput.setText(address.getIntercom());
            commentInput.setText(address.getComment());
            // The saved street id is restored so that a street picked earlier and left unchanged
            // still passes forced street selection.
            streetId = address.getStreetId();
        }
    }

    private boolean validateInput () {
        // Checks run in order and stop at the first failure, so only one dialog shows at a time.
        if (streetInput.getText().toString().isEmpty()) {
            Dialogs.showInfo(this, "Пожалуйста, введите улицу");
            return false;
        }
        // When the settings force street selection, a typed street without a picked suggestion
        // fails with the same message as an empty street.
        if (ParamStorage.isForceStreetSelection(this)) {
            if (streetId == null) {
                Dialogs.showInfo(this, "Пожалуйста, введите улицу");
                return false;
            }
        }
        if (buildingInput.getText().toString().isEmpty()) {
            Dialogs.showInfo(this, "Пожалуйста, укажите номер дома");
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);

        toolbar = findViewById(R.id.toolbar);
        streetInput = findViewById(R.id.autocompleteEditStreet);
        buildingInput = findViewById(R.id.editBuilding);
        flatInput = findViewById(R.id.editFlat);
        entranceInput = findViewById(R.id.editEntrance);
        floorInput = findViewById(R.id.editFloor);
        intercomInput = findViewById(R.id.editIntercom);
        commentInput = findViewById(R.id.editComment);
        saveButton = findViewById(R.id.tvSave);
        deleteButton = findViewById(R.id.tvDeleteAddress);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        applyTheme();
        // This must run before the street watcher is attached below. Otherwise filling the street
        // field would reset the loaded streetId.
        loadAddress();

        invalidateOptionsMenu();

        // Suggestions start once two characters have been typed.
        streetInput.setThreshold(2);
        streetInput.setAdapter(new StreetAdapter());
        streetInput.setOnItemClickListener((parent, view, position, id) -> {
            onStreetSelected(parent, view, position, id);
        });
        // typing by hand drops the street picked from the suggestions
        streetWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                streetId = null;
            }
        };
        streetInput.addTextChangedListener(streetWatcher);

        saveButton.setOnClickListener(v -> onSaveClicked(v));
        // Only an address loaded from the intent can be deleted. For a new address the button is
        // not made visible here and gets no listener.
        if (address != null) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(v -> onDeleteClicked(v));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar back arrow closes without setting a result, so the caller receives
        // RESULT_CANCELED.
        if (id == android.R.id.home) {
            AppUtils.hideKeyboard(this);
            finish();
        }
        // Every item is reported as handled, including items other than home.
        return true;
    }

}
