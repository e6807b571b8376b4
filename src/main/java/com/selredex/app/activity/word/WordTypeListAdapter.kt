/*
 * Fixes each row's layout to R.layout.status_item for WordTypeInfo.DataBean items, and leaves
 * binding to concrete subclasses.
 */
package com.selredex.app.activity.word

import android.content.Context

import com.selredex.app.R
import com.selredex.common.base.BaseRecyclerAdapter
import com.selredex.common.base.BaseRecyclerHolder

abstract class WordTypeListAdapter(private val context: Context) :
    BaseRecyclerAdapter<WordTypeInfo.DataBean>(context) {
    override fun getItemLayoutId(): Int {
        return R.layout.status_item
    }

     /**
      * Subclasses must fill the row for the item at position.
      */
     abstract override fun onBindView(holder: BaseRecyclerHolder, position: Int)
}
