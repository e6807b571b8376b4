/*
 * Trims a raw page count and maps null, blank or the text "null" in any case to null.
 */
@file:JvmName("PageCountStringTypeAdapterKt")

package com.fentalix.generation.model

fun normalizePageCountString(raw: String?): String? {
    val value = raw?.trim()
    return if (value.isNullOrEmpty() || value.equals("null", ignoreCase = true)) {
        null
    } else {
        value
    }
}
