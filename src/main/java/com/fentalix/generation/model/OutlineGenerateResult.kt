/*
 * Wraps the outcome of an outline-generation call in one shape, built through four companion
 * factories. success copies the title, outline data and session id out of a server response. The
 * three failure factories leave those fields empty and differ only in the error text, the
 * needLogin flag and whether the raw response is kept.
 */
package com.fentalix.generation.model

/**
 * 大纲生成结果
 */
data class OutlineGenerateResult(
    /**
     * 是否成功
     */
    val success: Boolean,

    /**
     * 标题
     */
    val title: String,

    /**
     * 会话ID
     */
    val sessionId: String?,

    /**
     * 大纲数据
     */
    val outlineData: OutlineData?,

    /**
     * 错误信息
     */
    val errorMessage: String?,

    /**
     * 是否需要重新登录
     */
    val needLogin: Boolean = false,

    /**
     * 原始响应
     */
    val rawResponse: OutlineGenerateResponse?
) {
    companion object {
        /**
         * Does not check response.isSuccess() and sets success = true for any response, so callers
         * must decide beforehand; title falls back to "" while sessionId stays null when data is
         * null.
         */
        fun success(response: OutlineGenerateResponse): OutlineGenerateResult {
            return OutlineGenerateResult(
                success = true,
                title = response.getTitle(),
                outlineData = response.data,
                sessionId = response.data?.sid,
                errorMessage = null,
                needLogin = false,
                rawResponse = response
            )
        }

        /**
         * The only failure factory that can both keep the raw response and set needLogin; with its
         * defaults it gives needLogin = false and rawResponse = null.
         */
        fun failure(errorMessage: String, response: OutlineGenerateResponse? = null, needLogin: Boolean = false): OutlineGenerateResult {
            return OutlineGenerateResult(
                success = false,
                title = "",
                sessionId = null,
                outlineData = null,
                errorMessage = errorMessage,
                needLogin = needLogin,
                rawResponse = response
            )
        }

        /**
         * Forces needLogin to true and keeps no response, so callers can branch on the flag alone.
         */
        fun needLogin(errorMessage: String = "登录已过期，请重新登录"): OutlineGenerateResult {
            return OutlineGenerateResult(
                success = false,
                title = "",
                sessionId = null,
                outlineData = null,
                errorMessage = errorMessage,
                needLogin = true,
                rawResponse = null
            )
        }

        /**
         * The message is "网络错误: " followed by throwable.message, so a throwable without a message
         * yields "网络错误: null"; the throwable itself is not kept.
         */
        fun networkError(throwable: Throwable): OutlineGenerateResult {
            return OutlineGenerateResult(
                success = false,
                title = "",
                sessionId = null,
                outlineData = null,
                errorMessage = "网络错误: ${throwable.message}",
                needLogin = false,
                rawResponse = null
            )
        }
    }
}
