/*
 * Holds typed references into the activity_ai_resume_result layout: copy and regenerate buttons, a
 * back icon, and three text views for name, position and resume content. inflate builds the tree
 * and hands the root to bind, and bind also serves views inflated elsewhere. bind walks the six
 * required IDs in order and builds the instance only once all are found, so no field is ever null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ActivityAiResumeResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCopy;

  @NonNull
  public final TextView btnRegenerate;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvResumeContent;

  /**
   * Takes views already located by bind. The root is stored privately and reached only through
   * getRoot.
   */
  private ActivityAiResumeResultBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCopy,
      @NonNull TextView btnRegenerate, @NonNull ImageView ivBack, @NonNull TextView tvName,
      @NonNull TextView tvPosition, @NonNull TextView tvResumeContent) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnRegenerate = btnRegenerate;
    this.ivBack = ivBack;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
    this.tvResumeContent = tvResumeContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiResumeResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with no parent and no attaching, so the root carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiResumeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. addView does so when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ai_resume_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiResumeResultBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is btn_copy, btn_regenerate, iv_back, tv_name, tv_position, tv_resume_content.
    // If several views are absent, only the first in this order is reported.
    missingId: {
      id = R.id.btn_copy;
      TextView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_regenerate;
      TextView btnRegenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnRegenerate == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_resume_content;
      TextView tvResumeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvResumeContent == null) {
        break missingId;
      }

      return new ActivityAiResumeResultBinding((LinearLayout) rootView, btnCopy, btnRegenerate,
          ivBack, tvName, tvPosition, tvResumeContent);
    }
    // getResourceName turns the failed numeric ID into its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
