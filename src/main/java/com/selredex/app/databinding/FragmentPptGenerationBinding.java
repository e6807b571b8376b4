/*
 * Resolves the twenty-nine id'd views of fragment_ppt_generation under a FrameLayout root into
 * final public fields. They are mostly TextViews and LinearLayouts, plus one NestedScrollView, one
 * EditText, one RecyclerView and one plain View. The inflate overloads build the tree and pass it
 * to bind. Bind looks up the ids in the same order as the fields are declared and stops at the
 * first missing one, throwing NullPointerException that names it. Otherwise it passes all views to
 * the private constructor in that same order.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

/** Binds fragment_ppt_generation. */
public final class FragmentPptGenerationBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as FrameLayout; bind casts the given root to this class, so a root
   * of any other class throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by searching below the root like every other field; the root view itself is never
   * matched by id.
   */
  @NonNull
  public final NestedScrollView nsvRoot;

  @NonNull
  public final TextView tvQuota;

  /**
   * The four mode TextViews, from tvModeSentence to tvModeOutline, are separate fields with no
   * grouping object, so code that treats them as one set must list all four.
   */
  @NonNull
  public final TextView tvModeSentence;

  @NonNull
  public final TextView tvModeText;

  @NonNull
  public final TextView tvModeDocument;

  @NonNull
  public final TextView tvModeOutline;

  @NonNull
  public final LinearLayout llTextComposer;

  /**
   * The only EditText here; the view under et_composer must be an EditText or subclass, or its
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText etComposer;

  @NonNull
  public final TextView tvComposerCount;

  @NonNull
  public final TextView tvComposerPaste;

  @NonNull
  public final TextView tvComposerCta;

  /**
   * llUploadComposer and the six fields after it are looked up consecutively, so a missing one
   * among them is reported only after every text-composer view has been found.
   */
  @NonNull
  public final LinearLayout llUploadComposer;

  @NonNull
  public final LinearLayout llUploadArea;

  @NonNull
  public final LinearLayout llFilePanel;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileMeta;

  @NonNull
  public final TextView tvRemoveFile;

  @NonNull
  public final TextView tvUploadCta;

  /**
   * Typed as plain View, so any widget class under this id passes the lookup.
   */
  @NonNull
  public final View vStickySpacer;

  @NonNull
  public final TextView tvEmpty;

  /**
   * The only RecyclerView in this binding; a view of another class under rv_templates fails with
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView rvTemplates;

  @NonNull
  public final LinearLayout llStickyHeader;

  @NonNull
  public final LinearLayout llCatChips;

  /**
   * Each filter comes as a LinearLayout followed by its TextView; bind looks up style, then color,
   * then industry, each pair container first.
   */
  @NonNull
  public final LinearLayout llFilterStyle;

  @NonNull
  public final TextView tvFilterStyle;

  @NonNull
  public final LinearLayout llFilterColor;

  @NonNull
  public final TextView tvFilterColor;

  @NonNull
  public final LinearLayout llFilterIndustry;

  @NonNull
  public final TextView tvFilterIndustry;

  /**
   * Many arguments share the TextView or LinearLayout type, so two swapped arguments in the call
   * at the end of bind would still compile; the order here and there must be kept matched by hand.
   */
  private FragmentPptGenerationBinding(@NonNull FrameLayout rootView, @NonNull NestedScrollView nsvRoot, @NonNull TextView tvQuota, @NonNull TextView tvModeSentence, @NonNull TextView tvModeText, @NonNull TextView tvModeDocument, @NonNull TextView tvModeOutline, @NonNull LinearLayout llTextComposer, @NonNull EditText etComposer, @NonNull TextView tvComposerCount, @NonNull TextView tvComposerPaste, @NonNull TextView tvComposerCta, @NonNull LinearLayout llUploadComposer, @NonNull LinearLayout llUploadArea, @NonNull LinearLayout llFilePanel, @NonNull TextView tvFileName, @NonNull TextView tvFileMeta, @NonNull TextView tvRemoveFile, @NonNull TextView tvUploadCta, @NonNull View vStickySpacer, @NonNull TextView tvEmpty, @NonNull RecyclerView rvTemplates, @NonNull LinearLayout llStickyHeader, @NonNull LinearLayout llCatChips, @NonNull LinearLayout llFilterStyle, @NonNull TextView tvFilterStyle, @NonNull LinearLayout llFilterColor, @NonNull TextView tvFilterColor, @NonNull LinearLayout llFilterIndustry, @NonNull TextView tvFilterIndustry) {
    this.rootView = rootView;
    this.nsvRoot = nsvRoot;
    this.tvQuota = tvQuota;
    this.tvModeSentence = tvModeSentence;
    this.tvModeText = tvModeText;
    this.tvModeDocument = tvModeDocument;
    this.tvModeOutline = tvModeOutline;
    this.llTextComposer = llTextComposer;
    this.etComposer = etComposer;
    this.tvComposerCount = tvComposerCount;
    this.tvComposerPaste = tvComposerPaste;
    this.tvComposerCta = tvComposerCta;
    this.llUploadComposer = llUploadComposer;
    this.llUploadArea = llUploadArea;
    this.llFilePanel = llFilePanel;
    this.tvFileName = tvFileName;
    this.tvFileMeta = tvFileMeta;
    this.tvRemoveFile = tvRemoveFile;
    this.tvUploadCta = tvUploadCta;
    this.vStickySpacer = vStickySpacer;
    this.tvEmpty = tvEmpty;
    this.rvTemplates = rvTemplates;
    this.llStickyHeader = llStickyHeader;
    this.llCatChips = llCatChips;
    this.llFilterStyle = llFilterStyle;
    this.tvFilterStyle = tvFilterStyle;
    this.llFilterColor = llFilterColor;
    this.tvFilterColor = tvFilterColor;
    this.llFilterIndustry = llFilterIndustry;
    this.tvFilterIndustry = tvFilterIndustry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPptGenerationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes are not turned into LayoutParams at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPptGenerationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; parent only supplies layout params, and attaching
    // is done below.
    View root = inflater.inflate(R.layout.fragment_ppt_generation, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPptGenerationBinding bind(@NonNull View rootView) {
    // Lookups follow field order rather than id names. For example, if both tv_empty and
    // ll_filter_color are missing, tv_empty is checked first and is the id named in the exception.
    int id;
    missingId: {
      id = R.id.nsv_root;
      NestedScrollView nsvRoot = ViewBindings.findChildViewById(rootView, id);
      if (nsvRoot == null) {
        break missingId;
      }

      id = R.id.tv_quota;
      TextView tvQuota = ViewBindings.findChildViewById(rootView, id);
      if (tvQuota == null) {
        break missingId;
      }

      id = R.id.tv_mode_sentence;
      TextView tvModeSentence = ViewBindings.findChildViewById(rootView, id);
      if (tvModeSentence == null) {
        break missingId;
      }

      id = R.id.tv_mode_text;
      TextView tvModeText = ViewBindings.findChildViewById(rootView, id);
      if (tvModeText == null) {
        break missingId;
      }

      id = R.id.tv_mode_document;
      TextView tvModeDocument = ViewBindings.findChildViewById(rootView, id);
      if (tvModeDocument == null) {
        break missingId;
      }

      id = R.id.tv_mode_outline;
      TextView tvModeOutline = ViewBindings.findChildViewById(rootView, id);
      if (tvModeOutline == null) {
        break missingId;
      }

      id = R.id.ll_text_composer;
      LinearLayout llTextComposer = ViewBindings.findChildViewById(rootView, id);
      if (llTextComposer == null) {
        break missingId;
      }

      id = R.id.et_composer;
      EditText etComposer = ViewBindings.findChildViewById(rootView, id);
      if (etComposer == null) {
        break missingId;
      }

      id = R.id.tv_composer_count;
      TextView tvComposerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvComposerCount == null) {
        break missingId;
      }

      id = R.id.tv_composer_paste;
      TextView tvComposerPaste = ViewBindings.findChildViewById(rootView, id);
      if (tvComposerPaste == null) {
        break missingId;
      }

      id = R.id.tv_composer_cta;
      TextView tvComposerCta = ViewBindings.findChildViewById(rootView, id);
      if (tvComposerCta == null) {
        break missingId;
      }

      id = R.id.ll_upload_composer;
      LinearLayout llUploadComposer = ViewBindings.findChildViewById(rootView, id);
      if (llUploadComposer == null) {
        break missingId;
      }

      id = R.id.ll_upload_area;
      LinearLayout llUploadArea = ViewBindings.findChildViewById(rootView, id);
      if (llUploadArea == null) {
        break missingId;
      }

      id = R.id.ll_file_panel;
      LinearLayout llFilePanel = ViewBindings.findChildViewById(rootView, id);
      if (llFilePanel == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_meta;
      TextView tvFileMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvFileMeta == null) {
        break missingId;
      }

      id = R.id.tv_remove_file;
      TextView tvRemoveFile = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveFile == null) {
        break missingId;
      }

      id = R.id.tv_upload_cta;
      TextView tvUploadCta = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadCta == null) {
        break missingId;
      }

      // Unlike its neighbours, this lookup has no specific type, so it fails only when the id is
      // absent.
      id = R.id.v_sticky_spacer;
      View vStickySpacer = ViewBindings.findChildViewById(rootView, id);
      if (vStickySpacer == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.rv_templates;
      RecyclerView rvTemplates = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplates == null) {
        break missingId;
      }

      // The sticky header and the chip and filter views below it are looked up after rvTemplates,
      // so all earlier views must exist before these are checked.
      id = R.id.ll_sticky_header;
      LinearLayout llStickyHeader = ViewBindings.findChildViewById(rootView, id);
      if (llStickyHeader == null) {
        break missingId;
      }

      id = R.id.ll_cat_chips;
      LinearLayout llCatChips = ViewBindings.findChildViewById(rootView, id);
      if (llCatChips == null) {
        break missingId;
      }

      id = R.id.ll_filter_style;
      LinearLayout llFilterStyle = ViewBindings.findChildViewById(rootView, id);
      if (llFilterStyle == null) {
        break missingId;
      }

      id = R.id.tv_filter_style;
      TextView tvFilterStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterStyle == null) {
        break missingId;
      }

      id = R.id.ll_filter_color;
      LinearLayout llFilterColor = ViewBindings.findChildViewById(rootView, id);
      if (llFilterColor == null) {
        break missingId;
      }

      id = R.id.tv_filter_color;
      TextView tvFilterColor = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterColor == null) {
        break missingId;
      }

      id = R.id.ll_filter_industry;
      LinearLayout llFilterIndustry = ViewBindings.findChildViewById(rootView, id);
      if (llFilterIndustry == null) {
        break missingId;
      }

      id = R.id.tv_filter_industry;
      TextView tvFilterIndustry = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterIndustry == null) {
        break missingId;
      }

      // Reached only after all twenty-nine lookups returned non-null, which is what keeps every
      // @NonNull field true.
      return new FragmentPptGenerationBinding((FrameLayout) rootView, nsvRoot, tvQuota, tvModeSentence, tvModeText, tvModeDocument, tvModeOutline, llTextComposer, etComposer, tvComposerCount, tvComposerPaste, tvComposerCta, llUploadComposer, llUploadArea, llFilePanel, tvFileName, tvFileMeta, tvRemoveFile, tvUploadCta, vStickySpacer, tvEmpty, rvTemplates, llStickyHeader, llCatChips, llFilterStyle, tvFilterStyle, llFilterColor, tvFilterColor, llFilterIndustry, tvFilterIndustry);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

