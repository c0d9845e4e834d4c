/*
 * Sends a season-ticket sale request for a phone number through OtfApi and delivers the result to
 * a caller-supplied function via SeasonTicketCallback.
 */
package ru.dalnedor.otf.checkout.service;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ru.dalnedor.otf.checkout.api.OtfApi;
import ru.dalnedor.otf.checkout.model.SubscriptionRequest;
import ru.dalnedor.otf.response.SubscriptionUrlResponse;

public final class SeasonTicketPurchaser {

    private final OtfApi api;

    public SeasonTicketPurchaser(OtfApi api) {
        Intrinsics.checkNotNullParameter(api,"api");
        this.api = api;
    }

    public final void purchaseSeasonTicket(String phone, Function1<? super SubscriptionUrlResponse,Unit> callback) {
        Intrinsics.checkNotNullParameter(phone,"phone");
        Intrinsics.checkNotNullParameter(callback,"callback");
        SubscriptionRequest request = new SubscriptionRequest(phone);
            // enqueue returns at once, and the callback runs later on Retrofit's callback
            // executor. Each purchase gets its own SeasonTicketCallback.
            api.saleSeasonTicket(request).enqueue(new SeasonTicketCallback(callback));
    }
}
