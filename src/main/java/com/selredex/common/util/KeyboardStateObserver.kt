package com.selredex.common.util

import android.app.Activity
import android.graphics.Rect
import android.view.View

/**
 * Tells when the soft keyboard opens or closes in an activity: the keyboard is taken as shown
 * while the visible part of the window is shorter than the screen by more than a quarter.
 */
class KeyboardStateObserver private constructor(activity: Activity) {

    interface OnKeyboardVisibilityListener {
        fun onKeyboardShow()
        fun onKeyboardHide()
    }

    private val content: View = activity.findViewById<View>(android.R.id.content)!!
    private var listener: OnKeyboardVisibilityListener? = null
    private var shown = false

    init {
        content.viewTreeObserver.addOnGlobalLayoutListener {
            val visible = Rect()
            content.getWindowVisibleDisplayFrame(visible)
            val screenHeight = content.rootView.height
            val nowShown = screenHeight - visible.bottom > screenHeight / 4
            if (nowShown != shown) {
                shown = nowShown
                if (nowShown) listener?.onKeyboardShow() else listener?.onKeyboardHide()
            }
        }
    }

    fun setKeyboardVisibilityListener(listener: OnKeyboardVisibilityListener) {
        this.listener = listener
    }

    companion object {
        @JvmStatic
        fun getKeyboardStateObserver(activity: Activity) = KeyboardStateObserver(activity)
    }
}
