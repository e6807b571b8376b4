/*
 * Binds the activity_template_preview layout to twelve typed view fields under a ConstraintLayout
 * root. These are six ImageViews, five of them numbered 1 to 5, plus two LinearLayouts, a nested
 * ConstraintLayout and three TextViews. inflate produces the view tree, and bind resolves the
 * views one by one in field order, each search running under the given root. The first id not
 * found ends the lookups and is reported in a NullPointerException. Otherwise the private
 * constructor stores every view once, so the fields never change or go null for the life of the
 * binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ActivityTemplatePreviewBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot typed as ConstraintLayout instead of the plain View the
   * interface declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * ivPreview1 to ivPreview5 are five separate fields, not an array, so code handling them all
   * must name each one. Adding a sixth means a new field, constructor parameter and lookup.
   */
  @NonNull
  public final ImageView ivPreview1;

  @NonNull
  public final ImageView ivPreview2;

  @NonNull
  public final ImageView ivPreview3;

  @NonNull
  public final ImageView ivPreview4;

  @NonNull
  public final ImageView ivPreview5;

  @NonNull
  public final LinearLayout llPreviewContainer;

  @NonNull
  public final LinearLayout llTemplateInfo;

  /**
   * Typed ConstraintLayout, exactly as bind looks it up, so only ConstraintLayout and View methods
   * are reachable through this field.
   */
  @NonNull
  public final ConstraintLayout llTitleBar;

  @NonNull
  public final TextView tvEmptyPreview;

  @NonNull
  public final TextView tvTemplateInfo;

  @NonNull
  public final TextView tvTemplateName;

  /**
   * Only bind calls this, after all twelve lookups have returned non-null, and the argument order
   * must match the field order.
   */
  private ActivityTemplatePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivPreview1, @NonNull ImageView ivPreview2,
      @NonNull ImageView ivPreview3, @NonNull ImageView ivPreview4, @NonNull ImageView ivPreview5,
      @NonNull LinearLayout llPreviewContainer, @NonNull LinearLayout llTemplateInfo,
      @NonNull ConstraintLayout llTitleBar, @NonNull TextView tvEmptyPreview,
      @NonNull TextView tvTemplateInfo, @NonNull TextView tvTemplateName) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivPreview1 = ivPreview1;
    this.ivPreview2 = ivPreview2;
    this.ivPreview3 = ivPreview3;
    this.ivPreview4 = ivPreview4;
    this.ivPreview5 = ivPreview5;
    this.llPreviewContainer = llPreviewContainer;
    this.llTemplateInfo = llTemplateInfo;
    this.llTitleBar = llTitleBar;
    this.tvEmptyPreview = tvEmptyPreview;
    this.tvTemplateInfo = tvTemplateInfo;
    this.tvTemplateName = tvTemplateName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root rather than parent. parent, when
    // given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_template_preview, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplatePreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups run in field order, starting from iv_back, so when several views are absent only the
    // first is reported. Restoring it may expose the next. A break skips the return and lands on
    // the throw with id still set.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The preview ids end in _1 through _5, while the fields drop the underscore. The mapping is
      // fixed here, one lookup per image, so a renamed id in the layout fails at this point.
      id = R.id.iv_preview_1;
      ImageView ivPreview1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview1 == null) {
        break missingId;
      }

      id = R.id.iv_preview_2;
      ImageView ivPreview2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview2 == null) {
        break missingId;
      }

      id = R.id.iv_preview_3;
      ImageView ivPreview3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview3 == null) {
        break missingId;
      }

      id = R.id.iv_preview_4;
      ImageView ivPreview4 = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview4 == null) {
        break missingId;
      }

      id = R.id.iv_preview_5;
      ImageView ivPreview5 = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview5 == null) {
        break missingId;
      }

      id = R.id.ll_preview_container;
      LinearLayout llPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPreviewContainer == null) {
        break missingId;
      }

      id = R.id.ll_template_info;
      LinearLayout llTemplateInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTemplateInfo == null) {
        break missingId;
      }

      id = R.id.ll_title_bar;
      ConstraintLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_empty_preview;
      TextView tvEmptyPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyPreview == null) {
        break missingId;
      }

      id = R.id.tv_template_info;
      TextView tvTemplateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateInfo == null) {
        break missingId;
      }

      id = R.id.tv_template_name;
      TextView tvTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateName == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a layout with a different root type throws
      // ClassCastException once every lookup has passed.
      return new ActivityTemplatePreviewBinding((ConstraintLayout) rootView, ivBack, ivPreview1,
          ivPreview2, ivPreview3, ivPreview4, ivPreview5, llPreviewContainer, llTemplateInfo,
          llTitleBar, tvEmptyPreview, tvTemplateInfo, tvTemplateName);
    }
    // getResourceName turns the failing int into a package:type/entry name, so for example a
    // missing fifth preview reports an entry ending in :id/iv_preview_5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
