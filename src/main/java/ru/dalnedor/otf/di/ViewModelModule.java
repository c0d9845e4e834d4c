/*
 * Declaration lambda for the view-model Koin module. It registers SubscriptionViewModel,
 * PaymentViewModel and AddressViewModel, each with Kind.Factory. After adding each one it flags
 * that definition for Koin's androidx view-model support. The factories fetch the Application and
 * services from the other modules only at resolution time.
 */
package ru.dalnedor.otf.di;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.dsl.ModuleExtKt;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Definitions;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;
import org.koin.core.qualifier.Qualifier;

import ru.dalnedor.otf.ui.subscription.address.AddressViewModel;
import ru.dalnedor.otf.ui.subscription.agreement.SubscriptionViewModel;
import ru.dalnedor.otf.ui.subscription.payment.PaymentViewModel;

final class ViewModelModule extends Lambda implements Function1 {
    public static final ViewModelModule instance = new ViewModelModule();

    ViewModelModule() {
        super(1);
    }

    public final void defineModule(Module $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        SubscriptionViewModelFactory definition = SubscriptionViewModelFactory.instance;
        // Both flags false keep the module's lazy, non-overriding defaults.
        Options options = $this$module.makeOptions(false, false);
        Definitions defaultDefinitions = Definitions.INSTANCE;
        Qualifier scopeQualifier = $this$module.getRootScope();
        List secondaryTypes = CollectionsKt.emptyList();
        // This Factory kind is shared by all three definitions, so each Koin lookup runs the
        // matching factory lambda again.
        Kind kind = Kind.Factory;
        BeanDefinition definition1 = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(SubscriptionViewModel.class), null, definition, kind, secondaryTypes, options, new Properties());

        ModuleKt.addDefinition($this$module.getDefinitions(), definition1);
        // The flag is set after adding, on the same BeanDefinition object, so the entry already in
        // the module carries it.
        ModuleExtKt.setIsViewModel(definition1);
        PaymentViewModelFactory definition2 = PaymentViewModelFactory.instance;
        Options options2 = $this$module.makeOptions(false, false);
        Qualifier scopeQualifier2 = $this$module.getRootScope();
        List secondaryTypes2 = CollectionsKt.emptyList();
        BeanDefinition definition3 = new BeanDefinition<>(scopeQualifier2, Reflection.getOrCreateKotlinClass(PaymentViewModel.class), null, definition2, kind, secondaryTypes2, options2, new Properties());
        ModuleKt.addDefinition($this$module.getDefinitions(), definition3);
        ModuleExtKt.setIsViewModel(definition3);
        AddressViewModelFactory definition4 = AddressViewModelFactory.instance;
        Options options3 = $this$module.makeOptions(false, false);
        Qualifier scopeQualifier3 = $this$module.getRootScope();
        List secondaryTypes3 = CollectionsKt.emptyList();
        BeanDefinition definition5 = new BeanDefinition<>(scopeQualifier3, Reflection.getOrCreateKotlinClass(AddressViewModel.class), null, definition4, kind, secondaryTypes3, options3, new Properties());
        ModuleKt.addDefinition($this$module.getDefinitions(), definition5);
        ModuleExtKt.setIsViewModel(definition5);
    }

    @Override
    public Object invoke(Object o) {
        defineModule((Module) o);
        return Unit.INSTANCE;
    }
}
