/*
 * Binds the activity_search_lly layout to twenty-six typed fields plus its LinearLayout root.
 * inflate builds the view tree from the layout and passes the root to bind, which looks each view
 * up by id in a fixed order. The private constructor then stores the views. The views include an
 * AppBarLayout, two buttons, a SimpleFlowLayout, an edit text, images, linear layouts, two ad
 * frames, a RecyclerView, a SmartRefreshLayout, a CommonTitleBar and several TextViews. Ids come
 * from three R classes: this module's, com.selredex.common.R and one in another package. A single
 * missing view aborts binding with a NullPointerException naming that view's resource id.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentalix.lly_ppt.http.ui.ai.SimpleFlowLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.selredex.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public final class ActivitySearchLlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * AppBarLayout from the Material components library. The view under appbar_ai must be that class
   * or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final AppBarLayout appbarAi;

  @NonNull
  public final Button btnTellNeed;

  /**
   * Bound to R.id.btn_try_ai_ppt, not an id matching this field's name. To find the view in the
   * layout, search by that id.
   */
  @NonNull
  public final Button btnTryElvoLia;

  @NonNull
  public final LinearLayout cgAiSuggest;

  /**
   * Typed as SimpleFlowLayout from another package, while cgAiSuggest is a plain LinearLayout. The
   * view under cg_history must be a SimpleFlowLayout for the cast in bind to pass.
   */
  @NonNull
  public final SimpleFlowLayout cgHistory;

  @NonNull
  public final AppCompatEditText etSousuo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llAiAdviceBlock;

  @NonNull
  public final LinearLayout llAiChipsPin;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final LinearLayout llModeChips;

  @NonNull
  public final LinearLayout llSousuo;

  @NonNull
  public final LinearLayout llZwsj;

  @NonNull
  public final FrameLayout mFrameLayoutAdCsj;

  @NonNull
  public final FrameLayout mFrameLayoutAdGdt;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvAiAdvice;

  @NonNull
  public final TextView tvAiSuggestTitle;

  @NonNull
  public final TextView tvClearHistory;

  @NonNull
  public final TextView tvModeAi;

  @NonNull
  public final TextView tvModeGenerate;

  @NonNull
  public final TextView tvModePrecise;

  @NonNull
  public final TextView tvSousuo;

  /**
   * Private, so bind is the only entry point, and every field it sets has already passed the null
   * checks.
   */
  private ActivitySearchLlyBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbarAi,
      @NonNull Button btnTellNeed, @NonNull Button btnTryElvoLia, @NonNull LinearLayout cgAiSuggest,
      @NonNull SimpleFlowLayout cgHistory, @NonNull AppCompatEditText etSousuo,
      @NonNull ImageView ivBack, @NonNull ImageView ivDelete, @NonNull LinearLayout llAiAdviceBlock,
      @NonNull LinearLayout llAiChipsPin, @NonNull LinearLayout llHistory,
      @NonNull LinearLayout llModeChips, @NonNull LinearLayout llSousuo, @NonNull LinearLayout llZwsj,
      @NonNull FrameLayout mFrameLayoutAdCsj, @NonNull FrameLayout mFrameLayoutAdGdt,
      @NonNull RecyclerView mRecyclerView, @NonNull SmartRefreshLayout mRefreshLayout,
      @NonNull CommonTitleBar titleBar, @NonNull TextView tvAiAdvice,
      @NonNull TextView tvAiSuggestTitle, @NonNull TextView tvClearHistory,
      @NonNull TextView tvModeAi, @NonNull TextView tvModeGenerate, @NonNull TextView tvModePrecise,
      @NonNull TextView tvSousuo) {
    this.rootView = rootView;
    this.appbarAi = appbarAi;
    this.btnTellNeed = btnTellNeed;
    this.btnTryElvoLia = btnTryElvoLia;
    this.cgAiSuggest = cgAiSuggest;
    this.cgHistory = cgHistory;
    this.etSousuo = etSousuo;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.llAiAdviceBlock = llAiAdviceBlock;
    this.llAiChipsPin = llAiChipsPin;
    this.llHistory = llHistory;
    this.llModeChips = llModeChips;
    this.llSousuo = llSousuo;
    this.llZwsj = llZwsj;
    this.mFrameLayoutAdCsj = mFrameLayoutAdCsj;
    this.mFrameLayoutAdGdt = mFrameLayoutAdGdt;
    this.mRecyclerView = mRecyclerView;
    this.mRefreshLayout = mRefreshLayout;
    this.titleBar = titleBar;
    this.tvAiAdvice = tvAiAdvice;
    this.tvAiSuggestTitle = tvAiSuggestTitle;
    this.tvClearHistory = tvClearHistory;
    this.tvModeAi = tvModeAi;
    this.tvModeGenerate = tvModeGenerate;
    this.tvModePrecise = tvModePrecise;
    this.tvSousuo = tvSousuo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchLlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-generated layout params and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchLlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. With attachToParent true, the root is added by
    // addView, and a null parent there throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_search_lly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchLlyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appbar_ai;
      // findChildViewById searches the root's descendants at any depth, but not the root itself.
      // Its result is cast to the type of the variable it is assigned to. So a wrong view class
      // under an id throws ClassCastException here, not the missing-view error. If an id repeats
      // in the tree, only one of those views is bound.
      AppBarLayout appbarAi = ViewBindings.findChildViewById(rootView, id);
      if (appbarAi == null) {
        break missingId;
      }

      id = R.id.btn_tell_need;
      Button btnTellNeed = ViewBindings.findChildViewById(rootView, id);
      if (btnTellNeed == null) {
        break missingId;
      }

      // The id name differs from the field it fills, btnTryElvoLia. Renaming either one needs the
      // constructor argument order to stay the same.
      id = R.id.btn_try_ai_ppt;
      Button btnTryElvoLia = ViewBindings.findChildViewById(rootView, id);
      if (btnTryElvoLia == null) {
        break missingId;
      }

      id = R.id.cg_ai_suggest;
      LinearLayout cgAiSuggest = ViewBindings.findChildViewById(rootView, id);
      if (cgAiSuggest == null) {
        break missingId;
      }

      id = R.id.cg_history;
      // SimpleFlowLayout is a custom class outside this package, so bind depends on that class
      // being on the classpath and used under cg_history in the layout.
      SimpleFlowLayout cgHistory = ViewBindings.findChildViewById(rootView, id);
      if (cgHistory == null) {
        break missingId;
      }

      id = R.id.et_sousuo;
      AppCompatEditText etSousuo = ViewBindings.findChildViewById(rootView, id);
      if (etSousuo == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_ai_advice_block;
      LinearLayout llAiAdviceBlock = ViewBindings.findChildViewById(rootView, id);
      if (llAiAdviceBlock == null) {
        break missingId;
      }

      id = R.id.ll_ai_chips_pin;
      LinearLayout llAiChipsPin = ViewBindings.findChildViewById(rootView, id);
      if (llAiChipsPin == null) {
        break missingId;
      }

      id = R.id.ll_history;
      LinearLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.ll_mode_chips;
      LinearLayout llModeChips = ViewBindings.findChildViewById(rootView, id);
      if (llModeChips == null) {
        break missingId;
      }

      id = R.id.ll_sousuo;
      LinearLayout llSousuo = ViewBindings.findChildViewById(rootView, id);
      if (llSousuo == null) {
        break missingId;
      }

      id = R.id.ll_zwsj;
      LinearLayout llZwsj = ViewBindings.findChildViewById(rootView, id);
      if (llZwsj == null) {
        break missingId;
      }

      id = R.id.mFrameLayout_ad_csj;
      FrameLayout mFrameLayoutAdCsj = ViewBindings.findChildViewById(rootView, id);
      if (mFrameLayoutAdCsj == null) {
        break missingId;
      }

      id = R.id.mFrameLayout_ad_gdt;
      FrameLayout mFrameLayoutAdGdt = ViewBindings.findChildViewById(rootView, id);
      if (mFrameLayoutAdGdt == null) {
        break missingId;
      }

      // These two ids come from com.selredex.common.R, so the layout must use those shared ids rather
      // than local ones of the same name.
      id = com.selredex.common.R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = com.selredex.common.R.id.mRefreshLayout;
      SmartRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      // The title bar id comes from an R class in a separate package, neither this module's R nor
      // com.selredex.common.R.
      id = com.liufengpptyoupin.app.R.id.titleBar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_ai_advice;
      TextView tvAiAdvice = ViewBindings.findChildViewById(rootView, id);
      if (tvAiAdvice == null) {
        break missingId;
      }

      id = R.id.tv_ai_suggest_title;
      TextView tvAiSuggestTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAiSuggestTitle == null) {
        break missingId;
      }

      id = R.id.tv_clear_history;
      TextView tvClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvClearHistory == null) {
        break missingId;
      }

      id = R.id.tv_mode_ai;
      TextView tvModeAi = ViewBindings.findChildViewById(rootView, id);
      if (tvModeAi == null) {
        break missingId;
      }

      id = R.id.tv_mode_generate;
      TextView tvModeGenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvModeGenerate == null) {
        break missingId;
      }

      id = R.id.tv_mode_precise;
      TextView tvModePrecise = ViewBindings.findChildViewById(rootView, id);
      if (tvModePrecise == null) {
        break missingId;
      }

      id = R.id.tv_sousuo;
      TextView tvSousuo = ViewBindings.findChildViewById(rootView, id);
      if (tvSousuo == null) {
        break missingId;
      }

      // Reached only after all twenty-six lookups return views. The arguments must follow the
      // constructor's parameter order, since many of them share a type and a swap would still
      // compile. The LinearLayout cast throws ClassCastException for any other root type.
      return new ActivitySearchLlyBinding((LinearLayout) rootView, appbarAi, btnTellNeed,
          btnTryElvoLia, cgAiSuggest, cgHistory, etSousuo, ivBack, ivDelete, llAiAdviceBlock,
          llAiChipsPin, llHistory, llModeChips, llSousuo, llZwsj, mFrameLayoutAdCsj,
          mFrameLayoutAdGdt, mRecyclerView, mRefreshLayout, titleBar, tvAiAdvice, tvAiSuggestTitle,
          tvClearHistory, tvModeAi, tvModeGenerate, tvModePrecise, tvSousuo);
    }
    // Because id is reassigned before each lookup, it names the first view that failed. For
    // example, if appbar_ai, btn_tell_need and btn_try_ai_ppt are found but cg_ai_suggest is
    // missing, the message names cg_ai_suggest and the twenty-two later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
