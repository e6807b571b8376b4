package com.selredex.app.view.extend

import android.view.View

/**
 * Plain-call forms of the String and View extensions, for callers that pass the value as an
 * argument, e.g. toast(msg) or setGone(view).
 */
fun toast(msg: String?) = msg.toast()

fun toast2(msg: String?) = msg.toast2()

fun loge(msg: String?) = msg.loge()

fun log(msg: String?) = msg.log()

fun setGone(view: View?) {
    view?.setGone()
}

fun setVisible(view: View?) {
    view?.setVisible()
}
