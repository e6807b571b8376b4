package com.selredex.app.course

import com.google.gson.annotations.SerializedName
import com.selredex.app.activity.home.CategoryItem

/**
 * The courseware category tree of course.json: code 200 is success and the categories are
 * under "data".
 */
data class CourseCategoryBean(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName(value = "data", alternate = ["dataX"]) val dataX: List<CategoryItem> = emptyList(),
)
