/*
 * Drives the address editor through Robolectric: each test opens it with an address or none, works
 * its fields and checks what UserPrefs stores and how the activity finishes. save has to come
 * after pickStreet when a street is needed, since it only fills the house and taps save.
 */
package ru.dalnedor.otf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import ru.dalnedor.otf.core.model.Address;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.shaurma1.R;

/**
 * The address editor (jobs AD1-AD4); street suggestions come from the backend stand-in
 * (savedAddressKeepsThePickedStreet covers AD1).
 */
public class AddressActivityTest extends SessionTest {

    private AddressActivity open(Address address) {
        // The address goes in as JSON under the "address" extra, and Gson writes null as the text
        // "null", so open(null) sends that text; setup() takes the activity up to resumed.
        Intent intent = new Intent(app, AddressActivity.class).putExtra("address", new Gson().toJson(address));
        return Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
    }

    /** Types the text into the street field and taps the first suggestion the server gives. */
    static void pickStreet(AddressActivity activity, String typed) {
        AutoCompleteTextView street = activity.findViewById(R.id.autocompleteEditStreet);
        street.setText(typed);
        waitFor(() -> street.getAdapter().getCount() > 0);
        // The click listener takes an AdapterView parent; a new ListView sharing the field's
        // adapter fills that role, and position 0 picks the first suggestion.
        ListView suggestions = new ListView(activity);
        suggestions.setAdapter(street.getAdapter());
        street.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
    }

    private static void save(AddressActivity activity, String house) {
        ((TextView) activity.findViewById(R.id.editBuilding)).setText(house);
        activity.findViewById(R.id.tvSave).performClick();
    }

    @Test
    public void savedAddressKeepsThePickedStreet() {
        AddressActivity activity = open(null);
        pickStreet(activity, "Светл");
        save(activity, "10");
        Address saved = UserPrefs.getAddressList(app).get(0);
        // The street id "1" can only come from the picked suggestion, since the text typed was
        // just "Светл".
        assertEquals("улица Светланская", saved.getStreet());
        assertEquals("1", saved.getStreetId());
        assertEquals("10", saved.getHome());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addressWithoutHouseIsRefused() {
        AddressActivity activity = open(null);
        pickStreet(activity, "Светл");
        save(activity, "");
        assertEquals("Пожалуйста, укажите номер дома", shownMessage());
        assertTrue(UserPrefs.getAddressList(app).isEmpty());
    }

    @Test
    public void streetNotPickedFromSuggestionsIsRefused() {
        AddressActivity activity = open(null);
        ((TextView) activity.findViewById(R.id.autocompleteEditStreet)).setText("улица Светланская");
        save(activity, "10");
        assertEquals("Пожалуйста, введите улицу", shownMessage());
        assertTrue(UserPrefs.getAddressList(app).isEmpty());
    }

    @Test
    public void deleteRemovesTheAddress() {
        Address address = new Address();
        address.setId(0);
        address.setStreet("улица Фокина");
        // Seeding the stored list with the same address gives delete something to remove.
        UserPrefs.setAddressList(app, List.of(address));
        AddressActivity activity = open(address);
        View delete = activity.findViewById(R.id.tvDeleteAddress);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertTrue(UserPrefs.getAddressList(app).isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void homeLeaves() {
        AddressActivity activity = open(null);
        // The home item goes straight to onOptionsItemSelected, with no toolbar click.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
