/*
 * Wraps the item_outline_chapter_title layout and gives typed access to its title EditText and its
 * label TextView. The two inflate overloads differ only in whether a parent is supplied, and both
 * finish in bind. bind finds et_chapter_title and tv_chapter_label under the root and throws on
 * the first one missing, so a returned binding never holds a null field.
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

public final class ItemOutlineChapterTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etChapterTitle;

  @NonNull
  public final TextView tvChapterLabel;

  private ItemOutlineChapterTitleBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etChapterTitle, @NonNull TextView tvChapterLabel) {
    this.rootView = rootView;
    this.etChapterTitle = etChapterTitle;
    this.tvChapterLabel = tvChapterLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutlineChapterTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutlineChapterTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent only for layout params. The one-argument overload passes
    // a null parent, so no parent shapes those params.
    View root = inflater.inflate(R.layout.item_outline_chapter_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutlineChapterTitleBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.et_chapter_title;
      EditText etChapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (etChapterTitle == null) {
        break missingId;
      }

      id = R.id.tv_chapter_label;
      TextView tvChapterLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterLabel == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException instead of the
      // missing-view exception.
      return new ItemOutlineChapterTitleBinding((LinearLayout) rootView, etChapterTitle,
          tvChapterLabel);
    }
    // If only tv_chapter_label is missing, id was last set to R.id.tv_chapter_label before the
    // break, so that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
