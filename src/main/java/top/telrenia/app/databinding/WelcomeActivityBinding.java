/*
 * Wraps the inflated welcome_activity layout as a view binding whose only reference is the root
 * LinearLayout. Both inflate overloads end in bind, which casts the root, so the layout's top view
 * must be a LinearLayout or bind throws ClassCastException.
 */
package top.telrenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import top.telrenia.app.R;

/**
 * Binding for the welcome_activity layout; the splash has no bound children.
 */
public final class WelcomeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WelcomeActivityBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view; the view is added next only when attachToParent is true.
    View root = inflater.inflate(R.layout.welcome_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WelcomeActivityBinding((LinearLayout) rootView);
  }
}
