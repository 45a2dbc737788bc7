/*
 * Gives typed access to the eighteen named views of the login_activity layout under a LinearLayout
 * root. The password and verifyCode groups mirror each other: each has a plain View tab, a
 * TextView label, a LinearLayout login view, a LinearLayout input view and an EditText. The rest
 * are telephone, four CheckBoxes, two ImageViews and the login TextView. bind resolves all
 * eighteen ids in field order, so renaming or removing any one of them in the layout makes binding
 * fail at once with that id's name, not later on first use.
 */
package top.telrenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.telrenia.app.R;

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed ImageView, not CheckBox, so it has no checked state; isChecked and setChecked are not
   * available on it.
   */
  @NonNull
  public final ImageView checkbox;

  /**
   * A CheckBox, so a tap also flips its checked state in addition to running any click listener.
   */
  @NonNull
  public final CheckBox forgetPassword;

  @NonNull
  public final CheckBox getCode;

  @NonNull
  public final TextView login;

  @NonNull
  public final EditText password;

  @NonNull
  public final LinearLayout passwordInputView;

  /**
   * A plain View, like verifyCodeLoginTab; bind accepts whatever widget the XML places under this
   * id.
   */
  @NonNull
  public final View passwordLoginTab;

  @NonNull
  public final TextView passwordLoginText;

  @NonNull
  public final LinearLayout passwordLoginView;

  @NonNull
  public final CheckBox privateAgreement;

  @NonNull
  public final EditText telephone;

  @NonNull
  public final CheckBox userAgreement;

  @NonNull
  public final EditText verifyCode;

  @NonNull
  public final LinearLayout verifyCodeInputView;

  @NonNull
  public final View verifyCodeLoginTab;

  @NonNull
  public final TextView verifyCodeLoginText;

  @NonNull
  public final LinearLayout verifyCodeLoginView;

  @NonNull
  public final ImageView wechatLogin;

  /**
   * Nineteen positional parameters, several sharing a type, so swapping two of the same type, say
   * password and verifyCode (both EditText), would still compile; bind's call must keep this
   * order.
   */
  private LoginActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkbox,
      @NonNull CheckBox forgetPassword, @NonNull CheckBox getCode, @NonNull TextView login,
      @NonNull EditText password, @NonNull LinearLayout passwordInputView,
      @NonNull View passwordLoginTab, @NonNull TextView passwordLoginText,
      @NonNull LinearLayout passwordLoginView, @NonNull CheckBox privateAgreement,
      @NonNull EditText telephone, @NonNull CheckBox userAgreement, @NonNull EditText verifyCode,
      @NonNull LinearLayout verifyCodeInputView, @NonNull View verifyCodeLoginTab,
      @NonNull TextView verifyCodeLoginText, @NonNull LinearLayout verifyCodeLoginView,
      @NonNull ImageView wechatLogin) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.forgetPassword = forgetPassword;
    this.getCode = getCode;
    this.login = login;
    this.password = password;
    this.passwordInputView = passwordInputView;
    this.passwordLoginTab = passwordLoginTab;
    this.passwordLoginText = passwordLoginText;
    this.passwordLoginView = passwordLoginView;
    this.privateAgreement = privateAgreement;
    this.telephone = telephone;
    this.userAgreement = userAgreement;
    this.verifyCode = verifyCode;
    this.verifyCodeInputView = verifyCodeInputView;
    this.verifyCodeLoginTab = verifyCodeLoginTab;
    this.verifyCodeLoginText = verifyCodeLoginText;
    this.verifyCodeLoginView = verifyCodeLoginView;
    this.wechatLogin = wechatLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied, since the inflater has no
    // parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true the root is added by
    // hand, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // With eighteen lookups the first absent id ends the search, so a layout missing both
      // telephone and wechatLogin reports only telephone; wechatLogin is reported only once
      // telephone is present.
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.forgetPassword;
      CheckBox forgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.getCode;
      CheckBox getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      // R.id.password is one value shared by every layout using that id name, but the lookup
      // searches only this tree, so it finds only the view inside it.
      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordInputView;
      LinearLayout passwordInputView = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputView == null) {
        break missingId;
      }

      id = R.id.passwordLoginTab;
      View passwordLoginTab = ViewBindings.findChildViewById(rootView, id);
      if (passwordLoginTab == null) {
        break missingId;
      }

      id = R.id.passwordLoginText;
      TextView passwordLoginText = ViewBindings.findChildViewById(rootView, id);
      if (passwordLoginText == null) {
        break missingId;
      }

      id = R.id.passwordLoginView;
      LinearLayout passwordLoginView = ViewBindings.findChildViewById(rootView, id);
      if (passwordLoginView == null) {
        break missingId;
      }

      id = R.id.privateAgreement;
      CheckBox privateAgreement = ViewBindings.findChildViewById(rootView, id);
      if (privateAgreement == null) {
        break missingId;
      }

      id = R.id.telephone;
      EditText telephone = ViewBindings.findChildViewById(rootView, id);
      if (telephone == null) {
        break missingId;
      }

      id = R.id.userAgreement;
      CheckBox userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.verifyCode;
      EditText verifyCode = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode == null) {
        break missingId;
      }

      id = R.id.verifyCodeInputView;
      LinearLayout verifyCodeInputView = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeInputView == null) {
        break missingId;
      }

      id = R.id.verifyCodeLoginTab;
      View verifyCodeLoginTab = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeLoginTab == null) {
        break missingId;
      }

      id = R.id.verifyCodeLoginText;
      TextView verifyCodeLoginText = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeLoginText == null) {
        break missingId;
      }

      id = R.id.verifyCodeLoginView;
      LinearLayout verifyCodeLoginView = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeLoginView == null) {
        break missingId;
      }

      id = R.id.wechatLogin;
      ImageView wechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (wechatLogin == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameter list, and the cast requires the root
      // element to be a LinearLayout.
      return new LoginActivityBinding((LinearLayout) rootView, checkbox, forgetPassword, getCode,
          login, password, passwordInputView, passwordLoginTab, passwordLoginText,
          passwordLoginView, privateAgreement, telephone, userAgreement, verifyCode,
          verifyCodeInputView, verifyCodeLoginTab, verifyCodeLoginText, verifyCodeLoginView,
          wechatLogin);
    }
    // id still holds the failed lookup's id here, e.g. R.id.wechatLogin if only that view is
    // missing, and getResourceName turns it into a package:id/wechatLogin name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
