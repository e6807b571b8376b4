/*
 * Resolves the four id'd views of fragment_dai_zuo_base, a title bar with back and title, a
 * RecyclerView and a ViewPager, under a LinearLayout root. Both inflate overloads create the tree
 * and pass it to bind. Bind checks the ids in field order and either builds the binding or throws
 * NullPointerException naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.selredex.app.R;

/**
 * Holds the views of fragment_dai_zuo_base: the title bar, the page tabs and the pager of the benefits tab.
 */
public final class FragmentDaiZuoBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shares the id name back with the other activity bindings; each binding searches only its own
   * root, so the shared id causes no clash.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView rvDataTab;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager vpPager;

  /**
   * Private, so an instance exists only once bind has found all four views.
   */
  private FragmentDaiZuoBaseBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull RecyclerView rvDataTab, @NonNull TextView title, @NonNull ViewPager vpPager) {
    this.rootView = rootView;
    this.back = back;
    this.rvDataTab = rvDataTab;
    this.title = title;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDaiZuoBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDaiZuoBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; parent supplies only layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_dai_zuo_base, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDaiZuoBaseBinding bind(@NonNull View rootView) {
    int id;
    // back, rv_data_tab, title and vp_pager are checked in that order, so if both title and
    // vp_pager are missing, the message names title.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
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

      id = R.id.vp_pager;
      // The view under vp_pager must be an androidx ViewPager or subclass, or this assignment
      // throws ClassCastException.
      ViewPager vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout.
      return new FragmentDaiZuoBaseBinding((LinearLayout) rootView, back, rvDataTab, title, vpPager);
    }
    // id still holds the value set just before the failed lookup; getResourceName turns it into a
    // package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
