package com.selredex.common.base

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row holder that finds each child view once and keeps it. */
class BaseRecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val views = SparseArray<View>()

    fun getView(viewId: Int): View = findView(viewId)

    @Suppress("UNCHECKED_CAST")
    @JvmName("getTypedView")
    fun <T : View> getView(viewId: Int): T = findView(viewId) as T

    private fun findView(viewId: Int): View {
        var view = views.get(viewId)
        if (view == null) {
            view = itemView.findViewById(viewId)
            views.put(viewId, view)
        }
        return view
    }
}
