/*
 * Cleans AI text for display: forDisplay drops lone DONE/null lines, generating notices, old PPT
 * disclaimers, an old trailing footer and line-end placeholder glyphs, then folds blank runs and
 * can append AI_FOOTER. ensureAiFooter only drops disclaimers and the old footer before
 * re-appending it, so calling it twice still leaves one footer. Placeholder stripping works per
 * line, with a backward code-point scan followed by two regexes. isStreamMarker is separate and
 * judges whole stream chunks.
 */
package com.fentalix.generation.utils

/**
 * AI 生成结果文本清理：去掉流式标记、生成中提示、旧版免责句与行尾空白占位符。
 */
object AiResultTextSanitizer {

    const val AI_FOOTER = "以上内容均由AI生成"

    /**
     * Whole-chunk and case-insensitive: " done\n" matches, but "done here" does not.
     */
    private val STREAM_MARKER = Regex("^\\s*(?i:DONE|null)\\s*$")
    private val DONE_TOKEN = Regex("(?im)^[ \\t]*DONE[ \\t]*$")
    private val NULL_TOKEN = Regex("(?im)^[ \\t]*null[ \\t]*$")

    /**
     * Drops the notice and the rest of its line but keeps the newline; GENERATING_INLINE then
     * removes notices in mid-line together with any trailing dots or ellipsis.
     */
    private val GENERATING_LINE = Regex("(?m)^\\s*(?:AI\\s*)?正在生成[^\\n]*$")
    private val GENERATING_INLINE = Regex("(?:AI\\s*)?正在生成中(?:…|\\.\\.\\.|。|\\.)*")

    /**
     * Each disclaimer pattern also consumes the newlines and spaces before it, so no blank gap is
     * left; the short form catches text that lacks the first AI sentence.
     */
    private val LEGACY_DISCLAIMER =
        Regex("""\n*\s*以上内容均?[有由]\s*AI\s*生成[，,]?\s*此板块不能直接生成PPT[。.]?\s*生成PPT请使用PPT生成板块功能[。.]?\s*""")
    private val LEGACY_DISCLAIMER_SHORT =
        Regex("""\n*\s*此板块不能直接生成PPT[。.]?[^\n]*生成PPT请使用PPT生成板块功能[。.]?\s*""")
    /**
     * Without the multiline flag, $ anchors at the end of the whole text, so only a footer that
     * closes the text is removed.
     */
    private val TRAILING_AI_FOOTER = Regex("""\n*\s*以上内容均?[有由]\s*AI\s*生成。?\s*$""")

    /** 行尾 2 个及以上空白占位框（如：口口口） */
    private val LINE_END_BLANK_BOXES = Regex(
        "[\\s\\u00A0\\u1680\\u2000-\\u200A\\u202F\\u205F\\u3000\\uFEFF]*" +
            "[口囗□☐▢◻◽◾⬜⬛〓▫▪■▣]{2,}" +
            "[\\s\\u00A0\\u1680\\u2000-\\u200A\\u202F\\u205F\\u3000\\uFEFF。！？!?]*$"
    )

    /** 行尾单个空白占位框 */
    private val LINE_END_SINGLE_BOX = Regex(
        "[\\s\\u00A0\\u1680\\u2000-\\u200A\\u202F\\u205F\\u3000\\uFEFF]*" +
            "[□☐▢◻◽◾⬜⬛〓▫▪■▣][\\s\\u00A0\\u1680\\u2000-\\u200A\\u202F\\u205F\\u3000\\uFEFF。！？!?]*$"
    )

    fun isStreamMarker(chunk: String?): Boolean {
        // Null or empty counts as a marker, just like DONE.
        if (chunk.isNullOrEmpty()) return true
        return STREAM_MARKER.matches(chunk)
    }

    /**
     * 展示前清理；appendFooter=true 时在末尾追加「以上内容均由AI生成」。
     */
    fun forDisplay(raw: String?, appendFooter: Boolean = false): String {
        var t = raw.orEmpty()
        // Case-insensitive removal of lines holding only a DONE or null marker; the same words
        // inside ordinary prose are kept.
        t = t.replace(DONE_TOKEN, "")
        t = t.replace(NULL_TOKEN, "")
        t = t.replace(GENERATING_LINE, "")
        t = t.replace(GENERATING_INLINE, "")

        t = t.replace(LEGACY_DISCLAIMER, "")
        t = t.replace(LEGACY_DISCLAIMER_SHORT, "")
        t = t.replace(TRAILING_AI_FOOTER, "")

        t = stripTrailingBlankPlaceholders(t)

        // For example, "a\n\n\n\nb" becomes "a\n\nb"; the trim turns text that held only markers
        // into "", which then gets no footer.
        t = t.replace(Regex("\n{3,}"), "\n\n").trim()
        if (appendFooter && t.isNotEmpty()) {
            t += "\n\n$AI_FOOTER"
        }
        return t
    }

