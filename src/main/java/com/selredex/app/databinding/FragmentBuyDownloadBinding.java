/*
 * Binds the fragment_buy_download layout, whose root is a LinearLayout, to five typed child
 * fields, one of them a SmartRefreshLayout from an outside library. Inflating always ends in bind,
 * which checks the five ids in declaration order and builds the instance only when all are found.
 * Otherwise bind throws, naming the first absent id. Four ids come from the app's R and the
 * refresh layout's id comes from the common module's R, so this binding depends on both resource
 * sets.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentBuyDownloadBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view bind received, typed as the layout's top
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout mFrameLayout01;

  @NonNull
  public final FrameLayout mFrameLayout02;

  @NonNull
  public final RecyclerView mRecyclerViewBuy;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  private FragmentBuyDownloadBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull FrameLayout mFrameLayout01, @NonNull FrameLayout mFrameLayout02,
      @NonNull RecyclerView mRecyclerViewBuy, @NonNull SmartRefreshLayout mRefreshLayout) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.mFrameLayout01 = mFrameLayout01;
    this.mFrameLayout02 = mFrameLayout02;
    this.mRecyclerViewBuy = mRecyclerViewBuy;
    this.mRefreshLayout = mRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets parent supply layout params while
    // keeping root as the returned view. addView then attaches it only when attachToParent is
    // true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_buy_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyDownloadBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // Lookups run in field order, so if several ids are absent, iv_back is checked first and is
      // reported ahead of any later one.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mFrameLayout01;
      FrameLayout mFrameLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (mFrameLayout01 == null) {
        break missingId;
      }

      id = R.id.mFrameLayout02;
      FrameLayout mFrameLayout02 = ViewBindings.findChildViewById(rootView, id);
      if (mFrameLayout02 == null) {
        break missingId;
      }

      // The id mRecyclerView_buy feeds the field mRecyclerViewBuy. Renaming the id in the layout
      // changes the R.id constant this line must follow.
      id = R.id.mRecyclerView_buy;
      RecyclerView mRecyclerViewBuy = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerViewBuy == null) {
        break missingId;
      }

      // This id comes from com.selredex.common.R, not the app's R. Renaming it in that module breaks
      // this lookup even though this layout file is unchanged.
      id = com.selredex.common.R.id.mRefreshLayout;
      // findChildViewById is generic, so if the view under this id is not a SmartRefreshLayout,
      // this assignment throws ClassCastException instead of taking the missing-id path.
      SmartRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      // The LinearLayout cast matches the layout's root. If bind is called with any other root
      // type, it throws ClassCastException here, after all lookups have passed.
      return new FragmentBuyDownloadBinding((LinearLayout) rootView, ivBack, mFrameLayout01,
          mFrameLayout02, mRecyclerViewBuy, mRefreshLayout);
    }
    // getResourceName resolves the failed id to its package:type/entry name for the message,
    // including an id from the common module.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
