/*
 * Binds template cards and keeps track of one selected card inside the adapter. Each card shows a
 * cover image loaded with Glide, a name, and the page count with the industry. Tapping a card
 * stores its position in selectedPosition, rebinds the old and new cards so the highlight moves,
 * and then passes the template to onTemplateClick. Callers read the choice back through
 * getSelectedTemplate or hasSelectedTemplate and reset it with clearSelection. The list itself is
 * never modified here.
 */
package com.fentalix.generation.adapter

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fentalix.generation.model.TemplateInfo
import com.bumptech.glide.Glide
import com.selredex.app.R
import com.selredex.app.databinding.ItemTemplateBinding

class TemplateAdapter(
    private val templateList: List<TemplateInfo>,
    private val onTemplateClick: (TemplateInfo) -> Unit
) : RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder>() {

    class TemplateViewHolder(val binding: ItemTemplateBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Index into templateList of the highlighted card. The value -1 means nothing is selected, and
     * it is also the starting state.
     */
    private var selectedPosition = -1  // 记录选中的位置

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val binding = ItemTemplateBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TemplateViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        val template = templateList[position]
        val binding = holder.binding

        // 设置模板名称和信息
        binding.tvTemplateName.text = template.templateName
        // For pageCount 12 and industry "Education", this reads "12页 · Education".
        binding.tvTemplateInfo.text = "${template.pageCount}页 · ${template.industry}"

        // 加载封面图
        if (!template.coverImageUrl.isNullOrEmpty()) {
            Glide.with(holder.itemView.context)
                .load(template.coverImageUrl)
                .placeholder(R.drawable.placeholder_template)
                .error(R.drawable.placeholder_template)
                .centerCrop()
                .into(binding.ivTemplatePreview)
        } else {
            // 使用默认占位图
            Glide.with(holder.itemView.context)
                .load(R.drawable.placeholder_template)
                .into(binding.ivTemplatePreview)
        }

        // 获取屏幕密度
        val density = holder.itemView.resources.displayMetrics.density
        
        // 取消阴影
        binding.cvPreview.cardElevation = 0f
        
        // 设置圆角 12dp
        val cornerRadiusPx = (12f * density)
        // The radius is converted from dp to pixels, so at density 3.0 the 12dp corner becomes
        // 36px. The selection border reuses the same value so its corners line up with the card.
        binding.cvPreview.radius = cornerRadiusPx

        // 设置选中/未选中样式
        if (position == selectedPosition) {
            // 选中状态：添加 2dp 强调色边框
            val strokeWidthPx = maxOf((2f * density).toInt(), 2)  // 最小2像素
            // The border is drawn as a foreground with a transparent fill, so the cover image
            // stays visible underneath. The stroke width is 2dp with a 2px floor: density 2.0
            // gives 4px, while density 0.75 gives 1px, which maxOf raises to 2.
            val strokeDrawable = GradientDrawable().apply {
                setColor(android.graphics.Color.TRANSPARENT)
                setStroke(strokeWidthPx, 0xFFF24C4C.toInt())  // 不透明强调色
                cornerRadius = cornerRadiusPx  // 保持圆角一致
            }
            binding.cvPreview.foreground = strokeDrawable
            // 选中状态：所有文字黑色加粗
            binding.tvTemplateName.setTextColor(0xFF000000.toInt())
            binding.tvTemplateName.typeface = Typeface.DEFAULT_BOLD
            binding.tvTemplateInfo.setTextColor(0xFF000000.toInt())
            binding.tvTemplateInfo.typeface = Typeface.DEFAULT_BOLD
        } else {
            // 未选中状态：移除边框
            binding.cvPreview.foreground = null
            // 未选中状态：模板名称黑色，其他灰色
            binding.tvTemplateName.setTextColor(0xFF000000.toInt())
            binding.tvTemplateName.typeface = Typeface.DEFAULT
            binding.tvTemplateInfo.setTextColor(0xFF999999.toInt())
            binding.tvTemplateInfo.typeface = Typeface.DEFAULT
        }

        // 点击事件
        holder.itemView.setOnClickListener {
            val previousPosition = selectedPosition
            selectedPosition = position
            
            // 只刷新之前选中的和当前选中的项
            if (previousPosition != -1) {
                // The previous card is rebound only when one existed, because -1 is not a valid
                // adapter position.
                notifyItemChanged(previousPosition)
            }
            notifyItemChanged(selectedPosition)
            
            onTemplateClick(template)
        }
    }

    override fun getItemCount(): Int = templateList.size

    /**
     * 获取当前选中的模板
     */
    fun getSelectedTemplate(): TemplateInfo? {
        // The bounds are checked as well as the -1 value, so a position outside the current list
        // returns null instead of throwing.
        return if (selectedPosition >= 0 && selectedPosition < templateList.size) {
            templateList[selectedPosition]
        } else null
    }

    /**
     * 检查是否有选中的模板
     */
    fun hasSelectedTemplate(): Boolean {
        return selectedPosition >= 0 && selectedPosition < templateList.size
    }

    /**
     * 清除选中状态
     */
    fun clearSelection() {
        val previousPosition = selectedPosition
        // Nothing is rebound when no card was selected, so repeated calls do no work.
        if (previousPosition >= 0) {
            selectedPosition = -1
            notifyItemChanged(previousPosition)
        }
    }
}
