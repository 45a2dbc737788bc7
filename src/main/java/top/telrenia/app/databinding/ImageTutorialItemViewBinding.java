/*
 * Wraps the image_tutorial_item_view layout, whose root is itself the only bound view, an
 * ImageView, so bind needs no child lookups and just checks and casts the root.
 */
package top.telrenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import top.telrenia.app.R;

public final class ImageTutorialItemViewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ImageTutorialItemViewBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTutorialItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTutorialItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_tutorial_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTutorialItemViewBinding bind(@NonNull View rootView) {
    // Without child lookups there is no missing-id path, so null is rejected explicitly with a
    // message naming the parameter; a non-ImageView root throws ClassCastException at the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ImageTutorialItemViewBinding((ImageView) rootView);
  }
}
