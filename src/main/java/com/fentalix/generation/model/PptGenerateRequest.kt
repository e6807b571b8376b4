/*
 * Gson request body for generation from a query.
 */
package com.fentalix.generation.model

import com.google.gson.annotations.SerializedName

/**
 * templateId and templateIdCompat go to two separate keys, "templateId" and "template_id". Only
 * language and query lack defaults.
 */
data class PptGenerateRequest(
    @SerializedName("aiImage") val aiImage: String? = null,
    @SerializedName("cardNote") val cardNote: Boolean = false,
    @SerializedName("figure") val figure: Boolean = false,
    @SerializedName("language") val language: String,
    @SerializedName("query") val query: String,
    @SerializedName("search") val search: Boolean = false,
    @SerializedName("templateId") val templateId: String? = null,
    @SerializedName("template_id") val templateIdCompat: String? = null
)
