/*
 * Binds the home_fragment_v2 layout: a FrameLayout root holding a LinearLayout, a RecyclerView and
 * a TextView. inflate builds the tree from that layout and passes it to bind. bind finds the three
 * children beneath the root in the order ll_sousuo, rv_categories, tv_ai_find_fab and throws with
 * the name of the first one absent; otherwise it casts the root and returns the filled binding.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class HomeFragmentV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llSousuo;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final TextView tvAiFindFab;

  private HomeFragmentV2Binding(@NonNull FrameLayout rootView, @NonNull LinearLayout llSousuo,
      @NonNull RecyclerView rvCategories, @NonNull TextView tvAiFindFab) {
    this.rootView = rootView;
    this.llSousuo = llSousuo;
    this.rvCategories = rvCategories;
    this.tvAiFindFab = tvAiFindFab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done below with addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_fragment_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_sousuo;
      LinearLayout llSousuo = ViewBindings.findChildViewById(rootView, id);
      if (llSousuo == null) {
        break missingId;
      }

      id = R.id.rv_categories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.tv_ai_find_fab;
      TextView tvAiFindFab = ViewBindings.findChildViewById(rootView, id);
      if (tvAiFindFab == null) {
        break missingId;
      }

      // The cast comes after all three lookups, so a root that is not a FrameLayout fails with
      // ClassCastException only when every child was found.
      return new HomeFragmentV2Binding((FrameLayout) rootView, llSousuo, rvCategories,
          tvAiFindFab);
    }
    // For example, "com.selredex.app:id/rv_categories" when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
