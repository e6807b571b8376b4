/*
 * Handles one page of paged template results for the result activity. It ignores replies from an
 * older session, merges catalog data, and appends only templates whose non-empty id is not already
 * displayed. It then either records the page or moves to the next keyword and loads again.
 */
package com.fentalix.lly_ppt.http.ui.ai

import com.fentalix.lly_ppt.http.model.GoodsItem
import com.selredex.app.info.PptContentListInfo

/** 目录批次回调：合并后若有新模板则继续渲染，否则推进下一关键词或置 `canLoadMore=false`。 */
internal class LoadMoreResultHandler(
    private val session: Int,
    private val activity: HomeAiFindTemplateResultActivity,
    private val keyIndex: Int,
    private val page: Int
) : (
    List<PptContentListInfo>,
    List<GoodsItem>,
    List<com.fentalix.lly_ppt.http.model.PptInfo>
) -> Unit {
    override fun invoke(
        items: List<PptContentListInfo>,
        goods: List<GoodsItem>,
        ppt: List<com.fentalix.lly_ppt.http.model.PptInfo>
    ) {
        // isLoadingMore is still cleared so the flag does not stay set after a stale reply.
        if (session != activity.matchSession) {
            activity.isLoadingMore = false
            return
        }
        activity.mergeCatalog(goods, ppt)
        val existingIds: MutableSet<String> =
            activity.displayTemplateList.mapNotNull { it.pptId?.takeIf { x -> x.isNotEmpty() } }.toMutableSet()
        var added = 0
        for (it in items) {
            // Items with a null or empty id are never shown.
            val id = it.pptId?.takeIf { x -> x.isNotEmpty() } ?: continue
            // Set.add returns false for a known id, so a repeat within the same batch is added
            // once.
            if (existingIds.add(id)) {
                activity.displayTemplateList.add(it)
                added++
            }
        }
        if (added > 0) {
            activity.matchPage = page
            activity.isLoadingMore = false
            activity.templateAdapter?.submit(activity.displayTemplateList.toList())
        } else {
            // With 3 keywords and keyIndex 2, the index becomes 3 and loading stops; otherwise the
            // next keyword starts again at page 1.
            activity.matchKeywordIndex = keyIndex + 1
            activity.matchPage = 1
            activity.isLoadingMore = false
            if (activity.matchKeywordIndex >= activity.matchKeywords.size) {
                activity.canLoadMore = false
            } else {
                activity.loadMoreTemplates()
            }
        }
    }
}
