package ru.dalnedor.otf.di;

import e.b.b.f_2;

import j.b.c.m.a_2;

import kotlin.d0.c.p;
import kotlin.d0.d.i_2;
import kotlin.d0.d.j_2;

/**
 * Has no dependencies; each call builds the converter with the boolean adapter.
 */
final class ConverterFactory extends j_2<f_2> implements p<a_2, j.b.c.j.a_2, f_2> {
    public static final ConverterFactory instance = new ConverterFactory();

    ConverterFactory() {
        super(2);
    }

    @Override
    public final f_2 g(a_2 $this$single, j.b.c.j.a_2 it) {
        i_2.e($this$single, "$this$single");
        i_2.e(it, "it");
        return AppModulesKt.createConverter();
    }
}
