/*
 * Gives typed access to the views of the activity_ai_ppt2 layout, whose root is a
 * ConstraintLayout. Its eleven public fields are two EditText inputs, a NestedScrollView, a
 * LinearLayout, an ImageView and six TextViews. Both inflate overloads end in bind, which resolves
 * each view by id beneath the root. bind constructs the binding only if every view is present, and
 * otherwise throws a NullPointerException naming the first missing id.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ActivityElvoLia2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btnGenerate;

  @NonNull
  public final EditText etInfo;

  @NonNull
  public final EditText etTheme;

  /**
   * Typed as TextView, so the view with id iv_clear must be a TextView or subclass in the layout;
   * if it is not, the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView ivClear;

  @NonNull
  public final LinearLayout llToolbar;

  /**
   * nsl is a NestedScrollView inside the root, not the root itself. Scroll calls go through this
   * field, because getRoot() returns the ConstraintLayout.
   */
  @NonNull
  public final NestedScrollView nsl;

  @NonNull
  public final TextView tvCharCount;

  @NonNull
  public final TextView tvHistory;

  /**
   * tvResult and tvResult2 are bound from the camelCase ids tvResult and tvResult2, whereas
   * ActivityElvoLiaBinding uses tv_result and tv_result2. A lookup written against one layout's
   * ids therefore does not find these views in the other.
   */
  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvResult2;

  private ActivityElvoLia2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull TextView btnGenerate, @NonNull EditText etInfo, @NonNull EditText etTheme,
      @NonNull TextView ivClear, @NonNull LinearLayout llToolbar, @NonNull NestedScrollView nsl,
      @NonNull TextView tvCharCount, @NonNull TextView tvHistory, @NonNull TextView tvResult,
      @NonNull TextView tvResult2) {
    this.rootView = rootView;
    this.back = back;
    this.btnGenerate = btnGenerate;
    this.etInfo = etInfo;
    this.etTheme = etTheme;
    this.ivClear = ivClear;
    this.llToolbar = llToolbar;
    this.nsl = nsl;
    this.tvCharCount = tvCharCount;
    this.tvHistory = tvHistory;
    this.tvResult = tvResult;
    this.tvResult2 = tvResult2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElvoLia2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElvoLia2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates activity_ai_ppt2 with attachToRoot false, so the view passed to bind is that
    // layout's ConstraintLayout root.
    View root = inflater.inflate(R.layout.activity_ai_ppt2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is back, btn_generate, et_info, et_theme, iv_clear, ll_toolbar, nsl,
   * tv_char_count, tv_history, tvResult, tvResult2. For example, with et_theme and nsl both
   * absent, only et_theme is reported.
   */
  @NonNull
  public static ActivityElvoLia2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Each step stores its id before searching, so a break leaves id pointing at the lookup that
    // returned null.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_generate;
      TextView btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.et_info;
      EditText etInfo = ViewBindings.findChildViewById(rootView, id);
      if (etInfo == null) {
        break missingId;
      }

      id = R.id.et_theme;
      EditText etTheme = ViewBindings.findChildViewById(rootView, id);
      if (etTheme == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      TextView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ll_toolbar;
      LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.nsl;
      NestedScrollView nsl = ViewBindings.findChildViewById(rootView, id);
      if (nsl == null) {
        break missingId;
      }

      id = R.id.tv_char_count;
      TextView tvCharCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCharCount == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tvResult2;
      TextView tvResult2 = ViewBindings.findChildViewById(rootView, id);
      if (tvResult2 == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the ConstraintLayout cast requires rootView
      // to be this layout's root.
      return new ActivityElvoLia2Binding((ConstraintLayout) rootView, back, btnGenerate, etInfo,
          etTheme, ivClear, llToolbar, nsl, tvCharCount, tvHistory, tvResult, tvResult2);
    }
    // Names the first view not found, e.g. com.selredex.app:id/tvResult2 if only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
