/*
 * Binds the activity_pdf_lsit layout, a LinearLayout root that holds a back ImageView and a
 * RecyclerView, to typed fields. The inflate methods inflate the layout and pass its root to bind.
 * bind looks up iv_back first and then the list, and builds the binding only when both exist.
 * Otherwise it names the first id it could not find in a NullPointerException.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ActivityPdfLsitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * The field name matches the shared id it is found by, not an id of this package.
   */
  @NonNull
  public final RecyclerView mRecyclerView;

  private ActivityPdfLsitBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RecyclerView mRecyclerView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.mRecyclerView = mRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfLsitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfLsitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; attaching is done separately when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_pdf_lsit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfLsitBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Only two lookups happen. If both views are absent, the message names iv_back, because the
    // search stops at the first failure.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The list id comes from com.selredex.common.R, not this package's R; renaming it there breaks
      // this lookup.
      id = com.selredex.common.R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root. Any other root type fails here with
      // ClassCastException, after both lookups have succeeded.
      return new ActivityPdfLsitBinding((LinearLayout) rootView, ivBack, mRecyclerView);
    }
    // id still holds whichever lookup failed, because each assignment comes before its search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
