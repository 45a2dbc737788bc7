/*
 * Binds the recharge_activity layout: a RelativeLayout root with fourteen required children,
 * namely a CheckBox, four ImageViews, two LinearLayouts, four TextViews, a RecyclerView, a
 * RoundImageView and a plain View. inflate builds the tree and passes it to bind. bind looks up
 * each child in a fixed order and calls the private constructor only after all of them are found,
 * so no field of a returned binding is null. The first absent id ends bind with a
 * NullPointerException naming it, while a child or root of the wrong class fails with
 * ClassCastException instead.
 */
package top.telrenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.telrenia.app.R;
import top.telrenia.app.ui.widget.roundview.RoundImageView;

public final class RechargeActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox agreement;

  /**
   * aliCheckbox, checkbox and wechatCheckbox are ImageViews, not CheckBoxes, so they carry no
   * checked state of their own; only agreement, a CheckBox, does.
   */
  @NonNull
  public final ImageView aliCheckbox;

  @NonNull
  public final LinearLayout aliPayView;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView buyRecord;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final TextView recharge;

  /**
   * bind only locates the RecyclerView and sets no adapter on it.
   */
  @NonNull
  public final RecyclerView rechargeMealRv;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView telephone;

  @NonNull
  public final TextView useNumber;

  @NonNull
  public final ImageView wechatCheckbox;

  @NonNull
  public final LinearLayout wechatView;

  /**
   * Private, so a binding exists only through bind, which has already checked every argument.
   */
  private RechargeActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox agreement, @NonNull ImageView aliCheckbox,
      @NonNull LinearLayout aliPayView, @NonNull RoundImageView avatar, @NonNull ImageView back,
      @NonNull TextView buyRecord, @NonNull ImageView checkbox, @NonNull TextView recharge,
      @NonNull RecyclerView rechargeMealRv, @NonNull View statusBar, @NonNull TextView telephone,
      @NonNull TextView useNumber, @NonNull ImageView wechatCheckbox,
      @NonNull LinearLayout wechatView) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.aliCheckbox = aliCheckbox;
    this.aliPayView = aliPayView;
    this.avatar = avatar;
    this.back = back;
    this.buyRecord = buyRecord;
    this.checkbox = checkbox;
    this.recharge = recharge;
    this.rechargeMealRv = rechargeMealRv;
    this.statusBar = statusBar;
    this.telephone = telephone;
    this.useNumber = useNumber;
    this.wechatCheckbox = wechatCheckbox;
    this.wechatView = wechatView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached root with no parent; the caller must attach getRoot() to a hierarchy itself.
   */
  @NonNull
  public static RechargeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root that parent's LayoutParams. Attaching is left to addView
    // below, so the inflater returns the RelativeLayout root rather than the parent.
    View root = inflater.inflate(R.layout.recharge_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to the error below.
    int id;
    // Order is agreement, aliCheckbox, aliPayView, avatar, back, buyRecord, checkbox, recharge,
    // rechargeMealRv, statusBar, telephone, useNumber, wechatCheckbox, wechatView. If aliPayView
    // and wechatView are both missing, id holds R.id.aliPayView at the break, so only aliPayView
    // is reported; once that is fixed, the next failure names wechatView.
    missingId: {
      id = R.id.agreement;
      CheckBox agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.aliCheckbox;
      ImageView aliCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (aliCheckbox == null) {
        break missingId;
      }

      id = R.id.aliPayView;
      LinearLayout aliPayView = ViewBindings.findChildViewById(rootView, id);
      if (aliPayView == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.buyRecord;
      TextView buyRecord = ViewBindings.findChildViewById(rootView, id);
      if (buyRecord == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.recharge;
      TextView recharge = ViewBindings.findChildViewById(rootView, id);
      if (recharge == null) {
        break missingId;
      }

      id = R.id.rechargeMealRv;
      RecyclerView rechargeMealRv = ViewBindings.findChildViewById(rootView, id);
      if (rechargeMealRv == null) {
        break missingId;
      }

      id = R.id.statusBar;
      // statusBar is accepted as any View, so its class is never checked.
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.telephone;
      TextView telephone = ViewBindings.findChildViewById(rootView, id);
      if (telephone == null) {
        break missingId;
      }

      id = R.id.useNumber;
      TextView useNumber = ViewBindings.findChildViewById(rootView, id);
      if (useNumber == null) {
        break missingId;
      }

      id = R.id.wechatCheckbox;
      ImageView wechatCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (wechatCheckbox == null) {
        break missingId;
      }

      id = R.id.wechatView;
      LinearLayout wechatView = ViewBindings.findChildViewById(rootView, id);
      if (wechatView == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout. The arguments must follow the constructor's
      // order, because several share a type, such as the four ImageViews, and a swap would still
      // compile.
      return new RechargeActivityBinding((RelativeLayout) rootView, agreement, aliCheckbox,
          aliPayView, avatar, back, buyRecord, checkbox, recharge, rechargeMealRv, statusBar,
          telephone, useNumber, wechatCheckbox, wechatView);
    }
    // Runs only after a break; getResourceName gives the package:type/entry form of the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
