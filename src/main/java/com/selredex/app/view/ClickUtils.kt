package com.selredex.app.view

import android.view.View

/**
 * Click listeners that ignore a second tap arriving within a short interval of the accepted one.
 */
object ClickUtils {

    private const val SAFE_INTERVAL_MS = 1000L

    @JvmStatic
    fun setSafeOnClickListener(view: View?, onClick: (View) -> Unit) {
        var lastClickTime = 0L
        view?.setOnClickListener { v ->
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= SAFE_INTERVAL_MS) {
                lastClickTime = now
                onClick(v)
            }
        }
    }
}
