/*
 * Resolves the six id'd views of fragment_ding_zhi, a LinearLayout, a Banner and four TextViews,
 * under a LinearLayout root. The inflate overloads build the tree and pass it to bind. Bind looks
 * up each id in field order and either returns a binding with every field non-null or throws
 * NullPointerException naming the first id it could not find. Fields are final and set once in the
 * private constructor.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.youth.banner.Banner;

import com.selredex.app.R;

/**
 * Holds the views of fragment_ding_zhi: the design-service banner, its texts and the contact buttons.
 */
public final class FragmentDingZhiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llXhsExtension;

  /**
   * The Banner type comes from an external library imported above, so the layout must declare that
   * same class, or a subclass, under this id.
   */
  @NonNull
  public final Banner mBanner;

  @NonNull
  public final TextView tvPptDzContent;

  @NonNull
  public final TextView tvQyWx;

  @NonNull
  public final TextView tvWxLx;

  @NonNull
  public final TextView tvXhsExtensionContent;

  /**
   * Private; only bind calls it, after all six lookups have succeeded.
   */
  private FragmentDingZhiBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llXhsExtension, @NonNull Banner mBanner, @NonNull TextView tvPptDzContent, @NonNull TextView tvQyWx, @NonNull TextView tvWxLx, @NonNull TextView tvXhsExtensionContent) {
    this.rootView = rootView;
    this.llXhsExtension = llXhsExtension;
    this.mBanner = mBanner;
    this.tvPptDzContent = tvPptDzContent;
    this.tvQyWx = tvQyWx;
    this.tvWxLx = tvWxLx;
    this.tvXhsExtensionContent = tvXhsExtensionContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDingZhiBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied until a container adds the
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDingZhiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view; the addView below does it only when asked.
    View root = inflater.inflate(R.layout.fragment_ding_zhi, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDingZhiBinding bind(@NonNull View rootView) {
    int id;
    // ll_xhs_extension is looked up first and tv_xhs_extension_content last, so if both are
    // missing the exception names ll_xhs_extension.
    missingId: {
      id = R.id.ll_xhs_extension;
      LinearLayout llXhsExtension = ViewBindings.findChildViewById(rootView, id);
      if (llXhsExtension == null) {
        break missingId;
      }

      // The id is literally mBanner, matching the field name, unlike the snake_case ids around it.
      id = R.id.mBanner;
      // A view of another class under this id makes this assignment throw ClassCastException
      // rather than the missing-view exception.
      Banner mBanner = ViewBindings.findChildViewById(rootView, id);
      if (mBanner == null) {
        break missingId;
      }

      id = R.id.tv_ppt_dz_content;
      TextView tvPptDzContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPptDzContent == null) {
        break missingId;
      }

      id = R.id.tv_qy_wx;
      TextView tvQyWx = ViewBindings.findChildViewById(rootView, id);
      if (tvQyWx == null) {
        break missingId;
      }

      id = R.id.tv_wx_lx;
      TextView tvWxLx = ViewBindings.findChildViewById(rootView, id);
      if (tvWxLx == null) {
        break missingId;
      }

      id = R.id.tv_xhs_extension_content;
      TextView tvXhsExtensionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvXhsExtensionContent == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout, otherwise it throws ClassCastException.
      return new FragmentDingZhiBinding((LinearLayout) rootView, llXhsExtension, mBanner, tvPptDzContent, tvQyWx, tvWxLx, tvXhsExtensionContent);
    }
    // getResourceName turns the failing id into a package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
