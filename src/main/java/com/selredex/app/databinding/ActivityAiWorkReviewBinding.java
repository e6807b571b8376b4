/*
 * Gives typed access to ten required views of the activity_ai_work_review layout, whose root is a
 * LinearLayout. inflate builds the tree and passes its root to bind, which finds each id, checks
 * it for null and then calls the private constructor. If any id is absent, a NullPointerException
 * names it and no binding is created. The fields are final, so each instance keeps the references
 * it was built with.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

/**
 * Holds view references only; the private constructor means every instance comes from bind with
 * all fields non-null.
 */
public final class ActivityAiWorkReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGenerate;

  @NonNull
  public final EditText etPosition;

  @NonNull
  public final EditText etResultWordCount;

  @NonNull
  public final EditText etWorkContent;

  @NonNull
  public final ImageView ivBack;

  /**
   * Found by id and cast to LinearLayout; the layout must declare ll_clear_content with that class
   * or a subclass.
   */
  @NonNull
  public final LinearLayout llClearContent;

  @NonNull
  public final LinearLayout llClearPosition;

  @NonNull
  public final TextView tvContentWordCount;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvPositionWordCount;

  private ActivityAiWorkReviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnGenerate, @NonNull EditText etPosition,
      @NonNull EditText etResultWordCount, @NonNull EditText etWorkContent,
      @NonNull ImageView ivBack, @NonNull LinearLayout llClearContent,
      @NonNull LinearLayout llClearPosition, @NonNull TextView tvContentWordCount,
      @NonNull TextView tvHistory, @NonNull TextView tvPositionWordCount) {
    this.rootView = rootView;
    this.btnGenerate = btnGenerate;
    this.etPosition = etPosition;
    this.etResultWordCount = etResultWordCount;
    this.etWorkContent = etWorkContent;
    this.ivBack = ivBack;
    this.llClearContent = llClearContent;
    this.llClearPosition = llClearPosition;
    this.tvContentWordCount = tvContentWordCount;
    this.tvHistory = tvHistory;
    this.tvPositionWordCount = tvPositionWordCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root stored at construction, narrowing ViewBinding's View return
    // type.
    return rootView;
  }

  @NonNull
  public static ActivityAiWorkReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root's layout attributes are not turned
    // into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiWorkReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that inflate returns the layout root itself; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_ai_work_review, parent, false);
    // When true, parent must be non-null, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiWorkReviewBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a failed one, it names the view that was not
    // found.
    int id;
    // Breaking out of this block skips the constructor call and goes to the exception.
    missingId: {
      id = R.id.btn_generate;
      TextView btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.et_position;
      // The assignment casts the lookup result to EditText; a view with this id of a different
      // class throws ClassCastException.
      EditText etPosition = ViewBindings.findChildViewById(rootView, id);
      if (etPosition == null) {
        break missingId;
      }

      id = R.id.et_result_word_count;
      EditText etResultWordCount = ViewBindings.findChildViewById(rootView, id);
      if (etResultWordCount == null) {
        break missingId;
      }

      id = R.id.et_work_content;
      EditText etWorkContent = ViewBindings.findChildViewById(rootView, id);
      if (etWorkContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_clear_content;
      LinearLayout llClearContent = ViewBindings.findChildViewById(rootView, id);
      if (llClearContent == null) {
        break missingId;
      }

      id = R.id.ll_clear_position;
      LinearLayout llClearPosition = ViewBindings.findChildViewById(rootView, id);
      if (llClearPosition == null) {
        break missingId;
      }

      id = R.id.tv_content_word_count;
      TextView tvContentWordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentWordCount == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_position_word_count;
      TextView tvPositionWordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionWordCount == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a tree whose root is not a
      // LinearLayout, even when all ten children exist.
      return new ActivityAiWorkReviewBinding((LinearLayout) rootView, btnGenerate, etPosition,
          etResultWordCount, etWorkContent, ivBack, llClearContent, llClearPosition,
          tvContentWordCount, tvHistory, tvPositionWordCount);
    }
    // Example: with every id before tv_history present and tv_history missing, id is
    // R.id.tv_history and the message ends in ":id/tv_history".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
