/*
 * Binds the single-payment activity layout to typed view references. inflate creates the layout
 * and hands its root to bind, which looks up each required child by id in a fixed order and
 * delegates the two included sections to their own bindings' bind methods. The first child not
 * found stops the lookup and is reported by resource name in a NullPointerException.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.liufengpptyoupin.app.R;

public final class ActivitySinglePaymentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView kfText;

  @NonNull
  public final LayoutSinglePaymentBinding vipTop;

  public ActivitySinglePaymentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back, @NonNull LayoutSinglePaymentStatementBinding letter,
      @NonNull TextView title, @NonNull TextView kfText,
      @NonNull LayoutSinglePaymentBinding vipTop) {
    this.rootView = rootView;
    this.back = back;
    this.kfText = kfText;
    this.vipTop = vipTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySinglePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySinglePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params while bind still
    // receives the layout's own root; attaching is done separately by addView.
    View root = inflater.inflate(R.layout.activity_single_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySinglePaymentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so after a break id holds the view that was
    // missing and the later views are never searched.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.letter;
      View letter = ViewBindings.findChildViewById(rootView, id);
      if (letter == null) {
        break missingId;
      }
      // The nested bind throws on its own missing children, so a failure inside the included
      // layout surfaces from that call rather than through this block.
      LayoutSinglePaymentStatementBinding binding_letter = LayoutSinglePaymentStatementBinding.bind(letter);

      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_kf;
      TextView kfText = ViewBindings.findChildViewById(rootView, id);
      if (kfText == null) {
        break missingId;
      }

      id = R.id.vip_top_hy;
      View vipTop = ViewBindings.findChildViewById(rootView, id);
      if (vipTop == null) {
        break missingId;
      }
      // Same delegation as for letter: the options layout checks its own children and may throw
      // before this binding is built.
      LayoutSinglePaymentBinding binding_vipTop = LayoutSinglePaymentBinding.bind(vipTop);

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivitySinglePaymentBinding((LinearLayout) rootView, back, binding_letter, title,
          kfText, binding_vipTop);
    }
    // Resolving the id to its resource name makes the message name the view instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
