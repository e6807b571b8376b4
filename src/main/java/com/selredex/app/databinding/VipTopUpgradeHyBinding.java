/*
 * Binds the child views of the vip_top_upgrade_hy layout to typed fields so callers need no
 * lookups of their own. Both inflate overloads end in bind, which is the only place that calls the
 * private constructor. bind looks up every required child by id in a fixed order and builds the
 * object only when all of them are found. Otherwise it throws a NullPointerException naming the
 * first missing id. Every field is final and set once, so an instance always holds a complete set
 * of views.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

/**
 * Holds the views of vip_top_upgrade_hy: the AI membership tile to upgrade to, the agreement box and the pay buttons.
 */
public final class VipTopUpgradeHyBinding implements ViewBinding {
  /**
   * The view handed to bind, narrowed to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final LinearLayout llVipAi;

  @NonNull
  public final RelativeLayout rlWxPay;

  @NonNull
  public final RelativeLayout rlZfbPay;

  @NonNull
  public final TextView tvMemberEquityAi01;

  @NonNull
  public final TextView tvPriceAiNumber1;

  @NonNull
  public final TextView tvVipAiType1;

  /**
   * Private, so an instance can only come from bind after every lookup has succeeded.
   */
  private VipTopUpgradeHyBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkbox, @NonNull LinearLayout llVipAi, @NonNull RelativeLayout rlWxPay, @NonNull RelativeLayout rlZfbPay, @NonNull TextView tvMemberEquityAi01, @NonNull TextView tvPriceAiNumber1, @NonNull TextView tvVipAiType1) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.llVipAi = llVipAi;
    this.rlWxPay = rlWxPay;
    this.rlZfbPay = rlZfbPay;
    this.tvMemberEquityAi01 = tvMemberEquityAi01;
    this.tvPriceAiNumber1 = tvPriceAiNumber1;
    this.tvVipAiType1 = tvVipAiType1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipTopUpgradeHyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against any container and
    // the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipTopUpgradeHyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the layout's own root rather than
    // the parent. The parent still lets the root's layout params be generated. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.vip_top_upgrade_hy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipTopUpgradeHyBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was not found.
    int id;
    // Any missing view breaks out of this labelled block. Control then falls through to the throw
    // below instead of reaching the return.
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.ll_vip_ai;
      LinearLayout llVipAi = ViewBindings.findChildViewById(rootView, id);
      if (llVipAi == null) {
        break missingId;
      }

      id = R.id.rl_wx_pay;
      RelativeLayout rlWxPay = ViewBindings.findChildViewById(rootView, id);
      if (rlWxPay == null) {
        break missingId;
      }

      id = R.id.rl_zfb_pay;
      RelativeLayout rlZfbPay = ViewBindings.findChildViewById(rootView, id);
      if (rlZfbPay == null) {
        break missingId;
      }

      id = R.id.tv_member_equity_ai01;
      TextView tvMemberEquityAi01 = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberEquityAi01 == null) {
        break missingId;
      }

      id = R.id.tv_price_ai_number1;
      TextView tvPriceAiNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceAiNumber1 == null) {
        break missingId;
      }

      id = R.id.tv_vip_ai_type1;
      TextView tvVipAiType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvVipAiType1 == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new VipTopUpgradeHyBinding((LinearLayout) rootView, checkbox, llVipAi, rlWxPay, rlZfbPay, tvMemberEquityAi01, tvPriceAiNumber1, tvVipAiType1);
    }
    // getResourceName turns the numeric id into its "package:id/name" form, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
