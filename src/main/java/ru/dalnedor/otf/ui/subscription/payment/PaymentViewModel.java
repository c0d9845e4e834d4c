package ru.dalnedor.otf.ui.subscription.payment;

import android.app.Application;

import androidx.lifecycle.v;

import kotlin.d0.c.l;
import kotlin.d0.d.i_2;
import kotlin.d0.d.j_2;
import kotlin.w;

import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.otf.checkout.Result;
import ru.dalnedor.otf.response.SubscriptionUrlResponse;
import ru.dalnedor.otf.checkout.service.SeasonTicketPurchaser;
import ru.dalnedor.otf.viewmodel.display.DisplayViewModel;

public final class PaymentViewModel extends DisplayViewModel {
    private final SeasonTicketPurchaser repository;
    private final v<Result<String>> state;

    public final v<Result<String>> getState() {
        return state;
    }

    public final void requestPaymentLink() {
        state.n((Result) Result.Empty.INSTANCE);
        final String phone = UserPrefs.getUserPhone(f());
        i_2.d(phone, "phone");
        final class ResponseHandler extends j_2 implements l {
            ResponseHandler() {
                super(1);
            }

            @Override
            public Object j(Object o) {
                this.invoke((SubscriptionUrlResponse) o);
                return w.a;
            }

            public final void invoke(SubscriptionUrlResponse it) {
                i_2.e(it, "it");
                v<Result<String>> target;
                Result result;
                if (it.isSuccessful()) {
                    if (it.getPaymentUrl() == null) {
                        PaymentViewModel.this.state.n((Result) new Result.Failure("Ошибка получения данных", null, 2, null));
                        return;
                    }

                    target = PaymentViewModel.this.state;
                    result = new Result.Success<>(it.getPaymentUrl());
                } else {
                    target = PaymentViewModel.this.state;
                    result = new Result.Failure(it.message, Integer.valueOf(it.code));
                }

                target.n(result);
            }
        }
        repository.purchaseSeasonTicket(phone, new ResponseHandler());
    }

    public PaymentViewModel(Application app, SeasonTicketPurchaser subscriptionRepository) {
        super(app);
        i_2.e(app, "app");
        i_2.e(subscriptionRepository, "subscriptionRepository");
        state = new v<>();
        repository = subscriptionRepository;
    }
}
