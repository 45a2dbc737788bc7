/*
 * Binds the operate_single_confirm_dialog layout, whose CardView root holds a CheckBox named
 * confirm and a TextView named tittle. inflate builds the tree, and bind checks confirm before
 * tittle. It builds the binding only when both exist and otherwise throws a NullPointerException
 * that names the first absent id.
 */
package top.telrenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.telrenia.app.R;

public final class OperateSingleConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A CheckBox rather than a plain button, so it carries a checked state that callers can read or
   * change.
   */
  @NonNull
  public final CheckBox confirm;

  @NonNull
  public final TextView tittle;

  private OperateSingleConfirmDialogBinding(@NonNull CardView rootView,
      @NonNull CheckBox confirm, @NonNull TextView tittle) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.tittle = tittle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OperateSingleConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OperateSingleConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends its LayoutParams; addView below attaches the root when requested and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.operate_single_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OperateSingleConfirmDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.confirm;
      CheckBox confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.tittle;
      TextView tittle = ViewBindings.findChildViewById(rootView, id);
      if (tittle == null) {
        break missingId;
      }

      // Requires the layout root to be a CardView; otherwise this cast throws ClassCastException.
      return new OperateSingleConfirmDialogBinding((CardView) rootView, confirm, tittle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
