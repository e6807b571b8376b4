/*
 * Shows a list of preview page images, one per URL, each loaded with Glide and scaled to fit
 * without cropping. Position 0 reports a cover view type, and every later position reports a
 * normal one.
 */
package com.fentalix.generation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selredex.app.R
import com.selredex.app.databinding.ItemTemplatePreviewBinding

class TemplatePreviewAdapter(
    private val imageUrls: List<String>
) : RecyclerView.Adapter<TemplatePreviewAdapter.PreviewViewHolder>() {

    companion object {
        private const val TYPE_COVER = 0
        private const val TYPE_NORMAL = 1
    }

    class PreviewViewHolder(val binding: ItemTemplatePreviewBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        val binding = ItemTemplatePreviewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PreviewViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        val imageUrl = imageUrls[position]
        
        // 动态设置图片高度以适应实际比例
        val layoutParams = holder.binding.ivPreview.layoutParams
        // The height is reset to wrap_content on every bind. A recycled view then takes its height
        // from the newly loaded image instead of keeping the height from its previous item.
        layoutParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        holder.binding.ivPreview.layoutParams = layoutParams
        
        // 加载预览图（使用Glide自动缩放以完整显示）
        Glide.with(holder.itemView.context)
            .load(imageUrl)
            .placeholder(R.drawable.placeholder_template)
            .error(R.drawable.placeholder_template)
            .fitCenter()  // 完整显示，不裁剪
            .into(holder.binding.ivPreview)
    }

    override fun getItemCount(): Int = imageUrls.size

    // 第一项为封面，其余为普通页
    override fun getItemViewType(position: Int): Int {
        // With five URLs, position 0 is TYPE_COVER and positions 1 to 4 are TYPE_NORMAL.
        // RecyclerView pools holders by view type, so the cover holder is kept apart from the
        // normal pages.
        return if (position == 0) TYPE_COVER else TYPE_NORMAL
    }
}
