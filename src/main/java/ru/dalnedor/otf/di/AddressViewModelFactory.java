/*
 * Koin definition that builds a new AddressViewModel whenever ViewModelModule's view-model entry
 * for it is resolved. It takes the Application and OtfApi from the resolving scope.
 */
package ru.dalnedor.otf.di;

import android.app.Application;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import ru.dalnedor.otf.checkout.api.OtfApi;
import ru.dalnedor.otf.ui.subscription.address.AddressViewModel;

final class AddressViewModelFactory extends Lambda<AddressViewModel> implements Function2<Scope, DefinitionParameters, AddressViewModel> {
    public static final AddressViewModelFactory instance = new AddressViewModelFactory();

    AddressViewModelFactory() {
        super(2);
    }

    @Override
    public final AddressViewModel invoke(Scope $this$viewModel, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // Both lookups pass no qualifier and no parameters, so they get the unqualified
        // Application and NetworkModule's OtfApi singleton. None of the four modules here
        // registers an Application, so Koin must already hold one.
        return new AddressViewModel((Application)$this$viewModel.get(Reflection.getOrCreateKotlinClass(Application.class), null, null), (OtfApi) $this$viewModel.get(Reflection.getOrCreateKotlinClass(OtfApi.class), null, null));
    }
}
