// Stands in for me.simple.ktx: null/empty checks, dp to px, and the Activity behind a Context
@file:OptIn(ExperimentalContracts::class)

package me.simple.ktx

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

fun Any?.isNull(): Boolean {
    contract { returns(false) implies (this@isNull != null) }
    return this == null
}

fun Any?.isNotNull(): Boolean {
    contract { returns(true) implies (this@isNotNull != null) }
    return this != null
}

fun CharSequence?.isNotNullAndEmpty(): Boolean {
    contract { returns(true) implies (this@isNotNullAndEmpty != null) }
    return !this.isNullOrEmpty()
}

@JvmName("isNullOf")
fun isNull(value: Any?): Boolean {
    contract { returns(false) implies (value != null) }
    return value == null
}

@JvmName("isNotNullOf")
fun isNotNull(value: Any?): Boolean {
    contract { returns(true) implies (value != null) }
    return value != null
}

@JvmName("isNotNullAndEmptyOf")
fun isNotNullAndEmpty(value: CharSequence?): Boolean {
    contract { returns(true) implies (value != null) }
    return !value.isNullOrEmpty()
}

/** This many dp in pixels, for the device's screen density. */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** The Activity this Context is or wraps, or null. */
val Context.activity: Activity?
    get() {
        var context: Context? = this
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }
