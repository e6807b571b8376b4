/*
 * Gives checked, typed access to the two id'd views of activity_voice_set. Either inflate overload
 * inflates the layout and passes it to bind. Bind resolves both ids and builds the binding, or
 * throws NullPointerException naming the id that is missing.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

/**
 * Binds activity_voice_set: the back arrow and the list of sound switches.
 */
public final class ActivityVoiceSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView rvVoice;

  private ActivityVoiceSetBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull RecyclerView rvVoice) {
    this.rootView = rootView;
    this.back = back;
    this.rvVoice = rvVoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceSetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams, so the
    // container it is later added to supplies default params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_voice_set, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceSetBinding bind(@NonNull View rootView) {
    // The first id that is not found is named in the exception below.
    int id;
    missingId: {
      id = R.id.back;
      // Looks only among the descendants of rootView, so a root that itself carries this id does
      // not satisfy the lookup.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.rv_voice;
      RecyclerView rvVoice = ViewBindings.findChildViewById(rootView, id);
      if (rvVoice == null) {
        break missingId;
      }

      // Reached only after both lookups returned non-null; the cast still requires rootView to be
      // a LinearLayout, otherwise it throws ClassCastException.
      return new ActivityVoiceSetBinding((LinearLayout) rootView, back, rvVoice);
    }
    // getResourceName turns the failing id into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
