/*
 * Binds item_ai_tool_card: a LinearLayout root, exposed both through getRoot and as llCard, with
 * an ImageView and three TextViews beneath it. bind looks up iv_icon, then casts the root, then
 * looks up tv_desc, tv_icon_fallback and tv_title. It throws with the name of the first id it
 * cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ItemAiToolCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Refers to the same object as rootView, since both come from casting the root passed to bind.
   */
  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvIconFallback;

  @NonNull
  public final TextView tvTitle;

  private ItemAiToolCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llCard, @NonNull TextView tvDesc, @NonNull TextView tvIconFallback,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llCard = llCard;
    this.tvDesc = tvDesc;
    this.tvIconFallback = tvIconFallback;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiToolCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiToolCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ai_tool_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiToolCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root is cast instead of searched for, because findChildViewById only looks below
      // rootView. This cast comes after the iv_icon check, so a missing iv_icon is reported even
      // when the root is not a LinearLayout.
      LinearLayout llCard = (LinearLayout) rootView;

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_icon_fallback;
      TextView tvIconFallback = ViewBindings.findChildViewById(rootView, id);
      if (tvIconFallback == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemAiToolCardBinding((LinearLayout) rootView, ivIcon, llCard, tvDesc,
          tvIconFallback, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
