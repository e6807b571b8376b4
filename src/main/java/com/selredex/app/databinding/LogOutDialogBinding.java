/*
 * Wraps the log_out_dialog layout and holds its two text views, close and logout. The one-argument
 * inflate delegates to the three-argument form, which inflates without attaching, optionally adds
 * the root to the parent, and passes it to bind. bind resolves close and then logout, and builds
 * the binding only when both exist.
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

/**
 * Binds log_out_dialog: the cancel button close and the confirm button logout.
 */
public final class LogOutDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView logout;

  /**
   * Private, so instances come only from bind after every lookup has succeeded, and none of the
   * fields is null.
   */
  private LogOutDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView close, @NonNull TextView logout) {
    this.rootView = rootView;
    this.close = close;
    this.logout = logout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogOutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogOutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.log_out_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogOutDialogBinding bind(@NonNull View rootView) {
    // The first id that is not found is named in the exception below.
    int id;
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      return new LogOutDialogBinding((LinearLayout) rootView, close, logout);
    }
    // getResourceName turns the numeric id back into its resource name for the message, e.g.
    // naming logout when only close was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
