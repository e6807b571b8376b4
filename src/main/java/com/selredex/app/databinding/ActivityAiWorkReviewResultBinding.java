/*
 * Maps the eleven required views of the activity_ai_work_review_result layout onto final fields of
 * one object with a ConstraintLayout root. The inflate overloads produce the tree and forward its
 * root to bind, which can also be called directly on an existing tree. bind tries the ids in
 * alphabetical order and constructs the binding only once all have been found. A
 * NullPointerException carrying the resource name of the first missing id is thrown otherwise. The
 * object keeps no state besides these references.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Every instance is built by bind through the private constructor, so each field refers to a view
 * that was present in the tree.
 */
public final class ActivityAiWorkReviewResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCopy;

  @NonNull
  public final Button btnRegenerate;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final LinearLayout buttonContainer;

  /**
   * Typed plain View, so a view of any class with id divider satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed ConstraintLayout, so the view with id loading_container must be a ConstraintLayout or a
   * subclass.
   */
  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout resultContainer;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvContent;

  private ActivityAiWorkReviewResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCopy, @NonNull Button btnRegenerate, @NonNull Button btnSave,
      @NonNull LinearLayout buttonContainer, @NonNull View divider, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout loadingContainer, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout resultContainer, @NonNull ConstraintLayout titleBar,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnRegenerate = btnRegenerate;
    this.btnSave = btnSave;
    this.buttonContainer = buttonContainer;
    this.divider = divider;
    this.ivBack = ivBack;
    this.loadingContainer = loadingContainer;
    this.progressBar = progressBar;
    this.resultContainer = resultContainer;
    this.titleBar = titleBar;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root given to the constructor, so callers get the root without
    // casting.
    return rootView;
  }

  @NonNull
  public static ActivityAiWorkReviewResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the inflated root is left unattached and without parent-generated
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiWorkReviewResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attachment is done by addView below, so the returned
    // View is always the layout root.
    View root = inflater.inflate(R.layout.activity_ai_work_review_result, parent, false);
    // Attaching with a null parent throws NullPointerException at addView, so attachToParent true
    // requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiWorkReviewResultBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to the missing view's id, skipping
    // the constructor call.
    missingId: {
      id = R.id.btn_copy;
      // The lookup result is cast to Button on assignment, so a view with id btn_copy of another
      // class throws ClassCastException.
      Button btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_regenerate;
      Button btnRegenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnRegenerate == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.loading_container;
      ConstraintLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.result_container;
      ConstraintLayout resultContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultContainer == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Runs only after all eleven lookups returned non-null; the root must itself be a
      // ConstraintLayout or the cast throws ClassCastException.
      return new ActivityAiWorkReviewResultBinding((ConstraintLayout) rootView, btnCopy,
          btnRegenerate, btnSave, buttonContainer, divider, ivBack, loadingContainer, progressBar,
          resultContainer, titleBar, tvContent);
    }
    // Example: if btn_copy through btn_save exist but button_container does not, id is
    // R.id.button_container and the message ends in ":id/button_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
