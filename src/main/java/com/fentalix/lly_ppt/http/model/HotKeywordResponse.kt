package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName

/** 热搜关键词返回 */
data class HotKeywordResponse(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("data") val data: List<HotKeywordVO>? = null
)
