/*
 * Turns raw user input into an OutlineGenerateRequest and can recheck a built request.
 * buildOutlineRequest cleans the query, detail level and language in that order, returning null at
 * the first step that fails. It then sets search to false when absent and builds the request
 * object. Only the query step can actually reject input, because detail level and language fall
 * back to "medium" and "zh". validateRequest works on any request, built here or elsewhere, and
 * logs the result for each field.
 */
package com.fentalix.generation.utils

import android.util.Log
import com.fentalix.generation.model.OutlineGenerateRequest

/**
 * 请求参数构建和验证工具类
 */
object RequestBuilder {
    private const val TAG = "RequestBuilder"

    /**
     * 构建PPT大纲生成请求对象
     * @param query 文案内容，必填
     * @param detailLevel 详细程度，默认使用medium
     * @param language 语言，默认使用zh
     * @param search 是否开启联网搜索，默认为false
     * @param createModel 创建模式，默认使用text
     * @param theme 主题
     * @param author 作者名称，默认"优品PPT"
     * @param isCardNote 是否生成卡片式PPT，默认false
     * @param isCoverImg 是否使用封面图片，默认false
     * @param isFigure 是否生成配图，默认false
     * @param businessId 业务ID
     * @return 构建好的请求对象，如果参数无效则返回null
     */
    fun buildOutlineRequest(
        query: String?,
        detailLevel: String? = null,
        language: String? = null,
        search: Boolean? = null,
        createModel: String = "text",
        theme: String? = null,
        author: String = "优品PPT",
        isCardNote: Boolean = false,
        isCoverImg: Boolean = false,
        isFigure: Boolean = false,
        businessId: String? = null
    ): OutlineGenerateRequest? {

        // Any exception from cleaning or from constructing the request becomes a null return, so
        // callers see the same result as for invalid input.
        try {
            Log.d(TAG, "开始构建请求参数")
            Log.d(TAG, "原始参数: query='$query', language='$language', createModel='$createModel'")

            // 1. 验证必填参数 query
            val validatedQuery = validateAndCleanQuery(query)
            if (validatedQuery == null) {
                Log.e(TAG, "Query参数验证失败")
                return null
            }

            // 2. 验证并设置 detailLevel 参数（默认medium）
            val validatedDetailLevel = validateAndCleanDetailLevel(detailLevel)
            if (validatedDetailLevel == null) {
                Log.e(TAG, "DetailLevel参数验证失败")
                return null
            }

            // 3. 验证并设置 language 参数（默认zh）
            val validatedLanguage = validateAndCleanLanguage(language)
            if (validatedLanguage == null) {
                Log.e(TAG, "Language参数验证失败")
                return null
            }

            // 4. search参数默认为false
            val validatedSearch = search ?: false

            // 5. 创建请求对象
            val request = OutlineGenerateRequest(
                query = validatedQuery,
                language = validatedLanguage,
                createModel = createModel,
                theme = theme,
                author = author,
                isCardNote = isCardNote,
                isCoverImg = isCoverImg,
                isFigure = isFigure,
                businessId = businessId,
                detailLevel = validatedDetailLevel,
                search = validatedSearch
            )

            Log.d(TAG, "请求对象创建成功")

            return request

        } catch (e: Exception) {
            Log.e(TAG, "构建请求时发生异常", e)
            return null
        }
    }

