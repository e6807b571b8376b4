/*
 * Wraps the item_outline_cover layout and exposes two EditText fields and one TextView label under
 * a LinearLayout root. Both inflate overloads end up in the three-argument one, which passes the
 * new root to bind. bind resolves the three children in order and returns the binding only when
 * all three are present; otherwise it throws.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ItemOutlineCoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCoverSubtitle;

  @NonNull
  public final EditText etCoverTitle;

  @NonNull
  public final TextView tvCoverLabel;

  private ItemOutlineCoverBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCoverSubtitle, @NonNull EditText etCoverTitle,
      @NonNull TextView tvCoverLabel) {
    this.rootView = rootView;
    this.etCoverSubtitle = etCoverSubtitle;
    this.etCoverTitle = etCoverTitle;
    this.tvCoverLabel = tvCoverLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutlineCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutlineCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to get correct layout params while attachToParent is false. When
    // attachment is requested, the add below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_outline_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutlineCoverBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The checking order is et_cover_subtitle, then et_cover_title, then tv_cover_label. Only the
    // first absent one is reported, even if several are missing.
    missingId: {
      id = R.id.et_cover_subtitle;
      EditText etCoverSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (etCoverSubtitle == null) {
        break missingId;
      }

      id = R.id.et_cover_title;
      EditText etCoverTitle = ViewBindings.findChildViewById(rootView, id);
      if (etCoverTitle == null) {
        break missingId;
      }

      id = R.id.tv_cover_label;
      TextView tvCoverLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverLabel == null) {
        break missingId;
      }

      // The constructor takes subtitle before title, matching the lookup order above. Swapping
      // these arguments would compile, since both are EditText, but would cross the two fields.
      return new ItemOutlineCoverBinding((LinearLayout) rootView, etCoverSubtitle, etCoverTitle,
          tvCoverLabel);
    }
    // id holds the last ID assigned before the break. For example, a missing et_cover_title yields
    // a name of the form package:id/et_cover_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
