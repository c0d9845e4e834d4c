package ru.dalnedor.otf.ui.subscription.payment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import ru.dalnedor.otf.basket2.Dialogs;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.prefs.ParamStorage;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.otf.checkout.Result;
import ru.dalnedor.otf.databinding.FragmentSubscriptionPaymentBinding;
import ru.dalnedor.otf.di.ActivityStyleKt;

/**
 * Opens the payment page in a WebView and decides the outcome from the URL the page moves to.
 */
public final class SubscriptionPaymentFragment extends Fragment {
    static final KProperty<Object>[] propertyDelegates;

    private String successURL;
    private String failedURL;
    private String canceledURL;

    /**
     * Created on first use through Koin and scoped to this fragment's ViewModelStore, so it
     * survives configuration changes.
     */
    private final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ViewModelInitializer(this, null, null));
    private final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragment(this, new BindingFactory());

    static {
        KProperty[] delegates = new KProperty[2];
        // Only slot 1 is filled, and getVb reads that slot, so the two must change together.
        delegates[1] = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubscriptionPaymentFragment.class), "vb", "getVb()Lru/dalnedor/otf/databinding/FragmentSubscriptionPaymentBinding;"));
        propertyDelegates = delegates;
    }

    public SubscriptionPaymentFragment() {
        super(ru.dalnedor.shaurma1.R.layout.fragment_subscription_payment);
    }

    private final FragmentSubscriptionPaymentBinding getVb() {
        return (FragmentSubscriptionPaymentBinding) binding.getValue(this, SubscriptionPaymentFragment.propertyDelegates[1]);
    }
    private final PaymentViewModel getViewModel() {
        return (PaymentViewModel) viewModel.getValue();
    }

    private final void observeState() {
        // Bound to the view lifecycle, so updates stop when the view is destroyed and the latest
        // state is delivered again after recreation.
        getViewModel().getState().observe(getViewLifecycleOwner(), result -> renderState(result));
    }

    /**
     * 8 is View.GONE and 0 is View.VISIBLE. Result kinds other than these three are ignored.
     */
    private void renderState(Result result) {
        if (result instanceof Result.Success) {
            getVb().webView.loadUrl((String) ((Result.Success) result).getValue());
            View loadingView = getVb().loadingView;
            Intrinsics.checkNotNullExpressionValue(loadingView, "vb.loadingView");
            loadingView.setVisibility(8);
        } else if (result instanceof Result.Empty) {
            View loadingView = getVb().loadingView;
            Intrinsics.checkNotNullExpressionValue(loadingView, "vb.loadingView");
            loadingView.setVisibility(0);
        } else if (result instanceof Result.Failure) {
            View loadingView = getVb().loadingView;
            Intrinsics.checkNotNullExpressionValue(loadingView, "vb.loadingView");
            loadingView.setVisibility(8);
            Dialogs.showAlert(getContext(), ((Result.Failure) result).getMessage());
        }
    }

    /**
     * Runs when the page starts loading the success URL. It stores the subscription locally as
     * enabled with 30 days left and hides the page.
     */
    private final void showSuccess() {
        UserPrefs.setUserSubscriptionDaysLeft(30, getContext());
        UserPrefs.setUserSubscriptionStatus("enabled", getContext());
        getVb().getRoot().setBackgroundColor(ColorPrefs.getPrimaryColor(getContext()));
        View webView = getVb().webView;
        Intrinsics.checkNotNullExpressionValue(webView, "vb.webView");
        webView.setVisibility(8);
        Dialogs.showMessage(getActivity(), "Подписка на услугу «Личный шеф-повар» на 30 дней оформлена");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // All three redirect URLs must be read before the client is installed below, because the
        // client throws if any of them is still null.
        String url = ParamStorage.getUrlSuccessPaymentSB(getContext());
        Intrinsics.checkNotNullExpressionValue(url, "getUrlSuccessPaymentSB(context)");
        successURL = url;
        url = ParamStorage.getUrlFailPaymentSB(getContext());
        Intrinsics.checkNotNullExpressionValue(url, "getUrlFailPaymentSB(context)");
        failedURL = url;
        url = ParamStorage.getUrlCancelPaymentSB(getContext());
        Intrinsics.checkNotNullExpressionValue(url, "getUrlCancelPaymentSB(context)");
        canceledURL = url;
        FragmentActivity activity = getActivity();
        AppCompatActivity appCompatActivity;
        if(activity instanceof AppCompatActivity) {
            appCompatActivity = (AppCompatActivity) activity;
        } else {
                appCompatActivity = null;
            }

        if(appCompatActivity != null) {
            ActivityStyleKt.setTitleColor(appCompatActivity, getViewModel().getTitleColor(), "Оплата");
        }

        // The payment page needs JavaScript.
        getVb().webView.getSettings().setJavaScriptEnabled(true);
        getVb().webView.setWebViewClient(new SubscriptionPaymentFragment.PaymentWebViewClient());
        observeState();
        getViewModel().requestPaymentLink();
    }

    public final class PaymentWebViewClient extends WebViewClient {
        // Reacts to the bank's redirect to the success, failure or cancel page.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Checks run in the order success, failure, cancel. Each is a case-sensitive prefix
            // match, so extra query parameters still match, and a URL that matches several
            // prefixes takes the first branch.
            if(url != null) {
                String value = SubscriptionPaymentFragment.this.successURL;
                if(value == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("successURL");
                }

                if(StringsKt.startsWith(url, value, false)) {
                    SubscriptionPaymentFragment.this.showSuccess();
                } else {
                    value = SubscriptionPaymentFragment.this.failedURL;
                    if(value == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("failedURL");
                    }

                    if(StringsKt.startsWith(url, value, false)) {
                        // A decline hides the page and shows a message, but the activity stays
                        // open.
                        if(view != null) {
                            view.setVisibility(8);
                        }

                        Dialogs.showMessage(SubscriptionPaymentFragment.this.getActivity(), "Платёж отклонён банком");
                    } else {
                        value = SubscriptionPaymentFragment.this.canceledURL;
                        if(value == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("canceledURL");
                        }

                        if(StringsKt.startsWith(url, value, false)) {
                            if(view != null) {
                                view.setVisibility(8);
                            }

                            // Cancelling closes the whole hosting activity, not only this
                            // fragment.
                            Activity activity = SubscriptionPaymentFragment.this.getActivity();
                            if(activity != null) {
                                activity.finish();
                            }
                        } else {
                            // Any other URL is only logged to standard output.
                            value = Intrinsics.stringPlus("Переход по ссылке: ", url);
                            System.out.println(value);
                        }
                    }
                }
            }

        }
    }
}
