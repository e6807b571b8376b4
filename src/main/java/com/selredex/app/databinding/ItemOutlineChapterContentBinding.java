/*
 * Wraps the item_outline_chapter_content layout and exposes its EditText and its TextView label as
 * typed fields. Both inflate overloads create the view tree and pass its root to bind. bind looks
 * up et_content_text and then tv_content_label, and either returns the binding or throws. bind
 * also accepts a view that was inflated elsewhere.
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

public final class ItemOutlineChapterContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContentText;

  @NonNull
  public final TextView tvContentLabel;

  private ItemOutlineChapterContentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etContentText, @NonNull TextView tvContentLabel) {
    this.rootView = rootView;
    this.etContentText = etContentText;
    this.tvContentLabel = tvContentLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutlineChapterContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutlineChapterContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. If attachToParent is true, parent must be
    // non-null, because it is added to directly below.
    View root = inflater.inflate(R.layout.item_outline_chapter_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutlineChapterContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The lookups run in a fixed order, so when both children are absent the error names
    // et_content_text, the first one checked.
    missingId: {
      id = R.id.et_content_text;
      EditText etContentText = ViewBindings.findChildViewById(rootView, id);
      if (etContentText == null) {
        break missingId;
      }

      id = R.id.tv_content_label;
      TextView tvContentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvContentLabel == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. It runs only after both lookups have
      // succeeded.
      return new ItemOutlineChapterContentBinding((LinearLayout) rootView, etContentText,
          tvContentLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
