/*
 * Wraps one inflated recharge meal item row and keeps typed references to its amount, symbol,
 * times and unitPrice text views and to the row itself. Either inflate overload inflates the
 * layout, optionally attaches it, and then calls bind; bind can also be given a root that was
 * inflated elsewhere. Because bind resolves every child once and throws on the first one missing,
 * a returned binding always has all fields set.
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

public final class RechargeMealItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  /**
   * Same object as the root; bind takes it by casting the root rather than by a lookup.
   */
  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final TextView times;

  @NonNull
  public final TextView unitPrice;

  private RechargeMealItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull LinearLayout itemView, @NonNull TextView symbol, @NonNull TextView times,
      @NonNull TextView unitPrice) {
    this.rootView = rootView;
    this.amount = amount;
    this.itemView = itemView;
    this.symbol = symbol;
    this.times = times;
    this.unitPrice = unitPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeMealItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeMealItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater uses the parent only to build matching layout params;
    // attaching is done just below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.recharge_meal_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeMealItemViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.amount;
      // findChildViewById searches the root's children and their subtrees but not the root itself,
      // and returns null when nothing matches.
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException instead of the
      // missing-view exception.
      LinearLayout itemView = (LinearLayout) rootView;

      id = R.id.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      id = R.id.times;
      TextView times = ViewBindings.findChildViewById(rootView, id);
      if (times == null) {
        break missingId;
      }

      id = R.id.unitPrice;
      TextView unitPrice = ViewBindings.findChildViewById(rootView, id);
      if (unitPrice == null) {
        break missingId;
      }

      return new RechargeMealItemViewBinding((LinearLayout) rootView, amount, itemView, symbol,
          times, unitPrice);
    }
    // The id holds whichever lookup failed last, so the message names that view, for example
    // "top.telrenia.app:id/symbol".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
