/*
 * Wraps the member_upgrade_hy layout and keeps eleven typed references: the root, the rl_add2
 * container, and three sets of three text views numbered 1 to 3 (member equity, price number and
 * vip type). inflate creates the view tree, attaches it only on request and passes the root to
 * bind. bind resolves the ten child ids one at a time, stops at the first that is absent and
 * throws with that id's name. Only when all ten are found does it build the binding.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.selredex.app.R;

/**
 * Binding for member_upgrade_hy.
 */
public final class MemberUpgradeHyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * bind gets this from findChildViewById, whose generic result is cast at the assignment. A
     * view with this id of another class therefore fails with ClassCastException rather than with
     * the missing-id exception.
     */
    @NonNull
    public final RelativeLayout rlAdd2;

    /**
     * The equity fields use suffixes 01 to 03 while the price and type fields use 1 to 3, matching
     * ids such as tv_member_equity01 and tv_price_number1 in bind.
     */
    @NonNull
    public final TextView tvMemberEquity01;

    @NonNull
    public final TextView tvMemberEquity02;

    @NonNull
    public final TextView tvMemberEquity03;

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
     * Only bind calls this, after every lookup has succeeded, and the parameter order matches the
     * lookup order in bind.
     */
    private MemberUpgradeHyBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlAdd2, @NonNull TextView tvMemberEquity01, @NonNull TextView tvMemberEquity02, @NonNull TextView tvMemberEquity03, @NonNull TextView tvPriceNumber1, @NonNull TextView tvPriceNumber2, @NonNull TextView tvPriceNumber3, @NonNull TextView tvVipType1, @NonNull TextView tvVipType2, @NonNull TextView tvVipType3) {
        this.rootView = rootView;
        this.rlAdd2 = rlAdd2;
        this.tvMemberEquity01 = tvMemberEquity01;
        this.tvMemberEquity02 = tvMemberEquity02;
        this.tvMemberEquity03 = tvMemberEquity03;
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
    public static MemberUpgradeHyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MemberUpgradeHyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies LayoutParams at this point, and addView below needs it non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.member_upgrade_hy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MemberUpgradeHyBinding bind(@NonNull View rootView) {
        // Holds whichever id is being looked up, so after a break it names the view that was
        // missing.
        int id;
        missingId: {
            id = R.id.rl_add2;
            RelativeLayout rlAdd2 = ViewBindings.findChildViewById(rootView, id);
            if (rlAdd2 == null) {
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

            // Example: a layout with rl_add2 and all three equity views but no price views gets
            // this far, and the exception names tv_price_number1; the later price and type checks
            // never run.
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

            // The cast assumes member_upgrade_hy has a LinearLayout root; a root of another class
            // throws ClassCastException here.
            return new MemberUpgradeHyBinding((LinearLayout) rootView, rlAdd2, tvMemberEquity01, tvMemberEquity02, tvMemberEquity03, tvPriceNumber1, tvPriceNumber2, tvPriceNumber3, tvVipType1, tvVipType2, tvVipType3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
