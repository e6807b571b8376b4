/*
 * Shows a two-column grid of PPT courses for one type id, fetched from a paged JSON endpoint ten
 * rows per request. launch puts the type id and title into the intent; onCreate reads them,
 * requests page 1 and wires pull-to-refresh and load-more, both of which go through
 * getContentList. The page field is the shared cursor: refresh resets it to 1, load-more
 * increments it, and a failed request steps it back. Page 1 results rebuild the adapter through
 * setAdpter, later pages go to the existing adapter, and tapping a card opens the course detail
 * screen.
 */
package com.fentalix.lly_ppt.http.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lljjcoder.style.citylist.Toast.ToastUtils
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.course.CourseAPi
import com.selredex.app.course.CourseDetailActivity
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
import com.scwang.smartrefresh.layout.api.RefreshLayout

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

class CourseListPptActivityLLY : BaseActivity<ActivityCourseListPptBinding>(ActivityCourseListPptBinding::inflate) {
    /**
     * Sent as pageNum; the value 1 decides that a response rebuilds the grid instead of extending
     * it.
     */
    var page = 1
    var typeId = ""
    var mType: String? = ""
    private var mCoursePptAdapter: CoursePptAdapter? = null
    /**
     * Set once when the activity is constructed, so every request from this instance uses the same
     * value.
     */
    val timestamp: String = System.currentTimeMillis().toString()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    fun initView() {
        // A missing extra becomes the text "null", because toString is called on the nullable
        // result.
        typeId = intent.getStringExtra("typeId").toString()
        binding.ivBack.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            finish() }
        binding.tvTitle.text = intent.getStringExtra("title")
        // Runs with page still at 1, so the first response goes through setAdpter.
        getContentList()
        setListener()
    }

    fun setListener() {
        // Refresh restarts from the first page; load-more below asks for the next one.
        binding.mRefreshLayout!!.setOnRefreshListener { refreshLayout: RefreshLayout? ->
            page = 1
            getContentList()
        }
        binding.mRefreshLayout!!.setOnLoadMoreListener { refreshLayout: RefreshLayout? ->
            page++
            getContentList()
        }
    }

    /**
     * 设置Adapter
     */
    private fun setAdpter(list: List<CoursePptBean.RowsBean>) {
        mCoursePptAdapter = object : CoursePptAdapter(this@CourseListPptActivityLLY) {
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                // Reads from the adapter's own datas rather than the list passed in, so rows added
                // later by setData2 are bound too.
                val bean = mCoursePptAdapter!!.datas[position]
                val btn = holder.getView<TextView>(R.id.tvTitle)
                val ivHead = holder.getView<ImageView>(R.id.picUrl)
                Glide.with(this@CourseListPptActivityLLY).load(bean.mainImg).into(ivHead)
                holder.getView<View>(R.id.clItem).setOnClickListener { v: View? ->
                    SoundEffectManager.playPage()
                    // The detail screen receives mainId as a string.
                    CourseDetailActivity.launch(this@CourseListPptActivityLLY, bean.mainId.toString())
                }
                btn.text = bean.mainName
            }
        }
        mCoursePptAdapter!!.updateData(list)
        // The RecyclerView is looked up and given a fresh two-column layout and adapter on every
        // page 1 load.
        findViewById<RecyclerView>(R.id.mRecyclerView)!!.layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.mRecyclerView)!!.adapter = mCoursePptAdapter
        mCoursePptAdapter!!.notifyDataSetChanged()
    }

    /**
     * 获取PPT列表
     */
    private fun getContentList() {
        // No converter is registered, so the call yields a raw ResponseBody that is parsed by hand
        // with Gson further down.
        val courseAPi: CourseAPi = Retrofit.Builder()
            .baseUrl(Constant.XyUrl_test)
            .build().create(CourseAPi::class.java)
        val hashMap = HashMap<Any?, Any>()
        hashMap["dataStatus"] = "PPT_COURSE"
        hashMap["mainName"] = ""
        // The page is sent as text, for example page 3 gives "pageNum":"3" next to
        // "pageSize":"10".
        hashMap["pageNum"] = "" + page
        hashMap["pageSize"] = "10"
        hashMap["source"] = Configs.channelSC
        hashMap["typeId"] = typeId
        //接口鉴权签名
        SignUtils.addSign(timestamp, Gson().toJson(hashMap))
        courseAPi.getCoursePptList(
            SP.mToken,
            Gson().toJson(hashMap)
                .toRequestBody("application/json;charset=utf-8".toMediaType())
        )
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    // Both indicators are stopped before parsing, so they end even when parsing
                    // throws.
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)!!.finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)!!.finishLoadMore()
                    try {
                        // A null body throws here and lands in the catch block, which logs the
                        // error and shows it as a toast.
                        val postInfo = Gson().fromJson(
                            response.body()!!.string(),
                            CoursePptBean::class.java
                        )
                        // Opens the login screen without returning; the code 200 check below is
                        // separate, so other codes change nothing.
                        if (postInfo.code == 401) {
                            val intent =
                                Intent(this@CourseListPptActivityLLY, LoginActivityLLy::class.java)
                            startActivity(intent)
                        }
                        val listType = object : TypeToken<ArrayList<PayPptInfo.Rows?>?>() {}.type
                        if (postInfo.code == 200) {
                            val rows = postInfo.rows
                            // Page 1 rebuilds from the rows with no emptiness check; later pages
                            // reach setData2 only when non-empty, so an empty page past the end
                            // leaves the grid as it is.
                            if (page == 1) {
                                setAdpter(rows)
                            } else if (rows.isNotNull() && rows!!.size > 0) {
                                if (mCoursePptAdapter != null) {
                                    mCoursePptAdapter!!.setData2(rows)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Timber.tag("XY_WL").e(e.toString())
                        ToastUtils.showLongToast(this@CourseListPptActivityLLY, e.toString())
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)!!.finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)!!.finishLoadMore()
                    // Undoes the load-more increment, e.g. a failed page 3 sets page back to 2, so
                    // the next load-more asks for 3 again; page 1 is never lowered.
                    if (page > 1) page--
                    Timber.tag("XY_WL").e(t.toString())
                    ToastUtils.showLongToast(this@CourseListPptActivityLLY, t.toString())
                }
            })
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, objectId: String?, title: String?) {
            // Logs the id and title joined with no separator.
            Log.e("typeid", objectId + title)
            val intent = Intent(context, CourseListPptActivityLLY::class.java)
            // These extra keys must match the ones initView reads.
            intent.putExtra("typeId", objectId)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }
}
