/*
 * Places children left to right and wraps to a new row when the next child would overflow the
 * width. Gaps are fixed and scaled by screen density. onMeasure and onLayout apply the same wrap
 * rule, and onLayout uses the sizes measured by onMeasure, so the two loops must be changed
 * together.
 */
package com.fentalix.lly_ppt.http.ui.ai

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/** 简单流式换行布局 */
class SimpleFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    private val hSpace = (8 * resources.displayMetrics.density).toInt()
    private val vSpace = (10 * resources.displayMetrics.density).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Children are measured without constraints and report their natural size. A child wider
        // than the row is not shrunk.
        val childMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, childMeasureSpec, childMeasureSpec)
            // The x > paddingLeft check stops the first child of a row from wrapping, so an
            // oversized child takes a row of its own.
            if (x + child.measuredWidth + paddingRight > width && x > paddingLeft) {
                x = paddingLeft
                y += lineHeight + vSpace
                lineHeight = 0
            }
            // The trailing gap is added after the wrap test. Example: at width 300 with no
            // padding, children of 120 sit at x 0 and 128, and a third one wraps because 256+120 >
            // 300.
            x += child.measuredWidth + hSpace
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
        // The width always comes from the spec's size, whatever its mode.
        setMeasuredDimension(width, y + lineHeight + paddingBottom)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            if (x + child.measuredWidth + paddingRight > width && x > paddingLeft) {
                x = paddingLeft
                y += lineHeight + vSpace
                lineHeight = 0
            }
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth + hSpace
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
    }
}
