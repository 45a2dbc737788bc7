/*
 * Wraps the media_image_item_view_add layout: inflate builds the view tree and hands it to bind,
 * which finds the delete and image_item children and keeps them in final fields along with the
 * root. The root also fills itemView, so itemView and getRoot() return the same object. The
 * constructor is private, so instances come only from inflate or bind, and each of those has
 * already checked every child.
 */
package top.telrenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.telrenia.app.R;
import top.telrenia.app.ui.widget.squareview.SquareRelativeLayout;

public final class MediaImageItemViewAddBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView imageItem;

  @NonNull
  public final SquareRelativeLayout itemView;

  private MediaImageItemViewAddBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull ImageView delete, @NonNull ImageView imageItem,
      @NonNull SquareRelativeLayout itemView) {
    this.rootView = rootView;
    this.delete = delete;
    this.imageItem = imageItem;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static MediaImageItemViewAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaImageItemViewAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its LayoutParams shape the root. Attaching happens here rather than
    // through the inflater, because the inflater would then return the parent instead of the
    // inflated root. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.media_image_item_view_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaImageItemViewAddBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.image_item;
      ImageView imageItem = ViewBindings.findChildViewById(rootView, id);
      if (imageItem == null) {
        break missingId;
      }

      // The root doubles as itemView; a root that is not a SquareRelativeLayout fails this cast
      // with ClassCastException.
      SquareRelativeLayout itemView = (SquareRelativeLayout) rootView;

      return new MediaImageItemViewAddBinding((SquareRelativeLayout) rootView, delete, imageItem,
          itemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
