/*
 * Wraps the item_question layout, whose root is itself an AppCompatTextView with no children to
 * look up. bind casts the given view and stores it twice, once as the root and once as tvTitle, so
 * both refer to the same object. Both inflate overloads pass their new root straight to bind.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.selredex.app.R;

public final class ItemQuestionBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemQuestionBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionBinding bind(@NonNull View rootView) {
    // This is an explicit null check on the argument, which throws with the message rootView.
    // There is no missing-child path here, because nothing is looked up by ID.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvTitle is the root itself. A root that is not an AppCompatTextView throws a
    // ClassCastException here.
    AppCompatTextView tvTitle = (AppCompatTextView) rootView;

    return new ItemQuestionBinding((AppCompatTextView) rootView, tvTitle);
  }
}
