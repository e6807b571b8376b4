/*
 * Resolves the eighteen id'd views of fragment_ai_tools under a FrameLayout root into final public
 * fields. Fifteen of them form three matched sets, one per suffix campus, common and medical, each
 * with an ind view, a marker view, a RecyclerView, a tab LinearLayout and a tab TextView. The
 * other three are ivBg, llSectionTabs and nsvAiTools. Both inflate overloads create the tree and
 * pass it to bind. Bind resolves every id, or throws NullPointerException naming the first one
 * missing, and then hands all views to the private constructor.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

/**
 * Holds the views of R.layout.fragment_ai_tools: the banner, the three tool grids with their
 * section markers, and the sticky tab bar over them.
 */
public final class FragmentAiToolsBinding implements ViewBinding {
  /**
   * Typed FrameLayout; bind casts the given root to this class, so a root of any other class
   * throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The three ind fields are typed as plain View, so any widget class under these ids passes the
   * lookup.
   */
  @NonNull
  public final View indCampus;

  @NonNull
  public final View indCommon;

  @NonNull
  public final View indMedical;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout llSectionTabs;

  /**
   * Like the ind fields, the marker fields are plain Views, and one exists for each of the three
   * suffixes.
   */
  @NonNull
  public final View markerCampus;

  @NonNull
  public final View markerCommon;

  @NonNull
  public final View markerMedical;

  /**
   * The NestedScrollView is found by searching below the root like every other field here; the
   * root itself is never matched.
   */
  @NonNull
  public final NestedScrollView nsvAiTools;

  /**
   * One RecyclerView per suffix; each one must be a RecyclerView or subclass, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView rvCampus;

  @NonNull
  public final RecyclerView rvCommon;

  @NonNull
  public final RecyclerView rvMedical;

  /**
   * The tab containers are typed LinearLayout, so changing their element type in the layout
   * requires changing these fields and the casts in bind.
   */
  @NonNull
  public final LinearLayout tabCampus;

  @NonNull
  public final LinearLayout tabCommon;

  @NonNull
  public final LinearLayout tabMedical;

  /**
   * Each tab TextView shares its suffix with a tab container and a RecyclerView above; the three
   * sets are separate fields, not a list.
   */
  @NonNull
  public final TextView tvTabCampus;

  @NonNull
  public final TextView tvTabCommon;

  @NonNull
  public final TextView tvTabMedical;

  /**
   * Private, with eighteen parameters in id-name order; several share a type, so two swapped
   * arguments in the call at the end of bind would still compile.
   */
  private FragmentAiToolsBinding(@NonNull FrameLayout rootView,
      @NonNull View indCampus,
      @NonNull View indCommon,
      @NonNull View indMedical,
      @NonNull ImageView ivBg,
      @NonNull LinearLayout llSectionTabs,
      @NonNull View markerCampus,
      @NonNull View markerCommon,
      @NonNull View markerMedical,
      @NonNull NestedScrollView nsvAiTools,
      @NonNull RecyclerView rvCampus,
      @NonNull RecyclerView rvCommon,
      @NonNull RecyclerView rvMedical,
      @NonNull LinearLayout tabCampus,
      @NonNull LinearLayout tabCommon,
      @NonNull LinearLayout tabMedical,
      @NonNull TextView tvTabCampus,
      @NonNull TextView tvTabCommon,
      @NonNull TextView tvTabMedical) {
    this.rootView = rootView;
    this.indCampus = indCampus;
    this.indCommon = indCommon;
    this.indMedical = indMedical;
    this.ivBg = ivBg;
    this.llSectionTabs = llSectionTabs;
    this.markerCampus = markerCampus;
    this.markerCommon = markerCommon;
    this.markerMedical = markerMedical;
    this.nsvAiTools = nsvAiTools;
    this.rvCampus = rvCampus;
    this.rvCommon = rvCommon;
    this.rvMedical = rvMedical;
    this.tabCampus = tabCampus;
    this.tabCommon = tabCommon;
    this.tabMedical = tabMedical;
    this.tvTabCampus = tvTabCampus;
    this.tvTabCommon = tvTabCommon;
    this.tvTabMedical = tvTabMedical;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root that bind received, not a new view.
    return rootView;
  }

