/*
 * Binds the activity_template_selection layout to twenty typed view fields under a
 * ConstraintLayout root. There are three sets of filter views, each with a LinearLayout, a
 * TextView and an arrow ImageView. Alongside them are btnGeneratePpt and btnPreviewTemplate, both
 * TextViews, rvTemplates, tvEmpty, the flLoading, progressBar and tvLoadingText views, and the
 * llFilters, llBottomButtons and llTitleBar containers. inflate produces the view tree, and bind
 * resolves all twenty ids in field order below that root. A missing id stops the lookups at once
 * and is named in a NullPointerException. Otherwise the private constructor stores every view
 * once, so each field stays non-null and unchanged.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ActivityTemplateSelectionBinding implements ViewBinding {
  /**
   * Private, and handed out through getRoot as a ConstraintLayout, which narrows the View return
   * type of ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnGeneratePpt and btnPreviewTemplate are typed TextView, so only TextView and View methods
   * are available on them through these fields.
   */
  @NonNull
  public final TextView btnGeneratePpt;

  @NonNull
  public final TextView btnPreviewTemplate;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView ivBack;

  /**
   * The three arrow fields, like the three ll_filter and tv_filter fields, are independent fields
   * with no grouping in this class. Code changing one filter must reach each of its views by name.
   */
  @NonNull
  public final ImageView ivFilterColorArrow;

  @NonNull
  public final ImageView ivFilterIndustryArrow;

  @NonNull
  public final ImageView ivFilterStyleArrow;

  @NonNull
  public final LinearLayout llBottomButtons;

  @NonNull
  public final LinearLayout llFilterColor;

  @NonNull
  public final LinearLayout llFilterIndustry;

  @NonNull
  public final LinearLayout llFilterStyle;

  @NonNull
  public final LinearLayout llFilters;

  /**
   * Typed ConstraintLayout, matching the lookup in bind. Code that expects another layout type
   * here will not compile against this field.
   */
  @NonNull
  public final ConstraintLayout llTitleBar;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only the RecyclerView is bound here. No adapter or layout manager is set in this class, so the
   * caller must supply both before any item can show.
   */
  @NonNull
  public final RecyclerView rvTemplates;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvFilterColor;

  @NonNull
  public final TextView tvFilterIndustry;

  @NonNull
  public final TextView tvFilterStyle;

  @NonNull
  public final TextView tvLoadingText;

  /**
   * Parameters follow the field order, which is also the lookup order in bind. With twenty views
   * of few types, swapping two same-typed arguments would still compile yet bind the wrong view,
   * so these three orders must stay aligned.
   */
  private ActivityTemplateSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnGeneratePpt, @NonNull TextView btnPreviewTemplate,
      @NonNull FrameLayout flLoading, @NonNull ImageView ivBack,
      @NonNull ImageView ivFilterColorArrow, @NonNull ImageView ivFilterIndustryArrow,
      @NonNull ImageView ivFilterStyleArrow, @NonNull LinearLayout llBottomButtons,
      @NonNull LinearLayout llFilterColor, @NonNull LinearLayout llFilterIndustry,
      @NonNull LinearLayout llFilterStyle, @NonNull LinearLayout llFilters,
      @NonNull ConstraintLayout llTitleBar, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvTemplates, @NonNull TextView tvEmpty,
      @NonNull TextView tvFilterColor, @NonNull TextView tvFilterIndustry,
      @NonNull TextView tvFilterStyle, @NonNull TextView tvLoadingText) {
    this.rootView = rootView;
    this.btnGeneratePpt = btnGeneratePpt;
    this.btnPreviewTemplate = btnPreviewTemplate;
    this.flLoading = flLoading;
    this.ivBack = ivBack;
    this.ivFilterColorArrow = ivFilterColorArrow;
    this.ivFilterIndustryArrow = ivFilterIndustryArrow;
    this.ivFilterStyleArrow = ivFilterStyleArrow;
    this.llBottomButtons = llBottomButtons;
    this.llFilterColor = llFilterColor;
    this.llFilterIndustry = llFilterIndustry;
    this.llFilterStyle = llFilterStyle;
    this.llFilters = llFilters;
    this.llTitleBar = llTitleBar;
    this.progressBar = progressBar;
    this.rvTemplates = rvTemplates;
    this.tvEmpty = tvEmpty;
    this.tvFilterColor = tvFilterColor;
    this.tvFilterIndustry = tvFilterIndustry;
    this.tvFilterStyle = tvFilterStyle;
    this.tvLoadingText = tvLoadingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself; parent, when
    // present, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_template_selection, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break from any of the twenty checks skips the return and falls through to the throw, with
    // id still holding the failed id. Only the first missing view in field order is reported.
    missingId: {
      id = R.id.btn_generate_ppt;
      TextView btnGeneratePpt = ViewBindings.findChildViewById(rootView, id);
      if (btnGeneratePpt == null) {
        break missingId;
      }

      id = R.id.btn_preview_template;
      TextView btnPreviewTemplate = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviewTemplate == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      // iv_back and ll_title_bar are the same R.id names that ActivityTemplatePreviewBinding uses.
      // Each binding still finds its own views because every search runs only under the root it
      // was given.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_filter_color_arrow;
      ImageView ivFilterColorArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterColorArrow == null) {
        break missingId;
      }

      id = R.id.iv_filter_industry_arrow;
      ImageView ivFilterIndustryArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterIndustryArrow == null) {
        break missingId;
      }

      id = R.id.iv_filter_style_arrow;
      ImageView ivFilterStyleArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterStyleArrow == null) {
        break missingId;
      }

      id = R.id.ll_bottom_buttons;
      LinearLayout llBottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (llBottomButtons == null) {
        break missingId;
      }

      id = R.id.ll_filter_color;
      LinearLayout llFilterColor = ViewBindings.findChildViewById(rootView, id);
      if (llFilterColor == null) {
        break missingId;
      }

      id = R.id.ll_filter_industry;
      LinearLayout llFilterIndustry = ViewBindings.findChildViewById(rootView, id);
      if (llFilterIndustry == null) {
        break missingId;
      }

      id = R.id.ll_filter_style;
      LinearLayout llFilterStyle = ViewBindings.findChildViewById(rootView, id);
      if (llFilterStyle == null) {
        break missingId;
      }

      id = R.id.ll_filters;
      LinearLayout llFilters = ViewBindings.findChildViewById(rootView, id);
      if (llFilters == null) {
        break missingId;
      }

      id = R.id.ll_title_bar;
      ConstraintLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_templates;
      RecyclerView rvTemplates = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplates == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_filter_color;
      TextView tvFilterColor = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterColor == null) {
        break missingId;
      }

      id = R.id.tv_filter_industry;
      TextView tvFilterIndustry = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterIndustry == null) {
        break missingId;
      }

      id = R.id.tv_filter_style;
      TextView tvFilterStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterStyle == null) {
        break missingId;
      }

      id = R.id.tv_loading_text;
      TextView tvLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingText == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a layout with another root type throws
      // ClassCastException after all twenty lookups have succeeded.
      return new ActivityTemplateSelectionBinding((ConstraintLayout) rootView, btnGeneratePpt,
          btnPreviewTemplate, flLoading, ivBack, ivFilterColorArrow, ivFilterIndustryArrow,
          ivFilterStyleArrow, llBottomButtons, llFilterColor, llFilterIndustry, llFilterStyle,
          llFilters, llTitleBar, progressBar, rvTemplates, tvEmpty, tvFilterColor, tvFilterIndustry,
          tvFilterStyle, tvLoadingText);
    }
    // Converts the failed id into its package:type/entry name, so a missing tv_loading_text is
    // reported by that entry rather than a raw integer, and the caller never gets a partial
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
