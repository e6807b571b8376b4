/*
 * Binds the activity_ai_resume_form layout to typed fields for its generate button, its
 * experience, name and position inputs, and its back icon. These are the same five IDs that
 * ActivityAiResumeBinding looks up in another layout. Callers get an instance from inflate, which
 * inflates and then delegates to bind, or by calling bind on a view they already have.
 * Construction happens only after every lookup succeeds.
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

public final class ActivityAiResumeFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGenerate;

  @NonNull
  public final EditText etExperience;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPosition;

  @NonNull
  public final ImageView ivBack;

  /**
   * Private so that every instance comes from bind with all views already resolved and non-null.
   */
  private ActivityAiResumeFormBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnGenerate, @NonNull EditText etExperience, @NonNull EditText etName,
      @NonNull EditText etPosition, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.btnGenerate = btnGenerate;
    this.etExperience = etExperience;
    this.etName = etName;
    this.etPosition = etPosition;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiResumeFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiResumeFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView handles attachToParent rather than the inflater, which uses parent only for layout
    // params. A true flag therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ai_resume_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiResumeFormBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block by break skips the return and falls into the error path below,
    // with id still holding the ID that failed.
    missingId: {
      id = R.id.btn_generate;
      TextView btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.et_experience;
      EditText etExperience = ViewBindings.findChildViewById(rootView, id);
      if (etExperience == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_position;
      EditText etPosition = ViewBindings.findChildViewById(rootView, id);
      if (etPosition == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      return new ActivityAiResumeFormBinding((LinearLayout) rootView, btnGenerate, etExperience,
          etName, etPosition, ivBack);
    }
    // For example, a missing et_name gives a message ending in its package:id/et_name resource
    // name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
