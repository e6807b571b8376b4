/*
 * Binds the item_voide layout, a LinearLayout root with one TextView child. The root is exposed
 * twice, through getRoot and as clItem, and only tvTitle needs an id lookup in bind. The inflate
 * overloads inflate the layout detached and pass it to bind.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ItemVoideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root view, not a separate child.
   */
  @NonNull
  public final LinearLayout clItem;

  @NonNull
  public final TextView tvTitle;

  private ItemVoideBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clItem,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the LinearLayout itself; a null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.item_voide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // clItem is taken by casting the root rather than by lookup, so this step throws
      // ClassCastException, not the missing-id exception, if the root is not a LinearLayout.
      LinearLayout clItem = (LinearLayout) rootView;
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemVoideBinding((LinearLayout) rootView, clItem, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
