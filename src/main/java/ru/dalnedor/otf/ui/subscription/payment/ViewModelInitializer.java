/*
 * Puts off fetching a PaymentViewModel through Koin until invoked, capturing the store owner,
 * qualifier and parameter supplier at construction. Each invoke asks Koin for the view model held
 * in that owner's store.
 */
package ru.dalnedor.otf.ui.subscription.payment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import org.koin.core.qualifier.Qualifier;

public final class ViewModelInitializer extends Lambda implements Function0 {
    final ViewModelStoreOwner owner;
    final Qualifier qualifier;
    final Function0 parameters;

    public ViewModelInitializer(ViewModelStoreOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        ViewModelStoreOwner storeOwner = owner;
        Qualifier viewModelQualifier = qualifier;
        Function0 viewModelParameters = parameters;
        // The third argument is left null, the class reference selects PaymentViewModel, and the
        // parameter supplier is forwarded unchanged to Koin.
        return ViewModelStoreOwnerExtKt.getViewModel(storeOwner, viewModelQualifier, null, Reflection.getOrCreateKotlinClass(PaymentViewModel.class), viewModelParameters);
    }
}
