/*
 * Lists PPT files the user can download, and lets each one be downloaded, opened or shared from
 * the app's own "ppt" directory. onCreate calls initView, which reads the launch extras and builds
 * the adapter, then getOldDownloadList loads the list saved under the "DownloadLIstActivity" key
 * and puts the launched item first. paymentAllList then fetches purchased items, merges them in by
 * URL, saves the list again and attaches the adapter. The row handlers share mDownloadBean, which
 * is persisted after each successful download, and the downloadType/openType flags, which let an
 * open or share request start a download and resume once it finishes.
 */
package com.selredex.app.activity.download

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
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
import com.selredex.app.info.PptBugListInfo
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
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * The layout is inflated by BaseActivity through the binding, so views can be looked up only after
 * super.onCreate has run.
 */
class BuyLIstActivity: BaseActivity<ActivityPptDownloadBinding>(ActivityPptDownloadBinding::inflate) {
    private lateinit var mRefreshLayout: SmartRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    /**
     * Created in initView but attached to the RecyclerView only once paymentAllList gets a
     * response or fails, so it stays non-null from initView onward.
     */
    var mDownloadInfoAdapter: DownloadInfoAdapter? = null

    /**
     * Set to "share_download" when a share starts a download, so onDownloadSuccess re-clicks
     * share; it is reset to "start_download" after that or on failure.
     */
    var downloadType="start_download"
    /**
     * Set to "open_download" when open is tapped before the file exists, so onDownloadSuccess
     * re-clicks open afterwards; it is reset the same way as downloadType.
     */
    var openType="start_download"
    var imgPath: String? =null
    var url: String? =null
    var title: String? =null
    var headUrl: String? =null
    /**
     * The list the row handlers index by adapter position, and the list saved as JSON, so its
     * order must match the adapter's data.
     */
    var mDownloadBean= arrayListOf<DownloadBean>()
    var mDownloadSave=arrayListOf<DownloadBean>()

    var page=1;
    /**
     * Taken once when the activity is constructed, and used both to sign and to send every
     * paymentAllList request from this instance.
     */
    val timestamp = System.currentTimeMillis().toString()
    var mDownloadBeanList: List<DownloadBean>? =null

