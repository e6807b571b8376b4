/*
 * Binds the activity_vip_lly layout, whose LinearLayout root holds two plain views and three
 * included sub-layouts. bind looks up the five ids in turn. For each included sub-layout it passes
 * the found view at once to that layout's own binding class, so callers reach the nested views
 * through the includeContent, letter and vipTopHy fields. A missing id stops binding and raises a
 * NullPointerException naming that id.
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
 * Holds the views of activity_vip_lly: the title bar, the tiers (vip_top_hy), the explanation and the resources.
 */
public final class ActivityVipLlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Holds the binding built by VipBottomTontentBinding.bind from the view found under
   * include_content, not the raw view itself.
   */
  @NonNull
  public final VipBottomTontentBinding includeContent;

  @NonNull
  public final VipLetterBinding letter;

  @NonNull
  public final TextView tvKf;

  @NonNull
  public final VipTopHyBinding vipTopHy;

  private ActivityVipLlyBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull VipBottomTontentBinding includeContent, @NonNull VipLetterBinding letter, @NonNull TextView tvKf, @NonNull VipTopHyBinding vipTopHy) {
    this.rootView = rootView;
    this.back = back;
    this.includeContent = includeContent;
    this.letter = letter;
    this.tvKf = tvKf;
    this.vipTopHy = vipTopHy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipLlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipLlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false only shapes the root's layout params; the root is added
    // manually below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vip_lly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipLlyBinding bind(@NonNull View rootView) {
    // id keeps the id last tried, so the code after the block reports the first missing view, for
    // example letter if back and include_content were found.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.include_content;
      // Looked up as a plain View because it is only handed to the nested binding's bind method.
      View includeContent = ViewBindings.findChildViewById(rootView, id);
      if (includeContent == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before letter, tv_kf and
      // vip_top_hy are looked up, so anything it throws surfaces before those lookups run.
      VipBottomTontentBinding binding_includeContent = VipBottomTontentBinding.bind(includeContent);

      id = R.id.letter;
      View letter = ViewBindings.findChildViewById(rootView, id);
      if (letter == null) {
        break missingId;
      }
      VipLetterBinding binding_letter = VipLetterBinding.bind(letter);

      id = R.id.tv_kf;
      TextView tvKf = ViewBindings.findChildViewById(rootView, id);
      if (tvKf == null) {
        break missingId;
      }

      id = R.id.vip_top_hy;
      View vipTopHy = ViewBindings.findChildViewById(rootView, id);
      if (vipTopHy == null) {
        break missingId;
      }
      VipTopHyBinding binding_vipTopHy = VipTopHyBinding.bind(vipTopHy);

      // Reached only when all five ids were found; the cast requires the root to be a
      // LinearLayout.
      return new ActivityVipLlyBinding((LinearLayout) rootView, back, binding_includeContent, binding_letter, tvKf, binding_vipTopHy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
