/*
 * Builds typed references to the dialog_vip_remind layout, whose ConstraintLayout root holds two
 * ImageViews, close and ivBg. Either inflate overload produces the view tree and passes its root
 * to bind, which finds both children by id and returns the binding, or throws naming the first
 * child it could not find.
 */
package app.lly.yaolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.lly.yaolibrary.R;

public final class DialogVipRemindBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView close;

  public final ImageView ivBg;

  private DialogVipRemindBinding(ConstraintLayout rootView, ImageView close, ImageView ivBg) {
    this.rootView = rootView;
    this.close = close;
    this.ivBg = ivBg;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogVipRemindBinding inflate(LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container and left
    // unattached.
    return inflate(inflater, null, false);
  }

  public static DialogVipRemindBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflated layout root as the return value, so bind searches the right
    // tree even when a parent is given.
    View root = inflater.inflate(R.layout.dialog_vip_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogVipRemindBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // Close is checked before ivBg, so if both are missing only close is named.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      return new DialogVipRemindBinding((ConstraintLayout) rootView, close, ivBg);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
