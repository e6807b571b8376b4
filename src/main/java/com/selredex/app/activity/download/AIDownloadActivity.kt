/*
 * Shows one PPT template passed in through launch's extras, downloads it as a .pptx into the app's
 * external "ppt" directory, and lets the user open or share the saved file. The tvStart click
 * handler drives everything. It runs once at the end of initView, so the download starts as soon
 * as the screen opens. tvOpen and tvShare re-enter it through callOnClick after setting openType
 * or downloadType, so the file is opened or shared once it lands. tvStart's text also acts as the
 * download state: it decides whether a tap downloads at once, asks for confirmation or is refused.
 * Each success bumps a per-day counter and prepends the item to a JSON list kept under
 * "DownloadLIstActivity".
 */
package com.selredex.app.activity.download

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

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

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import me.simple.ktx.isNotNull

import org.greenrobot.eventbus.EventBus

/**
 * Its fields hold the current item's extras, the saved download records and the pending-action
 * flags that the three buttons and the download listeners share.
 */
class AIDownloadActivity :
    BaseActivity<AcitivtyCurrentDownloadBinding>(AcitivtyCurrentDownloadBinding::inflate),
    HandlerAction {
    var url: String? = null
    var title: String? = null
    var headUrl: String? = null
    /**
     * Previously saved download records, filled by the IO read in initView, or lazily by a success
     * handler when that read has not yet produced a list; null when nothing is saved.
     */
    var mDownloadBeanList: List<DownloadBean>? = null
    /**
     * Holds "share_download" while tvShare waits for a download so it can share afterwards; it is
     * reset to "start_download" after the share or on failure. While it is set, tvStart skips its
     * click sound because tvShare already played one.
     */
    var downloadType = "start_download"
    /**
     * Same pattern as downloadType, but "open_download" makes the success handler open the file
     * through tvOpen instead of sharing it.
     */
    var openType = "start_download"
    /**
     * Scratch list rebuilt on every successful download, with the new item first and then the
     * saved records, before it is written back as JSON.
     */
    var mDownloadBean = arrayListOf<DownloadBean>()
    var imgPath: String? = null


    companion object {
        const val TYPE_WPS = "TYPE_WPS"
        const val TYPE_PPT = "TYPE_PPT"

        /**
         * Starts the screen with the three extras that initView reads back under the same keys.
         */
        @JvmStatic
        fun launch(context: Context, url: String?, title: String?, headUrl: String?) {
            val intent = Intent(context, AIDownloadActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("headUrl", headUrl)
            context.startActivity(intent)
        }
    }

    private fun goAd() {
    }

    private fun initAd() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }
    /**
     * Wires every listener and starts the saved-records read before the final tvStart.callOnClick,
     * which has to stay last so everything is in place when the automatic download begins.
     */
    fun initView() {
        binding.ivBack.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            finish()
        }
        // Both question rows open H5QuestionActivity with a fixed title and article URL.
        binding.tvQuestion1.setOnClickListener {
            val intent = Intent(this@AIDownloadActivity, H5QuestionActivity::class.java)
            intent.putExtra("title", "手机App如何下载编辑该PPT模板？")
            intent.putExtra("url","https://mp.weixin.qq.com/s?__biz=MzkxODMzNjM5NA==&mid=2247483678&idx=1&sn=8e211e4d5d83c35eb3e39557606074d6&chksm=c1b3a7fbf6c42eedb224d489aecce75af085d3454630ddb9ad3c915812b0122f55fe68eca595#rd")
            startActivity(intent)
        }

        binding.tvQuestion2.setOnClickListener {
            val intent = Intent(this@AIDownloadActivity, H5QuestionActivity::class.java)
            intent.putExtra("title", "电脑上如何获取该PPT模板？")
            intent.putExtra("url","https://mp.weixin.qq.com/s?__biz=MzkxODMzNjM5NA==&mid=2247483700&idx=1&sn=180eb010bb0a5efd97dd512b71d31cf2&chksm=c1b3a7d1f6c42ec746b316ec7d5211562806192664aa49fc374b249885767dcbce0368c5ab29#rd")
            startActivity(intent)
        }

        url = intent.getStringExtra("url")
        title = intent.getStringExtra("title")
        headUrl = intent.getStringExtra("headUrl")
        binding.tvTitle.text = title

        binding.tvHistory.setOnClickListener {
            val intent = Intent(this@AIDownloadActivity, BuyAndDownloadActivity::class.java)
            startActivity(intent)
        }

        // A fresh DownloadBean is built from the extras on every create; nothing is matched
        // against the saved list.
        var mDownList = DownloadBean(url, title,
            headUrl,false,"",false)
        Glide.with(this)
            .load(mDownList.headUrl)
            .error(R.mipmap.bg_home_defult_yp)
            .placeholder(R.mipmap.bg_home_defult_yp)
            .into(binding.ivVideo)
        // A selected item shows "重新下载" with a full bar, which sends the first tap through the
        // confirmation dialog below.
        if (mDownList.isSelced) {
            binding.tvStart.text = "重新下载"
            binding.downloadProgress.progress = 100
            binding.tvOpen.text="打开(请使用推荐软件编辑)"
        } else {
            binding.tvStart.text = "开始下载"
            binding.tvOpen.text="打开(未下载)"
        }
        // The current text picks the path. "重新下载", "下载成功" or any text containing "正在下载中" goes to
        // the guarded branch. Everything else, including "开始下载" and the failure text "下载失败，重新下载",
        // downloads immediately without a dialog.
        binding.tvStart.setOnClickListener {
            if(downloadType != "share_download" && openType != "open_download"){
                SoundEffectManager.playClick()
            }

            if (binding.tvStart.text.toString() == "重新下载" || binding.tvStart.text.toString() == "下载成功" || binding.tvStart.text.toString().contains("正在下载中") ) {
                // The text stays at "正在下载中..." while progress arrives, so a second tap during a
                // download stops here with a toast instead of starting a parallel download.
                if(binding.tvStart.text.toString().contains("正在下载中")){
                    toast("正在下载中，请勿重复点击下载。")
                    return@setOnClickListener
                }
                val builder = AlertDialog.Builder(this)
                builder.setTitle("温馨提示")
                // Only the dialog wording depends on SP.mMember: the member text asks about using
                // up one download. Both answers lead to the same download.
                if (SP.mMember){
                    builder.setMessage("是否消耗一次下载次数，重新下载？")
                }else{
                    builder.setMessage("是否重新下载？")
                }

                builder.setPositiveButton("确定") { _, _ ->
                    val downloadDir = getExternalFilesDir("ppt")
                    if (!downloadDir!!.exists()) {
                        downloadDir.mkdir()
                    }
                    // The name is the title plus ".pptx", so a null title gives "null.pptx", and
                    // the same title always maps to the same path.
                    val fileNamePath = File(downloadDir,mDownList.title + ".pptx")
                    // Set before the call so the duplicate-tap guard works even before the first
                    // progress callback.
                    binding.tvStart.text = "正在下载中..."
                    DownloadUtil.get().download(
                        mDownList.url,
                        mDownList.title + ".pptx",
                        downloadDir.absolutePath,
                        object : DownloadUtil.OnDownloadListener {

                            override fun onDownloadSuccess() {
                                // Everything is posted to the UI thread because it touches views
                                // and the pending flags that the click handlers read.
                                runOnUiThread {
                                    Log.i("注意", "下载成功")
                                    C1.showToast(this@AIDownloadActivity,"下载成功,请优先使用微信分享获取。")
                                    // 按日期累计当天的下载次数
                                    val sharedPreferences =  getSharedPreferences("download_count", Context.MODE_PRIVATE)
                                    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                                    val currentDate = dateFormat.format(Date())
                                    // Counts are keyed by today's date in yyyy-MM-dd form. A
                                    // stored 2 under today's key becomes 3, and a new day starts
                                    // from the default 0.
                                    val downloadCount = sharedPreferences.getInt(currentDate, 0)
                                    sharedPreferences.edit().putInt(currentDate, downloadCount + 1).apply()
                                    binding.tvStart.text = "下载成功"
                                    binding.tvOpen.text = "打开(请使用推荐软件编辑)"
                                    mDownList.isSelced = true
                                    // Only the file name is kept; openFolder and sharePPT resolve
                                    // it against the "ppt" directory again.
                                    mDownList.sdURL = fileNamePath.name
                                    // Captured before the flags are reset below. It stops the
                                    // final automatic share when the user already asked to share
                                    // or open, so the chooser does not appear twice or on top of
                                    // the opened file.
                                    val chained = downloadType == "share_download" || openType == "open_download"
                                    if(downloadType == "share_download"){
                                        // callOnClick re-runs tvShare's handler, which now finds a
                                        // non-empty sdURL and shares the file.
                                        binding.tvShare.callOnClick()
                                        downloadType = "start_download"
                                    }

                                    if(openType == "open_download"){
                                        binding.tvOpen.callOnClick()
                                        openType= "start_download"
                                    }
                                    // Covers the case where the background read started in
                                    // initView has not finished or found nothing.
                                    if (mDownloadBeanList == null) mDownloadBeanList = readSavedDownloads()
                                    // The new record goes first, then every saved one. Earlier
                                    // records with the same title are kept, so downloading the
                                    // same template in a later session adds another entry.
                                    mDownloadBean.clear()
                                    mDownloadBean.add(mDownList)
                                    if (isNotNull(mDownloadBeanList)) {
                                        mDownloadBeanList!!.forEach {
                                            mDownloadBean.add(it)
                                        }
                                    }
                                    // Replaces the stored list with the combined JSON.
                                    // mDownloadBeanList is not updated, so a second success on the
                                    // same screen writes the item once ahead of the older list
                                    // rather than twice.
                                    SPUtils.put(
                                        this@AIDownloadActivity,
                                        "DownloadLIstActivity",
                                        Gson().toJson(mDownloadBean)
                                    )
                                    // A download with no pending share or open ends by opening the
                                    // system share sheet for the new file.
                                    if (!chained) sharePPT(mDownList)
                                }
                            }

                            // Progress is posted to the main dispatcher, and updateUI posts again
                            // through runOnUiThread. Each value goes to the bar and rewrites the
                            // downloading label.
                            override fun onDownloading(progress: Int) {
                                Log.i("注意", "${progress}%")
                                GlobalScope.launch(Dispatchers.Main){
                                    updateUI(progress=progress)
                                }
                            }

                            override fun onDownloadFailed() {
                                // The flags are cleared so a later manual download neither shares
                                // nor opens unasked. The failure text matches none of the guarded
                                // texts, so the next tap downloads directly.
                                downloadType = "start_download"
                                openType = "start_download"
                                Log.i("注意", "下载失败")
                                runOnUiThread {
                                    binding.tvStart.text = "下载失败，重新下载"
                                }

                            }
                        })
                }
                builder.setNegativeButton("取消") { dialog, _ ->
                    dialog.dismiss()
                }
                builder.show()
            } else {
                // Same download as the confirmed branch, but started without asking. Its listener
                // repeats the success, progress and failure handling above.
                val downloadDir = getExternalFilesDir("ppt")
                if (!downloadDir!!.exists()) {
                    downloadDir.mkdir()
                }
                val fileNamePath = File(downloadDir, mDownList.title + ".pptx")
                binding.tvStart.text = "正在下载中..."

                DownloadUtil.get().download(
                    mDownList.url,
                    mDownList.title + ".pptx",
                    downloadDir.absolutePath,
                    object : DownloadUtil.OnDownloadListener {
                        override fun onDownloadSuccess() {
                            runOnUiThread {
                                Log.i("注意", "下载成功")
                                C1.showToast(this@AIDownloadActivity,"下载成功,请优先使用微信分享获取。")
                                // 按日期累计当天的下载次数
                                val sharedPreferences =  getSharedPreferences("download_count", Context.MODE_PRIVATE)
                                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                                val currentDate = dateFormat.format(Date())
                                val downloadCount = sharedPreferences.getInt(currentDate, 0)
                                sharedPreferences.edit().putInt(currentDate, downloadCount + 1).apply()
                                binding.tvStart.text = "下载成功"
                                binding.tvOpen.text = "打开(请使用推荐软件编辑)"
                                mDownList.isSelced = true
                                mDownList.sdURL = fileNamePath.name
                                val chained = downloadType == "share_download" || openType == "open_download"
                                if(downloadType == "share_download"){
                                    binding.tvShare.callOnClick()
                                    downloadType = "start_download"
                                }

                                if(openType == "open_download"){
                                    binding.tvOpen.callOnClick()
                                    openType= "start_download"
                                }
                                if (mDownloadBeanList == null) mDownloadBeanList = readSavedDownloads()
                                mDownloadBean.clear()
                                mDownloadBean.add(mDownList)
                                if (isNotNull(mDownloadBeanList)) {
                                    mDownloadBeanList!!.forEach {
                                        mDownloadBean.add(it)
                                    }
                                }
                                SPUtils.put(
                                    this@AIDownloadActivity,
                                    "DownloadLIstActivity",
                                    Gson().toJson(mDownloadBean)
                                )
                                if (!chained) sharePPT(mDownList)
                            }
                        }

                        override fun onDownloading(progress: Int) {
                            Log.i("注意", "${progress}%")
                            GlobalScope.launch(Dispatchers.Main){
                                updateUI(progress)
                            }
                        }

                        override fun onDownloadFailed() {
                            downloadType = "start_download"
                            openType = "start_download"
                            Log.i("注意", "下载失败")
                            runOnUiThread {
                                binding.tvStart.text = "下载失败，重新下载"
                            }

                        }
                    })
            }
        }
        // Before any download the label is "打开(未下载)". The tap then flags openType and starts a
        // download, and the success handler calls this handler again to open the file.
        binding.tvOpen.setOnClickListener {
            SoundEffectManager.playClick()
            if(binding.tvOpen.text.toString() == "打开(未下载)" ){
                openType="open_download"
                binding.tvStart.callOnClick()
                return@setOnClickListener
            }
            // Opening needs a stored file name. A null sdURL shows the no-file message instead.
            if (mDownList.sdURL != null) {
                if (isNotNull(mDownList)) {
                    openFolder(mDownList.sdURL)
                } else {
                    C1.showToast(this@AIDownloadActivity,"没有文件")
                }
            } else {
                C1.showToast(this@AIDownloadActivity,"没有文件")

            }

        }
        // A null sdURL asks the user to download. An empty one starts a download flagged for
        // sharing. Any other name is shared at once.
        binding.tvShare.setOnClickListener {
            SoundEffectManager.playClick()
            if (mDownList.sdURL != null) {
                if (isNotNull(mDownList)) {
                    if(mDownList.sdURL==null || mDownList.sdURL!!.isEmpty()){
                        downloadType = "share_download"
                        binding.tvStart.callOnClick()
                        return@setOnClickListener
                    }
                    sharePPT(
                        mDownList
                    )
                } else {
                    C1.showToast(this@AIDownloadActivity,"请点击下载")
                }
            } else {
                C1.showToast(this@AIDownloadActivity,"请点击下载")

            }

        }

        // Loads the saved records on the IO dispatcher so the success handlers usually find them
        // ready to prepend to.
        this.launch(Dispatchers.IO) {
            mDownloadBeanList = readSavedDownloads()
        }

        // Fills the grid of recommended editing apps.
        setAdapterAPP()
        binding.rlWenTi.setOnClickListener {
            startActivity(Intent(this@AIDownloadActivity, CustomerServiceActivity::class.java))
        }
        // Simulated tap that starts the download as soon as the screen opens. For a selected item
        // it shows the re-download dialog instead.
        binding.tvStart.callOnClick()

    }

    override fun onDestroy() {
        super.onDestroy()
        removeCallbacks()
    }

    /**
     * Resolves the stored file name inside the "ppt" directory. If the file is gone, for example
     * removed after the download, it stops with a toast instead of sharing.
     */
    private fun sharePPT(
        mDownLoadInfo: DownloadBean
    ) {
        val downloadDir = getExternalFilesDir("ppt")
        val file = File(downloadDir, mDownLoadInfo.sdURL)
        if (!file.exists()) {
            Toast.makeText(this@AIDownloadActivity, "找不到文件,请先下载", Toast.LENGTH_SHORT).show()
            return
        }
        sysShareView(file)
    }

    /**
     * 打开文件
     * @param path
     */
    private fun openFolder(path: String) {
        // Like sharePPT, it takes a bare file name and checks it exists in the "ppt" directory
        // before handing the File to openFile.
        val downloadDir = getExternalFilesDir("ppt")
        val file = File(downloadDir, path)
        if (!file.exists()) {
            Toast.makeText(this@AIDownloadActivity, "找不到文件", Toast.LENGTH_SHORT).show()
            return
        }
        this.openFile(file)

    }

    private fun sysShareView(mShareFile: File) {
        val uri: Uri
        // The content-URI path needs both the app's target SDK and the running device at N or
        // above. The authority packageName + ".fileProvider" has to match a FileProvider declared
        // for the app, or getUriForFile fails.
        if (applicationInfo.targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //这种方法只适用于安卓7.0及以上版本
            uri = FileProvider.getUriForFile(
                applicationContext,
                application.packageName + ".fileProvider",
                mShareFile
            )
        } else {
            // Below Android 7.0 a file URI built from the path is passed as the stream URI.
            uri = Uri.fromFile(mShareFile)
        }
        val shareIntent = Intent()
        shareIntent.apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, uri)
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            type = "*/*"
        }


        val intent = Intent.createChooser(shareIntent, "Here is the title of Select box")
        this.startActivity(intent)
    }

    /**
     * Returns a GET_CONTENT request for openable content of any MIME type.
     */
    fun getPPTFileIntent(param: String): Intent {
        File(param)
        val intent = Intent("android.intent.action.GET_CONTENT")
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        return intent
    }


    /**
     * Grid adapter for recommended editor apps. Each tile shows a name and icon and, when tapped,
     * opens the install disclaimer for its store package.
     */
    inner class TypeAdapter(private val mData: List<TypeIconInfo>) :
        RecyclerView.Adapter<TypeAdapter.ViewHolder>() {

        /**
         * Looks up the three child views once per inflated item, so binding only sets values.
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

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_home_top_icon_text,
                    parent,
                    false
                )
            return ViewHolder(view)
        }

        /**
         * Each bind installs a new click listener that captures the item at this position.
         */
        override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
            val item = mData[position]
            holder.textView.text = item.name
            Glide.with(this@AIDownloadActivity).load(item.icon).centerCrop()
                .into(holder.mImageView)

            holder.cl_item.setOnClickListener {
                // TYPE_PPT and TYPE_WPS map to their store package names. Any other type passes an
                // empty package, which still reaches the disclaimer and the store link.
                if (item.type == TYPE_PPT){
                    showTs("com.microsoft.office.powerpoint")
                }else if (item.type == TYPE_WPS){
                    showTs("cn.wps.moffice_eng")
                }else{
                    showTs("")
                }

            }
        }

        override fun getItemCount(): Int {
            return mData.size
        }
    }


    private fun setAdapterAPP() {
        val tools = mutableListOf<TypeIconInfo>()
        // PowerPoint 不在 product_hw 渠道中提供
        if("product_oppo" != "product_hw"){
            tools.add(TypeIconInfo("PowerPoint", R.mipmap.ic_power_point,
                TYPE_PPT
            ))
        }
        tools.add(TypeIconInfo("WPS",R.mipmap.ic_wps, TYPE_WPS))
        // Two columns, so both tiles share one row.
        val layoutManager = GridLayoutManager(this@AIDownloadActivity, 2)
        binding.mRecyclerViewDownload.layoutManager = layoutManager
        val adapter = TypeAdapter(tools)
        binding.mRecyclerViewDownload.adapter = adapter
    }

    private fun goThirdApp(appPkg:String) {
        SoundEffectManager.playClick()
        val uri = Uri.parse("market://details?id=$appPkg")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (!JumpUtils.startSafely(this, intent)) {
            C1.showToast(this@AIDownloadActivity, "未找到应用市场")
        }
    }

    /**
     * The disclaimer says the tiles install third-party apps rather than open the PPT. Only "去安装"
     * goes on to goThirdApp with the given package.
     */
    fun showTs(appPkg: String){
        val builder = AlertDialog.Builder(this)
        builder.setTitle("免责声明")
        builder.setMessage("这里是推荐安装第三方软件，不是直接打开ppt操作，打开ppt请在界面上面点击下载-并选择手机上可以编辑ppt的软件打开。开通wps或者PowerPoint的会员与我们无关。")
        builder.setPositiveButton("去安装") { _, _ ->
            goThirdApp(appPkg)
        }
        builder.setNegativeButton("取消") { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }

    /**
     * Posts an INIT_AD MsgEvent on the default EventBus before showing the daily-limit dialog,
     * whose "明日在来" button just dismisses it.
     */
    fun showAdDialog(){
        //通知加载广告
        EventBus.getDefault().post(MsgEvent(EventConstant.INIT_AD))
        val builder = AlertDialog.Builder(this)
        builder.setTitle("今日下载次数已达上线")
        builder.setMessage("您可以通过观看激励视频广告获得额外的下载次数。")
        builder.setPositiveButton("去观看") { _, _ ->
        }
        builder.setNegativeButton("明日在来") { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }
    /**
     * Posting through runOnUiThread lets any thread call it. Rewriting the label on each update
     * keeps tvStart's duplicate-tap guard active until a success or failure handler replaces the
     * text.
     */
    fun updateUI(progress: Int){
        runOnUiThread {
            binding.tvStart.text = "正在下载中..."
            binding.downloadProgress.progress = progress
        }
    }

    /** The download records saved under "DownloadLIstActivity"; null when none are saved. */
    private fun readSavedDownloads(): List<DownloadBean>? =
        Gson().fromJson(SPUtils.getString(this, "DownloadLIstActivity"), object : TypeToken<List<DownloadBean>>() {}.type)

    /**
     * Returns true only when a first-use date was already stored and differs from today. With none
     * stored, it records today and returns false. The stored date is never moved forward here, so
     * every later day returns true.
     */
    private fun checkUsage():Boolean{
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val currentDate = dateFormat.format(Date())
        var isNewDay = false
        if (SP.mFirstUseDate.isNullOrEmpty()){
            SP.mFirstUseDate =  currentDate
        }else{
            if(currentDate != SP.mFirstUseDate && SP.mFirstUseDate != currentDate){
                isNewDay = true
            }
        }
        return isNewDay
    }
}
