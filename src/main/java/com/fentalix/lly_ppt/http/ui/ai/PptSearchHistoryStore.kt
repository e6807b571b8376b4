/*
 * Keeps up to ten recent search keywords, newest first, as one newline-joined string in shared
 * preferences. add re-reads the stored list before writing, so a repeated keyword moves to the
 * front instead of being duplicated.
 */
package com.fentalix.lly_ppt.http.ui.ai

import com.blankj.utilcode.util.Utils
import com.selredex.common.util.SPUtils

object PptSearchHistoryStore {
    private const val KEY = "ppt_search_history_lly"
    private const val MAX = 10

    fun load(): List<String> {
        val raw = SPUtils.getString(Utils.getApp(), KEY) ?: return emptyList()
        if (raw.isBlank()) return emptyList()
        return raw.split("\n").map { it.trim() }.filter { it.isNotEmpty() }.take(MAX)
    }

    fun add(keyword: String) {
        val k = keyword.trim()
        if (k.isEmpty()) return
        val list = (listOf(k) + load().filterNot { it == k }).take(MAX)
        SPUtils.put(Utils.getApp(), KEY, list.joinToString("\n"))
    }

    fun clear() {
        SPUtils.put(Utils.getApp(), KEY, "")
    }
}
