/*
 * Immutable value holding a type, a text, a file id and a file URL.
 */
package com.fentalix

data class TestBean(
    val type: String,
    val text: String,
    val file_id: String,
    val file_url: String
)
