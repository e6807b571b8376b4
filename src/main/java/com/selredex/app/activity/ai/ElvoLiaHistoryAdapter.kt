/*
 * Base adapter for history rows. It fixes the row layout to layout_ai_ppt_history and leaves
 * binding abstract, so each user supplies onBindView, as the history screen does with an anonymous
 * subclass.
 */
package com.selredex.app.activity.ai

import android.content.Context
import com.selredex.app.R
import com.selredex.common.base.BaseRecyclerAdapter
import com.selredex.common.base.BaseRecyclerHolder

abstract class ElvoLiaHistoryAdapter(context: Context) : BaseRecyclerAdapter<ElvoLiaHistoryInfo>(
    context
) {
    /**
     * Keeps its own reference to the context that is also passed to the superclass.
     */
    private val context: Context

    init {
        this.context = context
    }

    override fun getItemLayoutId(): Int {
        return R.layout.layout_ai_ppt_history
    }

    abstract override fun onBindView(holder: BaseRecyclerHolder, position: Int)
}
