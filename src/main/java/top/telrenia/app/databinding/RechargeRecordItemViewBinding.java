/*
 * Holds the views of one recharge record row: its LinearLayout root and the buyTimes, createDate
 * and price text views. Both inflate overloads funnel into bind, which looks each text view up
 * once in that order, stops at the first one absent and otherwise returns a binding with every
 * field set.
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

public final class RechargeRecordItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buyTimes;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final TextView price;

  private RechargeRecordItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buyTimes, @NonNull TextView createDate, @NonNull TextView price) {
    this.rootView = rootView;
    this.buyTimes = buyTimes;
    this.createDate = createDate;
    this.price = price;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeRecordItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeRecordItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; whether the row is added to it is decided by
    // attachToParent.
    View root = inflater.inflate(R.layout.recharge_record_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeRecordItemViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // Because lookups run in this order, a layout missing both createDate and price reports
      // createDate, the first checked.
      id = R.id.buyTimes;
      TextView buyTimes = ViewBindings.findChildViewById(rootView, id);
      if (buyTimes == null) {
        break missingId;
      }

      id = R.id.createDate;
      TextView createDate = ViewBindings.findChildViewById(rootView, id);
      if (createDate == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      return new RechargeRecordItemViewBinding((LinearLayout) rootView, buyTimes, createDate,
          price);
    }
    // Reached only through a break, so id holds the value of the view just found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
