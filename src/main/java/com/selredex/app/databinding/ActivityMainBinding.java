/*
 * Binds the activity_main layout, rooted at a RelativeLayout, to seventeen public view fields:
 * five ImageViews, five TextViews, six LinearLayouts and one FrameLayout. The ImageView and
 * TextView fields pair up by the suffixes act, ai, home, kj and mine. The LinearLayouts carry the
 * suffixes act, ai, kj, mine and ppt, plus viewBottom. inflate creates the tree and passes it to
 * bind, which resolves all seventeen IDs in field order. bind constructs the binding only when
 * each ID is present, and otherwise throws with the first missing ID's name.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot as a RelativeLayout, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAct;

  @NonNull
  public final ImageView ivAi;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivKj;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final LinearLayout llAct;

  @NonNull
  public final LinearLayout llAi;

  @NonNull
  public final LinearLayout llKj;

  @NonNull
  public final LinearLayout llMine;

  @NonNull
  public final LinearLayout llPpt;

  /**
   * The only FrameLayout in this binding. Like every other ID, the layout must place it below the
   * root for bind to find it.
   */
  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final TextView tvAct;

  @NonNull
  public final TextView tvAi;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvKj;

  @NonNull
  public final TextView tvMine;

  @NonNull
  public final LinearLayout viewBottom;

  /**
   * Receives seventeen views in the same order bind finds them. bind is the only caller and passes
   * no null.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAct,
      @NonNull ImageView ivAi, @NonNull ImageView ivHome, @NonNull ImageView ivKj,
      @NonNull ImageView ivMine, @NonNull LinearLayout llAct, @NonNull LinearLayout llAi,
      @NonNull LinearLayout llKj, @NonNull LinearLayout llMine, @NonNull LinearLayout llPpt,
      @NonNull FrameLayout mainContainer, @NonNull TextView tvAct, @NonNull TextView tvAi,
      @NonNull TextView tvHome, @NonNull TextView tvKj, @NonNull TextView tvMine,
      @NonNull LinearLayout viewBottom) {
    this.rootView = rootView;
    this.ivAct = ivAct;
    this.ivAi = ivAi;
    this.ivHome = ivHome;
    this.ivKj = ivKj;
    this.ivMine = ivMine;
    this.llAct = llAct;
    this.llAi = llAi;
    this.llKj = llKj;
    this.llMine = llMine;
    this.llPpt = llPpt;
    this.mainContainer = mainContainer;
    this.tvAct = tvAct;
    this.tvAi = tvAi;
    this.tvHome = tvHome;
    this.tvKj = tvKj;
    this.tvMine = tvMine;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is always this layout's own root. A supplied
    // parent only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup and read only after a break, so it always names the lookup
    // that failed. For example, with the first nine views present and ll_ppt absent, id is
    // R.id.ll_ppt and the seven IDs after it are skipped.
    missingId: {
      id = R.id.iv_act;
      ImageView ivAct = ViewBindings.findChildViewById(rootView, id);
      if (ivAct == null) {
        break missingId;
      }

      id = R.id.iv_ai;
      ImageView ivAi = ViewBindings.findChildViewById(rootView, id);
      if (ivAi == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_kj;
      ImageView ivKj = ViewBindings.findChildViewById(rootView, id);
      if (ivKj == null) {
        break missingId;
      }

      id = R.id.iv_mine;
      ImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.ll_act;
      LinearLayout llAct = ViewBindings.findChildViewById(rootView, id);
      if (llAct == null) {
        break missingId;
      }

      id = R.id.ll_ai;
      LinearLayout llAi = ViewBindings.findChildViewById(rootView, id);
      if (llAi == null) {
        break missingId;
      }

      id = R.id.ll_kj;
      LinearLayout llKj = ViewBindings.findChildViewById(rootView, id);
      if (llKj == null) {
        break missingId;
      }

      id = R.id.ll_mine;
      LinearLayout llMine = ViewBindings.findChildViewById(rootView, id);
      if (llMine == null) {
        break missingId;
      }

      // ll_ppt has no matching iv_ppt or tv_ppt lookup, and iv_home and tv_home have no ll_home;
      // only the IDs checked here are required.
      id = R.id.ll_ppt;
      LinearLayout llPpt = ViewBindings.findChildViewById(rootView, id);
      if (llPpt == null) {
        break missingId;
      }

      id = R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.tv_act;
      TextView tvAct = ViewBindings.findChildViewById(rootView, id);
      if (tvAct == null) {
        break missingId;
      }

      id = R.id.tv_ai;
      TextView tvAi = ViewBindings.findChildViewById(rootView, id);
      if (tvAi == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_kj;
      TextView tvKj = ViewBindings.findChildViewById(rootView, id);
      if (tvKj == null) {
        break missingId;
      }

      id = R.id.tv_mine;
      TextView tvMine = ViewBindings.findChildViewById(rootView, id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      LinearLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // All seventeen lookups succeed before this cast, so a missing view is reported ahead of a
      // root that is not a RelativeLayout, which throws ClassCastException.
      return new ActivityMainBinding((RelativeLayout) rootView, ivAct, ivAi, ivHome, ivKj, ivMine,
          llAct, llAi, llKj, llMine, llPpt, mainContainer, tvAct, tvAi, tvHome, tvKj, tvMine,
          viewBottom);
    }
    // getResourceName turns the integer ID into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
