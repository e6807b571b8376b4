/*
 * Runs a keyword search for presentation templates and shows the results in a two-column grid with
 * pull-to-refresh and load-more paging. A term arrives from the launch extra, the search button or
 * the keyboard search action. Each of these stores it in mType, resets page to 1 and calls
 * getContentList. getContentList posts the term and page number as signed JSON and, on a 200
 * reply, turns the decoded data into list items. Page 1 rebuilds the adapter, later pages go
 * through setData2, and an empty first page switches to the no-results view. Refresh and load-more
 * reuse mType, so they repeat the latest search.
 */
package com.selredex.app.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lljjcoder.style.citylist.Toast.ToastUtils
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.activity.login.LoginActivity
import com.selredex.app.activity.ppt.PptDetailActivity
import com.selredex.app.adapter.PptRightAdapter
import com.selredex.app.databinding.ActivitySearchBinding
import com.selredex.app.info.PptContentListInfo
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.toast
import com.selredex.common.base.BaseRecyclerHolder
import com.selredex.common.bean.PPtTemplateBean
import com.selredex.config.net.APi
import com.selredex.config.net.AndroidDes3Util
import com.selredex.config.net.Constant
import com.selredex.config.net.base.BaseModel
import com.selredex.config.util.SignUtils

import java.io.IOException
import java.lang.reflect.Type

import me.simple.ktx.isNotNullAndEmpty

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

import timber.log.Timber

class SearchActivity : BaseActivity<ActivitySearchBinding>(ActivitySearchBinding::inflate) {

    /**
     * Latest search term, reused by refresh and load-more; while it is empty, getContentList only
     * closes the refresh indicators and sends nothing.
     */
    var mType = ""
    private var mPptRightAdapter: PptRightAdapter? = null

    /**
     * Captured once when the activity is constructed, so every request from this screen signs and
     * sends the same value.
     */
    val timestamp = System.currentTimeMillis().toString()
    /**
     * 1-based page of the current search; load-more raises it before requesting, and onFailure
     * lowers it again so a retry asks for the same page.
     */
    private var page = 1

