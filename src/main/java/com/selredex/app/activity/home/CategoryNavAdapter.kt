/*
 * Shows each given CategoryItem's typeName in an item_category_header row, using one view type for
 * every row, and calls onClick with the bound item when that row is tapped.
 */
package com.selredex.app.activity.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selredex.app.R

/**
 * A strip of root category names; a tap hands the tapped category to the listener.
 */
class CategoryNavAdapter(
    private val items: List<CategoryItem>,
    private val onClick: (CategoryItem) -> Unit,
) : RecyclerView.Adapter<CategoryNavAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_category_header, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.typeName
        holder.itemView.setOnClickListener { onClick(item) }
    }

    /**
     * Counts the constructor's list as it stands; nothing in this class calls a notify method, so
     * after changing that list the caller must notify.
     */
    override fun getItemCount(): Int = items.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tv_category_name)!!
    }
}
