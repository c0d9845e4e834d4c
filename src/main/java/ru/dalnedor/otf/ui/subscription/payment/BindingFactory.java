package ru.dalnedor.otf.ui.subscription.payment;

import androidx.fragment.app.Fragment;

import c.u.a_2;

import kotlin.d0.c.l;
import kotlin.d0.d.i_2;
import kotlin.d0.d.j_2;

import ru.dalnedor.otf.databinding.FragmentSubscriptionPaymentBinding;

public final class BindingFactory extends j_2 implements l {
    public BindingFactory() {
        super(1);
    }

    public final a_2 bindView(Fragment fragment) {
        i_2.e(fragment, "fragment");
        return FragmentSubscriptionPaymentBinding.bind(fragment.W1());
    }

    @Override
    public Object j(Object o) {
        return bindView((Fragment) o);
    }
}
