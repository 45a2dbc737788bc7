/*
 * Gives the settings screen typed access to its views: a RoundImageView avatar, the cacheSize and
 * logout text views and eight LinearLayout rows such as clearCache and updatePassword. Both
 * inflate overloads end in bind, which looks up all eleven children in field order and throws on
 * the first one not found, so no partly filled binding is ever returned. Every field is final and
 * set once in the private constructor.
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
import top.telrenia.app.ui.widget.roundview.RoundImageView;

public final class SettingsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * findChildViewById is generic, so the found view is cast to RoundImageView on assignment and a
   * view of another class under this id throws ClassCastException.
   */
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final TextView cacheSize;

  @NonNull
  public final LinearLayout cancelAccount;

  @NonNull
  public final LinearLayout changeTelephone;

  @NonNull
  public final LinearLayout clearCache;

  @NonNull
  public final LinearLayout loginView;

  @NonNull
  public final TextView logout;

  @NonNull
  public final LinearLayout privateAgreement;

  @NonNull
  public final LinearLayout updateAvatar;

  @NonNull
  public final LinearLayout updatePassword;

  @NonNull
  public final LinearLayout userAgreement;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private SettingsActivityBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView avatar,
      @NonNull TextView cacheSize, @NonNull LinearLayout cancelAccount,
      @NonNull LinearLayout changeTelephone, @NonNull LinearLayout clearCache,
      @NonNull LinearLayout loginView, @NonNull TextView logout,
      @NonNull LinearLayout privateAgreement, @NonNull LinearLayout updateAvatar,
      @NonNull LinearLayout updatePassword, @NonNull LinearLayout userAgreement) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cacheSize = cacheSize;
    this.cancelAccount = cancelAccount;
    this.changeTelephone = changeTelephone;
    this.clearCache = clearCache;
    this.loginView = loginView;
    this.logout = logout;
    this.privateAgreement = privateAgreement;
    this.updateAvatar = updateAvatar;
    this.updatePassword = updatePassword;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; the parent still lets it build layout params suited
    // to that container.
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // Lookups run in field order; for example, if both logout and userAgreement are absent, the
      // exception names logout because it is checked first.
      id = R.id.avatar;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.cacheSize;
      TextView cacheSize = ViewBindings.findChildViewById(rootView, id);
      if (cacheSize == null) {
        break missingId;
      }

      // cancelAccount and the other row fields are looked up as LinearLayout; a row of another
      // class under one of these ids fails with ClassCastException at assignment.
      id = R.id.cancelAccount;
      LinearLayout cancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccount == null) {
        break missingId;
      }

      id = R.id.changeTelephone;
      LinearLayout changeTelephone = ViewBindings.findChildViewById(rootView, id);
      if (changeTelephone == null) {
        break missingId;
      }

      id = R.id.clearCache;
      LinearLayout clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.loginView;
      LinearLayout loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.privateAgreement;
      LinearLayout privateAgreement = ViewBindings.findChildViewById(rootView, id);
      if (privateAgreement == null) {
        break missingId;
      }

      id = R.id.updateAvatar;
      LinearLayout updateAvatar = ViewBindings.findChildViewById(rootView, id);
      if (updateAvatar == null) {
        break missingId;
      }

      id = R.id.updatePassword;
      LinearLayout updatePassword = ViewBindings.findChildViewById(rootView, id);
      if (updatePassword == null) {
        break missingId;
      }

      id = R.id.userAgreement;
      LinearLayout userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      // Reaching this line means all eleven lookups returned non-null views.
      return new SettingsActivityBinding((LinearLayout) rootView, avatar, cacheSize, cancelAccount,
          changeTelephone, clearCache, loginView, logout, privateAgreement, updateAvatar,
          updatePassword, userAgreement);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message says
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
