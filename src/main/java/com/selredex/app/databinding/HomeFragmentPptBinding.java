/*
 * Holds typed references to the views of the home_fragment_ppt layout: a LinearLayout root, eight
 * LinearLayout children, seven RecyclerViews and seven TextViews numbered 00 to 06. The two
 * inflate methods build the view tree from that layout and hand it to bind. bind looks up each
 * child by id beneath the root, then either passes all of them to the private constructor or
 * throws with the name of the first id it could not find. Callers can get an instance only through
 * inflate or bind, and every field is final, so the references are fixed once bind returns.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

/**
 * Implements ViewBinding, so getRoot is the view a caller attaches to its hierarchy. The recycler
 * and type fields share the suffixes 00 to 06, but nothing in this class links a recycler to its
 * matching text view.
 */
public final class HomeFragmentPptBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and reached only through getRoot. getRoot's return type
   * narrows to LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHyfl;

  @NonNull
  public final LinearLayout llJrfl;

  @NonNull
  public final LinearLayout llMfq;

  @NonNull
  public final LinearLayout llQtfl;

  @NonNull
  public final LinearLayout llQyzc;

  @NonNull
  public final LinearLayout llSousuo;

  @NonNull
  public final LinearLayout llXxjy;

  @NonNull
  public final LinearLayout llYlyx;

  /**
   * This class sets no adapter on any of the seven RecyclerViews, so the code using the binding
   * must attach one before items appear.
   */
  @NonNull
  public final RecyclerView mRecyclerView00;

  @NonNull
  public final RecyclerView mRecyclerView01;

  @NonNull
  public final RecyclerView mRecyclerView02;

  @NonNull
  public final RecyclerView mRecyclerView03;

  @NonNull
  public final RecyclerView mRecyclerView04;

  @NonNull
  public final RecyclerView mRecyclerView05;

  @NonNull
  public final RecyclerView mRecyclerView06;

  @NonNull
  public final TextView tvType00;

  @NonNull
  public final TextView tvType01;

  @NonNull
  public final TextView tvType02;

  @NonNull
  public final TextView tvType03;

  @NonNull
  public final TextView tvType04;

  @NonNull
  public final TextView tvType05;

  @NonNull
  public final TextView tvType06;

  /**
   * Private, so an instance exists only after bind has found every view. It stores the references
   * without checking them and relies on bind to supply non-null values.
   */
  private HomeFragmentPptBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llHyfl,
      @NonNull LinearLayout llJrfl, @NonNull LinearLayout llMfq, @NonNull LinearLayout llQtfl,
      @NonNull LinearLayout llQyzc, @NonNull LinearLayout llSousuo, @NonNull LinearLayout llXxjy,
      @NonNull LinearLayout llYlyx, @NonNull RecyclerView mRecyclerView00,
      @NonNull RecyclerView mRecyclerView01, @NonNull RecyclerView mRecyclerView02,
      @NonNull RecyclerView mRecyclerView03, @NonNull RecyclerView mRecyclerView04,
      @NonNull RecyclerView mRecyclerView05, @NonNull RecyclerView mRecyclerView06,
      @NonNull TextView tvType00, @NonNull TextView tvType01, @NonNull TextView tvType02,
      @NonNull TextView tvType03, @NonNull TextView tvType04, @NonNull TextView tvType05,
      @NonNull TextView tvType06) {
    this.rootView = rootView;
    this.llHyfl = llHyfl;
    this.llJrfl = llJrfl;
    this.llMfq = llMfq;
    this.llQtfl = llQtfl;
    this.llQyzc = llQyzc;
    this.llSousuo = llSousuo;
    this.llXxjy = llXxjy;
    this.llYlyx = llYlyx;
    this.mRecyclerView00 = mRecyclerView00;
    this.mRecyclerView01 = mRecyclerView01;
    this.mRecyclerView02 = mRecyclerView02;
    this.mRecyclerView03 = mRecyclerView03;
    this.mRecyclerView04 = mRecyclerView04;
    this.mRecyclerView05 = mRecyclerView05;
    this.mRecyclerView06 = mRecyclerView06;
    this.tvType00 = tvType00;
    this.tvType01 = tvType01;
    this.tvType02 = tvType02;
    this.tvType03 = tvType03;
    this.tvType04 = tvType04;
    this.tvType05 = tvType05;
    this.tvType06 = tvType06;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentPptBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached. The
    // caller must add getRoot() to the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentPptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent's type, while attaching stays under this method's control.
    View root = inflater.inflate(R.layout.home_fragment_ppt, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // directly. addView runs before bind, so if bind then throws, the view stays attached to
      // parent.
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was attached.
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches only beneath rootView, so the root itself is never
   * matched against these ids. The cast at the end throws ClassCastException if rootView is not a
   * LinearLayout, but only after all 22 child lookups have succeeded.
   */
  @NonNull
  public static HomeFragmentPptBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so a break leaves it holding the id that failed. The
    // lookups run in a fixed order, and only the first absent view is reported even when several
    // are missing.
    missingId: {
      id = R.id.ll_hyfl;
      LinearLayout llHyfl = ViewBindings.findChildViewById(rootView, id);
      if (llHyfl == null) {
        break missingId;
      }

      id = R.id.ll_jrfl;
      LinearLayout llJrfl = ViewBindings.findChildViewById(rootView, id);
      if (llJrfl == null) {
        break missingId;
      }

      id = R.id.ll_mfq;
      LinearLayout llMfq = ViewBindings.findChildViewById(rootView, id);
      if (llMfq == null) {
        break missingId;
      }

      id = R.id.ll_qtfl;
      LinearLayout llQtfl = ViewBindings.findChildViewById(rootView, id);
      if (llQtfl == null) {
        break missingId;
      }

      id = R.id.ll_qyzc;
      LinearLayout llQyzc = ViewBindings.findChildViewById(rootView, id);
      if (llQyzc == null) {
        break missingId;
      }

      id = R.id.ll_sousuo;
      LinearLayout llSousuo = ViewBindings.findChildViewById(rootView, id);
      if (llSousuo == null) {
        break missingId;
      }

      id = R.id.ll_xxjy;
      LinearLayout llXxjy = ViewBindings.findChildViewById(rootView, id);
      if (llXxjy == null) {
        break missingId;
      }

      id = R.id.ll_ylyx;
      LinearLayout llYlyx = ViewBindings.findChildViewById(rootView, id);
      if (llYlyx == null) {
        break missingId;
      }

      id = R.id.mRecyclerView00;
      RecyclerView mRecyclerView00 = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView00 == null) {
        break missingId;
      }

      id = R.id.mRecyclerView01;
      RecyclerView mRecyclerView01 = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView01 == null) {
        break missingId;
      }

      id = R.id.mRecyclerView02;
      RecyclerView mRecyclerView02 = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView02 == null) {
        break missingId;
      }

      id = R.id.mRecyclerView03;
      RecyclerView mRecyclerView03 = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView03 == null) {
        break missingId;
      }

      id = R.id.mRecyclerView04;
      RecyclerView mRecyclerView04 = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView04 == null) {
        break missingId;
      }

      id = R.id.mRecyclerView05;
      RecyclerView mRecyclerView05 = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView05 == null) {
        break missingId;
      }

      id = R.id.mRecyclerView06;
      RecyclerView mRecyclerView06 = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView06 == null) {
        break missingId;
      }

      id = R.id.tv_type_00;
      TextView tvType00 = ViewBindings.findChildViewById(rootView, id);
      if (tvType00 == null) {
        break missingId;
      }

      id = R.id.tv_type_01;
      TextView tvType01 = ViewBindings.findChildViewById(rootView, id);
      if (tvType01 == null) {
        break missingId;
      }

      id = R.id.tv_type_02;
      TextView tvType02 = ViewBindings.findChildViewById(rootView, id);
      if (tvType02 == null) {
        break missingId;
      }

      id = R.id.tv_type_03;
      TextView tvType03 = ViewBindings.findChildViewById(rootView, id);
      if (tvType03 == null) {
        break missingId;
      }

      id = R.id.tv_type_04;
      TextView tvType04 = ViewBindings.findChildViewById(rootView, id);
      if (tvType04 == null) {
        break missingId;
      }

      id = R.id.tv_type_05;
      TextView tvType05 = ViewBindings.findChildViewById(rootView, id);
      if (tvType05 == null) {
        break missingId;
      }

      id = R.id.tv_type_06;
      TextView tvType06 = ViewBindings.findChildViewById(rootView, id);
      if (tvType06 == null) {
        break missingId;
      }

      // Reached only when all 22 lookups returned non-null, which is what lets the @NonNull fields
      // hold.
      return new HomeFragmentPptBinding((LinearLayout) rootView, llHyfl, llJrfl, llMfq, llQtfl,
          llQyzc, llSousuo, llXxjy, llYlyx, mRecyclerView00, mRecyclerView01, mRecyclerView02,
          mRecyclerView03, mRecyclerView04, mRecyclerView05, mRecyclerView06, tvType00, tvType01,
          tvType02, tvType03, tvType04, tvType05, tvType06);
    }
    // The resource name has the form package:type/entry. For example, if ll_qtfl is the first
    // absent view, the message ends in "com.selredex.app:id/ll_qtfl".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, makes a layout that lacks any bound id fail at
    // bind time rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
