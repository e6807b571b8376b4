/*
 * Implements a course search screen: the user types a name, and the activity requests matching
 * paginated PPT courses from the server and shows them in a two-column grid. The search button,
 * the keyboard search action and pull-to-refresh all reset `page` to 1 before calling
 * getContentList, while load-more increments it first. `mType` and `page` are shared state read by
 * getContentList when it builds the request. The response callback either rebuilds the adapter
 * through setAdpter for page 1 or passes extra rows to the existing adapter for later pages.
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
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lljjcoder.style.citylist.Toast.ToastUtils
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.activity.login.LoginActivity
import com.selredex.app.adapter.PptRightAdapter
import com.selredex.app.course.CourseAPi
import com.selredex.app.course.CourseDetailActivity
import com.selredex.app.course.bean.CoursePptAdapter
import com.selredex.app.course.bean.CoursePptBean
import com.selredex.app.databinding.ActivitySearchBinding
import com.selredex.app.info.PayPptInfo
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.toast
import com.selredex.config.Configs
import com.selredex.config.net.Constant
import com.selredex.config.util.SignUtils
import com.selredex.common.base.BaseRecyclerHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import java.io.IOException
import java.lang.reflect.Type
import me.simple.ktx.isNotNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import timber.log.Timber

class SearchCourseActivity :
    BaseActivity<ActivitySearchBinding>(ActivitySearchBinding::inflate) {
    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, SearchCourseActivity::class.java))
        }
    }


    /**
     * Current search text; it is sent as `mainName` in every request, including refresh and
     * load-more, until a new search replaces it.
     */
    var mType = ""
    private var page = 1
    internal var mCoursePptAdapter: CoursePptAdapter? = null
    private var mPptRightAdapter: PptRightAdapter? = null
    /**
     * Captured once when the activity is created, so every request from this instance passes the
     * same timestamp to SignUtils.addSign.
     */
    val timestamp: String = System.currentTimeMillis().toString()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
    }

    fun initView() {
        binding.ivBack.setOnClickListener() {
            SoundEffectManager.playDialogCancelClick()
            finish()
        }

        binding.tvSousuo.setOnClickListener(View.OnClickListener {
            SoundEffectManager.playDialogSaveClick()
            hideInputKeyboard(binding.etSousuo)
            // Trims spaces and control characters at both ends, so "  math \n" becomes "math" and
            // an all-blank input is rejected as empty below.
            val MInput = binding.etSousuo.text.toString().trim { it <= ' ' }
            if (MInput.isEmpty()) {
                toast("搜索数据不能为空")
                return@OnClickListener
            }

            mType = MInput
            page = 1
            getContentList()
        })
        binding.etSousuo.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                SoundEffectManager.playDialogSaveClick()
                // Unlike the button path, this text is neither trimmed nor checked for emptiness
                // before it becomes the search key.
                val MInput = binding.etSousuo.text.toString()
                mType = MInput
                val charSequence = MInput.length
                page = 1
                getContentList()
            }
            // Returning false leaves the editor action unconsumed, so the system's default
            // handling still runs after the search starts.
            false
        })
        setListener()
    }

    fun setListener() {
        binding.mRefreshLayout.setOnRefreshListener(OnRefreshListener { refreshlayout ->
            page = 1
            getContentList()
        })
        // The page is advanced before the request; onFailure steps it back, so a failed load of
        // page 3 leaves `page` at 2 for the next attempt.
        binding.mRefreshLayout.setOnLoadMoreListener(OnLoadMoreListener { page++;getContentList() })
    }

    /**
     * Builds a new adapter each time page 1 arrives, dropping any earlier results; onBindView
     * reads items from the adapter's own data rather than from `list`.
     */
    private fun setAdpter(list: List<CoursePptBean.RowsBean>) {
        mCoursePptAdapter = object : CoursePptAdapter(this) {
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                val bean = mCoursePptAdapter!!.getDatas()[position]

                val tvTitle = holder.getView(R.id.tvTitle) as TextView
                val picUrl = holder.getView(R.id.picUrl) as ImageView
                Glide.with(this@SearchCourseActivity).load(bean.mainImg).into(picUrl)
                holder.getView(R.id.clItem).setOnClickListener {
                    SoundEffectManager.playPage()
                    CourseDetailActivity.launch(
                        this@SearchCourseActivity,
                        bean.mainId.toString()
                    )
                }
                tvTitle.text = bean.mainName
            }

        }

        mCoursePptAdapter!!.updateData(list)
        // Two columns per row.
        findViewById<RecyclerView>(R.id.mRecyclerView)!!.layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.mRecyclerView)!!.adapter = mCoursePptAdapter
        mCoursePptAdapter!!.notifyDataSetChanged()
    }


    fun hideInputKeyboard(v: View?) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v!!.windowToken, 0)
    }

    fun showInputKeyboard(v: View?) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(v, 0)
    }

    private fun initAd() {}

    /**
     * Retrofit is built without a converter, so the call yields a raw ResponseBody that is parsed
     * with Gson by hand below.
     */
    private fun getContentList() {
        val retrofit = Retrofit.Builder()
            .baseUrl(Constant.XyUrl)
            .build()
        val tm: CourseAPi = retrofit.create(CourseAPi::class.java)

        val paramsMap: MutableMap<String, Any?> = HashMap()
        paramsMap["dataStatus"] = "PPT_COURSE"
        paramsMap["mainName"] = mType
        // Page number and page size are sent as strings; with size "10", page 3 asks for items 21
        // to 30.
        paramsMap["pageNum"] = page.toString()
        paramsMap["pageSize"] = "10"
        paramsMap["source"] = Configs.channelSC
        paramsMap["typeId"] = ""

        val signstr = Gson().toJson(paramsMap)
        SignUtils.addSign(timestamp, signstr)

        val token = SP.mToken

        tm.getCoursePptList(
            token,
            Gson().toJson(paramsMap).toRequestBody("application/json;charset=utf-8".toMediaType())
        ).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                // Both finishers are called because the request may have come from either a
                // refresh or a load-more, and either spinner may be running.
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)!!.finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)!!.finishLoadMore()
                if (page > 1) page--
            }

            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody>) {
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)!!.finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)!!.finishLoadMore()
                try {
                    val contentBeans =
                        Gson().fromJson(response.body()!!.string(), CoursePptBean::class.java)

                    // A 401 code opens the login screen, but this activity stays open and nothing
                    // further happens because only code 200 updates the list.
                    if (contentBeans.getCode() == 401) {
                        val intent = Intent(this@SearchCourseActivity, LoginActivity::class.java)
                        startActivity(intent)
                    }

                    val userListType: Type =
                        object : TypeToken<ArrayList<PayPptInfo.Rows?>?>() {}.type
                    if (contentBeans.getCode() == 200) {
                        val rows = contentBeans.rows
                        // Page 1 replaces the whole list; on later pages a null or empty `rows`
                        // leaves the shown list unchanged, and only non-empty results go to
                        // setData2.
                        if (page == 1) {
                            setAdpter(rows)
                        } else {
                            if (rows.isNotNull()) {
                                if (rows!!.size > 0) mCoursePptAdapter?.setData2(rows)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception is caught here. It is logged and also shown to the user as
                    // a long toast.
                    Timber.tag("XY_WL").e(e.toString())
                    ToastUtils.showLongToast(this@SearchCourseActivity, e.toString())
                    e.printStackTrace()
                }
            }
        })
    }
}
