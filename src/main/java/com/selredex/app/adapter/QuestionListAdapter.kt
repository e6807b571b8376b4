/*
 * Gives the shared base adapter the item_question row layout for QuestionInfo entries and leaves
 * onBindView abstract, so each screen binds rows itself.
 */
package com.selredex.app.adapter

import android.content.Context

import com.selredex.app.R
import com.selredex.app.info.QuestionInfo
import com.selredex.common.base.BaseRecyclerAdapter
import com.selredex.common.base.BaseRecyclerHolder

abstract class QuestionListAdapter(private val context: Context) : BaseRecyclerAdapter<QuestionInfo>(context) {
    override fun getItemLayoutId() = R.layout.item_question
    abstract override fun onBindView(holder: BaseRecyclerHolder, position: Int)
}
