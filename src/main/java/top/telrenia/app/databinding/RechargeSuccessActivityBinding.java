/*
 * Binds the recharge success screen, a RelativeLayout root holding a back image view and a goMain
 * text view. Inflate, optionally attach, then bind: bind resolves both children by id and either
 * returns the binding or throws naming the first one absent.
 */
package top.telrenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.telrenia.app.R;

public final class RechargeSuccessActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView goMain;

  private RechargeSuccessActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView goMain) {
    this.rootView = rootView;
    this.back = back;
    this.goMain = goMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeSuccessActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeSuccessActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recharge_success_activity, parent, false);
    // Attaching here instead of through the inflater means bind sees the same root either way;
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeSuccessActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Checked only after back is found, so with both missing the message names back.
      id = R.id.goMain;
      TextView goMain = ViewBindings.findChildViewById(rootView, id);
      if (goMain == null) {
        break missingId;
      }

      // The cast matches getRoot's RelativeLayout return type; a root of another class throws
      // ClassCastException.
      return new RechargeSuccessActivityBinding((RelativeLayout) rootView, back, goMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
