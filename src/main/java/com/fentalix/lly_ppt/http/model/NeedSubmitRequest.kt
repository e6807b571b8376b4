/*
 * Request body for submitting a need, mapped to JSON by Gson; only customerContact is optional and
 * defaults to null.
 */
package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName

data class NeedSubmitRequest(
    @SerializedName("appName")
    val appName: String,
    
    @SerializedName("needType")
    val needType: String,
    
    @SerializedName("content")
    val content: String,
    
    @SerializedName("customerContact")
    val customerContact: String? = null
)
