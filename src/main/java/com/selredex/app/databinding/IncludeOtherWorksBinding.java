/*
 * Binds include_other_works, a LinearLayout root with two LinearLayout children found by the ids
 * card_other_bzr and card_other_scb. The inflate methods create the tree and hand it to bind. bind
 * checks the two ids in that order and throws NullPointerException naming the first absent one;
 * otherwise it returns a binding with the root and both children set.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class IncludeOtherWorksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardOtherBzr;

  @NonNull
  public final LinearLayout cardOtherScb;

  private IncludeOtherWorksBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardOtherBzr, @NonNull LinearLayout cardOtherScb) {
    this.rootView = rootView;
    this.cardOtherBzr = cardOtherBzr;
    this.cardOtherScb = cardOtherScb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeOtherWorksBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root takes no layout params from a container and the caller must
    // add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeOtherWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_other_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeOtherWorksBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card_other_bzr;
      LinearLayout cardOtherBzr = ViewBindings.findChildViewById(rootView, id);
      if (cardOtherBzr == null) {
        break missingId;
      }

      id = R.id.card_other_scb;
      LinearLayout cardOtherScb = ViewBindings.findChildViewById(rootView, id);
      if (cardOtherScb == null) {
        break missingId;
      }

      return new IncludeOtherWorksBinding((LinearLayout) rootView, cardOtherBzr, cardOtherScb);
    }
    // id holds card_other_bzr if the first lookup failed, or card_other_scb if only the second one
    // did.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
