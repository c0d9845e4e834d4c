package ru.dalnedor.otf;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ru.dalnedor.otf.di.ActivityStyleKt;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.shaurma1.R;

/**
 * A web page under a title bar: extra "name" is the title, "link" the URL (RegionSheet opens the
 * delivery-zones or pickup-points map with it). Links on the page open inside the same view.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        Toolbar toolbar = findViewById(R.id.toolbar);
        WebView webView = findViewById(R.id.webView);

        // The status bar and toolbar both take the primary colour, so the bar reads as one strip.
        ActivityStyleKt.applyStatusBarColor(this, ColorPrefs.getPrimaryColor(this));
        toolbar.setBackgroundColor(ColorPrefs.getPrimaryColor(this));
        toolbar.setTitleTextColor(ColorPrefs.getPrimaryTextColor(this));
        toolbar.setTitle(getIntent().getStringExtra("name"));

        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, a tapped link is handed to another app; this plain client keeps
        // every navigation inside this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("link"));
    }
}
