/*
 * Wraps the fragment_find_base layout: a ConstraintLayout root holding a LinearLayout, a back
 * ImageView, a RecyclerView, a title TextView and a ViewPager. Both inflate overloads end in bind.
 * bind finds the five views in field order and builds the binding only if every one exists.
 * Otherwise it throws a NullPointerException that names the first missing id.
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

public final class FragmentFindBaseBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activityNestedLl;

  @NonNull
  public final ImageView back;

  /**
   * The binding only finds rvDataTab and vpPager. Any link between this list and the pager has to
   * be set up by the caller.
   */
  @NonNull
  public final RecyclerView rvDataTab;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager vpPager;

  /**
   * Called only from bind, after all five lookups have returned non-null views.
   */
  private FragmentFindBaseBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentFindBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller adds getRoot() to a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets inflation build layout params for the parent's type without
    // attaching. The addView below does the attaching, and only when asked.
    View root = inflater.inflate(R.layout.fragment_find_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindBaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // The first null lookup breaks out of this block, leaving id set to the id of that view for
    // the error message.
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

      // The cast requires the root of fragment_find_base to be a ConstraintLayout.
      return new FragmentFindBaseBinding((ConstraintLayout) rootView, activityNestedLl, back,
          rvDataTab, title, vpPager);
    }
    // getResourceName turns the numeric id into package:type/entry text, so the exception names
    // the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
