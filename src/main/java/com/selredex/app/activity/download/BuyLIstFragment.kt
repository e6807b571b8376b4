/*
 * Shows the user's purchased PPT files in a list, lets each one be downloaded into the app's
 * external "ppt" directory, and then opened or shared. On view creation, initView builds an
 * anonymous DownloadInfoAdapter whose row binding wires the start, open and share buttons;
 * paymentAllList then fetches the purchased list over Retrofit and fills mDownloadBean, which
 * backs the adapter. The row buttons coordinate through the fragment-wide downloadType and
 * openType flags. An open or share tap on an undownloaded row sets a flag and clicks the start
 * button, and a successful download fires the pending click and resets the flag. Daily download
 * counts are kept in the "download_count" shared preferences, keyed by date.
 */
package com.selredex.app.activity.download

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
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
import com.lljjcoder.style.citylist.Toast.ToastUtils
import com.selredex.app.R
import com.selredex.app.activity.base.BaseFragment
import com.selredex.app.adapter.DownloadInfoAdapter
import com.selredex.app.data.DownloadBean
import com.selredex.app.databinding.FragmentBuyDownloadBinding
import com.selredex.app.info.PptBugListInfo
import com.selredex.app.util.DownloadUtil
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.toast
import com.selredex.common.base.BaseRecyclerHolder
import com.selredex.common.ext.openFile
import com.selredex.common.util.C1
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
import java.util.HashMap
import java.util.Locale
import me.simple.ktx.isNotNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class BuyLIstFragment :
    BaseFragment<FragmentBuyDownloadBinding>(FragmentBuyDownloadBinding::inflate) {
    var mDownloadInfoAdapter: DownloadInfoAdapter? = null
    var headUrl: String? = null
    var title: String? = null
    var url: String? = null
    private var mRecyclerView: RecyclerView? = null
    private var mRefreshLayout: SmartRefreshLayout? = null
    var imgPath: String? = null
    /**
     * Set to "share_download" when a share tap must download first; onDownloadSuccess then clicks
     * the share button and sets it back, and a failure also resets it.
     */
    var downloadType = "start_download"   // "share_download"
    /**
     * Set to "open_download" when an open tap must download first; it is cleared the same way as
     * downloadType.
     */
    var openType = "start_download"   // "open_download"
    /**
     * Rows loaded from the server are appended here, and this same list is handed to the adapter,
     * so the row callbacks index it by adapter position.
     */
    var mDownloadBean = ArrayList<DownloadBean>()
    var mDownloadSave: ArrayList<DownloadBean> = ArrayList()
    /**
     * Sent as pageNum; nothing here changes it, so each request asks for page 1 with a page size
     * of 50.
     */
    var page = 1
    var mDownloadBeanList: List<DownloadBean>? = ArrayList()
    /**
     * Fixed when the fragment is created, so every request from this instance signs and sends the
     * same timestamp.
     */
    val timestamp = System.currentTimeMillis().toString()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    fun initView() {
        // These extras are put by the companion launch overload; they read as null when the
        // no-argument launch was used.
        url = requireActivity().intent.getStringExtra("url")
        title = requireActivity().intent.getStringExtra("title")
        headUrl = requireActivity().intent.getStringExtra("headUrl")
        binding.ivBack.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            requireActivity().finish()
        }
        // These views are looked up through the activity rather than the binding, so they must
        // already be in the activity's hierarchy when onViewCreated runs; the nullable casts yield
        // null if an id is absent.
        mRefreshLayout = requireActivity().findViewById(com.selredex.common.R.id.mRefreshLayout) as SmartRefreshLayout?

        mRecyclerView = requireActivity().findViewById(R.id.mRecyclerView_buy) as RecyclerView?
        val frameLayout01 = requireActivity().findViewById(R.id.mFrameLayout01) as FrameLayout?
        val frameLayout02 = requireActivity().findViewById(R.id.mFrameLayout02) as FrameLayout?
        mDownloadInfoAdapter = object : DownloadInfoAdapter(requireActivity()) {
            @SuppressLint("SetTextI18n")
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                val bean: DownloadBean = datas[position]
                val ivVideo = holder.getView<RoundCornerImageView>(R.id.iv_video)
                val downloadProgress = holder.getView<ProgressBar>(R.id.download_progress)
                Glide.with(requireActivity()).load(bean.headUrl)
                    .error(R.mipmap.bg_home_defult_yp).placeholder(R.mipmap.bg_home_defult_yp)
                    .into(ivVideo)
                val tvTitle = holder.getView<TextView>(R.id.tv_title)
                val tvOpen = holder.getView<TextView>(R.id.tv_open)
                tvTitle.text = bean.title
                val tvStart = holder.getView<TextView>(R.id.tv_start)
                val tvShare = holder.getView<TextView>(R.id.tv_share)

                // isSelced only sets the initial labels; after that, the text of tvStart drives
                // the click logic below, so the button label doubles as the row's download state.
                if (bean.isSelced) {
                    tvStart.text = "重新下载"
                    downloadProgress.progress = 100
                    tvOpen.text = "打开"
                } else {
                    tvStart.text = "开始下载"
                    downloadProgress.progress = 0
                    tvOpen.text = "打开(未下载)"
                }
                tvStart?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The click sound is skipped when the click was triggered in code by the
                        // open or share button, which already played one.
                        if (downloadType != "share_download" && openType != "open_download") SoundEffectManager.playClick()
                        // A plain label starts a download at once. For example, "下载失败，重新下载" after
                        // a failure is neither "重新下载" nor "下载成功", so it retries without a dialog.
                        // While a download runs, the label contains "正在下载中" and a repeat tap only
                        // shows a toast; finished rows ask for confirmation first.
                        if (tvStart.text.toString() != "重新下载" && tvStart.text.toString() != "下载成功" && !tvStart.text.toString()
                                .contains("正在下载中")
                        ) {
                            download()
                        } else if (tvStart.text.toString().contains("正在下载中")) {
                            toast("正在下载中，请勿重复点击下载。")
                        } else {
                            val builder = AlertDialog.Builder(requireActivity())
                            builder.setTitle("温馨提示")
                            // Members see a message that mentions using one of their daily
                            // downloads.
                            if (SP.mMember) {
                                builder.setMessage("是否消耗一次下载次数，重新下载？")
                            } else {
                                builder.setMessage("是否重新下载？")
                            }
                            builder.setPositiveButton(
                                "确定"
                            ) { _: DialogInterface?, _: Int -> download() }
                            builder.setNegativeButton(
                                "取消"
                            ) { dialog: DialogInterface, _: Int ->
                                dialog.dismiss()
                            }
                            builder.show()
                        }
                    }

                    // Checks the daily quota, resolves the target file inside the ppt directory,
                    // and hands the transfer to DownloadUtil, whose listener updates this row's
                    // views.
                    private fun download() {
                        // VIPs and members are limited to SP.memberNumber downloads per day
                        if (VIPUtils.VIP || SP.mMember) {
                            val preferences =
                                requireActivity().getSharedPreferences("download_count", Context.MODE_PRIVATE)
                            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                            val formattedDate = format.format(Date())
                            // This is the count for today's date key, and a missing key reads as
                            // 0. With memberNumber 3 and two downloads today, 2 < 3 lets this one
                            // proceed; that success raises the count to 3 and blocks the next
                            // attempt.
                            val dailyCount = preferences.getInt(formattedDate, 0)
                            if (dailyCount >= SP.memberNumber) {
                                toast("今日下载次数已达上限,请明天在来")
                                return
                            }
                        }
                        val act = requireActivity()
                        // This is the app-specific external directory; savePath!! throws if the
                        // call returns null.
                        val savePath = act.getExternalFilesDir("ppt")
                        if (!savePath!!.exists()) {
                            savePath.mkdir()
                        }
                        val url = bean.url
                        // The file name comes from the server-provided title, so it may contain
                        // path separators.
                        val fileName: String = bean.title + ".pptx"
                        val ffile = File(savePath, fileName)
                        // A title such as "../x" resolves outside savePath, so the row is marked
                        // failed instead of downloading.
                        if (!isInsideFolder(savePath, ffile)) {
                            downloadType = "start_download"
                            openType = "start_download"
                            Log.i("注意", "下载失败")
                            tvStart.text = "下载失败，重新下载"
                            return
                        }
                        DownloadUtil.get().download(
                            url,
                            fileName,
                            savePath.absolutePath,
                            object : DownloadUtil.OnDownloadListener {
                                override fun onDownloadSuccess() {
                                    // View updates are posted to the UI thread because these views
                                    // must only be touched there.
                                    act.runOnUiThread {
                                        Log.i("注意", "下载成功")
                                        C1.showToast(act, "下载成功")
                                        val preferences = act.getSharedPreferences(
                                            "download_count",
                                            Context.MODE_PRIVATE
                                        )
                                        val format = SimpleDateFormat(
                                            "yyyy-MM-dd",
                                            Locale.getDefault()
                                        )
                                        val formattedDate = format.format(Date())
                                        val dailyCount = preferences.getInt(formattedDate, 0)
                                        // The count is incremented after every success, including
                                        // for users the limit check above skips.
                                        preferences.edit().putInt(formattedDate, dailyCount + 1)
                                            .apply()
                                        tvStart.text = "下载成功"
                                        tvOpen.text = "打开"
                                        // Records the downloaded file name on the bean so that
                                        // open and share can find the file in the ppt directory.
                                        mDownloadBean[position].isSelced = true
                                        mDownloadBean[position].sdURL = ffile.name
                                        // The chained open or share calls requireActivity, so it
                                        // needs the fragment to still be attached.
                                        if (!isAdded) return@runOnUiThread
                                        // Completes a share or open that was waiting on this
                                        // download, then clears the flag so later downloads don't
                                        // repeat it.
                                        if (downloadType == "share_download") {
                                            tvShare.callOnClick()
                                            downloadType = "start_download"
                                        }
                                        if (openType == "open_download") {
                                            tvOpen.callOnClick()
                                            openType = "start_download"
                                        }
                                    }
                                }

                                @SuppressLint("SetTextI18n")
                                override fun onDownloading(progress: Int) {
                                    Log.i("注意", "$progress%")
                                    act.runOnUiThread {
                                        downloadProgress.progress = progress
                                        tvStart.text = "正在下载中..."
                                    }
                                }

                                override fun onDownloadFailed() {
                                    // Both flags are cleared on failure, so a pending open or
                                    // share is dropped instead of firing after a later success.
                                    downloadType = "start_download"
                                    openType = "start_download"
                                    Log.i("注意", "下载失败")
                                    act.runOnUiThread { tvStart.text = "下载失败，重新下载" }
                                }
                            })
                    }
                })
                tvOpen?.setOnClickListener {
                    SoundEffectManager.playClick()
                    // On an undownloaded row, the open tap becomes a download that opens the file
                    // when it finishes.
                    if (tvOpen.text.toString() == "打开(未下载)") {
                        openType = "open_download"
                        tvStart.callOnClick()
                        return@setOnClickListener
                    }
                    // sdURL is the file name recorded on success, resolved by openFolder against
                    // the ppt directory.
                    if (mDownloadBean[position].sdURL != null && isNotNull(mDownloadBean[position])) {
                        val sdURL = mDownloadBean[position].sdURL
                        openFolder(sdURL)
                    } else {
                        C1.showToast(requireActivity(), "没有文件")
                    }
                }
                tvShare?.setOnClickListener {
                    SoundEffectManager.playClick()
                    // An empty sdURL means no file has been recorded yet, so the tap downloads
                    // first and shares on success; a null sdURL only shows a toast.
                    if (mDownloadBean[position].sdURL != null && isNotNull(mDownloadBean[position])) {
                        val sdURL = mDownloadBean[position].sdURL
                        if (sdURL.isNullOrEmpty()) {
                            downloadType = "share_download"
                            tvStart.callOnClick()
                            return@setOnClickListener
                        }
                        sharePPT(mDownloadBean[position])
                    } else {
                        C1.showToast(requireActivity(), "请点击下载")
                    }
                }
            }
        }
        getOldDownloadList()
        setListener()
    }

    /**
     * Appending the separator keeps a sibling such as "ppt2" from matching a base of "ppt". For a
     * base of /a/ppt, /a/ppt/x.pptx passes and /a/x.pptx fails.
     */
    private fun isInsideFolder(base: File, file: File): Boolean {
        val basePath = base.canonicalPath + File.separator
        return file.canonicalPath.startsWith(basePath)
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat", "LogNotTimber")
    private fun getOldDownloadList() {
        paymentAllList()
    }

    /**
     * Resolves the bean's recorded file name under the ppt directory and shares the file only if
     * it exists.
     */
    private fun sharePPT(mDownList: DownloadBean?) {
        val savePath = requireActivity().getExternalFilesDir("ppt")
        val ffile = File(savePath, mDownList?.sdURL)
        if (!ffile.exists()) {
            Toast.makeText(requireActivity(), "找不到文件,请先下载", Toast.LENGTH_SHORT).show()
            return
        }
        sysShareView(ffile)
    }

    /**
     * path is a file name relative to the ppt directory; openFile from the common ext package then
     * opens the resolved file.
     */
    fun openFolder(path: String?) {
        val savePath = requireActivity().getExternalFilesDir("ppt")
        val ffile = File(savePath, path?.toString())
        if (!ffile.exists()) {
            Toast.makeText(requireActivity(), "找不到文件", Toast.LENGTH_SHORT).show()
            return
        }
        openFile(requireActivity(), ffile)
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

    // Loads the list of purchased PPTs
    @SuppressLint("LogNotTimber")
    private fun paymentAllList() {
        // A new Retrofit instance is built on each call. With no converter added, the body comes
        // back as ResponseBody and is parsed with Gson by hand.
        val my = Retrofit.Builder().baseUrl(Constant.XyUrl).build().create(APi::class.java)
        val parameter: MutableMap<String, String?> = HashMap()
        parameter["isAsc"] = ""
        parameter["orderByColumn"] = ""
        // Every value is sent as a string, and the page size is fixed at 50.
        parameter["pageNum"] = page.toString() + ""
        parameter["pageSize"] = 50.toString() + ""
        parameter["pptId"] = ""
        // The signature covers the timestamp and the same JSON that is sent as the body, so both
        // must be built from the identical map.
        val call = my.buyPptList(
            SignUtils.addSign(timestamp, Gson().toJson(parameter)),
            timestamp,
            SP.mToken,
            Gson().toJson(parameter).toRequestBody("application/json;charset=utf-8".toMediaType())
        )

        call.enqueue(object : Callback<ResponseBody> {
            @SuppressLint("SetTextI18n", "LogNotTimber")
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // The response can arrive after the fragment is detached; returning here keeps
                // requireActivity from throwing.
                if (!isAdded) return
                try {
                    // string() reads and closes the body. Any exception is caught here.
                    val str = response.body()!!.string()
                    val info = Gson().fromJson(str, PptBugListInfo::class.java)
                    Log.e("paymentAllList", "onResponse: $info")
                    if (info != null) {
                        if (isNotNull(info.rows)) {
                            if (info.rows.size > 0) {
                                // Each row maps its pptContentVo download link, name and image
                                // into a new DownloadBean appended to mDownloadBean. The list is
                                // never cleared, so repeated calls append the same rows again.
                                for (i in 0..info.rows.size - 1) {
                                    if (i > 50) return
                                    mDownloadBean.add(
                                        DownloadBean(
                                            info.rows[i].pptContentVo.pptDownload,
                                            info.rows[i].pptContentVo.pptName,
                                            info.rows[i].pptContentVo.pptImg,
                                            false,
                                            "",
                                            true
                                        )
                                    )
                                }
                            }
                        }
                    }
                    // The layout manager and adapter are attached only after a response, so the
                    // list stays empty until one arrives.
                    mDownloadInfoAdapter!!.updateData(mDownloadBean)
                    mRecyclerView!!.layoutManager =
                        LinearLayoutManager(requireActivity())
                    mRecyclerView!!.adapter = mDownloadInfoAdapter
                    mDownloadInfoAdapter!!.notifyDataSetChanged()
                    Log.e("paymentAllList:", "上报成功$str")
                } catch (e: Exception) {
                    Log.e("paymentAllList:", e.toString())
                    // Any parse or null error is shown to the user as the exception text.
                    ToastUtils.showLongToast(requireActivity(), e.toString())
                    e.printStackTrace()
                }
            }

            @SuppressLint("LogNotTimber")
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // A network failure is only logged, and the list stays as it was.
                Log.e("JWWSDK", t.toString())
            }
        })
    }

    private fun sysShareView(file: File) {
        val uriForFile: Uri =
            if (requireActivity().applicationInfo.targetSdkVersion >= 24 && Build.VERSION.SDK_INT >= 24) {
                FileProvider.getUriForFile(
                    requireActivity().applicationContext,
                    requireActivity().application.packageName + ".fileProvider",
                    file
                )
            } else {
                Uri.fromFile(file)
            }
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_STREAM, uriForFile)
        shareIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        shareIntent.type = "*/*"
        startActivity(Intent.createChooser(shareIntent, "Here is the title of Select box"))
    }

    /**
     * Returns a generic pick-a-document intent; the File built from s is discarded, so s has no
     * effect on the result.
     */
    fun getPPTFileIntent(s: String?): Intent {
        File(s)
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        return intent
    }

    fun setListener() {
        val list = ArrayList<DownloadBean>()

        // Refresh and load-more finish at once without requesting data, so a pull only plays the
        // indicator.
        binding.mRefreshLayout.setOnRefreshListener { refreshLayout ->
            refreshLayout.finishRefresh()
        }
        binding.mRefreshLayout.setOnLoadMoreListener { refreshLayout ->
            refreshLayout.finishLoadMore()
        }
    }

    /**
     * Reloads through paymentAllList, which appends to the current list.
     */
    private fun getDownloadList() {
        paymentAllList()
    }

    companion object {
        /**
         * Starts the host activity without extras, so url, title and headUrl read as null in
         * initView.
         */
        fun launch(context: Context) {
            val intent = Intent(context, BuyLIstActivity::class.java)
            context.startActivity(intent)
        }

        @JvmStatic
        fun launch(context: Context, url: String?, title: String?, headUrl: String?) {
            val intent = Intent(context, BuyLIstActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("headUrl", headUrl)
            context.startActivity(intent)
        }
    }
}
