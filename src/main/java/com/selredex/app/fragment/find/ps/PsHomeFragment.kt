/*
 * Builds a home screen of image tiles and a list filled from the server. When the view is created,
 * it fills a URL list, loads images into the tiles with Glide, starts the list request and wires
 * the tile clicks. Each tile click stores a key in shipinType and then calls startVidePPt, which
 * reads that key to pick a JSON file name for PptVideoDetailsActivity, so the key must be set
 * before that call. Opening a course needs a non-empty SP.mToken, and also a VIP check unless the
 * key is ll_shipin_05.
 */
package com.selredex.app.fragment.find.ps

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.fentalix.lly_ppt.http.ui.VipActivityLLY
import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.bumptech.glide.Glide
import com.selredex.app.R
import com.selredex.app.activity.PPTVideoActivity01
import com.selredex.app.activity.PptVideoDetailsActivity
import com.selredex.app.activity.HomePptListDetailActivity
import com.selredex.app.activity.base.BaseFragment
import com.selredex.app.adapter.HomePptListAdapter
import com.selredex.app.databinding.FragmentPsHomeBinding
import com.selredex.app.util.utils.VipManager
import com.selredex.app.view.SP
import com.selredex.common.base.BaseRecyclerHolder
import com.selredex.common.data.PptHomeListBean
import com.selredex.common.net.http.HttpFactory
import com.selredex.common.net.http.HttpObserver
import com.selredex.common.view.RoundCornerImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.youth.banner.Banner
import com.youth.banner.loader.ImageLoader

