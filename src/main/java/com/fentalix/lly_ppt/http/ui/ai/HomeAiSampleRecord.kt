/*
 * Holds fixed sample display texts; markdown() inserts the trimmed topic, or a default when blank,
 * twice into a template.
 */
package com.fentalix.lly_ppt.http.ui.ai

/**
 * 首页 AI 默认示例记录。
 */
object HomeAiSampleRecord {
    const val TOPIC = ""
    const val PREVIEW = ""
    const val TIME_TEXT = ""

    fun markdown(topic: String = ""): String {
        val t = topic.trim().ifEmpty { "" }
        return ("" + t + "" + t + "").trimIndent()
    }
}
