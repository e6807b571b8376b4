/*
 * Holds the payment parameters carried inside a payment-info response, which Gson fills from JSON
 * using the SerializedName keys.
 */
package com.fentalix.lly_ppt.http.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a key missing from the JSON leaves that field null; timestamp
 * stays a string.
 */
data class WxPayData(
    @SerializedName("appId")
    val appId: String? = null,
    @SerializedName("noncestr")
    val noncestr: String? = null,
    @SerializedName("partnerid")
    val partnerid: String? = null,
    @SerializedName("prepayid")
    val prepayid: String? = null,
    @SerializedName("sign")
    val sign: String? = null,
    @SerializedName("timestamp")
    val timestamp: String? = null,
    @SerializedName("transId")
    val transId: String? = null,
)
