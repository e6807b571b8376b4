/*
 * Shows a two-column grid of search results for a keyword taken from the launching intent, built
 * from two paged backend searches. Each load (first open, pull-to-refresh or load-more) runs a
 * goods search, then a PPT search for the same page, and the PPT callback merges both into display
 * rows. The raw goods and PPT records are kept in two lists, so a tapped row can be matched back
 * by id and serialized to JSON for the detail screen. The page counter and the login flag are
 * shared by both callbacks, so each request reads whatever page value is current when it is built.
 */
package com.fentalix.lly_ppt.http.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentalix.lly_ppt.http.HttpClient
import com.fentalix.lly_ppt.http.model.GoodsItem
import com.fentalix.lly_ppt.http.model.GoodsSearchResponse
import com.fentalix.lly_ppt.http.model.PptInfo
import com.fentalix.lly_ppt.http.model.PptInfoListResponse
import com.fentalix.lly_ppt.http.model.PptInfoQueryDTO
import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.google.gson.Gson
import com.lljjcoder.style.citylist.Toast.ToastUtils
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.adapter.PptRightAdapter2
import com.selredex.app.databinding.ActivityListPptBinding
import com.selredex.app.info.PptContentListInfo
import com.selredex.app.view.SoundEffectManager
import com.selredex.common.base.BaseRecyclerHolder
import com.bumptech.glide.Glide
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import me.simple.ktx.isNotNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import java.io.IOException