class PsHomeFragment : BaseFragment<FragmentPsHomeBinding>
    (FragmentPsHomeBinding::inflate) {

    var mBanner: Banner? = null
    /**
     * Filled by initBgUrl. initView reads indices 0 through 5, so at least six entries must be
     * present before those reads.
     */
    var homeBgRUL = ArrayList<String>()
    /**
     * Key of the last tapped tile, written by the click listeners and read by startVidePPt to
     * choose which course file to open. It is empty until a tile is tapped.
     */
    var shipinType = ""
    /**
     * Passed to initRv on the first load and again on each pull-to-refresh.
     */
    private val type = "PPT模板"

    /**
     * These live in the companion object, so their values are shared by every instance and outlast
     * any single fragment.
     */
    companion object{
        var isStart: String = "1"
        var bannerUrl: String = "http://landing.example/s/9756ya"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * initView runs before setListener, and both rely on binding being available at this point in
     * the view lifecycle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        setListener()
    }

    /**
     * initBgUrl must fill homeBgRUL before the Glide calls index into it, or homeBgRUL[0] throws
     * IndexOutOfBoundsException. Each activity!! throws if the fragment is not attached.
     */
    fun initView() {
        initBgUrl()
        Glide.with(activity!!).load(homeBgRUL[0]).centerCrop().into(binding.rivShipin01)
        Glide.with(activity!!).load("http://res.media.example/upload/20180828/eb3bb19a867177eaad97e6472477d2be.jpg").centerCrop().into(binding.homePptRm01)
        Glide.with(activity!!).load("http://res.media.example/upload/20180828/05f8c5a42846e1f6f8413640c3168752.jpg").centerCrop().into(binding.homePptRm02)
        Glide.with(activity!!).load(homeBgRUL[1]).centerCrop().into(binding.rivShipin02)
        Glide.with(activity!!).load(homeBgRUL[2]).centerCrop().into(binding.rivShipin03)
        Glide.with(activity!!).load(homeBgRUL[3]).centerCrop().into(binding.rivShipin04)
        Glide.with(activity!!).load(homeBgRUL[4]).centerCrop().into(binding.rivHot01)
        Glide.with(activity!!).load(homeBgRUL[5]).centerCrop().into(binding.rivHot02)
        initRv(type)
        // Only starts the request; the list is filled later, when the response arrives.
        getApp_home_list()

        // Every tile listener follows the same pattern: record its key, then call seeAD, which
        // reaches startVidePPt. Each key string must match a branch of the when there.
        binding.llShipin01.setOnClickListener {
            shipinType = "ll_shipin_01"
            seeAD()
        }
        binding.llShipin02.setOnClickListener {
            shipinType = "ll_shipin_02"
            seeAD()
        }
        binding.llShipin03.setOnClickListener {
            shipinType = "ll_shipin_03"
            seeAD()
        }
        binding.llShipin04.setOnClickListener {
            shipinType = "ll_shipin_04"
            seeAD()
        }
        binding.llShipin05.setOnClickListener {
            shipinType = "ll_shipin_05"
            seeAD()
        }
        binding.llShipin06.setOnClickListener {
            shipinType = "ll_shipin_06"
            seeAD()
        }
        binding.llHot01.setOnClickListener {
            shipinType = "ll_hot_01"
            seeAD()
        }
        binding.llHot02.setOnClickListener {
            shipinType = "ll_hot_02"
            seeAD()
        }
    }

    /**
     * Requests the list with fixed arguments and applies HttpObserver's schedulers. AutoDispose
     * ties the subscription to the activity lifecycle, so it is disposed when that scope ends. The
     * error callback is empty, so a failure leaves the list as it was.
     */
    private fun getApp_home_list() {
        val app_id = "1"
        HttpFactory.API_IP_1pwang(activity).getApp_home_list(app_id, "30", "26")
            .compose(HttpObserver.schedulers(activity))
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        activity
                    )
                )
            )
            .subscribe(HttpObserver({ data: PptHomeListBean ->
                val data1 = data.data
                // data1 may be null; setAdapterRV returns without touching the view in that case.
                setAdapterRV(data1)
            },{ }))
    }


    /**
     * Image loader for the Banner library that hands whatever path object the banner supplies to
     * Glide.
     */
    private inner class MyLoader : ImageLoader() {
        override fun displayImage(
            context: Context,
            path: Any,
            imageView: ImageView
        ) {
            Glide.with(context).load(path).into(imageView)
        }
    }

    /**
     * Builds a new adapter on each call. It returns early on null or empty input, so a list
     * already shown stays in place.
     */
    private fun setAdapterRV(mList: List<PptHomeListBean.DataBean>?) {
        if (mList == null || mList.isEmpty()) {
            return
        }
        val adapter: HomePptListAdapter = object : HomePptListAdapter(activity!!) {
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                // Indexes the mList captured by this call, which is the same list given to
                // updateData below, so positions line up.
                val bean = mList[position]
                val view = holder.getView<RoundCornerImageView>(R.id.iv_image)
                Glide.with(this@PsHomeFragment.activity!!)
                    .load(bean.image)
                    .into(view)

                val view1 = holder.getView<TextView>(R.id.tv_title)
                val viewLl = holder.getView<LinearLayout>(R.id.ll_item)
                val view2 = holder.getView<TextView>(R.id.tv_content)
                val zanNumTv = holder.getView<TextView>(R.id.tv_num)
                // The hit count is converted with toInt and joined to text, so a count of 12 shows
                // as "12次点击".
                val zanNum = bean.post_hits.toInt()
                zanNumTv.text = "" + zanNum + "次点击"
                view1.text = bean.post_title
                view2.text = bean.post_excerpt
                viewLl.setOnClickListener {
                    val intent =
                        Intent(
                            this@PsHomeFragment.activity,
                            HomePptListDetailActivity::class.java
                        )
                    // The id goes in as a String built from its integer value, so the receiving
                    // activity must read it as a String extra.
                    intent.putExtra("id", "" + bean.id.toInt())
                    startActivity(intent)
                }
            }
        }
        adapter.updateData(mList)
        // A vertical LinearLayoutManager is set on every call, before the new adapter is attached.
        binding.mRecyclerView3.layoutManager = LinearLayoutManager(activity)
        binding.mRecyclerView3.adapter = adapter
        adapter.notifyDataSetChanged()
    }


    /**
     * Each call appends ten URLs to homeBgRUL. Indices 0 to 5 always hold the first batch, because
     * earlier entries are never removed.
     */
    private fun initBgUrl() {
        homeBgRUL.add("http://res.media.example/upload/20180825/2e0f6f2f5398e8eab265d0aaf4f61705.jpg")
        homeBgRUL.add("http://res.media.example/upload/20180824/095d08c189a0c22e965c1eddb66ab357.jpg")
        homeBgRUL.add("http://res.media.example/upload/20180825/baaa08f2f25188efafac045a0bd6d662.jpg")
        homeBgRUL.add("http://res.media.example/upload/20180825/0811ab6230c16021efe3e257304482c9.jpg")
        homeBgRUL.add("http://res.media.example/upload/20180825/ad5d3b037cd8d8f25e44ed3169857ed3.jpg")
        homeBgRUL.add("http://res.media.example/upload/20180825/fdeb95ec9d9ce49335120730f5323c24.jpg")
        homeBgRUL.add("http://res.media.example/upload/20190902/6cfb153a0bf41b51dd46687e96ce2ae9.jpg")
        homeBgRUL.add("http://res.media.example/upload/20190902/28f5a45a04f94a640e8bd67d435f3c38.jpg")
        homeBgRUL.add("http://res.media.example/upload/20190708/52fc959ff0c0bc6fa3a58af1205adff8.jpg")
        homeBgRUL.add("http://res.media.example/upload/20190409/535810f0666872f5a7a6fdd314e99488.jpg")
    }


    /**
     * Pull-to-refresh ends the refresh indicator right away and then calls initRv; it does not
     * call getApp_home_list again.
     */
    fun setListener() {
        //刷新列表
        binding.mRefreshLayout.setOnRefreshListener { _: RefreshLayout ->
            view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)!!.finishRefresh()
            view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)!!.finishRefresh()
            initRv(type)
        }
    }

    //跳转PPT Activity
    fun startVidePPt() {
        // ll_shipin_05 skips the VIP check below, but login is still required for it.
        val isVon = shipinType == "ll_shipin_05"
        // With no token, the user goes to login. Otherwise, a non-VIP user on any other tile goes
        // to the VIP screen. The when below picks a file only when both checks pass.
        if (SP.mToken.isNullOrEmpty()) {
            val intentAA = Intent(requireActivity(), LoginActivityLLy::class.java)
            startActivity(intentAA)
            return
        } else if (!isVon && !VipManager.getInstance().hasTemplateOrAiVip()) {
            VipActivityLLY.launch(requireActivity())
            return
        }
        // Maps the tile key to a JSON file name; a key with no branch, including the empty initial
        // value, opens nothing. ll_shipin_02 and ll_shipin_04 open the same file, and only
        // ll_shipin_03 goes through StartActJson.
        when (shipinType) {
            "ll_shipin_01" -> {
                StartActJson2("PS肖像美容.json")
            }
            "ll_shipin_02" -> {
                StartActJson2("图层样式详细解析课.json")
            }
            "ll_shipin_03" -> {
                StartActJson("详细讲讲通道与蒙版的应用.json")
            }
            "ll_shipin_04" -> {
                StartActJson2("图层样式详细解析课.json")
            }
            "ll_shipin_05" ->{
                StartActJson2("PS从入门到精通.json")
            }
            "ll_shipin_06" -> {
                StartActJson2("PS颜色原理.json")
            }

            "ll_hot_01" -> {
                StartActJson2("详细讲解用笔刷绘画.json")
            }
            "ll_hot_02" -> {
                StartActJson2("让你成为PS界的高级调色师.json")
            }
            "ll_hot_03" -> {
                StartActJson2("Excel2019基本操作入门篇.json")
            }
            "ll_hot_04" -> {
                StartActJson2("Excel2019数据操作进阶篇.json")
            }

            "ll_job_01" -> {
                StartActJson2("ppt2016入门篇.json")
            }
            "ll_job_02" -> {
                StartActJson2("WORD从入门到精通.json")
            }
        }
    }

    /**
     * The single entry point used by every tile listener; it forwards straight to startVidePPt.
     */
    private fun seeAD() {
        startVidePPt()
    }

    /**
     * Opens PPTVideoActivity01 with the given value as the "id" extra.
     */
    fun StartAct(typeContet: String?) {
        val i = Intent(getActivity(), PPTVideoActivity01::class.java)
        i.putExtra("id", typeContet)
        startActivity(i)
    }

    /**
     * Opens PptVideoDetailsActivity with the JSON file name in the "type" extra.
     */
    fun StartActJson(typeContet: String?) {
        val i = Intent(getActivity(), PptVideoDetailsActivity::class.java)
        i.putExtra("type", typeContet)
        startActivity(i)
    }


    /**
     * Same target activity and extra key as StartActJson; most tile keys are routed here.
     */
    fun StartActJson2(typeContet: String?) {
        val i = Intent(getActivity(), PptVideoDetailsActivity::class.java)
        i.putExtra("type", typeContet)
        startActivity(i)
    }

    /**
     * Receives the type string from initView and from the refresh listener.
     */
    private fun initRv(type: String) {
    }

}
