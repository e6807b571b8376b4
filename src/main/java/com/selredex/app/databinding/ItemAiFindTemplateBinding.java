/*
 * Binds item_ai_find_template, whose root is a CardView holding a ConstraintLayout, an ImageView
 * and two TextViews. bind finds the four children by id beneath the root in the order clItem,
 * iv_vip, picUrl, tvTitle, and throws with the name of the first missing id. The root is cast to
 * CardView only after all four are found.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ItemAiFindTemplateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clItem;

  /**
   * A TextView despite its iv prefix, so TextView methods apply to it, not ImageView ones.
   */
  @NonNull
  public final TextView ivVip;

  @NonNull
  public final ImageView picUrl;

  @NonNull
  public final TextView tvTitle;

  private ItemAiFindTemplateBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clItem, @NonNull TextView ivVip, @NonNull ImageView picUrl,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.ivVip = ivVip;
    this.picUrl = picUrl;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiFindTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiFindTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ai_find_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiFindTemplateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.clItem;
      ConstraintLayout clItem = ViewBindings.findChildViewById(rootView, id);
      if (clItem == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      // findChildViewById returns a generic type, so the cast to TextView happens at this
      // assignment. A different view type under iv_vip throws ClassCastException here rather than
      // producing null.
      TextView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.picUrl;
      ImageView picUrl = ViewBindings.findChildViewById(rootView, id);
      if (picUrl == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemAiFindTemplateBinding((CardView) rootView, clItem, ivVip, picUrl, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
