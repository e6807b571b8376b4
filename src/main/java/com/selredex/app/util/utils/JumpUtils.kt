package com.selredex.app.util.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.selredex.app.activity.EnterpriseWechatActivity

object JumpUtils {

    /** Puts the text on the clipboard. */
    @JvmStatic
    fun copyText(context: Context, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text ?: ""))
    }

    /** Opens the ICP filing site in the browser. */
    @JvmStatic
    fun goIcp(context: Context) {
        startSafely(context, Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/")))
    }

    /** Opens the enterprise WeChat page; the title "联系设计师" shows the designer's WeChat id. */
    @JvmStatic
    fun goQyWx(context: Context, title: String?) {
        context.startActivity(
            Intent(context, EnterpriseWechatActivity::class.java).putExtra("title", title)
        )
    }

    /** Opens the installed app with this package name, or its page in the app market. */
    @JvmStatic
    fun openOtherApp(context: Context, packageName: String) {
        val launch = context.packageManager.getLaunchIntentForPackage(packageName)
        val intent = launch ?: Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        startSafely(context, intent)
    }

    /** Starts the intent in a new task; returns false when no installed app handles it. */
    @JvmStatic
    fun startSafely(context: Context, intent: Intent): Boolean {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: android.content.ActivityNotFoundException) {
            e.printStackTrace()
            false
        }
    }
}
