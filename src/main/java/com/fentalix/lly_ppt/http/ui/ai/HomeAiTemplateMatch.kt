/*
 * Turns a user's topic and AI-generated text into search keywords and suggestion chips for
 * template matching, and pulls a search term out of a reply. keywords and suggestChips run the
 * same pipeline: strip fixed noise words, strip conversational prefixes and suffixes, add every
 * synonym group the topic hits, then add the first Markdown headings of the generated text. Each
 * candidate must pass a length bound and the sentence-fragment check, and duplicates keep their
 * first position. keywords also puts 《》-quoted titles first and ends by appending two-character
 * pieces of 3–4 character words.
 */
package com.fentalix.lly_ppt.http.ui.ai

/**
 * 首页 AI 模板匹配：同义词扩展、关键词与 word chip 提取、搜作者回复解析、命中率扩词。
 */
object HomeAiTemplateMatch {

    /**
     * A group is matched as a whole: if any member occurs in the topic, expandSynonyms adds every
     * member of that group.
     */
    private val synonymGroups: List<List<String>> = listOf(
        listOf("直播电商", "直播带货", "电商直播", "网红带货", "带货", "电商", "直播"),
        listOf("入宿须知", "入学须知", "新生须知", "宿舍管理", "宿舍制度", "入宿"),
        listOf("升学宴", "升学酒", "升学宴席", "升学"),
        listOf("开学第一课", "开学季", "开学典礼", "开学"),
        listOf("主题班会", "班会课", "班会"),
        listOf("安全教育", "安全知识", "消防安全", "校园安全"),
        listOf("自我介绍", "个人介绍", "简介"),
        listOf("工作总结", "述职报告", "年终总结", "季度总结"),
        listOf("商务汇报", "工作汇报", "项目汇报", "汇报"),
        listOf("毕业答辩", "论文答辩", "开题答辩", "答辩"),
        listOf("活动策划", "活动方案", "策划案", "活动"),
        listOf("培训课件", "员工培训", "培训"),
        listOf("营销方案", "推广方案", "市场推广", "营销")
    )

    val genericFallbackKeywords = listOf("通用模板", "简约", "学校教育", "商务汇报", "工作总结", "家长会")

    fun keywords(topic: String, generatedText: String): List<String> {
        val out = mutableListOf<String>()
        // Quoted titles lead the list but still have to fit the 2–6 character bound.
        Regex("《([^》]+)》").findAll(topic).forEach { m ->
            addKeyword(out, m.groupValues[1])
        }
        // A long sentence-like topic fails the length bound here, so it only contributes through
        // synonyms.
        val cleaned = stripConversational(stripNoise(topic))
        addKeyword(out, cleaned)
        expandSynonyms(topic, cleaned).forEach { addKeyword(out, it) }
        extraHeadings(generatedText, 3).forEach { addKeyword(out, stripNoise(it)) }
        // Example: "《开学第一课》主题班会PPT" gives 开学第一课, 开学典礼, 开学季, 开学, 主题班会, 班会课, 班会, and then the
        // fallbacks 典礼, 学季, 会课.
        return appendTwoCharFallbacks(out)
    }

    /**
     * The bounds are inclusive. A word that is already present keeps its earlier position.
     */
    private fun addKeyword(out: MutableList<String>, s: String, minLen: Int = 2, maxLen: Int = 6) {
        val t = s.trim()
        if (t.length < minLen || t.length > maxLen) return
        if (looksLikeSentenceFragment(t)) return
        if (!out.contains(t)) out.add(t)
    }

    /** 从 3～4 字词拆出 2 字词追加到末尾 */
    fun appendTwoCharFallbacks(words: List<String>): List<String> {
        val out = words.toMutableList()
        val stopWords = setOf("一个", "相关", "模板", "课件", "大纲", "生成", "设计", "内容", "介绍", "主题",
            "关于", "如何", "什么", "进行", "开展", "完成", "我们", "他们", "可以", "以及", "还有", "或者", "需要",
            "想要", "我的", "你的", "他的", "的的")
        for (w in words) {
            val t = w.trim()
            // A 3-character word gives two overlapping pairs, such as 班会课 → 班会 and 会课. A
            // 4-character word is split in halves, such as 开学典礼 → 开学 and 典礼.
            if (t.length !in 3..4) continue
            // The word "PPT课" has only one CJK character, so it is skipped.
            if (!isMostlyCjk(t)) continue
            if (looksLikeSentenceFragment(t)) continue
            val pairs = if (t.length == 3) {
                listOf(t.substring(0, 2), t.substring(1, 3))
            } else {
                listOf(t.substring(0, 2), t.substring(2, 4))
            }
            for (p in pairs) {
                if (p.length != 2) continue
                if (p in stopWords || p.endsWith("的") || p.startsWith("我") || p.startsWith("你")) continue
                if (p in out) continue
                out.add(p)
            }
        }
        return out
    }

