/*
 * Gson envelope for a PPT purchase reply: code, message, success flag and order data, all
 * nullable.
 */
package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName

data class PptBuyInfoResp(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("msg")
    val msg: String? = null,
    @SerializedName("data")
    val `data`: PptBuyInfoData? = null,
    @SerializedName("success")
    val success: Boolean? = null
)
