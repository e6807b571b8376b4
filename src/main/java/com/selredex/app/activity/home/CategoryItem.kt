package com.selredex.app.activity.home

import com.google.gson.annotations.SerializedName

/**
 * One category of the bundled category tree (ppt.json / course.json). A root's parentId is the
 * screen's root id; isHeader marks a root shown as a section title above its children.
 */
data class CategoryItem(
    @SerializedName("typeId") val typeId: Int = 0,
    @SerializedName("parentId") val parentId: Int = 0,
    @SerializedName("typeName") val typeName: String = "",
    @SerializedName("typeSort") val typeSort: Int = 0,
    @Transient var isHeader: Boolean = false,
)
