/*
 * Shows one courseware item that arrives through the launch intent: its title, a vertical list of
 * numbered preview slide images, and a download button. onCreate reads the serialized bean and
 * scans its file items for the download source. It then collects the non-empty previews Slide1 to
 * Slide21 into listUrl in order and hands that list to setdapter, which builds the adapter. The
 * download button picks its target from the login and membership state held in SP. The Jzvd video
 * player is released on pause and gets first claim on the back press.
 */
package com.selredex.app.fragment.ppt.coureseware

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.Jzvd

import com.bumptech.glide.Glide
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.activity.download.DownloadCurrentActivity
import com.selredex.app.activity.login.LoginActivity
import com.selredex.app.activity.vip.VipDetailActivity2
import com.selredex.app.databinding.ActivityCourseareDetailBinding
import com.selredex.app.fragment.ppt.KeJianBean
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.common.base.BaseRecyclerHolder

import me.simple.ktx.isNotNullAndEmpty

class CoursewareDetailsActivity :
    BaseActivity<ActivityCourseareDetailBinding>(ActivityCourseareDetailBinding::inflate) {
    /**
     * Holds the slide preview URLs in display order. onCreate fills it and then passes it to the
     * adapter.
     */
    var listUrl = ArrayList<String>()


    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the activity starts without a "bean" extra, and launch always
        // supplies one.
        val bean = intent.getSerializableExtra("bean") as KeJianBean
        var pptUrl = ""
        var pptDownload = ""

        binding.tvTitle.text = bean.global_title.title
        // Each matching item overwrites the variable, so when several items share a flag, the last
        // one wins.
        bean.ti_items.forEach {
            if (it.ti_file_flag == "thumbnail") {
                // Strips the "cs_path:" prefix and every double quote, so cs_path:"a/b.pptx"
                // becomes a/b.pptx.
                var url = it.ti_storage.replace("cs_path:", "").replace("\"", "")
                pptUrl = url
            }
            if (it.ti_file_flag == "source") {
                var url = it.ti_storage.replace("cs_path:", "").replace("\"", "")
                // A relative path gets a fixed base address put in front of it. Any value that
                // contains "http" anywhere is kept unchanged.
                if (!url.contains("http")) {
                    url = "https://gcdncs.101.com/v0.1/static/" + url
                }
                pptDownload = url
            }
        }


        binding.tvDownload.setOnClickListener {
            SoundEffectManager.playClick()
            //下载
            if (SP.mToken.isNullOrEmpty()) {
                //没登录
                startActivity(Intent(this, LoginActivity::class.java))

            } else {
                //判断会员
                if (SP.mMember) {
                    // Only a logged-in member reaches the download screen, which gets the source
                    // URL, the title and the first slide preview.
                    DownloadCurrentActivity.launch(
                        this,
                        pptDownload,
                        bean.global_title.title,
                        bean.custom_properties.preview.Slide1
                    )
                } else {
                    // A logged-in user who is not a member is sent to the membership page instead.
                    VipDetailActivity2.launch(this)
                }
            }

        }
        val preview = bean.custom_properties.preview
        listUrl.clear()
        // Slides are checked one field at a time, from 1 to 21, and null or empty ones are
        // skipped. Later slides therefore move up: if Slide2 is empty, Slide3 is shown as page 2.
        if (preview.Slide1.isNotNullAndEmpty()) {
            setContentIV(preview.Slide1)
        }
        if (preview.Slide2.isNotNullAndEmpty()) {
            setContentIV(preview.Slide2)
        }
        if (preview.Slide3.isNotNullAndEmpty()) {
            setContentIV(preview.Slide3)
        }
        if (preview.Slide4.isNotNullAndEmpty()) {
            setContentIV(preview.Slide4)
        }
        if (preview.Slide5.isNotNullAndEmpty()) {
            setContentIV(preview.Slide5)
        }

        if (preview.Slide6.isNotNullAndEmpty()) {
            setContentIV(preview.Slide6)
        }
        if (preview.Slide7.isNotNullAndEmpty()) {
            setContentIV(preview.Slide7)
        }
        if (preview.Slide8.isNotNullAndEmpty()) {
            setContentIV(preview.Slide8)
        }
        if (preview.Slide9.isNotNullAndEmpty()) {
            setContentIV(preview.Slide9)
        }
        if (preview.Slide10.isNotNullAndEmpty()) {
            setContentIV(preview.Slide10)
        }
        if (preview.Slide11.isNotNullAndEmpty()) {
            setContentIV(preview.Slide11)
        }
        if (preview.Slide12.isNotNullAndEmpty()) {
            setContentIV(preview.Slide12)
        }
        if (preview.Slide13.isNotNullAndEmpty()) {
            setContentIV(preview.Slide13)
        }
        if (preview.Slide14.isNotNullAndEmpty()) {
            setContentIV(preview.Slide14)
        }
        if (preview.Slide15.isNotNullAndEmpty()) {
            setContentIV(preview.Slide15)
        }
        if (preview.Slide16.isNotNullAndEmpty()) {
            setContentIV(preview.Slide16)
        }
        if (preview.Slide17.isNotNullAndEmpty()) {
            setContentIV(preview.Slide17)
        }
        if (preview.Slide18.isNotNullAndEmpty()) {
            setContentIV(preview.Slide18)
        }
        if (preview.Slide19.isNotNullAndEmpty()) {
            setContentIV(preview.Slide19)
        }
        if (preview.Slide20.isNotNullAndEmpty()) {
            setContentIV(preview.Slide20)
        }
        if (preview.Slide21.isNotNullAndEmpty()) {
            setContentIV(preview.Slide21)
        }
        // The adapter is built only after every slide has been collected.
        setdapter(listUrl)
        findViewById<View>(R.id.iv_back).setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            finish()
        }
    }


    /**
     * Only appends to the list. Nothing appears on screen until setdapter runs.
     */
    private fun setContentIV(url: String) {
        listUrl.add(url)
    }

    override fun onBackPressed() {
        // The video player handles the back press first. If it consumes the press, the activity
        // stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Stops any playing video whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos()
    }

    /**
     * Each row loads datas[position] into the image view as an image URL through Glide and labels
     * the row with its page number.
     */
    fun setdapter(listUrl: ArrayList<String>) {

        val adapter = object : KJDetailAdapter(this) {
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                val mData = datas[position]

                val picUrl = holder.getView(R.id.picUrl) as ImageView

                val tvPage = holder.getView(R.id.tv_page) as TextView

                Glide.with(this@CoursewareDetailsActivity).load(mData).into(picUrl)

                // The page label is the position plus one, so the first row reads 1.
                tvPage.text = "${position + 1}"
            }
        }

        adapter.updateData(listUrl)

        // The default LinearLayoutManager is vertical, so slides stack one per row from top to
        // bottom.
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            LinearLayoutManager(this@CoursewareDetailsActivity)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        adapter.notifyDataSetChanged()

    }

    companion object {
        /**
         * JvmStatic lets Java callers invoke CoursewareDetailsActivity.launch directly, without
         * going through Companion.
         */
        @JvmStatic
        fun launch(context: Context, bean: KeJianBean) {
            val intent = Intent(context, CoursewareDetailsActivity::class.java)
            // onCreate reads this extra back with getSerializableExtra under the same "bean" key.
            intent.putExtra("bean", bean)
            context.startActivity(intent)
        }
    }
}
