/*
 * Binds the views of the activity_word_detail layout to typed fields, so callers reach them
 * without their own id lookups. A caller either inflates the layout through one of the two inflate
 * overloads, which both end in bind, or passes an already inflated root straight to bind. bind
 * resolves eight child views by id and builds the binding only when every one is found. The first
 * missing id aborts with an exception naming that id. The resulting object holds final references
 * and no other state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Immutable holder. The constructor is private, so instances only come from bind, and every field
 * is non-null once a binding exists.
 */
public final class ActivityWordDetailBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView bgImg;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llAdd;

    @NonNull
    public final FrameLayout mFrameLayout01;

    /**
     * Refresh container from the SmartRefreshLayout library; its id comes from the
     * com.selredex.common R class rather than this app's.
     */
    @NonNull
    public final SmartRefreshLayout mRefreshLayout;

    @NonNull
    public final RelativeLayout rlAdd;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvTitle;

    private ActivityWordDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgImg,
            @NonNull ImageView ivBack, @NonNull LinearLayout llAdd, @NonNull FrameLayout mFrameLayout01,
            @NonNull SmartRefreshLayout mRefreshLayout, @NonNull RelativeLayout rlAdd, @NonNull TextView tvPrice,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.bgImg = bgImg;
        this.ivBack = ivBack;
        this.llAdd = llAdd;
        this.mFrameLayout01 = mFrameLayout01;
        this.mRefreshLayout = mRefreshLayout;
        this.rlAdd = rlAdd;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWordDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument overload with no parent, so the root is inflated
        // without parent layout params and left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWordDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, and the view is added by hand afterwards, so
        // parent only supplies layout params here. If attachToParent is true, parent must be
        // non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_word_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWordDetailBinding bind(@NonNull View rootView) {
        // Holds the id being looked up. Because it is set before each lookup, after a break it
        // names exactly the view that was not found.
        int id;
        // Labeled block: any failed lookup breaks out to the error path below and skips the
        // constructor call. Lookups therefore stop at the first missing view, and later ids are
        // never checked.
        missingId: {
            id = R.id.bg_img;
            // findChildViewById searches the views below rootView and returns null when no
            // matching view exists, which is the only failure this block handles.
            ImageView bgImg = ViewBindings.findChildViewById(rootView, id);
            if (bgImg == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ll_add;
            LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
            if (llAdd == null) {
                break missingId;
            }

            id = R.id.mFrameLayout01;
            FrameLayout mFrameLayout01 = ViewBindings.findChildViewById(rootView, id);
            if (mFrameLayout01 == null) {
                break missingId;
            }

            id = com.selredex.common.R.id.mRefreshLayout;
            SmartRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (mRefreshLayout == null) {
                break missingId;
            }

            // This id is taken from another package's R class, but the view must still be present
            // under rootView.
            id = com.liufengpptyoupin.app.R.id.rl_add;
            RelativeLayout rlAdd = ViewBindings.findChildViewById(rootView, id);
            if (rlAdd == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast assumes the inflated root is a RelativeLayout; binding a differently typed
            // root throws ClassCastException here even when all ids resolve.
            return new ActivityWordDetailBinding((RelativeLayout) rootView, bgImg, ivBack, llAdd, mFrameLayout01,
                    mRefreshLayout, rlAdd, tvPrice, tvTitle);
        }
        // Converts the numeric id back to its resource name so the message says which view is
        // absent. For example, a layout without tv_price passes the first six lookups and fails
        // here with that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
