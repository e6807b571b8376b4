/*
 * Binds the activity_ppt_resource layout: a LinearLayout root with two add containers, a JzvdStd
 * video player, a SmartRefreshLayout, a CommonTitleBar and three TextViews. The ids come from
 * three different R classes: this app's, a common module's and a third package's. Each constant
 * must therefore match the id on the corresponding element in the layout. inflate builds the tree
 * and calls bind. bind resolves the eight views in order and returns a holder or throws for the
 * first missing one.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jzvd.JzvdStd;

import com.selredex.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public final class ActivityPptResourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final JzvdStd mJzVideoPlayer;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  @NonNull
  public final RelativeLayout rlAdd;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the eight references always come from one bind call over one root.
   */
  private ActivityPptResourceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAdd,
      @NonNull JzvdStd mJzVideoPlayer, @NonNull SmartRefreshLayout mRefreshLayout,
      @NonNull RelativeLayout rlAdd, @NonNull CommonTitleBar titleBar, @NonNull TextView tvContent,
      @NonNull TextView tvNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llAdd = llAdd;
    this.mJzVideoPlayer = mJzVideoPlayer;
    this.mRefreshLayout = mRefreshLayout;
    this.rlAdd = rlAdd;
    this.titleBar = titleBar;
    this.tvContent = tvContent;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPptResourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, leaving the root's layout params unresolved until it
    // is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPptResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only inflates; the attach step below throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_ppt_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPptResourceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_add;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      // This id and those for rl_add and titleBar come from a different R class than ll_add and
      // the three TextViews. Resolving the wrong class's constant would look for an id the layout
      // does not carry and end in the NullPointerException below.
      id = com.liufengpptyoupin.app.R.id.mJzVideoPlayer;
      JzvdStd mJzVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (mJzVideoPlayer == null) {
        break missingId;
      }

      // mRefreshLayout's id belongs to the common module's R. If this lookup fails,
      // getResourceName reports the name under that module's package rather than this app's.
      id = com.selredex.common.R.id.mRefreshLayout;
      SmartRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      id = com.liufengpptyoupin.app.R.id.rl_add;
      RelativeLayout rlAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlAdd == null) {
        break missingId;
      }

      id = com.liufengpptyoupin.app.R.id.titleBar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root. Any other top-level type fails here after all eight
      // lookups have passed.
      return new ActivityPptResourceBinding((LinearLayout) rootView, llAdd, mJzVideoPlayer,
          mRefreshLayout, rlAdd, titleBar, tvContent, tvNum, tvTitle);
    }
    // id holds the constant from whichever R class the failed lookup used, so the printed
    // package:id/entry name shows where that id is defined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
