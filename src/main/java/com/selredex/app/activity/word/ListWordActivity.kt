/*
 * Shows a server-driven list of entries for one type in a two-column staggered grid, with
 * pull-to-refresh and load-more paging. The type id, title and format arrive as intent extras
 * written by launch. initView reads them, fires the first request and wires the refresh listeners.
 * Every request goes through getContentList, which rebuilds the adapter for page 1 and hands extra
 * rows to the existing adapter for later pages. The page field is shared by the listeners and the
 * network callbacks, so each callback compares it with the page it requested.
 */
package com.selredex.app.activity.word

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityListWordBinding
import com.selredex.app.view.SoundEffectManager
import com.selredex.common.base.BaseRecyclerHolder
import com.selredex.config.Configs
import com.selredex.config.net.APi
import com.selredex.config.net.Constant
import java.io.IOException
import me.simple.ktx.isNotNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class ListWordActivity :
    BaseActivity<ActivityListWordBinding>(ActivityListWordBinding::inflate) {
    private var mWordAdapter: WordAdapter? = null
    /**
     * One-based page number sent as pageNum. Refresh resets it to 1, load-more increments it, and
     * a failed load-more rolls it back.
     */
    var page = 1
    var typeId = ""
    private var wordOrExcl = ""
    var mType: String? = ""
    val timestamp: String = System.currentTimeMillis().toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    fun initView() {
        // A missing extra gives null, and toString turns that into the literal text "null", which
        // is then sent in the request.
        typeId = intent.getStringExtra("typeId").toString()
        wordOrExcl = intent.getStringExtra("wordOrExcl").toString()
        binding.apply {
            ivBack.setOnClickListener { SoundEffectManager.playDialogCancelClick();finish() }
            tvTitle.text = intent.getStringExtra("title")
            getContentList(typeId, wordOrExcl)
        }
        setListener()
    }

    fun setListener() {
        binding.mRefreshLayout.setOnRefreshListener {
            page = 1
            getContentList(typeId, wordOrExcl)
        }
        binding.mRefreshLayout.setOnLoadMoreListener {
            page += 1
            getContentList(typeId, wordOrExcl)
        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, objectId: String?, title: String?, wordOrExcl: String) {
            val intent = Intent(context, ListWordActivity::class.java)
            intent.putExtra("typeId", objectId)
            intent.putExtra("title", title)
            intent.putExtra("wordOrExcl", wordOrExcl)
            context.startActivity(intent)
        }
    }

    private fun setAdpter(list: List<WordInfo.RowsBean>) {
        mWordAdapter = object : WordAdapter(this) {
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                // Reads from the adapter's own data rather than the list parameter, so rows added
                // later through setData2 are bound too.
                val bean = mWordAdapter!!.getDatas()[position]
                val tvTitle = holder.getView<TextView>(R.id.tvTitle)
                val ivImg = holder.getView<ImageView>(R.id.picUrl)
                Glide.with(this@ListWordActivity).load(bean.dataCover).into(ivImg)

                holder.getView<View>(R.id.clItem).setOnClickListener {
                    SoundEffectManager.playPage()
                    WordDetailActivity.launch(
                        this@ListWordActivity,
                        bean.dataDesc,
                        bean.dataId.toString(),
                        bean.dataPrice.toString(),
                        bean.dataName,
                        bean.dataCover
                    )
                }
                tvTitle.text = bean.dataName
            }
        }
        mWordAdapter!!.updateData(list)
        // A new adapter replaces any previous one on each page-1 response, so a refresh always
        // starts from a fresh list.
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mWordAdapter
        mWordAdapter!!.notifyDataSetChanged()
    }

    private fun getContentList(typeId: String, wordOrExcl: String) {
        binding.mRefreshLayout.finishRefresh()
        binding.mRefreshLayout.finishLoadMore()
        // No converter factory is added, so the call yields a raw ResponseBody that is parsed by
        // hand with Gson below.
        val retrofit = Retrofit.Builder().baseUrl(Constant.XyUrl)
            .build().create(APi::class.java)
        val map = HashMap<String, String>()
        map["dataFormat"] = wordOrExcl
        map["typeId"] = typeId
        map["pageNum"] = page.toString()
        map["pageSize"] = "10"
        map["source"] = Configs.channelSC
        map["dataName"] = ""
        // All values are strings. For example, page 2 posts pageNum "2" with pageSize "10".
        val body: RequestBody = Gson().toJson(map).toRequestBody("application/json;charset=utf-8".toMediaType())
        val reuslt: Call<ResponseBody> = retrofit.whiteDataList(body)
        // Captured so the callback knows which page this response belongs to, since page may
        // change before it arrives.
        val requestPage = page
        reuslt.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Drops a stale load-more. If page 3 was in flight and the user then refreshed,
                // page is now 1, and the page-3 rows would otherwise be mixed into the fresh list.
                if (requestPage > 1 && page == 1) return
                try {
                    // A response without a body throws here and ends in the catch below, leaving
                    // the list unchanged.
                    val json = response.body()!!.string()
                    val bean = Gson().fromJson(json, WordInfo::class.java)
                    if (requestPage == 1) {
                        setAdpter(bean.rows)
                    } else {
                        if (bean.rows.isNotNull()) {
                            if (bean.rows!!.size > 0) {
                                if (mWordAdapter != null) {
                                    mWordAdapter!!.setData2(bean.rows)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Undo the increment only if no newer request has moved page. A failed page 3 with
                // page still 3 sets it to 2, so the next load-more asks for 3 again. Page-1
                // failures leave page alone.
                if (requestPage > 1 && requestPage == page) page -= 1
            }
        })
    }
}
