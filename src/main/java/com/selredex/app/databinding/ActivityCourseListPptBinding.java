/*
 * Inflates activity_course_list_ppt or binds an existing tree, turning each required child id into
 * a typed final field. The two static inflate methods lead to bind, which resolves ids strictly in
 * the order listed. bind returns a binding only when every lookup succeeds, and otherwise reports
 * the first failure by name. getRoot returns the exact view bind was given, cast to LinearLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the views of activity_course_list_ppt under a LinearLayout root. Seven views are required,
 * two of them with ids from com.selredex.common.R.
 */
public final class ActivityCourseListPptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llZwsj;

  @NonNull
  public final FrameLayout mFrameLayout01;

  @NonNull
  public final FrameLayout mFrameLayout02;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  @NonNull
  public final TextView tvTitle;

  private ActivityCourseListPptBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llZwsj, @NonNull FrameLayout mFrameLayout01,
      @NonNull FrameLayout mFrameLayout02, @NonNull RecyclerView mRecyclerView,
      @NonNull SmartRefreshLayout mRefreshLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llZwsj = llZwsj;
    this.mFrameLayout01 = mFrameLayout01;
    this.mFrameLayout02 = mFrameLayout02;
    this.mRecyclerView = mRecyclerView;
    this.mRefreshLayout = mRefreshLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseListPptBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseListPptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; a non-null parent there only supplies layout
    // params. The explicit addView below does the attaching, so a true flag with a null parent
    // fails at that call.
    View root = inflater.inflate(R.layout.activity_course_list_ppt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseListPptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup follows the same pattern: store the id, look it up, and break out of the block
    // on null. Because of this, id always holds the first missing view's id when control leaves
    // the block. If ll_zwsj is absent, for example, the exception names ll_zwsj and the later five
    // ids are not tried.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_zwsj;
      LinearLayout llZwsj = ViewBindings.findChildViewById(rootView, id);
      if (llZwsj == null) {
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

      // mRecyclerView and mRefreshLayout use ids from com.selredex.common.R. The layout must define
      // views with those exact id values.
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

      // tvTitle uses the camel-case id tvTitle from the app's R, not tv_title.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view. The cast requires a LinearLayout
      // root.
      return new ActivityCourseListPptBinding((LinearLayout) rootView, ivBack, llZwsj, mFrameLayout01,
          mFrameLayout02, mRecyclerView, mRefreshLayout, tvTitle);
    }
    // The int id is converted to its package:type/entry resource name for the message. This call
    // itself throws Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
