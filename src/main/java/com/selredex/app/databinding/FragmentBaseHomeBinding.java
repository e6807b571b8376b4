/*
 * Wraps the fragment_base_home layout so callers reach its five child views through typed fields
 * instead of separate lookups. Both inflate overloads create the view tree and pass its root to
 * bind. bind resolves each required id and calls the private constructor only when all five are
 * found, so every public field is assigned once and is never null. A layout lacking any of these
 * ids makes bind throw before an instance exists.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.selredex.app.R;

public final class FragmentBaseHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activityNestedLl;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView rvDataTab;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager vpPager;

  private FragmentBaseHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout activityNestedLl, @NonNull ImageView back,
      @NonNull RecyclerView rvDataTab, @NonNull TextView title, @NonNull ViewPager vpPager) {
    this.rootView = rootView;
    this.activityNestedLl = activityNestedLl;
    this.back = back;
    this.rvDataTab = rvDataTab;
    this.title = title;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root instead of
    // parent, which is what bind needs. Attaching, when asked for, is done by addView afterwards,
    // so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_base_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseHomeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.activity_nested_ll;
      LinearLayout activityNestedLl = ViewBindings.findChildViewById(rootView, id);
      if (activityNestedLl == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.rv_data_tab;
      RecyclerView rvDataTab = ViewBindings.findChildViewById(rootView, id);
      if (rvDataTab == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vp_pager;
      ViewPager vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // view handed to bind is not a ConstraintLayout.
      return new FragmentBaseHomeBinding((ConstraintLayout) rootView, activityNestedLl, back,
          rvDataTab, title, vpPager);
    }
    // id still holds the lookup that failed, and getResourceName turns it into package:type/entry
    // form. A missing back view therefore yields a message ending in id/back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
