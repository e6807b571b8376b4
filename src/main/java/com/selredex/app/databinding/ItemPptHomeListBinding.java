/*
 * Wraps the item_ppt_home_list layout, exposing a RoundCornerImageView, three TextViews and two
 * LinearLayout fields. Both inflate overloads build the tree and pass its root to bind. bind looks
 * up each child by ID in order. The exception is llItem, which is not looked up but taken as the
 * root itself. As a result, llItem and getRoot return the same LinearLayout object.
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
import com.selredex.common.view.RoundCornerImageView;

public final class ItemPptHomeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundCornerImageView ivImage;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final LinearLayout rlRoot;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTitle;

  private ItemPptHomeListBinding(@NonNull LinearLayout rootView,
      @NonNull RoundCornerImageView ivImage, @NonNull LinearLayout llItem,
      @NonNull LinearLayout rlRoot, @NonNull TextView tvContent, @NonNull TextView tvNum,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.llItem = llItem;
    this.rlRoot = rlRoot;
    this.tvContent = tvContent;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPptHomeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPptHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_ppt_home_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPptHomeListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.iv_image;
      RoundCornerImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // This cast runs right after the ivImage lookup. So a root that is not a LinearLayout throws
      // a ClassCastException here before rl_root or the text views are searched. llItem has no ID
      // lookup, so it never triggers the missing-view path.
      LinearLayout llItem = (LinearLayout) rootView;

      // id is reassigned only for lookups. A failure from this point on therefore reports rl_root,
      // tv_content, tv_num or tv_title, never an ID for llItem.
      id = R.id.rl_root;
      LinearLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The same root object fills both rootView and llItem.
      return new ItemPptHomeListBinding((LinearLayout) rootView, ivImage, llItem, rlRoot, tvContent,
          tvNum, tvTitle);
    }
    // For example, a missing tv_num after iv_image, rl_root and tv_content were found leaves id as
    // R.id.tv_num, so the message names package:id/tv_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
