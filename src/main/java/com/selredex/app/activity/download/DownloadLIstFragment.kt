/*
 * Shows a list of PPT items that can be downloaded, opened and shared. The item passed in the host
 * activity's intent comes first, followed by earlier rows restored from a JSON list kept under the
 * "DownloadLIstActivity" preference key. Each bound row gets its own click handlers. The download
 * button fetches the item's url into the app's external "ppt" folder as "<title>.pptx"; on success
 * it marks the row downloaded, records the file name in sdURL and writes the whole list back. Open
 * and share work from sdURL; when the file is not there yet, they set openType or downloadType and
 * click the download button themselves, and that download finishes the requested action once it
 * succeeds. Members and VIP users are held to a daily download count stored per date.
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
import com.selredex.app.activity.base.BaseFragment
import com.selredex.app.adapter.DownloadInfoAdapter
import com.selredex.app.data.DownloadBean
import com.selredex.app.databinding.FragmentPptDownloadBinding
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
import com.scwang.smartrefresh.layout.api.RefreshLayout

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

class DownloadLIstFragment :
    BaseFragment<FragmentPptDownloadBinding>(FragmentPptDownloadBinding::inflate) {
    var mDownloadInfoAdapter: DownloadInfoAdapter?=null
    var url: String?=null
    var title: String?=null
    var headUrl: String?=null
    var imgPath: String?=null
    var mDownloadBeanList: List<DownloadBean>?=null
    private var mRefreshLayout: SmartRefreshLayout? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * Fragment-wide request markers. "share_download" or "open_download" means the next download
     * was started by the share or open button, and "start_download" means a plain click.
     * download() moves them into per-row flags and resets them.
     */
    var downloadType = "start_download"
    var openType = "start_download"

    /**
     * Rows shown by the adapter, and the list saved back to preferences after each successful
     * download. Row handlers index it by their bound position, which matches the adapter's data
     * because updateData is given this list.
     */
    var mDownloadBean: ArrayList<DownloadBean> = ArrayList()
    var mDownloadSave: ArrayList<DownloadBean> = ArrayList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    fun initView() {
        // These are the extras written by launch(context, url, title, headUrl). Whether url is
        // null decides if getOldDownloadList builds a leading row.
        url = requireActivity().intent.getStringExtra("url")
        title = requireActivity().intent.getStringExtra("title")
        headUrl = requireActivity().intent.getStringExtra("headUrl")
        binding.ivBack.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            requireActivity().finish()
        }
        // Looked up through the activity's view tree rather than the binding. getOldDownloadList
        // dereferences mRecyclerView with !!, so the layout must contain this id.
        mRefreshLayout= requireActivity().findViewById(R.id.mRefreshLayout)
        mRecyclerView=requireActivity().findViewById(R.id.mRecyclerView)
        val mFrameLayout01 =requireActivity().findViewById<FrameLayout>(com.selredex.app.R.id.mFrameLayout01)
        val mFrameLayout02 =requireActivity().findViewById<FrameLayout>(com.selredex.app.R.id.mFrameLayout02)
        // The adapter is built before getOldDownloadList runs, because that method fills it and
        // attaches it to the RecyclerView.
        mDownloadInfoAdapter = object : DownloadInfoAdapter(requireActivity()) {
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                val itemBean: DownloadBean = datas[position]

                val ivVideo = holder.getView(com.selredex.app.R.id.iv_video) as RoundCornerImageView
                val downloadProgress = holder.getView(com.selredex.app.R.id.download_progress) as ProgressBar

                requireActivity()?.let {
                    Glide.with(it)
                        .load(itemBean.headUrl)
                        .error(
                            com.selredex.app.R.mipmap.bg_home_defult_yp
                        )
                        .placeholder(
                            com.selredex.app.R.mipmap.bg_home_defult_yp
                        )
                        .into(ivVideo)
                }
                val title = holder.getView(com.selredex.app.R.id.tv_title) as TextView
                val open = holder.getView(com.selredex.app.R.id.tv_open) as TextView
                title.text = itemBean.title
                val button = holder.getView(com.selredex.app.R.id.tv_start) as TextView
                val tvShare1 = holder.getView(com.selredex.app.R.id.tv_share) as TextView
                // isSelced is the persisted downloaded flag. A restored row starts with the
                // re-download label, full progress and a plain open label. A new row shows start
                // download, zero progress and the open label marked not downloaded, and the open
                // handler tests for that exact text.
                if (itemBean.isSelced) {
                    button.text = "重新下载"
                    downloadProgress.progress=100
                    open.text = "打开"
                } else {
                    button.text = "开始下载"
                    downloadProgress.progress = 0
                    open.text = "打开(未下载)"
                }

                // A new listener is created on every bind, so shareAfter and openAfter live only
                // on the listener instance whose download is running.
                button.setOnClickListener(
                    object : View.OnClickListener {
                        // A share or open asked of this row, carried out when its download ends.
                        private var shareAfter = false
                        private var openAfter = false

                        override fun onClick(v: View) {

                            // Clicks forwarded from the open or share button already played their
                            // own sound, so only a direct click sounds here.
                            if (!downloadType.equals("share_download") && !openType.equals("open_download")) {
                                SoundEffectManager.playClick()
                            }

                            // The button text is the row's state: any label other than
                            // re-download, download succeeded or downloading starts a download at
                            // once. For example, the failure label "下载失败，重新下载" only contains the
                            // re-download text without being equal to it, so it retries without
                            // asking.
                            if (!button.text.toString().equals("重新下载") && !button.text.toString().equals("下载成功") && !button.text.toString().contains
                                    ("正在下载中")){
                                download()
                            }else{
                                // A press during a download only records the requested share or
                                // open on this listener, for the success callback to use. It also
                                // clears the fragment-wide markers.
                                if (button.text.toString().contains("正在下载中")){
                                    if (downloadType.equals("share_download")) shareAfter = true
                                    if (openType.equals("open_download")) openAfter = true
                                    downloadType = "start_download"
                                    openType = "start_download"
                                    toast("正在下载中，请勿重复点击下载。")
                                }else{
                                    // A finished row asks for confirmation first. Members are told
                                    // that a re-download uses up one of the day's downloads.
                                    val builder = AlertDialog.Builder(requireActivity())
                                    builder.setTitle("温馨提示")
                                    if (SP.mMember) {
                                        builder.setMessage("是否消耗一次下载次数，重新下载？")
                                    } else {
                                        builder.setMessage("是否重新下载？")
                                    }
                                    builder.setPositiveButton("确定") { _, _ ->
                                        download()
                                    }
                                    builder.setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                                    builder.show()
                                }
                            }

                        }

                        // Entered from a direct press, from the dialog's confirm button and from
                        // forwarded clicks. The markers are captured before the limit check, so a
                        // refused download still clears them.
                        private fun download() {
                            // A pending share or open belongs to this download only.
                            shareAfter = downloadType.equals("share_download")
                            openAfter = openType.equals("open_download")
                            downloadType = "start_download"
                            openType = "start_download"
                            // The cap counts successful downloads under today's "yyyy-MM-dd" key.
                            // With memberNumber 3 and three successes already today, the fourth
                            // press shows a toast and returns. Users who are neither members nor
                            // VIP skip this check.
                            if (VIPUtils.VIP || SP.mMember) {
                                val shareCount = requireActivity().getSharedPreferences("download_count", Context.MODE_PRIVATE)
                                val lastCountTimeKey = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                                val shareCountCount = shareCount.getInt(lastCountTimeKey, 0)
                                if (shareCountCount >= SP.memberNumber) {
                                    toast("今日下载次数已达上限,请明天在来")
                                    return
                                }
                            }
                            // act is captured once, so the callbacks below still reach this
                            // activity even after the fragment detaches.
                            val act = requireActivity()
                            val pptDir = act.getExternalFilesDir("ppt")!!
                            if (!pptDir.exists()) {
                                pptDir.mkdir()
                            }
                            val url: String = itemBean.url
                            // The saved file is named only from the title, so two items with the
                            // same title write to the same file.
                            val endName = "${itemBean.title}.pptx"
                            val newFile = File(pptDir, endName)
                            // Every view change in this listener is posted with act.runOnUiThread,
                            // so the callbacks need not arrive on the main thread.
                            DownloadUtil.get().download(
                                url,
                                endName,
                                pptDir.absolutePath,
                                object : DownloadUtil.OnDownloadListener {
                                    override fun onDownloadSuccess() {
                                        act.runOnUiThread {
                                            Log.i("注意", "下载成功")
                                            C1.showToast(act, "下载成功")


                                            val sharedPreferences =
                                                act.getSharedPreferences(
                                                    "download_count",
                                                    Context.MODE_PRIVATE
                                                )
                                            // The counter key is today's date, so the count starts
                                            // again each calendar day; a second success today
                                            // turns the stored 1 into 2. Every successful download
                                            // is counted here, for all users, not only members.
                                            val lastDownloadTimeKey = SimpleDateFormat(
                                                "yyyy-MM-dd", Locale.getDefault()
                                            ).format(Date())
                                            val lastDownloadDurationKey =
                                                lastDownloadTimeKey
                                            val downloadCount = sharedPreferences.getInt(
                                                lastDownloadDurationKey,
                                                0
                                            )
                                            sharedPreferences.edit()
                                                .putInt(
                                                    lastDownloadDurationKey,
                                                    downloadCount + 1
                                                ).apply()
                                            button.text = "下载成功"
                                            open.text = "打开"

                                            // sdURL keeps only the file name, which open and share
                                            // resolve against the "ppt" folder. The whole list is
                                            // persisted, including the leading intent row, so this
                                            // item becomes a saved row; on the next launch the url
                                            // test in getOldDownloadList keeps it from appearing
                                            // twice.
                                            mDownloadBean[position].isSelced = true
                                            mDownloadBean[position].sdURL = newFile.name
                                            SPUtils.put(
                                                act,
                                                "DownloadLIstActivity",
                                                Gson().toJson(mDownloadBean)
                                            )
                                            // The count and the list are saved before this check,
                                            // so a download that ends after the user leaves still
                                            // counts and persists. Only the follow-up clicks need
                                            // the fragment attached.
                                            if (!isAdded) return@runOnUiThread
                                            // A share or open that started this download is
                                            // finished here by clicking that view again. The flags
                                            // were captured when this download started, so later
                                            // downloads don't repeat the action.
                                            if (shareAfter) {
                                                tvShare1.callOnClick()
                                                shareAfter = false
                                            }
                                            if (openAfter) {
                                                open.callOnClick()
                                                openAfter = false
                                            }
                                        }
                                    }

                                    override fun onDownloading(progress: Int) {
                                        Log.i("注意", "$progress%")
                                        act.runOnUiThread {
                                            downloadProgress.progress = progress
                                            button.text = "正在下载中..."
                                        }

                                    }

                                    // The failure label is set on the UI thread, and it lets the
                                    // next press retry directly through the label check in
                                    // onClick.
                                    override fun onDownloadFailed() {
                                        // Both flags were already reset when this download
                                        // started.
                                        downloadType = "start_download"
                                        Log.i("注意", "下载失败")
                                        act.runOnUiThread { button.text = "下载失败，重新下载" }
                                    }
                                })
                        }
                    },
                )


                open.setOnClickListener {
                    SoundEffectManager.playClick()

                    // On an undownloaded row, the open press becomes a download tagged
                    // "open_download". The success callback clicks open again after the label has
                    // changed to the plain open text.
                    if (open.text.toString().equals("打开(未下载)")) {
                        openType = "open_download"
                        button.callOnClick()
                    }else{
                        // sdURL is only a file name. openFolder resolves it in the "ppt" folder
                        // and reports a missing file itself.
                        if (mDownloadBean[position].sdURL != null && mDownloadBean[position].isNotNull()) {
                            val sdURL = mDownloadBean[position].sdURL
                            openFolder(sdURL)
                        } else {
                            C1.showToast(requireActivity(), "没有文件")
                        }
                    }



                }
                tvShare1.setOnClickListener{
                    SoundEffectManager.playClick()
                    if (mDownloadBean[position].sdURL != null && mDownloadBean[position].isNotNull()) {
                        val sdURL = mDownloadBean[position].sdURL
                        // Rows built from the intent carry an empty sdURL until downloaded, so
                        // sharing one starts a download tagged "share_download" that shares when
                        // it succeeds. A saved row whose file was deleted goes to sharePPT, which
                        // reports the missing file.
                        if (sdURL.isNullOrEmpty()){
                            downloadType = "share_download"
                            button.callOnClick()
                        }else{
                           sharePPT(mDownloadBean[position])
                        }

                    } else {
                        C1.showToast(requireActivity(), "请点击下载")
                    }
                }



            }
        }

        getOldDownloadList()


        setListener()

    }

    private fun getOldDownloadList() {
        // The stored JSON is the list written by the download success callback. When fromJson
        // gives null, the list holds only the intent row, if there is one.
        val oldList = SPUtils.getString(requireActivity(),"DownloadLIstActivity")
        mDownloadBeanList = Gson().fromJson(oldList,  object : TypeToken<List<DownloadBean>>() {}.type)
        mDownloadBean.clear()
        // The intent item always comes first, with downloaded false and an empty sdURL, even if a
        // saved copy was already downloaded. That saved copy is skipped by the url test below.
        if (url != null){
            mDownloadBean.add(DownloadBean(url,title,headUrl,false,"",false))
            mDownloadSave.add(DownloadBean(url,title,headUrl,false,"",false))
        }
        if (mDownloadBeanList.isNotNull()){
            var number = 1
            for (itemList in mDownloadBeanList!!) {
                // number starts at 1 and grows with each added row, so at most 100 saved rows
                // follow the intent row. The 100th row is added while number is 100, which then
                // becomes 101 and stops the rest.
                if (number <= 100 && itemList.url != url) {
                    number += 1
                    mDownloadBean.add(itemList)
                }
            }
        }
        // The layout manager and adapter are set here rather than in initView, so this method must
        // run after the adapter exists.
        mDownloadInfoAdapter!!.updateData(mDownloadBean)
        mRecyclerView!!.layoutManager = LinearLayoutManager(requireActivity())
        mRecyclerView!!.adapter = mDownloadInfoAdapter
        mDownloadInfoAdapter!!.notifyDataSetChanged()

    }


    /**
     * Resolves sdURL inside the app's external "ppt" folder and stops with a toast when the file
     * is absent.
     */
    internal fun sharePPT(mDownList: DownloadBean) {
        val pptDir = requireActivity()!!.getExternalFilesDir("ppt")
        val file = File(pptDir, mDownList.sdURL)
        if (!file.exists()) {
            Toast.makeText(requireActivity(), "找不到文件,请先下载", Toast.LENGTH_SHORT).show()
            return
        }
        sysShareView(file)
    }

    /**
     * Does the same lookup as sharePPT, then hands the file to the openFile extension from the
     * common module.
     */
    internal fun openFolder(path: String) {
        val pptDir = requireActivity()!!.getExternalFilesDir("ppt")
        val file = File(pptDir, path)
        if (!file.exists()) {
            Toast.makeText(requireActivity(), "找不到文件", Toast.LENGTH_SHORT).show()
            return
        }
        requireActivity().openFile(file)
    }

    private fun openAssignFolder(path: String) {
        val file = File(path)
        if (!file.exists()) return

        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        val intent = Intent("android.intent.action.GET_CONTENT")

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
     * Fixed when the fragment is created, so every request from this instance signs with the same
     * value and sends it as the version.
     */
    val timestamp = System.currentTimeMillis().toString()
    var page = 1
    /**
     * Requests one page of purchased PPT entries. The parameters become a JSON body, SignUtils
     * signs that JSON with the timestamp, and the call goes out with the sign, the version and
     * SP.mToken.
     */
    private fun paymentAllList() {
        val retrofit = Retrofit.Builder().baseUrl(Constant.XyUrl).build()
        val api: APi = retrofit.create(APi::class.java)
        val map = HashMap<String, String>()
        map["isAsc"] = ""
        map["orderByColumn"] = ""
        map["pageNum"] = page.toString()
        // page picks which page is fetched, and each request asks for up to 50 entries.
        map["pageSize"] = "50"
        map["pptId"] = ""
        val sign: String = SignUtils.addSign(timestamp, Gson().toJson(map))
        val version= timestamp
        val call = api.buyPptList(
            sign,
            version,
            SP.mToken,
            Gson().toJson(map).toRequestBody("application/json;charset=utf-8".toMediaType())
        )
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    // The parsed PptBugListInfo is only logged and not passed on. Only an
                    // IOException from reading the body is caught and shown to the user.
                    val responseStr: String = response.body()!!.string()
                    val userInfo: PptBugListInfo = Gson().fromJson(responseStr, PptBugListInfo::class.java)
                    Log.e("paymentAllList", "onResponse: $userInfo")
                    Log.e("paymentAllList:", "上报成功$responseStr")
                } catch (e: IOException) {
                    Log.e("paymentAllList:", e.toString())
                    ToastUtils.showLongToast(requireActivity(), e.toString())
                    e.printStackTrace()
                }
            }

            // Transport failures are only logged, with no message to the user.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("JWWSDK", t.toString())
            }
        })
    }


    private fun sysShareView(file: File) {

        val uri: Uri
        // On API 24 and later a content URI from FileProvider is shared. Its authority, the
        // package name plus ".fileProvider", must match the provider declared in the manifest.
        // Older devices get a file:// URI instead.
        if (requireActivity().getApplicationInfo().targetSdkVersion >= 24 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                requireActivity().getApplicationContext(),
                requireActivity().getApplication().getPackageName() + ".fileProvider",
                file
            );
        } else {
            uri = Uri.fromFile(file);
        }
        //获取要分享的文件的Uri文件路径
        val intent = Intent()
        intent.action = Intent.ACTION_SEND


        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        intent.type = "*/*"//多种格式时
        // The send intent is wrapped in a chooser, so the user picks a share target each time.
        val newIntent = Intent.createChooser(intent, "Here is the title of Select box")
        startActivity(newIntent)
    }

    /**
     * Builds a picker intent for any openable content. The returned intent carries no file data.
     */
    fun getPPTFileIntent(param: String?): Intent? {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        val file = File(param)
        //设置数据类型
        intent.type = "*/*"
        //设置分类
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        return intent
    }


    companion object {
        /**
         * Opens DownloadLIstActivity with no extras, so url is null and getOldDownloadList shows
         * only saved rows.
         */
        fun launch(context: Context) {
            val intent = Intent(context, DownloadLIstActivity::class.java)
            context.startActivity(intent)

        }
        @JvmStatic
        fun launch(context: Context, url: String?, title: String?, headUrl: String?) {
            val intent = Intent(context, DownloadLIstActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("headUrl", headUrl)
            context.startActivity(intent)
        }
    }
    /**
     * Both pull gestures finish at once, so the refresh layout never reloads the list.
     */
    fun setListener() {
        val list: List<String> = ArrayList()
        binding.mRefreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout ->
            refreshLayout.finishRefresh()
        }
        binding.mRefreshLayout.setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            refreshLayout.finishLoadMore()
        }
    }
    /**
     * Only starts the paymentAllList request.
     */
    private fun getDownloadList() {
        paymentAllList()
    }


}
