/*
 * Binds item_ai_find_structure: a FrameLayout root with an ImageView and five TextViews beneath
 * it. inflate creates the view tree from that layout, adds it to a parent if asked, and passes it
 * to bind. bind looks up the six ids in order from iv_copy_page to tv_word_count, stops at the
 * first one not found and throws with its resource name. Only when all six are present is the root
 * cast to FrameLayout and the binding built.
 */
package com.selredex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selredex.app.R;

public final class ItemAiFindStructureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only ImageView here. It is checked first, so its absence is reported ahead of any missing
   * TextView.
   */
  @NonNull
  public final ImageView ivCopyPage;

  @NonNull
  public final TextView tvPageContent;

  @NonNull
  public final TextView tvPageLabel;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final TextView tvVipCopyPage;

  @NonNull
  public final TextView tvWordCount;

  private ItemAiFindStructureBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCopyPage,
      @NonNull TextView tvPageContent, @NonNull TextView tvPageLabel, @NonNull TextView tvPageTitle,
      @NonNull TextView tvVipCopyPage, @NonNull TextView tvWordCount) {
    this.rootView = rootView;
    this.ivCopyPage = ivCopyPage;
    this.tvPageContent = tvPageContent;
    this.tvPageLabel = tvPageLabel;
    this.tvPageTitle = tvPageTitle;
    this.tvVipCopyPage = tvVipCopyPage;
    this.tvWordCount = tvWordCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiFindStructureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiFindStructureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call, so attaching happens only on request and before
    // bind. If bind then throws, a view already added to parent remains there.
    View root = inflater.inflate(R.layout.item_ai_find_structure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiFindStructureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out with id still set to the id just tried. For example, if
    // tv_page_label is absent, tv_page_content was found, and tv_page_title through tv_word_count
    // are never looked up.
    missingId: {
      id = R.id.iv_copy_page;
      ImageView ivCopyPage = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyPage == null) {
        break missingId;
      }

      id = R.id.tv_page_content;
      TextView tvPageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPageContent == null) {
        break missingId;
      }

      id = R.id.tv_page_label;
      TextView tvPageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPageLabel == null) {
        break missingId;
      }

      id = R.id.tv_page_title;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_copy_page;
      TextView tvVipCopyPage = ViewBindings.findChildViewById(rootView, id);
      if (tvVipCopyPage == null) {
        break missingId;
      }

      id = R.id.tv_word_count;
      TextView tvWordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWordCount == null) {
        break missingId;
      }

      return new ItemAiFindStructureBinding((FrameLayout) rootView, ivCopyPage, tvPageContent,
          tvPageLabel, tvPageTitle, tvVipCopyPage, tvWordCount);
    }
    // For example, "com.selredex.app:id/tv_vip_copy_page" when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
