/*
 * Binds the item_template_preview layout, whose root is itself a single ImageView, so no child
 * lookups are needed and ivPreview and getRoot return the same object. inflate produces the view,
 * and bind only checks it for null and casts it.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selredex.app.R;

public final class ItemTemplatePreviewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivPreview;

  private ItemTemplatePreviewBinding(@NonNull ImageView rootView, @NonNull ImageView ivPreview) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_template_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplatePreviewBinding bind(@NonNull View rootView) {
    // A null view is rejected here with the message "rootView" instead of failing later at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not an ImageView.
    ImageView ivPreview = (ImageView) rootView;

    return new ItemTemplatePreviewBinding((ImageView) rootView, ivPreview);
  }
}
