/*
 * Five kinds of request an extra AI tool can send.
 */
package com.fentalix.lly_ppt.http.ui.ai

enum class AiExtraApiKind {
    PPT_OUTLINE,
    SPEECH,
    TEACH_PLAN,
    WORK_SUMMARY,
    COMPOSITION
}
