/*
 * Wraps the bind-phone screen's inflated tree and gives typed access to its back button, two text
 * inputs and two clickable labels. Callers start at inflate, which builds the view tree and passes
 * it to bind. bind resolves every child by id and only then calls the private constructor, so a
 * returned binding always has all six references set. The fields are public and final, so callers
 * read them directly without further lookups.
 */
package top.telrenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.telrenia.app.R;

/**
 * Binding for the bind_phone_activity layout: phone, code and confirm for a WeChat account.
 */
public final class BindPhoneActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final EditText telephone;

  @NonNull
  public final EditText verifyCode;

  private BindPhoneActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView confirm, @NonNull TextView getCode, @NonNull EditText telephone,
      @NonNull EditText verifyCode) {
    this.rootView = rootView;
    this.back = back;
    this.confirm = confirm;
    this.getCode = getCode;
    this.telephone = telephone;
    this.verifyCode = verifyCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindPhoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the result is the layout's own root, which bind must
    // receive; the parent, if any, only supplies layout parameters. Attaching is done by hand
    // afterwards, and asking to attach with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.bind_phone_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindPhoneActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so when a view is absent the break leaves
    // id naming that view; lookups run in field order and stop at the first gap.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.getCode;
      TextView getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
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

      return new BindPhoneActivityBinding((LinearLayout) rootView, back, confirm, getCode,
          telephone, verifyCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
