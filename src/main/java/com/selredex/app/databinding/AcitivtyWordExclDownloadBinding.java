/*
 * Binds the acitivty_word_excl_download layout to seven required child views under a
 * NestedScrollView root. Each inflate overload inflates without attaching, adds the view to the
 * parent when asked, and passes the root to bind. bind finds each child by ID in a fixed order and
 * either builds the holder or throws a NullPointerException that names the first missing ID.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;
import com.selredex.common.view.RoundCornerImageView;

/**
 * Unlike AcitivtyCurrentDownloadBinding, this holds only one ad frame and no list, tip cards or
 * question texts, so code written against that class cannot reach those fields through this one.
 */
public final class AcitivtyWordExclDownloadBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RoundCornerImageView ivVideo;

  @NonNull
  public final FrameLayout mFrameLayoutAdGdt;

  @NonNull
  public final LinearLayout rlRoot;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after confirming that all seven views exist.
   */
  private AcitivtyWordExclDownloadBinding(@NonNull NestedScrollView rootView,
      @NonNull ProgressBar downloadProgress, @NonNull ImageView ivBack,
      @NonNull RoundCornerImageView ivVideo, @NonNull FrameLayout mFrameLayoutAdGdt,
      @NonNull LinearLayout rlRoot, @NonNull TextView tvShare, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
    this.ivBack = ivBack;
    this.ivVideo = ivVideo;
    this.mFrameLayoutAdGdt = mFrameLayoutAdGdt;
    this.rlRoot = rlRoot;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AcitivtyWordExclDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent; the root stays detached and has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcitivtyWordExclDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately below so bind gets the layout's own root; passing true to
    // inflate would return the parent instead.
    View root = inflater.inflate(R.layout.acitivty_word_excl_download, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcitivtyWordExclDownloadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A miss breaks out with id set to the missing ID; reaching the end of the block returns the
    // binding, so the lines after it form the failure path only.
    missingId: {
      id = R.id.download_progress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_video;
      RoundCornerImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.mFrameLayout_ad_gdt;
      FrameLayout mFrameLayoutAdGdt = ViewBindings.findChildViewById(rootView, id);
      if (mFrameLayoutAdGdt == null) {
        break missingId;
      }

      id = R.id.rl_root;
      LinearLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a NestedScrollView.
      return new AcitivtyWordExclDownloadBinding((NestedScrollView) rootView, downloadProgress,
          ivBack, ivVideo, mFrameLayoutAdGdt, rlRoot, tvShare, tvTitle);
    }
    // The exception message carries the resource name, not the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
