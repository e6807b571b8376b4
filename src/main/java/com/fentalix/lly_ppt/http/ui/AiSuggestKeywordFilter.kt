/*
 * Takes the paid and free results for one suggested keyword, ignores them if a newer request has
 * started, and shows up to 12 deduplicated templates; when nothing matches it starts a cascade
 * through the other suggested words from index 1.
 */
package com.fentalix.lly_ppt.http.ui

import com.selredex.app.info.PptContentListInfo

internal class AiSuggestKeywordFilter(
    private val token: Int,
    private val activity: SearchActivityLLY,
    private val word: String
) : (List<PptContentListInfo>, List<PptContentListInfo>) -> Unit {
    override fun invoke(paid: List<PptContentListInfo>, free: List<PptContentListInfo>) {
        // A newer suggestion request changes the token, so replies to older requests are dropped
        // here.
        if (token != activity.suggestRequestToken) return
        val merged = activity.dedupe(paid + free).take(12)
        activity.applyListResult(merged, 1, true)
        if (merged.isEmpty()) {
            activity.binding.tvAiAdvice.text = "「$word」暂无结果，正在尝试相关词…"
            activity.cascadeSuggestSearch(
                activity.suggestSearchWords,
                1,
                ArrayList(),
                mutableSetOf(),
                token
            )
        } else {
            // Marks that further pages can be loaded for this word.
            activity.suggestHasMore = true
            activity.binding.tvAiAdvice.text =
                "已按「$word」匹配到 ${merged.size} 个模板，上滑可加载更多。"
        }
    }
}
