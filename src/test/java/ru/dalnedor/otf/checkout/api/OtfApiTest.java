/*
 * Checks the OtfApi that App.Companion.resolveService returns. The Gson from Koin writes the
 * stored project id into each request's appID, a city list comes back parsed, and a refused SMS
 * check returns a body with success false and a non-empty error text.
 */
package ru.dalnedor.otf.checkout.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;
import ru.dalnedor.otf.App;
import ru.dalnedor.otf.StubServerTest;
import ru.dalnedor.otf.core.model.CheckSmsCodeRequest;
import ru.dalnedor.otf.core.model.request.BaseRequest;
import ru.dalnedor.otf.core.model.response.CitiesResponse;
import ru.dalnedor.otf.core.model.response.CommonResult;
import ru.dalnedor.otf.prefs.UserPrefs;

/**
 * The Retrofit interface that Koin builds, pointed at the backend stand-in by the base-URL setting.
 */
public class OtfApiTest extends StubServerTest {

    @Test
    public void requestsCarryTheChosenProjectAndReachTheServer() throws Exception {
        // appID is taken from this stored value, which is set before the request is serialised.
        UserPrefs.setProjectId("ru.dalnedor.shaurma2", RuntimeEnvironment.getApplication());
        Gson gson = KoinJavaComponent.get(Gson.class);
        assertEquals("ru.dalnedor.shaurma2",
                gson.toJsonTree(new BaseRequest()).getAsJsonObject().get("appID").getAsString());

        Response<CitiesResponse> response = App.Companion.resolveService().fetchCities(new BaseRequest()).execute();
        assertTrue(response.body().isSuccess());
        assertEquals("Владивосток", response.body().getCities().get(0).getName());
    }

    @Test
    public void refusalCarriesTheServersMessage() throws Exception {
        Response<CommonResult> response = App.Companion.resolveService()
                .checkSmsCode(new CheckSmsCodeRequest("79001112233", "00000")).execute();
        assertFalse(response.body().isSuccess());
        assertFalse(response.body().getErrDescription().isEmpty());
    }
}
