/*
 * Binds the activity_ppt_preview layout: a LinearLayout root holding three Buttons, a back
 * ImageView, a title TextView and a WebView. inflate creates the tree and passes it to bind. bind
 * finds the six views in order and builds the holder with them, or throws a NullPointerException
 * for the first one it cannot find. The holder only stores references, and getRoot returns the
 * LinearLayout for display.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ActivityPptPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final Button btnFullscreen;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvPptTitle;

  /**
   * Typed WebView, so the view under web_view must be a WebView or a subclass for the assignment
   * in bind to pass.
   */
  @NonNull
  public final WebView webView;

  /**
   * Every instance comes through bind, so all six views are known to exist in the same tree.
   */
  private ActivityPptPreviewBinding(@NonNull LinearLayout rootView, @NonNull Button btnDownload,
      @NonNull Button btnFullscreen, @NonNull Button btnShare, @NonNull ImageView ivBack,
      @NonNull TextView tvPptTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnFullscreen = btnFullscreen;
    this.btnShare = btnShare;
    this.ivBack = ivBack;
    this.tvPptTitle = tvPptTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPptPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPptPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in the following branch, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ppt_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPptPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Stops at the first absent view. If web_view is the only one missing, the five lookups before
    // it succeed and the exception names web_view.
    missingId: {
      id = R.id.btn_download;
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_fullscreen;
      Button btnFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.id.btn_share;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_ppt_title;
      TextView tvPptTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPptTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityPptPreviewBinding((LinearLayout) rootView, btnDownload, btnFullscreen,
          btnShare, ivBack, tvPptTitle, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
