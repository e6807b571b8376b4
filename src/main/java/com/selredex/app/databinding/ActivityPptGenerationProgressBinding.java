/*
 * Wraps the activity_ppt_generation_progress layout, whose root is a ConstraintLayout, in an
 * object holding ten required child views. These are three TextViews named as buttons, a back
 * ImageView, a RoundImageView2 preview, a nested ConstraintLayout, a ProgressBar and three more
 * TextViews. inflate builds the tree and delegates to bind. bind resolves each id in declaration
 * order and either returns a fully populated holder or throws for the first absent view. All
 * fields are final and set once in the private constructor, so a holder always reflects the tree
 * it was bound to.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;
import com.selredex.app.fragment.more.RoundImageView2;

public final class ActivityPptGenerationProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final TextView btnTestAnimation;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RoundImageView2 ivPptPreview;

  /**
   * Typed as ConstraintLayout despite its ll prefix, so the view under ll_title_bar must be a
   * ConstraintLayout or a subclass for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout llTitleBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvPageProgress;

  @NonNull
  public final TextView tvProgressText;

  @NonNull
  public final TextView tvTemplateName;

  /**
   * Takes the views in the same order bind looks them up, so adding a view means changing the
   * field, this signature and the call in bind together.
   */
  private ActivityPptGenerationProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDownload, @NonNull TextView btnRetry, @NonNull TextView btnTestAnimation,
      @NonNull ImageView ivBack, @NonNull RoundImageView2 ivPptPreview,
      @NonNull ConstraintLayout llTitleBar, @NonNull ProgressBar progressBar,
      @NonNull TextView tvPageProgress, @NonNull TextView tvProgressText,
      @NonNull TextView tvTemplateName) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnRetry = btnRetry;
    this.btnTestAnimation = btnTestAnimation;
    this.ivBack = ivBack;
    this.ivPptPreview = ivPptPreview;
    this.llTitleBar = llTitleBar;
    this.progressBar = progressBar;
    this.tvPageProgress = tvPageProgress;
    this.tvProgressText = tvProgressText;
    this.tvTemplateName = tvTemplateName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPptGenerationProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent. This suits an activity that will call setContentView on
    // getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPptGenerationProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only consulted for layout params; attaching is done manually below, and a null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.activity_ppt_generation_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPptGenerationProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Ten lookups run in order from btn_download to tv_template_name. If only tv_template_name is
    // absent, nine views are found, then control breaks with id equal to R.id.tv_template_name and
    // the exception names it.
    missingId: {
      id = R.id.btn_download;
      TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_test_animation;
      TextView btnTestAnimation = ViewBindings.findChildViewById(rootView, id);
      if (btnTestAnimation == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_ppt_preview;
      // The generic lookup is cast to RoundImageView2 at this assignment. A view of another type
      // under iv_ppt_preview throws ClassCastException rather than being reported as missing.
      RoundImageView2 ivPptPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPptPreview == null) {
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

      id = R.id.tv_page_progress;
      TextView tvPageProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvPageProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress_text;
      TextView tvProgressText = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressText == null) {
        break missingId;
      }

      id = R.id.tv_template_name;
      TextView tvTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateName == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout. A layout whose top element is any other type
      // throws ClassCastException after every child lookup has passed.
      return new ActivityPptGenerationProgressBinding((ConstraintLayout) rootView, btnDownload,
          btnRetry, btnTestAnimation, ivBack, ivPptPreview, llTitleBar, progressBar, tvPageProgress,
          tvProgressText, tvTemplateName);
    }
    // Turns the failing integer id into its package:id/entry name, so the message identifies the
    // view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
