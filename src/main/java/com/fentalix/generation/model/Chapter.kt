package com.fentalix.generation.model

/**
 * 大纲生成
 * */
data class Chapter(
    val chapterTitle: String,
    val chapterContents: List<OutlineContent>
)
