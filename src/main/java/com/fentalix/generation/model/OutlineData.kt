/*
 * Pairs an sid string with the outline tree it belongs to.
 */
package com.fentalix.generation.model

data class OutlineData(
    val sid: String,
    val outline: OutlineDetail
)
