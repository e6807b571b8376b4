/*
 * Wraps the item_ppt_courerare layout, whose root is a CardView holding a LinearLayout, an
 * ImageView and two TextViews. The inflate overloads create the tree and pass its root to bind.
 * bind resolves clItem, clicknum, picUrl and tvTitle in that order and throws on the first one
 * missing. getRoot returns the CardView, not the inner LinearLayout.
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

public final class ItemPptCourerareBinding implements ViewBinding {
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

  private ItemPptCourerareBinding(@NonNull CardView rootView, @NonNull LinearLayout clItem,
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
  public static ItemPptCourerareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPptCourerareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params without attaching it. A true attachToParent needs
    // a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_ppt_courerare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPptCourerareBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // These IDs use the camel-case names clItem, picUrl and tvTitle, unlike the underscore names
    // in the other item layouts here, so the R.id references must match them exactly.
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

      // The cast to CardView happens only after all four children are found. A root of another
      // type throws a ClassCastException at this point.
      return new ItemPptCourerareBinding((CardView) rootView, clItem, clicknum, picUrl, tvTitle);
    }
    // If picUrl is absent but clItem and clicknum were found, id holds R.id.picUrl and the message
    // names package:id/picUrl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
