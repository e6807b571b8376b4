/*
 * Wraps the item_template layout, a LinearLayout root with a CardView, an ImageView and two
 * TextViews, in an object that exposes each as a typed final field. The inflate overloads produce
 * the view and delegate to bind, so the set of required children is decided only in bind. bind
 * looks the four ids up in a fixed order, stops at the first one that is absent, and reports it by
 * resource name.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ItemTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvPreview;

  @NonNull
  public final ImageView ivTemplatePreview;

  @NonNull
  public final TextView tvTemplateInfo;

  @NonNull
  public final TextView tvTemplateName;

  private ItemTemplateBinding(@NonNull LinearLayout rootView, @NonNull CardView cvPreview,
      @NonNull ImageView ivTemplatePreview, @NonNull TextView tvTemplateInfo,
      @NonNull TextView tvTemplateName) {
    this.rootView = rootView;
    this.cvPreview = cvPreview;
    this.ivTemplatePreview = ivTemplatePreview;
    this.tvTemplateInfo = tvTemplateInfo;
    this.tvTemplateName = tvTemplateName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated detached and without parent layout parameters, so the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item root itself; attaching afterwards keeps
    // that return value while still adding the root to parent.
    View root = inflater.inflate(R.layout.item_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run cv_preview, iv_template_preview, tv_template_info, then tv_template_name. If
    // the first and third are both missing, only cv_preview is reported, because the block exits
    // at the first failure.
    missingId: {
      id = R.id.cv_preview;
      CardView cvPreview = ViewBindings.findChildViewById(rootView, id);
      if (cvPreview == null) {
        break missingId;
      }

      id = R.id.iv_template_preview;
      ImageView ivTemplatePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplatePreview == null) {
        break missingId;
      }

      id = R.id.tv_template_info;
      TextView tvTemplateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateInfo == null) {
        break missingId;
      }

      id = R.id.tv_template_name;
      TextView tvTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateName == null) {
        break missingId;
      }

      // Reaching this point means all four children were found; the root must still be a
      // LinearLayout or the cast throws ClassCastException.
      return new ItemTemplateBinding((LinearLayout) rootView, cvPreview, ivTemplatePreview,
          tvTemplateInfo, tvTemplateName);
    }
    // getResourceName gives the "package:type/entry" form, for example
    // "com.selredex.app:id/cv_preview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
