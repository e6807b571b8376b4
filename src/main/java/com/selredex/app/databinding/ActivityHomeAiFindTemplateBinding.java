/*
 * Keeps the eleven required child views of the activity_home_ai_find_template layout in final
 * fields under a ScrollView root. inflate creates the tree and passes its root to bind. bind looks
 * up each child by id in a fixed order and throws on the first one that is missing, so any object
 * it returns has every field set.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentalix.lly_ppt.http.ui.ai.SimpleFlowLayout;
import com.selredex.app.R;

public final class ActivityHomeAiFindTemplateBinding implements ViewBinding {
  /**
   * A ScrollView takes only one direct child, so the views found by bind sit inside that child.
   * The lookup still reaches them because it searches below the root, not just its direct
   * children.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SimpleFlowLayout cgHot;

  /**
   * etTopic is the only EditText in this binding. The other children are TextViews, one ImageView,
   * one LinearLayout and one SimpleFlowLayout.
   */
  @NonNull
  public final EditText etTopic;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llSample;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvGenerate;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvPaste;

  @NonNull
  public final TextView tvSampleTime;

  @NonNull
  public final TextView tvSampleTopic;

  private ActivityHomeAiFindTemplateBinding(@NonNull ScrollView rootView,
      @NonNull SimpleFlowLayout cgHot, @NonNull EditText etTopic, @NonNull ImageView ivBack,
      @NonNull LinearLayout llSample, @NonNull TextView tvClear, @NonNull TextView tvCount,
      @NonNull TextView tvGenerate, @NonNull TextView tvHistory, @NonNull TextView tvPaste,
      @NonNull TextView tvSampleTime, @NonNull TextView tvSampleTopic) {
    this.rootView = rootView;
    this.cgHot = cgHot;
    this.etTopic = etTopic;
    this.ivBack = ivBack;
    this.llSample = llSample;
    this.tvClear = tvClear;
    this.tvCount = tvCount;
    this.tvGenerate = tvGenerate;
    this.tvHistory = tvHistory;
    this.tvPaste = tvPaste;
    this.tvSampleTime = tvSampleTime;
    this.tvSampleTopic = tvSampleTopic;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeAiFindTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeAiFindTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's LayoutParams. Attaching happens through
    // addView below, so a true attachToParent also needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home_ai_find_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeAiFindTemplateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a break, id still holds the lookup that failed, and control skips the return and falls
    // through to the throw after the block.
    missingId: {
      // cg_hot is checked first, so if it is missing the message names it even when later ids are
      // missing too.
      id = R.id.cg_hot;
      SimpleFlowLayout cgHot = ViewBindings.findChildViewById(rootView, id);
      if (cgHot == null) {
        break missingId;
      }

      id = R.id.et_topic;
      EditText etTopic = ViewBindings.findChildViewById(rootView, id);
      if (etTopic == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_sample;
      LinearLayout llSample = ViewBindings.findChildViewById(rootView, id);
      if (llSample == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_generate;
      TextView tvGenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerate == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_paste;
      TextView tvPaste = ViewBindings.findChildViewById(rootView, id);
      if (tvPaste == null) {
        break missingId;
      }

      id = R.id.tv_sample_time;
      TextView tvSampleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSampleTime == null) {
        break missingId;
      }

      id = R.id.tv_sample_topic;
      TextView tvSampleTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvSampleTopic == null) {
        break missingId;
      }

      // rootView must be a ScrollView. A root of any other class throws ClassCastException here,
      // even after every child was found.
      return new ActivityHomeAiFindTemplateBinding((ScrollView) rootView, cgHot, etTopic, ivBack,
          llSample, tvClear, tvCount, tvGenerate, tvHistory, tvPaste, tvSampleTime, tvSampleTopic);
    }
    // getResourceName looks the id up in rootView's resources and gives the package:id/entry form
    // used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
