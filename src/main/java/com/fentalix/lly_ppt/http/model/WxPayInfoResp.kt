/*
 * Wraps a server reply as a code, message, success flag and WxPayData payload, each null when
 * absent from the JSON.
 */
package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName

data class WxPayInfoResp(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("msg")
    val msg: String? = null,
    @SerializedName("data")
    val data: WxPayData? = null,
    @SerializedName("success")
    val success: Boolean? = null,
)
