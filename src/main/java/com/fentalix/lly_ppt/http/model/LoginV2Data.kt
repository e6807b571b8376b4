package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName

/** 登录 data 内容 */
data class LoginV2Data(
    @SerializedName("token") val token: String? = null,
    @SerializedName("authtoken") val authtoken: String? = null,
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("userInfoVO") val userInfoVO: UserInfoVO? = null
)
