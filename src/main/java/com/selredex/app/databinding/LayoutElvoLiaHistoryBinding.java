/*
 * Provides typed references to three TextViews inside the layout_ai_ppt_history layout, whose root
 * is a LinearLayout. The inflate overloads inflate that layout detached, optionally add it to a
 * parent, then call bind. bind finds tv_content, tv_fz and tv_time in that order and throws a
 * NullPointerException carrying the resource name of the first one missing.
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

public final class LayoutElvoLiaHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFz;

  @NonNull
  public final TextView tvTime;

  private LayoutElvoLiaHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvFz, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvFz = tvFz;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutElvoLiaHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutElvoLiaHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This class inflates layout_ai_ppt_history, so changes to the bound views belong in that
    // layout file. attachToRoot stays false so that bind receives the layout root.
    View root = inflater.inflate(R.layout.layout_ai_ppt_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutElvoLiaHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, if tv_content and tv_fz are found but tv_time is not, id still holds tv_time's
    // id when the block is left, and the message names it.
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_fz;
      TextView tvFz = ViewBindings.findChildViewById(rootView, id);
      if (tvFz == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new LayoutElvoLiaHistoryBinding((LinearLayout) rootView, tvContent, tvFz, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
