/*
 * Binds icon-and-label grid items and gives each a click handler that passes through checks in a
 * fixed order. A missing login token sends the user to LoginActivity, a TYPE_XX_KC item then opens
 * the courseware screen without a membership check, a user with neither VIP flag is sent to the
 * VIP page, and only after that is the item type dispatched. The Context passed in is cast to
 * Activity for the two PPT types, so it must be an Activity when those items are clicked.
 */
package com.selredex.app.fragment.more

import android.app.Activity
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
import com.selredex.app.activity.BaseCoursewareActivity
import com.selredex.app.activity.login.LoginActivity
import com.selredex.app.activity.vip.VipDetailActivity2
import com.selredex.app.fragment.more.OtherResourcesFragment.Companion.TYPE_PPT_ZY
import com.selredex.app.fragment.more.OtherResourcesFragment.Companion.TYPE_XX_KC
import com.selredex.app.fragment.more.OtherResourcesFragment.Companion.TYPE_YP_PPT
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.config.ConstantMethod
import com.selredex.config.util.VIPUtils

/**
 * activity is used for Glide, for starting activities and, in the PPT branches, as an Activity
 * through a cast.
 */
class VipResourcesAdapter(
    val activity: Context,
    private val mData: List<TypeIconInfo>,
) : RecyclerView.Adapter<VipResourcesAdapter.ViewHolder>() {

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

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = mData[position]
        holder.textView.text = info.name
        Glide.with(activity)
            .load(info.icon)
            .centerCrop()
            .into(holder.mImageView)
        // Each check returns early, so at most one screen is opened per click.
        holder.cl_item.setOnClickListener {
            SoundEffectManager.playClick()
            // A null or empty token opens the login screen and skips all later checks, whatever
            // the item type.
            if (SP.mToken.isNullOrEmpty()) {
                val intent = Intent(activity, LoginActivity::class.java)
                activity.startActivity(intent)
                return@setOnClickListener
            }
            // Example: a logged-in user without membership who taps TYPE_XX_KC reaches the
            // courseware screen, while a tap on TYPE_PPT_ZY stops at the next check and opens
            // VipDetailActivity2.
            if (mData[position].type == TYPE_XX_KC) {
                val intent2 = Intent(activity, BaseCoursewareActivity::class.java)
                activity.startActivity(intent2)
                return@setOnClickListener

            }

            // The VIP page opens only when both VIPUtils.VIP and SP.mMember are false; either flag
            // being true is enough to pass.
            if (!VIPUtils.VIP && !SP.mMember) {
                VipDetailActivity2.launch(activity)
                return@setOnClickListener
            }

            // Reached only by logged-in members; a type not matched by any branch does nothing.
            if (info.type == TYPE_XX_KC) {
                val intent2 = Intent(activity, BaseCoursewareActivity::class.java)
                activity.startActivity(intent2)
            } else if (info.type == TYPE_PPT_ZY) {
                // The cast throws a ClassCastException if the adapter was built with a Context
                // that is not an Activity.
                ConstantMethod.pptWeb(activity as Activity);
            } else if (info.type == TYPE_YP_PPT) {
                ConstantMethod.pptWeb2(activity as Activity);
            }
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }



}