    /** 确保成品末尾有 AI 标识（去掉旧版免责句和重复旧标识后追加）。 */
    fun ensureAiFooter(text: String): String {
        var t = text.trim()
        if (t.isEmpty()) return t
        t = t.replace(LEGACY_DISCLAIMER, "")
        t = t.replace(LEGACY_DISCLAIMER_SHORT, "")
        t = t.replace(TRAILING_AI_FOOTER, "").trim()
        // Text made only of old disclaimers or footers ends up empty here and gets no footer.
        if (t.isEmpty()) return t
        return "$t\n\n$AI_FOOTER"
    }

    /**
     * 去掉每行末尾的空白占位符（口、囗、□ 等），保留段落与换行。
     */
    fun stripTrailingBlankPlaceholders(raw: String): String {
        if (raw.isEmpty()) return raw
        return raw.replace("\r\n", "\n")
            .replace('\r', '\n')
            .replace('\u2028', '\n')
            .replace('\u2029', '\n')
            .split('\n')
            .joinToString("\n") { stripLineEndPlaceholders(it) }
    }

    private fun stripLineEndPlaceholders(line: String): String {
        var end = line.length
        var strippedPlaceholder = false
        // Walks back from the line end, cutting gaps and placeholder glyphs until the first other
        // code point, so a box inside the line stays; for example, "Text□□ " becomes "Text".
        while (end > 0) {
            // codePointBefore joins surrogate pairs and charCount steps back two chars for them,
            // so no half pair is left.
            val cp = line.codePointBefore(end)
            when {
                isBlankPlaceholder(cp) -> {
                    strippedPlaceholder = true
                    end -= Character.charCount(cp)
                }
                isTrailingGap(cp) -> end -= Character.charCount(cp)
                strippedPlaceholder && isGapBeforePlaceholder(cp) -> end -= Character.charCount(cp)
                else -> break
            }
        }
        val trimmed = if (end == line.length) line else line.substring(0, end)
        // The regexes catch glyphs the scan keeps: "好口口" loses "口口", but a lone 口 at the line end
        // stays, because the single-box set has neither 口 nor 囗.
        return trimmed
            .replace(LINE_END_BLANK_BOXES, "")
            .replace(LINE_END_SINGLE_BOX, "")
    }

    /**
     * Besides box symbols, this also counts emoji, misc symbols, private-use and unassigned code
     * points, format chars, and controls other than tab, LF and CR, so a line that ends in an
     * emoji loses it.
     */
    private fun isBlankPlaceholder(cp: Int): Boolean {
        if (cp == 0xFEFF || cp == 0xFFFC || cp == 0xFFFD) return true
        if (cp == 0x2060 || cp == 0x20E3) return true
        if (cp in 0x200B..0x200D) return true
        if (cp in 0xFE00..0xFE0F) return true
        // 方框类符号
        if (cp in 0x25A0..0x25A3 || cp in 0x25AA..0x25AB || cp in 0x25FB..0x25FE ||
            cp in 0x2610..0x2612 || cp in 0x2B1A..0x2B1C
        ) return true
        // 表情与杂项符号
        if (cp in 0x1F000..0x1FAFF || cp in 0x2600..0x27BF) return true
        // 私有区（PUA）图标
        if (cp in 0xE000..0xF8FF || cp in 0xF0000..0xFFFFD || cp in 0x100000..0x10FFFD) return true
        return Character.getType(cp).let { type ->
            type == Character.FORMAT.toInt() ||
                type == Character.SURROGATE.toInt() ||
                type == Character.PRIVATE_USE.toInt() ||
                type == Character.UNASSIGNED.toInt() ||
                (type == Character.CONTROL.toInt() && cp !in intArrayOf(0x09, 0x0A, 0x0D))
        }
    }

    private fun isGapBeforePlaceholder(cp: Int): Boolean {
        return cp == 0x20 || cp == 0x09 || cp == 0xA0 || cp == 0x3000 || (cp in 0x2000..0x200A)
    }

    private fun isTrailingGap(cp: Int): Boolean {
        return cp == 0x20 || cp == 0x09 || cp == 0xA0 || cp == 0x3000 ||
            cp == 0xFEFF || (cp in 0x2000..0x200A) || cp == 0x202F || cp == 0x205F
    }

    /** 仅清理，不追加 AI 标识；是否追加由调用方决定。 */
    fun cleanOnly(raw: String?): String = forDisplay(raw, appendFooter = false)
}
