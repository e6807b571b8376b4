package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName

/**
 * 获取 VIP 档位列表响应
 * 返回的 data 为档位数组
 */
data class VipCategoriesResponse(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("data") val data: List<AppVipCategory>? = null
)
