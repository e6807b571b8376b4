/*
 * Binds the same item layout and fields as VipResourcesAdapter, showing each TypeIconInfo's label
 * and an icon loaded by Glide, but it attaches no click listener, so its items only display.
 */
package com.selredex.app.fragment.more

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selredex.app.R

/**
 * activity is used only as the Glide context here, so any valid Context works.
 */
class VipResourcesAdapter2(
    val activity: Context,
    private val mData: List<TypeIconInfo>,
) : RecyclerView.Adapter<VipResourcesAdapter2.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textView: TextView
        var cl_item: LinearLayout
        lateinit var mImageView: RoundImageView2

        init {
            textView = itemView.findViewById(R.id.tv_text)
            cl_item = itemView.findViewById(R.id.cl_item)
            mImageView = itemView.findViewById(R.id.mRoundImageView2)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_top_icon_text, parent, false)
        return ViewHolder(view)
    }

    /**
     * The bound holder gets no click listener, so tapping an item has no effect from this adapter.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = mData[position]
        holder.textView.text = info.name
        Glide.with(activity)
            .load(info.icon)
            .centerCrop()
            .into(holder.mImageView)
    }

    override fun getItemCount(): Int {
        return mData.size
    }



}
