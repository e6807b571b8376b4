/*
 * Carries one title; a Chapter keeps a list of these as its contents.
 */
package com.fentalix.generation.model

data class OutlineContent(
    val chapterTitle: String
)
