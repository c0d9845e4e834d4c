/*
 * Koin single definition for Gson that delegates to AppModulesKt.createConverter. The converter is
 * built once and shared with the OtfApi definition.
 */
package ru.dalnedor.otf.di;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class ConverterFactory extends Lambda<Gson> implements Function2<Scope, DefinitionParameters, Gson> {
    public static final ConverterFactory instance = new ConverterFactory();

    ConverterFactory() {
        super(2);
    }

    @Override
    public final Gson invoke(Scope $this$single, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Needs nothing from the scope; the resulting Gson only reads and writes @Expose fields.
        return AppModulesKt.createConverter();
    }
}
