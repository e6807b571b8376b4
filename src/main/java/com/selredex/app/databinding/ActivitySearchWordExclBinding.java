/*
 * Binds the views of the activity_search_word_excl layout to typed final fields, so callers reach
 * them without repeated lookups. The two inflate methods turn the layout into a view tree and hand
 * its root to bind. bind looks up eleven child views by id, in field order, and either builds the
 * binding or throws, naming the first id it could not find. Every field is set once in the private
 * constructor, so a binding is either created with all its views or not created at all. The root
 * must be a LinearLayout, as both getRoot and the cast in bind assume.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public final class ActivitySearchWordExclBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, whose return type narrows the View that
   * ViewBinding declares to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etSousuo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llSousuo;

  @NonNull
  public final LinearLayout llZwsj;

  @NonNull
  public final FrameLayout mFrameLayoutAdCsj;

  @NonNull
  public final FrameLayout mFrameLayoutAdGdt;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvSousuo;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no field is ever
   * null.
   */
  private ActivitySearchWordExclBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etSousuo, @NonNull ImageView ivBack, @NonNull ImageView ivDelete,
      @NonNull LinearLayout llSousuo, @NonNull LinearLayout llZwsj,
      @NonNull FrameLayout mFrameLayoutAdCsj, @NonNull FrameLayout mFrameLayoutAdGdt,
      @NonNull RecyclerView mRecyclerView, @NonNull SmartRefreshLayout mRefreshLayout,
      @NonNull CommonTitleBar titleBar, @NonNull TextView tvSousuo) {
    this.rootView = rootView;
    this.etSousuo = etSousuo;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.llSousuo = llSousuo;
    this.llZwsj = llZwsj;
    this.mFrameLayoutAdCsj = mFrameLayoutAdCsj;
    this.mFrameLayoutAdGdt = mFrameLayoutAdGdt;
    this.mRecyclerView = mRecyclerView;
    this.mRefreshLayout = mRefreshLayout;
    this.titleBar = titleBar;
    this.tvSousuo = tvSousuo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchWordExclBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchWordExclBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. The parent, when given, still supplies layout params for that root, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_search_word_excl, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a failed lookup throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySearchWordExclBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break out of this labelled block skips the return and falls through to the throw, with id
    // still holding the id that failed. Each search runs over the views under rootView.
    missingId: {
      id = R.id.et_sousuo;
      AppCompatEditText etSousuo = ViewBindings.findChildViewById(rootView, id);
      if (etSousuo == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_sousuo;
      LinearLayout llSousuo = ViewBindings.findChildViewById(rootView, id);
      if (llSousuo == null) {
        break missingId;
      }

      id = R.id.ll_zwsj;
      LinearLayout llZwsj = ViewBindings.findChildViewById(rootView, id);
      if (llZwsj == null) {
        break missingId;
      }

      id = R.id.mFrameLayout_ad_csj;
      FrameLayout mFrameLayoutAdCsj = ViewBindings.findChildViewById(rootView, id);
      if (mFrameLayoutAdCsj == null) {
        break missingId;
      }

      id = R.id.mFrameLayout_ad_gdt;
      FrameLayout mFrameLayoutAdGdt = ViewBindings.findChildViewById(rootView, id);
      if (mFrameLayoutAdGdt == null) {
        break missingId;
      }

      // This id and the next come from the com.selredex.common R class. That module must keep declaring
      // them under these names, or this layout cannot bind.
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

      // The titleBar id comes from a third R class, neither this module's nor the common module's,
      // so that module too must keep declaring it under this name.
      id = com.liufengpptyoupin.app.R.id.titleBar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_sousuo;
      TextView tvSousuo = ViewBindings.findChildViewById(rootView, id);
      if (tvSousuo == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here, and only after all eleven lookups have passed.
      return new ActivitySearchWordExclBinding((LinearLayout) rootView, etSousuo, ivBack, ivDelete,
          llSousuo, llZwsj, mFrameLayoutAdCsj, mFrameLayoutAdGdt, mRecyclerView, mRefreshLayout,
          titleBar, tvSousuo);
    }
    // getResourceName returns the full package:type/entry form, so a missing iv_delete is reported
    // as an entry ending in :id/iv_delete rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller gets either a complete binding or an
    // exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
