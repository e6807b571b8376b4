/*
 * Binds the fragment_pdf layout, whose ConstraintLayout root holds a FrameLayout, two
 * RecyclerViews, a plain TextView title, a CommonTitleBar and two ImageViews. inflate creates the
 * tree and feeds it to bind, which resolves all seven children in declaration order and builds the
 * holder only if every one is found. The ids come from more than one R class, so the layout has to
 * define each one under the resource the code names. A missing child stops the chain, and the
 * thrown NullPointerException names that child's resource.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public final class FragmentPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout mFrameLayoutHome;

  @NonNull
  public final RecyclerView mRecyclerViewPdfIn;

  @NonNull
  public final RecyclerView mRecyclerViewPdfOut;

  /**
   * titleBar and titleBar2 are separate views of different types, looked up by different ids.
   */
  @NonNull
  public final TextView titleBar;

  @NonNull
  public final CommonTitleBar titleBar2;

  /**
   * Both tvPdfVip and tvPdfWh hold ImageViews, so code using them gets image views and not text
   * views.
   */
  @NonNull
  public final ImageView tvPdfVip;

  @NonNull
  public final ImageView tvPdfWh;

  private FragmentPdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout mFrameLayoutHome, @NonNull RecyclerView mRecyclerViewPdfIn,
      @NonNull RecyclerView mRecyclerViewPdfOut, @NonNull TextView titleBar,
      @NonNull CommonTitleBar titleBar2, @NonNull ImageView tvPdfVip, @NonNull ImageView tvPdfWh) {
    this.rootView = rootView;
    this.mFrameLayoutHome = mFrameLayoutHome;
    this.mRecyclerViewPdfIn = mRecyclerViewPdfIn;
    this.mRecyclerViewPdfOut = mRecyclerViewPdfOut;
    this.titleBar = titleBar;
    this.titleBar2 = titleBar2;
    this.tvPdfVip = tvPdfVip;
    this.tvPdfWh = tvPdfWh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The manual addView below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // For example, with tv_pdf_vip absent, the chain passes the first five lookups and breaks with
    // id equal to R.id.tv_pdf_vip, and tv_pdf_wh is never checked.
    missingId: {
      id = R.id.mFrameLayout_home;
      FrameLayout mFrameLayoutHome = ViewBindings.findChildViewById(rootView, id);
      if (mFrameLayoutHome == null) {
        break missingId;
      }

      id = R.id.mRecyclerView_pdf_in;
      RecyclerView mRecyclerViewPdfIn = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerViewPdfIn == null) {
        break missingId;
      }

      id = R.id.mRecyclerView_pdf_out;
      RecyclerView mRecyclerViewPdfOut = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerViewPdfOut == null) {
        break missingId;
      }

      // This id comes from com.liufengpptyoupin.app.R, unlike the others, which use com.selredex.app.R.
      // The layout must carry that id, and a failure message would name that resource.
      id = com.liufengpptyoupin.app.R.id.titleBar;
      TextView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.titleBar2;
      // A view of another type under titleBar2 would throw ClassCastException at this assignment,
      // not the missing-view exception.
      CommonTitleBar titleBar2 = ViewBindings.findChildViewById(rootView, id);
      if (titleBar2 == null) {
        break missingId;
      }

      id = R.id.tv_pdf_vip;
      ImageView tvPdfVip = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfVip == null) {
        break missingId;
      }

      id = R.id.tv_pdf_wh;
      ImageView tvPdfWh = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfWh == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentPdfBinding((ConstraintLayout) rootView, mFrameLayoutHome,
          mRecyclerViewPdfIn, mRecyclerViewPdfOut, titleBar, titleBar2, tvPdfVip, tvPdfWh);
    }
    // Resolves, through the root's Resources, whichever id stopped the chain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
