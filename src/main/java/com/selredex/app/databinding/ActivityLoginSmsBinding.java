/*
 * Gives typed access to the five views of the activity_login_sms layout, rooted at a FrameLayout:
 * a back ImageView, two CustomClearEditText fields and two TextViews. inflate creates the tree and
 * calls bind. bind looks up the IDs back, edtPhone, edtSms, sms and sms_login in that order and
 * constructs the binding only if all five exist.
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
import com.selredex.common.view.CustomClearEditText;

public final class ActivityLoginSmsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Typed as com.selredex.common.view.CustomClearEditText. A view of another type at this ID would
   * fail with ClassCastException when bind assigns it.
   */
  @NonNull
  public final CustomClearEditText edtPhone;

  @NonNull
  public final CustomClearEditText edtSms;

  @NonNull
  public final TextView sms;

  @NonNull
  public final TextView smsLogin;

  private ActivityLoginSmsBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull CustomClearEditText edtPhone, @NonNull CustomClearEditText edtSms,
      @NonNull TextView sms, @NonNull TextView smsLogin) {
    this.rootView = rootView;
    this.back = back;
    this.edtPhone = edtPhone;
    this.edtSms = edtSms;
    this.sms = sms;
    this.smsLogin = smsLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the layout root is returned. A non-null parent is needed only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginSmsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If edtSms is missing, the block breaks with id equal to R.id.edtSms after back and edtPhone
    // were found, and sms and sms_login are not searched.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.edtPhone;
      CustomClearEditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.edtSms;
      CustomClearEditText edtSms = ViewBindings.findChildViewById(rootView, id);
      if (edtSms == null) {
        break missingId;
      }

      id = R.id.sms;
      TextView sms = ViewBindings.findChildViewById(rootView, id);
      if (sms == null) {
        break missingId;
      }

      id = R.id.sms_login;
      TextView smsLogin = ViewBindings.findChildViewById(rootView, id);
      if (smsLogin == null) {
        break missingId;
      }

      return new ActivityLoginSmsBinding((FrameLayout) rootView, back, edtPhone, edtSms, sms,
          smsLogin);
    }
    // The resource name replaces the bare integer ID so the exception names the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
