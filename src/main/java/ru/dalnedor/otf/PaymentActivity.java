package ru.dalnedor.otf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ru.dalnedor.otf.basket2.Dialogs;
import ru.dalnedor.otf.core.model.PaymentType;
import ru.dalnedor.otf.di.ActivityStyleKt;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.prefs.ParamStorage;
import ru.dalnedor.shaurma1.R;

/**
 * Online payment of a placed order. OrderActivity starts it for result with "urlPaymentPage" (the
 * bank's page) and "paymentMethod" (the PaymentType ordinal). The page stays open until the bank
 * redirects to the success, fail or cancel URL of that payment type: success gives RESULT_OK, a
 * refusal is shown and closes the screen without it, a cancel just closes it.
 */
public class PaymentActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private WebView webView;

    private String successURL;
    private String failedURL;
    private String canceledURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.webView);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Оплата");
        applyTheme();

        // Yandex payments have their own result URLs; Sberbank ones serve every other type.
        PaymentType method = PaymentType.values()[getIntent().getIntExtra("paymentMethod", PaymentType.ONLINE_SBERBANK.ordinal())];
        if (method == PaymentType.ONLINE_YANDEX) {
            successURL = ParamStorage.getUrlSuccessPaymentYa(this);
            failedURL = ParamStorage.getUrlFailPaymentYa(this);
            canceledURL = ParamStorage.getUrlCancelPaymentYa(this);
        } else {
            successURL = ParamStorage.getUrlSuccessPaymentSB(this);
            failedURL = ParamStorage.getUrlFailPaymentSB(this);
            canceledURL = ParamStorage.getUrlCancelPaymentSB(this);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PaymentWebViewClient());
        // The page URL comes from OrderActivity. The result URLs above must be set before loading,
        // because the client compares every page start against them.
        webView.loadUrl(getIntent().getStringExtra("urlPaymentPage"));
    }

    private void applyTheme() {
        ActivityStyleKt.applyStatusBarColor(this, ColorPrefs.getPrimaryColor(this));
        toolbar.setBackgroundColor(ColorPrefs.getPrimaryColor(this));
        toolbar.setTitleTextColor(ColorPrefs.getPrimaryTextColor(this));
        findViewById(R.id.layout).setBackgroundColor(ColorPrefs.getBackgroundColor(this));
    }

    /**
     * Reacts to the bank's redirect to the success, failure or cancel page, matching the start of
     * the URL as SubscriptionPaymentFragment does.
     */
    private class PaymentWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A null URL cannot be matched, so it is ignored.
            if (url == null) {
                return;
            }
            // Prefix matching lets parameters appended after the configured URL still match. The
            // checks run in this order, so a URL that starts with several of them counts as
            // success first, then failure.
            if (url.startsWith(successURL)) {
                setResult(RESULT_OK);
                finish();
            } else if (url.startsWith(failedURL)) {
                // Hiding the page keeps the bank's redirect from showing behind the message.
                view.setVisibility(View.GONE);
                // OK of this message closes the screen; the result stays RESULT_CANCELED.
                Dialogs.showMessage(PaymentActivity.this, "Платёж отклонён банком");
            } else if (url.startsWith(canceledURL)) {
                view.setVisibility(View.GONE);
                finish();
            } else {
                // Any other page is only logged and loads as usual.
                Log.d("OTF_PaymentActivity", "Переход по ссылке: " + url);
            }
        }
    }
}
