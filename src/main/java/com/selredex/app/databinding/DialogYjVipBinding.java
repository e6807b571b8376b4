/*
 * Exposes the three views of the dialog_yj_vip layout, two ImageViews and a TextView under a
 * ConstraintLayout root, as typed fields. Callers either use an inflate overload, which ends in
 * bind, or call bind on an existing root. bind needs all three views and throws, naming the first
 * missing id, if any is absent.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

/**
 * Instances exist only through bind, so all three fields are non-null.
 */
public final class DialogYjVipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bgImg;

    /**
     * Here the view with id close is an ImageView. The layout must declare it as one, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView tvVip;

    private DialogYjVipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImg,
            @NonNull ImageView close, @NonNull TextView tvVip) {
        this.rootView = rootView;
        this.bgImg = bgImg;
        this.close = close;
        this.tvVip = tvVip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogYjVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogYjVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is done by hand below rather than by the inflater, so a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_yj_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogYjVipBinding bind(@NonNull View rootView) {
        // Tracks the id under lookup so the error path can report it.
        int id;
        missingId: {
            id = R.id.bg_img;
            ImageView bgImg = ViewBindings.findChildViewById(rootView, id);
            if (bgImg == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.tv_vip;
            TextView tvVip = ViewBindings.findChildViewById(rootView, id);
            if (tvVip == null) {
                break missingId;
            }

            // The cast to ConstraintLayout throws ClassCastException for a root of another type.
            return new DialogYjVipBinding((ConstraintLayout) rootView, bgImg, close, tvVip);
        }
        // Example: a root missing tv_vip passes two lookups, breaks on the third, and the message
        // carries tv_vip's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
