/*
 * Gson-mapped purchase payload holding the order id; stays null when absent.
 */
package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName

data class PptBuyInfoData(
    @SerializedName("orderId")
    val orderId: String? = null
)
