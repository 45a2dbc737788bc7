/*
 * Binds the subject detail screen: a NestedScrollView root containing the answerRv RecyclerView,
 * the contentView LinearLayout, the imageParent LinearLayoutCompat, the name text view and the
 * originImage image view. Inflation always ends in bind, which looks the five children up by id in
 * field order and builds the binding only when every one is found. A failed lookup stops the
 * search at once and throws a NullPointerException naming that view's resource.
 */
package top.telrenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.telrenia.app.R;

public final class SubjectDetailActivityBinding implements ViewBinding {
  /**
   * A NestedScrollView, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView answerRv;

  @NonNull
  public final LinearLayout contentView;

  /**
   * LinearLayoutCompat does not extend LinearLayout, so the view under this id must be that
   * AppCompat class or a subclass of it.
   */
  @NonNull
  public final LinearLayoutCompat imageParent;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView originImage;

  private SubjectDetailActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView answerRv, @NonNull LinearLayout contentView,
      @NonNull LinearLayoutCompat imageParent, @NonNull TextView name,
      @NonNull ImageView originImage) {
    this.rootView = rootView;
    this.answerRv = answerRv;
    this.contentView = contentView;
    this.imageParent = imageParent;
    this.name = name;
    this.originImage = originImage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SubjectDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubjectDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subject_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the lookups, so a layout mismatch surfaces here at inflation time rather than on
    // first use of a field.
    return bind(root);
  }

  @NonNull
  public static SubjectDetailActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.answerRv;
      // The lookup searches the root's descendants, so answerRv may sit inside contentView or any
      // deeper container.
      RecyclerView answerRv = ViewBindings.findChildViewById(rootView, id);
      if (answerRv == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.imageParent;
      LinearLayoutCompat imageParent = ViewBindings.findChildViewById(rootView, id);
      if (imageParent == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.originImage;
      ImageView originImage = ViewBindings.findChildViewById(rootView, id);
      if (originImage == null) {
        break missingId;
      }

      // Arguments follow lookup order; the constructor only stores them.
      return new SubjectDetailActivityBinding((NestedScrollView) rootView, answerRv, contentView,
          imageParent, name, originImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
