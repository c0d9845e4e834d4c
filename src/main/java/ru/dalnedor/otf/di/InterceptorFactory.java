package ru.dalnedor.otf.di;

import android.app.Application;

import h.x;

import j.b.c.m.a_2;

import kotlin.d0.c.p;
import kotlin.d0.d.i_2;
import kotlin.d0.d.j_2;
import kotlin.d0.d.q;

/**
 * Creates the header interceptor from the Application registered in the container.
 */
final class InterceptorFactory extends j_2<x> implements p<a_2, j.b.c.j.a_2, x> {
    public static final InterceptorFactory instance = new InterceptorFactory();

    InterceptorFactory() {
        super(2);
    }

    @Override
    public final x g(a_2 $this$single, j.b.c.j.a_2 it) {
        i_2.e($this$single, "$this$single");
        i_2.e(it, "it");
        return AppModulesKt.createInterceptor((Application)$this$single.g(q.a(Application.class), null, null));
    }
}
