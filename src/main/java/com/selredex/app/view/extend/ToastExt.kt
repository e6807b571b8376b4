/*
 * Null-tolerant wrappers for showing toasts through ToastUtils, logging through Timber and Log,
 * and reading strings and drawables from the application context. A null receiver is skipped by
 * every toast and logi helper.
 */
package com.selredex.app.view.extend

import android.graphics.drawable.Drawable
import android.util.Log

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils

import timber.log.Timber

fun @receiver:StringRes Int?.toast() {
    if (this != null) ToastUtils.showShort(this)
}

fun String?.toast() {
    if (this != null)  ToastUtils.showShort(this)
}

fun String?.toast2(){
    if (this != null)  ToastUtils.showLong(this)
}

fun String?.toast(gravity: Int) {
    if (this != null) {
        ToastUtils.showShort(this)
    }
}

fun @receiver:StringRes Int?.toastLong() {
    if (this != null) ToastUtils.showLong(this)
}

fun String?.toastLong() {
    if (this != null) ToastUtils.showLong(this)
}

fun String?.loge() {
}
fun String?.log() {
    if (this == null) {
        // A null message is logged as the literal text "null".
        Timber.tag("todolist-debug").d("null")
    } else {
        Timber.tag("todolist-debug").d(this)
    }
}


/**
 * Writes each message twice, once through Timber and once straight to Log.
 */
fun String?.logi() {
    if (this != null) {
        Timber.tag("todolist-debug").i(this)
        Log.i("todolist-debug", this)
    }
}




/**
 * A call with no argument resolves to the parameterless overload above, so this default tag
 * matters only when the tag is named.
 */
fun String?.logi(tag: String = "todolist-debug") {
    if (this != null) {
        Timber.tag(tag).i(this)
        Log.i(tag, this)
    }
}

fun Throwable.log(tag: String) {
    Timber.tag(tag).e(this)
}


/**
 * Resolved through the application context from Utils.getApp(), so no Activity is needed.
 */
fun getString(@StringRes id: Int): String = Utils.getApp().getString(id)

fun getDrawable(@DrawableRes id: Int): Drawable? = Utils.getApp().getDrawable(id)
