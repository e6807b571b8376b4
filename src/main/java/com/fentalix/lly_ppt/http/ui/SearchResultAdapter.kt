/*
 * Binds search result rows: it loads each template's image with Glide, sets the title, and opens
 * the detail screen when the row is tapped.
 */
package com.fentalix.lly_ppt.http.ui

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.selredex.app.R
import com.selredex.app.adapter.PptRightAdapter2
import com.selredex.app.info.PptContentListInfo
import com.selredex.common.base.BaseRecyclerHolder

class SearchResultAdapter(
    private val activity: SearchActivityLLY
) : PptRightAdapter2(activity) {
    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        // Reads the row from the activity's mPptRightAdapter data, not its own, so that adapter
        // must be non-null and hold this position.
        val model: PptContentListInfo =
            activity.mPptRightAdapter!!.datas[position]
        val tvTitle = holder.getView(R.id.tvTitle) as TextView
        val picUrl = holder.getView(R.id.picUrl) as ImageView
        Glide.with(activity).load(model.pptImg).into(picUrl)
        val clItem = holder.getView(R.id.clItem)
        // adapterPosition is read when the row is clicked, so the index stays current if rows move
        // after binding.
        clItem.setOnClickListener { activity.openDetail(holder.adapterPosition) }
        tvTitle.text = model.pptName
    }
}
