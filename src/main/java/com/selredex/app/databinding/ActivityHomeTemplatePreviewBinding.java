/*
 * Holds the seven required child views of activity_home_template_preview as final fields under a
 * LinearLayout root. A caller gets an instance either from inflate, which creates the tree and
 * delegates to bind, or from bind on a tree that already exists. bind checks all seven ids in
 * order and throws on the first one that is absent.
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

public final class ActivityHomeTemplatePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etTopic;

  @NonNull
  public final ImageView ivBack;

  /**
   * The binding only finds this container and adds no children to it, so anything it shows comes
   * from the layout itself or from other code.
   */
  @NonNull
  public final LinearLayout llPreviewContainer;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvEmptyPreview;

  @NonNull
  public final TextView tvGenerate;

  @NonNull
  public final TextView tvPaste;

  private ActivityHomeTemplatePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etTopic, @NonNull ImageView ivBack,
      @NonNull LinearLayout llPreviewContainer, @NonNull TextView tvCount,
      @NonNull TextView tvEmptyPreview, @NonNull TextView tvGenerate, @NonNull TextView tvPaste) {
    this.rootView = rootView;
    this.etTopic = etTopic;
    this.ivBack = ivBack;
    this.llPreviewContainer = llPreviewContainer;
    this.tvCount = tvCount;
    this.tvEmptyPreview = tvEmptyPreview;
    this.tvGenerate = tvGenerate;
    this.tvPaste = tvPaste;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent LayoutParams and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies LayoutParams here. If attachToParent is true, parent has to
    // be non-null because addView is called on it without a check.
    View root = inflater.inflate(R.layout.activity_home_template_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeTemplatePreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so after a break it names the view that was not found. A
    // full set of views returns from inside the block.
    missingId: {
      // et_topic is looked up first, so it is the one reported whenever it is missing, whatever
      // else is also absent.
      id = R.id.et_topic;
      EditText etTopic = ViewBindings.findChildViewById(rootView, id);
      if (etTopic == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_preview_container;
      LinearLayout llPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPreviewContainer == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_empty_preview;
      TextView tvEmptyPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyPreview == null) {
        break missingId;
      }

      id = R.id.tv_generate;
      TextView tvGenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerate == null) {
        break missingId;
      }

      id = R.id.tv_paste;
      TextView tvPaste = ViewBindings.findChildViewById(rootView, id);
      if (tvPaste == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout. Any other root class throws
      // ClassCastException here, after all seven lookups have succeeded.
      return new ActivityHomeTemplatePreviewBinding((LinearLayout) rootView, etTopic, ivBack,
          llPreviewContainer, tvCount, tvEmptyPreview, tvGenerate, tvPaste);
    }
    // Converts the failed id into its package:id/entry name for the message. For example, a
    // missing tv_paste ends the search at the last check and is reported under that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
