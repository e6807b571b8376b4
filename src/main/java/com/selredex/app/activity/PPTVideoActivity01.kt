/*
 * Shows a list of tutorial videos fetched for the intent's "id" extra and plays the chosen one in
 * a Jzvd player. initData triggers the list request. Its success callback fills the adapter,
 * attaches it to the RecyclerView and starts the first entry. A row tap in the adapter built by
 * initView marks that row selected, updates the shared title and requests that entry's detail. The
 * detail callback passes the returned data string and the title to the player. Both requests are
 * bound to the activity lifecycle through AutoDispose, and onPause releases every video.
 */
package com.selredex.app.activity

import android.media.MediaPlayer
import android.net.Uri
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.selredex.app.R
import com.selredex.app.adapter.PPtVodieAdapter01
import com.selredex.app.view.SoundEffectManager
import com.selredex.common.base.BaseActivity
import com.selredex.common.base.BaseRecyclerHolder
import com.selredex.common.bean.PPT_Deatil_bean
import com.selredex.common.bean.PPT_Rmjc_bean
import com.selredex.common.net.http.HttpFactory
import com.selredex.common.net.http.HttpObserver
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 * <pre>
 *     desc   :    ppt 教程视频
 */
class PPTVideoActivity01 : BaseActivity() {
    /**
     * Holds the desc of each list entry from the latest list response; it is rebuilt on every
     * response.
     */
    var mList: MutableList<String> = ArrayList()
    var mMessgeAdapter: PPtVodieAdapter01? = null
    /**
     * Set by a row tap or by the first-entry load before the detail request starts, so the player
     * caption matches the chosen entry.
     */
    private var title : String ? = null
    override fun initView() {
        val video = findViewById<FrameLayout>(R.id.mFrameLayout01)
        val video1 = findViewById<FrameLayout>(R.id.mFrameLayout02)

        // The back icon plays the cancel sound before finishing, while the title bar's left button
        // finishes without a sound.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            finish()
        }

        findViewById<CommonTitleBar>(R.id.titleBar).getLeftImageButton().setOnClickListener {
            finish()
        }

        mMessgeAdapter = object : PPtVodieAdapter01(this) {
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                val bean: PPT_Rmjc_bean.DataBean.SearchListsBean = this.getMDatas()[position]
                val textView = holder.getView(R.id.tvTitle) as TextView
                textView.text = bean.getDesc()
                val clItem = holder.getView(R.id.clItem) as LinearLayout
                val secleted = bean.getSecleted()
                // The selected flag is stored on the bean, so row colours stay correct when rows
                // are rebound while scrolling.
                if (secleted){
                    textView.setTextColor(resources.getColor(R.color.wheat))
                }else{
                    textView.setTextColor(resources.getColor(R.color.text_color_3))
                }
                clItem.setOnClickListener {
                    findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = bean.getDesc().toString()
                    title = bean.getDesc()
                    // All flags are cleared before the tapped row is set, so only one row stays
                    // selected. For example, tapping row 2 after row 0 clears row 0 and marks row
                    // 2. notifyDataSetChanged then redraws every row's colour.
                    for (i  in getMDatas().indices) {
                        val lesson = getMDatas()[i]
                        lesson.secleted = false
                    }
                    val lesson = getMDatas()[position]
                    lesson.secleted = true
                    val id = bean.getVid()
                    getDeatilsInfo(id)
                    this.notifyDataSetChanged()
                }

            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_video_ppt01
    }

    override fun initData() {
        // The list request is keyed by the intent's "id" extra.
        getRmjcInfo("1")
    }

    internal class MyPlayerOnCompletionListener :
        MediaPlayer.OnCompletionListener {
        override fun onCompletion(mp: MediaPlayer) {}
    }

    private fun getRmjcInfo(type : String) {

        // The error callback is empty, so a failed request leaves the list blank and the player
        // idle.
        HttpFactory.getAPI_IP_PPT(this)
            .getPPt_Ru_Men_Jiao_Cheng(intent.getStringExtra("id"))
            .compose(HttpObserver.schedulers(this))
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(HttpObserver<PPT_Rmjc_bean>({ rmjc_bean ->
                this@PPTVideoActivity01.mMessgeAdapter?.updateData(
                    rmjc_bean.data.search_lists
                )
                // The layout manager and adapter are attached only in the success callback, so the
                // RecyclerView has no adapter until the first response arrives.
                this@PPTVideoActivity01.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
                    LinearLayoutManager(this)
                this@PPTVideoActivity01.findViewById<RecyclerView>(R.id.mRecyclerView).adapter =
                    this@PPTVideoActivity01.mMessgeAdapter
                // Clearing the list first keeps a repeated response from adding duplicate entries.
                this@PPTVideoActivity01.mList.clear()
                for (i  in rmjc_bean.data.search_lists) {
                    mList.add(i.getDesc())
                    mMessgeAdapter?.notifyDataSetChanged()
                }
                // The first entry is played automatically when search_lists has one; an empty
                // list leaves the player untouched.
                if (rmjc_bean.data.search_lists.isNotEmpty()) {
                    title = rmjc_bean.data.search_lists[0].getDesc().toString()
                    findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = title
                    val id = rmjc_bean.data.search_lists[0].getVid()
                    getDeatilsInfo(id)
                }

            }) { })
    }

    private fun getDeatilsInfo(id : String) {
        HttpFactory.getAPI_IP_PPT(this)
            .getPPt_Details_Jiao_Cheng(id)
            .compose(HttpObserver.schedulers(this))
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(
                HttpObserver<PPT_Deatil_bean>(
                    { deatil_bean ->

                        var src = Uri.parse(deatil_bean?.data)
                        // setUp takes the detail's data string as the source and the current title
                        // as the caption. The next call starts playback.
                        findViewById<JzvdStd>(R.id.mJzVideoPlayer).setUp(
                            deatil_bean?.data,
                            title
                        )
                        findViewById<JzvdStd>(R.id.mJzVideoPlayer).startVideoAfterPreloading()

                    }, {})
            )
    }

    override fun onPause() {
        super.onPause()
        // Releasing all Jzvd players stops playback whenever the activity leaves the foreground.
        Jzvd.releaseAllVideos()
    }

    /**
     * Because super is not called, the system back press does nothing. The screen closes only
     * through the back icon or the title-bar button.
     */
    override fun onBackPressed() {
    }

}
