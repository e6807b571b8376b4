/*
 * Binds the layout_irecyclerview_load_more_footer_error_view layout, whose only view is its
 * TextView root, so tvError and getRoot hold the same object. inflate produces that view, and bind
 * checks it for null and casts it without any id lookup.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selredex.app.R;

public final class LayoutIrecyclerviewLoadMoreFooterErrorViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvError;

  private LayoutIrecyclerviewLoadMoreFooterErrorViewBinding(@NonNull TextView rootView,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIrecyclerviewLoadMoreFooterErrorViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the TextView gets no layout parameters from a parent until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIrecyclerviewLoadMoreFooterErrorViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the TextView itself; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_irecyclerview_load_more_footer_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIrecyclerviewLoadMoreFooterErrorViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a TextView.
    TextView tvError = (TextView) rootView;

    return new LayoutIrecyclerviewLoadMoreFooterErrorViewBinding((TextView) rootView, tvError);
  }
}
