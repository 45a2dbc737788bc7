/*
 * Binds the token-invalid dialog, a CardView root with a single confirm TextView. inflate creates
 * the tree and passes it to bind, which must find confirm before the private constructor runs, so
 * the confirm field is never null.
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

/**
 * Binding for the token_invalid_dialog layout.
 */
public final class TokenInvalidDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView confirm;

  private TokenInvalidDialogBinding(@NonNull CardView rootView, @NonNull TextView confirm) {
    this.rootView = rootView;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TokenInvalidDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TokenInvalidDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the CardView root that bind casts; attaching
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.token_invalid_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TokenInvalidDialogBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup there is only one failure path: the resource name of confirm, ending in
    // id/confirm, is appended to the NullPointerException message.
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      return new TokenInvalidDialogBinding((CardView) rootView, confirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
