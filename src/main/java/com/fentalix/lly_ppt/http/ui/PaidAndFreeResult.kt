/*
 * Turns a one-list free-result callback into the two-list form by pairing the free list with the
 * paid list captured earlier.
 */
package com.fentalix.lly_ppt.http.ui

import com.selredex.app.info.PptContentListInfo

internal class PaidAndFreeResult(
    private val callback: (List<PptContentListInfo>, List<PptContentListInfo>) -> Unit,
    private val paid: List<PptContentListInfo>
) : (List<PptContentListInfo>) -> Unit {
    override fun invoke(free: List<PptContentListInfo>) {
        callback(paid, free)
    }
}
