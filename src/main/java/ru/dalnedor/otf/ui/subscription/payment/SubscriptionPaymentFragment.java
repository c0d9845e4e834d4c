package ru.dalnedor.otf.ui.subscription.payment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import by.kirich1409.viewbindingdelegate.d_2;

import kotlin.d0.d.i_2;
import kotlin.d0.d.m;
import kotlin.d0.d.q;
import kotlin.g_2;
import kotlin.h0.e_2;
import kotlin.l;

import ru.dalnedor.otf.basket2.Dialogs;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.prefs.ParamStorage;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.otf.checkout.Result;
import ru.dalnedor.otf.databinding.FragmentSubscriptionPaymentBinding;
import ru.dalnedor.otf.di.ActivityStyleKt;

public final class SubscriptionPaymentFragment extends Fragment {
    static final e_2<Object>[] propertyDelegates;

    private String successURL;
    private String failedURL;
    private String canceledURL;

    private final g_2 viewModel = kotlin.i_2.a(l.SYNCHRONIZED, new ViewModelInitializer(this, null, null));
    private final d_2 binding = by.kirich1409.viewbindingdelegate.c_2.a(this, new BindingFactory());

    static {
        e_2[] delegates = new e_2[2];
        delegates[1] = q.c(new m(q.a(SubscriptionPaymentFragment.class), "vb", "getVb()Lru/dalnedor/otf/databinding/FragmentSubscriptionPaymentBinding;"));
        propertyDelegates = delegates;
    }

    public SubscriptionPaymentFragment() {
        super(ru.dalnedor.shaurma1.R.layout.fragment_subscription_payment);
    }

    private final FragmentSubscriptionPaymentBinding getVb() {
        return (FragmentSubscriptionPaymentBinding) binding.a(this, SubscriptionPaymentFragment.propertyDelegates[1]);
    }
    private final PaymentViewModel getViewModel() {
        return (PaymentViewModel) viewModel.getValue();
    }

    private final void observeState() {
        getViewModel().getState().h(v0(), result -> renderState(result));
    }

    private void renderState(Result result) {
        if (result instanceof Result.Success) {
            getVb().webView.loadUrl((String) ((Result.Success) result).getValue());
            View loadingView = getVb().loadingView;
            i_2.d(loadingView, "vb.loadingView");
            loadingView.setVisibility(8);
        } else if (result instanceof Result.Empty) {
            View loadingView = getVb().loadingView;
            i_2.d(loadingView, "vb.loadingView");
            loadingView.setVisibility(0);
        } else if (result instanceof Result.Failure) {
            View loadingView = getVb().loadingView;
            i_2.d(loadingView, "vb.loadingView");
            loadingView.setVisibility(8);
            Dialogs.showAlert(R(), ((Result.Failure) result).getMessage());
        }
    }

    private final void showSuccess() {
        UserPrefs.setUserSubscriptionDaysLeft(30, R());
        UserPrefs.setUserSubscriptionStatus("enabled", R());
        getVb().getRoot().setBackgroundColor(ColorPrefs.getPrimaryColor(R()));
        View webView = getVb().webView;
        i_2.d(webView, "vb.webView");
        webView.setVisibility(8);
        Dialogs.showMessage(s(), "Подписка на услугу «Личный шеф-повар» на 30 дней оформлена");
    }

    @Override
    public void q1(View view, Bundle savedInstanceState) {
        i_2.e(view, "view");
        super.q1(view, savedInstanceState);
        String url = ParamStorage.getSuccessPaymentSberbankURL(R());
        i_2.d(url, "getSuccessPaymentSberbankURL(context)");
        successURL = url;
        url = ParamStorage.getFailPaymentSberbankURL(R());
        i_2.d(url, "getFailPaymentSberbankURL(context)");
        failedURL = url;
        url = ParamStorage.getCancelPaymentSberbankURL(R());
        i_2.d(url, "getCancelPaymentSberbankURL(context)");
        canceledURL = url;
        androidx.fragment.app.e_2 activity = s();
        androidx.appcompat.app.c_2 appCompatActivity;
        if(activity instanceof androidx.appcompat.app.c_2) {
            appCompatActivity = (androidx.appcompat.app.c_2) activity;
        } else {
                appCompatActivity = null;
            }

        if(appCompatActivity != null) {
            ActivityStyleKt.setupToolbar(appCompatActivity, getViewModel().getTitleColor(), "Оплата");
        }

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
            if(url != null) {
                String value = SubscriptionPaymentFragment.this.successURL;
                if(value == null) {
                    i_2.q("successURL");
                }

                if(kotlin.j0.g_2.C(url, value, false, 2, (Object)null)) {
                    SubscriptionPaymentFragment.this.showSuccess();
                } else {
                    value = SubscriptionPaymentFragment.this.failedURL;
                    if(value == null) {
                        i_2.q("failedURL");
                    }

                    if(kotlin.j0.g_2.C(url, value, false, 2, (Object)null)) {
                        if(view != null) {
                            view.setVisibility(8);
                        }

                        Dialogs.showMessage(SubscriptionPaymentFragment.this.s(), "Платёж отклонён банком");
                    } else {
                        value = SubscriptionPaymentFragment.this.canceledURL;
                        if(value == null) {
                            i_2.q("canceledURL");
                        }

                        if(kotlin.j0.g_2.C(url, value, false, 2, (Object)null)) {
                            if(view != null) {
                                view.setVisibility(8);
                            }

                            Activity activity = SubscriptionPaymentFragment.this.s();
                            if(activity != null) {
                                activity.finish();
                            }
                        } else {
                            value = i_2.k("Переход по ссылке: ", url);
                            System.out.println(value);
                        }
                    }
                }
            }

        }
    }
}
