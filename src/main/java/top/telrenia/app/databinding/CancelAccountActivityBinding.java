/*
 * Binds the cancel-account layout, exposing its LinearLayout root and two TextViews as final
 * fields. inflate creates the view tree and delegates to bind, which finds both children by id
 * before the private constructor runs, so a binding never exists with a missing view.
 */
package top.telrenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.telrenia.app.R;

/**
 * Binding for the cancel_account_activity layout.
 */
public final class CancelAccountActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelAccount;

  @NonNull
  public final TextView giveUp;

  private CancelAccountActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelAccount, @NonNull TextView giveUp) {
    this.rootView = rootView;
    this.cancelAccount = cancelAccount;
    this.giveUp = giveUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelAccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancelAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so inflate returns the new layout root for bind; attaching
    // happens next, only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.cancel_account_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelAccountActivityBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups share one exit: whichever id is missing first is left in id, turned into its
    // resource name and thrown, for example a message ending in id/giveUp when only that view is
    // absent.
    missingId: {
      id = R.id.cancelAccount;
      TextView cancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccount == null) {
        break missingId;
      }

      id = R.id.giveUp;
      TextView giveUp = ViewBindings.findChildViewById(rootView, id);
      if (giveUp == null) {
        break missingId;
      }

      return new CancelAccountActivityBinding((LinearLayout) rootView, cancelAccount, giveUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
