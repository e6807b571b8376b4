/*
 * Cleans streamed AI replies for the AI section and builds the Markwon renderer that shows them.
 * prepareForDisplay is the main entry: it runs stripStatusNoise, then normalizeMarkdown, then
 * removes the fixed disclaimer sentences and any trailing AI footer, and can append
 * STREAM_END_MARKER. isStatusOnly lets callers spot chunks with nothing worth showing.
 * createMarkwon styles the headings. No mutable state is shared, so every function is a pure
 * string transform that can be called in any order.
 */
package com.fentalix.lly_ppt.http.ui.ai

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import com.fentalix.generation.utils.AiResultTextSanitizer
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.core.CoreProps
import io.noties.markwon.core.MarkwonTheme
import org.commonmark.node.Heading

/**
 * AI 板块 Markdown：换行规范化、状态文案清理、多级标题渲染。
 */
object HomeAiMarkdownHelper {

    /**
     * prepareForDisplay strips a trailing copy of this footer before appending it, so reprocessing
     * text that already ends with it does not duplicate it.
     */
    val STREAM_END_MARKER = "\n\n以上内容均由AI生成"

    /** 流式占位 / 状态文案，不作为正文展示 */
    private val STATUS_PHRASES = listOf(
        "正在生成PPT大纲中...",
        "正在生成PPT大纲中…",
        "正在生成PPT大纲中",
        "正在生成PPT大纲...",
        "正在生成PPT大纲…",
        "正在生成PPT大纲",
        "正在生成大纲…",
        "正在生成大纲...",
        "正在生成大纲",
        "正在生成中…",
        "正在生成中...",
        "正在生成中",
        "正在生成…",
        "正在生成..."
    )

    /** 去掉流式状态词、DONE、null、… 前缀等（可能出现在正文中间） */
    fun stripStatusNoise(raw: String): String {
        var s = raw
        // Longer variants come before their prefixes. This removes "正在生成PPT大纲中..." whole instead
        // of leaving a stray "..." after the shorter phrase matches.
        for (phrase in STATUS_PHRASES) {
            s = s.replace(phrase, "")
        }
        // The three patterns cover a status line standing alone, status text at the very start,
        // and status text inside the body. The last two stop at '#', so a heading glued directly
        // after the status survives.
        s = s.replace(Regex("(?m)^[ \\t]*正在生成[^\\n]{0,40}$"), "")
        s = s.replace(Regex("^正在生成[^#\\n]{0,40}"), "")
        s = s.replace(Regex("正在生成[^#\\n]{0,30}(?=\\n|#)"), "")
        s = s.replace("[DONE]", "")
        s = s.replace("[done]", "")
        s = s.replace(Regex("(?im)^[ \\t]*DONE[ \\t]*$"), "")
        // A line containing only "null" collapses, together with its line breaks, into a single
        // newline.
        s = s.replace(Regex("(?m)(^|\\n)\\s*null\\s*($|\\n)"), "\n")
        // Leading ellipses are removed repeatedly, e.g. "……标题" becomes "标题".
        while (s.startsWith("...") || s.startsWith("…")) {
            s = s.drop(if (s.startsWith("...")) 3 else 1)
        }
        return s
    }

    fun isStatusOnly(raw: String): Boolean {
        val t = raw.trim()
        if (t.isEmpty()) return true
        if (t.equals("DONE", ignoreCase = true) || t == "null") return true
        // Any trimmed text that starts with 正在生成 and has at least one more character counts as
        // status, however long it is.
        if (t.matches(Regex("^正在生成.+"))) return true
        // Bare "正在生成" misses the regex above because it needs a following character, but it
        // matches here as "正在生成..." with its dots trimmed.
        return STATUS_PHRASES.any { t == it || t == it.trimEnd('.', '…') }
    }

