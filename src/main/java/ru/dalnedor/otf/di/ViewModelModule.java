package ru.dalnedor.otf.di;

import j.b.c.e.e_2;
import j.b.c.e.f_2;
import j.b.c.i.a_2;
import j.b.c.i.b_2;

import java.util.List;

import kotlin.d0.c.l;
import kotlin.d0.d.i_2;
import kotlin.d0.d.j_2;
import kotlin.d0.d.q;
import kotlin.w;

import ru.dalnedor.otf.ui.subscription.address.AddressViewModel;
import ru.dalnedor.otf.ui.subscription.agreement.SubscriptionViewModel;
import ru.dalnedor.otf.ui.subscription.payment.PaymentViewModel;

/**
 * All three view models are factories, so each lookup gives a new instance.
 */
final class ViewModelModule extends j_2 implements l {
    public static final ViewModelModule instance = new ViewModelModule();

    ViewModelModule() {
        super(1);
    }

    public final void defineModule(a_2 $this$module) {
        i_2.e($this$module, "$this$module");
        SubscriptionViewModelFactory definition = SubscriptionViewModelFactory.instance;
        f_2 options = a_2.f($this$module, false, false, 2, null);
        j.b.c.e.d_2 defaultDefinitions = j.b.c.e.d_2.a;
        j.b.c.k.a_2 scopeQualifier = $this$module.b();
        List secondaryTypes = kotlin.y.j_2.f();
        e_2 kind = e_2.Factory;
        j.b.c.e.a_2 definition1 = new j.b.c.e.a_2<>(scopeQualifier, q.a(SubscriptionViewModel.class), null, definition, kind, secondaryTypes, options, null, 128, null);

        b_2.a($this$module.a(), definition1);
        // Each definition is passed to the extra view-model registration step right after being
        // added. Skipping that step for one model would treat it differently from the others.
        j.b.b.a.d.a_2.a(definition1);
        CheckoutViewModelFactory checkout = CheckoutViewModelFactory.instance;
        f_2 moduleOpt2 = a_2.f($this$module, false, false, 2, null);
        j.b.c.k.a_2 checkoutScopeQuralifier = $this$module.b();
        List checkoutParams = kotlin.y.j_2.f();
        // This reuses kind from the first definition, so it is a factory too.
        j.b.c.e.a_2 definition2 = new j.b.c.e.a_2<>(checkoutScopeQuralifier, q.a(PaymentViewModel.class), null, checkout, kind, checkoutParams, moduleOpt2, null, 128, null);
        b_2.a($this$module.a(), definition2);
        j.b.b.a.d.a_2.a(definition2);
        SubscriptionServiceFactory findAddressServiceViewModel = SubscriptionServiceFactory.instance;
        f_2 moduleOptions3 = a_2.f($this$module, false, false, 2, null);
        j.b.c.k.a_2 scopeQualifier3 = $this$module.b();
        List secondaryTypes3 = kotlin.y.j_2.f();
        j.b.c.e.a_2 definition3 = new j.b.c.e.a_2<>(scopeQualifier3, q.a(AddressViewModel.class), null, findAddressServiceViewModel, kind, secondaryTypes3, moduleOptions3, null, 128, null);
        b_2.a($this$module.a(), definition3);
        j.b.b.a.d.a_2.a(definition3);
    }

    @Override
    public Object j(Object o) {
        defineModule((a_2) o);
        return w.a;
    }
}
