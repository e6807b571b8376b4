/*
 * Gives typed access to the two required children of the fragment_question_list layout, a
 * RelativeLayout and a RecyclerView, under a ConstraintLayout root. inflate inflates the layout
 * and delegates to bind. bind looks both views up by id, throws a NullPointerException naming the
 * first one missing, and otherwise builds the instance through the private constructor.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class FragmentQuestionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout rlKeFu;

  @NonNull
  public final RecyclerView rvList;

  private FragmentQuestionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout rlKeFu, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.rlKeFu = rlKeFu;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_question_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run rl_ke_fu then rv_list, and id is updated before each search, so if both are
    // absent the message names rl_ke_fu.
    missingId: {
      id = R.id.rl_ke_fu;
      RelativeLayout rlKeFu = ViewBindings.findChildViewById(rootView, id);
      if (rlKeFu == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // raises ClassCastException here.
      return new FragmentQuestionListBinding((ConstraintLayout) rootView, rlKeFu, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
