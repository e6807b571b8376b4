/*
 * Wraps the search_type_dialog layout and holds three text views: tvBuyCancel, tvSearchExcl and
 * tvSearchWord. Callers either inflate through one of the two overloads, which both end in bind,
 * or call bind on a root they already have. bind checks tv_buy_cancel, tv_search_excl and
 * tv_search_word in that order and throws naming the first absent one.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.selredex.app.R;

/**
 * Binding for search_type_dialog.
 */
public final class SearchTypeDialogBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the incoming view to LinearLayout, so search_type_dialog
     * must have a root of that class.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvBuyCancel;

    @NonNull
    public final TextView tvSearchExcl;

    @NonNull
    public final TextView tvSearchWord;

    private SearchTypeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBuyCancel, @NonNull TextView tvSearchExcl, @NonNull TextView tvSearchWord) {
        this.rootView = rootView;
        this.tvBuyCancel = tvBuyCancel;
        this.tvSearchExcl = tvSearchExcl;
        this.tvSearchWord = tvSearchWord;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a detached view; with no parent, the root's layout_ attributes are not turned into
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchTypeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false and calling addView afterwards keeps a single path into
        // bind, whether or not the view ends up attached.
        View root = inflater.inflate(R.layout.search_type_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchTypeDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_buy_cancel;
            TextView tvBuyCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyCancel == null) {
                break missingId;
            }

            id = R.id.tv_search_excl;
            TextView tvSearchExcl = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchExcl == null) {
                break missingId;
            }

            id = R.id.tv_search_word;
            TextView tvSearchWord = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchWord == null) {
                break missingId;
            }

            // Reached only when all three lookups have found a view, so each field is non-null.
            return new SearchTypeDialogBinding((LinearLayout) rootView, tvBuyCancel, tvSearchExcl, tvSearchWord);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
