/*
 * Carries a presentation outline: title, subtitle and the ordered list of chapters.
 */
package com.fentalix.generation.model

import com.google.gson.annotations.SerializedName

data class PptOutline(
    @SerializedName("chapters")
    val chapters: List<PptChapter>,
    @SerializedName("subTitle")
    val subTitle: String,
    @SerializedName("title")
    val title: String
)
