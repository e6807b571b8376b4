package com.selredex.app.fragment.ppt.coureseware

import android.content.Context
import com.selredex.app.R
import com.selredex.common.base.BaseRecyclerAdapter
import com.selredex.common.base.BaseRecyclerHolder

/**
 * The page images of one courseware: each row shows a page (picUrl) and its number (tv_page).
 */
abstract class KJDetailAdapter(context: Context) : BaseRecyclerAdapter<String>(context) {

    abstract override fun onBindView(holder: BaseRecyclerHolder, position: Int)

    override fun getItemLayoutId() = R.layout.item_kj_detail
}
