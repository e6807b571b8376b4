package com.fentalix.generation.model

import com.google.gson.annotations.SerializedName

/**
 * 模板类型响应
 * colorArray/industryArray/styleArray 为字符串数组
 */
data class TemplateTypeResponse(
    @SerializedName("colorArray") val colorArray: List<String> = emptyList(),
    @SerializedName("industryArray") val industryArray: List<String> = emptyList(),
    @SerializedName("styleArray") val styleArray: List<String> = emptyList()
)
