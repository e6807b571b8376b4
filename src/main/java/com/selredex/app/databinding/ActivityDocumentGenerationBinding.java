/*
 * Gives typed access to the views of activity_document_generation: the back image, the upload area
 * and its prompt, and a file-info block with name, size, format and a remove action. It also
 * covers a preview image, three picker rows for language, pages and layout, each pairing a
 * LinearLayout with its TextView, and the generate button. inflate builds the tree and passes it
 * to bind, which looks up the sixteen ids in order and builds the instance only when all are
 * found; the first missing id ends bind with a NullPointerException naming it.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.selredex.app.R;

/**
 * Binding for activity_document_generation.
 */
public final class ActivityDocumentGenerationBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot; bind fills it by casting the passed view to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llUploadArea;

    @NonNull
    public final TextView tvClickUpload;

    @NonNull
    public final LinearLayout llFileInfo;

    @NonNull
    public final TextView tvFileName;

    @NonNull
    public final TextView tvFileSize;

    @NonNull
    public final TextView tvFileFormat;

    @NonNull
    public final TextView tvRemoveFile;

    @NonNull
    public final ImageView ivPreview;

    @NonNull
    public final LinearLayout llLanguage;

    @NonNull
    public final TextView tvLanguage;

    @NonNull
    public final LinearLayout llPages;

    @NonNull
    public final TextView tvPages;

    @NonNull
    public final LinearLayout llLayout;

    @NonNull
    public final TextView tvLayout;

    @NonNull
    public final Button btnGenerate;

    /**
     * Private, so bind is the only way to build one, and every field it receives has already been
     * checked as non-null.
     */
    private ActivityDocumentGenerationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull LinearLayout llUploadArea, @NonNull TextView tvClickUpload, @NonNull LinearLayout llFileInfo, @NonNull TextView tvFileName, @NonNull TextView tvFileSize, @NonNull TextView tvFileFormat, @NonNull TextView tvRemoveFile, @NonNull ImageView ivPreview, @NonNull LinearLayout llLanguage, @NonNull TextView tvLanguage, @NonNull LinearLayout llPages, @NonNull TextView tvPages, @NonNull LinearLayout llLayout, @NonNull TextView tvLayout, @NonNull Button btnGenerate) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.llUploadArea = llUploadArea;
        this.tvClickUpload = tvClickUpload;
        this.llFileInfo = llFileInfo;
        this.tvFileName = tvFileName;
        this.tvFileSize = tvFileSize;
        this.tvFileFormat = tvFileFormat;
        this.tvRemoveFile = tvRemoveFile;
        this.ivPreview = ivPreview;
        this.llLanguage = llLanguage;
        this.tvLanguage = tvLanguage;
        this.llPages = llPages;
        this.tvPages = tvPages;
        this.llLayout = llLayout;
        this.tvLayout = tvLayout;
        this.btnGenerate = btnGenerate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout on every call.
        return rootView;
    }

    @NonNull
    public static ActivityDocumentGenerationBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without parent-derived layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDocumentGenerationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than parent,
        // which is what bind needs; parent only supplies layout params here.
        View root = inflater.inflate(R.layout.activity_document_generation, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so a true attachToParent needs a non-null
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDocumentGenerationBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it still holds the id that failed.
        int id;
        // Any failed lookup breaks out of this labeled block, skipping the later lookups and the
        // return, and falls through to the error path.
        missingId: {
            // Lookups run in a fixed order, so when several ids are missing the error names the
            // earliest one in this list.
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ll_upload_area;
            LinearLayout llUploadArea = ViewBindings.findChildViewById(rootView, id);
            if (llUploadArea == null) {
                break missingId;
            }

            id = R.id.tv_click_upload;
            TextView tvClickUpload = ViewBindings.findChildViewById(rootView, id);
            if (tvClickUpload == null) {
                break missingId;
            }

            id = R.id.ll_file_info;
            LinearLayout llFileInfo = ViewBindings.findChildViewById(rootView, id);
            if (llFileInfo == null) {
                break missingId;
            }

            id = R.id.tv_file_name;
            TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
            if (tvFileName == null) {
                break missingId;
            }

            id = R.id.tv_file_size;
            TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
            if (tvFileSize == null) {
                break missingId;
            }

            id = R.id.tv_file_format;
            TextView tvFileFormat = ViewBindings.findChildViewById(rootView, id);
            if (tvFileFormat == null) {
                break missingId;
            }

            id = R.id.tv_remove_file;
            TextView tvRemoveFile = ViewBindings.findChildViewById(rootView, id);
            if (tvRemoveFile == null) {
                break missingId;
            }

            id = R.id.iv_preview;
            ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }

            // The three picker rows are looked up as container, then label, and each of these six
            // views is required.
            id = R.id.ll_language;
            LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
            if (llLanguage == null) {
                break missingId;
            }

            id = R.id.tv_language;
            TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguage == null) {
                break missingId;
            }

            id = R.id.ll_pages;
            LinearLayout llPages = ViewBindings.findChildViewById(rootView, id);
            if (llPages == null) {
                break missingId;
            }

            id = R.id.tv_pages;
            TextView tvPages = ViewBindings.findChildViewById(rootView, id);
            if (tvPages == null) {
                break missingId;
            }

            id = R.id.ll_layout;
            LinearLayout llLayout = ViewBindings.findChildViewById(rootView, id);
            if (llLayout == null) {
                break missingId;
            }

            id = R.id.tv_layout;
            TextView tvLayout = ViewBindings.findChildViewById(rootView, id);
            if (tvLayout == null) {
                break missingId;
            }

            // The last required view; if it is absent, every view found so far is discarded.
            id = R.id.btn_generate;
            Button btnGenerate = ViewBindings.findChildViewById(rootView, id);
            if (btnGenerate == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new ActivityDocumentGenerationBinding((LinearLayout) rootView, ivBack, llUploadArea, tvClickUpload, llFileInfo, tvFileName, tvFileSize, tvFileFormat, tvRemoveFile, ivPreview, llLanguage, tvLanguage, llPages, tvPages, llLayout, tvLayout, btnGenerate);
        }
        // getResourceName turns the failed id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers of inflate or bind are not forced to handle it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
