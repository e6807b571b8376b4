/*
 * Gives typed access to the views of the activity_user_info_lly layout, whose root is a
 * ConstraintLayout. The inflate overloads build the tree and forward its root to bind, which may
 * also be called on a tree inflated by other means. bind resolves eighteen plain views by id, one
 * after another in field order, and calls the private constructor only after all of them are
 * found. None of the fields is a nested binding. If a view is missing, the lookup ends at once
 * with a NullPointerException that carries that view's resource name.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ActivityUserInfoLlyBinding implements ViewBinding {
  /**
   * The root passed to bind, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView imgSyn;

  @NonNull
  public final TextView ip;

  @NonNull
  public final TextView logOff;

  @NonNull
  public final TextView loginOut;

  @NonNull
  public final TextView phoneBind;

  @NonNull
  public final ImageView right;

  @NonNull
  public final RelativeLayout rlPhoneBind;

  @NonNull
  public final RelativeLayout rlWxBind;

  @NonNull
  public final TextView syn;

  @NonNull
  public final TextView synTime;

  @NonNull
  public final TextView tvDuplicate;

  /**
   * Typed as AppCompatImageView: the lookup's result is cast on assignment, so a different view
   * class under user_head throws ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final AppCompatImageView userHead;

  @NonNull
  public final TextView userId;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userPhone;

  @NonNull
  public final TextView userQq;

  @NonNull
  public final TextView wxBind;

  /**
   * Only reachable from bind, which calls it once every view has been found, so every field is
   * non-null.
   */
  private ActivityUserInfoLlyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView imgSyn, @NonNull TextView ip, @NonNull TextView logOff,
      @NonNull TextView loginOut, @NonNull TextView phoneBind, @NonNull ImageView right,
      @NonNull RelativeLayout rlPhoneBind, @NonNull RelativeLayout rlWxBind, @NonNull TextView syn,
      @NonNull TextView synTime, @NonNull TextView tvDuplicate, @NonNull AppCompatImageView userHead,
      @NonNull TextView userId, @NonNull TextView userName, @NonNull TextView userPhone,
      @NonNull TextView userQq, @NonNull TextView wxBind) {
    this.rootView = rootView;
    this.back = back;
    this.imgSyn = imgSyn;
    this.ip = ip;
    this.logOff = logOff;
    this.loginOut = loginOut;
    this.phoneBind = phoneBind;
    this.right = right;
    this.rlPhoneBind = rlPhoneBind;
    this.rlWxBind = rlWxBind;
    this.syn = syn;
    this.synTime = synTime;
    this.tvDuplicate = tvDuplicate;
    this.userHead = userHead;
    this.userId = userId;
    this.userName = userName;
    this.userPhone = userPhone;
    this.userQq = userQq;
    this.wxBind = wxBind;
  }

  /**
   * Covariant override that returns the root as a ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoLlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the tree is left detached and the root gets no LayoutParams from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoLlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which is the view bind must
    // receive; a parent, when given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_user_info_lly, parent, false);
    // Callers passing true must also pass a non-null parent, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoLlyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Order matters for the report: wx_bind is checked last, so if only it is absent, all
    // seventeen earlier lookups run before the break, and the message names wx_bind.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.img_syn;
      ImageView imgSyn = ViewBindings.findChildViewById(rootView, id);
      if (imgSyn == null) {
        break missingId;
      }

      id = R.id.ip;
      TextView ip = ViewBindings.findChildViewById(rootView, id);
      if (ip == null) {
        break missingId;
      }

      id = R.id.log_off;
      TextView logOff = ViewBindings.findChildViewById(rootView, id);
      if (logOff == null) {
        break missingId;
      }

      id = R.id.login_out;
      TextView loginOut = ViewBindings.findChildViewById(rootView, id);
      if (loginOut == null) {
        break missingId;
      }

      id = R.id.phone_bind;
      TextView phoneBind = ViewBindings.findChildViewById(rootView, id);
      if (phoneBind == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.rl_phone_bind;
      RelativeLayout rlPhoneBind = ViewBindings.findChildViewById(rootView, id);
      if (rlPhoneBind == null) {
        break missingId;
      }

      id = R.id.rl_wx_bind;
      RelativeLayout rlWxBind = ViewBindings.findChildViewById(rootView, id);
      if (rlWxBind == null) {
        break missingId;
      }

      id = R.id.syn;
      TextView syn = ViewBindings.findChildViewById(rootView, id);
      if (syn == null) {
        break missingId;
      }

      id = R.id.syn_time;
      TextView synTime = ViewBindings.findChildViewById(rootView, id);
      if (synTime == null) {
        break missingId;
      }

      id = R.id.tv_duplicate;
      TextView tvDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (tvDuplicate == null) {
        break missingId;
      }

      id = R.id.user_head;
      // The lookup searches beneath rootView and returns null when no view has this id.
      AppCompatImageView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_phone;
      TextView userPhone = ViewBindings.findChildViewById(rootView, id);
      if (userPhone == null) {
        break missingId;
      }

      id = R.id.user_qq;
      TextView userQq = ViewBindings.findChildViewById(rootView, id);
      if (userQq == null) {
        break missingId;
      }

      id = R.id.wx_bind;
      TextView wxBind = ViewBindings.findChildViewById(rootView, id);
      if (wxBind == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a root of another type throws
      // ClassCastException at this point.
      return new ActivityUserInfoLlyBinding((ConstraintLayout) rootView, back, imgSyn, ip, logOff,
          loginOut, phoneBind, right, rlPhoneBind, rlWxBind, syn, synTime, tvDuplicate, userHead,
          userId, userName, userPhone, userQq, wxBind);
    }
    // id was set just before the failed lookup, so its resource name, in package:id/entry form,
    // points to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
