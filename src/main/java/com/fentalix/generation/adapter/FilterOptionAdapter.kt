/*
 * Shows a fixed list of filter labels as selectable chips and reports each tap to the caller. The
 * selection is fixed when the adapter is built: a row is styled as selected if its text equals
 * selectedOption, or if it is the row "全部" while selectedOption is null or empty. The adapter
 * never changes its own selection, so showing a new choice needs a new adapter with a different
 * selectedOption.
 */
package com.fentalix.generation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selredex.app.R
import com.selredex.app.databinding.ItemFilterOptionBinding

class FilterOptionAdapter(
    private val options: List<String>,
    private val selectedOption: String? = null,
    private val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<FilterOptionAdapter.OptionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val binding = ItemFilterOptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return OptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        // Example: with selectedOption null and options ["全部", "A"], position 0 matches the
        // empty-selection fallback and shows as selected, and position 1 does not.
        val option = options[position]

        // 设置标签文本（不包含勾选图标）
        holder.binding.tvOptionText.text = option

        // 判断选中状态
        val isSelected = option == selectedOption ||
                (selectedOption.isNullOrEmpty() && option == "全部")

        // 设置选中/未选中样式
        if (isSelected) {
            // 选中状态：选中背景，强调色文字，隐藏勾选图标
            holder.binding.tvOptionText.setBackgroundResource(R.drawable.bg_filter_option_on)
            holder.binding.tvOptionText.setTextColor(0xFFF24C4C.toInt())
            holder.binding.ivSelected.visibility = View.GONE
        } else {
            // 未选中状态：默认背景，深灰色文字
            holder.binding.tvOptionText.setBackgroundResource(R.drawable.bg_filter_option_off)
            holder.binding.tvOptionText.setTextColor(0xFF333333.toInt())
            holder.binding.ivSelected.visibility = View.GONE
        }

        // 点击事件
        holder.binding.root.setOnClickListener {
            onItemClick.invoke(option)
        }
    }

    override fun getItemCount(): Int = options.size

    class OptionViewHolder(val binding: ItemFilterOptionBinding) :
        RecyclerView.ViewHolder(binding.root)
}
