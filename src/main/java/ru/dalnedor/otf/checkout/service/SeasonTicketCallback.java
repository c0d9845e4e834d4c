/*
 * Retrofit callback for the season-ticket sale that reports every outcome through one function as
 * a SubscriptionUrlResponse. A received body is passed on as is. An empty body or a transport
 * failure becomes a new response marked unsuccessful with an error text, so the caller only needs
 * to check success and errDescription.
 */
package ru.dalnedor.otf.checkout.service;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.dalnedor.otf.response.SubscriptionUrlResponse;

public final class SeasonTicketCallback implements Callback<SubscriptionUrlResponse> {

    /**
     * The cast drops the wildcard so invoke can be called with a SubscriptionUrlResponse, which
     * any function accepted by the constructor can take.
     */
    final Function1<SubscriptionUrlResponse,Unit> callback;

    SeasonTicketCallback(Function1<? super SubscriptionUrlResponse,Unit> callback) {
        this.callback = (Function1<SubscriptionUrlResponse,Unit>) callback;
    }

    @Override
    public void onResponse(Call<SubscriptionUrlResponse> call, Response<SubscriptionUrlResponse> response) {
        Intrinsics.checkNotNullParameter(call,"call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Retrofit leaves the body null for non-2xx replies too, so HTTP errors also reach the
        // else branch and get the fixed message.
        if (response.body() != null) {
            Function1<SubscriptionUrlResponse, Unit> resultCallback = this.callback;
            SubscriptionUrlResponse body = response.body();
            Intrinsics.checkNotNull(body);
            resultCallback.invoke(body);
        } else {
            // An empty body is reported as a failed result with a message.
            SubscriptionUrlResponse result =  new SubscriptionUrlResponse(null, 1, null);
            result.setSuccess(false);
            result.errDescription = "Ответ от сервера не получен";
            this.callback.invoke(result);
        }
    }

    @Override
    public void onFailure(Call<SubscriptionUrlResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        SubscriptionUrlResponse result = new SubscriptionUrlResponse(null, 1, null);
        t.printStackTrace();
        result.setSuccess(false);
        // getLocalizedMessage can return null, so errDescription may be null on this path.
        result.errDescription = t.getLocalizedMessage();
        this.callback.invoke(result);
    }
}
