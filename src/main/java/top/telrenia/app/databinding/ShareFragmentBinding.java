/*
 * Exposes the share screen's views: a SwipeRefreshLayout root, seven text views, the rechargeView
 * FrameLayout and the sharePoster image view. bind looks each child up once in field order and
 * builds the binding only if all are found; otherwise it reports the first missing id. The root
 * itself also fills the refreshLayout field, so getRoot and refreshLayout return the same object.
 */
package top.telrenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.telrenia.app.R;

public final class ShareFragmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView dayShare;

  @NonNull
  public final TextView invite;

  @NonNull
  public final TextView inviteAddNumber;

  @NonNull
  public final TextView recharge;

  @NonNull
  public final FrameLayout rechargeView;

  /**
   * Holds the root itself; bind casts the root instead of searching for it, since the lookup does
   * not examine the root.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView shareAddNumber;

  @NonNull
  public final ImageView sharePoster;

  @NonNull
  public final TextView taskTitle;

  @NonNull
  public final TextView useNumber;

  private ShareFragmentBinding(@NonNull SwipeRefreshLayout rootView, @NonNull TextView dayShare,
      @NonNull TextView invite, @NonNull TextView inviteAddNumber, @NonNull TextView recharge,
      @NonNull FrameLayout rechargeView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView shareAddNumber, @NonNull ImageView sharePoster, @NonNull TextView taskTitle,
      @NonNull TextView useNumber) {
    this.rootView = rootView;
    this.dayShare = dayShare;
    this.invite = invite;
    this.inviteAddNumber = inviteAddNumber;
    this.recharge = recharge;
    this.rechargeView = rechargeView;
    this.refreshLayout = refreshLayout;
    this.shareAddNumber = shareAddNumber;
    this.sharePoster = sharePoster;
    this.taskTitle = taskTitle;
    this.useNumber = useNumber;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params here; attachToParent decides below whether the root is
    // added to it.
    View root = inflater.inflate(R.layout.share_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // Lookups run in field order, so with both dayShare and useNumber absent the message names
      // dayShare.
      id = R.id.dayShare;
      TextView dayShare = ViewBindings.findChildViewById(rootView, id);
      if (dayShare == null) {
        break missingId;
      }

      id = R.id.invite;
      TextView invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.inviteAddNumber;
      TextView inviteAddNumber = ViewBindings.findChildViewById(rootView, id);
      if (inviteAddNumber == null) {
        break missingId;
      }

      id = R.id.recharge;
      TextView recharge = ViewBindings.findChildViewById(rootView, id);
      if (recharge == null) {
        break missingId;
      }

      id = R.id.rechargeView;
      FrameLayout rechargeView = ViewBindings.findChildViewById(rootView, id);
      if (rechargeView == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it cannot reach the missing-view path; a root of
      // another type throws ClassCastException here, after the first five lookups have run.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.shareAddNumber;
      TextView shareAddNumber = ViewBindings.findChildViewById(rootView, id);
      if (shareAddNumber == null) {
        break missingId;
      }

      id = R.id.sharePoster;
      // sharePoster is declared as ImageView, so any ImageView subclass under this id also
      // satisfies the lookup.
      ImageView sharePoster = ViewBindings.findChildViewById(rootView, id);
      if (sharePoster == null) {
        break missingId;
      }

      id = R.id.taskTitle;
      TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.useNumber;
      TextView useNumber = ViewBindings.findChildViewById(rootView, id);
      if (useNumber == null) {
        break missingId;
      }

      // The first argument and refreshLayout are the same root object.
      return new ShareFragmentBinding((SwipeRefreshLayout) rootView, dayShare, invite,
          inviteAddNumber, recharge, rechargeView, refreshLayout, shareAddNumber, sharePoster,
          taskTitle, useNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