    companion object {
        /**
         * Puts the term under the "search_content" extra, which initView reads to start a search
         * as soon as the screen opens.
         */
        fun launch(context: Context, searchString: String) {
            val intent = Intent(context, SearchActivity::class.java).apply {
                putExtra("search_content", searchString)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    fun initView() {
        val searchContent = intent.getStringExtra("search_content")
        // Searches only when the extra is present and non-empty; otherwise the screen waits for
        // input.
        if (searchContent.isNotNullAndEmpty()){
            mType = searchContent.toString()
            binding.etSousuo.setText(mType)
            page = 1
            getContentList(mType,page)
        }

        binding.apply {
            ivBack.setOnClickListener {
                SoundEffectManager.playDialogCancelClick()
                finish()
            }

            tvSousuo.setOnClickListener {
                SoundEffectManager.playDialogSaveClick()

                hideInputKeyboard(etSousuo)
                val text = etSousuo.text.toString()
                // Drops leading and trailing characters with codes at or below a space, so "  ab "
                // becomes "ab" and whitespace-only input ends with the toast below.
                val name = text.trim { it <= ' ' }
                if (name.isEmpty()) {
                    toast("搜索数据不能为空")
                    return@setOnClickListener
                }
                mType = name
                page = 1
                getContentList(mType,page)
            }
            etSousuo.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SoundEffectManager.playDialogSaveClick()
                    // Takes the text as typed, without trimming; an empty term reaches
                    // getContentList, which just closes the indicators and returns.
                    mType = etSousuo.text.toString()
                    page = 1
                    getContentList(mType,page)
                }
                // Returning false leaves the editor's own handling of the action in place.
                false
            }

        }

        setListener()
    }

    fun setListener(){
        binding.apply {
            mRefreshLayout.setOnRefreshListener {
                page = 1
                getContentList(mType,page)
            }
            mRefreshLayout.setOnLoadMoreListener {
                // Raised before the request, so from page 2 this asks for page 3, and a failed
                // call sets it back to 2.
                page ++
                getContentList(mType,page)
            }
        }

    }

    private fun setAdpter(list: List<PPtTemplateBean.DataBean.ListBean>) {
        // A fresh adapter is created on each call, so items from earlier pages are no longer
        // shown; this runs for page 1 and for a later page when no adapter exists yet.
        mPptRightAdapter = object : PptRightAdapter(this) {

            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {

                val bean: PPtTemplateBean.DataBean.ListBean = datas[position]
                val tvTitle = holder.getView(R.id.tvTitle) as TextView               //标题
                val ivImg = holder.getView(R.id.picUrl) as ImageView               //图片
                // Glide tied to this activity loads the item's cover image into the cell.
                Glide.with(this@SearchActivity).load(bean.img).into(ivImg)
                val clItem = holder.getView(R.id.clItem)

                clItem.setOnClickListener {
                    // Opens the detail screen for this item's id, passing "1" unchanged.
                    PptDetailActivity.launch(this@SearchActivity, bean.article_id, "1")
                }

                tvTitle.text = bean.title
            }
        }

        // Data is set before the adapter is attached to the grid, so the first layout already has
        // every item.
        mPptRightAdapter!!.updateData(list)

        binding.mRecyclerView.setLayoutManager(GridLayoutManager(this, 2))
        binding.mRecyclerView.setAdapter(mPptRightAdapter)
        mPptRightAdapter!!.notifyDataSetChanged()
    }

    /**
     * 隐藏软键盘
     */
    fun hideInputKeyboard(v: View?) {
        val iMM =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // A null view throws here because of v!!.
        iMM.hideSoftInputFromWindow(v!!.windowToken, 0)
    }

    fun showInputKeyboard(v: View?) {
        val iMM =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        iMM.showSoftInput(v, 0)
    }
    private fun getContentList(
        searchContent: String?,
        pageNum: Int
    ) {

        // Ending both animations keeps the layout from spinning when there is nothing to ask for.
        if (searchContent == null || searchContent.isEmpty()){
            binding.mRefreshLayout.finishRefresh()
            binding.mRefreshLayout.finishLoadMore()
            return
        }
        val retrofit = Retrofit.Builder()
            .baseUrl(Constant.XyUrl)
            .build()
        val pi = retrofit.create(APi::class.java)
        // Request body fields: the term fills both pptDesc and pptName, and pageSize is fixed at
        // 10, so page n covers items 10(n-1)+1 to 10n.
        val map = HashMap<String, String>()
        map["isAsc"] = "";
        map["orderByColumn"] = "";
        map["pageNum"] = "$pageNum"
        map["pageSize"] = "10";
        map["pptDesc"] = searchContent
        map["pptName"] = searchContent

        // The signature covers the JSON of map; the body below is serialised again from the same
        // unchanged map.
        val sign = SignUtils.addSign(timestamp, Gson().toJson(map)) //获取签名sign

        pi.getContentList(
            sign,
            timestamp,
            Gson().toJson(map).toRequestBody("application/json;charset=utf-8".toMediaType())).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {

                // Indicators close first, so they stop even when a null body makes the next line
                // return early.
                binding.mRefreshLayout.finishRefresh()
                binding.mRefreshLayout.finishLoadMore()

                try {
                    val json = response.body()?.string() ?: return
                    val bean = Gson().fromJson(
                        json,
                        BaseModel::class.java
                    )


                    val dataBeanList =
                        java.util.ArrayList<PPtTemplateBean.DataBean.ListBean>()

                    // Opens the login screen but does not stop the handler; the code checks and
                    // the visibility update below still run.
                    if (bean.code == 401) { //未登录
                        val loginIntent= Intent(this@SearchActivity,LoginActivity::class.java)
                        startActivity(loginIntent)
                    }

                    val type: Type = object : TypeToken<ArrayList<PptContentListInfo?>?>() {}.type
                    val str = AndroidDes3Util.decode(bean.data) //解密

                    if (bean.code == 200) {
                        // A null result from Gson becomes an empty list, so the empty-state check
                        // below still applies.
                        val list: List<PptContentListInfo> = Gson().fromJson(str, type) ?: emptyList()

                        // Each call starts with a new empty list, so clearing it here has no
                        // effect on the result.
                        dataBeanList.clear()

                        // Page 1 builds a new adapter and replaces the list; later pages go to the
                        // existing adapter through setData2, or build one through setAdpter when no
                        // page 1 response has set mPptRightAdapter yet.
                        if (pageNum == 1) {
                            for (item in list) {
                                val listBean =
                                    PPtTemplateBean.DataBean.ListBean()
                                listBean.article_id = item.pptId
                                listBean.title = item.pptName
                                listBean.file = item.pptDownload
                                listBean.img = item.pptImg
                                dataBeanList.add(listBean)
                            }

                            setAdpter(dataBeanList)
                        } else {
                            for (item in list) {
                                val listBean =
                                    PPtTemplateBean.DataBean.ListBean()
                                listBean.article_id = item.pptId
                                listBean.title = item.pptName
                                listBean.file = item.pptDownload
                                listBean.img = item.pptImg
                                dataBeanList.add(listBean)
                            }
                            // Later pages are appended through setData2 on the existing adapter;
                            // for example, page 2 adds up to 10 more cells after the first 10.
                            if (mPptRightAdapter == null) setAdpter(dataBeanList) else mPptRightAdapter!!.setData2(dataBeanList)
                        }
                    }


                    // Only an empty first page shows the no-results view; any non-200 code also
                    // leaves the list empty, so on page 1 it shows that view too. An empty later
                    // page leaves the grid visible.
                    if (dataBeanList.isEmpty() && pageNum == 1){
                        toast("抱歉没有搜索到，换个搜索词试一试~")
                        binding.llZwsj.visibility = View.VISIBLE
                        binding.mRecyclerView.visibility = View.GONE
                    }else{
                        binding.llZwsj.visibility = View.GONE
                        binding.mRecyclerView.visibility = View.VISIBLE
                    }

                } catch (e: IOException) {
                    // Errors while reading the body are logged under the tag XY_WL and shown to
                    // the user as a long toast.
                    Timber.tag("XY_WL").e(e.toString())
                    ToastUtils.showLongToast(
                        this@SearchActivity,
                        e.toString()
                    )
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                binding.mRefreshLayout.finishRefresh()
                binding.mRefreshLayout.finishLoadMore()
                // Undoes the increment made by load-more; page 1 is left unchanged, so refresh
                // keeps asking for page 1.
                if (pageNum > 1) page--
                Timber.tag("XY_WL").e(t.toString())
                ToastUtils.showLongToast(
                    this@SearchActivity,
                    t.toString()
                )

            }
        })
    }

    private fun initAd(){
    }
}
