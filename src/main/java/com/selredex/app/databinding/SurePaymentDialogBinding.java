/*
 * Wraps the sure_payment_dialog layout with typed fields for its text views, agree and tvPay.
 * inflate builds the tree, attaches it only on request and passes the root to bind. bind looks up
 * agree and then tv_pay, and throws with the name of the first one missing.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

/**
 * Holds the views of sure_payment_dialog: the agreement link and the pay button.
 */
public final class SurePaymentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from R.id.agree, the same id constant that VipTopHyBinding looks up; each binding
   * searches only under its own root.
   */
  @NonNull
  public final TextView agree;

  @NonNull
  public final TextView tvPay;

  private SurePaymentDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView agree, @NonNull TextView tvPay) {
    this.rootView = rootView;
    this.agree = agree;
    this.tvPay = tvPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurePaymentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurePaymentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.sure_payment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurePaymentDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      return new SurePaymentDialogBinding((LinearLayout) rootView, agree, tvPay);
    }
    // Example: a layout holding agree but not tv_pay throws with tv_pay's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
