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

import ru.dalnedor.otf.basket2.Basket;

/**
 * Registers Basket as a single shared instance for the whole app.
 */
final class StorageModule extends j_2 implements l {
    public static final StorageModule instance = new StorageModule();

    StorageModule() {
        super(1);
    }

    /**
     * The basket is created lazily on first request and then reused, so all screens see one
     * basket.
     */
    public final void defineModule(a_2 module) {
        i_2.e(module, "$this$module");
        StorageFactory definition = StorageFactory.instance;
        f_2 options = module.e(false, false);
        j.b.c.e.d_2 defaultDefinitions = j.b.c.e.d_2.a;
        j.b.c.k.a_2 scopeQualifier = module.b();
        List secondaryTypes = kotlin.y.j_2.f();
        e_2 kind = e_2.Single;
        j.b.c.e.a_2 definition1 = new j.b.c.e.a_2<>(scopeQualifier, q.a(Basket.class), null, definition, kind, secondaryTypes, options, null, 128, null);
        b_2.a(module.a(), definition1);
    }

    @Override
    public Object j(Object o) {
        defineModule((a_2) o);
        return w.a;
    }
}
