/*
 * Binds the statement section that the activity binding includes as letter. bind requires three
 * children, content, divider and title, looked up in that order; the first one absent stops the
 * search and is named in a NullPointerException. The binding exposes just its root view to
 * callers.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xgr.easypay.R;

public final class LayoutSinglePaymentStatementBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public LayoutSinglePaymentStatementBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull ImageView divider, @NonNull TextView title) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSinglePaymentStatementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSinglePaymentStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated from the app's own resources, with parent used only for layout params
    // since attaching is handled by addView below.
    View root = inflater.inflate(com.liufengpptyoupin.app.R.layout.layout_single_payment_statement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSinglePaymentStatementBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that a break leaves it pointing at the missing view
    // for the message below.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = com.liufengpptyoupin.app.R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All three children were found; the cast requires the layout root to be a ConstraintLayout
      // and throws ClassCastException otherwise.
      return new LayoutSinglePaymentStatementBinding((ConstraintLayout) rootView, content, divider,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
