/*
 * Runs one zone check per submitAddress call and publishes its state through result, which
 * observers read via getResult. The address field is only stored and returned here; the check
 * itself sends just the street and building it is given. Both callbacks write the same LiveData,
 * so if two checks overlap, the one answered last decides the state shown.
 */
package ru.dalnedor.otf.ui.subscription.address;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ru.dalnedor.otf.checkout.Result;
import ru.dalnedor.otf.checkout.api.OtfApi;
import ru.dalnedor.otf.checkout.request.AddressRequest;
import ru.dalnedor.otf.response.CheckAddressResponse;
import ru.dalnedor.otf.viewmodel.display.DisplayViewModel;

/**
 * Asks the server whether the entered street and house lie in the delivery zone. address keeps the
 * street id of the chosen suggestion, null for a typed street.
 */
public final class AddressViewModel extends DisplayViewModel {
    private final OtfApi api;
    private final MutableLiveData<Result> result = new MutableLiveData<>();
    private String address;

    public AddressViewModel(Application app, OtfApi api) {
        super(app);
        this.api = api;
    }

    public final LiveData<Result> getResult() {
        return result;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    /**
     * Empty while the check runs, then Success(in zone) or Failure with the server's message.
     */
    public final void submitAddress(String street, String building) {
        // LiveData.setValue must run on the main thread, so submitAddress has to be called there;
        // observers first see Empty as the pending state.
        result.setValue(Result.Empty.INSTANCE);
        api.checkAddressInZone(new AddressRequest(street, building)).enqueue(new Callback<CheckAddressResponse>() {
            @Override
            public void onResponse(Call<CheckAddressResponse> call, Response<CheckAddressResponse> response) {
                CheckAddressResponse body = response.body();
                // Retrofit gives a null body for a non-2xx response or an empty one, and both end
                // up here.
                if (body == null) {
                    result.setValue(new Result.Failure("Ответ от сервера не получен"));
                } else if (body.isSuccess()) {
                    // A successful check can still answer false: the Boolean says whether the
                    // address lies in the zone.
                    result.setValue(new Result.Success<>(body.isAddressInZone()));
                } else {
                    result.setValue(new Result.Failure(body.errDescription, body.errorCode));
                }
            }

            @Override
            public void onFailure(Call<CheckAddressResponse> call, Throwable t) {
                // Network or parsing failure; getLocalizedMessage may be null.
                result.setValue(new Result.Failure(t.getLocalizedMessage()));
            }
        });
    }
}
