/*
 * Wraps the item_need layout so callers reach its eight child views, a mix of TextView, ImageView
 * and LinearLayout, through typed final fields instead of repeated lookups. Both inflate overloads
 * build the view tree and hand its root to bind, which looks each child up by ID in a fixed order
 * and either returns a fully populated binding or throws. Views inflated elsewhere go straight to
 * bind.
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

public final class ItemNeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAiAction;

  @NonNull
  public final TextView btnLike;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final TextView tvAuthorReply;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  private ItemNeedBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAiAction,
      @NonNull TextView btnLike, @NonNull ImageView ivCover, @NonNull ImageView ivLike,
      @NonNull LinearLayout llLike, @NonNull TextView tvAuthorReply, @NonNull TextView tvContent,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnAiAction = btnAiAction;
    this.btnLike = btnLike;
    this.ivCover = ivCover;
    this.ivLike = ivLike;
    this.llLike = llLike;
    this.tvAuthorReply = tvAuthorReply;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets LayoutInflater build the root's layout
    // params from that parent without adding it; the add happens below only when asked.
    View root = inflater.inflate(R.layout.item_need, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null. The one-argument inflate passes null
      // with false, so it never reaches this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNeedBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID that
    // failed, so the constructor is skipped.
    missingId: {
      id = R.id.btn_ai_action;
      TextView btnAiAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAiAction == null) {
        break missingId;
      }

      id = R.id.btn_like;
      TextView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.tv_author_reply;
      TextView tvAuthorReply = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorReply == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only after all eight lookups found a view. The cast requires the root given to
      // bind to be a LinearLayout.
      return new ItemNeedBinding((LinearLayout) rootView, btnAiAction, btnLike, ivCover, ivLike,
          llLike, tvAuthorReply, tvContent, tvTime);
    }
    // For example, if iv_cover is absent after btn_ai_action and btn_like were found, id still
    // holds R.id.iv_cover, and the message ends with a name of the form package:id/iv_cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
