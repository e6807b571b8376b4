/*
 * Shows a resource screen made of an auto-playing image banner and two icon grids. Banner taps and
 * taps on the first grid both turn a position or item type into an app package id and pass it to
 * goThirdApp, which opens that id's store details page. The second grid hands its items to
 * VipResourcesAdapter, which decides on login and membership before acting. onViewCreated runs
 * initView, which fills the banner and both grids through binding, so that work needs an inflated
 * view.
 */
package com.selredex.app.fragment.more

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selredex.app.R
import com.selredex.app.activity.base.BaseFragment
import com.selredex.app.databinding.FragmentOtherResourcesBinding
import com.selredex.app.util.utils.JumpUtils
import com.selredex.app.view.SoundEffectManager
import com.selredex.config.net.Constant
import com.youth.banner.Banner
import com.youth.banner.Transformer

class OtherResourcesFragment : BaseFragment<FragmentOtherResourcesBinding>(
    FragmentOtherResourcesBinding::inflate
) {
    private var rootView: View? = null
    private var mRecyclerView3: RecyclerView? = null
    var mBanner: Banner? = null

    /**
     * Every setup step reaches views through binding!!, so this must run while the view exists;
     * calling initView before the view is inflated or after it is destroyed would throw.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    var shipinType = ""

    /**
     * The three steps each touch a different view, so their order does not affect the result.
     */
    fun initView() {
        initBanner()
        setAdapterRM()
        setAdapterVIP()
    }

    /**
     * Fills the first grid: three items on a three-column GridLayoutManager make one row, and each
     * item's type is what TypeAdapter's click handler turns into a package id.
     */
    private fun setAdapterRM() {
        val list: ArrayList<TypeIconInfo> = ArrayList()
        list.add(TypeIconInfo("手抄报", R.mipmap.ic_scb_ddz, TYPE_SCB))
        list.add(TypeIconInfo("个人简历", R.mipmap.ic_jl2, TYPE_JL))
        // The embedded newline splits this label over two lines in the item's text view.
        list.add(TypeIconInfo("番茄ToDo\n免费用", R.mipmap.ic_fq_todo, TYPE_FQ_TODO))

        val manager = GridLayoutManager(requireActivity(), 3)
        binding!!.mRecyclerViewHome.setLayoutManager(manager)
        val adapter = TypeAdapter(list)
        binding!!.mRecyclerViewHome.setAdapter(adapter)

    }

    /**
     * Two items on three columns leave the third cell of the row empty; the second label puts
     * Constant.appName above the shared suffix.
     */
    private fun setAdapterVIP() {
        val appName = Constant.appName
        val list: ArrayList<TypeIconInfo> = ArrayList()
        list.add(TypeIconInfo("PPT模板\n网盘资源", R.mipmap.ic_ppt_1, TYPE_PPT_ZY))
        list.add(TypeIconInfo("$appName\n网盘资源", R.mipmap.ic_ppt_2, TYPE_YP_PPT))

        val manager = GridLayoutManager(requireActivity(), 3)
        binding!!.mRecyclerViewVip.setLayoutManager(manager)
        // Unlike the first grid, clicks here go through VipResourcesAdapter's login and membership
        // checks instead of goThirdApp.
        val adapter = VipResourcesAdapter(requireActivity(), list)
        binding!!.mRecyclerViewVip.setAdapter(adapter)

    }

    /**
     * 初始化轮播图
     */
    private fun initBanner() {
        // Images are held as Any because the entries are drawable resource ids that MyLoader hands
        // to Glide, and titles are matched to images by index, so both lists must stay the same
        // length and order.
        val list: MutableList<Any> = ArrayList()
        val title: MutableList<String> = java.util.ArrayList<String>()
        title.add("手抄报模板")
        title.add("个人简历")

        list.add(R.mipmap.bg_scb)
        list.add(R.mipmap.bg_grjl)

        binding!!.mBanner!!.setBannerStyle(0)
        binding!!.mBanner!!.setImageLoader(MyLoader())
        binding!!.mBanner!!.setImages(list)
        binding!!.mBanner!!.setBannerAnimation(Transformer.Default)
        binding!!.mBanner!!.setBannerTitles(title)
        // The banner waits 3000 ms between slides while auto-play is on.
        binding!!.mBanner!!.setDelayTime(3000)
        binding!!.mBanner!!.isAutoPlay(true)
        // The listener gets the index of the tapped slide; 0 and 1 map to the same package ids as
        // the TYPE_SCB and TYPE_JL grid items, and any index outside 0..2 gives an empty string
        // that is still passed on.
        binding!!.mBanner!!.setIndicatorGravity(6).setOnBannerListener { position: Int ->
            val appPkg = if (position == 2) {
                "app.xuepianolf.piano"
            } else if (position == 1) {
                "ppt.dcjlmb.word"
            } else if (position == 0) {
                "com.ddzscbxywl.app"
            } else {
                ""
            }
            goThirdApp(appPkg)
        }.start()

    }

    /**
     * Receives each entry of the banner's image list as path, here a resource id, and lets Glide
     * load it into the rounded image view.
     */
    private class MyLoader : RImageLoader() {
        override fun displayImage(context: Context, path: Any, imageView: RoundImageView2) {
            Glide.with(context).load(path).into(imageView)
        }
    }

    /**
     * Declared inner so that binding can reach the fragment's activity and goThirdApp.
     */
    inner class TypeAdapter(private val mData: List<TypeIconInfo>) :
        RecyclerView.Adapter<TypeAdapter.ViewHolder>() {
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
            // activity!! requires the fragment to be attached when a row is bound, otherwise this
            // throws.
            Glide.with(activity!!)
                .load(info.icon)
                .centerCrop()
                .into(holder.mImageView)
            // The listener captures this bind's info; when the holder is rebound for another
            // position, a new listener replaces it.
            holder.cl_item.setOnClickListener {
                val appPkg = if (info.type == TYPE_SCB) {
                    "com.ddzscbxywl.app"
                } else if (info.type == TYPE_JL) {
                    "ppt.dcjlmb.word"
                } else if (info.type == TYPE_FQ_TODO) {
                    "todo.plan.tomatotime"
                } else {
                    ""
                }

                goThirdApp(appPkg)
            }
        }

        override fun getItemCount(): Int {
            return mData.size
        }
    }

    /**
     * Opens the store details page for appPkg. If no installed app handles the market scheme,
     * a short message is shown instead.
     */
    fun goThirdApp(appPkg: String) {
        // The click sound plays before the launch attempt, so it also plays when no store app is
        // found.
        SoundEffectManager.playClick()

        val uri = Uri.parse("market://details?id=" + appPkg)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A false result from startSafely is treated as no handler for the intent, and a short
        // toast is shown instead.
        if (!JumpUtils.startSafely(requireActivity(), intent)) {
            Toast.makeText(requireActivity(), "未找到应用市场", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Type keys stored in TypeIconInfo.type; VipResourcesAdapter imports TYPE_XX_KC, TYPE_PPT_ZY
     * and TYPE_YP_PPT from here, so renaming a value changes its matching in both classes.
     */
    companion object {
        const val TYPE_XX_KC = "TYPE_XX_KC"

        const val TYPE_PPT_ZY = "TYPE_PPT_ZY"
        const val TYPE_YP_PPT = "TYPE_YP_PPT"


        const val TYPE_SCB = "TYPE_SCB"
        const val TYPE_JL = "TYPE_JL"

        const val TYPE_FQ_TODO = "TYPE_FQ_TODO"

    }


}
