/*
 * Gives typed access to the activity_qy_wexin layout: inflate creates the view tree and passes its
 * root to bind. Bind finds two images, a linear layout, two AppCompatTextView views and a title
 * TextView below the root and stores them in final public fields. Lookups run in a fixed order,
 * and the first id that is not found aborts binding with a NullPointerException. So no partly
 * filled holder is ever returned, and getRoot hands back the same LinearLayout that bind was
 * given.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ActivityQyWexinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout llPptDesigner;

  @NonNull
  public final AppCompatTextView save;

  @NonNull
  public final AppCompatTextView saveWx;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance; that is what lets every field be marked
   * NonNull.
   */
  private ActivityQyWexinBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivBg, @NonNull LinearLayout llPptDesigner,
      @NonNull AppCompatTextView save, @NonNull AppCompatTextView saveWx,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.llPptDesigner = llPptDesigner;
    this.save = save;
    this.saveWx = saveWx;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQyWexinBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root keeps no parent-derived layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQyWexinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and the root is added afterwards by addView. Calling with
    // attachToParent true and a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.activity_qy_wexin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQyWexinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_back;
      // findChildViewById infers its return type from this assignment. If a view of another class
      // holds this id, the assignment throws ClassCastException rather than returning null to the
      // check below.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ll_ppt_designer;
      LinearLayout llPptDesigner = ViewBindings.findChildViewById(rootView, id);
      if (llPptDesigner == null) {
        break missingId;
      }

      id = R.id.save;
      AppCompatTextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.save_wx;
      AppCompatTextView saveWx = ViewBindings.findChildViewById(rootView, id);
      if (saveWx == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only after all six lookups pass, so a root of another
      // type fails with ClassCastException.
      return new ActivityQyWexinBinding((LinearLayout) rootView, ivBack, ivBg, llPptDesigner, save,
          saveWx, tvTitle);
    }
    // id still holds the value set just before the failed lookup. For example, with iv_back, iv_bg
    // and ll_ppt_designer found but save absent, the message names R.id.save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
