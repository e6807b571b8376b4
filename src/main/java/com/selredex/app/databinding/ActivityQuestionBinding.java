/*
 * Wraps the activity_question layout in a typed holder: inflate builds the view tree and hands its
 * root to bind. Bind finds the back image, the frame layout and the title text by id and stores
 * them, with the root, in final fields. Since bind is the only way to build an instance, every
 * field is non-null. A missing view stops binding with a NullPointerException that names its
 * resource id.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ActivityQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout mFrameLayoutKf;

  @NonNull
  public final TextView title;

  private ActivityQuestionBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull FrameLayout mFrameLayoutKf, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.mFrameLayoutKf = mFrameLayoutKf;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no parent from which to build the root's layout
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and then adds the root by hand. With attachToParent true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.mFrameLayout_kf;
      FrameLayout mFrameLayoutKf = ViewBindings.findChildViewById(rootView, id);
      if (mFrameLayoutKf == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException here instead of the missing-view error.
      return new ActivityQuestionBinding((LinearLayout) rootView, back, mFrameLayoutKf, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
