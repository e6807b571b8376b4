/*
 * Holds direct references to every required child view of the activity_home_ai_find_result layout
 * so callers can reach them without repeated lookups. An instance comes either from inflate, which
 * builds the view tree and hands its root to bind, or from bind on a tree that already exists.
 * bind looks up each child by id and throws on the first one it cannot find, so it never returns
 * an object with only some fields set. The fields are final and set once, so a binding stays tied
 * to the tree it was bound to and has to be recreated if the layout is inflated again.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentalix.lly_ppt.http.ui.ai.SimpleFlowLayout;
import com.selredex.app.R;

public final class ActivityHomeAiFindResultBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as LinearLayout because bind casts
   * the root view to that class before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleFlowLayout cgSuggest;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final LinearLayout llPane;

  @NonNull
  public final LinearLayout llTemplates;

  @NonNull
  public final NestedScrollView nsvArticle;

  /**
   * Neither RecyclerView gets an adapter or layout manager here, so both show nothing until other
   * code supplies them.
   */
  @NonNull
  public final RecyclerView rvStructure;

  @NonNull
  public final RecyclerView rvTemplates;

  @NonNull
  public final TextView tvAdvice;

  /**
   * tvCopy, tvEdit, tvSave and tvShare are LinearLayout containers despite their prefix, so
   * TextView methods such as setText cannot be called on them. The tvVip fields, by contrast, are
   * TextViews.
   */
  @NonNull
  public final LinearLayout tvCopy;

  @NonNull
  public final LinearLayout tvEdit;

  @NonNull
  public final TextView tvMatchTitle;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvPaneArticle;

  @NonNull
  public final TextView tvPaneStructure;

  @NonNull
  public final TextView tvPaneTemplates;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final LinearLayout tvSave;

  @NonNull
  public final LinearLayout tvShare;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVipCopy;

  @NonNull
  public final TextView tvVipEdit;

  @NonNull
  public final TextView tvVipSave;

  @NonNull
  public final TextView tvVipShare;

  /**
   * Only stores its arguments. It is private, so every instance is built by bind, which has
   * already checked that each view is non-null.
   */
  private ActivityHomeAiFindResultBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleFlowLayout cgSuggest, @NonNull ImageView ivBack,
      @NonNull LinearLayout llActions, @NonNull LinearLayout llPane,
      @NonNull LinearLayout llTemplates, @NonNull NestedScrollView nsvArticle,
      @NonNull RecyclerView rvStructure, @NonNull RecyclerView rvTemplates,
      @NonNull TextView tvAdvice, @NonNull LinearLayout tvCopy, @NonNull LinearLayout tvEdit,
      @NonNull TextView tvMatchTitle, @NonNull TextView tvMore, @NonNull TextView tvPaneArticle,
      @NonNull TextView tvPaneStructure, @NonNull TextView tvPaneTemplates,
      @NonNull TextView tvResult, @NonNull LinearLayout tvSave, @NonNull LinearLayout tvShare,
      @NonNull TextView tvTitle, @NonNull TextView tvVipCopy, @NonNull TextView tvVipEdit,
      @NonNull TextView tvVipSave, @NonNull TextView tvVipShare) {
    this.rootView = rootView;
    this.cgSuggest = cgSuggest;
    this.ivBack = ivBack;
    this.llActions = llActions;
    this.llPane = llPane;
    this.llTemplates = llTemplates;
    this.nsvArticle = nsvArticle;
    this.rvStructure = rvStructure;
    this.rvTemplates = rvTemplates;
    this.tvAdvice = tvAdvice;
    this.tvCopy = tvCopy;
    this.tvEdit = tvEdit;
    this.tvMatchTitle = tvMatchTitle;
    this.tvMore = tvMore;
    this.tvPaneArticle = tvPaneArticle;
    this.tvPaneStructure = tvPaneStructure;
    this.tvPaneTemplates = tvPaneTemplates;
    this.tvResult = tvResult;
    this.tvSave = tvSave;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
    this.tvVipCopy = tvVipCopy;
    this.tvVipEdit = tvVipEdit;
    this.tvVipSave = tvVipSave;
    this.tvVipShare = tvVipShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeAiFindResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller decides where the returned root
    // goes, for example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeAiFindResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only supplies LayoutParams for the
    // root, and attaching is done below with addView. LayoutInflater returns the parent instead of
    // the layout root when it attaches, so attaching here would hand bind the wrong view.
    View root = inflater.inflate(R.layout.activity_home_ai_find_result, parent, false);
    if (attachToParent) {
      // When attachToParent is true the caller must also pass a non-null parent, because addView
      // is called on it directly.
      parent.addView(root);
    }
    // bind searches only under root, so its result is the same whether or not the root was
    // attached to a parent.
    return bind(root);
  }

  @NonNull
  public static ActivityHomeAiFindResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before its lookup, so a break leaves id holding the first id that was
    // not found. A complete set returns from inside the block, so only the missing-view path
    // reaches the code after it.
    missingId: {
      id = R.id.cg_suggest;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id. The result is cast to the declared variable type, so a view of the wrong class fails
      // here with ClassCastException instead of returning null.
      SimpleFlowLayout cgSuggest = ViewBindings.findChildViewById(rootView, id);
      // The order of these checks decides which id is reported. If cg_suggest and tv_title are
      // both absent, only cg_suggest appears in the exception message.
      if (cgSuggest == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_actions;
      LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.ll_pane;
      LinearLayout llPane = ViewBindings.findChildViewById(rootView, id);
      if (llPane == null) {
        break missingId;
      }

      id = R.id.ll_templates;
      LinearLayout llTemplates = ViewBindings.findChildViewById(rootView, id);
      if (llTemplates == null) {
        break missingId;
      }

      id = R.id.nsv_article;
      NestedScrollView nsvArticle = ViewBindings.findChildViewById(rootView, id);
      if (nsvArticle == null) {
        break missingId;
      }

      id = R.id.rv_structure;
      RecyclerView rvStructure = ViewBindings.findChildViewById(rootView, id);
      if (rvStructure == null) {
        break missingId;
      }

      id = R.id.rv_templates;
      RecyclerView rvTemplates = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplates == null) {
        break missingId;
      }

      id = R.id.tv_advice;
      TextView tvAdvice = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvice == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      LinearLayout tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      LinearLayout tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_match_title;
      TextView tvMatchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchTitle == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_pane_article;
      TextView tvPaneArticle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaneArticle == null) {
        break missingId;
      }

      id = R.id.tv_pane_structure;
      TextView tvPaneStructure = ViewBindings.findChildViewById(rootView, id);
      if (tvPaneStructure == null) {
        break missingId;
      }

      id = R.id.tv_pane_templates;
      TextView tvPaneTemplates = ViewBindings.findChildViewById(rootView, id);
      if (tvPaneTemplates == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_save;
      LinearLayout tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_share;
      LinearLayout tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_copy;
      TextView tvVipCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvVipCopy == null) {
        break missingId;
      }

      id = R.id.tv_vip_edit;
      TextView tvVipEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvVipEdit == null) {
        break missingId;
      }

      id = R.id.tv_vip_save;
      TextView tvVipSave = ViewBindings.findChildViewById(rootView, id);
      if (tvVipSave == null) {
        break missingId;
      }

      id = R.id.tv_vip_share;
      TextView tvVipShare = ViewBindings.findChildViewById(rootView, id);
      if (tvVipShare == null) {
        break missingId;
      }

      // This cast requires the layout root to be a LinearLayout. If bind is given any other kind
      // of root, it throws ClassCastException here instead of the missing-id error.
      return new ActivityHomeAiFindResultBinding((LinearLayout) rootView, cgSuggest, ivBack,
          llActions, llPane, llTemplates, nsvArticle, rvStructure, rvTemplates, tvAdvice, tvCopy,
          tvEdit, tvMatchTitle, tvMore, tvPaneArticle, tvPaneStructure, tvPaneTemplates, tvResult,
          tvSave, tvShare, tvTitle, tvVipCopy, tvVipEdit, tvVipSave, tvVipShare);
    }
    // Turns the numeric id left over from the failed lookup into its full resource name in
    // package:id/entry form, so the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
