/*
 * Wraps the activity_bind_phone layout, whose root is a ScrollView, and exposes five required
 * views: a back image, a bind_phone text view and three CustomClearEditText fields. The inflate
 * methods create the tree and delegate to bind. bind checks the ids in declaration order and
 * builds the binding only when all five resolve. Otherwise it throws a NullPointerException that
 * carries the resource name of the first missing id.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;
import com.selredex.common.view.CustomClearEditText;

public final class ActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView bindPhone;

  @NonNull
  public final CustomClearEditText edtPhone;

  @NonNull
  public final CustomClearEditText edtPwd;

  @NonNull
  public final CustomClearEditText edtPwdConfirm;

  private ActivityBindPhoneBinding(@NonNull ScrollView rootView, @NonNull ImageView back,
      @NonNull TextView bindPhone, @NonNull CustomClearEditText edtPhone,
      @NonNull CustomClearEditText edtPwd, @NonNull CustomClearEditText edtPwdConfirm) {
    this.rootView = rootView;
    this.back = back;
    this.bindPhone = bindPhone;
    this.edtPhone = edtPhone;
    this.edtPwd = edtPwd;
    this.edtPwdConfirm = edtPwdConfirm;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added to parent by hand only
    // when the flag is true. This means parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id first and then looks it up. Any break leaves the failing id in the
    // variable for the error message after the block.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bind_phone;
      TextView bindPhone = ViewBindings.findChildViewById(rootView, id);
      if (bindPhone == null) {
        break missingId;
      }

      id = R.id.edtPhone;
      CustomClearEditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.edtPwd;
      CustomClearEditText edtPwd = ViewBindings.findChildViewById(rootView, id);
      if (edtPwd == null) {
        break missingId;
      }

      id = R.id.edtPwdConfirm;
      CustomClearEditText edtPwdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (edtPwdConfirm == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast requires rootView to be a
      // ScrollView.
      return new ActivityBindPhoneBinding((ScrollView) rootView, back, bindPhone, edtPhone, edtPwd,
          edtPwdConfirm);
    }
    // Converts the failing int id to a readable resource name. A missing edtPwdConfirm, for
    // example, yields a name ending in id/edtPwdConfirm. getResourceName itself throws if the id
    // is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
