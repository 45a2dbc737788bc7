/*
 * Binds the feedback form: a LinearLayout root holding two EditText inputs, three TextViews and a
 * RecyclerView. inflate builds the tree and delegates to bind, which resolves all six children by
 * id in a fixed order. The private constructor runs only after the last lookup succeeds, so every
 * public final field of a returned binding refers to a view in that tree.
 */
package top.telrenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.telrenia.app.R;

/**
 * Binding for the feedback_activity layout.
 */
public final class FeedbackActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final EditText feedbackContent;

  @NonNull
  public final TextView inputLength;

  @NonNull
  public final RecyclerView mediaImageRv;

  @NonNull
  public final TextView numberTip;

  @NonNull
  public final EditText telephone;

  private FeedbackActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView confirm,
      @NonNull EditText feedbackContent, @NonNull TextView inputLength,
      @NonNull RecyclerView mediaImageRv, @NonNull TextView numberTip,
      @NonNull EditText telephone) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.feedbackContent = feedbackContent;
    this.inputLength = inputLength;
    this.mediaImageRv = mediaImageRv;
    this.numberTip = numberTip;
    this.telephone = telephone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters but attachToRoot stays false, because true would
    // make inflate return the parent and bind would then cast the wrong view. Attaching follows
    // only on request, and a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.feedback_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackActivityBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks: confirm, feedbackContent, inputLength, mediaImageRv, numberTip, telephone.
    // id is set before each search, so breaking out leaves the id of the first missing view, and
    // later views are not checked.
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.feedbackContent;
      EditText feedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContent == null) {
        break missingId;
      }

      id = R.id.inputLength;
      TextView inputLength = ViewBindings.findChildViewById(rootView, id);
      if (inputLength == null) {
        break missingId;
      }

      id = R.id.mediaImageRv;
      RecyclerView mediaImageRv = ViewBindings.findChildViewById(rootView, id);
      if (mediaImageRv == null) {
        break missingId;
      }

      id = R.id.numberTip;
      TextView numberTip = ViewBindings.findChildViewById(rootView, id);
      if (numberTip == null) {
        break missingId;
      }

      id = R.id.telephone;
      EditText telephone = ViewBindings.findChildViewById(rootView, id);
      if (telephone == null) {
        break missingId;
      }

      return new FeedbackActivityBinding((LinearLayout) rootView, confirm, feedbackContent,
          inputLength, mediaImageRv, numberTip, telephone);
    }
    // Example: if mediaImageRv is absent, id holds its id and the message ends in id/mediaImageRv.
    // A root that is not a LinearLayout, with all views present, fails at the cast instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
