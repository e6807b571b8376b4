/*
 * Binds the activity_about_us_lly layout, a LinearLayout root holding four included rows and an
 * ivBack ImageView. bind finds each row's root view by ID and binds it at once with
 * ItemMineBinding.bind, so the holder exposes nested bindings rather than raw views. inflate feeds
 * bind as in the other bindings, and a missing ID throws a NullPointerException with that ID's
 * resource name.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ActivityAboutUsLlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * itemFeedback, itemIcp, itemPrivacy and itemVoice are bindings, not views, so their inner views
   * are reached through each binding's own fields.
   */
  @NonNull
  public final ItemMineBinding itemFeedback;

  @NonNull
  public final ItemMineBinding itemIcp;

  @NonNull
  public final ItemMineBinding itemPrivacy;

  @NonNull
  public final ItemMineBinding itemVoice;

  @NonNull
  public final ImageView ivBack;

  private ActivityAboutUsLlyBinding(@NonNull LinearLayout rootView,
      @NonNull ItemMineBinding itemFeedback, @NonNull ItemMineBinding itemIcp,
      @NonNull ItemMineBinding itemPrivacy, @NonNull ItemMineBinding itemVoice,
      @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.itemFeedback = itemFeedback;
    this.itemIcp = itemIcp;
    this.itemPrivacy = itemPrivacy;
    this.itemVoice = itemVoice;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsLlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsLlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so bind receives the layout root; the parent, if given, supplies
    // only layout parameters until the explicit addView below.
    View root = inflater.inflate(R.layout.activity_about_us_lly, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsLlyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup leaves id set to the missing ID and jumps past the return to the error
    // path.
    missingId: {
      id = R.id.item_feedback;
      // Found as a plain View because only its presence is checked here; ItemMineBinding.bind
      // resolves its children on the next step.
      View itemFeedback = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedback == null) {
        break missingId;
      }
      // Each row is bound as soon as it is found, so any failure inside ItemMineBinding.bind
      // surfaces before the later rows or iv_back are checked.
      ItemMineBinding binding_itemFeedback = ItemMineBinding.bind(itemFeedback);

      id = R.id.item_icp;
      View itemIcp = ViewBindings.findChildViewById(rootView, id);
      if (itemIcp == null) {
        break missingId;
      }
      ItemMineBinding binding_itemIcp = ItemMineBinding.bind(itemIcp);

      id = R.id.item_privacy;
      View itemPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacy == null) {
        break missingId;
      }
      ItemMineBinding binding_itemPrivacy = ItemMineBinding.bind(itemPrivacy);

      id = R.id.item_voice;
      View itemVoice = ViewBindings.findChildViewById(rootView, id);
      if (itemVoice == null) {
        break missingId;
      }
      ItemMineBinding binding_itemVoice = ItemMineBinding.bind(itemVoice);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type throws ClassCastException.
      return new ActivityAboutUsLlyBinding((LinearLayout) rootView, binding_itemFeedback,
          binding_itemIcp, binding_itemPrivacy, binding_itemVoice, ivBack);
    }
    // Reached only on a miss; the resource name of the failed ID makes the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
