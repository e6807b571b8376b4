/*
 * Wraps the layout_filter_dropdown layout, a LinearLayout root, and exposes a nested LinearLayout,
 * a RecyclerView and a plain View as typed fields. inflate inflates the layout detached, attaches
 * it on request and calls bind. bind resolves ll_filter_panel, rv_filter_options and v_filter_dim
 * in that order and throws a NullPointerException naming the first one that is missing.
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

public final class LayoutFilterDropdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFilterPanel;

  @NonNull
  public final RecyclerView rvFilterOptions;

  /**
   * Declared as View, so any view class with id v_filter_dim satisfies bind.
   */
  @NonNull
  public final View vFilterDim;

  private LayoutFilterDropdownBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFilterPanel, @NonNull RecyclerView rvFilterOptions,
      @NonNull View vFilterDim) {
    this.rootView = rootView;
    this.llFilterPanel = llFilterPanel;
    this.rvFilterOptions = rvFilterOptions;
    this.vFilterDim = vFilterDim;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilterDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the return value is the dropdown root itself; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.layout_filter_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFilterDropdownBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ll_filter_panel;
      LinearLayout llFilterPanel = ViewBindings.findChildViewById(rootView, id);
      if (llFilterPanel == null) {
        break missingId;
      }

      id = R.id.rv_filter_options;
      // The generic lookup casts to RecyclerView on assignment, so a different view class under
      // this id throws ClassCastException rather than yielding null.
      RecyclerView rvFilterOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterOptions == null) {
        break missingId;
      }

      id = R.id.v_filter_dim;
      View vFilterDim = ViewBindings.findChildViewById(rootView, id);
      if (vFilterDim == null) {
        break missingId;
      }

      return new LayoutFilterDropdownBinding((LinearLayout) rootView, llFilterPanel, rvFilterOptions,
          vFilterDim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
