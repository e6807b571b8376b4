/*
 * Gives typed access to the activity_ppt_generation_detail layout: a LinearLayout root with a
 * title and a description TextView, an EditText, a Button, a TextView named as a button, a
 * ProgressBar and a back ImageView. Either inflate overload builds the tree and passes it to bind.
 * bind finds the seven views one after another and builds the holder only when all of them exist,
 * so no field is ever null. The holder keeps no other state, and getRoot gives back the
 * LinearLayout the tree was built on.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ActivityPptGenerationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView rather than Button, so the view with id btn_example must be a TextView or
   * a subclass; the assignment in bind throws ClassCastException otherwise.
   */
  @NonNull
  public final TextView btnExample;

  @NonNull
  public final Button btnGenerate;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private ActivityPptGenerationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnExample, @NonNull Button btnGenerate, @NonNull EditText etInput,
      @NonNull ImageView ivBack, @NonNull ProgressBar progressBar,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnExample = btnExample;
    this.btnGenerate = btnGenerate;
    this.etInput = etInput;
    this.ivBack = ivBack;
    this.progressBar = progressBar;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPptGenerationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container. The root's own layout params are then not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPptGenerationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. Attaching happens only in the branch below, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_ppt_generation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPptGenerationDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks btn_example first and tv_title last. For example, if et_input and tv_title are both
    // absent, the loop breaks at et_input, and only that name appears in the exception.
    missingId: {
      id = R.id.btn_example;
      TextView btnExample = ViewBindings.findChildViewById(rootView, id);
      if (btnExample == null) {
        break missingId;
      }

      id = R.id.btn_generate;
      Button btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.et_input;
      // Typed as EditText, so a plain TextView under et_input would fail this assignment with
      // ClassCastException instead of returning null.
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root must be a LinearLayout for the cast
      // to pass.
      return new ActivityPptGenerationDetailBinding((LinearLayout) rootView, btnExample,
          btnGenerate, etInput, ivBack, progressBar, tvDescription, tvTitle);
    }
    // id holds whichever lookup failed last, so the resource name points at that single view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
