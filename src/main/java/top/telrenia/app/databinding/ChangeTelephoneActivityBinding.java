/*
 * Gives typed access to the change-telephone layout: a LinearLayout root with two EditText inputs
 * and three TextViews, one of which, telephone, is a plain TextView rather than an input. Creation
 * goes through inflate, which builds the tree, and bind, which resolves all five children by id.
 * The private constructor is reached only after every lookup succeeds.
 */
package top.telrenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.telrenia.app.R;

/**
 * Binding for the change_telephone_activity layout.
 */
public final class ChangeTelephoneActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final EditText newTelephone;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView telephone;

  @NonNull
  public final EditText verifyCode;

  private ChangeTelephoneActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView getCode,
      @NonNull EditText newTelephone, @NonNull TextView submit, @NonNull TextView telephone,
      @NonNull EditText verifyCode) {
    this.rootView = rootView;
    this.getCode = getCode;
    this.newTelephone = newTelephone;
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
  public static ChangeTelephoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeTelephoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the layout root instead of the parent,
    // which is what bind and its cast expect; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.change_telephone_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeTelephoneActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order getCode, newTelephone, submit, telephone, verifyCode, and each
    // writes its id before searching, so the first null stops the chain with id pointing at the
    // missing view.
    missingId: {
      id = R.id.getCode;
      TextView getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.newTelephone;
      EditText newTelephone = ViewBindings.findChildViewById(rootView, id);
      if (newTelephone == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.telephone;
      TextView telephone = ViewBindings.findChildViewById(rootView, id);
      if (telephone == null) {
        break missingId;
      }

      id = R.id.verifyCode;
      EditText verifyCode = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode == null) {
        break missingId;
      }

      return new ChangeTelephoneActivityBinding((LinearLayout) rootView, getCode, newTelephone,
          submit, telephone, verifyCode);
    }
    // getResourceName turns the int id into a readable name, such as one ending in id/submit, so
    // the thrown message names a view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
