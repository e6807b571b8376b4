/*
 * Binds the activity_ppt_download layout to typed fields: a LinearLayout root with a back button,
 * two FrameLayouts, a RecyclerView and a SmartRefreshLayout. inflate inflates the layout and
 * passes it to bind. bind looks up five ids in order and builds the binding only when all are
 * found; otherwise it names the first absent id in a NullPointerException.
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

public final class ActivityPptDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * The two frames are bound as plain FrameLayouts. This binding puts nothing into them.
   */
  @NonNull
  public final FrameLayout mFrameLayout01;

  @NonNull
  public final FrameLayout mFrameLayout02;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  private ActivityPptDownloadBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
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
  public static ActivityPptDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPptDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; the root is attached by addView below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ppt_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPptDownloadBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The back button is checked first, so a layout without iv_back is reported as missing
      // iv_back even if the list ids are absent too.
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

      // The list and refresh ids come from com.selredex.common.R and are the same ids the PDF list and
      // detail bindings look up.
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

      // A LinearLayout root is required, and the cast runs only after all five lookups succeed.
      return new ActivityPptDownloadBinding((LinearLayout) rootView, ivBack, mFrameLayout01,
          mFrameLayout02, mRecyclerView, mRefreshLayout);
    }
    // id holds the lookup that failed; it is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
