package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName

/**
 * PPT详情
 */
data class PptDetailsInfo (
    @SerializedName("pptId")
    val pptId: String? = null,                       // PPT id
    @SerializedName("pptName")
    val pptName: String? = null,                        // PPT名字
    @SerializedName("pptImg")
    val pptImg: String? = null,                      // PPT封面
    @SerializedName("pptDesc")
    val pptDesc: String? = null,                      // PPT描述
    @SerializedName("pptDownload")
    val pptDownload: String? = null,                  // PPT下载地址
    @SerializedName("downloadNum")
    val downloadNum: String? = null,                  // PPT下载次数
    @SerializedName("pptPrice")
    val pptPrice: String? = null,                      // PPT价格
    @SerializedName("typeName")
    val typeName: String? = null,                           // PPT类型
)
