/*
 * Binds one subject answer row: a LinearLayout root that also fills itemView, an answer text view
 * and a sortNum image view. bind resolves answer and sortNum by id and reuses the root for
 * itemView, so only those two lookups can send it to the missing-view exception.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.telrenia.app.R;

public final class SubjectAnswerItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answer;

  /**
   * Same object as the root; bind assigns it from the root instead of a lookup.
   */
  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final ImageView sortNum;

  private SubjectAnswerItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView answer,
      @NonNull LinearLayout itemView, @NonNull ImageView sortNum) {
    this.rootView = rootView;
    this.answer = answer;
    this.itemView = itemView;
    this.sortNum = sortNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubjectAnswerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubjectAnswerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params; attachment follows from attachToParent.
    View root = inflater.inflate(R.layout.subject_answer_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubjectAnswerItemViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // If answer is absent the exception names answer, even when sortNum is absent too.
      id = R.id.answer;
      TextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after answer was
      // found.
      LinearLayout itemView = (LinearLayout) rootView;

      id = R.id.sortNum;
      ImageView sortNum = ViewBindings.findChildViewById(rootView, id);
      if (sortNum == null) {
        break missingId;
      }

      return new SubjectAnswerItemViewBinding((LinearLayout) rootView, answer, itemView, sortNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
