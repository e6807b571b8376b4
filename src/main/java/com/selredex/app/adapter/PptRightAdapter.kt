/*
 * Gives the shared base adapter the item_ppt_right row layout for template ListBean entries and
 * leaves onBindView abstract, so each screen binds rows itself.
 */
package com.selredex.app.adapter

import android.content.Context

import com.selredex.app.R
import com.selredex.common.base.BaseRecyclerAdapter
import com.selredex.common.base.BaseRecyclerHolder
import com.selredex.common.bean.PPtTemplateBean

abstract class PptRightAdapter(private val context: Context) : BaseRecyclerAdapter<PPtTemplateBean.DataBean.ListBean>(context) {
    override fun getItemLayoutId() = R.layout.item_ppt_right
    abstract override fun onBindView(holder: BaseRecyclerHolder, position: Int)
}
