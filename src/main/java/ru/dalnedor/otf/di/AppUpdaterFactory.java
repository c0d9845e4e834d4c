/*
 * Koin definition for AppUpdater. RepositoryModule registers it with Kind.Factory, so each
 * resolution constructs a fresh AppUpdater and none is cached.
 */
package ru.dalnedor.otf.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import ru.dalnedor.otf.checkout.service.AppUpdater;

final class AppUpdaterFactory extends Lambda<AppUpdater> implements Function2<Scope, DefinitionParameters, AppUpdater> {
    public static final AppUpdaterFactory instance = new AppUpdaterFactory();

    AppUpdaterFactory() {
        super(2);
    }

    @Override
    public final AppUpdater invoke(Scope $this$factory, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Needs no dependencies from the scope and ignores the parameters.
        return new AppUpdater();
    }
}
