/*
 * Runs the download screen for one PPT template: it reads the url, title and cover image from the
 * launching intent, downloads the file into the app's external "ppt" folder through DownloadUtil,
 * and reports progress on the start button. The start button's text doubles as the download state,
 * and the open and share buttons route through a programmatic click on it when no file exists yet,
 * using the downloadType and openType flags to chain their own action after success. Each success
 * bumps a per-day counter in SharedPreferences and prepends the record to a JSON list stored under
 * "DownloadLIstActivity". The screen starts a download on its own as soon as initView finishes
 * wiring the buttons.
 */
package com.selredex.app.activity.download

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.util.Log

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selredex.app.R
import com.selredex.app.activity.CustomerServiceActivity
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.activity.web.H5QuestionActivity
import com.selredex.app.data.DownloadBean
import com.selredex.app.data.MsgEvent
import com.selredex.app.data.event.EventConstant
import com.selredex.app.databinding.AcitivtyCurrentDownloadBinding
import com.selredex.app.fragment.more.RoundImageView2
import com.selredex.app.fragment.more.TypeIconInfo
import com.selredex.app.util.DownloadUtil
import com.selredex.app.util.utils.JumpUtils
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.action.HandlerAction
import com.selredex.app.view.extend.toast
import com.selredex.common.ext.openFile
import com.selredex.common.util.C1
import com.selredex.common.util.SPUtils
import com.selredex.config.util.VIPUtils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import me.simple.ktx.isNotNull

import org.greenrobot.eventbus.EventBus

class DownloadCurrentActivity : BaseActivity<AcitivtyCurrentDownloadBinding>(AcitivtyCurrentDownloadBinding::inflate), HandlerAction {

    /**
     * Filled from the intent extras in initView; url is the remote source and title becomes the
     * local file name.
     */
    var url: String? = null
    var title: String? = null
    var headUrl: String? = null
    /**
     * "share_download" or "open_download" marks an action waiting on the current download; both
     * return to "start_download" once that action has fired or the download fails.
     */
    var downloadType = "start_download"
    var openType = "start_download"
    /**
     * Rebuilt on every success with the new record first, followed by the records already saved.
     */
    var mDownloadBean: ArrayList<DownloadBean> = ArrayList()
    /**
     * Records already saved under "DownloadLIstActivity", loaded on an IO coroutine in initView;
     * stays null when nothing has been saved.
     */
    var mDownloadBeanList: List<DownloadBean>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * Posts to the UI thread; it also rewrites the "downloading" text each tick, which is the text
     * that makes a second start click show a toast instead of starting another download.
     */
    fun updateUI(progress: Int) {
        runOnUiThread {
            binding.tvStart.text = "正在下载中..."
            binding.downloadProgress.progress = progress
        }
    }

