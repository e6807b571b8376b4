/*
 * Inflates or wraps the fragment_excl_course layout and gives typed references to its four image
 * views, its four RelativeLayout rows and its NestedScrollView. Both inflate overloads end in
 * bind. bind looks up each view by id under the given root and passes them all to the private
 * constructor, so an instance exists only once every view has been found. If any lookup fails,
 * bind throws instead of returning a partial binding. The layout's root must be a RelativeLayout,
 * because bind casts it to that type.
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

public final class FragmentExclCourseBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It stays private and is reached through getRoot, which is what a
   * fragment returns as its view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * exclRm01 to exclRm04 are looked up in that order in bind. None of them can be null, because
   * bind stops at the first one that is missing.
   */
  @NonNull
  public final RoundCornerImageView exclRm01;

  @NonNull
  public final RoundCornerImageView exclRm02;

  @NonNull
  public final RoundCornerImageView exclRm03;

  @NonNull
  public final RoundCornerImageView exclRm04;

  /**
   * These rows are matched to the ids ll_shipin_01 to ll_shipin_04. The field names drop the
   * underscores of those ids.
   */
  @NonNull
  public final RelativeLayout llShipin01;

  @NonNull
  public final RelativeLayout llShipin02;

  @NonNull
  public final RelativeLayout llShipin03;

  @NonNull
  public final RelativeLayout llShipin04;

  /**
   * Each lookup starts from the root and not from this scroll view. The other views are found
   * whether or not they sit inside it.
   */
  @NonNull
  public final NestedScrollView mNestedScrollView;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after all nine
   * lookups have succeeded.
   */
  private FragmentExclCourseBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundCornerImageView exclRm01, @NonNull RoundCornerImageView exclRm02,
      @NonNull RoundCornerImageView exclRm03, @NonNull RoundCornerImageView exclRm04,
      @NonNull RelativeLayout llShipin01, @NonNull RelativeLayout llShipin02,
      @NonNull RelativeLayout llShipin03, @NonNull RelativeLayout llShipin04,
      @NonNull NestedScrollView mNestedScrollView) {
    this.rootView = rootView;
    this.exclRm01 = exclRm01;
    this.exclRm02 = exclRm02;
    this.exclRm03 = exclRm03;
    this.exclRm04 = exclRm04;
    this.llShipin01 = llShipin01;
    this.llShipin02 = llShipin02;
    this.llShipin03 = llShipin03;
    this.llShipin04 = llShipin04;
    this.mNestedScrollView = mNestedScrollView;
  }

  /**
   * Returns the same object that was passed to bind, typed as RelativeLayout through the covariant
   * override.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent. The root is inflated without parent layout params and is left
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentExclCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach forced to false, so the parent only supplies layout params. The root is
   * then added by hand when attachToParent is true, and bound in either case. With attachToParent
   * true, parent is used directly, so it must be non-null then.
   */
  @NonNull
  public static FragmentExclCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_excl_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExclCourseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Labeled block. A null lookup breaks past the return to the error path, and id still holds
    // the id that failed.
    missingId: {
      id = R.id.excl_rm01;
      RoundCornerImageView exclRm01 = ViewBindings.findChildViewById(rootView, id);
      if (exclRm01 == null) {
        break missingId;
      }

      id = R.id.excl_rm02;
      RoundCornerImageView exclRm02 = ViewBindings.findChildViewById(rootView, id);
      if (exclRm02 == null) {
        break missingId;
      }

      id = R.id.excl_rm03;
      RoundCornerImageView exclRm03 = ViewBindings.findChildViewById(rootView, id);
      if (exclRm03 == null) {
        break missingId;
      }

      id = R.id.excl_rm04;
      RoundCornerImageView exclRm04 = ViewBindings.findChildViewById(rootView, id);
      if (exclRm04 == null) {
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

      id = R.id.ll_shipin_03;
      RelativeLayout llShipin03 = ViewBindings.findChildViewById(rootView, id);
      if (llShipin03 == null) {
        break missingId;
      }

      id = R.id.ll_shipin_04;
      RelativeLayout llShipin04 = ViewBindings.findChildViewById(rootView, id);
      if (llShipin04 == null) {
        break missingId;
      }

      id = R.id.mNestedScrollView;
      NestedScrollView mNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mNestedScrollView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast needs the layout's root to be a
      // RelativeLayout, otherwise it throws a ClassCastException here.
      return new FragmentExclCourseBinding((RelativeLayout) rootView, exclRm01, exclRm02, exclRm03,
          exclRm04, llShipin01, llShipin02, llShipin03, llShipin04, mNestedScrollView);
    }
    // For example, if ll_shipin_02 is absent, id still holds R.id.ll_shipin_02, and the message
    // ends with that resource's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
