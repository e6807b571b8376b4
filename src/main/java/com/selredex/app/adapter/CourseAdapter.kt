/*
 * Shows PPT course entries in a RecyclerView, one item_course row each, and opens a detail screen
 * when a row is tapped. onCreateViewHolder inflates a row and caches its views in
 * CourseViewHolder. onBindViewHolder fills those views from the entry at the row's position.
 * updateData swaps the whole list and redraws every row.
 */
package com.selredex.app.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selredex.app.R
import com.selredex.app.activity.HomePptListDetailActivity
import com.selredex.common.data.PptHomeListBean
import com.selredex.common.view.RoundCornerImageView

/**
 * courseList defaults to an empty list, so no rows show until updateData supplies entries.
 */
class CourseAdapter(
    private val context: Context,
    private var courseList: List<PptHomeListBean.DataBean> = listOf()
) : RecyclerView.Adapter<CourseAdapter.CourseViewHolder>() {

    class CourseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivImage: RoundCornerImageView = view.findViewById(R.id.iv_image)
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val tvContent: TextView = view.findViewById(R.id.tv_content)
        val tvNum: TextView = view.findViewById(R.id.tv_num)
        val llItem: LinearLayout = view.findViewById(R.id.ll_item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_course, parent, false)
        return CourseViewHolder(view)
    }

    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        val item = courseList[position]
        Glide.with(context)
            .load(item.image)
            .centerCrop()
            .placeholder(R.mipmap.bg_home_defult_yp)
            .error(R.mipmap.bg_home_defult_yp)
            .into(holder.ivImage)
        holder.tvTitle.text = item.post_title
        holder.tvContent.text = item.post_excerpt
        // Hit count with a fixed suffix, e.g. post_hits 12 shows "12次点击".
        holder.tvNum.text = "${item.post_hits}次点击"
        holder.llItem.setOnClickListener {
            val intent = Intent(context, HomePptListDetailActivity::class.java)
            // The detail screen gets the entry id as a string under the key "id".
            intent.putExtra("id",item.id.toString())
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int = courseList.size

    fun updateData(newList: List<PptHomeListBean.DataBean>) {
        courseList = newList
        // notifyDataSetChanged rebinds all rows; without it the RecyclerView would not learn that
        // getItemCount changed.
        notifyDataSetChanged()
    }
}
