/*
 * Gives typed access to the views of the activity_upgrade_vip_new layout, so callers read fields
 * instead of looking views up by id. Both inflate overloads build the view tree and pass its root
 * to bind, which can also be called on a tree inflated elsewhere. bind looks up each required view
 * in a fixed order and builds the holder through the private constructor only when all of them are
 * present. Three fields hold bindings of included sub-layouts, each made by calling that
 * sub-binding's bind on the found view. A required view that cannot be found stops the lookup with
 * a NullPointerException naming its resource.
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

public final class ActivityUpgradeVipNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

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
  public final TextView tvKf;

  @NonNull
  public final TextView tvTopVipTitle;

  @NonNull
  public final VipTopUpgradeHyBinding vipTopHy;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every field.
   */
  private ActivityUpgradeVipNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull VipBottomTontentBinding includeContent, @NonNull VipLetterBinding letter,
      @NonNull RelativeLayout rlAdd, @NonNull RelativeLayout rlTopContent, @NonNull TextView title,
      @NonNull TextView tvKf, @NonNull TextView tvTopVipTitle,
      @NonNull VipTopUpgradeHyBinding vipTopHy) {
    this.rootView = rootView;
    this.back = back;
    this.includeContent = includeContent;
    this.letter = letter;
    this.rlAdd = rlAdd;
    this.rlTopContent = rlTopContent;
    this.title = title;
    this.tvKf = tvKf;
    this.tvTopVipTitle = tvTopVipTitle;
    this.vipTopHy = vipTopHy;
  }

  /**
   * Returns the root typed as LinearLayout rather than View, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradeVipNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's own layout attributes are not turned into LayoutParams,
    // and the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpgradeVipNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, with any given parent
    // only supplying its LayoutParams; attaching is done by hand so bind always gets that root and
    // not the parent.
    View root = inflater.inflate(R.layout.activity_upgrade_vip_new, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradeVipNewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The first absent view ends the block, so only that view is reported: if title and tvKf were
    // both missing, the break at title fires first and the message names title.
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
      // The field stores this sub-binding, not the found View, and it is created only after the
      // lookup has succeeded.
      VipBottomTontentBinding includeContentBinding = VipBottomTontentBinding.bind(includeContent);

      id = R.id.letter;
      View letter = ViewBindings.findChildViewById(rootView, id);
      if (letter == null) {
        break missingId;
      }
      VipLetterBinding letterBinding = VipLetterBinding.bind(letter);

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

      id = R.id.tv_kf;
      TextView tvKf = ViewBindings.findChildViewById(rootView, id);
      if (tvKf == null) {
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
      VipTopUpgradeHyBinding vipTopHyBinding = VipTopUpgradeHyBinding.bind(vipTopHy);

      return new ActivityUpgradeVipNewBinding((LinearLayout) rootView, back, includeContentBinding,
          letterBinding, rlAdd, rlTopContent, title, tvKf, tvTopVipTitle, vipTopHyBinding);
    }
    // id still holds the value set just before the failed lookup, so its resource name identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
