package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName

/**
 * A reply that carries only a code (200 is success) and a message.
 */
data class CodeMsgResp(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("msg") val msg: String? = null
)
