/*
 * Binds the media_resource_dialog layout, whose root is a RoundLinearLayout holding two
 * SquareLinearLayout children, openAlbum and openCamera. inflate creates the tree and passes it to
 * bind. bind checks openAlbum first, then openCamera, and builds the binding only when both exist.
 * Otherwise it throws, naming the first id it could not find.
 */
package top.telrenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.telrenia.app.R;
import top.telrenia.app.ui.widget.roundview.RoundLinearLayout;
import top.telrenia.app.ui.widget.squareview.SquareLinearLayout;

public final class MediaResourceDialogBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final SquareLinearLayout openAlbum;

  @NonNull
  public final SquareLinearLayout openCamera;

  private MediaResourceDialogBinding(@NonNull RoundLinearLayout rootView,
      @NonNull SquareLinearLayout openAlbum, @NonNull SquareLinearLayout openCamera) {
    this.rootView = rootView;
    this.openAlbum = openAlbum;
    this.openCamera = openCamera;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaResourceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaResourceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the root is laid out against that parent's LayoutParams, but it stays
    // detached unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.media_resource_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaResourceDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.openAlbum;
      // findChildViewById searches beneath rootView and returns null when no child has the id. A
      // view found with the wrong class fails at this assignment with ClassCastException.
      SquareLinearLayout openAlbum = ViewBindings.findChildViewById(rootView, id);
      if (openAlbum == null) {
        break missingId;
      }

      id = R.id.openCamera;
      SquareLinearLayout openCamera = ViewBindings.findChildViewById(rootView, id);
      if (openCamera == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a RoundLinearLayout.
      return new MediaResourceDialogBinding((RoundLinearLayout) rootView, openAlbum, openCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
