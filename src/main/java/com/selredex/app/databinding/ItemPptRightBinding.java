/*
 * Wraps the item_ppt_right layout. Its structure matches ItemPptCourerareBinding: a CardView root
 * with a LinearLayout, an ImageView and two TextViews looked up by the same camel-case IDs. The
 * inflate overloads build the tree and defer to bind. bind returns the binding only when clItem,
 * clicknum, picUrl and tvTitle are all found, and otherwise throws naming the first absent one.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ItemPptRightBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout clItem;

  @NonNull
  public final TextView clicknum;

  @NonNull
  public final ImageView picUrl;

  @NonNull
  public final TextView tvTitle;

  private ItemPptRightBinding(@NonNull CardView rootView, @NonNull LinearLayout clItem,
      @NonNull TextView clicknum, @NonNull ImageView picUrl, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.clicknum = clicknum;
    this.picUrl = picUrl;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPptRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPptRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, so the root is not attached yet. The add below
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_ppt_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPptRightBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The lookup order is clItem, clicknum, picUrl, tvTitle. If several are missing, only the
    // earliest in this order is reported.
    missingId: {
      id = R.id.clItem;
      LinearLayout clItem = ViewBindings.findChildViewById(rootView, id);
      if (clItem == null) {
        break missingId;
      }

      id = R.id.clicknum;
      TextView clicknum = ViewBindings.findChildViewById(rootView, id);
      if (clicknum == null) {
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

      // The root must be a CardView for this cast. The cast is reached only once all four lookups
      // succeed.
      return new ItemPptRightBinding((CardView) rootView, clItem, clicknum, picUrl, tvTitle);
    }
    // id still holds the failing ID. For example, a missing tvTitle produces a message ending in
    // package:id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
