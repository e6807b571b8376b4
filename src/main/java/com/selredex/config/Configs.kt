package com.selredex.config

/** App-wide settings. Account ids of outside services are left for the release build to fill in. */
object Configs {

    /** Sales channel, sent with payments and analytics. */
    const val channel = "优品PPT_免费模板"

    /** "source" of the app in server requests. */
    const val channelSC = "yp_ppt"

    /** "channelSc" of the app in payment requests. */
    const val channelSC2 = "official"

    /** WeChat open-platform app id (sign-in and WeChat Pay). */
    const val wxID = "YOUR_WECHAT_APP_ID"

    /** WeChat app secret: never shipped in the app. */
    const val wxSecret = ""

    /** Customer service WeChat id, copied for the user. */
    const val customerService = "YOUR_SERVICE_WECHAT"

    /** Customer service QQ number, copied for the user. */
    const val customerService_QQ = "YOUR_SERVICE_QQ"

    /** ICP filing number shown on the About page. */
    const val beiAnIcp = "YOUR_ICP_NUMBER"

    /** AI writing uses a non-member gets before a membership is needed. */
    const val elvoLiaFreeNumber = 3

    /** The privacy policy page. */
    const val PRIVACY = "file:///android_asset/privacy.html"
}
