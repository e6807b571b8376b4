package com.fentalix.generation.model

/**
 * 大纲生成响应
 */
data class OutlineGenerateResponse(
    /**
     * 状态码（0 表示成功）
     */
    val code: Int,

    /**
     * 大纲数据
     */
    val data: OutlineData?,

    /**
     * 错误信息（成功时可能为空）
     */
    val message: String? = null
) {
    /**
     * 是否成功
     */
    fun isSuccess() = code == 0

    /**
     * 错误信息
     */
    fun getErrorMessage() = message ?: "未知错误"

    /**
     * 获取标题
     */
    fun getTitle(): String = data?.outline?.title ?: ""
}
