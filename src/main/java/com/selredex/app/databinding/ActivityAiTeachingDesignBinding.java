/*
 * Binds the views of the activity_ai_teaching_design layout into one object, with a typed,
 * non-null field for each required view. Callers either inflate the layout through one of the two
 * inflate overloads, both of which end in bind, or pass a view tree they already have to bind.
 * bind looks up every required id beneath the root and either returns a fully populated instance
 * or throws. A caller holding an instance therefore never sees a missing field. The root must be a
 * ConstraintLayout, and the binding keeps only view references, with no state of its own.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

/**
 * Instances are immutable: every field is final and set once in the private constructor, which
 * only bind calls after all lookups succeed.
 */
public final class ActivityAiTeachingDesignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGenerate;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final EditText etCustomEducation;

  @NonNull
  public final EditText etCustomSubject;

  @NonNull
  public final EditText etKeywords;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout llExample;

  @NonNull
  public final RecyclerView rvEducation;

  @NonNull
  public final RecyclerView rvSubject;

  @NonNull
  public final TextView tvEducationStage;

  @NonNull
  public final TextView tvExampleContent;

  /**
   * Typed ImageView: bind assigns the found view to this type, so the view with id
   * tv_example_title must be an ImageView or a subclass, or a ClassCastException is thrown.
   */
  @NonNull
  public final ImageView tvExampleTitle;

  @NonNull
  public final TextView tvKeywords;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvTitle;

  private ActivityAiTeachingDesignBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnGenerate, @NonNull ConstraintLayout clToolbar,
      @NonNull EditText etCustomEducation, @NonNull EditText etCustomSubject,
      @NonNull EditText etKeywords, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout llExample, @NonNull RecyclerView rvEducation,
      @NonNull RecyclerView rvSubject, @NonNull TextView tvEducationStage,
      @NonNull TextView tvExampleContent, @NonNull ImageView tvExampleTitle,
      @NonNull TextView tvKeywords, @NonNull TextView tvSubject, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnGenerate = btnGenerate;
    this.clToolbar = clToolbar;
    this.etCustomEducation = etCustomEducation;
    this.etCustomSubject = etCustomSubject;
    this.etKeywords = etKeywords;
    this.ivBack = ivBack;
    this.llExample = llExample;
    this.rvEducation = rvEducation;
    this.rvSubject = rvSubject;
    this.tvEducationStage = tvEducationStage;
    this.tvExampleContent = tvExampleContent;
    this.tvExampleTitle = tvExampleTitle;
    this.tvKeywords = tvKeywords;
    this.tvSubject = tvSubject;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiTeachingDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build LayoutParams from, so the layout root's
    // own width and height attributes are not applied until the view is added to a parent
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiTeachingDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so the returned View is
    // the layout root rather than parent; passing parent still lets the inflater build matching
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_ai_teaching_design, parent, false);
    // attachToParent true with a null parent fails with a NullPointerException at addView, so
    // callers that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiTeachingDesignBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; when a lookup fails the break leaves it at that id, which the
    // code after the block reports.
    int id;
    // Any break skips the return at the end of the block and falls through to the exception.
    missingId: {
      id = R.id.btn_generate;
      // The result is cast to TextView on assignment, so a view with this id but of another class
      // throws ClassCastException instead of reaching the missing-id path.
      TextView btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.cl_toolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.et_custom_education;
      EditText etCustomEducation = ViewBindings.findChildViewById(rootView, id);
      if (etCustomEducation == null) {
        break missingId;
      }

      id = R.id.et_custom_subject;
      EditText etCustomSubject = ViewBindings.findChildViewById(rootView, id);
      if (etCustomSubject == null) {
        break missingId;
      }

      id = R.id.et_keywords;
      EditText etKeywords = ViewBindings.findChildViewById(rootView, id);
      if (etKeywords == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_example;
      ConstraintLayout llExample = ViewBindings.findChildViewById(rootView, id);
      if (llExample == null) {
        break missingId;
      }

      id = R.id.rv_education;
      RecyclerView rvEducation = ViewBindings.findChildViewById(rootView, id);
      if (rvEducation == null) {
        break missingId;
      }

      id = R.id.rv_subject;
      RecyclerView rvSubject = ViewBindings.findChildViewById(rootView, id);
      if (rvSubject == null) {
        break missingId;
      }

      id = R.id.tv_education_stage;
      TextView tvEducationStage = ViewBindings.findChildViewById(rootView, id);
      if (tvEducationStage == null) {
        break missingId;
      }

      id = R.id.tv_example_content;
      TextView tvExampleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvExampleContent == null) {
        break missingId;
      }

      id = R.id.tv_example_title;
      ImageView tvExampleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExampleTitle == null) {
        break missingId;
      }

      id = R.id.tv_keywords;
      TextView tvKeywords = ViewBindings.findChildViewById(rootView, id);
      if (tvKeywords == null) {
        break missingId;
      }

      id = R.id.tv_subject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast also requires the root passed
      // in to be a ConstraintLayout.
      return new ActivityAiTeachingDesignBinding((ConstraintLayout) rootView, btnGenerate,
          clToolbar, etCustomEducation, etCustomSubject, etKeywords, ivBack, llExample, rvEducation,
          rvSubject, tvEducationStage, tvExampleContent, tvExampleTitle, tvKeywords, tvSubject,
          tvTitle);
    }
    // Example: if btn_generate is found but cl_toolbar is not, id still equals R.id.cl_toolbar,
    // and the message ends in ":id/cl_toolbar". Lookups run in alphabetical id order, so only the
    // first missing id in that order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
