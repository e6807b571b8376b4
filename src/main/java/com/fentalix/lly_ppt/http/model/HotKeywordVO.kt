package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName

/** 热搜关键词项 */
data class HotKeywordVO(
    @SerializedName("keyword") val keyword: String = "",
    @SerializedName("sortOrder") val sortOrder: Int = 0
)
