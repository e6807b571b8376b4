/*
 * Inflates the frgment_template layout, or wraps a view already built from it, and exposes a
 * LinearLayout, two RecyclerViews, a SmartRefreshLayout and a CommonTitleBar. The inflate
 * overloads produce the view and pass it to bind. bind must find all five children before it
 * constructs anything. The frgment_template_left binding below runs the same five ID lookups
 * against its own layout.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public final class FrgmentTemplateBinding implements ViewBinding {
  /**
   * Held as LinearLayout, matching the cast in bind and the type returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSousuo;

  @NonNull
  public final RecyclerView mRecyclerViewLeft;

  @NonNull
  public final RecyclerView mRecyclerViewRight;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  @NonNull
  public final CommonTitleBar titleBar;

  private FrgmentTemplateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSousuo,
      @NonNull RecyclerView mRecyclerViewLeft, @NonNull RecyclerView mRecyclerViewRight,
      @NonNull SmartRefreshLayout mRefreshLayout, @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.llSousuo = llSousuo;
    this.mRecyclerViewLeft = mRecyclerViewLeft;
    this.mRecyclerViewRight = mRecyclerViewRight;
    this.mRefreshLayout = mRefreshLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgmentTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so its layout_ attributes are not turned into
    // LayoutParams until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgmentTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only determines the root's LayoutParams; attaching happens in the addView below.
    // Passing attachToParent as true with a null parent fails with a NullPointerException.
    View root = inflater.inflate(R.layout.frgment_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgmentTemplateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // The first failed lookup breaks out with id still set to it. Example: if ll_sousuo exists but
    // mRecyclerView_left does not, nothing further is searched and the message names
    // mRecyclerView_left.
    missingId: {
      id = R.id.ll_sousuo;
      LinearLayout llSousuo = ViewBindings.findChildViewById(rootView, id);
      if (llSousuo == null) {
        break missingId;
      }

      id = R.id.mRecyclerView_left;
      RecyclerView mRecyclerViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerViewLeft == null) {
        break missingId;
      }

      id = R.id.mRecyclerView_right;
      RecyclerView mRecyclerViewRight = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerViewRight == null) {
        break missingId;
      }

      // The refresh layout's ID comes from com.selredex.common.R, and the title bar's ID comes
      // from another package's R class. The layout must declare them under those shared names.
      id = com.selredex.common.R.id.mRefreshLayout;
      SmartRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      id = com.liufengpptyoupin.app.R.id.titleBar;
      // The view found under titleBar is assigned as a CommonTitleBar; a view of another class
      // under that ID would fail the implicit cast.
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or this cast throws ClassCastException after all lookups
      // have passed.
      return new FrgmentTemplateBinding((LinearLayout) rootView, llSousuo, mRecyclerViewLeft,
          mRecyclerViewRight, mRefreshLayout, titleBar);
    }
    // Only reached through a break, so id always names the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
