/*
 * Binds the fragment_other_resources layout: a RelativeLayout root holding a Banner, a
 * NestedScrollView, two RecyclerViews and a title TextView. The inflate overloads create the tree
 * and delegate to bind, which looks up the five children in field order. It constructs the holder
 * only when all five exist. The first absent child ends the lookup and produces a
 * NullPointerException carrying its resource name, so later ids are not checked.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;
import com.youth.banner.Banner;

public final class FragmentOtherResourcesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Banner mBanner;

  @NonNull
  public final NestedScrollView mNestedScrollView;

  @NonNull
  public final RecyclerView mRecyclerViewHome;

  @NonNull
  public final RecyclerView mRecyclerViewVip;

  @NonNull
  public final TextView tvTopTitle;

  private FragmentOtherResourcesBinding(@NonNull RelativeLayout rootView, @NonNull Banner mBanner,
      @NonNull NestedScrollView mNestedScrollView, @NonNull RecyclerView mRecyclerViewHome,
      @NonNull RecyclerView mRecyclerViewVip, @NonNull TextView tvTopTitle) {
    this.rootView = rootView;
    this.mBanner = mBanner;
    this.mNestedScrollView = mNestedScrollView;
    this.mRecyclerViewHome = mRecyclerViewHome;
    this.mRecyclerViewVip = mRecyclerViewVip;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtherResourcesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherResourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching is done below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_other_resources, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherResourcesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // If mRecyclerView_vip is missing, id still holds R.id.mRecyclerView_vip at the break, and
    // tv_top_title is never looked up.
    missingId: {
      id = R.id.mBanner;
      // If the view under this id is not a Banner, the assignment throws ClassCastException
      // instead of reaching the missing-view message.
      Banner mBanner = ViewBindings.findChildViewById(rootView, id);
      if (mBanner == null) {
        break missingId;
      }

      id = R.id.mNestedScrollView;
      NestedScrollView mNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mNestedScrollView == null) {
        break missingId;
      }

      id = R.id.mRecyclerView_home;
      RecyclerView mRecyclerViewHome = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerViewHome == null) {
        break missingId;
      }

      id = R.id.mRecyclerView_vip;
      RecyclerView mRecyclerViewVip = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerViewVip == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new FragmentOtherResourcesBinding((RelativeLayout) rootView, mBanner, mNestedScrollView,
          mRecyclerViewHome, mRecyclerViewVip, tvTopTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
