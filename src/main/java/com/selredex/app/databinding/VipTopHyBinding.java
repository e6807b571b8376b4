/*
 * Wraps the vip_top_hy layout and keeps 27 typed references: the root plus 26 child views. The
 * children are two tab containers, two content areas, three ll_vip_ai tiles, two checkbox images,
 * four rl pay containers, an agree text and four sets of three numbered text views. Several views
 * come in pairs whose names differ only by an Ai, and the binding links none of them, so any
 * pairing is up to callers. inflate builds the tree and passes its root to bind, which resolves
 * the 26 ids one at a time and throws naming the first one it cannot find.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

/**
 * Holds the views of vip_top_hy: the two membership tabs, their tier tiles, agreement boxes and pay buttons.
 */
public final class VipTopHyBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the incoming view to LinearLayout, so vip_top_hy needs a
   * root of that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under R.id.agree, an id that SurePaymentDialogBinding also uses; each binding
   * searches only under its own root.
   */
  @NonNull
  public final TextView agree;

  /**
   * checkbox and checkboxAi are both plain ImageViews, so any checked state has to be kept and
   * drawn by callers.
   */
  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ImageView checkboxAi;

  /**
   * Both content areas are held at all times; the binding shows or hides neither, so switching
   * between them is left to the code that uses these fields.
   */
  @NonNull
  public final LinearLayout llAiCreationContent;

  @NonNull
  public final LinearLayout llPptTemplateContent;

  /**
   * The three tiles are bound as LinearLayouts under the ids ll_vip_ai_1 to ll_vip_ai_3, which put
   * an underscore before the digit, unlike the tv_ ids.
   */
  @NonNull
  public final LinearLayout llVipAi1;

  @NonNull
  public final LinearLayout llVipAi2;

  @NonNull
  public final LinearLayout llVipAi3;

  /**
   * Typed as RelativeLayout; bind assigns it from the generic findChildViewById, so a view with
   * this id of another class throws ClassCastException in bind.
   */
  @NonNull
  public final RelativeLayout rlAiCreationTab;

  @NonNull
  public final RelativeLayout rlPptTemplateTab;

  /**
   * There are four pay containers, rlWxPay and rlZfbPay plus their Ai counterparts, and bind finds
   * each under its own id.
   */
  @NonNull
  public final RelativeLayout rlWxPay;

  @NonNull
  public final RelativeLayout rlWxPayAi;

  @NonNull
  public final RelativeLayout rlZfbPay;

  @NonNull
  public final RelativeLayout rlZfbPayAi;

  @NonNull
  public final TextView tvMemberEquity01;

  @NonNull
  public final TextView tvMemberEquity02;

  @NonNull
  public final TextView tvMemberEquity03;

  /**
   * tvPriceAiNumber1 to 3 are separate views from tvPriceNumber1 to 3 below, with ids
   * tv_price_ai_numberN and tv_price_numberN.
   */
  @NonNull
  public final TextView tvPriceAiNumber1;

  @NonNull
  public final TextView tvPriceAiNumber2;

  @NonNull
  public final TextView tvPriceAiNumber3;

  @NonNull
  public final TextView tvPriceNumber1;

  @NonNull
  public final TextView tvPriceNumber2;

  @NonNull
  public final TextView tvPriceNumber3;

  @NonNull
  public final TextView tvVipType1;

  @NonNull
  public final TextView tvVipType2;

  @NonNull
  public final TextView tvVipType3;

  /**
   * Private, so only bind creates instances; its 27 parameters come in the same order as the
   * lookups in bind, which are sorted by id name.
   */
  private VipTopHyBinding(@NonNull LinearLayout rootView, @NonNull TextView agree, @NonNull ImageView checkbox, @NonNull ImageView checkboxAi, @NonNull LinearLayout llAiCreationContent, @NonNull LinearLayout llPptTemplateContent, @NonNull LinearLayout llVipAi1, @NonNull LinearLayout llVipAi2, @NonNull LinearLayout llVipAi3, @NonNull RelativeLayout rlAiCreationTab, @NonNull RelativeLayout rlPptTemplateTab, @NonNull RelativeLayout rlWxPay, @NonNull RelativeLayout rlWxPayAi, @NonNull RelativeLayout rlZfbPay, @NonNull RelativeLayout rlZfbPayAi, @NonNull TextView tvMemberEquity01, @NonNull TextView tvMemberEquity02, @NonNull TextView tvMemberEquity03, @NonNull TextView tvPriceAiNumber1, @NonNull TextView tvPriceAiNumber2, @NonNull TextView tvPriceAiNumber3, @NonNull TextView tvPriceNumber1, @NonNull TextView tvPriceNumber2, @NonNull TextView tvPriceNumber3, @NonNull TextView tvVipType1, @NonNull TextView tvVipType2, @NonNull TextView tvVipType3) {
    this.rootView = rootView;
    this.agree = agree;
    this.checkbox = checkbox;
    this.checkboxAi = checkboxAi;
    this.llAiCreationContent = llAiCreationContent;
    this.llPptTemplateContent = llPptTemplateContent;
    this.llVipAi1 = llVipAi1;
    this.llVipAi2 = llVipAi2;
    this.llVipAi3 = llVipAi3;
    this.rlAiCreationTab = rlAiCreationTab;
    this.rlPptTemplateTab = rlPptTemplateTab;
    this.rlWxPay = rlWxPay;
    this.rlWxPayAi = rlWxPayAi;
    this.rlZfbPay = rlZfbPay;
    this.rlZfbPayAi = rlZfbPayAi;
    this.tvMemberEquity01 = tvMemberEquity01;
    this.tvMemberEquity02 = tvMemberEquity02;
    this.tvMemberEquity03 = tvMemberEquity03;
    this.tvPriceAiNumber1 = tvPriceAiNumber1;
    this.tvPriceAiNumber2 = tvPriceAiNumber2;
    this.tvPriceAiNumber3 = tvPriceAiNumber3;
    this.tvPriceNumber1 = tvPriceNumber1;
    this.tvPriceNumber2 = tvPriceNumber2;
    this.tvPriceNumber3 = tvPriceNumber3;
    this.tvVipType1 = tvVipType1;
    this.tvVipType2 = tvVipType2;
    this.tvVipType3 = tvVipType3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipTopHyBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view; with no parent, the root's layout_ attributes are not applied as
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipTopHyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that addView alone decides attachment; attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.vip_top_hy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipTopHyBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress, so that a break leaves it naming the missing view.
    int id;
    missingId: {
      // Lookups follow id name order from agree to tv_vip_type3, which is also the order of the
      // constructor parameters.
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.checkbox_ai;
      ImageView checkboxAi = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAi == null) {
        break missingId;
      }

      id = R.id.ll_ai_creation_content;
      LinearLayout llAiCreationContent = ViewBindings.findChildViewById(rootView, id);
      if (llAiCreationContent == null) {
        break missingId;
      }

      id = R.id.ll_ppt_template_content;
      LinearLayout llPptTemplateContent = ViewBindings.findChildViewById(rootView, id);
      if (llPptTemplateContent == null) {
        break missingId;
      }

      // Example: if only ll_vip_ai_2 is missing, the checks for agree through ll_vip_ai_1 pass and
      // the exception names ll_vip_ai_2, never a view checked after it.
      id = R.id.ll_vip_ai_1;
      LinearLayout llVipAi1 = ViewBindings.findChildViewById(rootView, id);
      if (llVipAi1 == null) {
        break missingId;
      }

      id = R.id.ll_vip_ai_2;
      LinearLayout llVipAi2 = ViewBindings.findChildViewById(rootView, id);
      if (llVipAi2 == null) {
        break missingId;
      }

      id = R.id.ll_vip_ai_3;
      LinearLayout llVipAi3 = ViewBindings.findChildViewById(rootView, id);
      if (llVipAi3 == null) {
        break missingId;
      }

      id = R.id.rl_ai_creation_tab;
      RelativeLayout rlAiCreationTab = ViewBindings.findChildViewById(rootView, id);
      if (rlAiCreationTab == null) {
        break missingId;
      }

      id = R.id.rl_ppt_template_tab;
      RelativeLayout rlPptTemplateTab = ViewBindings.findChildViewById(rootView, id);
      if (rlPptTemplateTab == null) {
        break missingId;
      }

      // rl_wx_pay comes before rl_wx_pay_ai because a name sorts before its longer extension, the
      // same rule that puts checkbox before checkbox_ai.
      id = R.id.rl_wx_pay;
      RelativeLayout rlWxPay = ViewBindings.findChildViewById(rootView, id);
      if (rlWxPay == null) {
        break missingId;
      }

      id = R.id.rl_wx_pay_ai;
      RelativeLayout rlWxPayAi = ViewBindings.findChildViewById(rootView, id);
      if (rlWxPayAi == null) {
        break missingId;
      }

      id = R.id.rl_zfb_pay;
      RelativeLayout rlZfbPay = ViewBindings.findChildViewById(rootView, id);
      if (rlZfbPay == null) {
        break missingId;
      }

      id = R.id.rl_zfb_pay_ai;
      RelativeLayout rlZfbPayAi = ViewBindings.findChildViewById(rootView, id);
      if (rlZfbPayAi == null) {
        break missingId;
      }

      id = R.id.tv_member_equity01;
      TextView tvMemberEquity01 = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberEquity01 == null) {
        break missingId;
      }

      id = R.id.tv_member_equity02;
      TextView tvMemberEquity02 = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberEquity02 == null) {
        break missingId;
      }

      id = R.id.tv_member_equity03;
      TextView tvMemberEquity03 = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberEquity03 == null) {
        break missingId;
      }

      // tv_price_ai_number sorts before tv_price_number, so the Ai prices are checked first, and a
      // layout missing both sets reports tv_price_ai_number1.
      id = R.id.tv_price_ai_number1;
      TextView tvPriceAiNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceAiNumber1 == null) {
        break missingId;
      }

      id = R.id.tv_price_ai_number2;
      TextView tvPriceAiNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceAiNumber2 == null) {
        break missingId;
      }

      id = R.id.tv_price_ai_number3;
      TextView tvPriceAiNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceAiNumber3 == null) {
        break missingId;
      }

      id = R.id.tv_price_number1;
      TextView tvPriceNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceNumber1 == null) {
        break missingId;
      }

      id = R.id.tv_price_number2;
      TextView tvPriceNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceNumber2 == null) {
        break missingId;
      }

      id = R.id.tv_price_number3;
      TextView tvPriceNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceNumber3 == null) {
        break missingId;
      }

      id = R.id.tv_vip_type1;
      TextView tvVipType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvVipType1 == null) {
        break missingId;
      }

      id = R.id.tv_vip_type2;
      TextView tvVipType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvVipType2 == null) {
        break missingId;
      }

      id = R.id.tv_vip_type3;
      TextView tvVipType3 = ViewBindings.findChildViewById(rootView, id);
      if (tvVipType3 == null) {
        break missingId;
      }

      // Reached only after all 26 lookups have succeeded, so no field of the new binding is null.
      return new VipTopHyBinding((LinearLayout) rootView, agree, checkbox, checkboxAi, llAiCreationContent, llPptTemplateContent, llVipAi1, llVipAi2, llVipAi3, rlAiCreationTab, rlPptTemplateTab, rlWxPay, rlWxPayAi, rlZfbPay, rlZfbPayAi, tvMemberEquity01, tvMemberEquity02, tvMemberEquity03, tvPriceAiNumber1, tvPriceAiNumber2, tvPriceAiNumber3, tvPriceNumber1, tvPriceNumber2, tvPriceNumber3, tvVipType1, tvVipType2, tvVipType3);
    }
    // getResourceName converts the failed id back to its name, and the NullPointerException
    // carries that name after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
