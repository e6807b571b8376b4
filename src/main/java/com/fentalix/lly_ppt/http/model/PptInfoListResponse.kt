/*
 * Paged list reply holding a code, message, total and PptInfo rows; rows stays null when the key
 * is absent.
 */
package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName

data class PptInfoListResponse(
    @SerializedName("code")
    val code: Int = 0,
    
    @SerializedName("msg")
    val msg: String? = null,
    
    @SerializedName("total")
    val total: Int = 0,
    
    @SerializedName("rows")
    val rows: List<PptInfo>? = null
)
