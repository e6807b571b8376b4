/*
 * Base for courseware PPT list adapters: every row inflates item_ppt_right, and redeclaring
 * onBindView as abstract makes each subclass supply its own binding.
 */
package com.selredex.app.course.bean

import android.content.Context

import com.selredex.app.R
import com.selredex.common.base.BaseRecyclerAdapter
import com.selredex.common.base.BaseRecyclerHolder

/**
 * Binds courseware PPT rows to item_ppt_right; subclasses must implement onBindView.
 */
abstract class CoursePptAdapter(private val context: Context) : BaseRecyclerAdapter<CoursePptBean.RowsBean>(context) {
    override fun getItemLayoutId() = R.layout.item_ppt_right
    abstract override fun onBindView(holder: BaseRecyclerHolder, position: Int)
}
