/*
 * Holds only the ScrollView root of the buy_agreement layout. inflate builds the tree and bind
 * wraps it without looking up any child.
 */
package top.telrenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import top.telrenia.app.R;

/**
 * Binding for the buy_agreement_activity layout; the notice text needs no lookup.
 */
public final class BuyAgreementActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private BuyAgreementActivityBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyAgreementActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyAgreementActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.buy_agreement_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyAgreementActivityBinding bind(@NonNull View rootView) {
    // This is the only check bind makes: a null root throws NullPointerException with the message
    // rootView, and a root that is not a ScrollView fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BuyAgreementActivityBinding((ScrollView) rootView);
  }
}
