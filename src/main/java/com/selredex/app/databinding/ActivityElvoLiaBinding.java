/*
 * Exposes the views of the activity_ai_ppt layout, rooted in a LinearLayout, as final fields: one
 * ImageView, one NestedScrollView, six RelativeLayouts and four TextViews. Inflation goes through
 * the two inflate overloads into bind, which finds each view by id under the root. bind then
 * either builds the binding or throws a NullPointerException naming the first missing id. No field
 * is reassigned after construction, so an instance stays tied to the tree it was built from.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ActivityElvoLiaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final NestedScrollView nsl;

  /**
   * The six rl* fields are typed as RelativeLayout containers. The binding exposes none of their
   * children, so code reaches those children only through these containers.
   */
  @NonNull
  public final RelativeLayout rlCopy;

  @NonNull
  public final RelativeLayout rlEdit;

  @NonNull
  public final RelativeLayout rlExportWord;

  @NonNull
  public final RelativeLayout rlPptSearch;

  @NonNull
  public final RelativeLayout rlRegenerate;

  @NonNull
  public final RelativeLayout rlShare;

  /**
   * Looked up by the plain id title, the same id that ActivityElvoLiaEditBinding uses for its
   * TextView; back, nsl and rl_copy are also shared by the two layouts.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvHistory;

  /**
   * Bound from tv_result and tv_result2 with underscores, unlike the camelCase ids in
   * ActivityElvoLia2Binding.
   */
  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvResult2;

  private ActivityElvoLiaBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull NestedScrollView nsl, @NonNull RelativeLayout rlCopy, @NonNull RelativeLayout rlEdit,
      @NonNull RelativeLayout rlExportWord, @NonNull RelativeLayout rlPptSearch,
      @NonNull RelativeLayout rlRegenerate, @NonNull RelativeLayout rlShare,
      @NonNull TextView title, @NonNull TextView tvHistory, @NonNull TextView tvResult,
      @NonNull TextView tvResult2) {
    this.rootView = rootView;
    this.back = back;
    this.nsl = nsl;
    this.rlCopy = rlCopy;
    this.rlEdit = rlEdit;
    this.rlExportWord = rlExportWord;
    this.rlPptSearch = rlPptSearch;
    this.rlRegenerate = rlRegenerate;
    this.rlShare = rlShare;
    this.title = title;
    this.tvHistory = tvHistory;
    this.tvResult = tvResult;
    this.tvResult2 = tvResult2;
  }

  /**
   * Returns the LinearLayout given to the constructor, typed as LinearLayout so callers can use
   * its methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElvoLiaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result has no container layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElvoLiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates activity_ai_ppt without attaching it, so the LinearLayout root is what bind
    // receives and what getRoot later returns.
    View root = inflater.inflate(R.layout.activity_ai_ppt, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are resolved in the order back, nsl, rl_copy, rl_edit, rl_export_word, rl_ppt_search,
   * rl_regenerate, rl_share, title, tv_history, tv_result, tv_result2. For example, if rl_edit and
   * title are both absent, the exception names rl_edit.
   */
  @NonNull
  public static ActivityElvoLiaBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id always holds the id of the latest lookup, so after a break it names the view that came
    // back null.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.nsl;
      NestedScrollView nsl = ViewBindings.findChildViewById(rootView, id);
      if (nsl == null) {
        break missingId;
      }

      id = R.id.rl_copy;
      RelativeLayout rlCopy = ViewBindings.findChildViewById(rootView, id);
      if (rlCopy == null) {
        break missingId;
      }

      id = R.id.rl_edit;
      RelativeLayout rlEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlEdit == null) {
        break missingId;
      }

      id = R.id.rl_export_word;
      RelativeLayout rlExportWord = ViewBindings.findChildViewById(rootView, id);
      if (rlExportWord == null) {
        break missingId;
      }

      id = R.id.rl_ppt_search;
      RelativeLayout rlPptSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlPptSearch == null) {
        break missingId;
      }

      id = R.id.rl_regenerate;
      RelativeLayout rlRegenerate = ViewBindings.findChildViewById(rootView, id);
      if (rlRegenerate == null) {
        break missingId;
      }

      id = R.id.rl_share;
      RelativeLayout rlShare = ViewBindings.findChildViewById(rootView, id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_result2;
      TextView tvResult2 = ViewBindings.findChildViewById(rootView, id);
      if (tvResult2 == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all twelve views are found, so a wrong root type
      // surfaces as ClassCastException here, not as the missing-view error.
      return new ActivityElvoLiaBinding((LinearLayout) rootView, back, nsl, rlCopy, rlEdit,
          rlExportWord, rlPptSearch, rlRegenerate, rlShare, title, tvHistory, tvResult, tvResult2);
    }
    // Names the first view not found, e.g. com.selredex.app:id/tv_result2 when only the last lookup
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
