package com.selredex.app.view.action

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Posts work to the main thread. Each implementer's posts carry the implementer as their token,
 * so removeCallbacks() drops only its own pending work (screens call it in onDestroy).
 */
interface HandlerAction {

    companion object {
        val HANDLER = Handler(Looper.getMainLooper())
    }

    fun postDelayed(runnable: Runnable, delayMillis: Long): Boolean {
        val at = SystemClock.uptimeMillis() + (if (delayMillis < 0) 0 else delayMillis)
        return HANDLER.postAtTime(runnable, this, at)
    }

    fun removeCallbacks() {
        HANDLER.removeCallbacksAndMessages(this)
    }
}
