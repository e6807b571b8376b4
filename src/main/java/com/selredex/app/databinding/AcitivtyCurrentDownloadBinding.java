/*
 * Binds the acitivty_current_download layout to typed references for its required child views
 * under a NestedScrollView root. Both inflate overloads inflate the layout without attaching, add
 * it to the parent only when asked, and hand the root to bind. bind looks up each child by ID in a
 * fixed order and builds the holder through the private constructor. If any child is absent, bind
 * stops at the first missing ID and throws a NullPointerException naming that resource, so no
 * instance ever has a null field.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;
import com.selredex.common.view.RoundCornerImageView;

/**
 * Every field is final and set once in the constructor, so a binding is a fixed snapshot of one
 * inflated view tree; inflating again yields a new instance with new views.
 */
public final class AcitivtyCurrentDownloadBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cvTip;

  @NonNull
  public final CardView cvTip2;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RoundCornerImageView ivVideo;

  /**
   * Both ad frames, mFrameLayoutAdCsj and mFrameLayoutAdGdt, are required here, while
   * AcitivtyWordExclDownloadBinding holds only the Gdt frame.
   */
  @NonNull
  public final FrameLayout mFrameLayoutAdCsj;

  @NonNull
  public final FrameLayout mFrameLayoutAdGdt;

  @NonNull
  public final RecyclerView mRecyclerViewDownload;

  @NonNull
  public final LinearLayout rlRoot;

  @NonNull
  public final RelativeLayout rlWenTi;

  @NonNull
  public final TextView tvAd;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvQuestion1;

  @NonNull
  public final TextView tvQuestion2;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every argument
   * for null.
   */
  private AcitivtyCurrentDownloadBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView cvTip, @NonNull CardView cvTip2, @NonNull ProgressBar downloadProgress,
      @NonNull ImageView ivBack, @NonNull RoundCornerImageView ivVideo,
      @NonNull FrameLayout mFrameLayoutAdCsj, @NonNull FrameLayout mFrameLayoutAdGdt,
      @NonNull RecyclerView mRecyclerViewDownload, @NonNull LinearLayout rlRoot,
      @NonNull RelativeLayout rlWenTi, @NonNull TextView tvAd, @NonNull TextView tvHistory,
      @NonNull TextView tvOpen, @NonNull TextView tvQuestion1, @NonNull TextView tvQuestion2,
      @NonNull TextView tvShare, @NonNull TextView tvStart, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvTip = cvTip;
    this.cvTip2 = cvTip2;
    this.downloadProgress = downloadProgress;
    this.ivBack = ivBack;
    this.ivVideo = ivVideo;
    this.mFrameLayoutAdCsj = mFrameLayoutAdCsj;
    this.mFrameLayoutAdGdt = mFrameLayoutAdGdt;
    this.mRecyclerViewDownload = mRecyclerViewDownload;
    this.rlRoot = rlRoot;
    this.rlWenTi = rlWenTi;
    this.tvAd = tvAd;
    this.tvHistory = tvHistory;
    this.tvOpen = tvOpen;
    this.tvQuestion1 = tvQuestion1;
    this.tvQuestion2 = tvQuestion2;
    this.tvShare = tvShare;
    this.tvStart = tvStart;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AcitivtyCurrentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout parameters from a container; use
    // the three-argument form when those matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcitivtyCurrentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, even when attachToParent is true; the parent only supplies
    // layout parameters. Attaching happens on the next line so that bind receives the layout's own
    // root, because inflating with attach set to true would return the parent instead.
    View root = inflater.inflate(R.layout.acitivty_current_download, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; a null parent throws
      // NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcitivtyCurrentDownloadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A lookup that finds nothing breaks out of this labeled block with id still holding the
    // failed ID. The block's only other exit is the return at its end, so the code after it runs
    // only on failure.
    missingId: {
      // Lookups stop at the first miss: if cv_tip2 and tv_title were both absent, the error would
      // name cv_tip2 only.
      id = R.id.cv_tip;
      CardView cvTip = ViewBindings.findChildViewById(rootView, id);
      if (cvTip == null) {
        break missingId;
      }

      id = R.id.cv_tip2;
      CardView cvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (cvTip2 == null) {
        break missingId;
      }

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
      // The expected class comes from the local variable's type, so a view with this ID but of
      // another class fails with ClassCastException rather than the missing-ID error.
      RoundCornerImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.mFrameLayout_ad_csj;
      FrameLayout mFrameLayoutAdCsj = ViewBindings.findChildViewById(rootView, id);
      if (mFrameLayoutAdCsj == null) {
        break missingId;
      }

      id = R.id.mFrameLayout_ad_gdt;
      FrameLayout mFrameLayoutAdGdt = ViewBindings.findChildViewById(rootView, id);
      if (mFrameLayoutAdGdt == null) {
        break missingId;
      }

      id = R.id.mRecyclerView_download;
      RecyclerView mRecyclerViewDownload = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerViewDownload == null) {
        break missingId;
      }

      id = R.id.rl_root;
      LinearLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.rl_wen_ti;
      RelativeLayout rlWenTi = ViewBindings.findChildViewById(rootView, id);
      if (rlWenTi == null) {
        break missingId;
      }

      id = R.id.tv_ad;
      TextView tvAd = ViewBindings.findChildViewById(rootView, id);
      if (tvAd == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_question_1;
      TextView tvQuestion1 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion1 == null) {
        break missingId;
      }

      id = R.id.tv_question_2;
      TextView tvQuestion2 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion2 == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root itself to be a NestedScrollView; any other root type
      // throws ClassCastException here, even after every child was found.
      return new AcitivtyCurrentDownloadBinding((NestedScrollView) rootView, cvTip, cvTip2,
          downloadProgress, ivBack, ivVideo, mFrameLayoutAdCsj, mFrameLayoutAdGdt,
          mRecyclerViewDownload, rlRoot, rlWenTi, tvAd, tvHistory, tvOpen, tvQuestion1, tvQuestion2,
          tvShare, tvStart, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable; it throws instead if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
