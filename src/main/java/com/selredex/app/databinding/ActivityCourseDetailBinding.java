/*
 * Wraps the activity_course_detail layout, whose root is a RelativeLayout, exposing eight required
 * views. The ids are drawn from three R classes: the app's own, com.selredex.common.R and
 * com.liufengpptyoupin.app.R. inflate builds the tree and hands it to bind. bind resolves each id
 * in order and stops at the first one missing. On success the binding is built with all eight
 * views; on failure it throws a NullPointerException carrying the resource name of that id.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityCourseDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final FrameLayout mFrameLayout01;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  @NonNull
  public final TextView mTextView01;

  @NonNull
  public final RelativeLayout rlAdd;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  private ActivityCourseDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llAdd, @NonNull FrameLayout mFrameLayout01,
      @NonNull SmartRefreshLayout mRefreshLayout, @NonNull TextView mTextView01,
      @NonNull RelativeLayout rlAdd, @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llAdd = llAdd;
    this.mFrameLayout01 = mFrameLayout01;
    this.mRefreshLayout = mRefreshLayout;
    this.mTextView01 = mTextView01;
    this.rlAdd = rlAdd;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so nothing is attached and no container layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToParent as false. Attaching is done below with addView only
    // when the caller asks, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_course_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first writes its id into the shared variable, so breaking out keeps the id that
    // failed for the message built after the block. Order matters: if iv_back and tv_price were
    // both missing, only iv_back would be reported.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.mFrameLayout01;
      FrameLayout mFrameLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (mFrameLayout01 == null) {
        break missingId;
      }

      // This id is taken from com.selredex.common.R, not the layout's R. The layout must carry a view
      // with this same id value, or bind fails here.
      id = com.selredex.common.R.id.mRefreshLayout;
      SmartRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      // mTextView01 and rl_add take their ids from com.liufengpptyoupin.app.R rather than the
      // app's R. The lookups succeed only if those id values match views inside this layout.
      id = com.liufengpptyoupin.app.R.id.mTextView01;
      TextView mTextView01 = ViewBindings.findChildViewById(rootView, id);
      if (mTextView01 == null) {
        break missingId;
      }

      id = com.liufengpptyoupin.app.R.id.rl_add;
      RelativeLayout rlAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlAdd == null) {
        break missingId;
      }

      // The last two ids come from the app's own R again.
      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root must be a RelativeLayout, or the
      // cast throws ClassCastException.
      return new ActivityCourseDetailBinding((RelativeLayout) rootView, ivBack, llAdd,
          mFrameLayout01, mRefreshLayout, mTextView01, rlAdd, tvPrice, tvTitle);
    }
    // getResourceName resolves the failing id against rootView's resources. This works for ids
    // from any of the three R classes, as long as those resources contain them.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
