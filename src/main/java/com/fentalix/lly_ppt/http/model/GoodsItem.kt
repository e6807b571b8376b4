package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * One template goods row of ppt/goods/query. gsCover is the cover image, gsImg the fallback image.
 */
data class GoodsItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("gsName") val gsName: String? = null,
    @SerializedName("gsCover") val gsCover: String? = null,
    @SerializedName("gsImg") val gsImg: String? = null,
    @SerializedName("typeName") val typeName: String? = null,
    @SerializedName("amount") val amount: BigDecimal? = null
)
