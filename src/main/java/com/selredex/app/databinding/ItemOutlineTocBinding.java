/*
 * Wraps the item_outline_toc layout and exposes one EditText and one TextView label under a
 * LinearLayout root. The inflate overloads create the tree and defer to bind. bind finds
 * et_toc_content and then tv_toc_label and throws on the first one it cannot find.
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

public final class ItemOutlineTocBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etTocContent;

  @NonNull
  public final TextView tvTocLabel;

  private ItemOutlineTocBinding(@NonNull LinearLayout rootView, @NonNull EditText etTocContent,
      @NonNull TextView tvTocLabel) {
    this.rootView = rootView;
    this.etTocContent = etTocContent;
    this.tvTocLabel = tvTocLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutlineTocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutlineTocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Passing true for attachToParent with a null
    // parent fails at the addView call below.
    View root = inflater.inflate(R.layout.item_outline_toc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutlineTocBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // A missing et_toc_content breaks out before tv_toc_label is searched, so id always names the
    // first absent view.
    missingId: {
      id = R.id.et_toc_content;
      EditText etTocContent = ViewBindings.findChildViewById(rootView, id);
      if (etTocContent == null) {
        break missingId;
      }

      id = R.id.tv_toc_label;
      TextView tvTocLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTocLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. The cast is reached only when both lookups
      // returned non-null views.
      return new ItemOutlineTocBinding((LinearLayout) rootView, etTocContent, tvTocLabel);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
