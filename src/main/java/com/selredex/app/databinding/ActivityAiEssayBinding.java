/*
 * Gives typed access to the views of the activity_ai_essay layout: a ScrollView root holding four
 * EditText inputs, one ImageView and thirteen TextViews. Both inflate overloads end in bind, which
 * finds each view by id under the root. It builds the binding only when every view is present, and
 * otherwise throws a NullPointerException naming the first id it could not find. Every field is
 * final and set once in the private constructor, so one instance always describes one inflated
 * tree; inflating again produces a new instance.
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

public final class ActivityAiEssayBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot(). bind casts it to
   * ScrollView, so the layout's root must be a ScrollView or a subclass of it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared as a TextView, so the view with id btn_generate must be a TextView or subclass in the
   * layout; otherwise the assignment inside bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnGenerate;

  /**
   * These four EditText references come from ids et_custom_edu, et_custom_style, et_essay_title
   * and et_word_count, and are looked up in that order after btn_generate.
   */
  @NonNull
  public final EditText etCustomEdu;

  @NonNull
  public final EditText etCustomStyle;

  @NonNull
  public final EditText etEssayTitle;

  @NonNull
  public final EditText etWordCount;

  @NonNull
  public final ImageView ivBack;

  /**
   * The twelve tv* fields are plain TextViews for ids tv_argumentative through tv_senior. bind
   * requires each of them, so removing any one from the layout makes every bind of that layout
   * throw.
   */
  @NonNull
  public final TextView tvArgumentative;

  @NonNull
  public final TextView tvCollege;

  @NonNull
  public final TextView tvCustomEdu;

  @NonNull
  public final TextView tvCustomStyle;

  @NonNull
  public final TextView tvExpository;

  @NonNull
  public final TextView tvJunior;

  @NonNull
  public final TextView tvNarrative;

  @NonNull
  public final TextView tvNovel;

  @NonNull
  public final TextView tvPractical;

  @NonNull
  public final TextView tvPrimary;

  @NonNull
  public final TextView tvProse;

  @NonNull
  public final TextView tvSenior;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null;
   * the constructor itself checks nothing and only stores the references.
   */
  private ActivityAiEssayBinding(@NonNull ScrollView rootView, @NonNull TextView btnGenerate,
      @NonNull EditText etCustomEdu, @NonNull EditText etCustomStyle,
      @NonNull EditText etEssayTitle, @NonNull EditText etWordCount, @NonNull ImageView ivBack,
      @NonNull TextView tvArgumentative, @NonNull TextView tvCollege, @NonNull TextView tvCustomEdu,
      @NonNull TextView tvCustomStyle, @NonNull TextView tvExpository, @NonNull TextView tvJunior,
      @NonNull TextView tvNarrative, @NonNull TextView tvNovel, @NonNull TextView tvPractical,
      @NonNull TextView tvPrimary, @NonNull TextView tvProse, @NonNull TextView tvSenior) {
    this.rootView = rootView;
    this.btnGenerate = btnGenerate;
    this.etCustomEdu = etCustomEdu;
    this.etCustomStyle = etCustomStyle;
    this.etEssayTitle = etEssayTitle;
    this.etWordCount = etWordCount;
    this.ivBack = ivBack;
    this.tvArgumentative = tvArgumentative;
    this.tvCollege = tvCollege;
    this.tvCustomEdu = tvCustomEdu;
    this.tvCustomStyle = tvCustomStyle;
    this.tvExpository = tvExpository;
    this.tvJunior = tvJunior;
    this.tvNarrative = tvNarrative;
    this.tvNovel = tvNovel;
    this.tvPractical = tvPractical;
    this.tvPrimary = tvPrimary;
    this.tvProse = tvProse;
    this.tvSenior = tvSenior;
  }

  /**
   * Returns the root passed to the constructor; the narrowed ScrollView return type lets callers
   * use scroll methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): there is no parent, so the root gets no layout params
   * from a container and stays detached.
   */
  @NonNull
  public static ActivityAiEssayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it.
   */
  @NonNull
  public static ActivityAiEssayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, which is what bind needs. A non-null parent still supplies layout params for that
    // root.
    View root = inflater.inflate(R.layout.activity_ai_essay, parent, false);
    if (attachToParent) {
      // addView with no index appends the root after any children the parent already has.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, btn_generate first and tv_senior last, so when several views are
   * missing only the earliest is reported. For example, if both iv_back and tv_novel are absent,
   * the message names iv_back.
   */
  @NonNull
  public static ActivityAiEssayBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is reassigned before each lookup, so after a break it holds exactly the id whose lookup
    // returned null.
    missingId: {
      id = R.id.btn_generate;
      TextView btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.et_custom_edu;
      EditText etCustomEdu = ViewBindings.findChildViewById(rootView, id);
      if (etCustomEdu == null) {
        break missingId;
      }

      id = R.id.et_custom_style;
      EditText etCustomStyle = ViewBindings.findChildViewById(rootView, id);
      if (etCustomStyle == null) {
        break missingId;
      }

      id = R.id.et_essay_title;
      EditText etEssayTitle = ViewBindings.findChildViewById(rootView, id);
      if (etEssayTitle == null) {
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

      id = R.id.tv_argumentative;
      TextView tvArgumentative = ViewBindings.findChildViewById(rootView, id);
      if (tvArgumentative == null) {
        break missingId;
      }

      id = R.id.tv_college;
      TextView tvCollege = ViewBindings.findChildViewById(rootView, id);
      if (tvCollege == null) {
        break missingId;
      }

      id = R.id.tv_custom_edu;
      TextView tvCustomEdu = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomEdu == null) {
        break missingId;
      }

      id = R.id.tv_custom_style;
      TextView tvCustomStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomStyle == null) {
        break missingId;
      }

      id = R.id.tv_expository;
      TextView tvExpository = ViewBindings.findChildViewById(rootView, id);
      if (tvExpository == null) {
        break missingId;
      }

      id = R.id.tv_junior;
      TextView tvJunior = ViewBindings.findChildViewById(rootView, id);
      if (tvJunior == null) {
        break missingId;
      }

      id = R.id.tv_narrative;
      TextView tvNarrative = ViewBindings.findChildViewById(rootView, id);
      if (tvNarrative == null) {
        break missingId;
      }

      id = R.id.tv_novel;
      TextView tvNovel = ViewBindings.findChildViewById(rootView, id);
      if (tvNovel == null) {
        break missingId;
      }

      id = R.id.tv_practical;
      TextView tvPractical = ViewBindings.findChildViewById(rootView, id);
      if (tvPractical == null) {
        break missingId;
      }

      id = R.id.tv_primary;
      TextView tvPrimary = ViewBindings.findChildViewById(rootView, id);
      if (tvPrimary == null) {
        break missingId;
      }

      id = R.id.tv_prose;
      TextView tvProse = ViewBindings.findChildViewById(rootView, id);
      if (tvProse == null) {
        break missingId;
      }

      id = R.id.tv_senior;
      TextView tvSenior = ViewBindings.findChildViewById(rootView, id);
      if (tvSenior == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups return a view. The ScrollView cast is not checked
      // before this point, so a root of another type throws ClassCastException here instead of the
      // NullPointerException below.
      return new ActivityAiEssayBinding((ScrollView) rootView, btnGenerate, etCustomEdu,
          etCustomStyle, etEssayTitle, etWordCount, ivBack, tvArgumentative, tvCollege, tvCustomEdu,
          tvCustomStyle, tvExpository, tvJunior, tvNarrative, tvNovel, tvPractical, tvPrimary,
          tvProse, tvSenior);
    }
    // Turns the numeric id into a readable name for the message, e.g. com.selredex.app:id/tv_senior
    // when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate and bind need no try/catch, and the
    // failure carries the resource name in its message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
