package com.fentalix.lly_ppt.http.ui.ai

/**
 * Bundles one tool's texts, colour, request kind and input fields.
 */
data class AiExtraToolSpec(
    val id: String,
    val navTitle: String,
    val tip: String,
    val colorHex: String,
    val cardTitle: String,
    val cardSubtitle: String,
    val apiKind: AiExtraApiKind,
    val promptHint: String,
    val confirmMessage: String,
    val fields: List<AiExtraField>
)
