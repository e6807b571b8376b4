/*
 * Shows a two-column grid of PPT courses for one type id, fetched page by page from a remote JSON
 * endpoint. initView reads the intent extras, wires the back button and title, starts the first
 * fetch and then attaches the refresh and load-more listeners. Every fetch goes through
 * getContentList, which posts the current page number with the stored token and, in its async
 * callback, either rebuilds the adapter or appends rows. The mutable page counter and the adapter
 * are shared between the listeners and the callback, and a failed request moves the counter back.
 */
package com.selredex.app.course

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lljjcoder.style.citylist.Toast.ToastUtils
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.activity.login.LoginActivity
import com.selredex.app.course.bean.CoursePptAdapter
import com.selredex.app.course.bean.CoursePptBean
import com.selredex.app.databinding.ActivityCourseListPptBinding
import com.selredex.app.info.PayPptInfo
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.common.base.BaseRecyclerHolder
import com.selredex.config.Configs
import com.selredex.config.net.Constant
import com.selredex.config.util.SignUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.io.IOException

import kotlin.jvm.JvmStatic

import me.simple.ktx.isNotNull

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

import timber.log.Timber

class CourseListPptActivity : BaseActivity<ActivityCourseListPptBinding>(ActivityCourseListPptBinding::inflate) {


    var mCoursePptAdapter: CoursePptAdapter ?= null
    /**
     * One-based page number sent as pageNum. Pull-to-refresh resets it to 1, load-more raises it
     * before fetching, and onFailure lowers it again when it is above 1.
     */
    var page: Int = 1
    var typeId: String = ""
    var mType: String? = ""
    /**
     * Captured once when the activity is created, so every request from this screen passes the
     * same value to SignUtils.addSign.
     */
    val timestamp = System.currentTimeMillis().toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    fun initView() {

        // getStringExtra gives null when the extra is absent, and Kotlin's toString on null yields
        // the text "null", which is then sent as typeId.
        typeId = intent.getStringExtra("typeId").toString()

        binding.apply {
            ivBack.setOnClickListener {
                SoundEffectManager.playDialogCancelClick()
                finish()
            }
            tvTitle.text = intent.getStringExtra("title")
        }

        // page is still 1 here, so the response builds a fresh adapter through setAdpter.
        getContentList()

        setListener()

    }

    fun setListener() {
        binding.mRefreshLayout.setOnRefreshListener {
            page = 1
            getContentList()
        }
        binding.mRefreshLayout.setOnLoadMoreListener {
            page++
            getContentList()
        }
    }

    private fun setAdpter(list: List<CoursePptBean.RowsBean>){
        // The adapter is rebuilt on each first-page load, which drops any previously appended
        // rows. onBindView reads items through mCoursePptAdapter, which is assigned before any
        // binding can happen.
        mCoursePptAdapter = object : CoursePptAdapter(this) {
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                val item = mCoursePptAdapter!!.datas[position] as CoursePptBean.RowsBean
                val tvTitle = holder.getView(R.id.tvTitle) as TextView
                val ivPic = holder.getView(R.id.picUrl) as ImageView
                Glide.with(this@CourseListPptActivity).load(item.mainImg).into(ivPic)

                // Tapping a cell opens the course detail for that row's mainId as a string.
                holder.getView(R.id.clItem).setOnClickListener {
                    SoundEffectManager.playPage()
                    CourseDetailActivity.launch(this@CourseListPptActivity, item.mainId.toString())
                }
                tvTitle.text = item.mainName
            }
        }

        mCoursePptAdapter!!.updateData(list)
        // The layout manager and adapter are reattached on every rebuild, which gives two columns
        // per row.
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mCoursePptAdapter
        mCoursePptAdapter!!.notifyDataSetChanged()
    }

    private fun getContentList() {
        val retrofit = Retrofit.Builder()
            .baseUrl(Constant.XyUrl_test)
            .build()
        val api = retrofit.create(CourseAPi::class.java)

        // The request body is this map serialized as JSON, with pageSize fixed at 10 and mainName
        // always empty.
        val map = HashMap<String, String>()
        map.put(
            "dataStatus",
            "PPT_COURSE"
        )
        map.put(
            "mainName",
            ""
        )
        map.put(
            "pageNum",
            page.toString()
        )
        map.put(
            "pageSize",
            "10"
        )
        map.put(
            "source",
            Configs.channelSC
        )
        map.put(
            "typeId",
            typeId
        )

        SignUtils.addSign(
            timestamp,
            com.google.gson.Gson().toJson(map)
        )
        val mToken = SP.mToken
        // The stored token is passed alongside the JSON body, which is encoded as UTF-8
        // application/json.
        val call: Call<ResponseBody> = api.getCoursePptList(
            mToken,
            Gson().toJson(map).toRequestBody("application/json;charset=utf-8".toMediaType())
        )
        // The callback runs after the request finishes, and both paths stop the refresh and
        // load-more indicators, whichever gesture started the request.
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()

                try {
                    // A missing body makes the non-null assertion throw, and the catch below logs
                    // the error and shows it as a toast.
                    val body = response.body()!!.string()
                    val gson = Gson()
                    val paySynInfo = gson.fromJson(body, CoursePptBean::class.java)
                    // Code 401 opens the login screen, code 200 fills the list, and any other code
                    // only stops the indicators.
                    if (paySynInfo.code == 401) {
                        val intent = Intent(
                            this@CourseListPptActivity,
                            LoginActivity::class.java
                        )
                        startActivity(intent)
                    }
                    val type = object : TypeToken<ArrayList<PayPptInfo.Rows?>?>() {}.type
                    if (paySynInfo.code == 200) {
                        val list = paySynInfo.rows
                            // Page 1 replaces the whole list. Later pages append only when rows is
                            // non-null and non-empty, so an empty page 3 leaves the grid unchanged
                            // while page stays at 3.
                            if (page == 1) {
                                setAdpter(list)
                            } else if (list.isNotNull()) {
                                if (list!!.size > 0) {
                                    mCoursePptAdapter?.setData2(list)
                                }
                            }
                        }
                } catch (e: Exception) {
                    Timber.tag("XY_WL").e(e.toString())
                    ToastUtils.showLongToast(this@CourseListPptActivity, e.toString())
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
                // Rolls back the earlier increment so the next load-more asks for the same page
                // again. Page 1 is never lowered to 0.
                if (page > 1) {
                    page--
                }
                Timber.tag("XY_WL").e(t.toString())
                ToastUtils.showLongToast(this@CourseListPptActivity, t.toString())
            }
        })
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, objectId: String?, title: String?) {
            Log.e("typeid", objectId+title)
            val intent = Intent(context, CourseListPptActivity::class.java)
            intent.putExtra("typeId", objectId)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }
}
