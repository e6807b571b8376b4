/*
 * Binds the single-payment options layout, which the activity binding includes as vipTop. bind
 * checks nine child views by id in a fixed order and only then constructs the binding, so a layout
 * that matches partially never yields an object. A missing child ends the search at once and
 * raises a NullPointerException naming that id's resource. inflate is a convenience that inflates
 * the layout and passes its root to bind.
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

import com.liufengpptyoupin.app.R;

public final class LayoutSinglePaymentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlAlipayPay;

  @NonNull
  public final RelativeLayout rlWxPay;

  @NonNull
  public final TextView tvMemberEquity01;

  @NonNull
  public final TextView tvPriceNumber1;

  public LayoutSinglePaymentBinding(@NonNull LinearLayout rootView, @NonNull TextView agree,
      @NonNull ImageView ivVipType1, @NonNull LinearLayout llVip1,
      @NonNull RelativeLayout rlAlipayPay, @NonNull RelativeLayout rlWxPay,
      @NonNull TextView tvMemberEquity01, @NonNull TextView tvPriceNumber1,
      @NonNull TextView tvPriceYuan1, @NonNull TextView tvVipType1) {
    this.rootView = rootView;
    this.rlAlipayPay = rlAlipayPay;
    this.rlWxPay = rlWxPay;
    this.tvMemberEquity01 = tvMemberEquity01;
    this.tvPriceNumber1 = tvPriceNumber1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSinglePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSinglePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_single_payment, parent, false);
    // This branch dereferences parent, so attaching needs a non-null parent; the one-argument
    // inflate always passes null with false and never reaches it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSinglePaymentBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block by break skips the constructor and falls through to the error
    // path below, with id still set to the view that failed.
    missingId: {
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.iv_vip_type1;
      ImageView ivVipType1 = ViewBindings.findChildViewById(rootView, id);
      if (ivVipType1 == null) {
        break missingId;
      }

      id = R.id.ll_vip_1;
      LinearLayout llVip1 = ViewBindings.findChildViewById(rootView, id);
      if (llVip1 == null) {
        break missingId;
      }

      id = R.id.rl_alipay_pay;
      RelativeLayout rlAlipayPay = ViewBindings.findChildViewById(rootView, id);
      if (rlAlipayPay == null) {
        break missingId;
      }

      id = R.id.rl_wx_pay;
      RelativeLayout rlWxPay = ViewBindings.findChildViewById(rootView, id);
      if (rlWxPay == null) {
        break missingId;
      }

      // Lookups run strictly one after another; if this view and a later one were both absent,
      // only this one is named in the message.
      id = R.id.tv_memberEquity_01;
      TextView tvMemberEquity01 = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberEquity01 == null) {
        break missingId;
      }

      id = R.id.tv_price_number1;
      TextView tvPriceNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceNumber1 == null) {
        break missingId;
      }

      id = R.id.tv_price_yuan1;
      TextView tvPriceYuan1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceYuan1 == null) {
        break missingId;
      }

      id = R.id.tv_vip_type1;
      TextView tvVipType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvVipType1 == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new LayoutSinglePaymentBinding((LinearLayout) rootView, agree, ivVipType1, llVip1,
          rlAlipayPay, rlWxPay, tvMemberEquity01, tvPriceNumber1, tvPriceYuan1, tvVipType1);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource entry, which
    // would replace the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
