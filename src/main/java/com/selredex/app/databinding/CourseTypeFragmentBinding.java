/*
 * Binds the course_type_fragment layout, rooted in a FrameLayout, to four typed fields: a
 * LinearLayout, a RecyclerView and two TextViews. inflate builds the view tree and hands it to
 * bind, and bind can also wrap a root obtained another way. All four views are required, and the
 * first one not found stops bind with a NullPointerException carrying its resource name.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

/**
 * Only bind creates instances, so a caller holding a binding can use each field without a null
 * check.
 */
public final class CourseTypeFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout llSousuo;

    /**
     * The RecyclerView is exposed as found; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvCategories;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvAiFindFab;

    private CourseTypeFragmentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llSousuo,
            @NonNull RecyclerView rvCategories, @NonNull TextView title, @NonNull TextView tvAiFindFab) {
        this.rootView = rootView;
        this.llSousuo = llSousuo;
        this.rvCategories = rvCategories;
        this.title = title;
        this.tvAiFindFab = tvAiFindFab;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CourseTypeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // When given, parent only shapes layout params during inflation. Attaching happens on the
        // next lines and needs parent to be non-null.
        View root = inflater.inflate(R.layout.course_type_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CourseTypeFragmentBinding bind(@NonNull View rootView) {
        // Keeps the most recent id tried, which is the missing one when the block is left by
        // break.
        int id;
        missingId: {
            id = R.id.ll_sousuo;
            LinearLayout llSousuo = ViewBindings.findChildViewById(rootView, id);
            if (llSousuo == null) {
                break missingId;
            }

            id = R.id.rv_categories;
            RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
            if (rvCategories == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_ai_find_fab;
            TextView tvAiFindFab = ViewBindings.findChildViewById(rootView, id);
            if (tvAiFindFab == null) {
                break missingId;
            }

            // The FrameLayout cast fails with ClassCastException if the root view has another
            // type.
            return new CourseTypeFragmentBinding((FrameLayout) rootView, llSousuo, rvCategories, title, tvAiFindFab);
        }
        // Example: a root lacking rv_categories passes the first lookup, breaks on the second, and
        // reports rv_categories by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
