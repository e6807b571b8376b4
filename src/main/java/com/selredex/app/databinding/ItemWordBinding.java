/*
 * Binds the item_word layout, whose root is a lone TextView; tvStatusText and getRoot refer to
 * that same view, and bind only null-checks and casts it.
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

public final class ItemWordBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvStatusText;

  private ItemWordBinding(@NonNull TextView rootView, @NonNull TextView tvStatusText) {
    this.rootView = rootView;
    this.tvStatusText = tvStatusText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is the TextView itself; with attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordBinding bind(@NonNull View rootView) {
    // Rejects null with the message "rootView" before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a TextView.
    TextView tvStatusText = (TextView) rootView;

    return new ItemWordBinding((TextView) rootView, tvStatusText);
  }
}
