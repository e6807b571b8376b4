package com.selredex.config

import android.app.Activity
import android.content.Intent
import com.selredex.common.base.H5Activity
import com.selredex.config.net.Constant

/** Opens the app's agreement pages and the members' PPT resource pages. */
object ConstantMethod {

    private const val RESOURCES_ACTIVITY = "com.selredex.app.activity.H5ActivityNative"
    private const val USER_AGREEMENT = "file:///android_asset/user_agreement.html"
    private const val VIP_AGREEMENT = "file:///android_asset/vip_agreement.html"

    /** The user agreement. */
    @JvmStatic
    fun agreement(activity: Activity) = openPage(activity, USER_AGREEMENT)

    /** The membership service agreement. */
    @JvmStatic
    fun agreementVip(activity: Activity) = openPage(activity, VIP_AGREEMENT)

    /** The privacy policy. */
    @JvmStatic
    fun privacy(activity: Activity) = openPage(activity, Configs.PRIVACY)

    /** The PPT template resource page on the server (cloud-drive links). */
    @JvmStatic
    fun pptWeb(activity: Activity) = openResources(activity, Constant.XyUrl + "h5/pptWeb.html")

    /** The app's own PPT resource page on the server (cloud-drive links). */
    @JvmStatic
    fun pptWeb2(activity: Activity) = openResources(activity, Constant.XyUrl + "h5/pptWeb2.html")

    private fun openPage(activity: Activity, url: String) {
        activity.startActivity(Intent(activity, H5Activity::class.java).putExtra("url", url))
    }

    private fun openResources(activity: Activity, url: String) {
        activity.startActivity(Intent().setClassName(activity, RESOURCES_ACTIVITY).putExtra("url", url))
    }
}
