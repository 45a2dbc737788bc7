/*
 * Wraps the forget_password_activity layout so callers reach its five named views through typed
 * fields instead of repeated id lookups. Either inflate overload builds the view tree and hands it
 * to bind. bind looks up each view by id in a fixed order, then either returns a binding with
 * every field filled or throws, naming the first absent id. The constructor is private and only
 * bind calls it, so every field holds a non-null view for the object's whole lifetime.
 */
package top.telrenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.telrenia.app.R;

public final class ForgetPasswordActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is LinearLayout so callers
   * need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox getCode;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView submit;

  @NonNull
  public final EditText telephone;

  @NonNull
  public final EditText verifyCode;

  private ForgetPasswordActivityBinding(@NonNull LinearLayout rootView, @NonNull CheckBox getCode,
      @NonNull EditText password, @NonNull TextView submit, @NonNull EditText telephone,
      @NonNull EditText verifyCode) {
    this.rootView = rootView;
    this.getCode = getCode;
    this.password = password;
    this.submit = submit;
    this.telephone = telephone;
    this.verifyCode = verifyCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the new root itself rather than
    // the parent, and attaching is done by hand below. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.forget_password_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgetPasswordActivityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.getCode;
      // Lookups run in field order, so if both password and submit are absent the error names
      // password, not submit.
      CheckBox getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.telephone;
      EditText telephone = ViewBindings.findChildViewById(rootView, id);
      if (telephone == null) {
        break missingId;
      }

      id = R.id.verifyCode;
      EditText verifyCode = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here, after all lookups have passed.
      return new ForgetPasswordActivityBinding((LinearLayout) rootView, getCode, password, submit,
          telephone, verifyCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
