package com.selredex.common.util

import android.os.SystemClock

object DoubleUtils {

    private const val INTERVAL_MS = 500L
    private var lastClickTime = 0L

    /** True when the previous click was less than 500 ms ago (the second tap of a double tap). */
    @JvmStatic
    fun isFastDoubleClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = lastClickTime != 0L && now - lastClickTime < INTERVAL_MS
        lastClickTime = now
        return fast
    }
}
