package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName

/** 需求列表返回 */
data class NeedListResponse(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("total") val total: Int = 0,
    @SerializedName("rows") val rows: List<NeedItem>? = null
)
