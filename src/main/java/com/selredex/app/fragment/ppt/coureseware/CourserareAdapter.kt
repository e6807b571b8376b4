/*
 * Binds KeJianBean courseware items to the item_ppt_courerare row layout, and leaves how each row
 * is filled to subclasses through the abstract onBindView.
 */
package com.selredex.app.fragment.ppt.coureseware

import android.content.Context

import com.selredex.app.R
import com.selredex.app.fragment.ppt.KeJianBean
import com.selredex.common.base.BaseRecyclerAdapter
import com.selredex.common.base.BaseRecyclerHolder

abstract class CourserareAdapter(private val context: Context) :
    BaseRecyclerAdapter<KeJianBean>(context) {

    abstract override fun onBindView(holder: BaseRecyclerHolder, position: Int)

    override fun getItemLayoutId() = R.layout.item_ppt_courerare
}
