/*
 * Shows a full-width popup under an anchor view, holding a four-column grid of filter options over
 * a dim overlay. The popup, binding and adapter are built once in init. Picking an option, tapping
 * the overlay or touching outside all run the same dismiss listener, which restores the anchor's
 * normal look. show() works as a toggle and sizes the popup to the space left between the anchor
 * and a bottom limit. While the popup is open, the anchor's background and child text colours show
 * it as active.
 */
package com.fentalix.generation.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentalix.generation.adapter.FilterOptionAdapter
import com.selredex.app.databinding.LayoutFilterDropdownBinding

/**
 * 下拉筛选组件
 * 使用PopupWindow实现
 */
class FilterDropdown(
    private val context: Context,
    private val anchorView: View,
    private val title: String,
    private val options: List<String>,
    private val selectedOption: String? = null,
    private val dropAnchor: View = anchorView,
    private val onItemSelected: (String) -> Unit
) {

    /**
     * All three are set once in init. They stay nullable only because they are assigned after
     * construction.
     */
    private var popupWindow: PopupWindow? = null
    private var adapter: FilterOptionAdapter? = null
    private var binding: LayoutFilterDropdownBinding? = null

    init {
        initPopupWindow()
    }

    /**
     * 初始化PopupWindow
     */
    private fun initPopupWindow() {
        // 使用Binding方式加载布局
        binding = LayoutFilterDropdownBinding.inflate(LayoutInflater.from(context))
        // binding was assigned on the line above, so the non-null assertions in this method cannot
        // fail.
        val view = binding!!.root

        // 设置GridLayoutManager，每行4个元素
        binding!!.rvFilterOptions.layoutManager = GridLayoutManager(context, 4)

        // 创建Adapter并设置到RecyclerView
        adapter = FilterOptionAdapter(options, selectedOption) { selected ->
            onItemSelected(selected)
            // The caller gets the value first. Closing the popup afterwards fires the dismiss
            // listener, which resets the anchor style.
            dismiss()
        }

        binding!!.rvFilterOptions.adapter = adapter

        // 设置遮罩层点击事件
        binding!!.vFilterDim.setOnClickListener {
            dismiss()
        }

        // 创建PopupWindow（width和height稍后根据锚点状态动态调整）
        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            // 设置背景（透明，让遮罩层处理背景）
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // 设置外部可触摸
            isOutsideTouchable = true
            // Focusable with a non-null background lets outside touches and the back key close the
            // popup.
            isFocusable = true

            // 不裁切超出屏幕的内容
            isClippingEnabled = false

            // 设置为0，不使用系统的阴影
            elevation = 0f

            // 确保PopupWindow显示在Decor View中（API 22+）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                // The setter only exists from API 22, hence the version guard.
                isAttachedInDecor = true
            }

            // 设置dismiss监听器，取消锚点激活状态
            setOnDismissListener {
                // This runs on every way the popup can close, so the anchor never stays
                // highlighted.
                setAnchorActive(false)
            }
        }
    }

    /**
     * 显示下拉窗口
     */
    fun show() {
        val popup = popupWindow ?: return
        // A second call while the popup is open closes it instead of showing it again.
        if (popup.isShowing) {
            dismiss()
            return
        }

        // 激活锚点样式
        setAnchorActive(true)

        val anchorRect = Rect()
        dropAnchor.getGlobalVisibleRect(anchorRect)
        // Example: bottom limit 1800 and anchor bottom 300 give 1500. If the anchor sits at or
        // below the limit, the height is clamped to 1 so it stays positive.
        val availableHeight = (resolveBottomLimit() - anchorRect.bottom).coerceAtLeast(1)

        popup.width = ViewGroup.LayoutParams.MATCH_PARENT
        popup.height = availableHeight
        // dropAnchor sets where the popup opens, while anchorView gets the styling. Both are the
        // same view unless the caller passes another.
        popup.showAsDropDown(dropAnchor, 0, 0, Gravity.START)
    }

    /**
     * Tries the top edge of view_bottom, then the bottom of main_container, then the screen
     * height. A candidate counts only if it is visible and its edge is positive.
     */
    private fun resolveBottomLimit(): Int {
        val rootView = dropAnchor.rootView
        rootView.findViewById<View>(com.selredex.app.R.id.view_bottom)?.let { viewBottom ->
            val rect = Rect()
            if (viewBottom.getGlobalVisibleRect(rect) && rect.top > 0) return rect.top
        }
        rootView.findViewById<View>(com.selredex.app.R.id.main_container)?.let { container ->
            val rect = Rect()
            if (container.getGlobalVisibleRect(rect) && rect.bottom > 0) return rect.bottom
        }
        return context.resources.displayMetrics.heightPixels
    }

    /**
     * 隐藏下拉窗口
     */
    fun dismiss() {
        popupWindow?.dismiss()
    }

    /**
     * 是否正在显示
     */
    fun isShowing(): Boolean {
        return popupWindow?.isShowing == true
    }

    /**
     * 更新选项列表
     */
    fun updateOptions(newOptions: List<String>, newSelectedOption: String? = null) {
        // This builds a new adapter with the same select-then-dismiss behaviour. It does nothing
        // to the list if binding is null.
        adapter = FilterOptionAdapter(newOptions, newSelectedOption) { selected ->
            onItemSelected(selected)
            dismiss()
        }
        binding?.rvFilterOptions?.adapter = adapter
    }
    
    /**
     * 设置锚点激活状态
     */
    private fun setAnchorActive(active: Boolean) {
        // 使用独立的背景样式，避免影响其他按钮
        anchorView.setBackgroundResource(
            if (active) com.selredex.app.R.drawable.bg_filter_button_selected
            else com.selredex.app.R.drawable.bg_filter_button
        )
        (anchorView as? ViewGroup)?.let { group ->
            // 遍历查找所有子TextView并更新颜色
            for (i in 0 until group.childCount) {
                (group.getChildAt(i) as? TextView)?.let { child ->
                    val currentLabel = child.text?.toString() ?: ""
                    // 激活时高亮；未激活时仅当标签非空且不是默认标签时高亮
                    val shouldHighlight = active || (currentLabel.isNotEmpty() && currentLabel !in DEFAULT_LABELS)
                    // Example: inactive with label "颜色" gives grey (0xFF333333). Inactive with an
                    // option label gives red (0xFFF24C4C).
                    child.setTextColor(if (shouldHighlight) 0xFFF24C4C.toInt() else 0xFF333333.toInt())
                }
            }
        }
    }

    companion object {
        /**
         * These labels mean nothing has been picked, so they stay grey when inactive.
         */
        private val DEFAULT_LABELS = setOf("风格", "颜色", "行业")
    }
}
