package com.selredex.common.param

import android.content.Context

/** Keys of the values kept with SPUtils; each is prefixed with the app's package name. */
object SPKeys {

    /** Whether the user has agreed to the privacy policy (Boolean). */
    @JvmStatic
    fun getPrivacyKey(context: Context): String = context.packageName + "_privacy_agreed"

    /** The logged-in user's phone number (Long). */
    @JvmStatic
    fun getUserInfoKey(context: Context): String = context.packageName + "_user_info"
}
