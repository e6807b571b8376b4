/*
 * Finishes page 1 of a precise search by placing the paid results before the free ones and
 * applying them as page 1.
 */
package com.fentalix.lly_ppt.http.ui

import com.selredex.app.info.PptContentListInfo

internal class PreciseFreeResult(
    private val paid: List<PptContentListInfo>,
    private val activity: SearchActivityLLY,
    private val key: String
) : (List<PptContentListInfo>) -> Unit {
    override fun invoke(free: List<PptContentListInfo>) {
        val merged = paid + free
        activity.applyPreciseResult(merged, 1, key)
    }
}
