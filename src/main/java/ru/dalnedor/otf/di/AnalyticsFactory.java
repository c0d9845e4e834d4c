/*
 * Koin definition for Analytics. RepositoryModule registers it as a single, so this runs once on
 * first resolution and that instance is reused afterwards.
 */
package ru.dalnedor.otf.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import ru.dalnedor.otf.checkout.Analytics;

final class AnalyticsFactory extends Lambda<Analytics> implements Function2<Scope, DefinitionParameters, Analytics> {
    public static final AnalyticsFactory instance = new AnalyticsFactory();

    AnalyticsFactory() {
        super(2);
    }

    @Override
    public final Analytics invoke(Scope $this$single, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Takes nothing from the scope and ignores the definition parameters.
        return new Analytics();
    }
}
