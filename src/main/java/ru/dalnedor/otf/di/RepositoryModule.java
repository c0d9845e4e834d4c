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

import ru.dalnedor.otf.checkout.Analytics;
import ru.dalnedor.otf.checkout.service.AppUpdater;
import ru.dalnedor.otf.checkout.service.SeasonTicketPurchaser;

/**
 * AppUpdater is a factory, so each lookup gets a new object. SeasonTicketPurchaser and Analytics
 * are singletons.
 */
final class RepositoryModule extends j_2 implements l {
    public static final RepositoryModule instance = new RepositoryModule();

    RepositoryModule() {
        super(1);
    }

    public final void defineModule(a_2 module) {
        i_2.e(module, "$this$module");
        DataSourceFactory definition = DataSourceFactory.instance;
        // These options come from the defaults helper, while the other two registrations pass
        // false, false directly.
        f_2 options = a_2.f(module, false, false, 2, null);
        j.b.c.e.d_2 defaultDefinitions = j.b.c.e.d_2.a;
        j.b.c.k.a_2 scopeQualifier = module.b();
        List secondaryTypes = kotlin.y.j_2.f();
        e_2 kind = e_2.Factory;
        j.b.c.e.a_2 definition1 = new j.b.c.e.a_2<>(scopeQualifier, q.a(AppUpdater.class), null, definition, kind, secondaryTypes, options, null, 128, null);

        b_2.a(module.a(), definition1);
        RepositoryFactory definition2 = RepositoryFactory.instance;
        f_2 options2 = module.e(false, false);
        j.b.c.k.a_2 scopeQualifier2 = module.b();
        List secondaryTypes2 = kotlin.y.j_2.f();
        // kind2 is reused for Analytics, so Analytics is also a singleton.
        e_2 kind2 = e_2.Single;

        j.b.c.e.a_2 definition3 = new j.b.c.e.a_2<>(scopeQualifier2, q.a(SeasonTicketPurchaser.class), null, definition2, kind2, secondaryTypes2, options2, null, 128, null);

        b_2.a(module.a(), definition3);
        UserDataFactory definition4 = UserDataFactory.instance;
        f_2 options3 = module.e(false, false);
        j.b.c.k.a_2 scopeQualifier3 = module.b();
        List secondaryTypes3 = kotlin.y.j_2.f();
        j.b.c.e.a_2 definition5 = new j.b.c.e.a_2<>(scopeQualifier3, q.a(Analytics.class), null, definition4, kind2, secondaryTypes3, options3, null, 128, null);

        b_2.a(module.a(), definition5);
    }

    @Override
    public Object j(Object o) {
        defineModule((a_2) o);
        return w.a;
    }
}
