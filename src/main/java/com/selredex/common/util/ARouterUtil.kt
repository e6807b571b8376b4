package com.selredex.common.util

import android.content.Intent
import com.blankj.utilcode.util.Utils

/** Opens screens by class (the app has no generated ARouter route table). */
object ARouterUtil {

    private const val MAIN_ACTIVITY = "com.fentalix.lly_ppt.http.ui.MainActivityLLY"

    /** Opens the main screen (MainActivityLLY). */
    @JvmStatic
    fun toMineProjectActivity2() {
        val context = Utils.getApp()
        val intent = Intent().setClassName(context, MAIN_ACTIVITY)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
