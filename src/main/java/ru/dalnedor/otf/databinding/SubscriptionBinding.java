/*
 * View binding for the subscription activity layout: a FrameLayout root holding one FrameLayout
 * container. Unlike the other bindings here, it can also inflate the layout itself, and both
 * inflate overloads end in bind, which throws if the container id is absent.
 */
package ru.dalnedor.otf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import ru.dalnedor.shaurma1.R;

public final class SubscriptionBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout container;

  private SubscriptionBinding(FrameLayout rootView, FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SubscriptionBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a parent.
    return inflate(inflater, null, false);
  }

  public static SubscriptionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so that the parent still supplies layout params, then attaches
    // manually only when asked. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SubscriptionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the inflated or supplied root is not a
      // FrameLayout.
      return new SubscriptionBinding((FrameLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