    var imgPath: String? = null
    /**
     * Listener setup has to come before the final tvStart.callOnClick(), because a download's
     * success handler can click tvShare or tvOpen and expects their listeners to be in place.
     */
    fun initView() {
        binding.ivBack.setOnClickListener { v: View? ->
            SoundEffectManager.playDialogCancelClick()
            finish()
        }
        binding.tvQuestion1.setOnClickListener { v: View? ->
            val intent = Intent(this@DownloadCurrentActivity, H5QuestionActivity::class.java)
            intent.putExtra("title", "手机App如何下载编辑该PPT模板？")
            intent.putExtra("url", "https://help.example/ppt/mobile-edit")
            startActivity(intent)
        }
        binding.tvQuestion2.setOnClickListener { v: View? ->
            val intent = Intent(this@DownloadCurrentActivity, H5QuestionActivity::class.java)
            intent.putExtra("title", "电脑上如何获取该PPT模板？")
            intent.putExtra("url", "https://help.example/ppt/desktop-get")
            startActivity(intent)
        }
        url = intent.getStringExtra("url")
        title = intent.getStringExtra("title")
        headUrl = intent.getStringExtra("headUrl")
        binding.tvTitle.text = title

        binding.tvHistory.setOnClickListener { startActivity(Intent(this@DownloadCurrentActivity, BuyAndDownloadActivity::class.java)) }
        // The one record this screen works on; the success handler changes its isSelced and sdURL,
        // and the open and share listeners read sdURL.
        val bean = DownloadBean(url, title, headUrl, false, "", false)
        Glide.with(this).load(bean.headUrl).error(R.mipmap.bg_home_defult_yp).placeholder(R.mipmap.bg_home_defult_yp).into(binding.ivVideo)
        if (bean.isSelced) {
            binding.tvStart.text = "重新下载"
            binding.downloadProgress.progress = 100
            binding.tvOpen.text = "打开(请使用推荐软件编辑)"
        } else {
            binding.tvStart.text = "开始下载"
            binding.tvOpen.text = "打开(未下载)"
        }
        binding.tvStart.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Programmatic clicks chained from open or share skip the click sound, since their
                // own listener has already played it.
                if (!downloadType.equals("share_download") && !openType.equals("open_download")) {
                    SoundEffectManager.playClick()
                }
                // "重新下载" and "下载成功" need a confirmation dialog before another download, any text
                // containing "正在下载中" only shows a toast, and anything else, including the failure
                // text, downloads directly.
                if (binding.tvStart.text.toString() == "重新下载" || binding.tvStart.text.toString() == "下载成功" || binding.tvStart.text.toString().contains("正在下载中")) {
                    if (binding.tvStart.text.toString().contains("正在下载中")) {
                        toast("正在下载中，请勿重复点击下载。")
                    } else {
                        val builder = AlertDialog.Builder(this@DownloadCurrentActivity)
                        builder.setTitle("温馨提示")
                        // For members the prompt warns that a re-download uses up one of the day's
                        // counted downloads.
                        if (SP.mMember) {
                            builder.setMessage("是否消耗一次下载次数，重新下载？")
                        } else {
                            builder.setMessage("是否重新下载？")
                        }
                        builder.setPositiveButton("确定") { dialog, which -> download() }
                        builder.setNegativeButton("取消") { dialog, which -> dialog.dismiss() }
                        builder.show()
                    }
                } else {
                    download()
                }
            }

