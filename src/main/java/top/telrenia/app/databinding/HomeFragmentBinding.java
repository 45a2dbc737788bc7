/*
 * Maps the home_fragment layout onto five typed view fields under a LinearLayout root: two
 * LinearLayouts, two ImageViews and a plain View. inflate always defers to bind, so both entry
 * points share one lookup path and one failure mode. That failure is a NullPointerException naming
 * the first id not found beneath the root.
 */
package top.telrenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.telrenia.app.R;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bubbleView;

  @NonNull
  public final ImageView illustration;

  /**
   * Held as a plain View, so bind accepts whatever widget class the XML uses under this id.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final ImageView takePhoto;

  @NonNull
  public final LinearLayout usingTutorials;

  private HomeFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bubbleView,
      @NonNull ImageView illustration, @NonNull View statusBar, @NonNull ImageView takePhoto,
      @NonNull LinearLayout usingTutorials) {
    this.rootView = rootView;
    this.bubbleView = bubbleView;
    this.illustration = illustration;
    this.statusBar = statusBar;
    this.takePhoto = takePhoto;
    this.usingTutorials = usingTutorials;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes from the XML are not turned into layout
    // params, so a caller adding this root later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the root is added by hand, and
    // a null parent then fails at addView.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bubbleView;
      LinearLayout bubbleView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleView == null) {
        break missingId;
      }

      id = R.id.illustration;
      ImageView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      // Ids are looked up below rootView, not on rootView itself, so a root carrying one of these
      // ids does not satisfy the check.
      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.takePhoto;
      ImageView takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      id = R.id.usingTutorials;
      LinearLayout usingTutorials = ViewBindings.findChildViewById(rootView, id);
      if (usingTutorials == null) {
        break missingId;
      }

      return new HomeFragmentBinding((LinearLayout) rootView, bubbleView, illustration, statusBar,
          takePhoto, usingTutorials);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
