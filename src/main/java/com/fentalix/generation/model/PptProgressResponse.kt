/*
 * Holds a progress poll response. Success accepts flag true, code 0 or code 200, and the message
 * may arrive as desc or msg.
 */
package com.fentalix.generation.model

import com.google.gson.annotations.SerializedName

data class PptProgressResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("flag")
    val flag: Boolean? = null,
    @SerializedName(value = "message", alternate = ["desc", "msg"])
    val message: String? = null,
    @SerializedName("data")
    val data: PptProgressData? = null
) {
    val isSuccess: Boolean
        get() = flag == true || code == 0 || code == 200

    val errorMessage: String
        get() = message ?: "未知错误"
}
