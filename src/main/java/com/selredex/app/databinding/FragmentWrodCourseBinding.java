/*
 * Inflates the fragment_wrod_course layout, or wraps a view already built from it, and exposes its
 * RelativeLayout root and five child views as final fields. Both inflate overloads funnel into
 * bind. bind must find every child before it calls the private constructor, so an instance exists
 * only when the whole view set is present. Nothing is cached or shared between instances.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;
import com.selredex.common.view.RoundCornerImageView;

public final class FragmentWrodCourseBinding implements ViewBinding {
  /**
   * Stored with the RelativeLayout type that bind casts to, so getRoot can return it without a
   * cast at the call site.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundCornerImageView homePptRm02;

  @NonNull
  public final RelativeLayout llShipin01;

  @NonNull
  public final RelativeLayout llShipin02;

  @NonNull
  public final NestedScrollView mNestedScrollView;

  @NonNull
  public final RoundCornerImageView wordRm01;

  private FragmentWrodCourseBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundCornerImageView homePptRm02, @NonNull RelativeLayout llShipin01,
      @NonNull RelativeLayout llShipin02, @NonNull NestedScrollView mNestedScrollView,
      @NonNull RoundCornerImageView wordRm01) {
    this.rootView = rootView;
    this.homePptRm02 = homePptRm02;
    this.llShipin01 = llShipin01;
    this.llShipin02 = llShipin02;
    this.mNestedScrollView = mNestedScrollView;
    this.wordRm01 = wordRm01;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWrodCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes get no matching LayoutParams until the
    // view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWrodCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams here; attaching happens separately below.
    // Passing attachToParent as true with a null parent ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_wrod_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWrodCourseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Lookups run in field order, and the first failure breaks out with id pointing at it.
    // Example: if home_ppt_rm02 is found but ll_shipin_01 is not, the remaining three lookups
    // never run and the message names ll_shipin_01.
    missingId: {
      id = R.id.home_ppt_rm02;
      // The two image views use a view class from the com.selredex.common package;
      // findChildViewById infers the type from the assignment.
      RoundCornerImageView homePptRm02 = ViewBindings.findChildViewById(rootView, id);
      if (homePptRm02 == null) {
        break missingId;
      }

      id = R.id.ll_shipin_01;
      RelativeLayout llShipin01 = ViewBindings.findChildViewById(rootView, id);
      if (llShipin01 == null) {
        break missingId;
      }

      id = R.id.ll_shipin_02;
      RelativeLayout llShipin02 = ViewBindings.findChildViewById(rootView, id);
      if (llShipin02 == null) {
        break missingId;
      }

      id = R.id.mNestedScrollView;
      NestedScrollView mNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mNestedScrollView == null) {
        break missingId;
      }

      id = R.id.word_rm01;
      RoundCornerImageView wordRm01 = ViewBindings.findChildViewById(rootView, id);
      if (wordRm01 == null) {
        break missingId;
      }

      // Requires the layout's root to be a RelativeLayout; otherwise a ClassCastException is
      // thrown even though every child was found.
      return new FragmentWrodCourseBinding((RelativeLayout) rootView, homePptRm02, llShipin01,
          llShipin02, mNestedScrollView, wordRm01);
    }
    // Reached only through a break, so id is always the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
