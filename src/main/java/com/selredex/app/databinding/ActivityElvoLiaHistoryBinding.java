/*
 * Binds the activity_ai_ppt_history layout, which has a LinearLayout root, to typed fields for a
 * back icon, a RecyclerView, a NestedScrollView, a RelativeLayout and three text views. inflate
 * produces the view tree and passes it to bind, which also accepts trees inflated elsewhere. bind
 * resolves all seven children in order before constructing, so a returned instance never carries a
 * null field.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ActivityElvoLiaHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final NestedScrollView nsl;

  @NonNull
  public final RelativeLayout rlPptSearch;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvClean;

  @NonNull
  public final TextView tvResult2;

  /**
   * Reached only from bind, after each of the seven views has been found.
   */
  private ActivityElvoLiaHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull RecyclerView mRecyclerView, @NonNull NestedScrollView nsl,
      @NonNull RelativeLayout rlPptSearch, @NonNull TextView title, @NonNull TextView tvClean,
      @NonNull TextView tvResult2) {
    this.rootView = rootView;
    this.back = back;
    this.mRecyclerView = mRecyclerView;
    this.nsl = nsl;
    this.rlPptSearch = rlPptSearch;
    this.title = title;
    this.tvClean = tvClean;
    this.tvResult2 = tvResult2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElvoLiaHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and attachToParent false: the root gets no container
    // layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElvoLiaHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and leaves attaching to addView, so a true attachToParent with a
    // null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.activity_ai_ppt_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityElvoLiaHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before the lookup, so a break carries the first missing ID to
    // the error path. The order is back, mRecyclerView, nsl, rl_ppt_search, title, tv_clean,
    // tv_result2.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // This ID comes from the com.selredex.common module's R class rather than com.selredex.app's. Renaming
      // or removing it there breaks this lookup.
      id = com.selredex.common.R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.nsl;
      NestedScrollView nsl = ViewBindings.findChildViewById(rootView, id);
      if (nsl == null) {
        break missingId;
      }

      id = R.id.rl_ppt_search;
      RelativeLayout rlPptSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlPptSearch == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_clean;
      TextView tvClean = ViewBindings.findChildViewById(rootView, id);
      if (tvClean == null) {
        break missingId;
      }

      id = R.id.tv_result2;
      TextView tvResult2 = ViewBindings.findChildViewById(rootView, id);
      if (tvResult2 == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout and throws ClassCastException for any
      // other type.
      return new ActivityElvoLiaHistoryBinding((LinearLayout) rootView, back, mRecyclerView, nsl,
          rlPptSearch, title, tvClean, tvResult2);
    }
    // Turns the recorded numeric ID into a readable resource name, so the exception says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