    /**
     * 将字面量 `\n` 转为真实换行，并规范标题与列表格式。
     */
    fun normalizeMarkdown(raw: String): String {
        var text = raw
            .replace("\r\n", "\n")
            .replace("\r", "\n")
        // Literal backslash escapes are converted only when the text actually contains a literal
        // backslash-n.
        if (text.contains("\\n")) {
            text = text.replace("\\n", "\n").replace("\\t", "\t")
        }
        var md = text.replace(Regex("(?i)<br\\s*/?>"), "\n")
        md = md.replace("＊＊", "**")
        // The fence is unwrapped before the heading and list fixes, so the fence lines cannot get
        // caught up in them.
        md = unwrapFence(md)
        // `###分析` → `### 分析`
        md = md.replace(Regex("(?m)^(#{1,6})([^#\\s\\n])"), "$1 $2")
        // 非 # 字符后紧跟 `# 标题` 时补换行
        md = md.replace(Regex("([^#\\n])(#{1,6}\\s+\\S)"), "$1\n$2")
        // 列表 `·` → `-`
        md = md.replace(Regex("([。！？；”》])([·•])"), "$1\n- ")
        // A bullet after a space or tab starts a new "- " line only when non-space text follows
        // it.
        md = md.replace(Regex("([ \\t])([·•])(?=\\S)"), "\n- ")
        md = md.replace(Regex("(?m)^[·•]\\s*"), "- ")
        md = md.replace(Regex("\\n{3,}"), "\n\n")
        return md.trim()
    }

    fun prepareForDisplay(raw: String, appendFooter: Boolean): String {
        var t = normalizeMarkdown(stripStatusNoise(raw))
        // A reply that is nothing but "null", in any case, shows as empty.
        if (t.trim().equals("null", ignoreCase = true)) t = ""
        t = t.replace(
            Regex(
                "\\n*\\s*以上内容均?[有由]\\s*AI\\s*生成[，,]?\\s*此板块不能直接生成PPT[。.]?\\s*生成PPT请使用PPT生成板块功能[。.]?\\s*"
            ),
            ""
        )
        // This covers the disclaimer variant with arbitrary text between its two sentences.
        t = t.replace(
            Regex(
                "\\n*\\s*此板块不能直接生成PPT[。.]?[^\\n]*生成PPT请使用PPT生成板块功能[。.]?\\s*"
            ),
            ""
        )
        // 去掉末尾的 AI 生成尾标
        t = t.replace(
            Regex("\\n*\\s*以上内容均?[有由]\\s*AI\\s*生成。?\\s*$"),
            ""
        )
        t = AiResultTextSanitizer.stripTrailingBlankPlaceholders(t)
        t = t.replace(Regex("\\n{3,}"), "\n\n").trim()
        // The footer is skipped for empty text, so it never appears on its own.
        if (appendFooter && t.isNotEmpty()) {
            t += STREAM_END_MARKER
        }
        return t.trim()
    }

    fun createMarkwon(context: Context): Markwon {
        val h1Color = Color.parseColor("#EB4236")
        val titleColor = Color.parseColor("#262626")
        return Markwon.builder(context)
            .usePlugin(object : AbstractMarkwonPlugin() {
                override fun configureTheme(builder: MarkwonTheme.Builder) {
                    // A break height of 0 removes the rule under headings.
                    builder
                        .headingBreakHeight(0)
                        .headingTypeface(Typeface.DEFAULT_BOLD)
                        .headingTextSizeMultipliers(
                            floatArrayOf(1.57f, 1.28f, 1.14f, 1.0f, 0.9f, 0.85f)
                        )
                }

                override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                    // This factory replaces the default heading span. Levels 3 to 6 all get size
                    // 1.14 in dark grey, and only level 1 uses the red colour.
                    builder.setFactory(Heading::class.java) { _, props ->
                        val level = CoreProps.HEADING_LEVEL.require(props)
                        when (level) {
                            1 -> arrayOf(
                                StyleSpan(Typeface.BOLD),
                                RelativeSizeSpan(1.57f),
                                ForegroundColorSpan(h1Color)
                            )
                            2 -> arrayOf(
                                StyleSpan(Typeface.BOLD),
                                RelativeSizeSpan(1.28f),
                                ForegroundColorSpan(titleColor)
                            )
                            else -> arrayOf(
                                StyleSpan(Typeface.BOLD),
                                RelativeSizeSpan(1.14f),
                                ForegroundColorSpan(titleColor)
                            )
                        }
                    }
                }
            })
            .build()
    }

    private fun unwrapFence(raw: String): String {
        val trimmed = raw.trim()
        // Text is changed only when it starts with a fence. The closing fence is dropped only if
        // the last line starts with ```, and the rebuilt text loses its outer whitespace.
        if (!trimmed.startsWith("```")) return raw
        val lines = trimmed.split("\n").toMutableList()
        if (lines.isNotEmpty() && lines.first().startsWith("```")) {
            lines.removeAt(0)
            if (lines.isNotEmpty() && lines.last().trim().startsWith("```")) {
                lines.removeAt(lines.lastIndex)
            }
            return lines.joinToString("\n")
        }
        return raw
    }
}
