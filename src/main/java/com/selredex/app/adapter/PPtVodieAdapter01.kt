/*
 * Gives the shared base adapter the item_voide row layout for SearchListsBean entries and leaves
 * onBindView abstract, so each screen binds rows itself.
 */
package com.selredex.app.adapter

import android.content.Context

import com.selredex.app.R
import com.selredex.common.base.BaseRecyclerAdapter
import com.selredex.common.base.BaseRecyclerHolder
import com.selredex.common.bean.PPT_Rmjc_bean

abstract class PPtVodieAdapter01(private val context: Context) : BaseRecyclerAdapter<PPT_Rmjc_bean.DataBean.SearchListsBean>(context) {
    override fun getItemLayoutId() = R.layout.item_voide
    abstract override fun onBindView(holder: BaseRecyclerHolder, position: Int)
}
