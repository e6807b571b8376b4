/*
 * Binds the activity_splash layout to five typed view fields under a ConstraintLayout root: an
 * ImageView, two FrameLayouts, a QMUIEmptyView and a TextView. The inflate overloads build the
 * view tree and pass its root to bind. bind looks the five views up in field order and stops at
 * the first one absent, throwing with its resource name. When all five are found, it casts the
 * root and builds the binding through the private constructor.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it as a ConstraintLayout rather than a
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final FrameLayout mFrameLayout;

  @NonNull
  public final QMUIEmptyView mQMUIEmptyView;

  @NonNull
  public final FrameLayout splashAdContainer;

  @NonNull
  public final TextView tvVersionName;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLogo,
      @NonNull FrameLayout mFrameLayout, @NonNull QMUIEmptyView mQMUIEmptyView,
      @NonNull FrameLayout splashAdContainer, @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.mFrameLayout = mFrameLayout;
    this.mQMUIEmptyView = mQMUIEmptyView;
    this.splashAdContainer = splashAdContainer;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no container layout params until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself, while parent, if
    // present, still supplies that root's layout params.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes addView throw NullPointerException before any
      // lookup happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The ids here mix camelCase (ivLogo, mFrameLayout) and snake_case (splash_ad_container). Each
    // must match the layout's id exactly, since a lookup that finds nothing breaks out to the
    // throw.
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.mFrameLayout;
      FrameLayout mFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (mFrameLayout == null) {
        break missingId;
      }

      id = R.id.mQMUIEmptyView;
      QMUIEmptyView mQMUIEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (mQMUIEmptyView == null) {
        break missingId;
      }

      id = R.id.splash_ad_container;
      FrameLayout splashAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashAdContainer == null) {
        break missingId;
      }

      id = R.id.tvVersionName;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other type throws
      // ClassCastException after all lookups succeed.
      return new ActivitySplashBinding((ConstraintLayout) rootView, ivLogo, mFrameLayout,
          mQMUIEmptyView, splashAdContainer, tvVersionName);
    }
    // Turns the failed int id into its package:type/entry resource name, so the message says which
    // of the five views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
