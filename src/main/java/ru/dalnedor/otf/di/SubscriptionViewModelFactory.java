package ru.dalnedor.otf.di;

import android.app.Application;

import j.b.c.m.a_2;

import kotlin.d0.c.p;
import kotlin.d0.d.i_2;
import kotlin.d0.d.j_2;
import kotlin.d0.d.q;

import ru.dalnedor.otf.ui.subscription.agreement.SubscriptionViewModel;

/**
 * Needs only the Application registered in the container.
 */
final class SubscriptionViewModelFactory extends j_2<SubscriptionViewModel> implements p<a_2, j.b.c.j.a_2, SubscriptionViewModel> {
    public static final SubscriptionViewModelFactory instance = new SubscriptionViewModelFactory();

    SubscriptionViewModelFactory() {
        super(2);
    }

    @Override
    public final SubscriptionViewModel g(a_2 $this$viewModel, j.b.c.j.a_2 it) {
        i_2.e($this$viewModel, "$this$viewModel");
        i_2.e(it, "it");
        return new SubscriptionViewModel((Application)$this$viewModel.g(q.a(Application.class), null, null));
    }
}
