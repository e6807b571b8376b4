/*
 * Turns raw AI outline text into titled sections. parse normalizes the text and walks it line by
 * line: heading or page-mark lines start a new section, other lines fill the current title and
 * then its body, and the local flush() emits a Section at each boundary and at the end of input.
 * The loop and flush share four local variables, and flush must reset them after each section.
 * Afterwards repairCover may rebuild the first section's title from the fallback, then
 * splitMergedCover moves a "一、…" chapter out of that title.
 */
package com.fentalix.lly_ppt.http.ui.ai

/**
 * AI 生成大纲的规则解析。
 */
object HomeAiOutlineParser {

    /**
     * One outline entry; copyText leaves out a blank body, so title "A" with body " b c " gives
     * "A\nb c", and characterCount drops only ASCII spaces, giving 4.
     */
    data class Section(
        val title: String,
        val body: String,
        val kindLabel: String
    ) {
        val copyText: String
            get() {
                val content = body.trim()
                return if (content.isEmpty()) title else "$title\n$content"
            }

        val characterCount: Int
            get() = copyText.replace(" ", "").length
    }

    fun parse(raw: String, coverFallbackTitle: String? = null): List<Section> {
        val text = HomeAiMarkdownHelper.normalizeMarkdown(raw)
        val lines = text.split("\n")
        val sections = ArrayList<Section>()

        var currentTitle = ""
        var currentBodyLines = mutableListOf<String>()
        var currentKind = ""
        var started = false

        // Builds one Section from the shared state, then clears that state so the next title
        // starts fresh; the state is cleared even when nothing is emitted.
        fun flush() {
            var resolvedTitle = cleanTitle(currentTitle)
            val bodyLines = currentBodyLines.toMutableList()
            // 标题为占位词时，尝试用正文首行作为标题
            if (resolvedTitle in setOf("", "", "", "", "") && bodyLines.isNotEmpty()) {
                val titleCandidate = cleanTitle(bodyLines.first().replace(Regex(""), ""))
                if (titleCandidate.isNotEmpty()) {
                    bodyLines.removeAt(0)
                    resolvedTitle = titleCandidate
                }
            }
            // Moves a "label：text" tail into the body: "一、AI概述：定义" keeps the title "一、AI", and a
            // line built from "概述：定义" becomes the first body line.
            val colonSplit = Regex("""^([一二三四五]、.+?)([\u4e00-\u9fff]{1,8}[：:].+)$""")
                .find(resolvedTitle)
            if (colonSplit != null) {
                resolvedTitle = colonSplit.groupValues[1]
                bodyLines.add(0, "" + colonSplit.groupValues[2])
            }
            val finalBody = bodyLines.joinToString("\n").trim()
            // A block with no title and no body is dropped, so blank boundaries never make empty
            // sections.
            if (resolvedTitle.isEmpty() && finalBody.isEmpty()) {
                currentTitle = ""
                currentBodyLines = mutableListOf()
                currentKind = ""
                return
            }
            sections.add(
                Section(
                    title = resolvedTitle.ifEmpty { "${sections.size + 1}" },
                    body = finalBody,
                    kindLabel = currentKind
                )
            )
            currentTitle = ""
            currentBodyLines = mutableListOf()
            currentKind = ""
        }

        for (rawLine in lines) {
            // Lines that are empty after markup stripping, or that are status-only, never reach
            // titles or bodies.
            val line = stripMarkup(rawLine)
            if (line.isEmpty() || HomeAiMarkdownHelper.isStatusOnly(line)) {
                continue
            }

            val headingBoundary = isHeading(rawLine) || isPageMark(line)
            if (headingBoundary) {
                // While no section has been emitted and the first title has no body yet, a
                // following heading that looks like a fragment may be joined onto that title
                // instead of opening a section.
                if (
                    started &&
                    sections.isEmpty() &&
                    currentBodyLines.isEmpty() &&
                    currentKind == "" &&
                    currentTitle.isNotEmpty()
                ) {
                    val nextTitle = cleanTitle(line)
                    val prevTitle = cleanTitle(currentTitle)
                    if (shouldMergeIntoCover(prevTitle, nextTitle, rawLine)) {
                        currentTitle = mergeCoverTitle(prevTitle, nextTitle)
                        continue
                    }
                }
                flush()
                currentTitle = cleanTitle(line)
                // Sections after the first get a label derived from their future position, which
                // is the current count plus one.
                if (started) {
                    currentKind = "${sections.size + 1}"
                } else {
                    currentKind = ""
                    started = true
                }
                continue
            }

            // Plain text becomes the body when a title exists; otherwise it becomes the title
            // itself.
            if (currentTitle.isNotEmpty()) {
                currentBodyLines.add(line)
                continue
            }
            currentTitle = cleanTitle(line)
            currentKind = if (started) "" else ""
            started = true
        }

        flush()

        // A single bodiless section from input longer than 80 characters is treated as an unparsed
        // reply, and an empty list is returned.
        if (sections.size == 1 && sections[0].body.isEmpty() && raw.length > 80) {
            return emptyList()
        }

        // The cover is repaired first, so the split sees the fallback-adjusted title.
        return splitMergedCover(repairCover(sections, coverFallbackTitle))
    }

    /** 对封面标题做收尾清理。 */
    fun stripCoverOutlineSuffix(title: String): String {
        // Trims, applies two regex removals, and trims again; both cover paths pass their final
        // titles through here.
        return title
            .trim()
            .replace(Regex(""), "")
            .replace(Regex(""), "")
            .trim()
    }

