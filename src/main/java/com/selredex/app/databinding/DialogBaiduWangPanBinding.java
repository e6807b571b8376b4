/*
 * Wraps the dialog_baidu_wang_pan layout, rooted in a ConstraintLayout, in an object exposing four
 * TextViews and one LinearLayout. The inflate overloads inflate the layout and pass its root to
 * bind, which finds the five children by id in a fixed order. bind returns a binding only if every
 * child exists; otherwise it throws with the name of the first one it could not find.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

/**
 * Holds only final view references and no other state. The private constructor leaves bind as the
 * sole factory.
 */
public final class DialogBaiduWangPanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView close;

    @NonNull
    public final LinearLayout llShare;

    @NonNull
    public final TextView logout;

    @NonNull
    public final TextView textExp;

    @NonNull
    public final TextView tvTitle;

    private DialogBaiduWangPanBinding(@NonNull ConstraintLayout rootView, @NonNull TextView close,
            @NonNull LinearLayout llShare, @NonNull TextView logout, @NonNull TextView textExp,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.close = close;
        this.llShare = llShare;
        this.logout = logout;
        this.textExp = textExp;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBaiduWangPanBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, inflation gets no layout params from a container and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBaiduWangPanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never asked to attach. The check that follows attaches manually, so
        // attachToParent true with a null parent ends in NullPointerException.
        View root = inflater.inflate(R.layout.dialog_baidu_wang_pan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBaiduWangPanBinding bind(@NonNull View rootView) {
        // Assigned before each lookup so the error path knows which view failed.
        int id;
        // Breaking out of this block skips the remaining lookups and the constructor, jumping to
        // the error path.
        missingId: {
            id = R.id.close;
            TextView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.ll_share;
            LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
            if (llShare == null) {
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

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // All five views were found. The root is cast to ConstraintLayout, which throws
            // ClassCastException for any other root type.
            return new DialogBaiduWangPanBinding((ConstraintLayout) rootView, close, llShare, logout, textExp,
                    tvTitle);
        }
        // Resolves the numeric id to its resource name so the message is readable, for example
        // naming ll_share when only that child is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
