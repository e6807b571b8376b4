/*
 * Shows a clear icon at the end of the field only while it has focus and holds text, and empties
 * the field when a finger lifts over that icon. The text watcher and the focus callback both call
 * updateClearIcon, which puts the icon into the end drawable slot or takes it out. onTouchEvent
 * then reads that same slot to decide whether a tap landed on it.
 */
package com.selredex.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

/**
 * An EditText that shows a clear icon at its end while it has focus and holds text; tapping the
 * icon empties the field.
 */
class CustomClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * setCompoundDrawablesRelative draws a drawable at its own bounds, so the bounds are set here
     * to a 20 dp square, for example 60 px at density 3. If the drawable can't be loaded, the icon
     * never shows.
     */
    private val clearIcon: Drawable? =
        ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)?.apply {
            val size = (20 * resources.displayMetrics.density).toInt()
            setBounds(0, 0, size, size)
        }

    /**
     * clearIcon is declared above this block, so it is already loaded when the first
     * updateClearIcon call runs.
     */
    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateClearIcon()
        })
        // Covers text that was set before the listener existed, such as text from the layout.
        updateClearIcon()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        updateClearIcon()
    }

    private fun updateClearIcon() {
        val show = hasFocus() && !text.isNullOrEmpty()
        val d = compoundDrawablesRelative
        // Only the end slot changes; the start, top and bottom drawables are kept.
        setCompoundDrawablesRelative(d[0], d[1], if (show) clearIcon else null, d[3])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val icon = compoundDrawablesRelative[2]
        // The hit zone is the icon width plus the end padding, measured from the end edge. With
        // width 600, paddingEnd 24 and a 60 px icon, LTR needs x ≥ 516 and RTL needs x ≤ 84. Only
        // the up event is taken; other events go to the EditText.
        if (icon != null && event.action == MotionEvent.ACTION_UP &&
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) event.x <= paddingEnd + icon.bounds.width()
            else event.x >= width - paddingEnd - icon.bounds.width()
        ) {
            // Emptying the text fires afterTextChanged, which removes the icon again.
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
