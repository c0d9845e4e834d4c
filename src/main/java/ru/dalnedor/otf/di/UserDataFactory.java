package ru.dalnedor.otf.di;

import j.b.c.m.a_2;

import kotlin.d0.c.p;
import kotlin.d0.d.i_2;
import kotlin.d0.d.j_2;

import ru.dalnedor.otf.checkout.Analytics;

/**
 * The single shared Analytics instance is built with no dependencies.
 */
final class UserDataFactory extends j_2<Analytics> implements p<a_2, j.b.c.j.a_2, Analytics> {
    public static final UserDataFactory instance = new UserDataFactory();

    UserDataFactory() {
        super(2);
    }

    @Override
    public final Analytics g(a_2 $this$single, j.b.c.j.a_2 it) {
        i_2.e($this$single, "$this$single");
        i_2.e(it, "it");
        return new Analytics();
    }
}
