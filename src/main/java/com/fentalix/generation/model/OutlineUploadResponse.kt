package com.fentalix.generation.model

import com.google.gson.annotations.SerializedName

/**
 * 上传文档响应
 */
data class OutlineUploadResponse(
    /**
     * 状态码（0 或 200 表示成功）
     */
    @SerializedName("code")
    val code: Int,

    /**
     * 消息
     */
    @SerializedName("message")
    val message: String? = null,

    /**
     * 数据
     */
    @SerializedName("data")
    val data: OutlineData? = null
) {
    /**
     * 是否成功
     */
    fun isSuccess() = code == 200 || code == 0

    /**
     * 错误信息
     */
    fun getErrorMessage() = message ?: "未知错误"

    /**
     * 获取标题
     */
    fun getTitle(): String = data?.outline?.title ?: ""
}
