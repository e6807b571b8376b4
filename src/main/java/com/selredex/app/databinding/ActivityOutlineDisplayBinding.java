/*
 * Binds the views of the activity_outline_display layout to typed final fields, so callers reach
 * the title bar, loading overlay, outline content and bottom buttons without repeated lookups.
 * Callers start at an inflate method, which inflates the layout and hands its root to bind, or
 * they call bind directly on a tree that is already inflated. bind looks up fourteen child ids in
 * a fixed order and builds the binding only when every one is found. The first absent id ends the
 * search and is reported by resource name in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

/**
 * Holds one reference per required view. Every field is final and set once in the private
 * constructor, so a binding never mixes views from two different inflations.
 */
public final class ActivityOutlineDisplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNextStep;

  @NonNull
  public final TextView btnRegenerate;

  @NonNull
  public final ConstraintLayout clTitleBar;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBottomButtons;

  @NonNull
  public final LinearLayout llOutlineContent;

  @NonNull
  public final LinearLayout llSessionInfo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvLoadingText;

  @NonNull
  public final TextView tvOutlineSubtitle;

  @NonNull
  public final TextView tvOutlineTitle;

  @NonNull
  public final TextView tvSessionId;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private ActivityOutlineDisplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnNextStep, @NonNull TextView btnRegenerate,
      @NonNull ConstraintLayout clTitleBar, @NonNull FrameLayout flLoading,
      @NonNull ImageView ivBack, @NonNull LinearLayout llBottomButtons,
      @NonNull LinearLayout llOutlineContent, @NonNull LinearLayout llSessionInfo,
      @NonNull ProgressBar progressBar, @NonNull TextView tvLoadingText,
      @NonNull TextView tvOutlineSubtitle, @NonNull TextView tvOutlineTitle,
      @NonNull TextView tvSessionId, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.btnRegenerate = btnRegenerate;
    this.clTitleBar = clTitleBar;
    this.flLoading = flLoading;
    this.ivBack = ivBack;
    this.llBottomButtons = llBottomButtons;
    this.llOutlineContent = llOutlineContent;
    this.llSessionInfo = llSessionInfo;
    this.progressBar = progressBar;
    this.tvLoadingText = tvLoadingText;
    this.tvOutlineSubtitle = tvOutlineSubtitle;
    this.tvOutlineTitle = tvOutlineTitle;
    this.tvSessionId = tvSessionId;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root captured at bind time on every call, typed as ConstraintLayout through a
    // covariant override of ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static ActivityOutlineDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater does not turn the root's layout attributes into
    // LayoutParams; nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutlineDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, but the parent is still handed over so the inflater can build
    // the root's layout params from it. Attaching, when asked for, is done by the addView below.
    View root = inflater.inflate(R.layout.activity_outline_display, parent, false);
    // A caller that asks to attach must also supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a lookup fails the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityOutlineDisplayBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // The return inside this block is its only normal exit. Leaving the block any other way takes
    // a break, so the code after it always runs with a failed id.
    missingId: {
      id = R.id.btn_next_step;
      // Searches the descendants of rootView for the id and returns null when none carries it.
      TextView btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.btn_regenerate;
      TextView btnRegenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnRegenerate == null) {
        break missingId;
      }

      id = R.id.cl_title_bar;
      ConstraintLayout clTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (clTitleBar == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_bottom_buttons;
      LinearLayout llBottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (llBottomButtons == null) {
        break missingId;
      }

      id = R.id.ll_outline_content;
      LinearLayout llOutlineContent = ViewBindings.findChildViewById(rootView, id);
      if (llOutlineContent == null) {
        break missingId;
      }

      id = R.id.ll_session_info;
      LinearLayout llSessionInfo = ViewBindings.findChildViewById(rootView, id);
      if (llSessionInfo == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_loading_text;
      TextView tvLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingText == null) {
        break missingId;
      }

      id = R.id.tv_outline_subtitle;
      TextView tvOutlineSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOutlineSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_outline_title;
      TextView tvOutlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOutlineTitle == null) {
        break missingId;
      }

      id = R.id.tv_session_id;
      TextView tvSessionId = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionId == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast is reached only after all fourteen lookups
      // succeed, and any other root type fails here with ClassCastException.
      return new ActivityOutlineDisplayBinding((ConstraintLayout) rootView, btnNextStep,
          btnRegenerate, clTitleBar, flLoading, ivBack, llBottomButtons, llOutlineContent,
          llSessionInfo, progressBar, tvLoadingText, tvOutlineSubtitle, tvOutlineTitle,
          tvSessionId, tvTitle);
    }
    // Turns the int id into its package:id/name form. For example, an absent tv_title is reported
    // with a name ending in id/tv_title instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
