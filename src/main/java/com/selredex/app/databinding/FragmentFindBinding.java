/*
 * Wraps the fragment_find layout and gives typed access to a LinearLayout title row, a
 * FrameLayout, a TabLayout and two title views. The inflate overloads inflate the layout and pass
 * its root to bind. bind checks five ids in a fixed order and either returns a complete binding or
 * throws a NullPointerException naming the first missing one. The root must be a ConstraintLayout,
 * because bind casts it.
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

public final class FragmentFindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final FrameLayout mFrameLayoutFind;

  @NonNull
  public final TabLayout tablayout;

  /**
   * titleBar and titleBar2 are separate views of different types, a TextView and a CommonTitleBar.
   * They are looked up through ids from two different R classes.
   */
  @NonNull
  public final TextView titleBar;

  @NonNull
  public final CommonTitleBar titleBar2;

  /**
   * Private. bind is its only caller, and only after every lookup has succeeded.
   */
  private FragmentFindBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llTitle,
      @NonNull FrameLayout mFrameLayoutFind, @NonNull TabLayout tablayout,
      @NonNull TextView titleBar, @NonNull CommonTitleBar titleBar2) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.mFrameLayoutFind = mFrameLayoutFind;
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
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root comes back detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, then adds the root to parent only when attachToParent is
    // true. In that case parent is used directly and must be non-null.
    View root = inflater.inflate(R.layout.fragment_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.mFrameLayout_find;
      FrameLayout mFrameLayoutFind = ViewBindings.findChildViewById(rootView, id);
      if (mFrameLayoutFind == null) {
        break missingId;
      }

      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      // Unlike the other four lookups, this id comes from another package's R class and not from
      // com.selredex.app.R. The layout's view must carry that exact id value, or bind fails here.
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

      // The cast requires the root of fragment_find to be a ConstraintLayout.
      return new FragmentFindBinding((ConstraintLayout) rootView, llTitle, mFrameLayoutFind,
          tablayout, titleBar, titleBar2);
    }
    // For example, if tablayout is missing, the first three lookups pass, id holds R.id.tablayout,
    // and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
