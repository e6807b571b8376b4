/*
 * Wraps the fragment_home layout, exposing a LinearLayout, a FrameLayout, a TabLayout and two
 * title views under a ConstraintLayout root. inflate builds the view tree and hands its root to
 * bind. bind finds the five views in order and builds the binding only when all are present,
 * otherwise it throws and names the first missing id. Callers use getRoot as the fragment's view
 * and the public fields to reach each child.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.selredex.app.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llSousuo;

  /**
   * FrameLayout found by the id mFrameLayout_home. The field name drops the underscore of that id.
   */
  @NonNull
  public final FrameLayout mFrameLayoutHome;

  @NonNull
  public final TabLayout tablayout;

  /**
   * A TextView, while titleBar2 is a CommonTitleBar. They are two distinct views with different
   * ids.
   */
  @NonNull
  public final TextView titleBar;

  @NonNull
  public final CommonTitleBar titleBar2;

  /**
   * Private, so every instance comes from bind with all five views already found.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llSousuo,
      @NonNull FrameLayout mFrameLayoutHome, @NonNull TabLayout tablayout,
      @NonNull TextView titleBar, @NonNull CommonTitleBar titleBar2) {
    this.rootView = rootView;
    this.llSousuo = llSousuo;
    this.mFrameLayoutHome = mFrameLayoutHome;
    this.tablayout = tablayout;
    this.titleBar = titleBar;
    this.titleBar2 = titleBar2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false gives the root layout params suited to that parent.
    // addView then attaches it only on request, and parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Lookups run in field order. A missing view breaks out with id still set to that view's id.
    missingId: {
      id = R.id.ll_sousuo;
      LinearLayout llSousuo = ViewBindings.findChildViewById(rootView, id);
      if (llSousuo == null) {
        break missingId;
      }

      id = R.id.mFrameLayout_home;
      FrameLayout mFrameLayoutHome = ViewBindings.findChildViewById(rootView, id);
      if (mFrameLayoutHome == null) {
        break missingId;
      }

      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      // This id is read from the com.liufengpptyoupin.app R class, not from com.selredex.app.R. The
      // layout needs a view with that exact id value.
      id = com.liufengpptyoupin.app.R.id.titleBar;
      TextView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.titleBar2;
      CommonTitleBar titleBar2 = ViewBindings.findChildViewById(rootView, id);
      if (titleBar2 == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast needs the root of fragment_home to
      // be a ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, llSousuo, mFrameLayoutHome,
          tablayout, titleBar, titleBar2);
    }
    // The numeric id is turned into its resource name so the exception text names the missing
    // view. For example, a missing ll_sousuo fails on the very first lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
