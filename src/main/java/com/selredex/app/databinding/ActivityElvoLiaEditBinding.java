/*
 * Binds the activity_ai_ppt_edit layout, a LinearLayout root holding an ImageView, an EditText, a
 * NestedScrollView, a RelativeLayout and two TextViews. inflate builds the tree and bind resolves
 * each of the six views by id. bind returns the binding only when every view exists, and otherwise
 * throws a NullPointerException naming the first absent one.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ActivityElvoLiaEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * An EditText, whereas the activity_ai_ppt layout bound by ActivityElvoLiaBinding holds its
   * results in TextViews. Its current text is read through this field.
   */
  @NonNull
  public final EditText etResult;

  /**
   * The scrolling container sits inside the root; getRoot() returns the LinearLayout, not this
   * view.
   */
  @NonNull
  public final NestedScrollView nsl;

  @NonNull
  public final RelativeLayout rlCopy;

  @NonNull
  public final TextView title;

  /**
   * Bound from id tv_kf and typed as TextView, so the layout's view must be a TextView or
   * subclass.
   */
  @NonNull
  public final TextView tvKf;

  private ActivityElvoLiaEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull EditText etResult, @NonNull NestedScrollView nsl, @NonNull RelativeLayout rlCopy,
      @NonNull TextView title, @NonNull TextView tvKf) {
    this.rootView = rootView;
    this.back = back;
    this.etResult = etResult;
    this.nsl = nsl;
    this.rlCopy = rlCopy;
    this.title = title;
    this.tvKf = tvKf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElvoLiaEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElvoLiaEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's LinearLayout. When
    // attachToParent is true, parent must be non-null for the addView call that follows.
    View root = inflater.inflate(R.layout.activity_ai_ppt_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is back, et_result, nsl, rl_copy, title, tv_kf. For example, if et_result and
   * tv_kf are both missing, only et_result appears in the message.
   */
  @NonNull
  public static ActivityElvoLiaEditBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is set before every lookup, so a break leaves it holding the id that was not found.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.et_result;
      EditText etResult = ViewBindings.findChildViewById(rootView, id);
      if (etResult == null) {
        break missingId;
      }

      id = R.id.nsl;
      NestedScrollView nsl = ViewBindings.findChildViewById(rootView, id);
      if (nsl == null) {
        break missingId;
      }

      id = R.id.rl_copy;
      RelativeLayout rlCopy = ViewBindings.findChildViewById(rootView, id);
      if (rlCopy == null) {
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

      // Reached only after all six lookups succeed; the LinearLayout cast throws
      // ClassCastException if the root is of another type.
      return new ActivityElvoLiaEditBinding((LinearLayout) rootView, back, etResult, nsl, rlCopy,
          title, tvKf);
    }
    // Built from the last id tried, e.g. com.selredex.app:id/tv_kf when every other view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
