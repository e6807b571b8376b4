/*
 * Wraps activity_demo, whose LinearLayout root must contain a TextView with id mTextView. inflate
 * builds the tree and hands it to bind, which checks for that view and throws a
 * NullPointerException naming the id when it is absent.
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
 * Binding for activity_demo.
 */
public final class ActivityDemoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView mTextView;

    private ActivityDemoBinding(@NonNull LinearLayout rootView, @NonNull TextView mTextView) {
        this.rootView = rootView;
        this.mTextView = mTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated without parent layout params and left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_demo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDemoBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so the error after the block can name it.
        int id;
        missingId: {
            id = R.id.mTextView;
            TextView mTextView = ViewBindings.findChildViewById(rootView, id);
            if (mTextView == null) {
                break missingId;
            }

            // Reached only when the lookup succeeds; the cast needs a LinearLayout root.
            return new ActivityDemoBinding((LinearLayout) rootView, mTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
