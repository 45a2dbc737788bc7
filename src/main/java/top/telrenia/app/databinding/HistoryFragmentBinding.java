/*
 * Gives typed access to the eight named views of the history_fragment layout under a LinearLayout
 * root, among them a RecyclerView and a CheckBox. The inflate overloads create the tree and pass
 * it to bind. bind finds each child by id and stops at the first one that is absent, reporting it
 * by resource name; otherwise it returns a binding with every field set. Nothing beyond these view
 * references is stored.
 */
package top.telrenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.telrenia.app.R;

public final class HistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView allCheck;

  @NonNull
  public final TextView delete;

  @NonNull
  public final LinearLayout deleteView;

  @NonNull
  public final RecyclerView historyRecordRv;

  @NonNull
  public final CheckBox manage;

  @NonNull
  public final TextView month;

  @NonNull
  public final LinearLayout monthView;

  /**
   * Typed as a plain View, so only View members are reachable without a cast; bind accepts any
   * widget class under this id.
   */
  @NonNull
  public final View statusBar;

  private HistoryFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView allCheck,
      @NonNull TextView delete, @NonNull LinearLayout deleteView,
      @NonNull RecyclerView historyRecordRv, @NonNull CheckBox manage, @NonNull TextView month,
      @NonNull LinearLayout monthView, @NonNull View statusBar) {
    this.rootView = rootView;
    this.allCheck = allCheck;
    this.delete = delete;
    this.deleteView = deleteView;
    this.historyRecordRv = historyRecordRv;
    this.manage = manage;
    this.month = month;
    this.monthView = monthView;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes from the XML are not applied; the caller must set them when adding the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params suited to that
    // parent while still returning the new root instead of the parent.
    View root = inflater.inflate(R.layout.history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.allCheck;
      ImageView allCheck = ViewBindings.findChildViewById(rootView, id);
      if (allCheck == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.deleteView;
      LinearLayout deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.historyRecordRv;
      // The lookup itself does not check the type; the generic result is cast on assignment, so a
      // different widget under this id throws ClassCastException rather than reaching the
      // missing-id error.
      RecyclerView historyRecordRv = ViewBindings.findChildViewById(rootView, id);
      if (historyRecordRv == null) {
        break missingId;
      }

      id = R.id.manage;
      CheckBox manage = ViewBindings.findChildViewById(rootView, id);
      if (manage == null) {
        break missingId;
      }

      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.monthView;
      LinearLayout monthView = ViewBindings.findChildViewById(rootView, id);
      if (monthView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      return new HistoryFragmentBinding((LinearLayout) rootView, allCheck, delete, deleteView,
          historyRecordRv, manage, month, monthView, statusBar);
    }
    // Reached only by a break, when id still holds the id that failed; getResourceName turns it
    // into package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
