/*
 * Builds typed references to the views of the dialog_vip_payment layout, whose root is a
 * ConstraintLayout holding two TextViews named agree and tvPay, a TextView tvTitle and a
 * LinearLayout textExp. Both inflate overloads end in bind, which looks up each required child by
 * id and either builds the binding or throws, so callers can read the public fields without null
 * checks.
 */
package app.lly.yaolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.lly.yaolibrary.R;

public final class DialogVipPaymentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView agree;

  public final LinearLayout textExp;

  public final TextView tvPay;

  public final TextView tvTitle;

  private DialogVipPaymentBinding(ConstraintLayout rootView, TextView agree, LinearLayout textExp,
      TextView tvPay, TextView tvTitle) {
    this.rootView = rootView;
    this.agree = agree;
    this.textExp = textExp;
    this.tvPay = tvPay;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogVipPaymentBinding inflate(LayoutInflater inflater) {
    // A null parent gives the inflated root no layout params from a container, and it is added
    // nowhere.
    return inflate(inflater, null, false);
  }

  public static DialogVipPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is what bind needs; any attaching happens just below.
    View root = inflater.inflate(R.layout.dialog_vip_payment, parent, false);
    if (attachToParent) {
      // Parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogVipPaymentBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // Lookups stop at the first missing view, so only that one is reported; if all four are found,
    // the return leaves the block before the throw is reached.
    missingId: {
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.text_exp;
      LinearLayout textExp = ViewBindings.findChildViewById(rootView, id);
      if (textExp == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast holds only while the layout's root is a ConstraintLayout; another root type
      // throws ClassCastException here.
      return new DialogVipPaymentBinding((ConstraintLayout) rootView, agree, textExp, tvPay,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
