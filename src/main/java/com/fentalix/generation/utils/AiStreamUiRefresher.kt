/*
 * Throttles Markdown rendering of streamed text: schedule renders at once when at least intervalMs
 * has passed since the last render, and otherwise posts one delayed render for the remainder,
 * folding the calls in between into it. flushNow renders immediately and drops any pending render;
 * cancel drops it without rendering. Each render pulls fresh text from prepareText, sets it
 * through Markwon on the main thread and scrolls to the bottom, and nothing runs once the activity
 * is finishing.
 */
package com.fentalix.generation.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import io.noties.markwon.Markwon

/**
 * 流式生成阶段按固定间隔刷新 TextView 的 Markdown 内容。
 */
class AiStreamUiRefresher(
    private val activity: Activity,
    private val textView: TextView,
    private val scrollView: NestedScrollView?,
    private val markwon: Markwon,
    private val intervalMs: Long = 120L,
    private val prepareText: () -> String
) {
    private val handler = Handler(Looper.getMainLooper())
    private var pending = false
    private var lastFlushAt = 0L

    private val flushRunnable = Runnable {
        pending = false
        flushInternal()
    }

    fun schedule() = schedule(force = false)

    fun flushNow() = schedule(force = true)

    fun schedule(force: Boolean) {
        if (activity.isFinishing) return
        if (force) {
            pending = false
            handler.removeCallbacks(flushRunnable)
            runOnMain { flushInternal() }
            return
        }

        // With intervalMs 120, a last render at 1000 and a call at 1050, elapsed is 50 and a
        // render is posted 70 later; further calls before then return at the pending check.
        val elapsed = SystemClock.uptimeMillis() - lastFlushAt
        if (elapsed >= intervalMs) {
            handler.removeCallbacks(flushRunnable)
            pending = false
            runOnMain { flushInternal() }
            return
        }
        if (pending) return
        pending = true
        val delay = intervalMs - elapsed
        handler.postDelayed(flushRunnable, delay)
    }

    fun cancel() {
        pending = false
        handler.removeCallbacks(flushRunnable)
    }

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            handler.post { block() }
        }
    }

    private fun flushInternal() {
        if (activity.isFinishing) return
        lastFlushAt = SystemClock.uptimeMillis()
        markwon.setMarkdown(textView, prepareText())
        // Posted so the scroll runs after the new text is laid out.
        scrollView?.post {
            if (!activity.isFinishing) {
                scrollView.fullScroll(View.FOCUS_DOWN)
            }
        }
    }
}
