package ru.dalnedor.otf.ui.subscription.agreement;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

import ru.dalnedor.otf.App;
import ru.dalnedor.otf.databinding.WebDialogBinding;
import ru.dalnedor.otf.di.ActivityStyleKt;
import ru.dalnedor.otf.ui.subscription.address.AddressCheckFragment;
import ru.dalnedor.shaurma1.R;

/**
 * Subscription step 1: the terms page of the project, like the "О нас" page, under the accept and
 * cancel buttons. Accepting opens the address check, cancelling closes the subscription.
 */
public final class AgreementFragment extends Fragment {

    public AgreementFragment() {
        super(R.layout.dialog_web_agreement);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebDialogBinding vb = WebDialogBinding.bind(view);
        // The view model is scoped to this fragment, so it survives configuration changes but not
        // a new AgreementFragment.
        SubscriptionViewModel viewModel = (SubscriptionViewModel) ViewModelStoreOwnerExtKt.getViewModel(
                this, null, null, Reflection.getOrCreateKotlinClass(SubscriptionViewModel.class), null);

        vb.getRoot().setBackgroundColor(viewModel.getBackgroundColor());
        // The title is set only under an AppCompatActivity, because setTitleColor takes one.
        if (getActivity() instanceof AppCompatActivity) {
            ActivityStyleKt.setTitleColor((AppCompatActivity) getActivity(), viewModel.getTitleColor(), "Соглашение");
        }
        vb.blurView.applyBlur(vb.getRoot(), 6f, null);

        // No setting carries the address of the terms: they sit next to the "О нас" page
        // (basket/AboutFragment), under the project name in the same way.
        String baseUrl = "http://auth.menuhub.example/subscription/";
        // The page name is the app id with "ru.dalnedor." removed, e.g. "ru.dalnedor.abc" gives
        // "abc". replace drops every occurrence, not only a leading one.
        String initialPage = App.Companion.resolveAppId().replace("ru.dalnedor.", "");
        vb.webView.loadUrl(baseUrl + initialPage);

        // The address check replaces the agreement without a back stack entry, so Back from it
        // leaves the subscription instead of returning here.
        vb.acceptButton.setOnClickListener(v -> getParentFragmentManager().beginTransaction()
                .replace(R.id.container, new AddressCheckFragment())
                .commit());
        // Cancelling finishes the whole subscription activity, not just this step.
        vb.cancelButton.setOnClickListener(v -> requireActivity().finish());
    }
}
