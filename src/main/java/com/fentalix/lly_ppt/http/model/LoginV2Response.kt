package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName

/** 登录返回，data 为 token、authtoken、userId、userInfoVO */
data class LoginV2Response(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("data") val data: LoginV2Data? = null
)
