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
) {
    /** The catalogue's names for the same texts (apiKind first only to keep the JVM signature apart). */
    constructor(
        apiKind: AiExtraApiKind, id: String, title: String, desc: String, color: String, badge: String, sub: String,
        summaryRequirement: String, generatingLabel: String, fields: List<AiExtraField>
    ) : this(id, title, desc, color, badge, sub, apiKind, summaryRequirement, generatingLabel, fields)
}
