/*
 * Provides small View, text, number and threading helpers used across the UI layer. Most are
 * independent one-liners over Android or utility-library calls. The click helpers share one
 * per-view timestamp stored as a view tag, so singleClick and doubleClick on the same view read
 * and write the same value. The layout, insets and idle helpers register listeners or idle
 * handlers that run the given action later, on the framework's schedule, rather than at the call.
 */
package com.selredex.app.view.extend

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText

import androidx.annotation.ColorRes
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils

fun View.setGone() {
    visibility = View.GONE
}


fun View.setVisible() {
    visibility = View.VISIBLE
}


fun View.setInVisible() {
    visibility = View.INVISIBLE
}


/**
 * A null receiver is formatted as 0.
 */
fun Int?.toMoney(): String {
    return Global.moneyFormat.format(this ?: 0)
}

fun Double?.toMoney(): String {
    return Global.moneyFormat.format(this ?: 0)
}


fun Long?.toMoney(): String {
    return Global.moneyFormat.format(this ?: 0)
}

/**
 * dp-px转换
 */
@Px
fun Float.dp2px(): Int = SizeUtils.dp2px(this)

fun Float.px2dp(): Int = SizeUtils.px2dp(this)

@Px
fun Float.sp2px(): Int = SizeUtils.sp2px(this)

fun Float.px2sp(): Int = SizeUtils.px2sp(this)


/**
 * Reads the default display's metrics into a fresh DisplayMetrics and returns its pixel width.
 */
fun screenWidth(context: Context): Int {
    val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = DisplayMetrics()
    manager.defaultDisplay.getMetrics(metrics)
    return metrics.widthPixels
}

/**
 * 将驼峰字符串转成下划线
 */
fun String.camelToUnderLine(): String {
    // Each uppercase letter becomes an underscore plus its lowercase form, so "userName" gives
    // "user_name" and a leading capital in "Name" gives "_name".
    return fold(StringBuilder()) { acc, c ->
        if (c.isUpperCase()) {
            acc.append("_").append(c.lowercaseChar())
        } else {
            acc.append(c)
        }
    }.toString()
}

/**
 * 将下划线字符串转成驼峰
 */
fun String.underlineToCamel(): String {
    // Underscores are dropped and only flag the next character for uppercasing, so "user_name"
    // gives "userName"; a trailing underscore simply vanishes.
    val sb = StringBuilder()
    var nextUpperCase = false
    for (c in this) {
        when (c) {
            '_' -> nextUpperCase = true
            else -> {
                if (nextUpperCase) {
                    sb.append(c.uppercaseChar())
                    nextUpperCase = false
                } else {
                    sb.append(c)
                }
            }
        }
    }
    return sb.toString()
}


/**
 * 是否为1
 */
fun String?.toBoolean(): Boolean {
    // Only the exact string "1" is true; null and every other value, including "true", give false.
    return this == "1"
}


/**
 * dp
 */
fun Number.getDp(): Int {
    // The receiver is truncated to Int before scaling, so 1.5 at density 2.0 gives 1 * 2.0 = 2,
    // not 3.
    return (this.toInt() * Resources.getSystem().displayMetrics.density).toInt()
}

// Ignores clicks that come within `time` ms of the last accepted one
fun <T : View> T.singleClick(time: Long = 1000, block: (T) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            // The initial timestamp of 0 lets the first click through; with time 1000, clicks at t
            // and t+600 run once, and a click at t+1200 runs again because only accepted clicks
            // move the timestamp.
            if (now - lastClickTime > time) {
                lastClickTime = now
                block(this@singleClick)
            }
        }
    })
}

// Runs the block when two clicks come within `time` ms of each other
fun <T : View> T.doubleClick(time: Long = 500, block: (T) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            // The timestamp moves on every click, so three clicks 200 ms apart with time 500 fire
            // the block on the second and the third.
            if (now - lastClickTime < time) {
                block(this@doubleClick)
            }
            lastClickTime = now
        }
    })
}

/**
 * Kept in a view tag under a fixed key, so the value lives with the view and is shared by
 * singleClick and doubleClick on it.
 */
var <T : View> T.lastClickTime: Long
    get() = getTag(1994021402) as? Long ?: 0
    set(value) = setTag(1994021402, value)


fun View.doOnLayout(action: (view: View) -> Unit) {
    // Runs at once only when the view has been laid out and no new layout is pending; otherwise it
    // waits for the next layout pass.
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        action(this)
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removed before the action runs, so the action fires only once even if later
                // layouts happen.
                view.removeOnLayoutChangeListener(this)
                action(view)
            }
        })
    }
}

/**
 * Unlike doOnLayout, this always waits for the next layout pass, even when the view is already
 * laid out.
 */
inline fun View.doOnNextLayout(crossinline action: (view: View) -> Unit) {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            view.removeOnLayoutChangeListener(this)
            action(view)
        }
    })
}

fun Window.detectEdge(
    onTop: ((Int) -> Unit)? = null,
    onBottom: ((Int) -> Unit)? = null,
    onLeft: ((Int) -> Unit)? = null,
    onRight: ((Int) -> Unit)? = null
) {
    decorView.detectEdge(onTop, onBottom, onLeft, onRight)
}

fun View.detectEdge(
    onTop: ((Int) -> Unit)? = null,
    onBottom: ((Int) -> Unit)? = null,
    onLeft: ((Int) -> Unit)? = null,
    onRight: ((Int) -> Unit)? = null
) {
    // The callbacks run on every insets dispatch, not just once, each receiving the system-bar
    // inset for its edge in pixels.
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->

        val system = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        onTop?.invoke(system.top)
        onBottom?.invoke(system.bottom)
        onLeft?.invoke(system.left)
        onRight?.invoke(system.right)

        // Returning the insets unchanged lets them continue to be dispatched as if no listener had
        // been set.
        insets
    }
}

fun getIntColor(@ColorRes id: Int): Int {
    return ContextCompat.getColor(Utils.getApp(), id)
}

fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged(editable.toString())
        }

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }
    })
}

/**
 * Each idle handler returns false, so it is removed after running once.
 */
fun doOnIdle(action: () -> Unit) {
    if (ThreadUtils.isMainThread()) {
        Looper.myQueue().addIdleHandler {
            action()
            false
        }
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Off the main thread the main looper's queue is reached directly.
        Looper.getMainLooper().queue.addIdleHandler {
            action()
            false
        }
    } else {
        // Otherwise the idle handler is added from inside the posted task, to the queue of the
        // looper that Global.handler runs on.
        Global.handler.post {
            Looper.myQueue().addIdleHandler {
                action()
                false
            }
        }
    }
}
