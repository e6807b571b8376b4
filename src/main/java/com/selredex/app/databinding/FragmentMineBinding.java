/*
 * Wraps the fragment_mine layout and exposes its ConstraintLayout root plus 28 typed child views,
 * ranging from plain Views and TextViews to image views, layouts, a RecyclerView and a
 * LottieAnimationView. Both inflate overloads end in bind. bind checks the 28 ids one after
 * another in field order and passes the found views to the private constructor. The first missing
 * id aborts the whole bind with a NullPointerException naming it, so a binding never holds a null
 * view. Callers fill in text, images and the list through these fields after binding.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selredex.app.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * aaa, bbb, ccc, ddd, dressRed and loginInfo are typed as plain View. Only View methods are
   * available on them without a cast, but bind still requires each one to exist.
   */
  @NonNull
  public final View aaa;

  @NonNull
  public final View bbb;

  /**
   * bottomBackground, head and touxiangImage are plain ImageView, while tagImg to tagImg3 are
   * AppCompatImageView.
   */
  @NonNull
  public final ImageView bottomBackground;

  @NonNull
  public final View ccc;

  @NonNull
  public final View ddd;

  @NonNull
  public final TextView doPlan;

  @NonNull
  public final View dressRed;

  @NonNull
  public final ImageView head;

  @NonNull
  public final RelativeLayout homeShow;

  /**
   * Despite the name, line is typed as a LottieAnimationView, so playing or stopping its animation
   * goes through this reference.
   */
  @NonNull
  public final LottieAnimationView line;

  @NonNull
  public final LinearLayout llContent;

  /**
   * login is a LinearLayout and loginInfo a separate plain View, each with its own id.
   */
  @NonNull
  public final LinearLayout login;

  @NonNull
  public final View loginInfo;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView notDay;

  @NonNull
  public final RelativeLayout rlDataSta;

  @NonNull
  public final RelativeLayout rlDress;

  /**
   * rvMine is only found here. Its adapter and layout manager must be set by the caller before it
   * shows anything.
   */
  @NonNull
  public final RecyclerView rvMine;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final AppCompatImageView tagImg;

  @NonNull
  public final AppCompatImageView tagImg2;

  @NonNull
  public final AppCompatImageView tagImg3;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  /**
   * touxiang is a FrameLayout. touxiangImage is looked up by its own id and is not reached through
   * touxiang.
   */
  @NonNull
  public final FrameLayout touxiang;

  @NonNull
  public final ImageView touxiangImage;

  @NonNull
  public final TextView tvDate;

  /**
   * Takes the root and the 28 views in the fixed order that bind passes them. Adding a view means
   * changing the field, the parameter, the assignment and the bind call together.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull View aaa,
      @NonNull View bbb, @NonNull ImageView bottomBackground, @NonNull View ccc, @NonNull View ddd,
      @NonNull TextView doPlan, @NonNull View dressRed, @NonNull ImageView head,
      @NonNull RelativeLayout homeShow, @NonNull LottieAnimationView line,
      @NonNull LinearLayout llContent, @NonNull LinearLayout login, @NonNull View loginInfo,
      @NonNull TextView name, @NonNull TextView notDay, @NonNull RelativeLayout rlDataSta,
      @NonNull RelativeLayout rlDress, @NonNull RecyclerView rvMine, @NonNull TextView subtitle,
      @NonNull AppCompatImageView tagImg, @NonNull AppCompatImageView tagImg2,
      @NonNull AppCompatImageView tagImg3, @NonNull TextView title, @NonNull TextView title2,
      @NonNull TextView title3, @NonNull FrameLayout touxiang, @NonNull ImageView touxiangImage,
      @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.aaa = aaa;
    this.bbb = bbb;
    this.bottomBackground = bottomBackground;
    this.ccc = ccc;
    this.ddd = ddd;
    this.doPlan = doPlan;
    this.dressRed = dressRed;
    this.head = head;
    this.homeShow = homeShow;
    this.line = line;
    this.llContent = llContent;
    this.login = login;
    this.loginInfo = loginInfo;
    this.name = name;
    this.notDay = notDay;
    this.rlDataSta = rlDataSta;
    this.rlDress = rlDress;
    this.rvMine = rvMine;
    this.subtitle = subtitle;
    this.tagImg = tagImg;
    this.tagImg2 = tagImg2;
    this.tagImg3 = tagImg3;
    this.title = title;
    this.title2 = title2;
    this.title3 = title3;
    this.touxiang = touxiang;
    this.touxiangImage = touxiangImage;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, then adds the root to parent only when attachToParent is
    // true. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // With 28 required lookups, removing any one of these ids from the layout makes every call to
    // bind throw. The label keeps the last id that was set, for the message.
    missingId: {
      id = R.id.aaa;
      View aaa = ViewBindings.findChildViewById(rootView, id);
      if (aaa == null) {
        break missingId;
      }

      id = R.id.bbb;
      View bbb = ViewBindings.findChildViewById(rootView, id);
      if (bbb == null) {
        break missingId;
      }

      id = R.id.bottomBackground;
      ImageView bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.ccc;
      View ccc = ViewBindings.findChildViewById(rootView, id);
      if (ccc == null) {
        break missingId;
      }

      id = R.id.ddd;
      View ddd = ViewBindings.findChildViewById(rootView, id);
      if (ddd == null) {
        break missingId;
      }

      id = R.id.do_plan;
      TextView doPlan = ViewBindings.findChildViewById(rootView, id);
      if (doPlan == null) {
        break missingId;
      }

      id = R.id.dress_red;
      View dressRed = ViewBindings.findChildViewById(rootView, id);
      if (dressRed == null) {
        break missingId;
      }

      id = R.id.head;
      ImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.home_show;
      RelativeLayout homeShow = ViewBindings.findChildViewById(rootView, id);
      if (homeShow == null) {
        break missingId;
      }

      // The id is line, but the lookup is typed as LottieAnimationView, so the view in the layout
      // must be of that class.
      id = R.id.line;
      LottieAnimationView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.login;
      LinearLayout login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.login_info;
      View loginInfo = ViewBindings.findChildViewById(rootView, id);
      if (loginInfo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.not_day;
      TextView notDay = ViewBindings.findChildViewById(rootView, id);
      if (notDay == null) {
        break missingId;
      }

      id = R.id.rl_data_sta;
      RelativeLayout rlDataSta = ViewBindings.findChildViewById(rootView, id);
      if (rlDataSta == null) {
        break missingId;
      }

      id = R.id.rl_dress;
      RelativeLayout rlDress = ViewBindings.findChildViewById(rootView, id);
      if (rlDress == null) {
        break missingId;
      }

      id = R.id.rv_mine;
      RecyclerView rvMine = ViewBindings.findChildViewById(rootView, id);
      if (rvMine == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tag_img;
      AppCompatImageView tagImg = ViewBindings.findChildViewById(rootView, id);
      if (tagImg == null) {
        break missingId;
      }

      id = R.id.tag_img2;
      AppCompatImageView tagImg2 = ViewBindings.findChildViewById(rootView, id);
      if (tagImg2 == null) {
        break missingId;
      }

      id = R.id.tag_img3;
      AppCompatImageView tagImg3 = ViewBindings.findChildViewById(rootView, id);
      if (tagImg3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.touxiang;
      FrameLayout touxiang = ViewBindings.findChildViewById(rootView, id);
      if (touxiang == null) {
        break missingId;
      }

      id = R.id.touxiang_image;
      ImageView touxiangImage = ViewBindings.findChildViewById(rootView, id);
      if (touxiangImage == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Many share a type, such as
      // TextView or View, so a swapped pair still compiles but puts the wrong view in a field.
      return new FragmentMineBinding((ConstraintLayout) rootView, aaa, bbb, bottomBackground, ccc,
          ddd, doPlan, dressRed, head, homeShow, line, llContent, login, loginInfo, name, notDay,
          rlDataSta, rlDress, rvMine, subtitle, tagImg, tagImg2, tagImg3, title, title2, title3,
          touxiang, touxiangImage, tvDate);
    }
    // For example, if tv_date is missing, all 27 earlier lookups succeed, id holds R.id.tv_date,
    // and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
