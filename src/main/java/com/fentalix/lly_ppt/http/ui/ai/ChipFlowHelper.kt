/*
 * Rebuilds a container's children as one clickable TextView chip per title. Each chip is styled by
 * the chosen Style and by whether its title equals the selected one, and a tap reports that title
 * back. Pixel sizes are dp values scaled by screen density. Spacing goes through
 * LinearLayout.LayoutParams margins unless the container is a SimpleFlowLayout. Because each call
 * first removes all existing children, a new selection is shown by calling fill again with the
 * same titles.
 */
package com.fentalix.lly_ppt.http.ui.ai

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.selredex.app.R

/**
 * AI 找模板「热门话题 / 推荐关键词」标签流布局填充助手。
 *
 * - 非 SimpleFlowLayout 容器通过 LinearLayout.LayoutParams 的 rightMargin=8dp 控制间距，
 *   非水平 LinearLayout 额外加 bottomMargin=8dp。
 * - HOT_PINK / APPLE 风格芯片使用代码生成的圆角背景；NEUTRAL 风格使用 bg_history_chip / bg_search_mode_on。
 */
object ChipFlowHelper {

    /**
     * 单个芯片的视觉样式。
     * - `HOT_PINK`：粉色芯片。
     * - `NEUTRAL`：灰色文字芯片。
     * - `APPLE`：与 HOT_PINK 外观相同。
     */
    enum class Style { NEUTRAL, HOT_PINK, APPLE }

    /**
     * 填充芯片到指定布局容器。
     * @param container 目标容器。
     * @param titles 要展示的芯片标题列表。
     * @param selected 当前选中项（高亮显示；可空）。
     * @param style 芯片风格。
     * @param onClick 点击某个芯片时回调。
     */
    fun fill(
        container: ViewGroup,
        titles: List<String>,
        selected: String? = null,
        style: Style = Style.NEUTRAL,
        onClick: (String) -> Unit
    ) {
        // Clearing first means repeated calls replace the chips instead of adding to them.
        container.removeAllViews()
        val ctx = container.context
        val d = ctx.resources
        val density = d.displayMetrics.density

        for (title in titles) {
            val tv = TextView(ctx)
            // With density 3 this gives 36px horizontal and 21px vertical padding.
            val padH = (12 * density).toInt()
            val padV = (7 * density).toInt()
            tv.text = title
            tv.textSize = 13f
            tv.includeFontPadding = false
            tv.setPadding(padH, padV, padH, padV)

            // 根据样式选择边框/底色/文字色。
            val isSelected = selected == title
            // The match is exact string equality, so a null selection highlights nothing and
            // duplicate titles are highlighted together.
            when (style) {
                Style.HOT_PINK, Style.APPLE -> {
                    val bg = GradientDrawable()
                    // Selected chips get a solid fill with white text. Unselected chips get a
                    // light fill, a thin border and colored text.
                    bg.setColor(if (isSelected) Color.parseColor("#F24C4C") else Color.parseColor("#FFF0F0"))
                    bg.cornerRadius = 8f * density
                    if (!isSelected) {
                        // coerceAtLeast(1) keeps the border visible at low density; at density
                        // 0.75, 1*density truncates to 0.
                        bg.setStroke((1f * density).toInt().coerceAtLeast(1), Color.parseColor("#FFD6D6"))
                    }
                    tv.background = bg
                    tv.setTextColor(if (isSelected) Color.WHITE else Color.parseColor("#F24C4C"))
                    tv.typeface = Typeface.DEFAULT
                }
                Style.NEUTRAL -> {
                    // NEUTRAL chips use drawable resources rather than a generated background, and
                    // the text turns white when selected.
                    tv.setBackgroundResource(if (isSelected) R.drawable.bg_search_mode_on else R.drawable.bg_history_chip)
                    tv.setTextColor(if (isSelected) Color.WHITE else Color.parseColor("#4D5159"))
                }
            }

            // 通用 LayoutParams；SimpleFlowLayout 自行处理间距。
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // LinearLayout.LayoutParams are used for every container type. The margins are only
            // added for containers that are not a SimpleFlowLayout.
            if (container !is SimpleFlowLayout) {
                val gap = (8 * density).toInt()
                lp.rightMargin = gap
                // Only a horizontal LinearLayout skips the bottom margin. Vertical LinearLayouts
                // and any other ViewGroup get both margins, e.g. 16px each at density 2.
                val isHorizontal = container is LinearLayout && container.orientation == LinearLayout.HORIZONTAL
                if (!isHorizontal) {
                    lp.bottomMargin = gap
                }
            }

            // The lambda captures this loop's title, so each chip reports its own text.
            tv.setOnClickListener { onClick(title) }
            container.addView(tv, lp)
        }
    }
}
