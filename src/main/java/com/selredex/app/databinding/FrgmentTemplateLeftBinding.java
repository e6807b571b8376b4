/*
 * Inflates the frgment_template_left layout, or wraps a view already built from it, and exposes
 * the same five child types as the frgment_template binding: a LinearLayout, two RecyclerViews, a
 * SmartRefreshLayout and a CommonTitleBar. The inflate overloads create the view and pass it to
 * bind. bind requires every child to be present before it calls the private constructor. Instances
 * hold only these final references.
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

public final class FrgmentTemplateLeftBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the cast in bind and the return type of getRoot.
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

  private FrgmentTemplateLeftBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSousuo,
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
  public static FrgmentTemplateLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater cannot turn the root's layout_ attributes into LayoutParams,
    // so those attributes stay unapplied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgmentTemplateLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams; attaching is decided separately below. Passing
    // attachToParent as true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.frgment_template_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgmentTemplateLeftBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // The lookups run in a fixed order, and the first miss breaks out with id set to it. Example:
    // if mRecyclerView_right and titleBar are both absent, only mRecyclerView_right is named.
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

      // This ID comes from com.selredex.common.R and the title bar's from another package's R
      // class, the same as in the frgment_template binding.
      id = com.selredex.common.R.id.mRefreshLayout;
      SmartRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      id = com.liufengpptyoupin.app.R.id.titleBar;
      // The title bar is looked up as a CommonTitleBar, so a plain view under this ID would fail
      // the assignment.
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new FrgmentTemplateLeftBinding((LinearLayout) rootView, llSousuo, mRecyclerViewLeft,
          mRecyclerViewRight, mRefreshLayout, titleBar);
    }
    // getResourceName turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
