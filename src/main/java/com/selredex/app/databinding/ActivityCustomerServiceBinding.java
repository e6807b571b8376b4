/*
 * Ties the activity_customer_service layout to typed references. inflate builds the view tree, and
 * bind finds the back image, the customer-service row and the sync text by id; the instance keeps
 * them together with the LinearLayout root. A missing id stops bind with a NullPointerException
 * naming that id, so an instance exists only when all three views are present.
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
 * Binds activity_customer_service: back, the customer-service row and the old-member sync button.
 */
public final class ActivityCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlKeFu;

  @NonNull
  public final TextView btnOldMemberSync;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityCustomerServiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull RelativeLayout rlKeFu, @NonNull TextView btnOldMemberSync) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rlKeFu = rlKeFu;
    this.btnOldMemberSync = btnOldMemberSync;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the root take layout params from it. Attaching happens separately through
   * addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerServiceBinding bind(@NonNull View rootView) {
    // The first id that is not found is named in the exception below.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_ke_fu;
      RelativeLayout rlKeFu = ViewBindings.findChildViewById(rootView, id);
      if (rlKeFu == null) {
        break missingId;
      }

      id = R.id.btn_old_member_sync;
      TextView btnOldMemberSync = ViewBindings.findChildViewById(rootView, id);
      if (btnOldMemberSync == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout.
      return new ActivityCustomerServiceBinding((LinearLayout) rootView, ivBack, rlKeFu, btnOldMemberSync);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
