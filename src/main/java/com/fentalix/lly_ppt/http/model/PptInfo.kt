/*
 * Describes one PPT entry as Gson reads it from JSON under the annotated keys; every field is
 * nullable and defaults to null, so absent keys stay null.
 */
package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName

/**
 * PptInfoListResponse carries these as its rows; id is a Long, downloadCount an Int, and size and
 * format are plain strings.
 */
data class PptInfo(
    @SerializedName("id")
    val id: Long? = null,
    
    @SerializedName("pptName")
    val pptName: String? = null,                        // PPT名字
    
    @SerializedName("pptCover")
    val pptCover: String? = null,                      // PPT封面
    
    @SerializedName("pptDescImg")
    val pptDescImg: String? = null,                      // PPT描述图
    
    @SerializedName("pptFileUrl")
    val pptFileUrl: String? = null,                  // PPT下载地址
    
    @SerializedName("pptSize")
    val pptSize: String? = null,                  // PPT大小
    
    @SerializedName("pptFormat")
    val pptFormat: String? = null,
    
    @SerializedName("downloadCount")
    val downloadCount: Int? = null,
    
    @SerializedName("status")
    val status: String? = null,
    
    @SerializedName("createTime")
    val createTime: String? = null
)
