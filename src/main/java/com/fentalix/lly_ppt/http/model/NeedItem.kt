package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName

/** 需求列表项 */
data class NeedItem(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("appName") val appName: String? = null,
    @SerializedName("needType") val needType: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("likeCount") val likeCount: Int = 0,
    @SerializedName("replyContent") val authorReply: String? = null,
    @SerializedName("createTime") val createTime: String? = null,
    @SerializedName("coverImageUrl") val coverImageUrl: String? = null,
    @SerializedName("descImageUrl") val descImageUrl: String? = null,
    @SerializedName("fileUrl") val fileUrl: String? = null,
    @Transient val liked: Boolean = false
)
