/*
 * Gives typed access to eight views of the activity_old_member_sync layout, among them two
 * EditTexts, a Spinner, a LinearLayout section and two TextViews. inflate builds the tree from the
 * layout and passes its root to bind, which looks the eight views up in a fixed order under a
 * LinearLayout root. The holder is built only when all of them are present; a missing view raises
 * an exception naming it.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ActivityOldMemberSyncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnSubmit;

  @NonNull
  public final EditText etQqEmail;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llMemberId;

  /**
   * bind only finds the Spinner; no adapter or selection is set here.
   */
  @NonNull
  public final Spinner spinnerMemberType;

  @NonNull
  public final TextView tvMemberId;

  @NonNull
  public final TextView tvUserName;

  private ActivityOldMemberSyncBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnSubmit, @NonNull EditText etQqEmail, @NonNull EditText etRemark,
      @NonNull ImageView ivBack, @NonNull LinearLayout llMemberId,
      @NonNull Spinner spinnerMemberType, @NonNull TextView tvMemberId,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etQqEmail = etQqEmail;
    this.etRemark = etRemark;
    this.ivBack = ivBack;
    this.llMemberId = llMemberId;
    this.spinnerMemberType = spinnerMemberType;
    this.tvMemberId = tvMemberId;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOldMemberSyncBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOldMemberSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached so bind can work on it directly; attaching, if asked for,
    // happens next.
    View root = inflater.inflate(R.layout.activity_old_member_sync, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOldMemberSyncBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_submit;
      RelativeLayout btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_qq_email;
      EditText etQqEmail = ViewBindings.findChildViewById(rootView, id);
      if (etQqEmail == null) {
        break missingId;
      }

      id = R.id.et_remark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_member_id;
      // Sections such as this LinearLayout are found by ID like any leaf view and must match the
      // declared type.
      LinearLayout llMemberId = ViewBindings.findChildViewById(rootView, id);
      if (llMemberId == null) {
        break missingId;
      }

      id = R.id.spinner_member_type;
      Spinner spinnerMemberType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMemberType == null) {
        break missingId;
      }

      id = R.id.tv_member_id;
      TextView tvMemberId = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberId == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; the eight found views are passed in the order the
      // constructor declares them.
      return new ActivityOldMemberSyncBinding((LinearLayout) rootView, btnSubmit, etQqEmail,
          etRemark, ivBack, llMemberId, spinnerMemberType, tvMemberId, tvUserName);
    }
    // The id left in place is the one that failed; for example, if btn_submit through ll_member_id
    // are found but spinner_member_type is not, its full resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
