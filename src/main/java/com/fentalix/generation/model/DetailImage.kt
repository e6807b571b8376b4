/*
 * Holds the six image strings for the title page (large and small), catalogue, chapter, content
 * and back-cover pages, read from JSON by Gson.
 */
package com.fentalix.generation.model

import com.google.gson.annotations.SerializedName

/**
 * Each annotation pins the JSON key, so renaming a property keeps parsing the same field.
 */
data class DetailImage(
    @SerializedName("titleCoverImageLarge") val titleCoverImageLarge: String, // 标题页封面图大图
    @SerializedName("titleCoverImage") val titleCoverImage: String, // 标题页封面图小图
    @SerializedName("catalogueCoverImage") val catalogueCoverImage: String, // 目录页图
    @SerializedName("chapterCoverImage") val chapterCoverImage: String, // 章节页图
    @SerializedName("contentCoverImage") val contentCoverImage: String, // 内容页图
    @SerializedName("endCoverImage") val endCoverImage: String // 封底页图
)
