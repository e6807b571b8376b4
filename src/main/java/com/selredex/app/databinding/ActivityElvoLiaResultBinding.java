/*
 * Gives typed access to the activity_ai_ppt_result layout: a LinearLayout holding a back icon, a
 * NestedScrollView, six RelativeLayout containers and four text views. Callers inflate through
 * either inflate overload, both of which end in bind, or call bind on a tree they already have.
 * bind looks up the twelve required children one by one and constructs the instance only after all
 * are found, so every public field is non-null. The first missing child ends the call with a
 * NullPointerException carrying its resource name.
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

public final class ActivityElvoLiaResultBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, whose return type is narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final NestedScrollView nsl;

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

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvResult2;

  /**
   * Argument order in bind must match these parameters, because six RelativeLayout and four
   * TextView parameters sit side by side and a swap would still compile.
   */
  private ActivityElvoLiaResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull NestedScrollView nsl, @NonNull RelativeLayout rlCopy, @NonNull RelativeLayout rlEdit,
      @NonNull RelativeLayout rlExportWord, @NonNull RelativeLayout rlPptSearch,
      @NonNull RelativeLayout rlRegenerate, @NonNull RelativeLayout rlShare, @NonNull TextView title,
      @NonNull TextView tvHistory, @NonNull TextView tvResult, @NonNull TextView tvResult2) {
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElvoLiaResultBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params and skips attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElvoLiaResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView does it afterwards when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_ai_ppt_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityElvoLiaResultBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break here leaves it holding the ID of the first view
    // not found, checked from back through tv_result2.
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

      // Throws ClassCastException if the layout root is anything other than a LinearLayout.
      return new ActivityElvoLiaResultBinding((LinearLayout) rootView, back, nsl, rlCopy, rlEdit,
          rlExportWord, rlPptSearch, rlRegenerate, rlShare, title, tvHistory, tvResult, tvResult2);
    }
    // getResourceName turns the numeric ID into its name, so a missing rl_share, for example, is
    // reported by name rather than number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
