/*
 * Connects activity_courseware to typed view references: a back image, a right-side image, six
 * numbered lavGrade and tvGrade views, three numbered lavSubject and tvSubject views, a
 * LinearLayout named llType, a RecyclerView for data tabs, a title TextView and a ViewPager.
 * inflate builds the tree and passes it to bind. bind looks up all twenty-four ids in a fixed
 * order and builds the instance only when every one is found; otherwise it throws a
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

import com.airbnb.lottie.LottieAnimationView;

import com.selredex.app.R;

/**
 * Holds the views of activity_courseware: the title bar, the grade and subject picker, the page tabs and the pager.
 */
public final class ActivityCoursewareBinding implements ViewBinding {
  /**
   * The layout's root; bind requires it to be a LinearLayout, and getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView ivRightUp;

  /**
   * lavGrade1 through lavGrade6 are Lottie LottieAnimationView instances; like every field here
   * they are final and set once by the constructor.
   */
  @NonNull
  public final LottieAnimationView lavGrade1;

  @NonNull
  public final LottieAnimationView lavGrade2;

  @NonNull
  public final LottieAnimationView lavGrade3;

  @NonNull
  public final LottieAnimationView lavGrade4;

  @NonNull
  public final LottieAnimationView lavGrade5;

  @NonNull
  public final LottieAnimationView lavGrade6;

  @NonNull
  public final LottieAnimationView lavSubject1;

  @NonNull
  public final LottieAnimationView lavSubject2;

  @NonNull
  public final LottieAnimationView lavSubject3;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final RecyclerView rvDataTab;

  @NonNull
  public final TextView title;

  /**
   * Like the lav fields, tvGrade1 to tvGrade6 and tvSubject1 to tvSubject3 are all required; bind
   * fails if any one is absent.
   */
  @NonNull
  public final TextView tvGrade1;

  @NonNull
  public final TextView tvGrade2;

  @NonNull
  public final TextView tvGrade3;

  @NonNull
  public final TextView tvGrade4;

  @NonNull
  public final TextView tvGrade5;

  @NonNull
  public final TextView tvGrade6;

  @NonNull
  public final TextView tvSubject1;

  @NonNull
  public final TextView tvSubject2;

  @NonNull
  public final TextView tvSubject3;

  /**
   * This is the ViewPager from androidx.viewpager.widget, not ViewPager2.
   */
  @NonNull
  public final ViewPager vpPager;

