package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName

/**
 * One VIP plan of use/vip/categories. price is in yuan; description and desc1 are HTML texts of
 * the plan; desc3 "0" marks a plan an old member may sync to.
 */
data class AppVipCategory(
    @SerializedName("id") val id: String? = null,
    @SerializedName(value = "appCode", alternate = ["app_code"]) val appCode: String? = null,
    @SerializedName(value = "vipCode", alternate = ["vip_code"]) val vipCode: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName(value = "validDays", alternate = ["valid_days"]) val validDays: Int? = null,
    @SerializedName("price") val price: Double? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("desc1") val desc1: String? = null,
    @SerializedName("desc3") val desc3: String? = null,
    @SerializedName(value = "sortOrder", alternate = ["sort_order"]) val sortOrder: Int? = null
)
