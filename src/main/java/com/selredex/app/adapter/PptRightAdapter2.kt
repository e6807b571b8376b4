/*
 * Gives the shared base adapter the item_ppt_right row layout for PptContentListInfo entries and
 * leaves onBindView abstract, so each screen binds rows itself.
 */
package com.selredex.app.adapter

import android.content.Context

import com.selredex.app.R
import com.selredex.app.info.PptContentListInfo
import com.selredex.common.base.BaseRecyclerAdapter
import com.selredex.common.base.BaseRecyclerHolder

abstract class PptRightAdapter2(private val context: Context) : BaseRecyclerAdapter<PptContentListInfo>(context) {
    override fun getItemLayoutId() = R.layout.item_ppt_right
    abstract override fun onBindView(holder: BaseRecyclerHolder, position: Int)
}
