package ru.dalnedor.otf.di;

import android.app.Application;

import j.b.c.m.a_2;

import kotlin.d0.c.p;
import kotlin.d0.d.i_2;
import kotlin.d0.d.j_2;
import kotlin.d0.d.q;

import ru.dalnedor.otf.checkout.service.SeasonTicketPurchaser;
import ru.dalnedor.otf.ui.subscription.payment.PaymentViewModel;

/**
 * Combines the Application with the shared SeasonTicketPurchaser singleton, so the purchase state
 * outlives each view model.
 */
final class CheckoutViewModelFactory extends j_2<PaymentViewModel> implements p<a_2, j.b.c.j.a_2, PaymentViewModel> {
    public static final CheckoutViewModelFactory instance = new CheckoutViewModelFactory();

    CheckoutViewModelFactory() {
        super(2);
    }

    @Override
    public final PaymentViewModel g(a_2 $this$viewModel, j.b.c.j.a_2 it) {
        i_2.e($this$viewModel, "$this$viewModel");
        i_2.e(it, "it");
        return new PaymentViewModel((Application)$this$viewModel.g(q.a(Application.class), null, null), (SeasonTicketPurchaser)$this$viewModel.g(q.a(SeasonTicketPurchaser.class), null, null));
    }
}
