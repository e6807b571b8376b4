/*
 * Binds item_ai_extra_tool, whose LinearLayout root is also exposed as llExtraCard, together with
 * three TextViews found by the ids tv_extra_desc, tv_extra_icon and tv_extra_title. bind takes the
 * root by a cast and the three TextViews by lookup beneath it. It throws with the name of the
 * first id not found.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ItemAiExtraToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object that getRoot returns, since both come from casting rootView.
   */
  @NonNull
  public final LinearLayout llExtraCard;

  @NonNull
  public final TextView tvExtraDesc;

  @NonNull
  public final TextView tvExtraIcon;

  @NonNull
  public final TextView tvExtraTitle;

  private ItemAiExtraToolBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llExtraCard, @NonNull TextView tvExtraDesc,
      @NonNull TextView tvExtraIcon, @NonNull TextView tvExtraTitle) {
    this.rootView = rootView;
    this.llExtraCard = llExtraCard;
    this.tvExtraDesc = tvExtraDesc;
    this.tvExtraIcon = tvExtraIcon;
    this.tvExtraTitle = tvExtraTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiExtraToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiExtraToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ai_extra_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiExtraToolBinding bind(@NonNull View rootView) {
    // The root is cast rather than looked up because ViewBindings.findChildViewById searches only
    // below rootView and would not find the root's own id. This cast runs before any lookup, so a
    // root that is not a LinearLayout fails with ClassCastException before any missing-view check.
    LinearLayout llExtraCard = (LinearLayout) rootView;

    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_extra_desc;
      TextView tvExtraDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraDesc == null) {
        break missingId;
      }

      id = R.id.tv_extra_icon;
      TextView tvExtraIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraIcon == null) {
        break missingId;
      }

      id = R.id.tv_extra_title;
      TextView tvExtraTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraTitle == null) {
        break missingId;
      }

      return new ItemAiExtraToolBinding((LinearLayout) rootView, llExtraCard, tvExtraDesc,
          tvExtraIcon, tvExtraTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
