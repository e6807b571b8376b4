/*
 * Wraps the activity_buy_and_download layout, whose root is a ConstraintLayout, holding six
 * required views, among them a RecyclerView, a ViewPager and two TextViews. inflate produces the
 * view tree and passes it to bind. bind resolves the ids one after another in a fixed order. The
 * first id that cannot be found aborts binding with a NullPointerException naming that id. When
 * all six resolve, the binding keeps the root for getRoot along with the six views as final
 * fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.selredex.app.R;

public final class ActivityBuyAndDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activityNestedLl;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvDataTab;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvKf;

  @NonNull
  public final ViewPager vpPager;

  private ActivityBuyAndDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout activityNestedLl, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvDataTab, @NonNull TextView title, @NonNull TextView tvKf,
      @NonNull ViewPager vpPager) {
    this.rootView = rootView;
    this.activityNestedLl = activityNestedLl;
    this.ivBack = ivBack;
    this.rvDataTab = rvDataTab;
    this.title = title;
    this.tvKf = tvKf;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyAndDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyAndDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own. When attachToParent is true, the root is added to
    // parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_buy_and_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyAndDownloadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Because id is set
    // just before each lookup, it always names the view that was not found. For example, if
    // rv_data_tab is absent, the block exits with id equal to R.id.rv_data_tab, and tv_kf and
    // vp_pager are never looked up.
    missingId: {
      id = R.id.activity_nested_ll;
      LinearLayout activityNestedLl = ViewBindings.findChildViewById(rootView, id);
      if (activityNestedLl == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_data_tab;
      RecyclerView rvDataTab = ViewBindings.findChildViewById(rootView, id);
      if (rvDataTab == null) {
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

      id = R.id.vp_pager;
      ViewPager vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      // Runs only after every lookup returned non-null. The cast fails if the layout's root is not
      // a ConstraintLayout.
      return new ActivityBuyAndDownloadBinding((ConstraintLayout) rootView, activityNestedLl, ivBack,
          rvDataTab, title, tvKf, vpPager);
    }
    // The message uses the full resource name of the missing id, not its number, so it can be
    // matched to the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
