/*
 * Describes the body of an outline-generation request, serialized with Gson. The JSON keys come
 * from the @SerializedName annotations, except for query, language, detailLevel and search, which
 * have none and so take their keys from the field names under whatever Gson naming policy is in
 * use. The companion object holds the accepted language and detail-level codes. Its validators
 * accept only those codes, and its description helpers map each code to a Chinese label, falling
 * back to the Chinese or standard label. The constructor never calls the validators, so callers
 * must check values before building a request.
 */
package com.fentalix.generation.model

import com.google.gson.annotations.SerializedName

/**
 * 文字创建模式 - 生成大纲请求
 *
 */
data class OutlineGenerateRequest(
    /**
     * 创作主题/内容（必填）
     */
    val query: String,

    /**
     * 语言：zh（中文）、en（英文）、ja（日文）
     */
    val language: String = LANGUAGE_ZH,

    /**
     * 创建模型：text=文本类材料创建
     */
    @SerializedName("create_model")
    val createModel: String = "text",

    /**
     * 要使用的模板主题ID
     */
    @SerializedName("theme")
    val theme: String? = null,

    /**
     * 作者
     */
    @SerializedName("author")
    val author: String = "示例作者",

    /**
     * 是否启用知识卡片 - 默认false
     */
    @SerializedName("is_card_note")
    val isCardNote: Boolean = false,

    /**
     * 是否使用封面结构 - 默认false
     */
    @SerializedName("is_cover_img")
    val isCoverImg: Boolean = false,

    /**
     * 导图模式 - 默认false
     */
    @SerializedName("is_figure")
    val isFigure: Boolean = false,

    /**
     * 内联图片ID
     */
    @SerializedName("business_id")
    val businessId: String? = null,

    /**
     * 大纲详细度：low=简要，medium=标准（默认），high=详细
     */
    val detailLevel: String = "medium",

    /**
     * 是否使用联网搜索引擎功能
     * - false：不使用联网搜索（默认）
     * - true：使用联网搜索
     */
    val search: Boolean = false
) {
    /**
     * These constants are both the allowed sets in the validators and the keys in the description
     * helpers, so a new code must be added as a constant, to the validator list and to the
     * matching when branch.
     */
    companion object {
        // 语言常量
        const val LANGUAGE_ZH = "zh"       // 中文
        /**
         * "cn" passes isValidLanguage and gets the same label as "zh", but the constructor's
         * default language is "zh".
         */
        const val LANGUAGE_CN = "cn"       // 中文（兼容）
        const val LANGUAGE_EN = "en"       // 英语
        const val LANGUAGE_JA = "ja"       // 日语
        const val LANGUAGE_KO = "ko"       // 韩语
        const val LANGUAGE_DE = "de"       // 德语
        const val LANGUAGE_FR = "fr"       // 法语
        const val LANGUAGE_ES = "es"       // 西班牙语
        const val LANGUAGE_IT = "it"       // 意大利语
        const val LANGUAGE_PT = "pt"       // 葡萄牙语
        const val LANGUAGE_RU = "ru"       // 俄语
        const val LANGUAGE_AR = "ar"       // 阿拉伯语

        // 大纲详细度常量
        const val DETAIL_LEVEL_LOW = "low"       // 简要大纲
        /**
         * This matches the default of detailLevel, which is written as the literal "medium" rather
         * than this constant, so the two must change together.
         */
        const val DETAIL_LEVEL_MEDIUM = "medium" // 标准大纲（默认）
        const val DETAIL_LEVEL_HIGH = "high"     // 详细大纲

        /**
         * 校验大纲详细度参数是否合法
         */
        fun isValidDetailLevel(level: String?): Boolean {
            // Null is rejected before the membership check, so a missing level reads as invalid
            // rather than as the medium default.
            if (level == null) return false
            // The match is exact and case-sensitive: "Low" or "low " fails.
            return level in listOf(DETAIL_LEVEL_LOW, DETAIL_LEVEL_MEDIUM, DETAIL_LEVEL_HIGH)
        }

        /**
         * 校验语言参数是否合法
         */
        fun isValidLanguage(lang: String?): Boolean {
            // Null is rejected outright instead of falling back to Chinese the way
            // getLanguageDescription does.
            if (lang == null) return false
            // Twelve codes are accepted; for example "zh" and "cn" both pass, while "zh-CN" fails.
            return lang in listOf(
                LANGUAGE_ZH, LANGUAGE_CN, LANGUAGE_EN, LANGUAGE_JA, LANGUAGE_KO,
                LANGUAGE_DE, LANGUAGE_FR, LANGUAGE_ES, LANGUAGE_IT, LANGUAGE_PT,
                LANGUAGE_RU, LANGUAGE_AR
            )
        }

        /**
         * 获取大纲详细度的中文描述
         */
        fun getDetailLevelDescription(level: String?): String {
            // Unlike isValidDetailLevel, this never rejects a value: null or an unknown value such
            // as "extreme" falls into else and reads "标准大纲", the same as medium.
            return when (level) {
                DETAIL_LEVEL_LOW -> "简要大纲"
                DETAIL_LEVEL_MEDIUM -> "标准大纲"
                DETAIL_LEVEL_HIGH -> "详细大纲"
                else -> "标准大纲"
            }
        }

        /**
         * 获取语言的中文描述
         */
        fun getLanguageDescription(lang: String?): String {
            // A null or unrecognized code such as "xx" yields "中文", the same label as "zh" and
            // "cn", so the label cannot reveal a bad code.
            return when (lang) {
                LANGUAGE_ZH, LANGUAGE_CN -> "中文"
                LANGUAGE_EN -> "英文"
                LANGUAGE_JA -> "日文"
                LANGUAGE_KO -> "韩文"
                LANGUAGE_DE -> "德文"
                LANGUAGE_FR -> "法文"
                LANGUAGE_ES -> "西班牙文"
                LANGUAGE_IT -> "意大利文"
                LANGUAGE_PT -> "葡萄牙文"
                LANGUAGE_RU -> "俄文"
                LANGUAGE_AR -> "阿拉伯文"
                else -> "中文"
            }
        }
    }
}
