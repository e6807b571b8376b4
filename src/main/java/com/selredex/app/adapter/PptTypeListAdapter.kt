/*
 * Gives the shared base adapter the status_item row layout for PptTypeInfo.Data entries and leaves
 * onBindView abstract, so each screen binds rows itself.
 */
package com.selredex.app.adapter

import android.content.Context

import com.selredex.app.R
import com.selredex.app.info.PptTypeInfo
import com.selredex.common.base.BaseRecyclerAdapter
import com.selredex.common.base.BaseRecyclerHolder

abstract class PptTypeListAdapter(private val context: Context) : BaseRecyclerAdapter<PptTypeInfo.Data>(context) {
    override fun getItemLayoutId() = R.layout.status_item
    abstract override fun onBindView(holder: BaseRecyclerHolder, position: Int)
}
