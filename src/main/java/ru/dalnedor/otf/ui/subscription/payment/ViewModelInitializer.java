package ru.dalnedor.otf.ui.subscription.payment;

import androidx.lifecycle.b0;
import androidx.lifecycle.e0;

import kotlin.d0.c.a_2;
import kotlin.d0.d.j_2;
import kotlin.d0.d.q;

public final class ViewModelInitializer extends j_2 implements a_2 {
    final e0 owner;
    final j.b.c.k.a_2 qualifier;
    final a_2 parameters;

    public ViewModelInitializer(e0 owner, j.b.c.k.a_2 qualifier, a_2 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final b0 a() {
        e0 storeOwner = owner;
        j.b.c.k.a_2 viewModelQualifier = qualifier;
        a_2 viewModelParameters = parameters;
        return j.b.b.a.e.a.a_2.a(storeOwner, viewModelQualifier, q.a(PaymentViewModel.class), viewModelParameters);
    }
}