    /**
     * Only the first section is touched, and only when its label matches the literal. A missing,
     * broken or fragment title is replaced by or merged with the cleaned fallback, and the result
     * is always rebuilt with a stripped display title.
     */
    private fun repairCover(sections: List<Section>, fallbackTitle: String?): List<Section> {
        val first = sections.firstOrNull() ?: return sections
        if (first.kindLabel != "") return sections
        val needFallback = cleanTitle(fallbackTitle.orEmpty())
        val parsed = cleanTitle(first.title)
        val broken = isBrokenCoverTitle(parsed)
        val coverTitle = when {
            broken && needFallback.isNotEmpty() -> needFallback
            parsed.isEmpty() && needFallback.isNotEmpty() -> needFallback
            isCoverTitleFragment(parsed) && needFallback.isNotEmpty() ->
                mergeCoverTitle(
                    needFallback.replace(Regex(""), "").replace("", "").trim().ifEmpty { needFallback },
                    parsed
                )
            else -> parsed
        }
        val displayTitle = com.fentalix.lly_ppt.http.ui.ai.HomeAiOutlineParser.stripCoverOutlineSuffix(coverTitle)
        val merged = sections.toMutableList()
        merged[0] = Section(displayTitle, first.body, first.kindLabel)
        return merged
    }

    /** 拆分误合并到封面标题中的「一、…」章节。 */
    private fun splitMergedCover(sections: List<Section>): List<Section> {
        // "年度总结一、工作回顾" becomes a bodiless cover "年度总结" plus a section "一、工作回顾" with the old body.
        // Cover parts shorter than two characters are left unsplit, and later labels may shift to
        // i + 2 because one entry is inserted.
        val first = sections.firstOrNull() ?: return sections
        if (first.kindLabel != "") return sections
        val splitRegex = Regex("""^(.+?)([一二三四五六七八九十百千]+、.+)$""")
        val match = splitRegex.find(first.title) ?: return sections
        val coverPart = match.groupValues[1].trim()
        val rest = match.groupValues[2].trim()
        if (coverPart.isEmpty() || rest.isEmpty() || coverPart.length < 2) return sections
        val rebuilt = mutableListOf<Section>()
        rebuilt.add(Section(stripCoverOutlineSuffix(coverPart), "", ""))
        rebuilt.add(Section(rest, first.body, ""))
        for (i in 1 until sections.size) {
            val section = sections[i]
            val kind = if (section.kindLabel.startsWith("") && section.kindLabel.endsWith("")) {
                "${i + 2}"
            } else {
                section.kindLabel
            }
            rebuilt.add(Section(section.title, section.body, kind))
        }
        return rebuilt
    }

    private fun isBrokenCoverTitle(title: String): Boolean {
        // Titles that contain '#', start with "...", or have two characters or fewer, such as
        // "AI", count as broken.
        if (title.isEmpty()) return true
        if (title.contains("#") || title.contains("")) return true
        if (title.startsWith("...") || title.startsWith("") || title == "..." || title == "") return true
        return title.length <= 2
    }

    private fun isCoverTitleFragment(title: String): Boolean {
        val first = title.firstOrNull() ?: return true
        return "".contains(first)
    }

    private fun mergeCoverTitle(a: String, b: String): String {
        // Containment stops duplication: "年度" with "年度总结" yields "年度总结"; unrelated parts are
        // simply concatenated.
        val left = a.trim(*charArrayOf())
        val right = b.trim(*charArrayOf())
        if (left.isEmpty()) return right
        if (right.isEmpty()) return left
        if (left.contains(right)) return left
        if (right.contains(left)) return right
        return left + right
    }

    private fun shouldMergeIntoCover(previous: String, next: String, rawLine: String): Boolean {
        // Level-2+ markdown headings, ordinal chapters such as "二、…" and page marks always start a
        // new section; only fragment-like or broken-looking text merges.
        if (next.isEmpty() || next == previous) return false
        if (markdownHeadingLevel(rawLine) >= 2) return false
        if (Regex("""^[一二三四五六七八九十百千]+、.*""").matches(next)) return false
        if (isPageMark(next)) return false
        return isCoverTitleFragment(next) || isBrokenCoverTitle(next)
    }

    /**
     * Counts leading ASCII or full-width '#', so "## 标题" gives 2 and "＃标题" gives 1.
     */
    private fun markdownHeadingLevel(line: String): Int {
        val trimmed = line.trimStart()
        var level = 0
        for (ch in trimmed) {
            if (ch == '#' || ch == '＃') level++ else break
        }
        return level
    }

    private fun cleanTitle(text: String): String {
        return text
            .trim()
            .replace(Regex(""), "")
            .replace(Regex(""), "")
            .replace(Regex(""), "")
            .trim()
    }

    private fun isHeading(line: String): Boolean = Regex("").matches(line.trim())

    private fun isPageMark(text: String): Boolean = Regex("").matches(text)

    private fun stripMarkup(line: String): String {
        var result = line
            .trim()
            .replace(Regex(""), "")
            .replace(Regex(""), "")
        // Only one leading bullet or quote marker is handled per line, and bold "**" markers are
        // removed everywhere.
        if (result.startsWith("- ") || result.startsWith("* ") || result.startsWith("+ ")) {
            result = "" + result.drop(2)
        } else if (result.startsWith("> ")) {
            result = result.drop(2)
        }
        return result
            .replace("**", "")
            .replace(Regex(""), "")
            .trim()
    }

}
