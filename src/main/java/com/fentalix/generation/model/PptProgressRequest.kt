/*
 * Request body asking for the progress of the generation identified by sid.
 */
package com.fentalix.generation.model

import com.google.gson.annotations.SerializedName

data class PptProgressRequest(
    @SerializedName("sid")
    val sid: String
)
