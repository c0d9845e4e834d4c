/*
 * Declaration lambda for the repository Koin module. It registers AppUpdater as a factory and
 * SeasonTicketPurchaser and Analytics as singletons, each under its own class with no qualifier.
 * Only definitions are added here; instances appear when something first resolves them. At that
 * point SeasonTicketPurchaser reaches into the network module for OtfApi.
 */
package ru.dalnedor.otf.di;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Definitions;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;
import org.koin.core.qualifier.Qualifier;

import ru.dalnedor.otf.checkout.Analytics;
import ru.dalnedor.otf.checkout.service.AppUpdater;
import ru.dalnedor.otf.checkout.service.SeasonTicketPurchaser;

final class RepositoryModule extends Lambda implements Function1 {
    public static final RepositoryModule instance = new RepositoryModule();

    RepositoryModule() {
        super(1);
    }

    public final void defineModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        AppUpdaterFactory definition = AppUpdaterFactory.instance;
        // Both flags false defer to the module's own options: lazy creation, no overriding.
        Options options = module.makeOptions(false, false);
        Definitions defaultDefinitions = Definitions.INSTANCE;
        Qualifier scopeQualifier = module.getRootScope();
        List secondaryTypes = CollectionsKt.emptyList();
        // Factory kind: every get of AppUpdater runs AppUpdaterFactory again and returns a new
        // object.
        Kind kind = Kind.Factory;
        BeanDefinition definition1 = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(AppUpdater.class), null, definition, kind, secondaryTypes, options, new Properties());

        ModuleKt.addDefinition(module.getDefinitions(), definition1);
        SeasonTicketPurchaserFactory definition2 = SeasonTicketPurchaserFactory.instance;
        Options options2 = module.makeOptions(false, false);
        Qualifier scopeQualifier2 = module.getRootScope();
        List secondaryTypes2 = CollectionsKt.emptyList();
        // Single kind, reused for Analytics below, so both services are built once and shared.
        Kind kind2 = Kind.Single;

        // The name is null, so this is the unqualified SeasonTicketPurchaser that
        // PaymentViewModelFactory looks up.
        BeanDefinition definition3 = new BeanDefinition<>(scopeQualifier2, Reflection.getOrCreateKotlinClass(SeasonTicketPurchaser.class), null, definition2, kind2, secondaryTypes2, options2, new Properties());

        ModuleKt.addDefinition(module.getDefinitions(), definition3);
        AnalyticsFactory definition4 = AnalyticsFactory.instance;
        Options options3 = module.makeOptions(false, false);
        Qualifier scopeQualifier3 = module.getRootScope();
        List secondaryTypes3 = CollectionsKt.emptyList();
        BeanDefinition definition5 = new BeanDefinition<>(scopeQualifier3, Reflection.getOrCreateKotlinClass(Analytics.class), null, definition4, kind2, secondaryTypes3, options3, new Properties());

        ModuleKt.addDefinition(module.getDefinitions(), definition5);
    }

    @Override
    public Object invoke(Object o) {
        // Koin's module() calls this with the Module under construction; any other argument fails
        // the cast.
        defineModule((Module) o);
        return Unit.INSTANCE;
    }
}
