/*
 * Declaration lambda for the storage Koin module. It registers one Basket definition whose
 * instance BasketFactory builds on first resolution and then shares. The definition has no
 * qualifier or secondary types, so only a lookup for exactly Basket finds it.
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

import ru.dalnedor.otf.basket2.Basket;

final class StorageModule extends Lambda implements Function1 {
    public static final StorageModule instance = new StorageModule();

    StorageModule() {
        super(1);
    }

    public final void defineModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        BasketFactory definition = BasketFactory.instance;
        // Both flags false keep the module's lazy, non-overriding settings.
        Options options = module.makeOptions(false, false);
        Definitions defaultDefinitions = Definitions.INSTANCE;
        Qualifier scopeQualifier = module.getRootScope();
        List secondaryTypes = CollectionsKt.emptyList();
        Kind kind = Kind.Single;
        // Kind.Single gives one Basket per Koin application, so every caller that resolves it
        // shares the same object.
        BeanDefinition definition1 = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(Basket.class), null, definition, kind, secondaryTypes, options, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), definition1);
    }

    @Override
    public Object invoke(Object o) {
        defineModule((Module) o);
        return Unit.INSTANCE;
    }
}
