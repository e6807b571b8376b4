/*
 * Gives the shared base adapter the item_download row layout for DownloadBean entries and leaves
 * onBindView abstract, so each screen binds rows itself.
 */
package com.selredex.app.adapter

import android.content.Context

import com.selredex.app.R
import com.selredex.app.data.DownloadBean
import com.selredex.common.base.BaseRecyclerAdapter
import com.selredex.common.base.BaseRecyclerHolder

abstract class DownloadInfoAdapter(private val context: Context) : BaseRecyclerAdapter<DownloadBean>(context) {
    override fun getItemLayoutId() = R.layout.item_download
    abstract override fun onBindView(holder: BaseRecyclerHolder, position: Int)
}
