/*
 * A Gson-mapped, Serializable template record whose display name is built from its fields. Its
 * cover URL is drawn from detailImage, a JSON string that is decoded again on every access.
 */
package com.fentalix.generation.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TemplateInfo(
    @SerializedName("templateId") val templateId: String,
    @SerializedName("pageCount") val pageCount: Int,
    @SerializedName("type") val type: String,
    @SerializedName("color") val color: String,
    @SerializedName("industry") val industry: String,
    @SerializedName("style") val style: String,
    @SerializedName("detailImage") val detailImage: String,
    @SerializedName("payType") val payType: String? = null

) : Serializable {

    // 获取模板展示名称
    val templateName: String get() {
        // Concatenates industry and style and appends the fixed suffix 模板, with no separator
        // between them.
        return "$industry${style}模板"
    }

    // 解析 detailImage JSON 字符串
    val detailImageInfo: DetailImage? get() {
        return try {
            // A fresh decode runs on each read, and malformed JSON yields null instead of
            // throwing.
            Gson().fromJson(detailImage, DetailImage::class.java)
        } catch (e: Exception) {
            null
        }
    }

    // 获取封面图片 URL
    val coverImageUrl: String? get() {
        // Captured once so that detailImage is decoded a single time here.
        val detailImageInfo = this.detailImageInfo
        // The large cover is preferred, and the regular one is used only when it is null.
        return detailImageInfo?.titleCoverImageLarge ?: detailImageInfo?.titleCoverImage
    }
}