            private fun download() {
                // Only VIP or member users are held to the daily limit; for everyone else the
                // counter is still raised on success but never checked here.
                if (VIPUtils.VIP || SP.mMember) {
                    // Downloads are counted per day, keyed by the current date
                    var downloadCount = getSharedPreferences("download_count", Context.MODE_PRIVATE).getInt(this@DownloadCurrentActivity.let {
                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                    }, 0)
                    Log.e("downloadCount", downloadCount.toString())
                    // Example: with SP.memberNumber at 3 and today's stored count at 3, the user
                    // gets the limit toast and nothing is downloaded.
                    if (downloadCount >= SP.memberNumber) {
                        Log.e("downloadCount_memberNumber", SP.memberNumber.toString())
                        toast("今日下载次数已达上限,请明天在来")
                        return
                    }
                }

                val root = getExternalFilesDir("ppt")!!
                if (!root.exists()) {
                    root.mkdir()
                }
                val path = bean.url
                // The local name is the title plus ".pptx"; a null title turns into "null.pptx"
                // through Kotlin string concatenation.
                val filePath = bean.title + ".pptx"
                val file = File(root, filePath)
                // Set before the request starts so a quick second tap falls into the "already
                // downloading" branch.
                binding.tvStart.text = "正在下载中..."
                DownloadUtil.get().download(path, filePath, root.absolutePath, object : DownloadUtil.OnDownloadListener {
                    override fun onDownloadSuccess() {
                        this@DownloadCurrentActivity.runOnUiThread {
                            Log.i("注意", "下载成功")
                            C1.showToast(this@DownloadCurrentActivity, "下载成功,请优先使用微信分享获取。")


                            var downloadCount = getSharedPreferences("download_count", Context.MODE_PRIVATE).getInt(this@DownloadCurrentActivity.let {
                                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                            }, 0)
                            // Reads and writes the same yyyy-MM-dd key, so the count starts again
                            // from 0 on a new day.
                            downloadCount++
                            getSharedPreferences("download_count", Context.MODE_PRIVATE).edit().putInt(this@DownloadCurrentActivity.let {
                                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                            }, downloadCount).apply()


                            // Both texts change before the chained clicks below, so a chained
                            // tvOpen click finds the "downloaded" text and opens the file instead
                            // of starting another download.
                            binding.tvStart.text = "下载成功"
                            binding.tvOpen.text = "打开(请使用推荐软件编辑)"
                            bean.isSelced = true
                            // Stores only the file name; sharePPT and openFolder resolve it
                            // against the "ppt" folder again, and a non-empty value is what lets
                            // the chained tvShare click share the file.
                            bean.sdURL = file.name
                            if (mDownloadBeanList == null) mDownloadBeanList = readSavedDownloads()
                            SPUtils.put(this@DownloadCurrentActivity, "DownloadLIstActivity", Gson().toJson(mDownloadBean))
                            // Taken before the flags are reset below, because the decision to open
                            // the share chooser at the end depends on whether either chained
                            // action ran.
                            val chained = downloadType == "share_download" || openType == "open_download"
                            if (downloadType == "share_download") {
                                binding.tvShare.callOnClick()
                                downloadType = "start_download"
                            }
                            if (openType == "open_download") {
                                binding.tvOpen.callOnClick()
                                openType = "start_download"
                            }
                            // Nothing checks for an earlier record of the same item, so each
                            // successful re-download adds another entry to the saved list.
                            mDownloadBean.clear()
                            mDownloadBean.add(bean)
                            // mDownloadBeanList is filled by the IO load in initView, or read above
                            // if that load has not finished yet.
                            if (mDownloadBeanList.isNotNull()) {
                                for (l in mDownloadBeanList!!) {
                                    mDownloadBean.add(l)
                                }
                            }
                            SPUtils.put(this@DownloadCurrentActivity, "DownloadLIstActivity", Gson().toJson(mDownloadBean))
                            // A successful download opens the share chooser unless a share or open
                            // was chained above.
                            if (!chained) {
                                sharePPT(bean)
                            }
                        }
                    }

                    // Progress goes to the main dispatcher, and updateUI then posts it to the UI
                    // thread again.
                    override fun onDownloading(progress: Int) {
                        Log.i("注意", progress.toString() + "%")
                        GlobalScope.launch(Dispatchers.Main) {
                            updateUI(progress)
                        }
                    }

                    // Clearing both flags stops a later manual download from sharing or opening on
                    // its own; the failure text matches none of the states at the top of onClick,
                    // so the next tap downloads without a dialog.
                    override fun onDownloadFailed() {
                        downloadType = "start_download"
                        openType = "start_download"
                        Log.i("注意", "下载失败")
                        this@DownloadCurrentActivity.runOnUiThread { binding.tvStart.text = "下载失败，重新下载" }
                    }
                })
            }
        })
        binding.tvOpen.setOnClickListener { v: View? ->
            SoundEffectManager.playClick()
            // This text means no file has been fetched yet, so the open is queued through openType
            // and carried out by the success handler.
            if (binding.tvOpen.text.toString() == "打开(未下载)") {
                openType = "open_download"
                binding.tvStart.callOnClick()

            } else {
                if (bean!!.sdURL != null && bean.isNotNull()) {
                    openFolder(bean.sdURL)
                } else {
                    C1.showToast(this, "没有文件")
                }
            }
        }
        binding.tvShare.setOnClickListener { v: View? ->
            SoundEffectManager.playClick()
            if (bean!!.sdURL != null && bean.isNotNull()) {
                // An empty sdURL means nothing has been downloaded yet, so the share is queued
                // through downloadType and the download started; otherwise the saved file is
                // shared right away.
                if (bean.sdURL == null || bean.sdURL.isEmpty()) {
                    downloadType = "share_download"
                    binding.tvStart.callOnClick()
                } else {
                    sharePPT(bean)
                }
            } else {
                C1.showToast(this, "请点击下载")
            }
        }
        // Read off the main thread; the success handler reads the list itself when this load has
        // not finished.
        launch(Dispatchers.IO) {
            mDownloadBeanList = readSavedDownloads()
        }
        setAdapterAPP()
        binding.rlWenTi.setOnClickListener { v -> startActivity(Intent(this@DownloadCurrentActivity, CustomerServiceActivity::class.java)) }
        // Starts the first download right away; downloadType is "start_download" here, so the
        // click sound still plays.
        binding.tvStart.callOnClick()
    }

    /**
     * Shows a toast and returns when the file named by sdURL is no longer in the "ppt" folder.
     */
    internal fun sharePPT(mDownList: DownloadBean) {

        val root = getExternalFilesDir("ppt")
        val file = File(root, mDownList.sdURL)
        if (!file.exists()) {
            Toast.makeText(this, "找不到文件,请先下载", Toast.LENGTH_SHORT).show()
            return
        }
        sysShareView(file)
    }

    private fun openFolder(path: String) {

        val root = getExternalFilesDir("ppt")
        val file = File(root, path)
        if (!file.exists()) {
            Toast.makeText(this, "找不到文件", Toast.LENGTH_SHORT).show()
            return
        }
        openFile(file)
    }

    private fun sysShareView(file: File) {
        val photoUri: Uri
        photoUri = if (applicationInfo.targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(applicationContext, application.packageName + ".fileProvider", file)
        } else {
            Uri.fromFile(file)
        }
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri)
        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        // The wildcard type leaves every app that accepts ACTION_SEND with a stream available in
        // the chooser.
        shareIntent.type = "*/*"
        val textIntent = Intent.createChooser(shareIntent, "Here is the title of Select box")
        startActivity(textIntent)
    }

    fun getPPTFileIntent(param: String?): Intent {
        val file = File(param)
        val intent = Intent("android.intent.action.GET_CONTENT")
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        return intent
    }

    /**
     * A two-column grid listing the editors users can install; tapping an entry opens showTs with
     * that app's package name.
     */
    private fun setAdapterAPP() {
        val mData: MutableList<TypeIconInfo> = ArrayList()
        // The two literals always differ, so the PowerPoint entry is always added, ahead of WPS.
        if ("product_oppo" != "product_hw") {
            mData.add(TypeIconInfo("PowerPoint", R.mipmap.ic_power_point, TYPE_PPT))
        }
        mData.add(TypeIconInfo("WPS", R.mipmap.ic_wps, TYPE_WPS))

        val manager = GridLayoutManager(this@DownloadCurrentActivity, 2)
        binding.mRecyclerViewDownload.layoutManager = manager
        val mAdapter = TypeAdapter(mData)
        binding.mRecyclerViewDownload.adapter = mAdapter
    }

    private fun goThirdApp(appPkg: String) {
        SoundEffectManager.playClick()
        val uri = Uri.parse("market://details?id=$appPkg")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (!JumpUtils.startSafely(this, intent)) {
            C1.showToast(this@DownloadCurrentActivity, "未找到应用市场")
        }
    }

    /**
     * Explains that these entries install third-party editors rather than opening the file, and
     * only "去安装" goes on to the store.
     */
    fun showTs(appPkg: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("免责声明")
        builder.setMessage("这里是推荐安装第三方软件，不是直接打开ppt操作，打开ppt请在界面上面点击下载-并选择手机上可以编辑ppt的软件打开。开通wps或者PowerPoint的会员与我们无关。")
        builder.setPositiveButton("去安装") { dialog, which -> goThirdApp(appPkg) }
        builder.setNegativeButton("取消") { dialog, which -> dialog.dismiss() }
        builder.show()
    }

    /**
     * Posts EventConstant.INIT_AD on the default EventBus before showing the dialog, so
     * subscribers receive it even if the user cancels.
     */
    fun showAdDialog() {
        EventBus.getDefault().post(MsgEvent(EventConstant.INIT_AD))
        val builder = AlertDialog.Builder(this)
        builder.setTitle("今日下载次数已达上线")
        builder.setMessage("您可以通过观看激励视频广告获得额外的下载次数。")
        builder.setPositiveButton("去观看") { dialog, which -> }
        builder.setNegativeButton("明日在来") { dialog, which -> dialog.dismiss() }
        builder.show()
    }

    private fun initAd() {
    }



    private fun goAd() {
    }

    /**
     * Clears callbacks posted through HandlerAction so none run after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        removeCallbacks()
    }

    /**
     * 检查使用
     */
    /** The download records saved under "DownloadLIstActivity"; null when none are saved. */
    private fun readSavedDownloads(): List<DownloadBean>? =
        Gson().fromJson(SPUtils.getString(this, "DownloadLIstActivity"), object : TypeToken<List<DownloadBean>>() {}.type)

    /**
     * On the first call it stores today's yyyy-MM-dd date as the first-use date and returns false;
     * after that it returns true on any day other than that date, for example false on the stored
     * day and true on the day after.
     */
    private fun checkUsage(): Boolean {

        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val time = format.format(Date())
        return if (SP.mFirstUseDate.isNullOrEmpty()) {
            SP.mFirstUseDate = time
            false
        } else {
            val firstUse = SP.mFirstUseDate
            if (time != firstUse || SP.mFirstUseDate != time) {
                return true
            } else {
                return false
            }
        }
    }

    //------------------------------适配器------------------------------
    inner class TypeAdapter(private val mData: List<TypeIconInfo>) : RecyclerView.Adapter<TypeAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_top_icon_text, parent, false)
            return ViewHolder(view)
        }

        /**
         * Each tile maps its type to a package name for showTs, and an unknown type passes an
         * empty string.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val typeIconInfo = mData[position]
            holder.textView.text = typeIconInfo.name
            Glide.with(this@DownloadCurrentActivity).load(typeIconInfo.icon).centerCrop().into(holder.mImageView)
            holder.cl_item.setOnClickListener { v: View? ->
                showTs(
                        when (typeIconInfo.type) {
                            TYPE_PPT -> "com.microsoft.office.powerpoint"
                            TYPE_WPS -> "cn.wps.moffice_eng"
                            else -> ""
                        })
            }
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        /**
         * Finds the text, clickable container and round icon views in item_home_top_icon_text once
         * per holder.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var textView: TextView
            var cl_item: LinearLayout
            lateinit var mImageView: RoundImageView2

            init {
                textView = itemView.findViewById(R.id.tv_text)
                cl_item = itemView.findViewById(R.id.cl_item)
                mImageView = itemView.findViewById(R.id.mRoundImageView2)
            }
        }
    }

    companion object {
        const val TYPE_PPT = "TYPE_PPT"
        const val TYPE_WPS = "TYPE_WPS"

        /**
         * Puts url, title and headUrl into the extras that initView reads; any of them may be
         * null, and a null title shows an empty header.
         */
        @JvmStatic
        fun launch(context: Context, url: String?, title: String?, headUrl: String?) {
            context.startActivity(Intent(context, DownloadCurrentActivity::class.java).apply {
                putExtra("url", url)
                putExtra("title", title)
                putExtra("headUrl", headUrl)
            })
        }
    }
}
