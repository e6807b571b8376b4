/*
 * Describes a user's profile and VIP status as Gson maps it from JSON. userId, isVip and mbEndDate
 * come in as strings, while vipExpired is a Boolean.
 */
package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key vipCode fills mVipCode. userPhone also accepts a phone key when read, but Gson
 * writes it back as userPhone.
 */
data class UserInfoVO(
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("nickName") val nickName: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("isVip") val isVip: String? = null,
    @SerializedName("mbTitle") val mbTitle: String? = null,
    @SerializedName("mbEndDate") val mbEndDate: String? = null,
    @SerializedName("vipExpired") val vipExpired: Boolean? = null,
    @SerializedName("vipCode") val mVipCode: String? = null,
    @SerializedName("userHeadimg") val userHeadimg: String? = null,
    @SerializedName(value = "userPhone", alternate = ["phone"]) val userPhone: String? = null
)
