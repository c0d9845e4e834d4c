/*
 * Koin view-model definition that creates a fresh SubscriptionViewModel on each resolution,
 * needing only the Application from the scope.
 */
package ru.dalnedor.otf.di;

import android.app.Application;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import ru.dalnedor.otf.ui.subscription.agreement.SubscriptionViewModel;

final class SubscriptionViewModelFactory extends Lambda<SubscriptionViewModel> implements Function2<Scope, DefinitionParameters, SubscriptionViewModel> {
    public static final SubscriptionViewModelFactory instance = new SubscriptionViewModelFactory();

    SubscriptionViewModelFactory() {
        super(2);
    }

    @Override
    public final SubscriptionViewModel invoke(Scope $this$viewModel, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // Unlike the payment and address view models, this one pulls no network dependency, so it
        // resolves as long as an Application is registered.
        return new SubscriptionViewModel((Application)$this$viewModel.get(Reflection.getOrCreateKotlinClass(Application.class), null, null));
    }
}
