/*
 * Binds the views of the activity_h5_native layout so callers get typed references instead of
 * repeated lookups. Both inflate methods build the layout and hand its root to bind. bind looks up
 * six required child views by id in a fixed order and stops at the first one that is absent,
 * reporting that view's resource name in a NullPointerException. On success every public field
 * holds a non-null view, and all fields are final and set once by the private constructor.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.jingbin.progress.WebProgress;

import com.selredex.app.R;

/**
 * Holds the views of activity_h5_native: the title bar with its share buttons, the progress bar and the page.
 */
public final class ActivityH5NativeBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the layout root into it, so the
   * layout's outermost element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final WebProgress mWebProgress;

  @NonNull
  public final WebView mWebView;

  @NonNull
  public final TextView tvBaidu;

  @NonNull
  public final TextView tvShare;

  private ActivityH5NativeBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull ImageView ivShare, @NonNull WebProgress mWebProgress, @NonNull WebView mWebView, @NonNull TextView tvBaidu, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.back = back;
    this.ivShare = ivShare;
    this.mWebProgress = mWebProgress;
    this.mWebView = mWebView;
    this.tvBaidu = tvBaidu;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityH5NativeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityH5NativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater create layout params suited to
    // parent without adding the view. The view is added below only on request, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_h5_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityH5NativeBinding bind(@NonNull View rootView) {
    // id always holds the id last tried, so when a lookup fails and the labeled block is left, the
    // code after it names exactly the missing view. For example, if back is found but iv_share is
    // not, the message names iv_share and no later ids are checked.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.mWebProgress;
      WebProgress mWebProgress = ViewBindings.findChildViewById(rootView, id);
      if (mWebProgress == null) {
        break missingId;
      }

      id = R.id.mWebView;
      WebView mWebView = ViewBindings.findChildViewById(rootView, id);
      if (mWebView == null) {
        break missingId;
      }

      id = R.id.tv_baidu;
      TextView tvBaidu = ViewBindings.findChildViewById(rootView, id);
      if (tvBaidu == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      return new ActivityH5NativeBinding((LinearLayout) rootView, back, ivShare, mWebProgress, mWebView, tvBaidu, tvShare);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
