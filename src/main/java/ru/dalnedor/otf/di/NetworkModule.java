/*
 * Declaration lambda that fills the network Koin module with four singletons. They are the header
 * Interceptor, the OkHttpClient built on it, the OtfApi built on the client and Gson, and the Gson
 * converter. Each entry pairs a factory lambda with the KClass it is registered under, with no
 * qualifier and no secondary types, then adds it to the module. Registration order does not matter
 * for resolution, since each factory fetches its inputs only when its own type is first requested.
 */
package ru.dalnedor.otf.di;

import com.google.gson.Gson;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Definitions;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;
import org.koin.core.qualifier.Qualifier;

import ru.dalnedor.otf.checkout.api.OtfApi;

/**
 * Raw Function1 so that Koin's module() can call invoke with the Module being built.
 */
final class NetworkModule extends Lambda implements Function1 {
    public static final NetworkModule instance = new NetworkModule();

    NetworkModule() {
        super(1);
    }

    public final void defineModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        InterceptorFactory definition = InterceptorFactory.instance;
        // Both flags false leave the module's own settings in place: lazy creation and no
        // overriding.
        Options options = module.makeOptions(false, false);
        Definitions defaultDefinitions = Definitions.INSTANCE;
        Qualifier scopeQualifier = module.getRootScope();
        List secondaryTypes = CollectionsKt.emptyList();
        // This one Kind.Single value is reused for all four definitions, so each type gets a
        // single shared instance.
        Kind kind = Kind.Single;

        // Registered under the root scope with a null name, so lookups must ask for the plain
        // Interceptor type without a qualifier.
        BeanDefinition definition1 = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(Interceptor.class), null, definition, kind, secondaryTypes, options, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), definition1);
        HttpClientFactory definition2 = HttpClientFactory.instance;
        Options options2 = module.makeOptions(false, false);
        Qualifier scopeQualifier2 = module.getRootScope();
        List secondaryTypes2 = CollectionsKt.emptyList();
        BeanDefinition definition3 = new BeanDefinition<>(scopeQualifier2, Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, definition2, kind, secondaryTypes2, options2, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), definition3);
        ApiFactory definition4 = ApiFactory.instance;
        Options options3 = module.makeOptions(false, false);
        Qualifier scopeQualifier3 = module.getRootScope();
        List secondaryTypes3 = CollectionsKt.emptyList();
        BeanDefinition definition5 = new BeanDefinition<>(scopeQualifier3, Reflection.getOrCreateKotlinClass(OtfApi.class), null, definition4, kind, secondaryTypes3, options3, new Properties());

        ModuleKt.addDefinition(module.getDefinitions(), definition5);
        ConverterFactory definition6 = ConverterFactory.instance;
        Options options4 = module.makeOptions(false, false);
        Qualifier scopeQualifier4 = module.getRootScope();
        List secondaryTypes4 = CollectionsKt.emptyList();
        BeanDefinition definition7 = new BeanDefinition<>(scopeQualifier4, Reflection.getOrCreateKotlinClass(Gson.class), null, definition6, kind, secondaryTypes4, options4, new Properties());

        ModuleKt.addDefinition(module.getDefinitions(), definition7);
    }

    @Override
    public Object invoke(Object o) {
        // Returns Unit because Koin types the declaration lambda as returning Unit.
        defineModule((Module) o);
        return Unit.INSTANCE;
    }
}
