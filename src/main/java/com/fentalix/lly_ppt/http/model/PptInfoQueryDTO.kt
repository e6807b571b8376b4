/*
 * Paged PPT query: optional pptName plus pageNum and pageSize, which default to 1 and 10.
 */
package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName

data class PptInfoQueryDTO(
    @SerializedName("pptName")
    val pptName: String? = null,
    
    @SerializedName("pageNum")
    val pageNum: Int = 1,
    
    @SerializedName("pageSize")
    val pageSize: Int = 10
)
