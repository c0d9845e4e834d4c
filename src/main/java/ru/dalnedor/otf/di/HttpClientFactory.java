package ru.dalnedor.otf.di;

import h.a0;
import h.x;

import j.b.c.m.a_2;

import kotlin.d0.c.p;
import kotlin.d0.d.i_2;
import kotlin.d0.d.j_2;
import kotlin.d0.d.q;

/**
 * Wraps the single registered interceptor into the HTTP client. Being a singleton, the client is
 * shared by all API calls.
 */
final class HttpClientFactory extends j_2<a0> implements p<a_2, j.b.c.j.a_2, a0> {
    public static final HttpClientFactory instance = new HttpClientFactory();

    HttpClientFactory() {
        super(2);
    }

    @Override
    public final a0 g(a_2 $this$single, j.b.c.j.a_2 it) {
        i_2.e($this$single, "$this$single");
        i_2.e(it, "it");
        return AppModulesKt.createHttpClient((x)$this$single.g(q.a(x.class), null, null));
    }
}
