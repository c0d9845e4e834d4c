/*
 * Shows an about page in a WebView with a toolbar above it. The page address is a fixed base URL
 * plus the application id with its package prefix removed. Links whose URL contains either of two
 * markers stay inside the WebView. Any other link is handed to an external activity through
 * ACTION_VIEW. The toolbar is colored from the stored theme colors after the page load starts.
 */
package ru.dalnedor.otf.basket;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import ru.dalnedor.otf.App;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.shaurma1.R;

public class AboutFragment extends Fragment {

    private String logTag = "OTF_AboutFragment";

    private Toolbar toolbar;
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_about_webview, container, false);

        //region Инициализация view
        toolbar = view.findViewById(R.id.toolbar);
        webView = view.findViewById(R.id.webView);
        //endregion

        //region Надстройки для WebView
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The check is a substring match on the whole URL, so a marker anywhere in it,
                // including the query string, keeps the link in the WebView.
                if (url.contains("appvendor") || url.contains("menuhub")) { //если url наш, то загружаем его в webView
                    view.loadUrl(url);
                    // Returning false leaves this navigation to the WebView itself.
                    return false;
                } else { //если ссылка ведет на другой url, отличный от наших, то пускаем по этой ссылке отдельное активити
                    Intent browserActivity = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        view.getContext().startActivity(browserActivity);
                    } catch (ActivityNotFoundException e) {
                        // If no installed activity can open the link, the exception is only
                        // printed and the current page stays shown.
                        e.printStackTrace();
                    }
                    // Returning true tells the WebView the URL was handled, so it does not
                    // navigate away from the current page.
                    return true;
                }
            }
        });
        //endregion

        toolbar.setTitle("О нас");

        String baseUrl = "http://auth.menuhub.example/about/";
        // replace removes every occurrence of the prefix, not only a leading one; an id of
        // "ru.dalnedor.pizza" yields the page name "pizza".
        String initialPage = App.Companion.resolveAppId().replace("ru.dalnedor.", "");
        String urlToLoad = baseUrl + initialPage;
        Log.d(logTag, "Переходим по ссылке " + urlToLoad);
        webView.loadUrl(urlToLoad);

        applyThemeColors();

        return view;

    }

    /**
     * Uses requireContext, so it must run while the fragment is attached, as it does from
     * onCreateView.
     */
    private void applyThemeColors() {
        toolbar.setTitleTextColor(ColorPrefs.getPrimaryTextColor(requireContext()));
        toolbar.setBackgroundColor(ColorPrefs.getPrimaryColor(requireContext()));
    }

}