  /**
   * Private, and called only from bind, once all twenty-four lookups have returned non-null views.
   */
  private ActivityCoursewareBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull ImageView ivRightUp, @NonNull LottieAnimationView lavGrade1, @NonNull LottieAnimationView lavGrade2, @NonNull LottieAnimationView lavGrade3, @NonNull LottieAnimationView lavGrade4, @NonNull LottieAnimationView lavGrade5, @NonNull LottieAnimationView lavGrade6, @NonNull LottieAnimationView lavSubject1, @NonNull LottieAnimationView lavSubject2, @NonNull LottieAnimationView lavSubject3, @NonNull LinearLayout llType, @NonNull RecyclerView rvDataTab, @NonNull TextView title, @NonNull TextView tvGrade1, @NonNull TextView tvGrade2, @NonNull TextView tvGrade3, @NonNull TextView tvGrade4, @NonNull TextView tvGrade5, @NonNull TextView tvGrade6, @NonNull TextView tvSubject1, @NonNull TextView tvSubject2, @NonNull TextView tvSubject3, @NonNull ViewPager vpPager) {
    this.rootView = rootView;
    this.back = back;
    this.ivRightUp = ivRightUp;
    this.lavGrade1 = lavGrade1;
    this.lavGrade2 = lavGrade2;
    this.lavGrade3 = lavGrade3;
    this.lavGrade4 = lavGrade4;
    this.lavGrade5 = lavGrade5;
    this.lavGrade6 = lavGrade6;
    this.lavSubject1 = lavSubject1;
    this.lavSubject2 = lavSubject2;
    this.lavSubject3 = lavSubject3;
    this.llType = llType;
    this.rvDataTab = rvDataTab;
    this.title = title;
    this.tvGrade1 = tvGrade1;
    this.tvGrade2 = tvGrade2;
    this.tvGrade3 = tvGrade3;
    this.tvGrade4 = tvGrade4;
    this.tvGrade5 = tvGrade5;
    this.tvGrade6 = tvGrade6;
    this.tvSubject1 = tvSubject1;
    this.tvSubject2 = tvSubject2;
    this.tvSubject3 = tvSubject3;
    this.vpPager = vpPager;
  }

  /**
   * Satisfies ViewBinding, so code holding a generic binding can still reach the root view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached.
   */
  @NonNull
  public static ActivityCoursewareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoursewareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's root rather than parent;
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_courseware, parent, false);
    // Attaching is done by hand when asked, so a true attachToParent with a null parent fails on
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoursewareBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the remaining lookups and the
    // return.
    missingId: {
      // ViewBindings.findChildViewById returns null when the id is absent under rootView, and each
      // check below turns that into a break.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.iv_right_up;
      ImageView ivRightUp = ViewBindings.findChildViewById(rootView, id);
      if (ivRightUp == null) {
        break missingId;
      }

      id = R.id.lav_grade1;
      LottieAnimationView lavGrade1 = ViewBindings.findChildViewById(rootView, id);
      if (lavGrade1 == null) {
        break missingId;
      }

      id = R.id.lav_grade2;
      LottieAnimationView lavGrade2 = ViewBindings.findChildViewById(rootView, id);
      if (lavGrade2 == null) {
        break missingId;
      }

      id = R.id.lav_grade3;
      LottieAnimationView lavGrade3 = ViewBindings.findChildViewById(rootView, id);
      if (lavGrade3 == null) {
        break missingId;
      }

      id = R.id.lav_grade4;
      LottieAnimationView lavGrade4 = ViewBindings.findChildViewById(rootView, id);
      if (lavGrade4 == null) {
        break missingId;
      }

      id = R.id.lav_grade5;
      LottieAnimationView lavGrade5 = ViewBindings.findChildViewById(rootView, id);
      if (lavGrade5 == null) {
        break missingId;
      }

      id = R.id.lav_grade6;
      LottieAnimationView lavGrade6 = ViewBindings.findChildViewById(rootView, id);
      if (lavGrade6 == null) {
        break missingId;
      }

      // The subject animations follow the six grade animations; a missing lav_subject1 stops bind
      // before any TextView is looked up.
      id = R.id.lav_subject1;
      LottieAnimationView lavSubject1 = ViewBindings.findChildViewById(rootView, id);
      if (lavSubject1 == null) {
        break missingId;
      }

      id = R.id.lav_subject2;
      LottieAnimationView lavSubject2 = ViewBindings.findChildViewById(rootView, id);
      if (lavSubject2 == null) {
        break missingId;
      }

      id = R.id.lav_subject3;
      LottieAnimationView lavSubject3 = ViewBindings.findChildViewById(rootView, id);
      if (lavSubject3 == null) {
        break missingId;
      }

      // llType, rvDataTab and title sit between the animation group and the TextView group in
      // lookup order, and that order decides which id a failure reports.
      id = R.id.ll_type;
      LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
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

      id = R.id.tv_grade1;
      TextView tvGrade1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade1 == null) {
        break missingId;
      }

      id = R.id.tv_grade2;
      TextView tvGrade2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade2 == null) {
        break missingId;
      }

      id = R.id.tv_grade3;
      TextView tvGrade3 = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade3 == null) {
        break missingId;
      }

      id = R.id.tv_grade4;
      TextView tvGrade4 = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade4 == null) {
        break missingId;
      }

      id = R.id.tv_grade5;
      TextView tvGrade5 = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade5 == null) {
        break missingId;
      }

      id = R.id.tv_grade6;
      TextView tvGrade6 = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade6 == null) {
        break missingId;
      }

      id = R.id.tv_subject1;
      TextView tvSubject1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject1 == null) {
        break missingId;
      }

      id = R.id.tv_subject2;
      TextView tvSubject2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject2 == null) {
        break missingId;
      }

      id = R.id.tv_subject3;
      TextView tvSubject3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject3 == null) {
        break missingId;
      }

      // The last lookup; a missing vp_pager still discards all twenty-three views already found.
      id = R.id.vp_pager;
      ViewPager vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityCoursewareBinding((LinearLayout) rootView, back, ivRightUp, lavGrade1, lavGrade2, lavGrade3, lavGrade4, lavGrade5, lavGrade6, lavSubject1, lavSubject2, lavSubject3, llType, rvDataTab, title, tvGrade1, tvGrade2, tvGrade3, tvGrade4, tvGrade5, tvGrade6, tvSubject1, tvSubject2, tvSubject3, vpPager);
    }
    // getResourceName gives the full package:type/entry name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of inflate and bind are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
