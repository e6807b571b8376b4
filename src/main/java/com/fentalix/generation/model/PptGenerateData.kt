/*
 * Gson model that pairs a generated outline with its sid.
 */
package com.fentalix.generation.model

import com.google.gson.annotations.SerializedName

data class PptGenerateData(
    @SerializedName("outline") val outline: PptOutline,
    @SerializedName("sid") val sid: String
)