class PptListActivityLLy : BaseActivity<ActivityListPptBinding>({ ActivityListPptBinding.inflate(it) }) {
    private var mPptRightAdapter: PptRightAdapter2? = null
    // Raw goods records gathered across pages, searched by openDetail; cleared only when a page-1
    // goods response succeeds.
    private val goodsItemList = mutableListOf<GoodsItem>()
    // Raw PPT records gathered across pages; a successful page-1 response from either search
    // clears it.
    private val pptInfoList = mutableListOf<PptInfo>()
    // One-based page number sent to both searches: refresh resets it to 1 and load-more increments
    // it. It is stepped back only when the PPT search fails on a later page that brought no goods
    // rows.
    private var page = 1
    // Set once a request of the current chain has opened the login screen.
    private var loginStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        binding.ivBack.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            finish()
        }

        // The same "title" extra is both the shown heading and the search keyword. A null keyword
        // becomes an empty gsName for goods but is passed unchanged to PptInfoQueryDTO.
        binding.tvTitle.text = intent.getStringExtra("title")
        val keyword = intent.getStringExtra("title")
        getContentList(keyword)

        setListener()
    }

    private fun setListener() {
        binding.mRefreshLayout.setOnRefreshListener {
            page = 1
            getContentList(intent.getStringExtra("title"))
        }

        binding.mRefreshLayout.setOnLoadMoreListener {
            // Incremented before the request, so after the first load (page 1) a load-more swipe
            // asks for pageNum 2.
            page++
            getContentList(intent.getStringExtra("title"))
        }
    }

    private fun setAdapter(list: List<PptContentListInfo>) {
        // A new adapter is built on every page-1 load. Binding reads each row from the adapter's
        // own datas list.
        mPptRightAdapter = object : PptRightAdapter2(this@PptListActivityLLy) {
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                val info: PptContentListInfo = mPptRightAdapter!!.datas[position]
                val tvTitle = holder.getView(R.id.tvTitle) as TextView
                val picUrl = holder.getView(R.id.picUrl) as ImageView
                Glide.with(this@PptListActivityLLy)
                    .load(info.pptImg)
                    .into(picUrl)

                val clItem: View = holder.getView(R.id.clItem)
                clItem.setOnClickListener {
                    SoundEffectManager.playPage()
                    // adapterPosition is read at click time rather than captured at bind time, so
                    // the click resolves to the row's current index, or -1, which openDetail
                    // rejects.
                    openDetail(holder.adapterPosition)
                }
                tvTitle.text = info.pptName
            }
        }

        mPptRightAdapter!!.updateData(list)

        val rightRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)

        // Two columns, so each page's rows fill the grid two per line.
        rightRecyclerView.layoutManager = GridLayoutManager(this@PptListActivityLLy, 2)
        rightRecyclerView.adapter = mPptRightAdapter
        mPptRightAdapter!!.notifyDataSetChanged()
    }

    // Searches goods first; the PPT search always follows with whatever goods were found
    private fun getContentList(title: String?) {
        // Cleared at the start of each chain, so a 401 opens the login screen at most once per
        // chain: the goods step sets the flag, and the PPT step then skips its own launch.
        loginStarted = false
        val goodsParams = mapOf(
            "gsName" to (title ?: ""),
            "pageNum" to page,
            "pageSize" to 10
        )
        HttpClient.api()
            .getGoodsList(
                Gson().toJson(goodsParams).toRequestBody("application/json; charset=utf-8".toMediaType())
            )
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    var goodsData: List<PptContentListInfo> = emptyList()
                    try {
                        val body = response.body()?.string().orEmpty()
                        Log.e("PptListLLy getGoodsList", body)

                        val goodsResp = Gson().fromJson(body, GoodsSearchResponse::class.java)
                        if (goodsResp.code == 401) {
                            loginStarted = true
                            startActivity(Intent(this@PptListActivityLLy, LoginActivityLLy::class.java))
                        } else if (goodsResp.code == 200 && goodsResp.rows != null) {
                            // On page 1 both raw lists are emptied here, the PPT list too, even
                            // before the PPT response arrives.
                            if (page == 1) {
                                goodsItemList.clear()
                                pptInfoList.clear()
                            }
                            goodsItemList.addAll(goodsResp.rows)

                            // goodsData is filled only on a 200 with rows. After a 401 or any
                            // other code it stays empty, and only PPT rows are shown.
                            goodsData = goodsResp.rows.map { item ->
                                PptContentListInfo().apply {
                                    pptId = item.id ?: ""
                                    pptName = item.gsName ?: ""
                                    // The cover wins unless it is null or empty, then gsImg, then
                                    // "". For example, gsCover "" and gsImg "a.png" give "a.png".
                                    pptImg = item.gsCover?.takeIf { it.isNotEmpty() }
                                        ?: item.gsImg
                                                ?: ""
                                    typeName = item.typeName ?: ""
                                    pptPrice = item.amount.toString()
                                    // Tag 1 tells openDetail to look the row up in goodsItemList.
                                    sourceType = 1
                                }
                            }
                        }
                    } catch (e: IOException) {
                        Timber.tag("PptListLLy").e(e.toString())
                        ToastUtils.showLongToast(this@PptListActivityLLy, e.toString())
                    } catch (e: Exception) {
                        Timber.tag("PptListLLy").e(e.toString())
                        ToastUtils.showLongToast(this@PptListActivityLLy, e.toString())
                    } finally {
                        // The finally block starts the PPT search after success, a 401 or a thrown
                        // exception alike, passing whatever goodsData held at that point.
                        requestPptInfoList(title, goodsData)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Timber.tag("PptListLLy").e(t.toString())
                    ToastUtils.showLongToast(this@PptListActivityLLy, "商品搜索失败: ${t.message}")
                    // When the goods request itself fails, the PPT search still runs, with no
                    // goods rows.
                    requestPptInfoList(title, emptyList())
                }
            })
    }

    private fun requestPptInfoList(title: String?, goodsData: List<PptContentListInfo>) {
        // Same page and page size 10 as the goods search, so one page can add up to 20 rows.
        val queryDTO = PptInfoQueryDTO(title, page, 10)
        HttpClient.api()
            .getPptInfoList(
                Gson().toJson(queryDTO).toRequestBody("application/json; charset=utf-8".toMediaType())
            )
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Both indicators are stopped whichever gesture started the chain.
                    binding.mRefreshLayout.finishRefresh()
                    binding.mRefreshLayout.finishLoadMore()

                    try {
                        val body = response.body()?.string().orEmpty()
                        Log.e("PptListLLy getPptInfoList", body)

                        val pptResp = Gson().fromJson(body, PptInfoListResponse::class.java)
                        val pptData: List<PptContentListInfo> = if (pptResp.code == 401) {
                            // A 401 here opens the login screen only if the goods step has not
                            // already done so.
                            if (!loginStarted) {
                                loginStarted = true
                                startActivity(Intent(this@PptListActivityLLy, LoginActivityLLy::class.java))
                            }
                            emptyList()
                        } else if (pptResp.code == 200 && pptResp.rows != null) {
                            if (page == 1) {
                                pptInfoList.clear()
                            }
                            pptInfoList.addAll(pptResp.rows)
                            pptResp.rows.map { info ->
                                PptContentListInfo().apply {
                                    // The numeric id is stored as text, which is why openDetail
                                    // compares it through toString.
                                    pptId = info.id?.toString() ?: ""
                                    pptName = info.pptName ?: ""
                                    pptImg = info.pptCover?.takeIf { it.isNotEmpty() }
                                        ?: info.pptDescImg
                                                ?: ""
                                    typeName = ""
                                    pptPrice = ""
                                    // A missing download count shows as "0".
                                    downloadNum = info.downloadCount?.toString() ?: "0"
                                    sourceType = 0
                                }
                            }
                        } else {
                            emptyList()
                        }

                        // PPT results come first, followed by goods results
                        val merged = ArrayList<PptContentListInfo>()
                        merged.addAll(pptData)
                        merged.addAll(goodsData)

                        // Page 1 replaces the adapter even with an empty merged list, which clears
                        // the grid. Later pages append through setData2 only when they have rows.
                        if (page == 1) {
                            setAdapter(merged)
                        } else {
                            if (merged.isNotNull() && merged.isNotEmpty()) {
                                mPptRightAdapter?.setData2(merged)
                            }
                        }
                    } catch (e: IOException) {
                        Timber.tag("PptListLLy").e(e.toString())
                        ToastUtils.showLongToast(this@PptListActivityLLy, e.toString())
                    } catch (e: Exception) {
                        Timber.tag("PptListLLy").e(e.toString())
                        ToastUtils.showLongToast(this@PptListActivityLLy, e.toString())
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    binding.mRefreshLayout.finishRefresh()
                    binding.mRefreshLayout.finishLoadMore()
                    Log.e("PptListLLy getPptInfoList", t.toString())
                    ToastUtils.showLongToast(this@PptListActivityLLy, "PPT搜索失败: ${t.message}")
                    // On page 1 only the goods rows are shown. On a later page the goods rows are
                    // appended; if there are none, page is rolled back, so page 3 failing leaves
                    // page at 2 and the next swipe asks for 3 again.
                    if (page == 1) {
                        setAdapter(goodsData)
                    } else {
                        if (goodsData.isNotNull() && goodsData.isNotEmpty()) {
                            mPptRightAdapter?.setData2(goodsData)
                        } else {
                            page--
                        }
                    }
                }
            })
    }

    // Maps a grid row back to its raw record and opens the detail screen with it as JSON.
    fun openDetail(position: Int) {
        // These checks reject -1 from adapterPosition and indices beyond the current data.
        if (position < 0) return
        val list = mPptRightAdapter?.datas ?: return
        if (position >= list.size) return

        val ppt = list[position]
        // sourceType 1 marks goods entries, 0 marks PPT entries
        val isGoods = ppt.sourceType == 1

        val detailJson = if (isGoods) {
            // Goods ids are compared as strings. The first match wins, so a duplicated id resolves
            // to the earliest record loaded.
            val match = goodsItemList.firstOrNull { it.id == ppt.pptId }
            match?.let { Gson().toJson(it) }
        } else {
            val match = pptInfoList.firstOrNull { it.id?.toString() == ppt.pptId }
            match?.let { Gson().toJson(it) }
        }

        // With no matching raw record, nothing is opened.
        if (detailJson.isNullOrEmpty()) return

        PptDetailActivityLLY.launch(this, detailJson, isGoods)
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, title: String?) {
            val intent = Intent(context, PptListActivityLLy::class.java)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

}
