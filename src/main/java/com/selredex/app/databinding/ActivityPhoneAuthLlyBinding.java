/*
 * Binds the activity_phone_auth_lly layout to typed fields. The layout is a scrolling form with a
 * phone field, three password fields, a login/register/reset RadioGroup, an agreement checkbox, a
 * forgot-password text and a submit button. Callers get a binding through inflate, or wrap an
 * existing tree with bind. bind resolves fifteen ids in field order and returns only when all are
 * present. Every one of these views is bound without exception, so each must exist in the layout
 * whatever mode is selected.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;
import com.selredex.common.view.CustomClearEditText;

/**
 * The root is a ScrollView, so the whole form is one child tree under it, and getRoot returns it
 * typed as ScrollView.
 */
public final class ActivityPhoneAuthLlyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btnSubmit;

  /**
   * An ImageView rather than a CheckBox, so it keeps no checked state of its own. Any such state
   * has to be held by the code using this binding.
   */
  @NonNull
  public final ImageView checkbox;

  /**
   * The type comes from com.selredex.common.view. If the layout puts a view of another class under
   * this id, assigning the lookup result fails with ClassCastException.
   */
  @NonNull
  public final CustomClearEditText etOldPassword;

  @NonNull
  public final CustomClearEditText etPassword;

  @NonNull
  public final CustomClearEditText etPasswordConfirm;

  @NonNull
  public final CustomClearEditText etPhone;

  /**
   * The three mode buttons are bound apart from their group, so callers can reach each button
   * directly as well as through the group.
   */
  @NonNull
  public final RadioGroup modeGroup;

  @NonNull
  public final RadioButton modeLogin;

  @NonNull
  public final RadioButton modeRegister;

  @NonNull
  public final RadioButton modeReset;

  /**
   * The two rows are bound as whole LinearLayouts, separately from the password fields inside
   * them.
   */
  @NonNull
  public final LinearLayout rowConfirmPassword;

  @NonNull
  public final LinearLayout rowOldPassword;

  @NonNull
  public final TextView tvForgotPwd;

  private ActivityPhoneAuthLlyBinding(@NonNull ScrollView rootView, @NonNull TextView agree,
      @NonNull ImageView back, @NonNull TextView btnSubmit, @NonNull ImageView checkbox,
      @NonNull CustomClearEditText etOldPassword, @NonNull CustomClearEditText etPassword,
      @NonNull CustomClearEditText etPasswordConfirm, @NonNull CustomClearEditText etPhone,
      @NonNull RadioGroup modeGroup, @NonNull RadioButton modeLogin,
      @NonNull RadioButton modeRegister, @NonNull RadioButton modeReset,
      @NonNull LinearLayout rowConfirmPassword, @NonNull LinearLayout rowOldPassword,
      @NonNull TextView tvForgotPwd) {
    this.rootView = rootView;
    this.agree = agree;
    this.back = back;
    this.btnSubmit = btnSubmit;
    this.checkbox = checkbox;
    this.etOldPassword = etOldPassword;
    this.etPassword = etPassword;
    this.etPasswordConfirm = etPasswordConfirm;
    this.etPhone = etPhone;
    this.modeGroup = modeGroup;
    this.modeLogin = modeLogin;
    this.modeRegister = modeRegister;
    this.modeReset = modeReset;
    this.rowConfirmPassword = rowConfirmPassword;
    this.rowOldPassword = rowOldPassword;
    this.tvForgotPwd = tvForgotPwd;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneAuthLlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneAuthLlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation; the parent only supplies layout params, and addView
    // attaches the root afterwards when requested.
    View root = inflater.inflate(R.layout.activity_phone_auth_lly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneAuthLlyBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Lookups run in field order. For a layout lacking both etPhone and tvForgotPwd, the exception
    // names etPhone, because the search stops at the first failure.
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

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.etOldPassword;
      CustomClearEditText etOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (etOldPassword == null) {
        break missingId;
      }

      id = R.id.etPassword;
      CustomClearEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPasswordConfirm;
      CustomClearEditText etPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.etPhone;
      CustomClearEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.modeGroup;
      RadioGroup modeGroup = ViewBindings.findChildViewById(rootView, id);
      if (modeGroup == null) {
        break missingId;
      }

      id = R.id.modeLogin;
      RadioButton modeLogin = ViewBindings.findChildViewById(rootView, id);
      if (modeLogin == null) {
        break missingId;
      }

      id = R.id.modeRegister;
      RadioButton modeRegister = ViewBindings.findChildViewById(rootView, id);
      if (modeRegister == null) {
        break missingId;
      }

      id = R.id.modeReset;
      RadioButton modeReset = ViewBindings.findChildViewById(rootView, id);
      if (modeReset == null) {
        break missingId;
      }

      id = R.id.rowConfirmPassword;
      LinearLayout rowConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (rowConfirmPassword == null) {
        break missingId;
      }

      id = R.id.rowOldPassword;
      LinearLayout rowOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (rowOldPassword == null) {
        break missingId;
      }

      id = R.id.tvForgotPwd;
      TextView tvForgotPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPwd == null) {
        break missingId;
      }

      // The root must be a ScrollView. The cast is reached only after all fifteen lookups succeed.
      return new ActivityPhoneAuthLlyBinding((ScrollView) rootView, agree, back, btnSubmit, checkbox,
          etOldPassword, etPassword, etPasswordConfirm, etPhone, modeGroup, modeLogin, modeRegister,
          modeReset, rowConfirmPassword, rowOldPassword, tvForgotPwd);
    }
    // The id left from the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
