/*
 * Builds the view binding for the subscription payment layout from a fragment's view, exposed as a
 * one-argument Kotlin function so it can be passed wherever a Function1 is expected.
 */
package ru.dalnedor.otf.ui.subscription.payment;

import androidx.fragment.app.Fragment;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ru.dalnedor.otf.databinding.FragmentSubscriptionPaymentBinding;

public final class BindingFactory extends Lambda implements Function1 {
    public BindingFactory() {
        super(1);
    }

    public final ViewBinding bindView(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // requireView throws if the fragment has no view, so this must run only while the
        // fragment's view exists.
        return FragmentSubscriptionPaymentBinding.bind(fragment.requireView());
    }

    @Override
    public Object invoke(Object o) {
        return bindView((Fragment) o);
    }
}
