package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName

/**
 * The common reply envelope; code 200 is success.
 */
data class BaseResp(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("msg") val msg: String? = null
)
