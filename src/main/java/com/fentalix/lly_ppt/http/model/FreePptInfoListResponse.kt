package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName

/**
 * Reply of the free-template article list (app.php?c=Article&a=getArticleList): code 0 is
 * success and data.list holds the articles.
 */
data class FreePptInfoListResponse(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("data") val data: Data? = null
) {
    data class Data(
        @SerializedName("list") val list: List<Item>? = null
    )

    data class Item(
        @SerializedName("article_id") val id: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("img") val img: String? = null
    ) {
        fun getDisplayPptName(): String = title.orEmpty()
        fun getDisplayPptImg(): String = img.orEmpty()
        fun getDisplayTypeName(): String = "免费模板"
    }

    /** The articles of a successful reply, else an empty list. */
    fun getListRows(): List<Item> = if (code == 0) data?.list.orEmpty() else emptyList()
}
