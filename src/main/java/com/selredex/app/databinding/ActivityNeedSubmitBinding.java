/*
 * Gives typed access to seven views of the activity_need_submit layout, including two EditTexts,
 * two TextViews named as radio choices and a RelativeLayout for the submit field. inflate builds
 * the tree and bind resolves the seven views in order under a LinearLayout root, throwing on the
 * first one missing, so a returned object always has every field set.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ActivityNeedSubmitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a RelativeLayout, so the layout's btn_submit must be that class or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final RelativeLayout btnSubmit;

  @NonNull
  public final EditText etContact;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView radioOther;

  @NonNull
  public final TextView radioTemplate;

  @NonNull
  public final TextView tvContentCount;

  private ActivityNeedSubmitBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnSubmit, @NonNull EditText etContact, @NonNull EditText etContent,
      @NonNull ImageView ivBack, @NonNull TextView radioOther, @NonNull TextView radioTemplate,
      @NonNull TextView tvContentCount) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etContact = etContact;
    this.etContent = etContent;
    this.ivBack = ivBack;
    this.radioOther = radioOther;
    this.radioTemplate = radioTemplate;
    this.tvContentCount = tvContentCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNeedSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; nothing is added to any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNeedSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, which bind needs, while the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_need_submit, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNeedSubmitBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_submit;
      RelativeLayout btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_contact;
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      // iv_back is also used by the need-list layout; the search is limited to descendants of
      // rootView, so the same ID elsewhere does not interfere.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.radio_other;
      TextView radioOther = ViewBindings.findChildViewById(rootView, id);
      if (radioOther == null) {
        break missingId;
      }

      id = R.id.radio_template;
      TextView radioTemplate = ViewBindings.findChildViewById(rootView, id);
      if (radioTemplate == null) {
        break missingId;
      }

      id = R.id.tv_content_count;
      TextView tvContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCount == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views; the root cast needs a LinearLayout.
      return new ActivityNeedSubmitBinding((LinearLayout) rootView, btnSubmit, etContact, etContent,
          ivBack, radioOther, radioTemplate, tvContentCount);
    }
    // Turns the numeric id left by the last attempt into its full resource name, so a missing
    // et_content, for example, is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
