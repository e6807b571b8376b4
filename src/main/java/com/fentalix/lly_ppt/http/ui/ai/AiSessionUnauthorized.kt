/*
 * Detects login-expired failures from AI calls and resets the session. isUnauthorized checks an
 * HTTP or business code of 401 first, then falls back to keyword matching on text. messageFromJson
 * and messageFromFailure gather that text from a JSON body or a failed call. handleIfNeeded ties
 * these together: on a hit it clears the stored token and user id, shows a toast, opens the login
 * screen and by default finishes the current activity.
 */
package com.fentalix.lly_ppt.http.ui.ai

import android.app.Activity
import android.content.Intent

import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.selredex.app.view.SP
import com.selredex.app.view.extend.toast

import okhttp3.Response

import org.json.JSONObject

/**
 * AI 接口若返回认证失败，提示登录已失效，清除会话并引导重新登录。
 */
object AiSessionUnauthorized {
    /** 单个 error/message 文案是否疑似未登录 / token 失效 */
    fun isUnauthorizedMessage(message: String?): Boolean {
        // Null or whitespace-only text never counts as unauthorized.
        val m = message?.trim().orEmpty()
        if (m.isEmpty()) return false
        // Any one substring hit is enough, and "401" matches anywhere in the text; a token mention
        // counts only together with a word for invalid, expired or lapsed.
        return m.contains("认证失败") ||
            m.contains("无法访问系统资源") ||
            m.contains(
                "Unauthorized",
                ignoreCase = true
            ) ||
            m.contains("登录失效") ||
            m.contains("登录已过期") ||
            m.contains("登录过期") ||
            m.contains("未登录") ||
            m.contains("请重新登录") ||
            m.contains("请先登录") ||
            m.contains("401") ||
            (m.contains("token", true) && (m.contains("无效") || m.contains("过期") || m.contains("失效")))
    }

    /**
     * HTTP 状态码或业务 code 为 401，或文案命中 [isUnauthorizedMessage] 时返回 true。
     */
    fun isUnauthorized(
        httpStatusCode: Int? = null,
        businessCode: Int? = null,
        message: String? = null
    ): Boolean {
        // Codes are checked before text, so a 401 status with an empty message still matches.
        if (httpStatusCode == 401) return true
        if (businessCode == 401) return true
        return isUnauthorizedMessage(message)
    }

    fun messageFromJson(json: JSONObject): String {
        // Tries error, then msg, then message, keeping the first non-empty one; if none is set the
        // result is an empty string.
        var m = json.optString("error")
        if (m.isEmpty()) m = json.optString("msg")
        if (m.isEmpty()) m = json.optString("message")
        return m
    }

    /**
     * 拼接异常信息、响应 message 与响应体，用于匹配未登录文案（peek 不消费原响应体）
     */
    fun messageFromFailure(t: Throwable?, response: Response?): String =
        buildList<String> {
            // The pieces are joined with spaces, so a single isUnauthorizedMessage call can find a
            // hit in any of them.
            t?.message?.let { add(it) }
            response?.message?.let { add(it) }
            try {
                // peekBody reads up to 64 KiB without consuming the real body, so later readers
                // still see it; a failed read is ignored and the body is simply left out.
                val s = response?.peekBody(64 * 1024)?.string().orEmpty()
                if (s.isNotBlank()) add(s)
            } catch (e: Exception) {
            }
        }.joinToString(" ")

    fun clearSession() {
        SP.mToken = ""
        SP.mUserId = ""
    }

    /**
     * 若命中未登录，清除会话、提示并回到登录。
     * @return 为 true 时调用方勿再推进 UI 流。为 false 时表示仍是普通失败。
     */
    fun handleIfNeeded(
        activity: Activity,
        httpStatusCode: Int? = null,
        businessCode: Int? = null,
        message: String? = null,
        finishActivity: Boolean = true
    ): Boolean {
        if (!isUnauthorized(httpStatusCode, businessCode, message)) return false
        // An activity that is already finishing still reports true so the caller stops, but the
        // session is not cleared and no login screen is opened.
        if (activity.isFinishing) return true
        clearSession()
        toast("登录已失效，请重新登录")
        activity.startActivity(Intent(activity, LoginActivityLLy::class.java))
        // With finishActivity false, the current screen stays on the back stack below the login
        // screen.
        if (finishActivity) activity.finish()
        return true
    }
}
