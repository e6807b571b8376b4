/*
 * Binds the activity_ppt_detail layout to typed fields: a RelativeLayout root with a back button,
 * title and price texts, a SmartRefreshLayout, a FrameLayout and two add containers. inflate
 * inflates the layout and hands it to bind, which looks up eight ids in order and returns only
 * when all exist. The ids come from three R classes: this package's, com.selredex.common.R and a
 * third one. Each of those classes must define its id, and the layout must use that same id.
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

public final class ActivityPptDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final FrameLayout mFrameLayout01;

  /**
   * A SmartRefreshLayout from the com.scwang.smartrefresh library. It is the only view type here
   * that comes from outside the Android framework and androidx.
   */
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

  private ActivityPptDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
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
  public static ActivityPptDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPptDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params to the inflater; attaching is done afterwards by
    // addView, if requested.
    View root = inflater.inflate(R.layout.activity_ppt_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPptDetailBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // findChildViewById matches only the int value of an id, not the R class it was read from, so
    // the mixed sources below all search the same tree the same way.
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

      // This id comes from com.selredex.common.R; the refresh view in the layout must carry that shared
      // id.
      id = com.selredex.common.R.id.mRefreshLayout;
      SmartRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      // These two ids are read from another package's R class rather than com.selredex.app.R, so this
      // file only compiles with that class on the classpath.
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

      // The lookups return to this package's R for the price and title texts.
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

      // A RelativeLayout root is required. The cast runs only after all eight lookups succeed, so
      // a wrong root type shows up as ClassCastException, not as a missing-view error.
      return new ActivityPptDetailBinding((RelativeLayout) rootView, ivBack, llAdd, mFrameLayout01,
          mRefreshLayout, mTextView01, rlAdd, tvPrice, tvTitle);
    }
    // Reports the first id not found by its resource name, whichever R class the id was read from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
