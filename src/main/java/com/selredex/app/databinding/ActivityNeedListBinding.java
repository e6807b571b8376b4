/*
 * Gives typed access to nine views of the activity_need_list layout, among them a RecyclerView, a
 * SwipeRefreshLayout, a ProgressBar and two TextView tabs with matching indicator Views. inflate
 * builds the tree and passes its root to bind, which resolves every view in a fixed order under a
 * LinearLayout root. The object is created only once all nine are found, so callers can use any
 * field without null checks.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ActivityNeedListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmitNeed;

  /**
   * Typed only as View, so bind accepts any widget class the layout puts at this ID.
   */
  @NonNull
  public final View indicatorOther;

  @NonNull
  public final View indicatorTemplate;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar progressLoadMore;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tabOther;

  @NonNull
  public final TextView tabTemplate;

  private ActivityNeedListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSubmitNeed, @NonNull View indicatorOther,
      @NonNull View indicatorTemplate, @NonNull ImageView ivBack,
      @NonNull ProgressBar progressLoadMore, @NonNull RecyclerView rvList,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tabOther,
      @NonNull TextView tabTemplate) {
    this.rootView = rootView;
    this.btnSubmitNeed = btnSubmitNeed;
    this.indicatorOther = indicatorOther;
    this.indicatorTemplate = indicatorTemplate;
    this.ivBack = ivBack;
    this.progressLoadMore = progressLoadMore;
    this.rvList = rvList;
    this.swipeRefresh = swipeRefresh;
    this.tabOther = tabOther;
    this.tabTemplate = tabTemplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNeedListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller is responsible for placing getRoot in a window
    // or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNeedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the returned view is always the inflated
    // root rather than the parent, and that root is what bind must receive.
    View root = inflater.inflate(R.layout.activity_need_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNeedListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_submit_need;
      TextView btnSubmitNeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitNeed == null) {
        break missingId;
      }

      id = R.id.indicator_other;
      View indicatorOther = ViewBindings.findChildViewById(rootView, id);
      if (indicatorOther == null) {
        break missingId;
      }

      id = R.id.indicator_template;
      View indicatorTemplate = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTemplate == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.progress_load_more;
      ProgressBar progressLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadMore == null) {
        break missingId;
      }

      id = R.id.rv_list;
      // findChildViewById is generic and the assignment casts its result, so a view with this ID
      // but of a type other than RecyclerView fails with ClassCastException rather than being
      // reported as missing.
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tab_other;
      TextView tabOther = ViewBindings.findChildViewById(rootView, id);
      if (tabOther == null) {
        break missingId;
      }

      id = R.id.tab_template;
      TextView tabTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tabTemplate == null) {
        break missingId;
      }

      // The LinearLayout cast assumes the tree came from this layout or from one with the same
      // root type.
      return new ActivityNeedListBinding((LinearLayout) rootView, btnSubmitNeed, indicatorOther,
          indicatorTemplate, ivBack, progressLoadMore, rvList, swipeRefresh, tabOther, tabTemplate);
    }
    // Because id is updated before every lookup, the message names the first missing view; for
    // example, with every view present except tab_template, it reports tab_template's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
