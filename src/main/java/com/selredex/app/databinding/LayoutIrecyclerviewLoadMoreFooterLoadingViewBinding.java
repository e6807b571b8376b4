/*
 * Binds the layout_irecyclerview_load_more_footer_loading_view layout, whose root is a single
 * ProgressBar, so progressBar and getRoot return the same view. The inflate overloads inflate the
 * view detached and pass it to bind, which does no id lookup, only a null check and a cast.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selredex.app.R;

public final class LayoutIrecyclerviewLoadMoreFooterLoadingViewBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar progressBar;

  private LayoutIrecyclerviewLoadMoreFooterLoadingViewBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIrecyclerviewLoadMoreFooterLoadingViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIrecyclerviewLoadMoreFooterLoadingViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the ProgressBar; attaching happens next and needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_irecyclerview_load_more_footer_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIrecyclerviewLoadMoreFooterLoadingViewBinding bind(@NonNull View rootView) {
    // Rejects null with the message "rootView" before the cast could be reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a ProgressBar.
    ProgressBar progressBar = (ProgressBar) rootView;

    return new LayoutIrecyclerviewLoadMoreFooterLoadingViewBinding((ProgressBar) rootView,
        progressBar);
  }
}
