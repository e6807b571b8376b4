/*
 * Gson model of the template list reply, where code 0 means success and errorMessage falls back to
 * a fixed text when desc is null.
 */
package com.fentalix.generation.model

import com.google.gson.annotations.SerializedName

/**
 * 模板列表响应
 */
data class TemplateListResponse(
    @SerializedName("code") val code: Int, // 0表示成功
    @SerializedName("desc") val desc: String? = null,
    @SerializedName("count") val count: Any? = null,
    @SerializedName("data") val data: TemplateListData? = null
) {
    fun isSuccess(): Boolean = code == 0
    val errorMessage: String
        get() = desc ?: "未知错误"
}
