package com.selredex.app.view.extend

import android.os.Handler
import android.os.Looper
import java.text.DecimalFormat

/**
 * Shared helpers for the extension functions: the money format (two decimals, e.g. 12 -> "12.00")
 * and a handler on the main thread.
 */
object Global {
    val moneyFormat = DecimalFormat("0.00")
    val handler = Handler(Looper.getMainLooper())
}
