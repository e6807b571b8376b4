/*
 * Pairs a numeric user id with the nested UserInfoVO details, both optional.
 */
package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName

data class UserGetInfoData(
    @SerializedName("userId") val userId: Long? = null,
    @SerializedName("userInfoVO") val userInfoVO: UserInfoVO? = null
)
