package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName

/**
 * Reply of ppt/goods/query: code (200 ok, 401 not logged in) and the page of goods.
 */
data class GoodsSearchResponse(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("rows") val rows: List<GoodsItem>? = null
)
