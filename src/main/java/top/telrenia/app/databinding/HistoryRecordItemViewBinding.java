/*
 * Binds the history_record_item_view layout, a LinearLayout holding an ImageView, two TextViews
 * and a RoundImageView, to typed fields. inflate builds the tree, and bind resolves the four
 * children by id in order, throwing for the first one missing; on success the private constructor
 * stores them all. An attaching inflate with a null parent fails at addView, so pass a real
 * container whenever attachToParent is true.
 */
package top.telrenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.telrenia.app.R;
import top.telrenia.app.ui.widget.roundview.RoundImageView;

public final class HistoryRecordItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final TextView date;

  @NonNull
  public final RoundImageView image;

  @NonNull
  public final TextView remark;

  private HistoryRecordItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkbox, @NonNull TextView date, @NonNull RoundImageView image,
      @NonNull TextView remark) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.date = date;
    this.image = image;
    this.remark = remark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryRecordItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryRecordItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to size layout params; it never attaches the view, which
    // is why the addView below is needed.
    View root = inflater.inflate(R.layout.history_record_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryRecordItemViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.image;
      // RoundImageView comes from the app's widget package; a plain ImageView under this id passes
      // the lookup but fails the cast on assignment instead of reaching the missing-id error.
      RoundImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      // The lookups above succeed even if the root is not a LinearLayout; only this cast rejects
      // that case.
      return new HistoryRecordItemViewBinding((LinearLayout) rootView, checkbox, date, image,
          remark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
