package com.selredex.app.fragment.vip

import android.content.ClipData
import android.content.ClipboardManager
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
import com.selredex.app.databinding.FragmentDingZhiBinding
import com.selredex.app.fragment.more.RImageLoader
import com.selredex.app.fragment.more.RoundImageView2
import com.selredex.app.fragment.more.TypeIconInfo
import com.selredex.app.util.utils.JumpUtils
import com.selredex.app.view.AppInfoUtil
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.setGone
import com.selredex.app.view.extend.setVisible
import com.selredex.common.util.C1
import com.selredex.config.Configs
import com.youth.banner.Banner
import com.youth.banner.Transformer
import me.simple.ktx.isNotNullAndEmpty

/**
 * Fragment that fills its texts from SP.mConfigResult, shows a one-page banner and wires contact
 * buttons; every config read uses !!, so SP.mConfigResult must already be set when the view is
 * created, or initView throws a NullPointerException.
 */
class DingZhiFragment : BaseFragment<FragmentDingZhiBinding>(FragmentDingZhiBinding::inflate) {

    var mBanner: Banner? = null
    private var mRecyclerView3: RecyclerView? = null

    private var rootView: View? = null
    var shipinType: String = ""
    /**
     * Setup waits until the view exists because initView reads and writes binding views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }
    fun initView() {

        // The text is replaced only when the config value is non-null and non-empty; otherwise the
        // text from the layout stays.
        if (isNotNullAndEmpty(SP.mConfigResult!!.pptDzContent)) {

            binding.tvPptDzContent.text = SP.mConfigResult!!.pptDzContent
        }
        if (isNotNullAndEmpty(SP.mConfigResult!!.xhsExtensionContent)) {

            binding.tvXhsExtensionContent.text = SP.mConfigResult!!.xhsExtensionContent
        }
        // Only the exact string "1" shows the block; any other value takes the else branch.
        if (SP.mConfigResult!!.isShowXhsExtension.equals("1")) {

            binding.llXhsExtension.visibility = View.VISIBLE
            setVisible(binding.tvQyWx)


        } else {

            // INVISIBLE hides the block but keeps its space in the layout, unlike GONE.
            binding.llXhsExtension.visibility = View.INVISIBLE
            setGone(binding.tvQyWx)

        }



        initBanner()

        // Both buttons call JumpUtils.goQyWx and differ only in the text argument, which is empty
        // for tvQyWx.
        binding.tvWxLx.setOnClickListener {


              JumpUtils.goQyWx(requireActivity(),"联系设计师")
        }
        binding.tvQyWx.setOnClickListener {


            JumpUtils.goQyWx(requireActivity(),"")
        }

    }


    private fun setAdapterRM() {

        val data: MutableList<TypeIconInfo> = ArrayList()
        data.add(TypeIconInfo("手抄报", R.mipmap.ic_scb_ddz,
                TYPE_SCB))
        data.add(TypeIconInfo("个人简历", R.mipmap.ic_jl2,
                TYPE_JL))


        data.add(TypeIconInfo("钢琴教程", R.mipmap.ic_fq_todo,
                TYPE_PIANO))
        val layoutManager = GridLayoutManager(requireActivity(), 3)

    }

    /**
     * Binds each TypeIconInfo to a grid cell; a click maps the item's type constant to a package
     * name and passes it to goThirdApp.
     */
    inner class TypeAdapter(data: List<TypeIconInfo>) : RecyclerView.Adapter<TypeAdapter.ViewHolder>() {

        private val mData: List<TypeIconInfo> = data

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_top_icon_text, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val bean: TypeIconInfo = mData[position]
            holder.textView.text = bean.name
            // getActivity()!! throws if a cell is bound while the fragment is detached.
            Glide.with(getActivity()!!).load(bean.icon).centerCrop().into(holder.mImageView)
            holder.cl_item.setOnClickListener {

                // A type not listed here gives "", so the store link ends with an empty id.
                goThirdApp(when(bean.type) {

                    TYPE_SCB -> "com.ddzscbxywl.app"

                    TYPE_JL -> "ppt.dcjlmb.word"


                    TYPE_PIANO -> "app.xuepianolf.piano"
                    else -> ""
                })

            }

        }

        override fun getItemCount(): Int {
            return mData.size
        }

        /**
         * Views are looked up once per holder and reused whenever the holder is rebound.
         */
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
    }

    /**
     * These keys are compared in the adapter's when; only TYPE_SCB, TYPE_JL and TYPE_PIANO map to
     * a package there.
     */
    companion object {
        const val TYPE_PPT_ZY = "TYPE_PPT_ZY"

        const val TYPE_YP_PPT = "TYPE_YP_PPT"

        const val TYPE_XX_KC = "TYPE_XX_KC"

        /**
         * 手抄报
         */
        const val TYPE_SCB = "TYPE_SCB"

        /**
         * 简历
         */
        const val TYPE_JL = "TYPE_JL"

        /**
         * 钢琴
         */
        const val TYPE_PIANO = "TYPE_PIANO"
    }

    /**
     * images and titles are paired by index, so each banner page shows the title at its own
     * position; with one entry of each there is one page.
     */
    private fun initBanner() { //本地的Banner


        val images: MutableList<Int> = ArrayList()
        val titles: MutableList<String> = ArrayList()
        titles.add("PPT定制")

        images.add(com.selredex.app.R.mipmap.bg_ppt_dai_zuo)

        binding.mBanner.setBannerStyle(0)
        binding.mBanner.setImageLoader(MyLoader())

        binding.mBanner.setImages(images)
        binding.mBanner.setBannerAnimation(Transformer.Default)
        binding.mBanner.setBannerTitles(titles)
        // With autoplay on, pages change every 3000 ms.
        binding.mBanner.setDelayTime(3000)
        binding.mBanner.isAutoPlay(true)
        // The listener gets the clicked page index: 0 copies the customer service id, 1 opens this
        // app's own store page.
        binding.mBanner.setIndicatorGravity(6)
            .setOnBannerListener { position: Int ->

                if (position == 0) {

                    getKF_WX()
                }

                if (position == 1) {

                    val uri: Uri = Uri.parse("market://details?id=" + AppInfoUtil.getPackageName(requireActivity()))
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // NEW_TASK lets the store screen start as its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    JumpUtils.startSafely(requireActivity(), intent)

                }

            }
            .start()
    }


    /**
     * The banner calls displayImage for each entry of images; here the path is a drawable resource
     * Int, which Glide loads directly.
     */
    private class MyLoader : RImageLoader() {
        override fun displayImage(
            context: Context,
            path: Any,
            imageView: RoundImageView2
        ) {
            Glide.with(context).load(path).into(imageView)
        }
    }

    /**
     * Copies Configs.customerService to the clipboard as plain text with a null label, then shows
     * a toast with the copied value appended.
     */
    private fun getKF_WX() {

        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        clipboard.setPrimaryClip(ClipData.newPlainText(null, Configs.customerService))
        C1.showToast(getActivity(), "复制成功:" + Configs.customerService)
    }

    /**
     * 打开应用市场详情页
     *
     * @param appPkg 应用包名
     */

    fun goThirdApp(appPkg: String
    ) {
        // The click sound plays before the launch attempt, so it is heard even when no store app
        // can open the link.
        SoundEffectManager.playClick()

        val uri: Uri = Uri.parse("market://details?id=" + appPkg)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // startSafely returns false when the intent could not be started; only then is the toast
        // shown.
        if (!JumpUtils.startSafely(requireActivity(), intent)) {
            Toast.makeText(requireActivity(), "未找到应用市场", Toast.LENGTH_SHORT).show()
        }
    }
}
