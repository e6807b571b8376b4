/*
 * Binds the activity_ai_career_planning layout, a ScrollView root with four EditText inputs, a
 * btnGenerate TextView, a tvEducationWordCount TextView and an ivBack ImageView. inflate creates
 * the view tree and passes it to bind. bind resolves the seven children by ID in a fixed order and
 * either returns the holder or throws a NullPointerException naming the first absent ID.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

/**
 * Only references are held; nothing here reads or writes the inputs' text, so any validation or
 * counting lives in the code that uses this binding.
 */
public final class ActivityAiCareerPlanningBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as TextView, so callers see only TextView methods on it.
   */
  @NonNull
  public final TextView btnGenerate;

  @NonNull
  public final EditText etEducationBackground;

  @NonNull
  public final EditText etMbti;

  @NonNull
  public final EditText etSkills;

  @NonNull
  public final EditText etWorkExperience;

  @NonNull
  public final ImageView ivBack;

  /**
   * Only a reference; nothing in this class updates its text when the education field changes.
   */
  @NonNull
  public final TextView tvEducationWordCount;

  /**
   * Private, so every instance comes from bind with all seven views already checked.
   */
  private ActivityAiCareerPlanningBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnGenerate, @NonNull EditText etEducationBackground,
      @NonNull EditText etMbti, @NonNull EditText etSkills, @NonNull EditText etWorkExperience,
      @NonNull ImageView ivBack, @NonNull TextView tvEducationWordCount) {
    this.rootView = rootView;
    this.btnGenerate = btnGenerate;
    this.etEducationBackground = etEducationBackground;
    this.etMbti = etMbti;
    this.etSkills = etSkills;
    this.etWorkExperience = etWorkExperience;
    this.ivBack = ivBack;
    this.tvEducationWordCount = tvEducationWordCount;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiCareerPlanningBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the root detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiCareerPlanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so bind gets the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_ai_career_planning, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiCareerPlanningBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id holding the missing ID; success returns from inside the
    // block, so the code after it is the error path only.
    missingId: {
      // Order matters for the error: if both btn_generate and et_mbti were missing, only
      // btn_generate would be reported.
      id = R.id.btn_generate;
      TextView btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.et_education_background;
      EditText etEducationBackground = ViewBindings.findChildViewById(rootView, id);
      if (etEducationBackground == null) {
        break missingId;
      }

      id = R.id.et_mbti;
      EditText etMbti = ViewBindings.findChildViewById(rootView, id);
      if (etMbti == null) {
        break missingId;
      }

      id = R.id.et_skills;
      EditText etSkills = ViewBindings.findChildViewById(rootView, id);
      if (etSkills == null) {
        break missingId;
      }

      id = R.id.et_work_experience;
      EditText etWorkExperience = ViewBindings.findChildViewById(rootView, id);
      if (etWorkExperience == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_education_word_count;
      TextView tvEducationWordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEducationWordCount == null) {
        break missingId;
      }

      // The root must itself be a ScrollView, or this cast throws ClassCastException.
      return new ActivityAiCareerPlanningBinding((ScrollView) rootView, btnGenerate,
          etEducationBackground, etMbti, etSkills, etWorkExperience, ivBack, tvEducationWordCount);
    }
    // Converts the numeric ID to its resource name for the message; this throws instead if the ID
    // is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
