/*
 * Binds the activity_ppt_generation layout, whose root is a LinearLayout holding four CardViews
 * and a back ImageView, into one object of final view references. Callers get an instance in one
 * of two ways: inflate builds the view tree and hands it to bind, or bind is called on a tree that
 * is already inflated. bind looks up each required view in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. After that the fields never change,
 * and getRoot returns the top view to pass to setContentView or addView.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ActivityPptGenerationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardAdvancedCreation;

  @NonNull
  public final CardView cardDocumentGeneration;

  @NonNull
  public final CardView cardOneSentence;

  @NonNull
  public final CardView cardTextGeneration;

  @NonNull
  public final ImageView ivBack;

  /**
   * Private, so every instance comes through bind, which has already checked that each argument
   * was found under the given root.
   */
  private ActivityPptGenerationBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardAdvancedCreation, @NonNull CardView cardDocumentGeneration,
      @NonNull CardView cardOneSentence, @NonNull CardView cardTextGeneration,
      @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.cardAdvancedCreation = cardAdvancedCreation;
    this.cardDocumentGeneration = cardDocumentGeneration;
    this.cardOneSentence = cardOneSentence;
    this.cardTextGeneration = cardTextGeneration;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPptGenerationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPptGenerationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attaching is done separately below. A
    // true attachToParent therefore needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_ppt_generation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPptGenerationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null. If card_one_sentence is absent, the two cards before it are
    // found, id still holds R.id.card_one_sentence when control breaks out, and the message names
    // that view even if later views are missing too.
    missingId: {
      id = R.id.card_advanced_creation;
      CardView cardAdvancedCreation = ViewBindings.findChildViewById(rootView, id);
      if (cardAdvancedCreation == null) {
        break missingId;
      }

      id = R.id.card_document_generation;
      CardView cardDocumentGeneration = ViewBindings.findChildViewById(rootView, id);
      if (cardDocumentGeneration == null) {
        break missingId;
      }

      id = R.id.card_one_sentence;
      CardView cardOneSentence = ViewBindings.findChildViewById(rootView, id);
      if (cardOneSentence == null) {
        break missingId;
      }

      id = R.id.card_text_generation;
      CardView cardTextGeneration = ViewBindings.findChildViewById(rootView, id);
      if (cardTextGeneration == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityPptGenerationBinding((LinearLayout) rootView, cardAdvancedCreation,
          cardDocumentGeneration, cardOneSentence, cardTextGeneration, ivBack);
    }
    // getResourceName returns the full package:id/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/card_one_sentence".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
