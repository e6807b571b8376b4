/*
 * Binds the activity_ppt_generation_result layout to an object exposing its LinearLayout root and
 * eleven required children: four Buttons, two ImageViews and five TextViews. A caller either
 * inflates through one of the two inflate overloads, which both end in bind, or calls bind on a
 * ready tree. bind checks the children one at a time and returns a holder only if every one is
 * present. Otherwise it throws a NullPointerException carrying the first missing view's resource
 * name. Instances are immutable, and getRoot returns the LinearLayout the children were found
 * under.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ActivityPptGenerationResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final Button btnPreview;

  @NonNull
  public final Button btnRegenerate;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final ImageView ivBack;

  /**
   * A plain ImageView here, so any ImageView subclass under iv_ppt_preview in this layout passes
   * the assignment in bind.
   */
  @NonNull
  public final ImageView ivPptPreview;

  @NonNull
  public final TextView tvInputContent;

  @NonNull
  public final TextView tvModeTitle;

  @NonNull
  public final TextView tvPptPages;

  @NonNull
  public final TextView tvPptTime;

  @NonNull
  public final TextView tvPptTitle;

  /**
   * Private and only called from bind after all eleven lookups succeed, which is why every
   * parameter can be marked NonNull.
   */
  private ActivityPptGenerationResultBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDownload, @NonNull Button btnPreview, @NonNull Button btnRegenerate,
      @NonNull Button btnShare, @NonNull ImageView ivBack, @NonNull ImageView ivPptPreview,
      @NonNull TextView tvInputContent, @NonNull TextView tvModeTitle,
      @NonNull TextView tvPptPages, @NonNull TextView tvPptTime, @NonNull TextView tvPptTitle) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnPreview = btnPreview;
    this.btnRegenerate = btnRegenerate;
    this.btnShare = btnShare;
    this.ivBack = ivBack;
    this.ivPptPreview = ivPptPreview;
    this.tvInputContent = tvInputContent;
    this.tvModeTitle = tvModeTitle;
    this.tvPptPages = tvPptPages;
    this.tvPptTime = tvPptTime;
    this.tvPptTitle = tvPptTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPptGenerationResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPptGenerationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false. The optional attach below then needs a non-null parent, or
    // parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_ppt_generation_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPptGenerationResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order is btn_download, btn_preview, btn_regenerate, btn_share, iv_back, iv_ppt_preview, then
    // the five TextViews. If btn_share and tv_ppt_time are both absent, the break happens at
    // btn_share and only that name is reported.
    missingId: {
      id = R.id.btn_download;
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_preview;
      Button btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.btn_regenerate;
      Button btnRegenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnRegenerate == null) {
        break missingId;
      }

      id = R.id.btn_share;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // R.id.iv_back is one app-wide constant also used by the other screens' layouts. Because the
      // search is limited to rootView's descendants, it can only match this tree's back button.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_ppt_preview;
      ImageView ivPptPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPptPreview == null) {
        break missingId;
      }

      id = R.id.tv_input_content;
      TextView tvInputContent = ViewBindings.findChildViewById(rootView, id);
      if (tvInputContent == null) {
        break missingId;
      }

      id = R.id.tv_mode_title;
      TextView tvModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModeTitle == null) {
        break missingId;
      }

      id = R.id.tv_ppt_pages;
      TextView tvPptPages = ViewBindings.findChildViewById(rootView, id);
      if (tvPptPages == null) {
        break missingId;
      }

      id = R.id.tv_ppt_time;
      TextView tvPptTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPptTime == null) {
        break missingId;
      }

      id = R.id.tv_ppt_title;
      TextView tvPptTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPptTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. A different root type fails here
      // even though every child was found.
      return new ActivityPptGenerationResultBinding((LinearLayout) rootView, btnDownload,
          btnPreview, btnRegenerate, btnShare, ivBack, ivPptPreview, tvInputContent, tvModeTitle,
          tvPptPages, tvPptTime, tvPptTitle);
    }
    // id still holds the lookup that returned null, so getResourceName resolves that view's full
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
