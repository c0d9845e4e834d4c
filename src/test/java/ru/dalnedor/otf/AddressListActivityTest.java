/*
 * Checks that the address list keeps local prefs and the server's copy in step. Each test starts
 * from the server's settings, PHONE signed in and two stored addresses, then compares the rows on
 * screen, UserPrefs and what serverAddresses fetches back for PHONE. Server writes happen
 * asynchronously, so the server-side asserts sit behind waitFor.
 */
package ru.dalnedor.otf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ru.dalnedor.otf.core.model.Address;
import ru.dalnedor.otf.core.model.request.BaseRequest;
import ru.dalnedor.otf.core.model.request.UserInformationRequest;
import ru.dalnedor.otf.prefs.LocalizationPrefs;
import ru.dalnedor.otf.prefs.ParamStorage;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.shaurma1.R;

/**
 * My addresses (AL1-AL4) of a signed-in user with authorization on: every change goes to the
 * backend stand-in, whose stored list must follow.
 */
public class AddressListActivityTest extends StubServerTest {

    private static final String PHONE = "79001000020";

    @Before
    public void signedInWithTwoAddresses() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Settings are fetched synchronously and saved before any activity is built, so the list
        // finds them when it is created.
        ParamStorage.saveSettings(app, App.Companion.resolveService().fetchControlSettingItems(new BaseRequest()).execute().body());
        UserPrefs.setUserPhone(PHONE, app);
        UserPrefs.setUserAuthorized(true, app);
        List<Address> addresses = new ArrayList<>();
        // Ids 1 and 2 with streets Светланская and Алеутская and homes "11" and "12"; the tests
        // reach rows by these positions.
        for (int id = 1; id <= 2; id++) {
            Address address = new Address();
            address.setId(id);
            address.setStreet(id == 1 ? "Светланская" : "Алеутская");
            address.setHome("1" + id);
            addresses.add(address);
        }
        UserPrefs.setAddressList(app, addresses);
    }

    @After
    public void resetCountry() {
        LocalizationPrefs.setCountry(null);
    }

    /**
     * A blocking fetch of the server's list for PHONE; an IOException becomes an AssertionError,
     * which fails the test and still fits inside a waitFor lambda.
     */
    private static List<Address> serverAddresses() {
        UserInformationRequest request = new UserInformationRequest();
        request.setUserPhone(PHONE);
        try {
            return App.Companion.resolveService().getDeliveryAddress(request).execute().body().getAddressList();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity open() {
        Activity activity = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        // Runs whatever the activity queued on the main looper, so the rows exist before a test
        // looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void swipingARowAwayDeletesItThereAndOnTheServer() throws Exception {
        Activity activity = open();
        RecyclerView list = activity.findViewById(R.id.rvAddresses);
        // ItemTouchHelper attaches itself as an item decoration, so decoration 0 is taken as the
        // helper and its private mCallback is read by reflection to fire a swipe with no touch
        // gesture.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);

        ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0)))
                .onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, list.getAdapter().getItemCount());
        // Swiping position 0 removes id 1 (Светланская), leaving id 2 first in prefs and only
        // Алеутская on the server.
        assertEquals(2, UserPrefs.getAddressList(activity).get(0).getId());
        waitFor(() -> serverAddresses().size() == 1);
        assertEquals("Алеутская", serverAddresses().get(0).getStreet());
    }

    @Test
    public void anEditedAddressIsSentWhenTheEditorClosesAndAddOpensAnEmptyEditor() {
        Activity activity = open();
        ((RecyclerView) activity.findViewById(R.id.rvAddresses)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(2, new Gson().fromJson(editor.getStringExtra("address"), Address.class).getId());
        activity.findViewById(R.id.tvAddAddress).performClick();
        // Adding passes the JSON of null, the text "null", so the editor opens empty.
        assertEquals("null", shadowOf(activity).getNextStartedActivity().getStringExtra("address"));

        // what the editor stores before it closes
        List<Address> addresses = UserPrefs.getAddressList(activity);
        addresses.get(1).setHome("25");
        UserPrefs.setAddressList(activity, addresses);
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        waitFor(() -> serverAddresses().size() == 2);
        assertEquals("25", serverAddresses().get(1).getHome());
    }
}
