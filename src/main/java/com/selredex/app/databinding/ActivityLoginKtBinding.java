/*
 * Maps the activity_login_kt layout, whose root is a FrameLayout, to nine public fields: five
 * ImageViews and four TextViews. inflate builds the tree and delegates to bind. bind checks the
 * nine IDs in the order agree, back, checkbox, other_login, phone, qq, sms, tv_wx_app, wx, and
 * constructs the binding only when every one is found. The first absent ID aborts bind with an
 * exception naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ActivityLoginKtBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final TextView otherLogin;

  @NonNull
  public final TextView phone;

  @NonNull
  public final ImageView qq;

  @NonNull
  public final ImageView sms;

  @NonNull
  public final TextView tvWxApp;

  @NonNull
  public final ImageView wx;

  /**
   * Called only from bind once all nine views are known to be non-null. The fields are final and
   * never reassigned.
   */
  private ActivityLoginKtBinding(@NonNull FrameLayout rootView, @NonNull TextView agree,
      @NonNull ImageView back, @NonNull ImageView checkbox, @NonNull TextView otherLogin,
      @NonNull TextView phone, @NonNull ImageView qq, @NonNull ImageView sms,
      @NonNull TextView tvWxApp, @NonNull ImageView wx) {
    this.rootView = rootView;
    this.agree = agree;
    this.back = back;
    this.checkbox = checkbox;
    this.otherLogin = otherLogin;
    this.phone = phone;
    this.qq = qq;
    this.sms = sms;
    this.tvWxApp = tvWxApp;
    this.wx = wx;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginKtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginKtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, provides layout params only. With attachToRoot false, the result is the
    // layout root itself.
    View root = inflater.inflate(R.layout.activity_login_kt, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginKtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every search, so after a break it holds the ID that was not found.
    // If checkbox is absent, id equals R.id.checkbox and the six later IDs are never searched.
    missingId: {
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.other_login;
      TextView otherLogin = ViewBindings.findChildViewById(rootView, id);
      if (otherLogin == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.qq;
      ImageView qq = ViewBindings.findChildViewById(rootView, id);
      if (qq == null) {
        break missingId;
      }

      id = R.id.sms;
      ImageView sms = ViewBindings.findChildViewById(rootView, id);
      if (sms == null) {
        break missingId;
      }

      id = R.id.tv_wx_app;
      TextView tvWxApp = ViewBindings.findChildViewById(rootView, id);
      if (tvWxApp == null) {
        break missingId;
      }

      id = R.id.wx;
      ImageView wx = ViewBindings.findChildViewById(rootView, id);
      if (wx == null) {
        break missingId;
      }

      // The FrameLayout cast follows all nine lookups, and a root of another type throws
      // ClassCastException here.
      return new ActivityLoginKtBinding((FrameLayout) rootView, agree, back, checkbox, otherLogin,
          phone, qq, sms, tvWxApp, wx);
    }
    // Resolves the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
