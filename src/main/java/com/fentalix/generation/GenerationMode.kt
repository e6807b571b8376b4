package com.fentalix.generation

/**
 * Four creation modes; each constant's ordinal follows this declaration order.
 */
enum class GenerationMode {
    ONE_SENTENCE, // 一句话生成
    TEXT_GENERATION, // 文本生成
    DOCUMENT_GENERATION, // 文档生成
    ADVANCED_CREATION // 高级创作
}
