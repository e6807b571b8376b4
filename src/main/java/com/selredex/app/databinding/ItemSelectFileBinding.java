/*
 * Holds typed references to the views of the item_select_file layout: a ConstraintLayout root with
 * one ImageView and two TextViews. Callers either inflate the layout through one of the two
 * inflate overloads or pass an already inflated view to bind. Both paths end in bind, which looks
 * up each child by id and builds the instance, so every field is set once and is never null
 * afterwards.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ItemSelectFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvTimeSize;

  private ItemSelectFileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLeft,
      @NonNull TextView tvFileName, @NonNull TextView tvTimeSize) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.tvFileName = tvFileName;
    this.tvTimeSize = tvTimeSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout parameters from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent;
    // parent, when given, only supplies layout parameters. Attaching is done separately below and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_select_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last id tried, so a break leaves it on the first missing view. For example,
    // with iv_left present and tv_file_name absent, the message names tv_file_name.
    missingId: {
      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_time_size;
      TextView tvTimeSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSize == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a ConstraintLayout.
      return new ItemSelectFileBinding((ConstraintLayout) rootView, ivLeft, tvFileName, tvTimeSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
