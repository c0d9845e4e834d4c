package ru.dalnedor.otf.di;

import android.content.Context;

import j.b.c.m.a_2;

import kotlin.d0.c.p;
import kotlin.d0.d.i_2;
import kotlin.d0.d.j_2;
import kotlin.d0.d.q;

import ru.dalnedor.otf.basket2.Basket;

/**
 * Builds the Basket from the Context already registered in the container. A Context definition
 * must therefore exist before the first lookup.
 */
final class StorageFactory extends j_2<Basket> implements p<a_2, j.b.c.j.a_2, Basket> {
    public static final StorageFactory instance = new StorageFactory();

    StorageFactory() {
        super(2);
    }

    @Override
    public final Basket g(a_2 $this$single, j.b.c.j.a_2 it) {
        i_2.e($this$single, "$this$single");
        i_2.e(it, "it");
        return new Basket((Context)$this$single.g(q.a(Context.class), null, null));
    }
}
