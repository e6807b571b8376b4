/*
 * Wraps the vip_bottom_tontent layout, whose only bound child is a RecyclerView. inflate creates
 * the tree and passes its root to bind, which finds mRecyclerView_vip and builds the binding, or
 * throws if it is absent.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

/**
 * Holds the views of vip_bottom_tontent: the grid of members' resources.
 */
public final class VipBottomTontentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding sets no adapter or layout manager, so callers must supply both before the list
   * shows items.
   */
  @NonNull
  public final RecyclerView mRecyclerViewVip;

  private VipBottomTontentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView mRecyclerViewVip) {
    this.rootView = rootView;
    this.mRecyclerViewVip = mRecyclerViewVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipBottomTontentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipBottomTontentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams, and attachToParent true needs it non-null for
    // addView.
    View root = inflater.inflate(R.layout.vip_bottom_tontent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipBottomTontentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, any missing-view exception from this method names mRecyclerView_vip.
      id = R.id.mRecyclerView_vip;
      RecyclerView mRecyclerViewVip = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerViewVip == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a root of another class throws ClassCastException.
      return new VipBottomTontentBinding((LinearLayout) rootView, mRecyclerViewVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
