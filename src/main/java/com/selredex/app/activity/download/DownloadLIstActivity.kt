/*
 * Shows a list of slide files the user can download, open and share, kept across launches as JSON
 * in shared preferences. The launching intent may add one new item (url, title, cover image) at
 * the top, followed by up to 100 saved entries. A signed purchase-list request then runs, and
 * either outcome attaches the adapter to the RecyclerView. Each row's start button drives the
 * download and reads its own label as state. Open and share can start a download first, using the
 * downloadType and openType flags to run their action once the file arrives.
 */
package com.selredex.app.activity.download

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lljjcoder.style.citylist.Toast.ToastUtils
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.adapter.DownloadInfoAdapter
import com.selredex.app.data.DownloadBean
import com.selredex.app.databinding.ActivityPptDownloadBinding
import com.selredex.app.info.PptContentListInfo
import com.selredex.app.util.DownloadUtil
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.toast
import com.selredex.common.R
import com.selredex.common.base.BaseRecyclerHolder
import com.selredex.common.ext.openFile
import com.selredex.common.util.C1
import com.selredex.common.util.SPUtils
import com.selredex.common.view.RoundCornerImageView
import com.selredex.config.net.APi
import com.selredex.config.net.Constant
import com.selredex.config.util.SignUtils
import com.selredex.config.util.VIPUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import me.simple.ktx.isNotNull

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Fields here are shared by every row's click handlers, so one row's download can change flags
 * that another row reads.
 */
class DownloadLIstActivity : BaseActivity<ActivityPptDownloadBinding>(ActivityPptDownloadBinding::inflate) {

    /**
     * Filled from the intent extras in initView. When url is null, no new item is added and only
     * the saved list is shown.
     */
    var url:String? = null
    var title:String? = null
    var headUrl:String? = null
    var imgPath: String? = null
    private lateinit var mRefreshLayout:SmartRefreshLayout
    private lateinit var mRecyclerView:RecyclerView
    /**
     * Entries parsed from the stored JSON under the key "DownloadLIstActivity"; they are copied
     * into mDownloadBean, not displayed directly.
     */
    var mDownloadBeanList:List<DownloadBean>? = null
    var mDownloadInfoAdapter:DownloadInfoAdapter? = null
    /**
     * Set to "share_download" just before share triggers the start button, so that a successful
     * download calls share. Success and failure both reset it to "start_download".
     */
    var downloadType = "start_download"
    /**
     * Same pattern as downloadType, but for open. While either flag is set, the start click plays
     * no sound, because the open or share click already played one.
     */
    var openType = "start_download"

    /**
     * Rows are indexed by adapter position into this list, and the whole list is written back to
     * preferences after each successful download.
     */
    var mDownloadBean = ArrayList<DownloadBean>()
    var mDownloadSave = ArrayList<DownloadBean>()
    /**
     * Sent as pageNum; no method here changes it.
     */
    var page:Int = 1
    /**
     * Taken once when the activity is built, so every request from this instance signs and sends
     * the same value.
     */
    val timestamp = System.currentTimeMillis().toString()

