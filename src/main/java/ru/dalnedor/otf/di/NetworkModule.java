package ru.dalnedor.otf.di;

import h.a0;
import h.x;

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

import ru.dalnedor.otf.checkout.api.API;

/**
 * Registers the network chain as singletons: interceptor, HTTP client, API and converter.
 */
final class NetworkModule extends j_2 implements l {
    public static final NetworkModule instance = new NetworkModule();

    NetworkModule() {
        super(1);
    }

    /**
     * Registration order does not matter here. Each factory resolves its dependencies only when it
     * is first requested.
     */
    public final void defineModule(a_2 module) {
        i_2.e(module, "$this$module");
        InterceptorFactory definition = InterceptorFactory.instance;
        f_2 options = module.e(false, false);
        j.b.c.e.d_2 defaultDefinitions = j.b.c.e.d_2.a;
        j.b.c.k.a_2 scopeQualifier = module.b();
        List secondaryTypes = kotlin.y.j_2.f();
        e_2 kind = e_2.Single;

        // Only one interceptor is registered, and HttpClientFactory resolves it by that type
        // alone.
        j.b.c.e.a_2 definition1 = new j.b.c.e.a_2<>(scopeQualifier, q.a(x.class), null, definition, kind, secondaryTypes, options, null, 128, null);
        b_2.a(module.a(), definition1);
        HttpClientFactory definition2 = HttpClientFactory.instance;
        f_2 options2 = module.e(false, false);
        j.b.c.k.a_2 scopeQualifier2 = module.b();
        List secondaryTypes2 = kotlin.y.j_2.f();
        j.b.c.e.a_2 definition3 = new j.b.c.e.a_2<>(scopeQualifier2, q.a(a0.class), null, definition2, kind, secondaryTypes2, options2, null, 128, null);
        b_2.a(module.a(), definition3);
        ApiFactory definition4 = ApiFactory.instance;
        f_2 options3 = module.e(false, false);
        j.b.c.k.a_2 scopeQualifier3 = module.b();
        List secondaryTypes3 = kotlin.y.j_2.f();
        j.b.c.e.a_2 definition5 = new j.b.c.e.a_2<>(scopeQualifier3, q.a(API.class), null, definition4, kind, secondaryTypes3, options3, null, 128, null);

        b_2.a(module.a(), definition5);
        ConverterFactory definition6 = ConverterFactory.instance;
        f_2 options4 = module.e(false, false);
        j.b.c.k.a_2 scopeQualifier4 = module.b();
        List secondaryTypes4 = kotlin.y.j_2.f();
        // API creation looks up this converter by type. Removing this registration would break API
        // creation at first use.
        j.b.c.e.a_2 definition7 = new j.b.c.e.a_2<>(scopeQualifier4, q.a(e.b.b.f_2.class), null, definition6, kind, secondaryTypes4, options4, null, 128, null);

        b_2.a(module.a(), definition7);
    }

    @Override
    public Object j(Object o) {
        defineModule((a_2) o);
        return w.a;
    }
}
