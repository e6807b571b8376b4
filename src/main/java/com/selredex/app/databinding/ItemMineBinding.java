/*
 * Wraps the item_mine layout so callers reach its image and text views through typed fields
 * instead of id lookups. inflate creates the tree, adds it to the parent only when asked, and
 * hands the root to bind. bind resolves tag_img and then title, and either builds the binding or
 * throws.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

/**
 * Binds item_mine, one settings row: its icon tag_img and its title.
 */
public final class ItemMineBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so getRoot returns that type, and a root of any other
   * class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tagImg;

  @NonNull
  public final TextView title;

  private ItemMineBinding(@NonNull LinearLayout rootView, @NonNull ImageView tagImg, @NonNull TextView title) {
    this.rootView = rootView;
    this.tagImg = tagImg;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams, and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineBinding bind(@NonNull View rootView) {
    // The first id that is not found is named in the exception below.
    int id;
    missingId: {
      id = R.id.tag_img;
      ImageView tagImg = ViewBindings.findChildViewById(rootView, id);
      if (tagImg == null) {
        break missingId;
      }

      // Reached only after tag_img was found, so a layout missing both views reports tag_img.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemMineBinding((LinearLayout) rootView, tagImg, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
