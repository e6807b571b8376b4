/*
 * Wraps the item_filter_option layout, holding its text view and image view as typed fields. Both
 * inflate overloads build the view tree and pass its root to bind, which also works on a view
 * inflated elsewhere. bind looks up tv_option_text, then iv_selected, and either returns a filled
 * binding or throws.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

/** Binds item_filter_option. */
public final class ItemFilterOptionBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; bind casts the view it is given to FrameLayout, so a root of
   * any other class fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvOptionText;

  @NonNull
  public final ImageView ivSelected;

  private ItemFilterOptionBinding(@NonNull FrameLayout rootView, @NonNull TextView tvOptionText, @NonNull ImageView ivSelected) {
    this.rootView = rootView;
    this.tvOptionText = tvOptionText;
    this.ivSelected = ivSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here and attaching is left to addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_filter_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_option_text;
      TextView tvOptionText = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionText == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      return new ItemFilterOptionBinding((FrameLayout) rootView, tvOptionText, ivSelected);
    }
    // id still holds the lookup that failed, so with both children absent the message names
    // tv_option_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

