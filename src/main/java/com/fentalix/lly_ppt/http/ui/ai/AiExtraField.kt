/*
 * One input field of a tool form; Kind picks how it is drawn, and options supply the chip choices.
 */
package com.fentalix.lly_ppt.http.ui.ai

data class AiExtraField(
    val id: String,
    val title: String,
    val placeholder: String,
    val required: Boolean,
    val kind: Kind,
    val options: List<String> = emptyList()
) {
    enum class Kind { TEXT, TEXT_VIEW, CHIPS }
}
