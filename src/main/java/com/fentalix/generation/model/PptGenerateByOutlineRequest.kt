/*
 * Gson request body for generating a presentation from an outline. JSON keys mix snake_case and
 * camelCase exactly as annotated, so renaming a property keeps the wire key, while editing a
 * SerializedName value changes it.
 */
package com.fentalix.generation.model

import com.google.gson.annotations.SerializedName

/**
 * Only outline and query must be given. The rest default to "cn", "auto", false flags, a fixed
 * author string, or null.
 */
data class PptGenerateByOutlineRequest(
    @SerializedName("outline") val outline: OutlineDetail,
    @SerializedName("query") val query: String,
    @SerializedName("language") val language: String = "cn",
    @SerializedName("create_model") val createModel: String = "auto",
    @SerializedName("theme") val theme: String? = null,
    @SerializedName("is_card_note") val isCardNote: Boolean = false,
    @SerializedName("is_cover_img") val isCoverImg: Boolean = false,
    @SerializedName("is_figure") val isFigure: Boolean = false,
    @SerializedName("author") val author: String = "优品PPT",
    @SerializedName("business_id") val businessId: String? = null,
    @SerializedName("templateId") val templateId: String? = null,
    @SerializedName("outlineSid") val outlineSid: String? = null,
    @SerializedName("fileUrl") val fileUrl: String? = null,
    @SerializedName("fileName") val fileName: String? = null
)
