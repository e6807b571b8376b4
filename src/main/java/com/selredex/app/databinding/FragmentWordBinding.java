/*
 * Inflates the fragment_word layout, or wraps a view already built from it, and exposes its root
 * and six child views as typed final fields. Both inflate overloads end in bind. bind looks up
 * every child by ID and either builds the object or throws, so a constructed instance never holds
 * a null field. The object keeps no other state and does no further work once built.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.selredex.app.R;

public final class FragmentWordBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the layout root to that type; getRoot hands back
   * the same narrow type, so callers need no cast of their own.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llSearchForWord;

  @NonNull
  public final RecyclerView rvExcl;

  @NonNull
  public final RecyclerView rvWord;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final TextView titleBar;

  @NonNull
  public final TextView tvQyWx;

  private FragmentWordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llSearchForWord, @NonNull RecyclerView rvExcl,
      @NonNull RecyclerView rvWord, @NonNull TabLayout tablayout, @NonNull TextView titleBar,
      @NonNull TextView tvQyWx) {
    this.rootView = rootView;
    this.llSearchForWord = llSearchForWord;
    this.rvExcl = rvExcl;
    this.rvWord = rvWord;
    this.tablayout = tablayout;
    this.titleBar = titleBar;
    this.tvQyWx = tvQyWx;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build LayoutParams from, so the root's own
    // layout_ attributes are not applied until some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams suited to it, while attaching is
    // left to the next step. Passing attachToParent as true with a null parent fails at addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A break inside this block skips the constructor and lands on the error path, with id still
    // holding the ID that failed. Example: if rv_excl and tv_qy_wx are both absent, the search
    // stops at rv_excl and only that name appears in the message.
    missingId: {
      id = R.id.ll_search_for_word;
      LinearLayout llSearchForWord = ViewBindings.findChildViewById(rootView, id);
      if (llSearchForWord == null) {
        break missingId;
      }

      id = R.id.rv_excl;
      RecyclerView rvExcl = ViewBindings.findChildViewById(rootView, id);
      if (rvExcl == null) {
        break missingId;
      }

      id = R.id.rv_word;
      RecyclerView rvWord = ViewBindings.findChildViewById(rootView, id);
      if (rvWord == null) {
        break missingId;
      }

      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      // This ID comes from a different package's R class than the others in this method; the
      // lookup and the failure handling are unchanged.
      id = com.liufengpptyoupin.app.R.id.titleBar;
      TextView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_qy_wx;
      TextView tvQyWx = ViewBindings.findChildViewById(rootView, id);
      if (tvQyWx == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all six lookups have already passed.
      return new FragmentWordBinding((ConstraintLayout) rootView, llSearchForWord, rvExcl, rvWord,
          tablayout, titleBar, tvQyWx);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
