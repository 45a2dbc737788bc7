/*
 * Binds the tutorial screen, a LinearLayout root with a RecyclerView and a VideoView from the
 * xyz.doikki.videoplayer package. inflate builds the tree and delegates to bind, which resolves
 * imageRv and then videoView by id. The private constructor runs only when both exist, so callers
 * get non-null fields.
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

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Binding for the use_tutorial_activity layout: the video player and the image list.
 */
public final class UseTutorialActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView imageRv;

  @NonNull
  public final VideoView videoView;

  private UseTutorialActivityBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView imageRv,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.imageRv = imageRv;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UseTutorialActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UseTutorialActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root because attachToRoot is false; the optional manual attach
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.use_tutorial_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UseTutorialActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so the thrown message names whichever view was missing
    // first; if imageRv is absent, videoView is never looked up. A root of another type passes the
    // lookups but fails the LinearLayout cast.
    missingId: {
      id = R.id.imageRv;
      RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
      if (imageRv == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new UseTutorialActivityBinding((LinearLayout) rootView, imageRv, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
