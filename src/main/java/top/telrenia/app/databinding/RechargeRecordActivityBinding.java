/*
 * Binds the recharge record screen, a LinearLayout root holding one RecyclerView,
 * rechargeRecordRv. The inflate overloads inflate that layout and pass the root to bind, which
 * finds the list by id and returns a binding holding both; if the list is absent bind throws a
 * NullPointerException naming its id.
 */
package top.telrenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.telrenia.app.R;

public final class RechargeRecordActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rechargeRecordRv;

  private RechargeRecordActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rechargeRecordRv) {
    this.rootView = rootView;
    this.rechargeRecordRv = rechargeRecordRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeRecordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout's root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recharge_record_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeRecordActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.rechargeRecordRv;
      RecyclerView rechargeRecordRv = ViewBindings.findChildViewById(rootView, id);
      if (rechargeRecordRv == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout, the type getRoot returns; another root type
      // throws ClassCastException here.
      return new RechargeRecordActivityBinding((LinearLayout) rootView, rechargeRecordRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
