/*
 * Gives typed access to the six TextViews of the ad_select_dialog layout, which is rooted in a
 * ConstraintLayout. Both inflate overloads inflate the layout and then call bind, which can also
 * be used on a root inflated elsewhere. bind looks each view up in a fixed order and returns a
 * binding only when all six are present; otherwise it throws, naming the first absent id.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

/**
 * The constructor is private, so bind is the only way to obtain an instance and each field is
 * guaranteed non-null.
 */
public final class AdSelectDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView close;

    @NonNull
    public final TextView logout;

    @NonNull
    public final TextView textExp;

    @NonNull
    public final TextView tvBuyCancel;

    @NonNull
    public final TextView tvBuyMember;

    @NonNull
    public final TextView tvBuyPpt;

    private AdSelectDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView close,
            @NonNull TextView logout, @NonNull TextView textExp, @NonNull TextView tvBuyCancel,
            @NonNull TextView tvBuyMember, @NonNull TextView tvBuyPpt) {
        this.rootView = rootView;
        this.close = close;
        this.logout = logout;
        this.textExp = textExp;
        this.tvBuyCancel = tvBuyCancel;
        this.tvBuyMember = tvBuyMember;
        this.tvBuyPpt = tvBuyPpt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, leaving the root detached for the caller
        // to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdSelectDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The attach flag is always false on the inflate call. The view is added by hand only when
        // attachToParent is set, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.ad_select_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdSelectDialogBinding bind(@NonNull View rootView) {
        // Updated before every lookup so that, after a break, it still holds the id whose view was
        // missing.
        int id;
        // A failed lookup breaks out of this block straight to the exception, so the views after
        // it are never searched.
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

            id = R.id.text_exp;
            TextView textExp = ViewBindings.findChildViewById(rootView, id);
            if (textExp == null) {
                break missingId;
            }

            id = R.id.tv_buy_cancel;
            TextView tvBuyCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyCancel == null) {
                break missingId;
            }

            id = R.id.tv_buy_member;
            TextView tvBuyMember = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyMember == null) {
                break missingId;
            }

            id = R.id.tv_buy_ppt;
            TextView tvBuyPpt = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyPpt == null) {
                break missingId;
            }

            // Reached only when all six lookups returned non-null. The cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new AdSelectDialogBinding((ConstraintLayout) rootView, close, logout, textExp, tvBuyCancel,
                    tvBuyMember, tvBuyPpt);
        }
        // Turns the numeric id into its resource name for the message. If only tv_buy_ppt were
        // absent, the first five lookups would pass and the message would name that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
