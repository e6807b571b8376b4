/*
 * Binds a layout containing a WebView to typed fields: the WebView, a WebProgress bar, a TextView
 * and a CommonTitleBar, all under a ConstraintLayout root. The inflate overloads inflate
 * R.layout.fragment_ai_ppt and pass the result to bind. bind finds the four children in order and
 * throws on the first one missing, so a returned binding always has every field set.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import me.jingbin.progress.WebProgress;

public final class FragmentElvoLiaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Progress indicator type from the me.jingbin.progress library, bound by the mWebProgress id.
     */
    @NonNull
    public final WebProgress mWebProgress;

    @NonNull
    public final WebView mWebView;

    @NonNull
    public final TextView titleBar;

    /**
     * Title bar widget from the titlebar library, separate from the TextView held in titleBar.
     */
    @NonNull
    public final CommonTitleBar titleBar2;

    private FragmentElvoLiaBinding(@NonNull ConstraintLayout rootView, @NonNull WebProgress mWebProgress,
            @NonNull WebView mWebView, @NonNull TextView titleBar, @NonNull CommonTitleBar titleBar2) {
        this.rootView = rootView;
        this.mWebProgress = mWebProgress;
        this.mWebView = mWebView;
        this.titleBar = titleBar;
        this.titleBar2 = titleBar2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentElvoLiaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentElvoLiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches. The check below adds the root to parent itself, which
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_ai_ppt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentElvoLiaBinding bind(@NonNull View rootView) {
        // Set before every lookup so that, after a break, it names the view that was not found.
        int id;
        missingId: {
            id = R.id.mWebProgress;
            WebProgress mWebProgress = ViewBindings.findChildViewById(rootView, id);
            if (mWebProgress == null) {
                break missingId;
            }

            id = R.id.mWebView;
            WebView mWebView = ViewBindings.findChildViewById(rootView, id);
            if (mWebView == null) {
                break missingId;
            }

            // This id is read from another package's R class while the others use this app's, but
            // the view must still exist under rootView.
            id = com.liufengpptyoupin.app.R.id.titleBar;
            TextView titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.titleBar2;
            CommonTitleBar titleBar2 = ViewBindings.findChildViewById(rootView, id);
            if (titleBar2 == null) {
                break missingId;
            }

            // Cast to ConstraintLayout; any other root type throws ClassCastException here.
            return new FragmentElvoLiaBinding((ConstraintLayout) rootView, mWebProgress, mWebView, titleBar, titleBar2);
        }
        // Example: if only titleBar2 is absent, three lookups pass and the message names
        // titleBar2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
