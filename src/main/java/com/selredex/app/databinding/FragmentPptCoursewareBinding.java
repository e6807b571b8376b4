/*
 * Binds the fragment_ppt_courseware layout, a LinearLayout root containing a RecyclerView and a
 * SmartRefreshLayout. The inflate overloads create the tree and pass it to bind. bind needs both
 * children present and otherwise throws a NullPointerException naming the first one it could not
 * find. Callers reach the list and its refresh wrapper through the two public fields.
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

public final class FragmentPptCoursewareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  private FragmentPptCoursewareBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mRecyclerView, @NonNull SmartRefreshLayout mRefreshLayout) {
    this.rootView = rootView;
    this.mRecyclerView = mRecyclerView;
    this.mRefreshLayout = mRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPptCoursewareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPptCoursewareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ppt_courseware, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPptCoursewareBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // If mRecyclerView is missing, the message names it and mRefreshLayout is not looked up. The
    // refresh layout is checked only once the list exists.
    missingId: {
      // Both ids are taken from com.selredex.common.R rather than the app's R.
      // FragmentPptDownloadBinding uses the same two ids.
      id = com.selredex.common.R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = com.selredex.common.R.id.mRefreshLayout;
      // The view under this id must be a SmartRefreshLayout, or the assignment throws
      // ClassCastException.
      SmartRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentPptCoursewareBinding((LinearLayout) rootView, mRecyclerView, mRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
