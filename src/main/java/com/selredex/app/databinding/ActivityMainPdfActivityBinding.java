/*
 * Gives typed, named access to the views of the activity_main_pdf_activity layout, so callers
 * never look them up by ID themselves. The inflate methods build the view tree from that layout
 * and pass its root to bind, and bind can also be called on a tree that already exists. bind
 * searches below the root for seven required children and builds the holder only when all of them
 * are found; otherwise it throws, naming the first missing ID.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

/**
 * Instances are made only by bind, so every public field is non-null and belongs to the one tree
 * that getRoot returns.
 */
public final class ActivityMainPdfActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioGroup bottomNavigation;

  @NonNull
  public final ImageView fgx;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final RadioButton rdHome;

  @NonNull
  public final RadioButton rdMy;

  @NonNull
  public final RadioButton rdVideo;

  @NonNull
  public final View viewMengban;

  private ActivityMainPdfActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioGroup bottomNavigation, @NonNull ImageView fgx,
      @NonNull FrameLayout mainContainer, @NonNull RadioButton rdHome, @NonNull RadioButton rdMy,
      @NonNull RadioButton rdVideo, @NonNull View viewMengban) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.fgx = fgx;
    this.mainContainer = mainContainer;
    this.rdHome = rdHome;
    this.rdMy = rdMy;
    this.rdVideo = rdVideo;
    this.viewMengban = viewMengban;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainPdfActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached; the
    // caller must place it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainPdfActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because with true the inflater would return the parent
    // instead of the layout root and bind would search the wrong view; the parent is still used to
    // build the root's layout params.
    View root = inflater.inflate(R.layout.activity_main_pdf_activity, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainPdfActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      RadioGroup bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.fgx;
      ImageView fgx = ViewBindings.findChildViewById(rootView, id);
      if (fgx == null) {
        break missingId;
      }

      id = R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.rd_home;
      RadioButton rdHome = ViewBindings.findChildViewById(rootView, id);
      if (rdHome == null) {
        break missingId;
      }

      id = R.id.rd_my;
      RadioButton rdMy = ViewBindings.findChildViewById(rootView, id);
      if (rdMy == null) {
        break missingId;
      }

      id = R.id.rd_video;
      RadioButton rdVideo = ViewBindings.findChildViewById(rootView, id);
      if (rdVideo == null) {
        break missingId;
      }

      id = R.id.view_mengban;
      View viewMengban = ViewBindings.findChildViewById(rootView, id);
      if (viewMengban == null) {
        break missingId;
      }

      // The cast demands a RelativeLayout root; a tree with another root type fails here with
      // ClassCastException even after every child was found.
      return new ActivityMainPdfActivityBinding((RelativeLayout) rootView, bottomNavigation, fgx,
          mainContainer, rdHome, rdMy, rdVideo, viewMengban);
    }
    // id still holds the last ID tried, which is the first missing one in lookup order: if
    // bottom_navigation is found but fgx is not, id is R.id.fgx and its full resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
