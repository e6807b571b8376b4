/*
 * Holds a PPT generation response and derives a success flag and an error text from it.
 */
package com.fentalix.generation.model

import com.google.gson.annotations.SerializedName

data class PptGenerateResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("msg")
    val msg: String? = null,
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("data")
    val data: PptGenerateData? = null
) {
    val isSuccess: Boolean
        get() = code == 0

    /**
     * Prefers msg over message, and falls back to a fixed text when both are null.
     */
    val errorMessage: String
        get() = msg ?: message ?: "未知错误"
}
