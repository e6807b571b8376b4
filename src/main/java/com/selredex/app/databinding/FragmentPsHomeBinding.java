/*
 * Holds typed references to the views of the fragment_ps_home layout so callers reach them without
 * repeated id lookups. inflate inflates the layout and hands its root to bind; bind can also be
 * called directly on a root that is already inflated. bind resolves twenty-one child views by id
 * in a fixed order and fails on the first one that is absent. Only after all of them are found
 * does it run the private constructor, so every public field of a returned instance is non-null.
 * The root must be a LinearLayout, because bind casts it to that type and getRoot returns it as
 * one.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;
import com.selredex.common.view.RoundCornerImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public final class FragmentPsHomeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; its LinearLayout type
   * comes from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundCornerImageView homePptRm01;

  @NonNull
  public final RoundCornerImageView homePptRm02;

  @NonNull
  public final LinearLayout llHot01;

  @NonNull
  public final LinearLayout llHot02;

  @NonNull
  public final LinearLayout llShipin01;

  @NonNull
  public final LinearLayout llShipin02;

  @NonNull
  public final LinearLayout llShipin03;

  @NonNull
  public final LinearLayout llShipin04;

  @NonNull
  public final LinearLayout llShipin05;

  @NonNull
  public final LinearLayout llShipin06;

  @NonNull
  public final Banner mBanner;

  @NonNull
  public final ImageView mImageView;

  @NonNull
  public final NestedScrollView mNestedScrollView;

  @NonNull
  public final RecyclerView mRecyclerView3;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  @NonNull
  public final RoundCornerImageView rivHot01;

  @NonNull
  public final RoundCornerImageView rivHot02;

  @NonNull
  public final RoundCornerImageView rivShipin01;

  @NonNull
  public final RoundCornerImageView rivShipin02;

  @NonNull
  public final RoundCornerImageView rivShipin03;

  @NonNull
  public final RoundCornerImageView rivShipin04;

  /**
   * Private so instances come only from bind, which passes views it has already checked for null.
   */
  private FragmentPsHomeBinding(@NonNull LinearLayout rootView,
      @NonNull RoundCornerImageView homePptRm01, @NonNull RoundCornerImageView homePptRm02,
      @NonNull LinearLayout llHot01, @NonNull LinearLayout llHot02, @NonNull LinearLayout llShipin01,
      @NonNull LinearLayout llShipin02, @NonNull LinearLayout llShipin03,
      @NonNull LinearLayout llShipin04, @NonNull LinearLayout llShipin05,
      @NonNull LinearLayout llShipin06, @NonNull Banner mBanner, @NonNull ImageView mImageView,
      @NonNull NestedScrollView mNestedScrollView, @NonNull RecyclerView mRecyclerView3,
      @NonNull SmartRefreshLayout mRefreshLayout, @NonNull RoundCornerImageView rivHot01,
      @NonNull RoundCornerImageView rivHot02, @NonNull RoundCornerImageView rivShipin01,
      @NonNull RoundCornerImageView rivShipin02, @NonNull RoundCornerImageView rivShipin03,
      @NonNull RoundCornerImageView rivShipin04) {
    this.rootView = rootView;
    this.homePptRm01 = homePptRm01;
    this.homePptRm02 = homePptRm02;
    this.llHot01 = llHot01;
    this.llHot02 = llHot02;
    this.llShipin01 = llShipin01;
    this.llShipin02 = llShipin02;
    this.llShipin03 = llShipin03;
    this.llShipin04 = llShipin04;
    this.llShipin05 = llShipin05;
    this.llShipin06 = llShipin06;
    this.mBanner = mBanner;
    this.mImageView = mImageView;
    this.mNestedScrollView = mNestedScrollView;
    this.mRecyclerView3 = mRecyclerView3;
    this.mRefreshLayout = mRefreshLayout;
    this.rivHot01 = rivHot01;
    this.rivHot02 = rivHot02;
    this.rivShipin01 = rivShipin01;
    this.rivShipin02 = rivShipin02;
    this.rivShipin03 = rivShipin03;
    this.rivShipin04 = rivShipin04;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root element's layout attributes are not resolved against any container
   * and the view stays detached.
   */
  @NonNull
  public static FragmentPsHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since otherwise parent.addView is called
   * on it.
   */
  @NonNull
  public static FragmentPsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters for the
    // root while still returning the layout's own root rather than parent; attaching is then done
    // explicitly below.
    View root = inflater.inflate(R.layout.fragment_ps_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPsHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is the only exit for a missing view: each lookup writes its resource id to
    // id before searching, so after any break id names the view that failed. Example: if ll_hot_01
    // is absent, both image lookups succeed, id becomes R.id.ll_hot_01, the search returns null,
    // and the code after the block reports that id.
    missingId: {
      id = R.id.home_ppt_rm01;
      // findChildViewById searches the children of rootView in order, so the root's own id never
      // matches, a non-ViewGroup root yields null, and a view whose class differs from the
      // assigned type raises ClassCastException here rather than breaking.
      RoundCornerImageView homePptRm01 = ViewBindings.findChildViewById(rootView, id);
      if (homePptRm01 == null) {
        break missingId;
      }

      id = R.id.home_ppt_rm02;
      RoundCornerImageView homePptRm02 = ViewBindings.findChildViewById(rootView, id);
      if (homePptRm02 == null) {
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
      LinearLayout llShipin05 = ViewBindings.findChildViewById(rootView, id);
      if (llShipin05 == null) {
        break missingId;
      }

      id = R.id.ll_shipin_06;
      LinearLayout llShipin06 = ViewBindings.findChildViewById(rootView, id);
      if (llShipin06 == null) {
        break missingId;
      }

      id = R.id.mBanner;
      Banner mBanner = ViewBindings.findChildViewById(rootView, id);
      if (mBanner == null) {
        break missingId;
      }

      id = R.id.mImageView;
      ImageView mImageView = ViewBindings.findChildViewById(rootView, id);
      if (mImageView == null) {
        break missingId;
      }

      id = R.id.mNestedScrollView;
      NestedScrollView mNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mNestedScrollView == null) {
        break missingId;
      }

      id = R.id.mRecyclerView3;
      RecyclerView mRecyclerView3 = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView3 == null) {
        break missingId;
      }

      // This id is read from com.selredex.common.R rather than this module's R. Renaming or removing it
      // there changes this lookup.
      id = com.selredex.common.R.id.mRefreshLayout;
      SmartRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      id = R.id.riv_hot_01;
      RoundCornerImageView rivHot01 = ViewBindings.findChildViewById(rootView, id);
      if (rivHot01 == null) {
        break missingId;
      }

      id = R.id.riv_hot_02;
      RoundCornerImageView rivHot02 = ViewBindings.findChildViewById(rootView, id);
      if (rivHot02 == null) {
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
      RoundCornerImageView rivShipin04 = ViewBindings.findChildViewById(rootView, id);
      if (rivShipin04 == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null; the cast requires the layout's
      // root element to be a LinearLayout.
      return new FragmentPsHomeBinding((LinearLayout) rootView, homePptRm01, homePptRm02, llHot01,
          llHot02, llShipin01, llShipin02, llShipin03, llShipin04, llShipin05, llShipin06, mBanner,
          mImageView, mNestedScrollView, mRecyclerView3, mRefreshLayout, rivHot01, rivHot02,
          rivShipin01, rivShipin02, rivShipin03, rivShipin04);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException even though nothing was dereferenced, so
    // callers handling a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
