/*
 * Immutable record pairing a type and text with a file id and a file URL.
 */
package com.elvolia

data class TestBean(
    val type: String,
    val text: String,
    val file_id: String,
    val file_url: String,
)
