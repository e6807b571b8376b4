/*
 * Provides a base list adapter for WordInfo.RowsBean rows that inflates item_list_word for every
 * item. Subclasses supply the binding logic, as the search screen does with an anonymous subclass.
 */
package com.selredex.app.activity.word

import android.content.Context
import com.selredex.app.R
import com.selredex.common.base.BaseRecyclerAdapter
import com.selredex.common.base.BaseRecyclerHolder

abstract class WordAdapter(private val context: Context) :
    BaseRecyclerAdapter<WordInfo.RowsBean>(context) {
    abstract override fun onBindView(holder: BaseRecyclerHolder, position: Int)
    override fun getItemLayoutId(): Int {
        return R.layout.item_list_word
    }

}
