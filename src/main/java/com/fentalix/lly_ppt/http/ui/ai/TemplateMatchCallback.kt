/*
 * Receives the full catalog match for a search. If its session is still current, it merges catalog
 * data, replaces the displayed templates with the received items and submits them to the adapter.
 * It then passes the text, seed, list and id set on to continueMatchAfterAiSuggest.
 */
package com.fentalix.lly_ppt.http.ui.ai

import com.fentalix.lly_ppt.http.model.GoodsItem
import com.selredex.app.info.PptContentListInfo

/** 全量目录匹配回调：合并目录 → 更新结果区 → 交给 [HomeAiFindTemplateResultActivity.continueMatchAfterAiSuggest]。 */
internal class TemplateMatchCallback(
    private val session: Int,
    private val activity: HomeAiFindTemplateResultActivity,
    private val text: String,
    private val seed: String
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
        // A stale reply is dropped without touching any activity state.
        if (session != activity.matchSession) return
        activity.mergeCatalog(goods, ppt)
        val list = items.toMutableList()
        // Only non-empty ids go into the set, so items without an id are shown but not listed
        // here.
        val existingIds: MutableSet<String> =
            items.mapNotNull { it.pptId?.takeIf { id -> id.isNotEmpty() } }.toMutableSet()
        // Clearing first makes this a full replacement of earlier results, not an append.
        activity.displayTemplateList.clear()
        activity.displayTemplateList.addAll(list)
        activity.templateAdapter?.submit(list)
        activity.continueMatchAfterAiSuggest(
            session,
            text,
            seed,
            list,
            existingIds
        )
    }
}
