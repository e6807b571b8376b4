/*
 * Holds one goods record that Gson reads from JSON, matching each key to the field of the same
 * name; every field is nullable.
 */
package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * amount is a BigDecimal, so the decimal value stays exact instead of being rounded through a
 * double.
 */
data class ScGoodsInfo(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("gsName") val gsName: String? = null,
    @SerializedName("gsCover") val gsCover: String? = null,
    @SerializedName("gsDownload1") val gsDownload1: String? = null,
    @SerializedName("gsDownloadHref1") val gsDownloadHref1: String? = null,
    @SerializedName("amount") val amount: BigDecimal? = null
)
