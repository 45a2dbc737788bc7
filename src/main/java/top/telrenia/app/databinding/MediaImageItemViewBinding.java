/*
 * Binds the media_image_item_view layout the same way the _add binding does. inflate builds the
 * tree, and bind looks up delete and then image_item and keeps both with the root. The root is
 * stored twice, as rootView and as itemView. A missing child ends bind with a NullPointerException
 * that names that child's resource.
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

public final class MediaImageItemViewBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView imageItem;

  @NonNull
  public final SquareRelativeLayout itemView;

  private MediaImageItemViewBinding(@NonNull SquareRelativeLayout rootView,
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

  @NonNull
  public static MediaImageItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaImageItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies LayoutParams here; attaching is a separate step, so the
    // method keeps the inflated root to pass to bind.
    View root = inflater.inflate(R.layout.media_image_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaImageItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to the error below.
    int id;
    // If delete and image_item are both absent, id still holds R.id.delete when the break happens,
    // so only that first missing name appears in the message.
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

      SquareRelativeLayout itemView = (SquareRelativeLayout) rootView;

      return new MediaImageItemViewBinding((SquareRelativeLayout) rootView, delete, imageItem,
          itemView);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message; this
    // line runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
