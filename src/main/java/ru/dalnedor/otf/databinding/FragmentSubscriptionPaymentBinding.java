/*
 * View binding for the subscription payment screen. bind finds a loading overlay, a circular
 * progress indicator and a WebView under a FrameLayout root and keeps them as public fields. The
 * lookups stop at the first view that is missing, with an exception naming its id.
 */
package ru.dalnedor.otf.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.dalnedor.shaurma1.R;

public final class FragmentSubscriptionPaymentBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout loadingView;

  public final CircularProgressIndicator progressIndicator;

  public final WebView webView;

  private FragmentSubscriptionPaymentBinding(FrameLayout rootView, FrameLayout loadingView,
      CircularProgressIndicator progressIndicator, WebView webView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.progressIndicator = progressIndicator;
    this.webView = webView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentSubscriptionPaymentBinding bind(View rootView) {
    int id;
    // A break skips the return, and id still holds the id whose lookup failed, for example
    // R.id.progress_indicator when the indicator is absent.
    missingId: {
      id = R.id.loading_view;
      FrameLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a FrameLayout.
      return new FragmentSubscriptionPaymentBinding((FrameLayout) rootView, loadingView, progressIndicator, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
