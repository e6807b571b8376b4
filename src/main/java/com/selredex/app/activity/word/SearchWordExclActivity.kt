/*
 * Shows a search screen for Word or Excel templates, chosen by the intent extra that launch()
 * sets. A query entered with the search button or the keyboard's search key is stored in mType,
 * and page resets to 1. getContentList posts the query as JSON to whiteDataList and parses the raw
 * body as WordInfo. Page 1 rebuilds the two-column grid, and later pages append. Pull-to-refresh
 * and load-more re-send the stored mType with the page counter, and a failed load-more rolls that
 * counter back.
 */
package com.selredex.app.activity.word

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.adapter.PptRightAdapter
import com.selredex.app.databinding.ActivitySearchWordExclBinding
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.toast
import com.selredex.common.base.BaseRecyclerHolder
import com.selredex.config.Configs
import com.selredex.config.net.APi
import com.selredex.config.net.Constant
import java.io.IOException
import java.util.Objects
import me.simple.ktx.isNotNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class SearchWordExclActivity : BaseActivity<ActivitySearchWordExclBinding>({
    ActivitySearchWordExclBinding.inflate(it)
}) {
    private var mPptRightAdapter: PptRightAdapter?=null
    var mWordAdapter: WordAdapter? = null
    var mType = ""
    // Overwritten in initView. Any value other than "word" selects the Excel hint, including a
    // missing extra, because toString turns null into the text "null".
    private var wordOrExcl = "word"

    // This is the 1-based page sent as pageNum. It resets to 1 on a new search or a refresh, goes
    // up before each load-more, and goes back down when that load-more fails.
    private var page = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initAd()
    }

    val timestamp = System.currentTimeMillis().toString()

    @SuppressLint("SetTextI18n")
    fun initView() {
        //根据启动页面设置页面标题
        wordOrExcl = intent.getStringExtra(SEARCH_TYPE).toString()
        if (wordOrExcl == "word") {
            binding.etSousuo.hint = "请输入您要搜索的Word模板..."
        } else {
            binding.etSousuo.hint = "请输入您要搜索的Excel模板..."
        }

        // 返回
        binding.ivBack.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            finish()
        }

        // 搜索点击
        binding.tvSousuo.setOnClickListener {
            SoundEffectManager.playDialogSaveClick()
            hideInputKeyboard(binding.etSousuo)
            // This local value shadows the field and is trimmed. The field is only written when
            // the value is non-empty, so an empty submit keeps the previous query for refresh and
            // load-more.
            val mType = binding.etSousuo.text.toString().trim()
            if (mType.isEmpty()) {
                toast("搜索数据不能为空")
                return@setOnClickListener
            }
            this.mType = mType
            page = 1
            getContentList(this.mType, page)
        }
        // 软键盘搜索键
        binding.etSousuo.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                SoundEffectManager.playDialogSaveClick()
                // Unlike the button path, the text is not trimmed and is written to the field
                // before the emptiness check. An empty submit therefore clears the query that
                // later refreshes use.
                mType = binding.etSousuo.text.toString()
                if (mType.isEmpty()) {
                    // Returning true consumes the search action even when nothing is sent.
                    return@setOnEditorActionListener true
                }
                page = 1
                getContentList(mType, page)
                true
            } else {
                false
            }
        }
        setListener()
    }

    fun setListener() {
        // Refresh re-runs whatever mType holds. Before any search that is the empty string.
        binding.mRefreshLayout.setOnRefreshListener {
            page = 1
            getContentList(mType, page)
        }
        binding.mRefreshLayout.setOnLoadMoreListener {
            // The counter is advanced before the request. onFailure undoes this if the same page
            // is still current.
            page++
            getContentList(mType, page)
        }
    }


    // Builds a new adapter and layout manager on every page-1 result, so the list is fully
    // replaced rather than merged.
    fun setAdapter(mList: List<WordInfo.RowsBean>) {
        mWordAdapter = object : WordAdapter(this) {
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                val mInfo = mWordAdapter!!.datas[position]
                val mTvTitle = holder.getView<TextView>(R.id.tvTitle)
                val mIcon = holder.getView<ImageView>(R.id.picUrl)
                Glide.with(this@SearchWordExclActivity).load(mInfo.dataCover).into(mIcon)
                val mHcl = holder.getView<View>(R.id.clItem)
                mHcl.setOnClickListener {
                    SoundEffectManager.playPage()
                    // Passes the row's id and price to the detail screen as strings built by
                    // interpolation.
                    WordDetailActivity.launch(
                        this@SearchWordExclActivity,
                        mInfo.dataDesc,
                        "${mInfo.dataId}",
                        "${mInfo.dataPrice}",
                        mInfo.dataName,
                        mInfo.dataCover
                    )
                }
                mTvTitle.text = mInfo.dataName
            }
        }
        mWordAdapter!!.updateData(mList)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mWordAdapter
        mWordAdapter!!.notifyDataSetChanged()
    }

    /**
     * 隐藏软键盘
     *
     * @param v 触发隐藏软键盘的View
     */
    private fun hideInputKeyboard(v: View) {
        // If the input method service is null, requireNonNull throws a NullPointerException
        // carrying this message instead of the cast failing.
        val mInputManager = Objects.requireNonNull(
            getSystemService(INPUT_METHOD_SERVICE),
            "null cannot be cast to non-null type android.view.inputmethod.InputMethodManager"
        ) as InputMethodManager
        mInputManager.hideSoftInputFromWindow(v.windowToken, 0)
    }

    /**
     * 显示软键盘
     *
     * @param v 触发显示软键盘的View
     */
    fun showInputKeyboard(v: View) {
        val mInputManager = Objects.requireNonNull(
            getSystemService(INPUT_METHOD_SERVICE),
            "null cannot be cast to non-null type android.view.inputmethod.InputMethodManager"
        ) as InputMethodManager
        mInputManager.showSoftInput(v, 0)
    }

    // 按名称搜索模板列表
    private fun getContentList(dataName: String?, page: Int) {
        // 初始化Retrofit
        binding.mRefreshLayout.finishRefresh()
        // Both indicators are stopped when the request is sent, not when the response arrives.
        binding.mRefreshLayout.finishLoadMore()
        // No converter is added, so the call returns a raw ResponseBody that is parsed by hand
        // with Gson below.
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(Constant.XyUrl)
            .build() // 设置网络请求的Url地址
        val Api: APi = retrofit.create(APi::class.java) // 创建网络请求接口对象
        // 添加请求参数
        val params: HashMap<String, String?> = HashMap()
        params["dataFormat"] = wordOrExcl
        params["typeId"] = ""
        params["pageNum"] = "$page"
        // Every value is sent as a string. For example, the second load-more of a Word search
        // sends dataFormat "word", pageNum "3" and pageSize "10".
        params["pageSize"] = "10"
        params["source"] = Configs.channelSC
        params["dataName"] = dataName
        val call: Call<ResponseBody> =
            Api.whiteDataList(Gson().toJson(params).toRequestBody("application/json;charset=utf-8".toMediaType()))
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // Any exception from reading or parsing the body is caught and logged.
                try {
                    // On a non-2xx response body() is null, so the !! throws and the catch below
                    // only logs it.
                    val data = response.body()!!.string()
                    val bean = Gson().fromJson(data, WordInfo::class.java)

                    // This is the page this request was made for, captured as a parameter, not the
                    // current field value.
                    if (page == 1) {
                        setAdapter(bean.rows)
                    } else {
                        // Empty or null pages are ignored, so scrolling past the last page appends
                        // nothing.
                        if (bean.rows.isNotNull()) {
                            if (bean.rows!!.size > 0) {
                                mWordAdapter?.setData2(bean.rows)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                t.printStackTrace()
                // Rolls back only if no newer request has changed the field since. For example, a
                // failed page-3 load leaves the field at 2, but if a refresh has meanwhile set it
                // to 1, it stays at 1.
                if (page > 1 && this@SearchWordExclActivity.page == page) {
                    this@SearchWordExclActivity.page = page - 1
                }
            }
        })
    }

    /**
     * 广告
     */
    private fun initAd() {
    }

    companion object {
        private const val SEARCH_TYPE = "searchWordOrExcl"

        /**
         * Pass "word" to search Word templates. Any other value searches Excel.
         */
        fun launch(
            context: Context,
            searchWordOrExcl: String?,
        ) {
            val intent = Intent(context, SearchWordExclActivity::class.java)
            intent.putExtra(SEARCH_TYPE, searchWordOrExcl)
            context.startActivity(intent)
        }
    }

}