    /**
     * 验证并清理query参数
     * 用户输入可能包含：
     * 1. 普通空格
     * 2. 真实的换行符（回车）
     * 3. 用户在输入框输入的 \n 字符（反斜杠+n，共2个字符）
     * 4. 多个连续的空格、换行符
     */
    private fun validateAndCleanQuery(query: String?): String? {
        // A null query is rejected before any cleaning, since it has no text to normalise.
        if (query == null) {
            Log.w(TAG, "Query参数为null")
            return null
        }

        // 清理并验证query内容
        val cleaned = query
            // 处理用户输入的转义字符：将字面量 \n（反斜杠+n）替换为空格
            .replace("\\n", " ")
            // 处理用户输入的 /n（斜杠+n）
            .replace("/n", " ")
            // 处理真实的换行符（回车）
            .replace("\r\n", " ")
            .replace("\n", " ")
            .replace("\r", " ")
            // 将多个空格替换为单个空格
            .replace(Regex("\\s+"), " ")
            .trim()

        // Cleaning replaces literal "\n" and "/n" pairs and real line breaks with spaces, then
        // collapses runs of whitespace and trims. For example, " a\nb" typed with a literal
        // backslash-n, followed by CRLF and "  c ", becomes "a b c". Input made only of spaces,
        // breaks or those pairs ends up empty here.
        if (cleaned.isEmpty()) {
            Log.w(TAG, "Query不能为空字符串、不能仅有空换行或空格")
            return null
        }

        // The limit applies to the cleaned text, so collapsed whitespace does not count toward it:
        // 10000 characters pass and 10001 are rejected.
        if (cleaned.length > 10000) {
            Log.w(TAG, "Query参数过长: ${cleaned.length}，最多10000字")
            return null
        }

        return cleaned
    }

    /**
     * 验证并清理detailLevel参数
     */
    private fun validateAndCleanDetailLevel(detailLevel: String?): String? {
        // medium为默认值
        val actualDetailLevel = detailLevel ?: "medium"
        // A null detail level becomes "medium" before the check. An unrecognised value is replaced
        // with "medium" rather than rejected, so this function never returns null.
        if (OutlineGenerateRequest.isValidDetailLevel(actualDetailLevel)) {
            return actualDetailLevel
        }

        Log.w(TAG, "无效的detailLevel参数: '$detailLevel'，使用默认值")
        return "medium"
    }

    /**
     * 验证并清理language参数，无效或为null时使用默认值zh
     */
    private fun validateAndCleanLanguage(language: String?): String? {
        // zh为默认值
        val actualLanguage = language ?: "zh"
        // The language works the same way as the detail level: null or an unrecognised code
        // becomes "zh", so the caller's null branch for language is never taken.
        if (OutlineGenerateRequest.isValidLanguage(actualLanguage)) {
            return actualLanguage
        }
        Log.w(TAG, "无效的language参数: '$language'，使用默认值")
        return "zh"
    }


    /**
     * 验证请求参数完整性（额外的安全检查）
     */
    fun validateRequest(request: OutlineGenerateRequest?): Boolean {
        // A null request fails at once, before any field is read.
        if (request == null) {
            Log.e(TAG, "请求对象为null")
            return false
        }

        try {
            // 验证各个字段
            val isDetailLevelValid = OutlineGenerateRequest.isValidDetailLevel(request.detailLevel)
            val isLanguageValid = OutlineGenerateRequest.isValidLanguage(request.language)
            // The query passes only if it is non-null and has a non-whitespace character. Unlike
            // the builder, no length limit is applied here.
            val isQueryValid = !request.query.isNullOrBlank()
            // Because this flag is constant, the overall result depends only on the detail level,
            // language and query checks.
            val isSearchValid = true // search有默认值，总是有效

            Log.d(TAG, "请求验证结果:")
            Log.d(TAG, "- detailLevel有效: $isDetailLevelValid")
            Log.d(TAG, "- language有效: $isLanguageValid")
            Log.d(TAG, "- query有效: $isQueryValid")
            Log.d(TAG, "- search有效: $isSearchValid")

            val isValid = isDetailLevelValid && isLanguageValid && isQueryValid && isSearchValid

            Log.d(TAG, "整体验证结果: $isValid")

            return isValid

        } catch (e: Exception) {
            // An exception thrown while checking the fields is reported as an invalid request
            // rather than being passed on to the caller.
            Log.e(TAG, "验证请求时发生异常", e)
            return false
        }
    }
}
