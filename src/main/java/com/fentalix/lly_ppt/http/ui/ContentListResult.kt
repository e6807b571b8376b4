/*
 * Handles paid results for a precise search. Page 1 also fetches free templates and merges them
 * through PreciseFreeResult; later pages are applied as paid only.
 */
package com.fentalix.lly_ppt.http.ui

import com.selredex.app.info.PptContentListInfo

internal class ContentListResult(
    private val page: Int,
    private val activity: SearchActivityLLY,
    private val key: String
) : (List<PptContentListInfo>) -> Unit {
    override fun invoke(paid: List<PptContentListInfo>) {
        if (page == 1) activity.fetchFreeSearch(key, PreciseFreeResult(paid, activity, key))
        else activity.applyPreciseResult(paid, page, key)
    }
}
