package com.selredex.app.activity

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.selredex.app.R
import com.selredex.app.adapter.PPtVodieAdapter01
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
 * One video course, named by the "type" extra (its course file name, e.g. "PS肖像美容.json"): its
 * lessons listed from the server, the first one playing; tapping a lesson plays that one.
 */
class PptVideoDetailsActivity : BaseActivity() {

    private lateinit var adapter: PPtVodieAdapter01

    private var playRequest = 0

    override fun getLayoutId(): Int = R.layout.activity_ppt_video_details

    override fun initView() {
        val titleBar = findViewById<CommonTitleBar>(R.id.titleBar)
        titleBar.centerTextView.text = intent.getStringExtra("type")?.removeSuffix(".json")
        adapter = object : PPtVodieAdapter01(this) {
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                val bean = getMDatas()[position]
                val textView = holder.getView<TextView>(R.id.tvTitle)
                textView.text = bean.desc
                textView.setTextColor(resources.getColor(if (bean.secleted) R.color.wheat else R.color.text_color_3))
                holder.getView<LinearLayout>(R.id.clItem).setOnClickListener { play(position) }
            }
        }
        val list = findViewById<RecyclerView>(R.id.mRecyclerView)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
    }

    override fun initData() {
        HttpFactory.getAPI_IP_PPT(this)
            .getPPt_Ru_Men_Jiao_Cheng(intent.getStringExtra("type"))
            .compose(HttpObserver.schedulers(this))
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(HttpObserver({ bean: PPT_Rmjc_bean ->
                adapter.updateData(bean.data?.search_lists)
                if (adapter.itemCount > 0) play(0)
            }, { }))
    }

    // Marks the lesson as the playing one and loads its video address into the player.
    private fun play(position: Int) {
        val lessons = adapter.getMDatas()
        for (lesson in lessons) lesson.secleted = false
        val lesson = lessons[position]
        lesson.secleted = true
        adapter.notifyDataSetChanged()
        findViewById<TextView>(R.id.tv_lesson).text = lesson.desc
        val request = ++playRequest
        HttpFactory.getAPI_IP_PPT(this)
            .getPPt_Details_Jiao_Cheng(lesson.vid)
            .compose(HttpObserver.schedulers(this))
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(HttpObserver({ detail: PPT_Deatil_bean ->
                if (request == playRequest) {
                    val player = findViewById<JzvdStd>(R.id.mJzVideoPlayer)
                    player.setUp(detail.data, lesson.desc)
                    player.startVideoAfterPreloading()
                }
            }, { }))
    }

    override fun onPause() {
        super.onPause()
        Jzvd.releaseAllVideos()
    }

    override fun onBackPressed() {
        if (Jzvd.backPress()) return
        super.onBackPressed()
    }
}
