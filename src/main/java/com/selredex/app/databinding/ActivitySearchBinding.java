/*
 * Binds the activity_search layout to typed fields: inflate produces the view tree, and bind finds
 * eleven views below the root by id. The private constructor then stores those views along with
 * the LinearLayout root. Most ids come from this module's R, but the recycler view and refresh
 * layout ids come from com.selredex.common.R. The title bar id comes from an R class in yet
 * another package. Lookups are checked one by one in a fixed order, and the first missing id ends
 * binding with a NullPointerException that names it.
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

public final class ActivitySearchBinding implements ViewBinding {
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

  /**
   * Typed as the SmartRefreshLayout class from com.scwang.smartrefresh, so the layout must use
   * that class or a subclass under this id.
   */
  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  /**
   * Typed as CommonTitleBar, so bind fails with ClassCastException if the view under the title bar
   * id is some other class.
   */
  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvSousuo;

  /**
   * Private, so only bind creates instances, and only after all eleven lookups have returned
   * non-null views.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView,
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
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so no parent-based layout params are generated for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, the root is added with
    // addView, which needs a non-null parent or throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.et_sousuo;
      // The generic lookup casts to the declared type at this assignment. An id held by a view of
      // another class throws ClassCastException before the null check is reached.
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

      // These two ids come from com.selredex.common.R, not this module's R. The layout must use those
      // shared ids, or bind reports them as missing.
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

      // The title bar id is read from an R class in a different package from both this module's R
      // and com.selredex.common.R.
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

      // Reached only when all eleven views were found. The LinearLayout cast throws
      // ClassCastException if the inflated root is of another type.
      return new ActivitySearchBinding((LinearLayout) rootView, etSousuo, ivBack, ivDelete,
          llSousuo, llZwsj, mFrameLayoutAdCsj, mFrameLayoutAdGdt, mRecyclerView, mRefreshLayout,
          titleBar, tvSousuo);
    }
    // id holds whichever id was tried last. For example, with et_sousuo and iv_back found but
    // iv_delete absent, the message names iv_delete, and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
