/*
 * Wraps the activity_ai_thesis_defense layout in an object that exposes sixteen required child
 * views, plus a ConstraintLayout root, as final fields. Both inflate overloads create the view
 * tree and hand it to bind, and bind can also be called on a tree inflated elsewhere. bind
 * resolves the ids one by one and constructs the binding only after all of them are found.
 * Otherwise it throws a NullPointerException that names the first absent id. Instances carry no
 * state beyond these view references.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ActivityAiThesisDefenseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGenerate;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final EditText etKeywords;

  @NonNull
  public final EditText etMajor;

  @NonNull
  public final EditText etThesisTitle;

  @NonNull
  public final EditText etWordCount;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed LinearLayout: the view with id ll_language_options must be a LinearLayout or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final LinearLayout llLanguageOptions;

  @NonNull
  public final TextView tvChinese;

  @NonNull
  public final TextView tvEnglish;

  @NonNull
  public final TextView tvKeywords;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvMajor;

  @NonNull
  public final TextView tvThesisTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWordCountTitle;

  private ActivityAiThesisDefenseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnGenerate, @NonNull ConstraintLayout clToolbar,
      @NonNull EditText etKeywords, @NonNull EditText etMajor, @NonNull EditText etThesisTitle,
      @NonNull EditText etWordCount, @NonNull ImageView ivBack,
      @NonNull LinearLayout llLanguageOptions, @NonNull TextView tvChinese,
      @NonNull TextView tvEnglish, @NonNull TextView tvKeywords, @NonNull TextView tvLanguage,
      @NonNull TextView tvMajor, @NonNull TextView tvThesisTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvWordCountTitle) {
    this.rootView = rootView;
    this.btnGenerate = btnGenerate;
    this.clToolbar = clToolbar;
    this.etKeywords = etKeywords;
    this.etMajor = etMajor;
    this.etThesisTitle = etThesisTitle;
    this.etWordCount = etWordCount;
    this.ivBack = ivBack;
    this.llLanguageOptions = llLanguageOptions;
    this.tvChinese = tvChinese;
    this.tvEnglish = tvEnglish;
    this.tvKeywords = tvKeywords;
    this.tvLanguage = tvLanguage;
    this.tvMajor = tvMajor;
    this.tvThesisTitle = tvThesisTitle;
    this.tvTitle = tvTitle;
    this.tvWordCountTitle = tvWordCountTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind passed to the constructor, typed as ConstraintLayout rather
    // than the interface's View.
    return rootView;
  }

  @NonNull
  public static ActivityAiThesisDefenseBinding inflate(@NonNull LayoutInflater inflater) {
    // The new root is not attached anywhere and gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiThesisDefenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so LayoutParams can be generated; any attachment happens through
    // addView below, never inside inflate.
    View root = inflater.inflate(R.layout.activity_ai_thesis_defense, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because addView is called on
      // it directly.
      parent.addView(root);
    }
    // bind receives the inflated layout root, not parent, so lookups start from the new tree even
    // after it has been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAiThesisDefenseBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can still read the last id
    // tried.
    int id;
    missingId: {
      id = R.id.btn_generate;
      TextView btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.cl_toolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.et_keywords;
      EditText etKeywords = ViewBindings.findChildViewById(rootView, id);
      if (etKeywords == null) {
        break missingId;
      }

      id = R.id.et_major;
      EditText etMajor = ViewBindings.findChildViewById(rootView, id);
      if (etMajor == null) {
        break missingId;
      }

      id = R.id.et_thesis_title;
      EditText etThesisTitle = ViewBindings.findChildViewById(rootView, id);
      if (etThesisTitle == null) {
        break missingId;
      }

      id = R.id.et_word_count;
      EditText etWordCount = ViewBindings.findChildViewById(rootView, id);
      if (etWordCount == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_language_options;
      // A view with this id that is not a LinearLayout throws ClassCastException here rather than
      // taking the break.
      LinearLayout llLanguageOptions = ViewBindings.findChildViewById(rootView, id);
      if (llLanguageOptions == null) {
        break missingId;
      }

      id = R.id.tv_chinese;
      TextView tvChinese = ViewBindings.findChildViewById(rootView, id);
      if (tvChinese == null) {
        break missingId;
      }

      id = R.id.tv_english;
      TextView tvEnglish = ViewBindings.findChildViewById(rootView, id);
      if (tvEnglish == null) {
        break missingId;
      }

      id = R.id.tv_keywords;
      TextView tvKeywords = ViewBindings.findChildViewById(rootView, id);
      if (tvKeywords == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_major;
      TextView tvMajor = ViewBindings.findChildViewById(rootView, id);
      if (tvMajor == null) {
        break missingId;
      }

      id = R.id.tv_thesis_title;
      TextView tvThesisTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThesisTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_word_count_title;
      TextView tvWordCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWordCountTitle == null) {
        break missingId;
      }

      // Only reached when all sixteen lookups succeeded; the root cast still throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityAiThesisDefenseBinding((ConstraintLayout) rootView, btnGenerate,
          clToolbar, etKeywords, etMajor, etThesisTitle, etWordCount, ivBack, llLanguageOptions,
          tvChinese, tvEnglish, tvKeywords, tvLanguage, tvMajor, tvThesisTitle, tvTitle,
          tvWordCountTitle);
    }
    // getResourceName turns the numeric id into "package:id/name" form. For example, if every view
    // before tv_major is present but tv_major is absent, the message ends in ":id/tv_major".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
