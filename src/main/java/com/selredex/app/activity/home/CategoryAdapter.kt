/*
 * Feeds a RecyclerView from its own copy of CategoryItem rows. It picks one of two row layouts by
 * isHeader and puts typeName into tv_category_name for both. setData replaces the copy wholesale
 * and getItemAt reads it by position. The single click listener is read when a click happens, so
 * it can be set before or after rows are bound.
 */
package com.selredex.app.activity.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selredex.app.R

/**
 * The category grid: headers (section titles) and category cells, in list order. A click on
 * either reaches the listener with its item.
 */
class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    private val items = mutableListOf<CategoryItem>()
    private var onItemClick: ((CategoryItem) -> Unit)? = null

    /**
     * Copies the given rows, so later changes to the caller's list do not show until setData runs
     * again; every row is then redrawn.
     */
    fun setData(list: List<CategoryItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getItemAt(position: Int): CategoryItem = items[position]

    fun setOnItemClickListener(listener: (CategoryItem) -> Unit) {
        onItemClick = listener
    }

    override fun getItemViewType(position: Int): Int =
        if (items[position].isHeader) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = if (viewType == TYPE_HEADER) R.layout.item_category_header else R.layout.item_category
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.typeName
        // When no listener has been set, the click does nothing.
        holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tv_category_name)!!
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }
}