    companion object{

        /**
         * Sends no extras, so url stays null and getOldDownloadList prepends no new item.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context,BuyLIstActivity::class.java))
        }
        @JvmStatic
        fun launch(context: Context, url: String?,title: String?,headUrl: String?) {
            context.startActivity(Intent(context,BuyLIstActivity::class.java).apply {
                putExtra("url",url)
                putExtra("title",title)
                putExtra("headUrl",headUrl)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    fun initView() {

        // Absent extras give null here. A null url skips the prepended entry in
        // getOldDownloadList.
        url=intent.getStringExtra("url")
        title=intent.getStringExtra("title")
        headUrl=intent.getStringExtra("headUrl")

        binding.ivBack.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            finish()
        }
        mRefreshLayout=findViewById(R.id.mRefreshLayout)
        mRecyclerView=findViewById(R.id.mRecyclerView)
        val mFrameLayout01: FrameLayout=findViewById(com.selredex.app.R.id.mFrameLayout01)
        val mFrameLayout02: FrameLayout=findViewById(com.selredex.app.R.id.mFrameLayout02)

        mDownloadInfoAdapter=object : DownloadInfoAdapter(this){
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                var bean=datas[position]
                val iv_video=holder.getView<RoundCornerImageView>(com.selredex.app.R.id.iv_video)
                val download_progress=holder.getView<ProgressBar>(com.selredex.app.R.id.download_progress)
                Glide.with(this@BuyLIstActivity)
                    .load(bean.headUrl)
                    .error(com.selredex.app.R.mipmap.bg_home_defult_yp)
                    .placeholder(com.selredex.app.R.mipmap.bg_home_defult_yp)
                    .into(iv_video)
                val tv_title=holder.getView<TextView>(com.selredex.app.R.id.tv_title)
                val tv_open=holder.getView<TextView>(com.selredex.app.R.id.tv_open)
                tv_title.text=bean.title
                val tv_start=holder.getView<TextView>(com.selredex.app.R.id.tv_start)
                val tv_share=holder.getView<TextView>(com.selredex.app.R.id.tv_share)

                // isSelced marks a finished download, so the row shows full progress and the
                // re-download label. Otherwise it shows zero progress and the open button reads
                // "not downloaded".
                if(bean.isSelced){
                    tv_start.text="重新下载"
                    download_progress.progress = 100
                    tv_open.text="打开"
                }else{
                    tv_start.text="开始下载"
                    download_progress.progress = 0
                    tv_open.text="打开(未下载)"
                }
                //下载ppt
                tv_start.setOnClickListener (object : View.OnClickListener {

                    override fun onClick(v: View) {
                        // Programmatic clicks from open or share set these flags first, so the
                        // click sound is skipped for them, and a real tap plays it.
                        if(!downloadType.equals("share_download") && !openType.equals("open_download")){
                            SoundEffectManager.playClick()
                        }
                        // The button's label serves as the download state. Any label other than
                        // re-download, success or downloading starts a download at once. That
                        // includes "下载失败，重新下载", because it is not exactly "重新下载". A downloading
                        // label only shows a toast, and the remaining labels ask for confirmation
                        // first.
                        if (tv_start.text.toString()!="重新下载" &&  tv_start.text.toString()!="下载成功" && !tv_start.text.toString().contains("正在下载中")){
                            download()
                        }else if(tv_start.text.toString().contains("正在下载中")){
                            toast("正在下载中，请勿重复点击下载。")
                        }else{

                            val builder = AlertDialog.Builder(this@BuyLIstActivity)
                            builder.setTitle("温馨提示") //设置对话框标题
                            // Members are told that a re-download uses up one of their daily
                            // downloads, which matches the counter that download() increments.
                            if (SP.mMember) {
                                builder.setMessage("是否消耗一次下载次数，重新下载？")
                            }else{
                                builder.setMessage("是否重新下载？")
                            }//设置显示的内容
                            builder.setPositiveButton("确定", object : DialogInterface.OnClickListener {
                                override fun onClick(
                                    dialogInterface: DialogInterface,
                                    i: Int
                                ) {//添加确定按钮
                                    download()
                                }
                            })
                            builder.setNegativeButton("取消", object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    dialog.dismiss()
                                }
                            })
                            builder.show()//在按键响应事件中显示此对话框
                        }

                    }

                    private fun download() {
                        // The daily cap applies only to VIP or member users. The count is stored
                        // in "download_count" under today's date string, so each day starts from
                        // 0. Example: memberNumber 5 with 5 downloads today gives 5 >= 5, and the
                        // download is refused.
                        if(VIPUtils.VIP || SP.mMember) {
                            val sp: SharedPreferences = getSharedPreferences("download_count", MODE_PRIVATE)
                            val today: String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(
                                Date()
                            )
                            val userDownloadCount = sp.getInt(today, 0)
                            if (userDownloadCount >= SP.memberNumber) {
                                toast("今日下载次数已达上限,请明天在来,或升级会员")
                                return
                            }
                        }
                        val sdPath: File = getExternalFilesDir("ppt")!!
                        if (!sdPath.exists()) {
                            sdPath.mkdir()
                        }
                        val url: String = bean.url
                        // The file name is the title plus ".pptx", so two items with the same
                        // title write to the same file.
                        val name = bean.title+".pptx"
                        val file: File = File(sdPath, name)
                        // Resolves both paths canonically and requires the file's parent to be the
                        // ppt directory itself. Example: a title of "../x" resolves outside it,
                        // and the row is marked failed without any request.
                        if (file.canonicalFile.parentFile?.canonicalPath != sdPath.canonicalPath) {
                            downloadType = "start_download"
                            openType = "start_download"
                            Log.i("注意", "下载失败")
                            tv_start.text = "下载失败，重新下载"
                            return
                        }
                        // DownloadUtil reports through this listener. Only onDownloadSuccess
                        // switches to the UI thread, and the other two callbacks update the views
                        // directly.
                        DownloadUtil.get().download(url, name, sdPath.absolutePath,
                            object : DownloadUtil.OnDownloadListener {
                                override fun onDownloadSuccess() {
                                    runOnUiThread(java.lang.Runnable {
                                        Log.i("注意", "下载成功")
                                        C1.showToast(this@BuyLIstActivity, "下载成功")
                                        // The counter goes up for every successful download,
                                        // including non-members, although only VIP and members are
                                        // checked against it.
                                        val sp = getSharedPreferences("download_count", MODE_PRIVATE)
                                        val today: String = SimpleDateFormat(
                                            "yyyy-MM-dd",
                                            Locale.getDefault()
                                        ).format(Date())
                                        val userDownloadCount = sp.getInt(today, 0)
                                        sp.edit().putInt(today, userDownloadCount + 1).apply()
                                        tv_start.text = "下载成功"
                                        tv_open.text = "打开"
                                        // Only the bare file name is stored in sdURL. openFolder
                                        // and sharePPT rebuild the full path against the ppt
                                        // directory, and saving the whole list here lets
                                        // getOldDownloadList restore the downloaded state on the
                                        // next launch.
                                        mDownloadBean.get(position).isSelced = true
                                        mDownloadBean.get(position).sdURL = file.name
                                        SPUtils.put(
                                            this@BuyLIstActivity,
                                            "DownloadLIstActivity",
                                            Gson().toJson(mDownloadBean)
                                        )
                                        // Resumes a share or open that started this download. The
                                        // flag is cleared after the click so later downloads do
                                        // not repeat it.
                                        if (downloadType.equals("share_download")) {
                                            tv_share.callOnClick()
                                            downloadType = "start_download"
                                        }

                                        if (openType.equals("open_download")) {
                                            tv_open.callOnClick()
                                            openType = "start_download"
                                        }
                                    })
                                }

                                override fun onDownloading(progress: Int) {
                                    Log.i("注意", progress.toString() + "%")
                                    download_progress.progress = progress
                                    tv_start.text = "正在下载中..."
                                }

                                override fun onDownloadFailed() {
                                    downloadType = "start_download"
                                    openType = "start_download"
                                    Log.i("注意", "下载失败")
                                    tv_start.text = "下载失败，重新下载"
                                }
                            })
                    }

                })
                //打开按钮
                tv_open.setOnClickListener (object : View.OnClickListener {
                            override fun onClick(v: View) {
                                SoundEffectManager.playClick()
                                // Before download, open turns into a download request, and
                                // onDownloadSuccess then calls tv_open again, which finds the
                                // label set to "打开".
                                if (tv_open.text.toString()=="打开(未下载)"){
                                    openType = "open_download"
                                    tv_start.callOnClick()
                                }else{
                                    // Checks both the stored file name and the bean itself.
                                    // openFolder then shows its own toast if the file was removed
                                    // from disk.
                                    if (mDownloadBean.get(position).sdURL == null ||!mDownloadBean.get(position).isNotNull()){
                                        C1.showToast(this@BuyLIstActivity,"没有文件")
                                    }else{
                                        openFolder(mDownloadBean.get(position).sdURL)
                                    }
                                }

                            }

                        })
                //分享按钮
                tv_share.setOnClickListener (object : View.OnClickListener {
                            override fun onClick(v: View) {
                                SoundEffectManager.playClick()
                                // A null sdURL only shows a prompt. An empty sdURL, which new
                                // entries get from their "" default, starts a download that is
                                // marked to share afterwards.
                                if (mDownloadBean.get(position).sdURL == null ||!mDownloadBean.get(position).isNotNull()){
                                    C1.showToast(this@BuyLIstActivity,"请点击下载")
                                }else{
                                    if (mDownloadBean.get(position).sdURL?.isEmpty()!!){
                                        downloadType = "share_download"
                                        tv_start.callOnClick()
                                    }else{
                                        sharePPT(mDownloadBean.get(position))
                                    }
                                }
                            }

                        })

            }

        }
        getOldDownloadList()
        setListener()
    }

    /**
     * Gson returns null for a missing or empty saved string, which leaves mDownloadBeanList null.
     */
    private fun getOldDownloadList() {
        val string = SPUtils.getString(this, "DownloadLIstActivity")
        mDownloadBeanList = Gson().fromJson(
            string,
            object : TypeToken<List<DownloadBean?>?>() {}.type
        )
        mDownloadBean.clear()
        // The launched item is prepended only when no saved entry has the same URL. A null saved
        // list makes the none check null, and null != false is true, so it is added then as well.
        if (url !=null && mDownloadBeanList?.none { it?.url == url } != false){
            mDownloadBean.add(DownloadBean(url,title,headUrl,false,"",false))
            mDownloadSave.add(DownloadBean(url,title,headUrl,false,"",false))
        }
        if(mDownloadBeanList.isNotNull()){
            // Caps the restored entries at 100. i runs from 1 to 100 before the break, and the
            // launched item, if any, comes on top of these.
            var i=1
            for (bean in mDownloadBeanList!!){
                if(i>100){
                    break
                }
                i++
                mDownloadBean.add(bean)
            }
        }

            // Called on every path, so the adapter is attached only by this call's callbacks.
            paymentAllList()

    }



    /**
     * Resolves the stored file name against the ppt directory. A missing file shows a toast and
     * never reaches sysShareView.
     */
    fun sharePPT(mDownList: DownloadBean) {

        val sdPath= getExternalFilesDir("ppt")
        val file = File(sdPath, mDownList.sdURL)

        if (!file.exists()) {
            Toast.makeText(this, "找不到文件,请先下载", Toast.LENGTH_SHORT).show()
            return
        }
        sysShareView(file)
    }

    fun openFolder(path: String?) {
        val sdPath= getExternalFilesDir("ppt")
        val file = File(sdPath, path)
        if (!file.exists()) {
            Toast.makeText(this, "找不到文件", Toast.LENGTH_SHORT).show()
            return
        }
        openFile(file)

    }

    private fun openAssignFolder(path: String?) {
        val file = File(path)
        if (!file.exists()) return
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setDataAndType(Uri.fromFile(file), "file/*")
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a Retrofit client with no converter, so the reply arrives as a raw ResponseBody and
     * is parsed with Gson by hand.
     */
    private fun paymentAllList() {
        val retrofit = Retrofit.Builder()
            .baseUrl(Constant.XyUrl)
            .build()
        val pi = retrofit.create(APi::class.java)
        val hashMap=HashMap <String,String>()
        hashMap["isAsc"]=""
        hashMap["orderByColumn"]=""
        // Requests page number `page` with 50 rows. The other filters are sent as empty strings.
        hashMap["pageNum"]=page.toString()
        hashMap["pageSize"]="50"
        hashMap["pptId"]=""
        // The signature is computed from the same timestamp and the same JSON text that goes in
        // the request body, so the two must be built from the same map.
        val map = SignUtils.addSign(timestamp, Gson().toJson(hashMap))

        pi.buyPptList(
            map, timestamp,
            SP.mToken,
            Gson().toJson(hashMap).toRequestBody("application/json;charset=utf-8".toMediaType())
        ).enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {

                try {
                    // A missing body makes the !! throw. The catch below logs it and shows it as a
                    // long toast, and the adapter is not attached on that path.
                    var string = response.body()!!.string()
                    val info = Gson().fromJson(
                        string,
                        PptBugListInfo::class.java
                    )

                    Log.e("paymentAllList", "onResponse: $info")
                    if (info != null) {
                        if (info.rows.size>0){
                            for (i in 0..info.rows.size-1){
                                if (i>50){
                                    return
                                }
                                // Server rows become beans with no file name and isSelced false.
                                // The last flag is true here and false for the launched item.
                                var bean=DownloadBean(
                                    info.rows.get(i).pptContentVo.pptDownload,
                                    info.rows.get(i).pptContentVo.pptName,
                                    info.rows.get(i).pptContentVo.pptImg,false,"",true)
                                // Deduplicates by URL, so entries already restored from disk keep
                                // their downloaded state and file name.
                                if (mDownloadBean.none { it.url == bean.url }) mDownloadBean.add(bean)
                            }

                        }
                        // Saves the merged list, so purchased items appear in the saved list on
                        // the next launch even if that later request fails.
                        SPUtils.put(this@BuyLIstActivity, "DownloadLIstActivity", Gson().toJson(mDownloadBean))
                    }

                    // The layout manager and adapter are attached here or in onFailure.
                    // Until then the list shows nothing.
                    mDownloadInfoAdapter!!.updateData(mDownloadBean)
                    mRecyclerView.layoutManager = LinearLayoutManager(this@BuyLIstActivity)
                    mRecyclerView.adapter = mDownloadInfoAdapter
                    mDownloadInfoAdapter!!.notifyDataSetChanged()
                    Log.e("paymentAllList:", "上报成功$string")

                } catch (e: Exception) {
                    Log.e("paymentAllList:", e.toString())
                    ToastUtils.showLongToast(this@BuyLIstActivity, e.toString())
                    e.printStackTrace()
                }
            }

            // A network failure is logged and the locally saved list is shown.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Log.e("JWWSDK", t.toString())
                mDownloadInfoAdapter!!.updateData(mDownloadBean)
                mRecyclerView.layoutManager = LinearLayoutManager(this@BuyLIstActivity)
                mRecyclerView.adapter = mDownloadInfoAdapter
            }
        })


    }

    /**
     * FileProvider content URIs are used when both the target SDK and the device are at API 24 or
     * higher. The authority is the package name plus ".fileProvider", and getUriForFile throws if
     * the file is outside the provider's configured paths.
     */
    private fun sysShareView(file: File) {
        var uri: Uri? = null
        var targetSdkVersion = 0
        var sdkVersion = 0
        targetSdkVersion = applicationInfo.targetSdkVersion
        sdkVersion = Build.VERSION.SDK_INT
        uri = if (targetSdkVersion >= 24 && sdkVersion >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                applicationContext,
                application.packageName.toString() + ".fileProvider",
                file
            )
        } else {
            // Older targets or devices receive a file:// URI.
            Uri.fromFile(file)
        }

        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.type = "*/*"
        val intent5 = Intent.createChooser(intent, "Here is the title of Select box")
        startActivity(intent5)
    }
    /**
     * Returns a picker for any openable content type. The param is only wrapped in a File and does
     * not affect the intent.
     */
    fun getPPTFileIntent(param: String?): Intent {
        val file = File(param)
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        return intent
    }
    fun setListener() {
        val listBeans: MutableList<Any> = ArrayList()

        // Both handlers finish immediately without fetching, so pull-to-refresh and load-more
        // leave the list unchanged.
        binding.mRefreshLayout.setOnRefreshListener { refreshlayout -> refreshlayout.finishRefresh() }
        binding.mRefreshLayout.setOnLoadMoreListener { refreshlayout -> refreshlayout.finishLoadMore() }
    }


    /**
     * Delegates to paymentAllList, which reuses the current page and the timestamp fixed at
     * construction.
     */
    private fun getDownloadList() {
        paymentAllList()
    }

}
