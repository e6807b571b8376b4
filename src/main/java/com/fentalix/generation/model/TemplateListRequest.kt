/*
 * The query for a page of templates, with optional color, industry and style filters. Paging
 * defaults to page 1 with 20 items.
 */
package com.fentalix.generation.model

import com.google.gson.annotations.SerializedName

data class TemplateListRequest(
    @SerializedName("color") val color: String? = null,
    @SerializedName("industry") val industry: String? = null,
    @SerializedName("pageNum") val pageNum: Int = 1,
    @SerializedName("pageSize") val pageSize: Int = 20,
    @SerializedName("style") val style: String? = null
) {
    // 参数验证
    fun isValid(): Boolean {
        // Requires pageNum of at least 1 and pageSize from 1 to 100, a range the defaults satisfy.
        return pageNum > 0 && pageSize > 0 && pageSize <= 100
    }
}
