/*
 * Binds the fragment_vivo_vip layout to the same set of fields as FragmentVipBinding: a
 * ConstraintLayout root, ten widgets and a nested IncludeOtherWorksBinding. inflate inflates the
 * layout detached, adds it to parent only when asked, and hands the root to bind. bind checks each
 * id in a fixed order and throws a NullPointerException naming the first view it cannot find. Only
 * when every lookup succeeds does the private constructor run, leaving no null field.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class FragmentVivoVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flXhs;

  /**
   * Stores the nested binding rather than the included View, so the include's contents are reached
   * through IncludeOtherWorksBinding.
   */
  @NonNull
  public final IncludeOtherWorksBinding includeOtherWorks;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivQuHaoPing;

  @NonNull
  public final RelativeLayout rlHaoPing;

  @NonNull
  public final RecyclerView rvVip;

  @NonNull
  public final TextView titleBar;

  @NonNull
  public final TextView tvCustomerService;

  @NonNull
  public final TextView tvKf;

  @NonNull
  public final TextView tvWxLx;

  private FragmentVivoVipBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flXhs,
      @NonNull IncludeOtherWorksBinding includeOtherWorks, @NonNull ImageView ivClose,
      @NonNull ImageView ivImg, @NonNull ImageView ivQuHaoPing, @NonNull RelativeLayout rlHaoPing,
      @NonNull RecyclerView rvVip, @NonNull TextView titleBar, @NonNull TextView tvCustomerService,
      @NonNull TextView tvKf, @NonNull TextView tvWxLx) {
    this.rootView = rootView;
    this.flXhs = flXhs;
    this.includeOtherWorks = includeOtherWorks;
    this.ivClose = ivClose;
    this.ivImg = ivImg;
    this.ivQuHaoPing = ivQuHaoPing;
    this.rlHaoPing = rlHaoPing;
    this.rvVip = rvVip;
    this.titleBar = titleBar;
    this.tvCustomerService = tvCustomerService;
    this.tvKf = tvKf;
    this.tvWxLx = tvWxLx;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVivoVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it.
   */
  @NonNull
  public static FragmentVivoVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to compute layout parameters; with attach false it returns the
    // layout's own root, which bind expects, instead of parent.
    View root = inflater.inflate(R.layout.fragment_vivo_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVivoVipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.fl_xhs;
      FrameLayout flXhs = ViewBindings.findChildViewById(rootView, id);
      if (flXhs == null) {
        break missingId;
      }

      id = R.id.include_other_works;
      // The include's root is fetched as a plain View and then passed to
      // IncludeOtherWorksBinding.bind right after the null check, so any exception from that
      // nested bind occurs before iv_close is looked up.
      View includeOtherWorks = ViewBindings.findChildViewById(rootView, id);
      if (includeOtherWorks == null) {
        break missingId;
      }
      IncludeOtherWorksBinding binding_includeOtherWorks = IncludeOtherWorksBinding.bind(includeOtherWorks);

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_qu_hao_ping;
      ImageView ivQuHaoPing = ViewBindings.findChildViewById(rootView, id);
      if (ivQuHaoPing == null) {
        break missingId;
      }

      id = R.id.rl_hao_ping;
      RelativeLayout rlHaoPing = ViewBindings.findChildViewById(rootView, id);
      if (rlHaoPing == null) {
        break missingId;
      }

      id = R.id.rv_vip;
      RecyclerView rvVip = ViewBindings.findChildViewById(rootView, id);
      if (rvVip == null) {
        break missingId;
      }

      // Read from com.liufengpptyoupin.app.R rather than com.selredex.app.R. Changing the id there
      // changes this lookup.
      id = com.liufengpptyoupin.app.R.id.titleBar;
      TextView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_customerService;
      TextView tvCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerService == null) {
        break missingId;
      }

      id = R.id.tv_kf;
      TextView tvKf = ViewBindings.findChildViewById(rootView, id);
      if (tvKf == null) {
        break missingId;
      }

      id = R.id.tv_wx_lx;
      TextView tvWxLx = ViewBindings.findChildViewById(rootView, id);
      if (tvWxLx == null) {
        break missingId;
      }

      // All eleven views were found by this point; casting the root to ConstraintLayout throws
      // ClassCastException if the layout's root element is of another type.
      return new FragmentVivoVipBinding((ConstraintLayout) rootView, flXhs, binding_includeOtherWorks,
          ivClose, ivImg, ivQuHaoPing, rlHaoPing, rvVip, titleBar, tvCustomerService, tvKf, tvWxLx);
    }
    // id was assigned just before the failing lookup, so it identifies the first missing view;
    // getResourceName turns it into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
