/*
 * Hosts the about tab in a bare activity through ProfileFragmentTest.host and checks its WebView:
 * the page loaded first, and how the WebView client routes links. A link under the app's own about
 * page gets false from shouldOverrideUrlLoading, so the WebView loads it. Any other link gets true
 * and goes to the system as an ACTION_VIEW intent, which the shadow activity records as its next
 * started activity.
 */
package ru.dalnedor.otf.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.RobolectricTestRunner;

import ru.dalnedor.shaurma1.R;

/**
 * The about tab (AB1): this app's page in a WebView; only the vendor's own links stay in it.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    /**
     * Stops the global Koin context after each test so that the next test, with its fresh
     * application, can start Koin again.
     */
    @After
    public void stopKoin() {
        GlobalContextExtKt.stopKoin();
    }

    @Test
    public void showsThisAppsPageAndSendsOtherLinksToTheBrowser() {
        AppCompatActivity activity = ProfileFragmentTest.host(new AboutFragment());
        WebView web = activity.findViewById(R.id.webView);

        assertEquals("http://auth.menuhub.example/about/shaurma1", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, "http://auth.menuhub.example/about/shaurma1/menu"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.org/map"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/map", browser.getDataString());
    }
}
