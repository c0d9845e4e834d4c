package ru.dalnedor.otf.di;

import j.b.c.m.a_2;

import kotlin.d0.c.p;
import kotlin.d0.d.i_2;
import kotlin.d0.d.j_2;

import ru.dalnedor.otf.checkout.service.AppUpdater;

/**
 * Registered as a factory, so each injection gets a fresh AppUpdater with no shared state.
 */
final class DataSourceFactory extends j_2<AppUpdater> implements p<a_2, j.b.c.j.a_2, AppUpdater> {
    public static final DataSourceFactory instance = new DataSourceFactory();

    DataSourceFactory() {
        super(2);
    }

    @Override
    public final AppUpdater g(a_2 $this$factory, j.b.c.j.a_2 it) {
        i_2.e($this$factory, "$this$factory");
        i_2.e(it, "it");
        return new AppUpdater();
    }
}
