/*
 * Shows a fixed list of DataItem values in a RecyclerView, one item_data row each, with a text
 * view reading "name - Level level". The adapter only reads the list, and the item count is the
 * list's size.
 */
package com.fentalix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selredex.app.R

class DataAdapter(private val dataItems: List<DataItem>) :
    RecyclerView.Adapter<DataAdapter.DataViewHolder>() {

    // 创建 ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_data, parent, false)
        return DataViewHolder(view)
    }

    // 绑定数据
    override fun onBindViewHolder(holder: DataViewHolder, position: Int) {
        val dataItem = dataItems[position]
        // An item with name "A" and level 3 is shown as "A - Level 3".
        holder.dataTextView.text = "${dataItem.name} - Level ${dataItem.level}"
    }

    // 返回数据项的总数
    override fun getItemCount(): Int {
        return dataItems.size
    }

    // ViewHolder 类，持有每个项的视图引用
    inner class DataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder, so binding only sets the text.
         */
        val dataTextView: TextView = itemView.findViewById(R.id.data_item)
    }
}
