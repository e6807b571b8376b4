/*
 * Binds the fragment_course layout, rooted at a RelativeLayout, to 28 typed fields: a banner, a
 * nested scroll view, a list, and groups of numbered image and container views. Both inflate
 * overloads end in bind, which resolves every id in field declaration order. It calls the private
 * constructor with all 28 views only when none is missing. On the first absent id it stops and
 * throws, so a partly filled binding is never returned. Each field's type must match the view
 * class in the layout, because each lookup's result is cast to the declared type.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;
import com.selredex.common.view.RoundCornerImageView;
import com.youth.banner.Banner;

public final class FragmentCourseBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind received, so its type is fixed by the layout's top
   * element.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * RoundCornerImageView comes from com.selredex.common.view. Twelve fields here use it: homePptRm01
   * and 02, rivHot01 to 06 and rivShipin01 to 04. Changes to that class reach all of them.
   */
  @NonNull
  public final RoundCornerImageView homePptRm01;

  @NonNull
  public final RoundCornerImageView homePptRm02;

  @NonNull
  public final ImageView ivLingqu;

  @NonNull
  public final LinearLayout llHot01;

  @NonNull
  public final LinearLayout llHot02;

  @NonNull
  public final LinearLayout llHot03;

  @NonNull
  public final LinearLayout llHot04;

  @NonNull
  public final LinearLayout llJob01;

  @NonNull
  public final LinearLayout llJob02;

  @NonNull
  public final LinearLayout llShipin01;

  @NonNull
  public final LinearLayout llShipin02;

  @NonNull
  public final LinearLayout llShipin03;

  @NonNull
  public final LinearLayout llShipin04;

  /**
   * Unlike llShipin01 to 04, this field and llShipin06 are RelativeLayout. Code that handles all
   * six llShipin fields together needs a ViewGroup-typed reference.
   */
  @NonNull
  public final RelativeLayout llShipin05;

  @NonNull
  public final RelativeLayout llShipin06;

  /**
   * Banner comes from the com.youth.banner library, while its id is taken from the app's own R.
   */
  @NonNull
  public final Banner mBanner;

  @NonNull
  public final NestedScrollView mNestedScrollView;

  @NonNull
  public final RecyclerView mRecyclerView3;

  @NonNull
  public final RoundCornerImageView rivHot01;

  @NonNull
  public final RoundCornerImageView rivHot02;

  @NonNull
  public final RoundCornerImageView rivHot03;

  @NonNull
  public final RoundCornerImageView rivHot04;

  @NonNull
  public final RoundCornerImageView rivHot05;

  @NonNull
  public final RoundCornerImageView rivHot06;

  @NonNull
  public final RoundCornerImageView rivShipin01;

  @NonNull
  public final RoundCornerImageView rivShipin02;

  @NonNull
  public final RoundCornerImageView rivShipin03;

  @NonNull
  public final RoundCornerImageView rivShipin04;

  /**
   * Private, so bind is the only way to obtain an instance. The parameter order must match the
   * argument list in bind's return statement; many neighbouring parameters share a type, so a swap
   * would still compile and silently misassign views.
   */
  private FragmentCourseBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundCornerImageView homePptRm01, @NonNull RoundCornerImageView homePptRm02,
      @NonNull ImageView ivLingqu, @NonNull LinearLayout llHot01, @NonNull LinearLayout llHot02,
      @NonNull LinearLayout llHot03, @NonNull LinearLayout llHot04, @NonNull LinearLayout llJob01,
      @NonNull LinearLayout llJob02, @NonNull LinearLayout llShipin01,
      @NonNull LinearLayout llShipin02, @NonNull LinearLayout llShipin03,
      @NonNull LinearLayout llShipin04, @NonNull RelativeLayout llShipin05,
      @NonNull RelativeLayout llShipin06, @NonNull Banner mBanner,
      @NonNull NestedScrollView mNestedScrollView, @NonNull RecyclerView mRecyclerView3,
      @NonNull RoundCornerImageView rivHot01, @NonNull RoundCornerImageView rivHot02,
      @NonNull RoundCornerImageView rivHot03, @NonNull RoundCornerImageView rivHot04,
      @NonNull RoundCornerImageView rivHot05, @NonNull RoundCornerImageView rivHot06,
      @NonNull RoundCornerImageView rivShipin01, @NonNull RoundCornerImageView rivShipin02,
      @NonNull RoundCornerImageView rivShipin03, @NonNull RoundCornerImageView rivShipin04) {
    this.rootView = rootView;
    this.homePptRm01 = homePptRm01;
    this.homePptRm02 = homePptRm02;
    this.ivLingqu = ivLingqu;
    this.llHot01 = llHot01;
    this.llHot02 = llHot02;
    this.llHot03 = llHot03;
    this.llHot04 = llHot04;
    this.llJob01 = llJob01;
    this.llJob02 = llJob02;
    this.llShipin01 = llShipin01;
    this.llShipin02 = llShipin02;
    this.llShipin03 = llShipin03;
    this.llShipin04 = llShipin04;
    this.llShipin05 = llShipin05;
    this.llShipin06 = llShipin06;
    this.mBanner = mBanner;
    this.mNestedScrollView = mNestedScrollView;
    this.mRecyclerView3 = mRecyclerView3;
    this.rivHot01 = rivHot01;
    this.rivHot02 = rivHot02;
    this.rivHot03 = rivHot03;
    this.rivHot04 = rivHot04;
    this.rivHot05 = rivHot05;
    this.rivHot06 = rivHot06;
    this.rivShipin01 = rivShipin01;
    this.rivShipin02 = rivShipin02;
    this.rivShipin03 = rivShipin03;
    this.rivShipin04 = rivShipin04;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Always the same instance that bind received; it is not re-inflated.
    return rootView;
  }

  @NonNull
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's own top view, which bind needs. The optional
    // addView after it requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // Lookups follow field declaration order, so when several ids are missing, the earliest one
      // is reported. For example, home_ppt_rm01 wins over iv_lingqu.
      id = R.id.home_ppt_rm01;
      RoundCornerImageView homePptRm01 = ViewBindings.findChildViewById(rootView, id);
      if (homePptRm01 == null) {
        break missingId;
      }

      id = R.id.home_ppt_rm02;
      RoundCornerImageView homePptRm02 = ViewBindings.findChildViewById(rootView, id);
      if (homePptRm02 == null) {
        break missingId;
      }

      id = R.id.iv_lingqu;
      ImageView ivLingqu = ViewBindings.findChildViewById(rootView, id);
      if (ivLingqu == null) {
        break missingId;
      }

      id = R.id.ll_hot_01;
      LinearLayout llHot01 = ViewBindings.findChildViewById(rootView, id);
      if (llHot01 == null) {
        break missingId;
      }

      id = R.id.ll_hot_02;
      LinearLayout llHot02 = ViewBindings.findChildViewById(rootView, id);
      if (llHot02 == null) {
        break missingId;
      }

      id = R.id.ll_hot_03;
      LinearLayout llHot03 = ViewBindings.findChildViewById(rootView, id);
      if (llHot03 == null) {
        break missingId;
      }

      id = R.id.ll_hot_04;
      LinearLayout llHot04 = ViewBindings.findChildViewById(rootView, id);
      if (llHot04 == null) {
        break missingId;
      }

      id = R.id.ll_job_01;
      LinearLayout llJob01 = ViewBindings.findChildViewById(rootView, id);
      if (llJob01 == null) {
        break missingId;
      }

      id = R.id.ll_job_02;
      LinearLayout llJob02 = ViewBindings.findChildViewById(rootView, id);
      if (llJob02 == null) {
        break missingId;
      }

      id = R.id.ll_shipin_01;
      LinearLayout llShipin01 = ViewBindings.findChildViewById(rootView, id);
      if (llShipin01 == null) {
        break missingId;
      }

      id = R.id.ll_shipin_02;
      LinearLayout llShipin02 = ViewBindings.findChildViewById(rootView, id);
      if (llShipin02 == null) {
        break missingId;
      }

      id = R.id.ll_shipin_03;
      LinearLayout llShipin03 = ViewBindings.findChildViewById(rootView, id);
      if (llShipin03 == null) {
        break missingId;
      }

      id = R.id.ll_shipin_04;
      LinearLayout llShipin04 = ViewBindings.findChildViewById(rootView, id);
      if (llShipin04 == null) {
        break missingId;
      }

      id = R.id.ll_shipin_05;
      // This id must name a RelativeLayout in the layout. A LinearLayout there would throw
      // ClassCastException at this assignment instead of breaking to the missing-id report.
      RelativeLayout llShipin05 = ViewBindings.findChildViewById(rootView, id);
      if (llShipin05 == null) {
        break missingId;
      }

      id = R.id.ll_shipin_06;
      RelativeLayout llShipin06 = ViewBindings.findChildViewById(rootView, id);
      if (llShipin06 == null) {
        break missingId;
      }

      id = R.id.mBanner;
      Banner mBanner = ViewBindings.findChildViewById(rootView, id);
      if (mBanner == null) {
        break missingId;
      }

      id = R.id.mNestedScrollView;
      NestedScrollView mNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mNestedScrollView == null) {
        break missingId;
      }

      id = R.id.mRecyclerView3;
      // bind only finds the RecyclerView; no layout manager or adapter is set on it here.
      RecyclerView mRecyclerView3 = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView3 == null) {
        break missingId;
      }

      id = R.id.riv_hot_01;
      // The twelve RoundCornerImageView lookups share one class, so a type mismatch at any of them
      // fails the same way, with a cast error rather than a missing-id message.
      RoundCornerImageView rivHot01 = ViewBindings.findChildViewById(rootView, id);
      if (rivHot01 == null) {
        break missingId;
      }

      id = R.id.riv_hot_02;
      RoundCornerImageView rivHot02 = ViewBindings.findChildViewById(rootView, id);
      if (rivHot02 == null) {
        break missingId;
      }

      id = R.id.riv_hot_03;
      RoundCornerImageView rivHot03 = ViewBindings.findChildViewById(rootView, id);
      if (rivHot03 == null) {
        break missingId;
      }

      id = R.id.riv_hot_04;
      RoundCornerImageView rivHot04 = ViewBindings.findChildViewById(rootView, id);
      if (rivHot04 == null) {
        break missingId;
      }

      id = R.id.riv_hot_05;
      RoundCornerImageView rivHot05 = ViewBindings.findChildViewById(rootView, id);
      if (rivHot05 == null) {
        break missingId;
      }

      id = R.id.riv_hot_06;
      RoundCornerImageView rivHot06 = ViewBindings.findChildViewById(rootView, id);
      if (rivHot06 == null) {
        break missingId;
      }

      id = R.id.riv_shipin_01;
      RoundCornerImageView rivShipin01 = ViewBindings.findChildViewById(rootView, id);
      if (rivShipin01 == null) {
        break missingId;
      }

      id = R.id.riv_shipin_02;
      RoundCornerImageView rivShipin02 = ViewBindings.findChildViewById(rootView, id);
      if (rivShipin02 == null) {
        break missingId;
      }

      id = R.id.riv_shipin_03;
      RoundCornerImageView rivShipin03 = ViewBindings.findChildViewById(rootView, id);
      if (rivShipin03 == null) {
        break missingId;
      }

      id = R.id.riv_shipin_04;
      // Last of the 28 lookups; passing it means every id was found and the constructor call below
      // runs.
      RoundCornerImageView rivShipin04 = ViewBindings.findChildViewById(rootView, id);
      if (rivShipin04 == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The RelativeLayout cast throws
      // ClassCastException if bind was handed a different root type.
      return new FragmentCourseBinding((RelativeLayout) rootView, homePptRm01, homePptRm02,
          ivLingqu, llHot01, llHot02, llHot03, llHot04, llJob01, llJob02, llShipin01, llShipin02,
          llShipin03, llShipin04, llShipin05, llShipin06, mBanner, mNestedScrollView, mRecyclerView3,
          rivHot01, rivHot02, rivHot03, rivHot04, rivHot05, rivHot06, rivShipin01, rivShipin02,
          rivShipin03, rivShipin04);
    }
    // id holds the last id assigned before the break. For example, if riv_hot_03 is absent, the
    // message ends in id/riv_hot_03, and the later riv_hot and riv_shipin ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though no null was dereferenced, so callers
    // that want to catch a missing-view failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
