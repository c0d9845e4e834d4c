/*
 * Fetches a season-ticket payment link and publishes the outcome through one LiveData that the
 * screen observes. requestPaymentLink resets the state to Empty, reads the user's phone from
 * preferences, and passes it with a callback to the purchaser. The callback then writes either
 * Success with the URL or Failure with a message.
 */
package ru.dalnedor.otf.ui.subscription.payment;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.otf.checkout.Result;
import ru.dalnedor.otf.response.SubscriptionUrlResponse;
import ru.dalnedor.otf.checkout.service.SeasonTicketPurchaser;
import ru.dalnedor.otf.viewmodel.display.DisplayViewModel;

public final class PaymentViewModel extends DisplayViewModel {
    private final SeasonTicketPurchaser repository;
    /**
     * Holds Empty while a request is pending, then Success or Failure; every write uses setValue,
     * so the purchaser's callback must run on the main thread.
     */
    private final MutableLiveData<Result<String>> state;

    public final MutableLiveData<Result<String>> getState() {
        return state;
    }

    public final void requestPaymentLink() {
        // Resetting to Empty first lets observers drop a previous link or error before the new
        // result arrives.
        state.setValue((Result) Result.Empty.INSTANCE);
        final String phone = UserPrefs.getUserPhone(getApplication());
        // Throws if no phone is stored, so no request is sent in that case.
        Intrinsics.checkNotNullExpressionValue(phone, "phone");
        // Each call replaces the state with the outcome of one response.
        final class ResponseHandler extends Lambda implements Function1 {
            ResponseHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                this.invoke((SubscriptionUrlResponse) o);
                return Unit.INSTANCE;
            }

            public final void invoke(SubscriptionUrlResponse it) {
                Intrinsics.checkNotNullParameter(it, "it");
                MutableLiveData<Result<String>> target;
                Result result;
                if (it.isSuccess()) {
                    // A response marked successful but carrying no URL is still reported as a
                    // failure, with a fixed message and no error code.
                    if (it.getPaymentUrl() == null) {
                        PaymentViewModel.this.state.setValue((Result) new Result.Failure("Ошибка получения данных"));
                        return;
                    }

                    target = PaymentViewModel.this.state;
                    result = new Result.Success<>(it.getPaymentUrl());
                } else {
                    target = PaymentViewModel.this.state;
                    // Failures from the purchaser keep the response's own description and numeric
                    // error code.
                    result = new Result.Failure(it.errDescription, Integer.valueOf(it.errorCode));
                }

                target.setValue(result);
            }
        }
        repository.purchaseSeasonTicket(phone, new ResponseHandler());
    }

    public PaymentViewModel(Application app, SeasonTicketPurchaser subscriptionRepository) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(subscriptionRepository, "subscriptionRepository");
        state = new MutableLiveData<>();
        repository = subscriptionRepository;
    }
}
