/*
 * Exposes the views of the activity_ai_speech layout, whose root is a ConstraintLayout, as sixteen
 * typed fields. These are text inputs for occasion and keywords, a generate button, back and clear
 * icons, a toolbar container, two linear containers and eight further text views. inflate inflates
 * the layout and passes the root to bind, and bind may also be called directly on an existing
 * tree. bind checks each required ID in a fixed order and only then calls the private constructor,
 * so a built instance has no null fields. The first absent view ends in a NullPointerException
 * carrying its resource name.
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

public final class ActivityAiSpeechBinding implements ViewBinding {
  /**
   * Root of the inflated tree. getRoot narrows the ViewBinding return type to ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGenerate;

  /**
   * A ConstraintLayout child found by ID, distinct from the root even though both share the type.
   */
  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final EditText etKeywords;

  @NonNull
  public final EditText etOccasion;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout llKeywordsActions;

  @NonNull
  public final LinearLayout llLanguageOptions;

  @NonNull
  public final TextView tvChinese;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvEnglish;

  @NonNull
  public final TextView tvKeywords;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvOccasion;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWordCount;

  /**
   * Parameter order must match the argument list at the end of bind, since many neighbouring
   * parameters share a type and a swap would still compile.
   */
  private ActivityAiSpeechBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnGenerate, @NonNull ConstraintLayout clToolbar,
      @NonNull EditText etKeywords, @NonNull EditText etOccasion, @NonNull ImageView ivBack,
      @NonNull ImageView ivClear, @NonNull LinearLayout llKeywordsActions,
      @NonNull LinearLayout llLanguageOptions, @NonNull TextView tvChinese,
      @NonNull TextView tvClear, @NonNull TextView tvEnglish, @NonNull TextView tvKeywords,
      @NonNull TextView tvLanguage, @NonNull TextView tvOccasion, @NonNull TextView tvTitle,
      @NonNull TextView tvWordCount) {
    this.rootView = rootView;
    this.btnGenerate = btnGenerate;
    this.clToolbar = clToolbar;
    this.etKeywords = etKeywords;
    this.etOccasion = etOccasion;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.llKeywordsActions = llKeywordsActions;
    this.llLanguageOptions = llLanguageOptions;
    this.tvChinese = tvChinese;
    this.tvClear = tvClear;
    this.tvEnglish = tvEnglish;
    this.tvKeywords = tvKeywords;
    this.tvLanguage = tvLanguage;
    this.tvOccasion = tvOccasion;
    this.tvTitle = tvTitle;
    this.tvWordCount = tvWordCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiSpeechBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and addView below does that when asked.
    // parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ai_speech, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiSpeechBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so when a break leaves this block the code after it can name
    // the view that was absent.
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

      id = R.id.et_occasion;
      EditText etOccasion = ViewBindings.findChildViewById(rootView, id);
      if (etOccasion == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ll_keywords_actions;
      LinearLayout llKeywordsActions = ViewBindings.findChildViewById(rootView, id);
      if (llKeywordsActions == null) {
        break missingId;
      }

      id = R.id.ll_language_options;
      LinearLayout llLanguageOptions = ViewBindings.findChildViewById(rootView, id);
      if (llLanguageOptions == null) {
        break missingId;
      }

      id = R.id.tv_chinese;
      TextView tvChinese = ViewBindings.findChildViewById(rootView, id);
      if (tvChinese == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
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

      id = R.id.tv_occasion;
      TextView tvOccasion = ViewBindings.findChildViewById(rootView, id);
      if (tvOccasion == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last of the sixteen checks; reaching the return below means every required view was found.
      id = R.id.tv_word_count;
      TextView tvWordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWordCount == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ActivityAiSpeechBinding((ConstraintLayout) rootView, btnGenerate, clToolbar,
          etKeywords, etOccasion, ivBack, ivClear, llKeywordsActions, llLanguageOptions, tvChinese,
          tvClear, tvEnglish, tvKeywords, tvLanguage, tvOccasion, tvTitle, tvWordCount);
    }
    // Converts the numeric ID into its package:type/name string for the message, for example the
    // tv_word_count name if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