  @NonNull
  public static FragmentAiToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent only supplies params, and attaching happens
    // in the step below.
    View root = inflater.inflate(R.layout.fragment_ai_tools, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiToolsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id, from ind_campus to tv_tab_medical. For example,
      // if both rv_common and tab_medical are missing, rv_common is found missing first and is the
      // id named in the exception.
      id = R.id.ind_campus;
      View indCampus = ViewBindings.findChildViewById(rootView, id);
      if (indCampus == null) {
        break missingId;
      }

      id = R.id.ind_common;
      View indCommon = ViewBindings.findChildViewById(rootView, id);
      if (indCommon == null) {
        break missingId;
      }

      id = R.id.ind_medical;
      View indMedical = ViewBindings.findChildViewById(rootView, id);
      if (indMedical == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ll_section_tabs;
      LinearLayout llSectionTabs = ViewBindings.findChildViewById(rootView, id);
      if (llSectionTabs == null) {
        break missingId;
      }

      id = R.id.marker_campus;
      View markerCampus = ViewBindings.findChildViewById(rootView, id);
      if (markerCampus == null) {
        break missingId;
      }

      id = R.id.marker_common;
      View markerCommon = ViewBindings.findChildViewById(rootView, id);
      if (markerCommon == null) {
        break missingId;
      }

      id = R.id.marker_medical;
      View markerMedical = ViewBindings.findChildViewById(rootView, id);
      if (markerMedical == null) {
        break missingId;
      }

      // Reached only once the three ind views, ivBg, llSectionTabs and the three markers have all
      // been found.
      id = R.id.nsv_ai_tools;
      NestedScrollView nsvAiTools = ViewBindings.findChildViewById(rootView, id);
      if (nsvAiTools == null) {
        break missingId;
      }

      id = R.id.rv_campus;
      RecyclerView rvCampus = ViewBindings.findChildViewById(rootView, id);
      if (rvCampus == null) {
        break missingId;
      }

      id = R.id.rv_common;
      RecyclerView rvCommon = ViewBindings.findChildViewById(rootView, id);
      if (rvCommon == null) {
        break missingId;
      }

      id = R.id.rv_medical;
      RecyclerView rvMedical = ViewBindings.findChildViewById(rootView, id);
      if (rvMedical == null) {
        break missingId;
      }

      // From here on the lookups cast to LinearLayout and then TextView, so a tab or tab label of
      // another class fails with ClassCastException instead of the missing-view exception.
      id = R.id.tab_campus;
      LinearLayout tabCampus = ViewBindings.findChildViewById(rootView, id);
      if (tabCampus == null) {
        break missingId;
      }

      id = R.id.tab_common;
      LinearLayout tabCommon = ViewBindings.findChildViewById(rootView, id);
      if (tabCommon == null) {
        break missingId;
      }

      id = R.id.tab_medical;
      LinearLayout tabMedical = ViewBindings.findChildViewById(rootView, id);
      if (tabMedical == null) {
        break missingId;
      }

      id = R.id.tv_tab_campus;
      TextView tvTabCampus = ViewBindings.findChildViewById(rootView, id);
      if (tvTabCampus == null) {
        break missingId;
      }

      id = R.id.tv_tab_common;
      TextView tvTabCommon = ViewBindings.findChildViewById(rootView, id);
      if (tvTabCommon == null) {
        break missingId;
      }

      id = R.id.tv_tab_medical;
      TextView tvTabMedical = ViewBindings.findChildViewById(rootView, id);
      if (tvTabMedical == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned non-null, which is what keeps every
      // @NonNull field true.
      return new FragmentAiToolsBinding((FrameLayout) rootView, indCampus, indCommon, indMedical, ivBg, llSectionTabs, markerCampus, markerCommon, markerMedical, nsvAiTools, rvCampus, rvCommon, rvMedical, tabCampus, tabCommon, tabMedical, tvTabCampus, tvTabCommon, tvTabMedical);
    }
    // getResourceName turns the failing id into a package:id/entry string, so the message names
    // the layout id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
