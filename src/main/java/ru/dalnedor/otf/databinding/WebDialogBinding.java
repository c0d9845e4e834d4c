/*
 * View binding for a web dialog layout. bind finds a blur view, accept and cancel buttons and a
 * WebView under a ConstraintLayout root, in that order. It stops with an exception naming the
 * first id it cannot find.
 */
package ru.dalnedor.otf.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.dalnedor.otf.core.component.ButtonOTF;
import ru.dalnedor.otf.ui.common.BlurViewOTF;
import ru.dalnedor.shaurma1.R;

public final class WebDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final BlurViewOTF blurView;

  public final ButtonOTF acceptButton;

  public final ButtonOTF cancelButton;

  public final WebView webView;

  private WebDialogBinding(ConstraintLayout rootView, BlurViewOTF blurView,
      ButtonOTF acceptButton, ButtonOTF cancelButton, WebView webView) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.acceptButton = acceptButton;
    this.cancelButton = cancelButton;
    this.webView = webView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * id keeps the last looked-up id so the exception after the block names the failed view. For
   * example, a missing cancel button leaves id as R.id.btn_cancel, and the WebView is never
   * searched.
   */
  public static WebDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.blur_view;
      BlurViewOTF blurView = rootView.findViewById(id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.btn_accept;
      ButtonOTF acceptButton = rootView.findViewById(id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ButtonOTF cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      // This id is written in camelCase, R.id.webView, while FragmentSubscriptionPaymentBinding uses R.id.web_view.
      // A layout must use the exact spelling each binding looks for.
      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even if all
      // four child views were found.
      return new WebDialogBinding((ConstraintLayout) rootView, blurView, acceptButton, cancelButton,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
