/*
 * Adds one more page of suggestion results to the list already shown and skips items whose source
 * type and id are already present. When a page adds nothing, it moves to the next suggested word.
 * After the last word, it ends loading with no more data.
 */
package com.fentalix.lly_ppt.http.ui

import android.view.View
import com.selredex.app.info.PptContentListInfo

internal class LoadMoreSuggestResult(
    private val token: Int,
    private val activity: SearchActivityLLY,
    private val nextPage: Int
) : (List<PptContentListInfo>) -> Unit {
    override fun invoke(paid: List<PptContentListInfo>) {
        // For a stale reply, the loading flag and the load-more spinner are still reset, so the
        // list does not stay in a loading state.
        if (token != activity.suggestRequestToken) {
            activity.isSuggestLoadingMore = false
            activity.binding.mRefreshLayout.finishLoadMore()
            return
        }
        val merged = activity.mPptRightAdapter?.datas?.toMutableList() ?: mutableListOf()
        val seen = merged.mapNotNull { info ->
            val id = info.pptId
            if (id.isNullOrEmpty()) null else "${info.sourceType}:$id"
        }.toMutableSet()
        var added = 0
        for (info in paid) {
            val id = info.pptId ?: continue
            if (id.isEmpty()) continue
            val key = "${info.sourceType}:$id"
            if (seen.add(key)) {
                merged.add(info)
                added++
            }
        }
        // Example: with 3 words and index 2, an empty page sets the index to 3 and loading ends.
        // Otherwise the next word is requested from page 0 with the same token.
        if (added == 0) {
            activity.suggestActiveWordIndex += 1
            activity.suggestPage = 0
            if (activity.suggestActiveWordIndex >= activity.suggestSearchWords.size) activity.finishSuggestLoadMore(
                true
            )
            else activity.loadMoreSuggestPage(token)
            return
        }
        // suggestPage moves forward only when the page added at least one item.
        activity.suggestPage = nextPage
        activity.mPptRightAdapter?.updateData(merged)
        activity.binding.mRecyclerView.visibility = View.VISIBLE
        activity.finishSuggestLoadMore(false)
    }
}