    /**
     * A non-blank seed leads the chips. Only two headings are taken, and the result is capped at
     * eight.
     */
    fun suggestChips(topic: String, generatedText: String, seed: String?): List<String> {
        val chips = mutableListOf<String>()
        val seedClean = seed?.let { stripConversational(stripNoise(it)) }
        addChip(chips, seedClean)
        val cleaned = stripConversational(stripNoise(topic))
        addChip(chips, cleaned)
        expandSynonyms(topic, cleaned).forEach { addChip(chips, it) }
        extraHeadings(generatedText, 2).forEach { addChip(chips, stripNoise(it)) }
        return chips.take(8)
    }

    private fun addChip(chips: MutableList<String>, s: String?) {
        // A null input becomes empty and fails the length check.
        val t = s?.trim().orEmpty()
        if (t.length !in 2..6) return
        if (looksLikeSentenceFragment(t)) return
        if (t in chips) return
        chips.add(t)
    }

    fun extractAuthorSearchKeyword(reply: String?): String? {
        val r = reply?.trim().orEmpty()
        if (r.isEmpty()) return null
        // "搜索" is tried before "搜". Otherwise the shorter marker would match inside "搜索" and
        // capture text starting with "索". Example: "搜索：开学季，谢谢" → "开学季".
        val patterns = listOf(
            Regex("搜索[:：\\s]*([^\\s，,。；;]+)"),
            Regex("搜[:：\\s]*([^\\s，,。；;]+)")
        )
        for (p in patterns) {
            p.find(r)?.let { m ->
                val g = m.groupValues.getOrNull(1)?.trim().orEmpty()
                if (g.isNotEmpty()) return g
            }
        }
        return null
    }

    private fun expandSynonyms(topic: String, cleaned: String): List<String> {
        // Matching runs on the raw topic as well as the cleaned one.
        val corpus = "$topic $cleaned"
        val out = mutableListOf<String>()
        for (group in synonymGroups) {
            if (group.none { corpus.contains(it) }) continue
            // The sort is stable, so equal-length words keep their declared order. Groups are
            // added in the order they are declared.
            group.sortedByDescending { it.length }.forEach { w ->
                if (w !in out) out.add(w)
            }
        }
        return out
    }

    fun stripNoise(raw: String): String {
        var t = raw
        // Compound forms come before their parts so that "课件PPT" is removed whole. Matching is
        // case-sensitive and removes every occurrence.
        listOf("课件PPT", "PPT课件", "PPT大纲", "教案设计", "课件", "PPT", "大纲", "教案", "生成", "模板", "设计").forEach {
            t = t.replace(it, "")
        }
        return t.trim()
    }

    fun stripConversational(raw: String): String {
        var t = raw.trim()
        // Each prefix is checked once in list order, so "请帮我做一个X" loses "请帮我" and then "做一个",
        // leaving "X".
        listOf("我需要", "我想要", "我想", "请帮我", "帮我", "给我", "做一个", "做一份", "生成一份", "写一份", "来一份").forEach {
            if (t.startsWith(it)) t = t.removePrefix(it)
        }
        listOf("的PPT", "PPT").forEach {
            if (t.endsWith(it)) t = t.removeSuffix(it)
        }
        return t.trim()
    }

    private fun looksLikeSentenceFragment(t: String): Boolean {
        return t.endsWith("的") || t.endsWith("了") || t.endsWith("吗") ||
            t.startsWith("我") || t.startsWith("你") || t.startsWith("请") ||
            t.contains("需要") || t.contains("想要") || t.contains("帮我")
    }

    private fun isMostlyCjk(s: String): Boolean {
        // Counts only the U+4E00–U+9FFF block. Example: "班会课" has 3 of 3 characters, so it passes.
        val cjk = s.count { it in '\u4e00'..'\u9fff' }
        return cjk >= 2 && cjk * 2 >= s.length
    }

    private fun extraHeadings(text: String, limit: Int): List<String> {
        val out = mutableListOf<String>()
        for (line in text.lineSequence()) {
            val t = line.trim()
            if (!t.startsWith("#")) continue
            // Strips up to six leading hashes and the spaces after them. Headings shorter than
            // three characters are skipped.
            val h = t.replace(Regex("^#{1,6}\\s*"), "")
            if (h.length >= 3 && h !in out) {
                out.add(h)
                if (out.size >= limit) break
            }
        }
        return out
    }
}
