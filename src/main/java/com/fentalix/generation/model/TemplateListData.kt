/*
 * One page of template results, holding the overall total, that page's records and its page
 * number.
 */
package com.fentalix.generation.model

import com.google.gson.annotations.SerializedName

data class TemplateListData(
    @SerializedName("total") val total: Long,
    @SerializedName("records") val records: List<TemplateInfo>,
    @SerializedName("pageNum") val pageNum: Int
)
