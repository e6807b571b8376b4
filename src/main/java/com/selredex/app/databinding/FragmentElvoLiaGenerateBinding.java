/*
 * Binds the twelve named views of the fragment_ai_ppt_generate layout, under a ConstraintLayout
 * root, to typed fields. These are two ImageViews, a QMUIRoundButton, two nested
 * ConstraintLayouts, an EditText and six TextViews. The two inflate overloads inflate that layout
 * and pass its root to bind, which can also be called on a root inflated elsewhere. bind looks the
 * twelve views up one by one in constructor order and returns a binding only when all are found.
 * The first missing view ends the search with a NullPointerException naming its id, so any binding
 * that exists has all twelve fields non-null.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Immutable holder with a private constructor; bind is its only factory.
 */
public final class FragmentElvoLiaGenerateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    /**
     * Button type from the QMUI library. The layout must declare this id with that class, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final QMUIRoundButton btnSubmit;

    @NonNull
    public final ConstraintLayout clDesc;

    @NonNull
    public final ConstraintLayout clTop;

    /**
     * The only editable view in this binding; this class only holds the reference and does not
     * read or watch its text.
     */
    @NonNull
    public final EditText edtDesc;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvContactWe;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvFreeNumber;

    @NonNull
    public final TextView tvHistory;

    @NonNull
    public final TextView tvMumber;

    private FragmentElvoLiaGenerateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
            @NonNull QMUIRoundButton btnSubmit, @NonNull ConstraintLayout clDesc, @NonNull ConstraintLayout clTop,
            @NonNull EditText edtDesc, @NonNull ImageView ivDelete, @NonNull TextView title,
            @NonNull TextView tvContactWe, @NonNull TextView tvDesc, @NonNull TextView tvFreeNumber,
            @NonNull TextView tvHistory, @NonNull TextView tvMumber) {
        this.rootView = rootView;
        this.back = back;
        this.btnSubmit = btnSubmit;
        this.clDesc = clDesc;
        this.clTop = clTop;
        this.edtDesc = edtDesc;
        this.ivDelete = ivDelete;
        this.title = title;
        this.tvContactWe = tvContactWe;
        this.tvDesc = tvDesc;
        this.tvFreeNumber = tvFreeNumber;
        this.tvHistory = tvHistory;
        this.tvMumber = tvMumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentElvoLiaGenerateBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is inflated without container layout params
        // and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentElvoLiaGenerateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is never handed to the inflater. The lines below add the root to parent
        // manually, so attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_ai_ppt_generate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentElvoLiaGenerateBinding bind(@NonNull View rootView) {
        // Reassigned before each of the twelve lookups; after a break it holds the id that
        // returned null.
        int id;
        // Each failed check breaks out here, skipping the remaining lookups and the constructor
        // and landing on the error path. Only the first missing view is ever reported.
        missingId: {
            id = R.id.back;
            // findChildViewById searches the views below rootView and returns null when none has
            // this id.
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            QMUIRoundButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.clDesc;
            ConstraintLayout clDesc = ViewBindings.findChildViewById(rootView, id);
            if (clDesc == null) {
                break missingId;
            }

            id = R.id.cl_top;
            ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
            if (clTop == null) {
                break missingId;
            }

            id = R.id.edtDesc;
            EditText edtDesc = ViewBindings.findChildViewById(rootView, id);
            if (edtDesc == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tvContactWe;
            TextView tvContactWe = ViewBindings.findChildViewById(rootView, id);
            if (tvContactWe == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvFreeNumber;
            TextView tvFreeNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvFreeNumber == null) {
                break missingId;
            }

            id = R.id.tv_history;
            TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
            if (tvHistory == null) {
                break missingId;
            }

            id = R.id.tv_mumber;
            TextView tvMumber = ViewBindings.findChildViewById(rootView, id);
            if (tvMumber == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed. The cast still throws
            // ClassCastException if rootView is not a ConstraintLayout, even though every id was
            // found.
            return new FragmentElvoLiaGenerateBinding((ConstraintLayout) rootView, back, btnSubmit, clDesc, clTop,
                    edtDesc, ivDelete, title, tvContactWe, tvDesc, tvFreeNumber, tvHistory, tvMumber);
        }
        // Example: a root missing only tv_history passes ten lookups and breaks on the eleventh.
        // The message is then the prefix followed by tv_history's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
