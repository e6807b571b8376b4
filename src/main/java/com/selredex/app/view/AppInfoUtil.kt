/*
 * Returns the given context's package name as a static call for Java callers.
 */
package com.selredex.app.view

import android.content.Context

object AppInfoUtil {

    @JvmStatic
    fun getPackageName(context: Context): String = context.packageName
}
