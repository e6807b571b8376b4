package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName

/**
 * 用户信息接口响应
 */
data class UserGetInfoResponse(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("data") val data: UserGetInfoData? = null
)