    companion object {
        // Opens the screen with no extras, so only previously saved downloads appear.
        fun launch(context: Context){
            context.startActivity(Intent(context,DownloadLIstActivity::class.java))
        }
        // Passes the item to add on top of the saved list; null arguments are stored as null
        // extras.
        @JvmStatic
        fun launch(
            context: Context, url: String?, title: String?, headUrl: String?
        ) {
            val intent = Intent(context, DownloadLIstActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("headUrl", headUrl)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * Wires the views and builds the row adapter, then loads the list. The adapter must exist
     * before getOldDownloadList, because its request callbacks dereference it.
     */
    fun initView(){
        url = intent.getStringExtra("url")
        title = intent.getStringExtra("title")
        headUrl = intent.getStringExtra("headUrl")
        binding.ivBack.setOnClickListener { SoundEffectManager.playDialogCancelClick() ; finish() }
        mRefreshLayout = findViewById(R.id.mRefreshLayout)
        mRecyclerView = findViewById(R.id.mRecyclerView)
        var mFrameLayout01 = findViewById<FrameLayout>(com.selredex.app.R.id.mFrameLayout01)
        var mFrameLayout02 = findViewById<FrameLayout>(com.selredex.app.R.id.mFrameLayout02)

        mDownloadInfoAdapter = object : DownloadInfoAdapter(
            this@DownloadLIstActivity
        ) {
            // A row's visible state comes only from isSelced: true means a file was downloaded
            // earlier, so the labels offer re-download and open, with a full progress bar.
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                val mDownList: DownloadBean = getDatas().get(position)

                val iv_video = holder.getView<RoundCornerImageView>(com.selredex.app.R.id.iv_video)
                val download_progress = holder.getView<ProgressBar>(com.selredex.app.R.id.download_progress)
                Glide.with(this@DownloadLIstActivity)
                    .load(mDownList.headUrl)
                    .error(com.selredex.app.R.mipmap.bg_home_defult_yp)
                    .placeholder(com.selredex.app.R.mipmap.bg_home_defult_yp)
                    .into(iv_video)
                val tv_title = holder.getView<TextView>(com.selredex.app.R.id.tv_title)
                val tv_open = holder.getView<TextView>(com.selredex.app.R.id.tv_open)
                tv_title.text = mDownList.title
                val tv_start = holder.getView<TextView>(com.selredex.app.R.id.tv_start)
                val tv_share = holder.getView<TextView>(com.selredex.app.R.id.tv_share)
                if (mDownList.isSelced){
                    tv_start.text = "重新下载"
                    download_progress.progress = 100
                    tv_open.text = "打开"
                }else{
                    tv_start.text = "开始下载"
                    download_progress.progress = 0
                    tv_open.text = "打开(未下载)"
                }
                // The label text serves as the row state. Exactly "重新下载" or "下载成功" asks for
                // confirmation, and text containing "正在下载中" is refused. Anything else downloads at
                // once: for example, after a failure the label reads "下载失败，重新下载", which matches
                // none of these, so no dialog is shown.
                tv_start.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        //加音效
                        if (downloadType != "share_download" && openType != "open_download") SoundEffectManager.playClick()
                        if (tv_start?.text.toString() == "重新下载" || tv_start?.text.toString() == "下载成功" || tv_start?.text.toString().contains("正在下载中")){
                            if (tv_start?.text.toString().contains("正在下载中")){
                                toast("正在下载中，请勿重复点击下载。")
                            }else {
                                val builder = AlertDialog.Builder(this@DownloadLIstActivity)
                                builder.setTitle("温馨提示")
                                // Members are warned that re-downloading uses one of their daily
                                // downloads.
                                if (SP.mMember) {
                                    builder.setMessage("是否消耗一次下载次数，重新下载？")
                                } else {
                                    builder.setMessage("是否重新下载？")
                                }

                                builder.setPositiveButton("确定") { dialog, _ ->
                                    download()
                                }
                                builder.setNegativeButton("取消") { dialog, _ ->
                                    dialog.dismiss()
                                }
                                builder.show()
                            }
                        }else{
                            download()
                        }
                    }//end onClick
                    // For VIP users or members, checks the per-day count stored in the
                    // "download_count" preferences under today's yyyy-MM-dd key. For example, with
                    // memberNumber 5 and a count of 5 the download is refused. The count grows
                    // only in onDownloadSuccess, so failed attempts cost nothing.
                    private fun download(){
                        if (VIPUtils.VIP || SP.mMember){
                            val sharedPref = getSharedPreferences("download_count", Context.MODE_PRIVATE)
                            val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(
                                Date()
                            )
                            val downloadCount = sharedPref.getInt(currentDate, 0)
                            if (downloadCount >= SP.memberNumber){
                                toast("今日下载次数已达上限,请明天在来")
                                return
                            }
                        }
                        //加文件夹路径
                        val externalFilesDir: File = getExternalFilesDir("ppt")!!
                        //如果文件夹不存在就创建
                        if (!externalFilesDir.exists()) {
                            externalFilesDir.mkdir()
                        }
                        // mDownList.url 下载连接
                        val url: String? = mDownList.url
                        // mDownList.title 存储名称
                        val fileName: String = mDownList.title + ".pptx"
                        val file: File = File(externalFilesDir,fileName)
                        // Refuses names that would resolve outside the ppt folder. A title such as
                        // "a/b" gives a parent of ppt/a, which is not the ppt folder, so the row
                        // shows the failure label.
                        if (!isInsideDir(externalFilesDir, file)) {
                            downloadType = "start_download"
                            openType = "start_download"
                            Log.i("注意","下载失败")
                            tv_start.text = "下载失败，重新下载"
                            return
                        }
                        // The listener callbacks post their view updates through runOnUiThread so
                        // labels and progress change on the main thread.
                        DownloadUtil.get().download(url,fileName, externalFilesDir.absolutePath,object : DownloadUtil.OnDownloadListener{
                            override fun onDownloadSuccess() {
                                runOnUiThread {
                                    Log.i("注意","下载成功")
                                    C1.showToast(this@DownloadLIstActivity,"下载成功")
                                    val sharedPref = getSharedPreferences("download_count", Context.MODE_PRIVATE)
                                    val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                                    val downloadCount = sharedPref.getInt(currentDate, 0)
                                    sharedPref.edit().putInt(currentDate, downloadCount+1).apply()
                                    tv_start.text = "下载成功"
                                    tv_open.text = "打开"

                                    // Only the file name is stored in sdURL; openFolder and
                                    // sharePPT resolve it against the ppt folder later.
                                    mDownloadBean[position].isSelced = true
                                    mDownloadBean[position].sdURL = file.name
                                    val jsonMList = Gson().toJson(mDownloadBean)
                                    SPUtils.put(this@DownloadLIstActivity, "DownloadLIstActivity", jsonMList)
                                    // Runs the action that asked for this download, then clears
                                    // its flag so a later manual download does not repeat it.
                                    if (this@DownloadLIstActivity.downloadType == "share_download"){
                                        tv_share.callOnClick()
                                        this@DownloadLIstActivity.downloadType = "start_download"
                                    }
                                    if (openType == "open_download"){
                                        tv_open.callOnClick()
                                        openType = "start_download"
                                    }
                                }
                            }
                            override fun onDownloading(progress: Int) {
                                runOnUiThread {
                                    Log.i("注意", "$progress%")
                                    download_progress.progress = progress
                                    // This label makes any further tap on the button show the
                                    // "already downloading" toast until success or failure
                                    // replaces it.
                                    tv_start.text = "正在下载中..."
                                }
                            }
                            override fun onDownloadFailed() {
                                runOnUiThread {
                                    downloadType = "start_download"
                                    openType = "start_download"
                                    Log.i("注意","下载失败")
                                    tv_start.text = "下载失败，重新下载"
                                }
                            }
                        })
                    }
                })//end setOnClickListener
                // An undownloaded row sets openType and taps start; once the download succeeds,
                // the success callback taps open again, and this time the label takes the else
                // branch.
                tv_open.setOnClickListener ({
                    SoundEffectManager.playClick()
                    if (tv_open.text.toString() == "打开(未下载)"){
                        openType = "open_download"
                        tv_start.callOnClick()
                    }else{
                        // Both checks must pass before the stored name is opened; otherwise a
                        // toast reports no file.
                        if (mDownloadBean[position].sdURL != null && mDownloadBean[position].isNotNull()) {
                            val pathTitle = mDownloadBean[position].sdURL
                            openFolder(pathTitle)
                        } else {
                            C1.showToast(this@DownloadLIstActivity, "没有文件")
                        }
                    }
                })
                // A null sdURL asks the user to download. An empty one starts a download with the
                // share flag set, and any other name shares the stored file directly.
                tv_share.setOnClickListener ({
                    SoundEffectManager.playClick()
                    if (mDownloadBean[position].sdURL != null && mDownloadBean[position].isNotNull()){
                        val pathTitle = mDownloadBean[position].sdURL
                        if (pathTitle.isNullOrEmpty()){
                           downloadType = "share_download"
                           tv_start.callOnClick()
                        }else{
                            sharePPT(mDownloadBean[position])
                        }
                    }else{
                        C1.showToast(this@DownloadLIstActivity, "请点击下载")
                    }
                })
            }
        }
        //========================= END ==============================
        getOldDownloadList()
        setListener()
    }

    /**
     * Builds the displayed list: the intent item first, then saved entries. Entries are not
     * de-duplicated, so relaunching with the same url adds it again at the top.
     */
    private fun getOldDownloadList() {
        val mLIstTempJson:String = SPUtils.getString(this, "DownloadLIstActivity")
        val type = object : TypeToken<List<DownloadBean?>?>() {}.type
        // Gson returns null for empty JSON text, which leaves mDownloadBeanList null and skips the
        // loop below.
        mDownloadBeanList = Gson().fromJson(mLIstTempJson, type)
        mDownloadBean.clear()
        if (url != null) {
            mDownloadBean.add(
                DownloadBean(
                    url,
                    title,
                    headUrl,
                    false,
                    "",
                    false
                )
            )
            mDownloadSave.add(
                DownloadBean(
                    url,
                    title,
                    headUrl,
                    false,
                    "",
                    false
                )
            )
        }
        if (mDownloadBeanList?.isNotNull() == true) {
            var index = 1
            for (mDownloadBean1 in mDownloadBeanList as List<DownloadBean>) {
                // index is checked before it grows, so entries 1 to 100 are added and the 101st
                // onward are skipped.
                if (index++ > 100) continue
                mDownloadBean.add(mDownloadBean1)


            }
        }
        paymentAllList()
    }
    /**
     * Canonical paths resolve ".." and symbolic links, and the target must be a direct child of
     * the folder, not just somewhere below it.
     */
    private fun isInsideDir(dir: File, file: File): Boolean {
        val base = dir.canonicalFile
        val target = file.canonicalFile
        return target.parentFile == base
    }

    /**
     * Resolves the stored file name under the ppt folder and opens the share chooser only if that
     * file still exists.
     */
    fun sharePPT(mDownList: DownloadBean){
        val externalFilesDir: File? = getExternalFilesDir("ppt")
        val file: File = File(externalFilesDir, mDownList.sdURL)
        if (file.exists()){
            sysShareView(file)
        } else{
            Toast.makeText(this, "找不到文件,请先下载", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Same lookup as sharePPT, handing the existing file to the openFile extension.
     */
    fun openFolder(path:String){
        val externalFilesDir: File? = getExternalFilesDir("ppt")
        val file: File = File(externalFilesDir, path)
        if (file.exists()){
            openFile(this, file)
        } else{
            Toast.makeText(this, "找不到文件", Toast.LENGTH_SHORT).show()
        }
    }
    private fun openAssignFolder(path: String) {
        val file = File(path)
        if (!file.exists()) return
        /* 设置intent的Action属性 */
        val intent = Intent("android.intent.action.GET_CONTENT")
        /* 设置intent的Category属性 */intent.addCategory("android.intent.category.DEFAULT")
        /* 设置intent的Flag属性 */intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        /* 设置intent的data和Type属性。 */
        val uri = Uri.fromFile(file)
        intent.setDataAndType(uri, "file/*")
        try {
            /* 跳转 */
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Requests the purchase list with a signed JSON body. The adapter is attached only from this
     * call's callbacks, so the list appears only after the request finishes.
     */
    private fun paymentAllList(){
        val retrofit = Retrofit.Builder()
            .baseUrl(Constant.XyUrl)
            .build()
        //创建网络请求接口的实例
        val request = retrofit.create(APi::class.java)
        val params = HashMap<String, String>()
        params["isAsc"] = ""
        params["orderByColumn"] = ""
        params["pageNum"] = page.toString()
        params["pageSize"] = 50.toString()
        params["pptId"] = ""
        // The signature covers the timestamp and the JSON of params; the body below is serialized
        // from the same map, so both carry the same text.
        val sign = SignUtils.addSign(timestamp, Gson().toJson(params))

        //参数body()
        val body = Gson().toJson(params)
        // The JSON body is sent with a UTF-8 JSON media type.
        val requestBody: RequestBody =
            body.toRequestBody("application/json;charset=utf-8".toMediaType())
        request.buyPptList(sign,timestamp,SP.mToken,requestBody).enqueue(object:
            Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // If parsing throws, for example on malformed JSON, the catch shows the error and
                // the adapter is not attached, so the list stays empty.
                try {
                    // body() is null for error responses, in which case an empty string is used.
                    val mResponseBody:String = response.body()?.string() ?: ""
                    val mPptContentListInfo = Gson().fromJson(mResponseBody, PptContentListInfo::class.java)
                    Log.e("TAG", "onResponse: ${mResponseBody}", )

                    // The adapter is filled from the local mDownloadBean list, not from the parsed
                    // response. It is attached here after a response arrives, and onFailure
                    // attaches it as well so the saved list still shows when the request fails.
                    mDownloadInfoAdapter!!.updateData(mDownloadBean)
                    mRecyclerView!!.layoutManager = LinearLayoutManager(this@DownloadLIstActivity)
                    mRecyclerView!!.adapter = mDownloadInfoAdapter
                    mDownloadInfoAdapter!!.notifyDataSetChanged()
                    Log.e("paymentAllList:", "上报成功"+ mResponseBody)
                } catch (e: Exception) {
                    //上报失败
                    Log.e("paymentAllList:", e.toString())
                    ToastUtils.showLongToast(this@DownloadLIstActivity, e.toString())
                    e.printStackTrace()
                }
            }
            // Network failure still shows the local list, with the same adapter setup as the
            // success path.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                //上报失败
                Log.e("JWWSDK", t.toString())
                mDownloadInfoAdapter!!.updateData(mDownloadBean)
                mRecyclerView.layoutManager = LinearLayoutManager(this@DownloadLIstActivity)
                mRecyclerView.adapter = mDownloadInfoAdapter
                mDownloadInfoAdapter!!.notifyDataSetChanged()
            }
        }
        )

    }

    /**
     * 系统分享
     */
    private fun sysShareView(file:File){
        // On Android N and later, when the app also targets N or higher, the file is shared as a
        // content URI from the FileProvider. The authority, package name plus ".fileProvider",
        // must match a provider declared by the app.
        var uri:Uri?=null;
        if (applicationInfo.targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //  通过FileProvider 转的Uri
            uri=FileProvider.getUriForFile(applicationContext,application.packageName+".fileProvider",file);
        }else{
            uri = Uri.fromFile(file)
        }
       val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // NEW_TASK together with CLEAR_TOP and RESET_TASK_IF_NEEDED is applied to the send intent
        // before it is wrapped in the chooser.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        intent.type = "*/*"
        val intent5 = Intent.createChooser(intent, "Here is the title of Select box")
        startActivity(intent5)
    }

    /**
     * Returns a picker intent for any openable content; path only builds a File and does not
     * change the intent.
     */
    fun getPPTFileIntent(path:String): Intent {
        val file = File(path)
        val intent = Intent("android.intent.action.GET_CONTENT")
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent
    }
    /**
     * Pull-to-refresh and load-more end at once without reloading anything.
     */
    fun setListener(){
        //下拉和加载更多。
        var mDownloadBeanList = ArrayList<String>()
        binding.mRefreshLayout.setOnRefreshListener { refreshLayout ->
            refreshLayout.finishRefresh()
        }.setOnLoadMoreListener { refreshLayout ->
            refreshLayout.finishLoadMore()
        }
    }

    /**
     * Runs the same request as getOldDownloadList, without rebuilding the local list first.
     */
    private fun getDownloadList() {
        //======================= 去服务器获取数据 下载列表
        //接口 开始
        paymentAllList()
    }
}
