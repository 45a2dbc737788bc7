/*
 * Binds the date dialog layout, whose root is a CardView holding a confirm TextView and a
 * WheelDatePicker. inflate creates the view tree and hands it to bind, which resolves both
 * children before calling the private constructor; callers then read the public final fields
 * directly.
 */
package top.telrenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.telrenia.app.R;
import top.telrenia.app.ui.widget.wheelpicker.widget.WheelDatePicker;

/**
 * Binding for the date_choose_dialog layout: a year and month picker with a confirm button.
 */
public final class DateChooseDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final WheelDatePicker datePicker;

  private DateChooseDialogBinding(@NonNull CardView rootView, @NonNull TextView confirm,
      @NonNull WheelDatePicker datePicker) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.datePicker = datePicker;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DateChooseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateChooseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate hand back the CardView root itself, which bind casts; a
    // requested attach with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.date_choose_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateChooseDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit: id still holds the missing view's id,
    // so a layout without datePicker throws a message ending in id/datePicker. A root that is not
    // a CardView throws ClassCastException instead.
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.datePicker;
      WheelDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      return new DateChooseDialogBinding((CardView) rootView, confirm, datePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
