/*
 * Binds the activity_login_lly layout, rooted at a FrameLayout, to the same nine fields, types and
 * ID order as ActivityLoginKtBinding; only the inflated layout differs. Either inflate overload
 * creates the views and calls bind, which resolves the IDs one by one. bind builds the binding
 * only when none is missing, and otherwise throws with the name of the first missing ID.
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

public final class ActivityLoginLlyBinding implements ViewBinding {
  /**
   * Exposed through getRoot, typed as FrameLayout, the root of activity_login_lly.
   */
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
   * Takes views already found by bind. Because bind throws on any missing ID, every argument is
   * non-null.
   */
  private ActivityLoginLlyBinding(@NonNull FrameLayout rootView, @NonNull TextView agree,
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
  public static ActivityLoginLlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginLlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is the layout root. Attaching, when asked for,
    // happens in the next step through parent.addView.
    View root = inflater.inflate(R.layout.activity_login_lly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginLlyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break exits with id set to the lookup that failed. If only wx is missing, the first eight
    // lookups succeed and id ends as R.id.wx, the last ID checked.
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
      // findChildViewById searches below rootView and not the root view itself, so each of these
      // IDs must be on a descendant.
      ImageView wx = ViewBindings.findChildViewById(rootView, id);
      if (wx == null) {
        break missingId;
      }

      // Casting after the lookups means a missing ID is reported before a wrong root type, which
      // throws ClassCastException.
      return new ActivityLoginLlyBinding((FrameLayout) rootView, agree, back, checkbox, otherLogin,
          phone, qq, sms, tvWxApp, wx);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
