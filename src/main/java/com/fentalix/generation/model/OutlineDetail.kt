/*
 * Root of the outline tree: title, subtitle, then chapters holding their content entries.
 */
package com.fentalix.generation.model

data class OutlineDetail(
    val title: String,
    val subTitle: String,
    val chapters: List<Chapter>
)
