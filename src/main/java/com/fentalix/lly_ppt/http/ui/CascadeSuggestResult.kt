/*
 * Adds one word's results to the suggestion cascade, then asks the activity to search the next
 * word with the same shared collections.
 */
package com.fentalix.lly_ppt.http.ui

import com.selredex.app.info.PptContentListInfo

internal class CascadeSuggestResult(
    private val token: Int,
    private val activity: SearchActivityLLY,
    private val seen: MutableSet<String>,
    private val collected: MutableList<PptContentListInfo>,
    private val words: List<String>,
    private val index: Int
) : (List<PptContentListInfo>) -> Unit {
    override fun invoke(paid: List<PptContentListInfo>) {
        if (token != activity.suggestRequestToken) return
        for (info in paid) {
            // Items with a null or empty id are skipped. The key joins source type and id, so a
            // paid item and a free item with the same id are both kept.
            val id = info.pptId?.takeIf { it.isNotEmpty() } ?: continue
            val key = "${info.sourceType}:$id"
            if (seen.add(key)) {
                collected.add(info)
                // Stops adding once 12 items are collected, but the cascade still moves to the
                // next index.
                if (collected.size >= 12) break
            }
        }
        activity.cascadeSuggestSearch(words, index + 1, collected, seen, token)
    }
}
