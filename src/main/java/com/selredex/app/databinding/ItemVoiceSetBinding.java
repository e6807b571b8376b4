/*
 * Gives typed access to the three children of the item_voice_set layout, whose root is a
 * ConstraintLayout: an ImageView, an AppCompatImageView and a TextView. Both inflate overloads
 * inflate without attaching and funnel into bind. bind resolves the children by id in order and
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ItemVoiceSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView rightImg;

  /**
   * Typed as AppCompatImageView, so the view with id tag_img must be that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView tagImg;

  @NonNull
  public final TextView title;

  private ItemVoiceSetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView rightImg,
      @NonNull AppCompatImageView tagImg, @NonNull TextView title) {
    this.rootView = rootView;
    this.rightImg = rightImg;
    this.tagImg = tagImg;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so the returned view is the item root; parent must be non-null
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.item_voice_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceSetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so the code after the block can name whichever view was
    // missing. For example, if right_img is found and tag_img is not, the message names tag_img.
    missingId: {
      id = R.id.right_img;
      ImageView rightImg = ViewBindings.findChildViewById(rootView, id);
      if (rightImg == null) {
        break missingId;
      }

      id = R.id.tag_img;
      AppCompatImageView tagImg = ViewBindings.findChildViewById(rootView, id);
      if (tagImg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemVoiceSetBinding((ConstraintLayout) rootView, rightImg, tagImg, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
