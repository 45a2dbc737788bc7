/*
 * Binds the my_fragment layout: a RelativeLayout root with fourteen required children, among them
 * a SwipeRefreshLayout, a RoundImageView, a CheckBox, LinearLayouts, TextViews and two plain
 * Views. inflate produces the tree and passes it to bind. bind fetches every child by id in
 * alphabetical order and calls the private constructor only after all fourteen are found, so a
 * returned binding never holds a null field. The first id that cannot be found stops the lookups
 * and is reported in a NullPointerException.
 */
package top.telrenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.telrenia.app.R;
import top.telrenia.app.ui.widget.roundview.RoundImageView;

/**
 * Holds references only; nothing here sets listeners, text or state, so all behaviour comes from
 * the code that owns the binding.
 */
public final class MyFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final LinearLayout contactService;

  @NonNull
  public final LinearLayout feedback;

  @NonNull
  public final CheckBox goLogin;

  @NonNull
  public final LinearLayout infoView;

  /**
   * Typed as a plain View, so callers get no widget-specific methods on newVersion without a cast.
   */
  @NonNull
  public final View newVersion;

  @NonNull
  public final TextView recharge;

  /**
   * Found as a descendant of rootView like the other children, so the refresh container is not the
   * root itself.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout settings;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView telephone;

  @NonNull
  public final LinearLayout update;

  @NonNull
  public final TextView useNumber;

  @NonNull
  public final TextView versionName;

  private MyFragmentBinding(@NonNull RelativeLayout rootView, @NonNull RoundImageView avatar,
      @NonNull LinearLayout contactService, @NonNull LinearLayout feedback,
      @NonNull CheckBox goLogin, @NonNull LinearLayout infoView, @NonNull View newVersion,
      @NonNull TextView recharge, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull LinearLayout settings, @NonNull View statusBar, @NonNull TextView telephone,
      @NonNull LinearLayout update, @NonNull TextView useNumber, @NonNull TextView versionName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contactService = contactService;
    this.feedback = feedback;
    this.goLogin = goLogin;
    this.infoView = infoView;
    this.newVersion = newVersion;
    this.recharge = recharge;
    this.refreshLayout = refreshLayout;
    this.settings = settings;
    this.statusBar = statusBar;
    this.telephone = telephone;
    this.update = update;
    this.useNumber = useNumber;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached root with no parent LayoutParams; the caller must add getRoot() to a
   * hierarchy itself.
   */
  @NonNull
  public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams, and attaching is done separately, so root is
    // always the inflated RelativeLayout and never the parent. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.my_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to the error below.
    int id;
    // Each step overwrites id before it searches, so the value left after a break is the one that
    // failed. For example, with feedback and settings both absent, the lookups never reach
    // settings and the message names feedback.
    missingId: {
      id = R.id.avatar;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.contactService;
      LinearLayout contactService = ViewBindings.findChildViewById(rootView, id);
      if (contactService == null) {
        break missingId;
      }

      id = R.id.feedback;
      LinearLayout feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.goLogin;
      CheckBox goLogin = ViewBindings.findChildViewById(rootView, id);
      if (goLogin == null) {
        break missingId;
      }

      id = R.id.infoView;
      LinearLayout infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.newVersion;
      // newVersion and statusBar are accepted as any View type, so only their presence is checked,
      // not their class.
      View newVersion = ViewBindings.findChildViewById(rootView, id);
      if (newVersion == null) {
        break missingId;
      }

      id = R.id.recharge;
      TextView recharge = ViewBindings.findChildViewById(rootView, id);
      if (recharge == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.settings;
      LinearLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.telephone;
      TextView telephone = ViewBindings.findChildViewById(rootView, id);
      if (telephone == null) {
        break missingId;
      }

      id = R.id.update;
      LinearLayout update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      id = R.id.useNumber;
      TextView useNumber = ViewBindings.findChildViewById(rootView, id);
      if (useNumber == null) {
        break missingId;
      }

      id = R.id.versionName;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the root cast requires a RelativeLayout
      // root.
      return new MyFragmentBinding((RelativeLayout) rootView, avatar, contactService, feedback,
          goLogin, infoView, newVersion, recharge, refreshLayout, settings, statusBar, telephone,
          update, useNumber, versionName);
    }
    // The id name is resolved through rootView's Resources, so the message shows
    // package:type/entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
