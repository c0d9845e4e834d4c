/*
 * Koin view-model definition that constructs a new PaymentViewModel on each resolution. It uses
 * the Application and the SeasonTicketPurchaser singleton.
 */
package ru.dalnedor.otf.di;

import android.app.Application;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import ru.dalnedor.otf.checkout.service.SeasonTicketPurchaser;
import ru.dalnedor.otf.ui.subscription.payment.PaymentViewModel;

final class PaymentViewModelFactory extends Lambda<PaymentViewModel> implements Function2<Scope, DefinitionParameters, PaymentViewModel> {
    public static final PaymentViewModelFactory instance = new PaymentViewModelFactory();

    PaymentViewModelFactory() {
        super(2);
    }

    @Override
    public final PaymentViewModel invoke(Scope $this$viewModel, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // The SeasonTicketPurchaser lookup resolves RepositoryModule's single, which in turn needs
        // OtfApi from NetworkModule. Both modules must therefore be loaded alongside this one.
        return new PaymentViewModel((Application)$this$viewModel.get(Reflection.getOrCreateKotlinClass(Application.class), null, null), (SeasonTicketPurchaser)$this$viewModel.get(Reflection.getOrCreateKotlinClass(SeasonTicketPurchaser.class), null, null));
    }
}
