/*
 * Gives an activity typed access to the activity_ai_resume layout: a generate button, three text
 * inputs and a back icon. Both inflate overloads build the view tree and then call bind, and bind
 * is also the entry point for a tree inflated elsewhere. bind resolves every required child before
 * the constructor runs, so an instance never holds a null field. A missing child aborts with a
 * NullPointerException naming its resource.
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

public final class ActivityAiResumeBinding implements ViewBinding {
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

  private ActivityAiResumeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGenerate,
      @NonNull EditText etExperience, @NonNull EditText etName, @NonNull EditText etPosition,
      @NonNull ImageView ivBack) {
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
  public static ActivityAiResumeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiResumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and addView attaches afterwards instead. Calling
    // with attachToParent true and a null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_ai_resume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiResumeBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup, so on break id names the first missing view,
    // checked in order from btn_generate through iv_back.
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

      // Requires the layout root to be a LinearLayout; otherwise this cast throws
      // ClassCastException.
      return new ActivityAiResumeBinding((LinearLayout) rootView, btnGenerate, etExperience, etName,
          etPosition, ivBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
