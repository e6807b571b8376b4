/*
 * Gson model of one outline chapter, holding its title and its content strings.
 */
package com.fentalix.generation.model

import com.google.gson.annotations.SerializedName

data class PptChapter(
    @SerializedName("chapterContents") val chapterContents: List<String>,
    @SerializedName("chapterTitle") val chapterTitle: String
)
