package ru.dalnedor.otf.di;

import e.b.b.f_2;

import h.a0;

import j.b.c.m.a_2;

import kotlin.d0.c.p;
import kotlin.d0.d.i_2;
import kotlin.d0.d.j_2;
import kotlin.d0.d.q;

import ru.dalnedor.otf.checkout.api.API;

/**
 * Needs both the HTTP client and the converter. Either one missing makes the first API lookup
 * fail.
 */
final class ApiFactory extends j_2<API> implements p<a_2, j.b.c.j.a_2, API> {
    public static final ApiFactory instance = new ApiFactory();

    ApiFactory() {
        super(2);
    }

    @Override
    public final API g(a_2 $this$single, j.b.c.j.a_2 it) {
        i_2.e($this$single, "$this$single");
        i_2.e(it, "it");
        return AppModulesKt.createApi((a0)$this$single.g(q.a(a0.class), null, null), (f_2)$this$single.g(q.a(f_2.class), null, null));
    }
}
