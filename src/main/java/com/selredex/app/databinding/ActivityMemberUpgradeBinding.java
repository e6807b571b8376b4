/*
 * Gives typed access to the views of the activity_member_upgrade layout, including three
 * sub-layouts that are exposed as their own binding objects rather than as raw views. inflate
 * builds the tree from the layout and passes its root to bind, which finds eight required children
 * below a LinearLayout root in a fixed order and throws on the first one absent. For each included
 * part, bind first checks that the part's view exists, then hands it to that part's binding class.
 * A holder therefore exists only when the top-level views and those nested bindings were all
 * built.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ActivityMemberUpgradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Holds a nested binding, not a View; its own fields reach the children of the included layout.
   */
  @NonNull
  public final VipBottomTontentBinding includeContent;

  @NonNull
  public final VipLetterBinding letter;

  @NonNull
  public final RelativeLayout rlAdd;

  @NonNull
  public final RelativeLayout rlTopContent;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvTopVipTitle;

  @NonNull
  public final MemberUpgradeHyBinding vipTopHy;

  private ActivityMemberUpgradeBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull VipBottomTontentBinding includeContent, @NonNull VipLetterBinding letter,
      @NonNull RelativeLayout rlAdd, @NonNull RelativeLayout rlTopContent, @NonNull TextView title,
      @NonNull TextView tvTopVipTitle, @NonNull MemberUpgradeHyBinding vipTopHy) {
    this.rootView = rootView;
    this.back = back;
    this.includeContent = includeContent;
    this.letter = letter;
    this.rlAdd = rlAdd;
    this.rlTopContent = rlTopContent;
    this.title = title;
    this.tvTopVipTitle = tvTopVipTitle;
    this.vipTopHy = vipTopHy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that the returned view is the layout root that
    // bind expects, while parent still shapes its layout params.
    View root = inflater.inflate(R.layout.activity_member_upgrade, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; the one-argument inflate never attaches.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberUpgradeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.include_content;
      View includeContent = ViewBindings.findChildViewById(rootView, id);
      if (includeContent == null) {
        break missingId;
      }
      // Order matters: the null check above runs first, so the nested bind is never given null,
      // and that nested bind then looks up the included layout's own children.
      VipBottomTontentBinding binding_includeContent = VipBottomTontentBinding.bind(includeContent);

      id = R.id.letter;
      View letter = ViewBindings.findChildViewById(rootView, id);
      if (letter == null) {
        break missingId;
      }
      VipLetterBinding binding_letter = VipLetterBinding.bind(letter);

      id = com.liufengpptyoupin.app.R.id.rl_add;
      RelativeLayout rlAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlAdd == null) {
        break missingId;
      }

      id = R.id.rl_top_content;
      RelativeLayout rlTopContent = ViewBindings.findChildViewById(rootView, id);
      if (rlTopContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_top_vip_title;
      TextView tvTopVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopVipTitle == null) {
        break missingId;
      }

      id = R.id.vip_top_hy;
      View vipTopHy = ViewBindings.findChildViewById(rootView, id);
      if (vipTopHy == null) {
        break missingId;
      }
      // As with the other two includes, the raw view is replaced by its binding before
      // construction, so the constructor only ever receives binding objects for these three
      // fields.
      MemberUpgradeHyBinding binding_vipTopHy = MemberUpgradeHyBinding.bind(vipTopHy);

      return new ActivityMemberUpgradeBinding((LinearLayout) rootView, back, binding_includeContent,
          binding_letter, rlAdd, rlTopContent, title, tvTopVipTitle, binding_vipTopHy);
    }
    // Reports the full resource name of whichever ID was being sought when the block was left; for
    // example, if back and include_content are found but letter is not, the message names letter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
