/*
 * Binds the fragment_ppt_download layout: a LinearLayout root holding an ImageView, two
 * FrameLayouts, a RecyclerView and a SmartRefreshLayout. Either inflate overload creates the tree
 * and hands it to bind, which looks up the five children in field order and builds the holder once
 * all are found. The first absent child ends the chain, and its resource name goes into the
 * NullPointerException. The list and refresh fields match FragmentPptCoursewareBinding in name and
 * type.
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

public final class FragmentPptDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * mFrameLayout01 and mFrameLayout02 are distinct views with separate ids, and both are required.
   */
  @NonNull
  public final FrameLayout mFrameLayout01;

  @NonNull
  public final FrameLayout mFrameLayout02;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  private FragmentPptDownloadBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull FrameLayout mFrameLayout01, @NonNull FrameLayout mFrameLayout02,
      @NonNull RecyclerView mRecyclerView, @NonNull SmartRefreshLayout mRefreshLayout) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.mFrameLayout01 = mFrameLayout01;
    this.mFrameLayout02 = mFrameLayout02;
    this.mRecyclerView = mRecyclerView;
    this.mRefreshLayout = mRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPptDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPptDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. The manual attach below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ppt_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPptDownloadBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // With mFrameLayout02 missing, iv_back and mFrameLayout01 pass, id is R.id.mFrameLayout02 at
    // the break, and the two shared ids are never checked.
    missingId: {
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

      // These two ids come from com.selredex.common.R, shared with FragmentPptCoursewareBinding, while
      // the other views use the app's R.
      id = com.selredex.common.R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = com.selredex.common.R.id.mRefreshLayout;
      SmartRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all five
      // children exist.
      return new FragmentPptDownloadBinding((LinearLayout) rootView, ivBack, mFrameLayout01,
          mFrameLayout02, mRecyclerView, mRefreshLayout);
    }
    // Resolves the name through the root's Resources for whichever id ended the chain, app or
    // common.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
