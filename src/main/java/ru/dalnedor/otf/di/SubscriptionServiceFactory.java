package ru.dalnedor.otf.di;

import android.app.Application;

import j.b.c.m.a_2;

import kotlin.d0.c.p;
import kotlin.d0.d.i_2;
import kotlin.d0.d.j_2;
import kotlin.d0.d.q;

import ru.dalnedor.otf.checkout.api.API;
import ru.dalnedor.otf.ui.subscription.address.AddressViewModel;

/**
 * Gets the same shared API instance that the purchaser uses, and so the same headers and client.
 */
final class SubscriptionServiceFactory extends j_2<AddressViewModel> implements p<a_2, j.b.c.j.a_2, AddressViewModel> {
    public static final SubscriptionServiceFactory instance = new SubscriptionServiceFactory();

    SubscriptionServiceFactory() {
        super(2);
    }

    @Override
    public final AddressViewModel g(a_2 $this$viewModel, j.b.c.j.a_2 it) {
        i_2.e($this$viewModel, "$this$viewModel");
        i_2.e(it, "it");
        return new AddressViewModel((Application)$this$viewModel.g(q.a(Application.class), null, null), (API) $this$viewModel.g(q.a(API.class), null, null));
    }
}
