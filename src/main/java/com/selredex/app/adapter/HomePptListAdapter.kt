/*
 * Gives the shared base adapter the item_ppt_home_list row layout for home PPT entries and leaves
 * onBindView abstract, so each screen binds rows itself.
 */
package com.selredex.app.adapter

import android.content.Context

import com.selredex.app.R
import com.selredex.common.base.BaseRecyclerAdapter
import com.selredex.common.base.BaseRecyclerHolder
import com.selredex.common.data.PptHomeListBean

abstract class HomePptListAdapter(private val context: Context) : BaseRecyclerAdapter<PptHomeListBean.DataBean>(context) {
    override fun getItemLayoutId() = R.layout.item_ppt_home_list
    abstract override fun onBindView(holder: BaseRecyclerHolder, position: Int)
}
