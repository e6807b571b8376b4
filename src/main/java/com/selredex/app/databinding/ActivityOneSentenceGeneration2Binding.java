/*
 * Gives typed access to seventeen child views of the activity_one_sentence_generation2 layout and
 * to its LinearLayout root. Both inflate methods build the layout and pass its root to bind. bind
 * resolves each view by id in the order the fields are declared and stops at the first one that is
 * absent, throwing a NullPointerException that names its resource. When bind succeeds, every
 * public field is final and non-null, set once through the private constructor.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.selredex.app.R;

/**
 * Binding for activity_one_sentence_generation2.
 */
public final class ActivityOneSentenceGeneration2Binding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it is filled by a cast in bind, so the layout's
     * root element must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final EditText etPptTopic;

    @NonNull
    public final TextView tvWordCount;

    /**
     * The row container and its value label tvLanguage are looked up as separate views, so the
     * layout must give each its own id; the same holds for the pages, layout and reasoning rows.
     */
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
    public final LinearLayout llReasoning;

    @NonNull
    public final TextView tvReasoning;

    @NonNull
    public final ImageView ivGlobe;

    @NonNull
    public final ImageView ivLightning;

    @NonNull
    public final ImageView ivMicrophone;

    @NonNull
    public final Button btnGenerate;

    @NonNull
    public final TextView tvClear;

    @NonNull
    public final TextView tvPaste;

    /**
     * Private, so the only way to get an instance is bind, which has already checked every view
     * for null. Argument order must match the call at the end of bind: several parameters share a
     * type, so a swap would still compile but store views in the wrong fields.
     */
    private ActivityOneSentenceGeneration2Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull EditText etPptTopic, @NonNull TextView tvWordCount, @NonNull LinearLayout llLanguage, @NonNull TextView tvLanguage, @NonNull LinearLayout llPages, @NonNull TextView tvPages, @NonNull LinearLayout llLayout, @NonNull TextView tvLayout, @NonNull LinearLayout llReasoning, @NonNull TextView tvReasoning, @NonNull ImageView ivGlobe, @NonNull ImageView ivLightning, @NonNull ImageView ivMicrophone, @NonNull Button btnGenerate, @NonNull TextView tvClear, @NonNull TextView tvPaste) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.etPptTopic = etPptTopic;
        this.tvWordCount = tvWordCount;
        this.llLanguage = llLanguage;
        this.tvLanguage = tvLanguage;
        this.llPages = llPages;
        this.tvPages = tvPages;
        this.llLayout = llLayout;
        this.tvLayout = tvLayout;
        this.llReasoning = llReasoning;
        this.tvReasoning = tvReasoning;
        this.ivGlobe = ivGlobe;
        this.ivLightning = ivLightning;
        this.ivMicrophone = ivMicrophone;
        this.btnGenerate = btnGenerate;
        this.tvClear = tvClear;
        this.tvPaste = tvPaste;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOneSentenceGeneration2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and receives no layout params
        // derived from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOneSentenceGeneration2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can create layout params
        // for it without adding the view. The view is added afterwards only when asked, which
        // means parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_one_sentence_generation2, parent, false);
        if (attachToParent) {
            // Attaching comes before bind, so if a required view is missing the exception is
            // thrown after root has already been added to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOneSentenceGeneration2Binding bind(@NonNull View rootView) {
        // id always holds the id most recently tried, so when any lookup returns null and the
        // block is left, the code after it reports exactly that view. For example, if iv_back and
        // et_ppt_topic are found but tv_word_count is not, the message names tv_word_count and no
        // later ids are checked.
        int id;
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.et_ppt_topic;
            // findChildViewById is generic, so its result is cast to EditText on assignment. A
            // view of another class under this id fails here with ClassCastException rather than
            // taking the missing-id path.
            EditText etPptTopic = ViewBindings.findChildViewById(rootView, id);
            if (etPptTopic == null) {
                break missingId;
            }

            id = R.id.tv_word_count;
            TextView tvWordCount = ViewBindings.findChildViewById(rootView, id);
            if (tvWordCount == null) {
                break missingId;
            }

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

            id = R.id.ll_reasoning;
            LinearLayout llReasoning = ViewBindings.findChildViewById(rootView, id);
            if (llReasoning == null) {
                break missingId;
            }

            id = R.id.tv_reasoning;
            TextView tvReasoning = ViewBindings.findChildViewById(rootView, id);
            if (tvReasoning == null) {
                break missingId;
            }

            id = R.id.iv_globe;
            ImageView ivGlobe = ViewBindings.findChildViewById(rootView, id);
            if (ivGlobe == null) {
                break missingId;
            }

            id = R.id.iv_lightning;
            ImageView ivLightning = ViewBindings.findChildViewById(rootView, id);
            if (ivLightning == null) {
                break missingId;
            }

            id = R.id.iv_microphone;
            ImageView ivMicrophone = ViewBindings.findChildViewById(rootView, id);
            if (ivMicrophone == null) {
                break missingId;
            }

            id = R.id.btn_generate;
            Button btnGenerate = ViewBindings.findChildViewById(rootView, id);
            if (btnGenerate == null) {
                break missingId;
            }

            id = R.id.tv_clear;
            TextView tvClear = ViewBindings.findChildViewById(rootView, id);
            if (tvClear == null) {
                break missingId;
            }

            id = R.id.tv_paste;
            TextView tvPaste = ViewBindings.findChildViewById(rootView, id);
            if (tvPaste == null) {
                break missingId;
            }

            // Reached only after all seventeen lookups succeed; the cast throws ClassCastException
            // if the layout root is not a LinearLayout.
            return new ActivityOneSentenceGeneration2Binding((LinearLayout) rootView, ivBack, etPptTopic, tvWordCount, llLanguage, tvLanguage, llPages, tvPages, llLayout, tvLayout, llReasoning, tvReasoning, ivGlobe, ivLightning, ivMicrophone, btnGenerate, tvClear, tvPaste);
        }
        // Converts the numeric id into its full package:type/entry resource name, so the message
        // reads, for example, as one ending in id/tv_paste.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
