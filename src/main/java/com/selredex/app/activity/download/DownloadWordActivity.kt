/*
 * An activity that fetches one document into the app's external files directory and hands it to
 * the system share sheet. The caller passes the URL, title, cover image and extension as extras
 * through launch. The file lives at a subdirectory named after the extension, under the name
 * "title.extension", and its presence on disk drives both the initial progress bar and what the
 * share button does. Tapping share either sends the file already on disk or starts a DownloadUtil
 * download. That download streams progress into the bar and shares the result once it completes.
 * The downloading flag and bean carry state between taps.
 */
package com.selredex.app.activity.download

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.data.DownloadBean
import com.selredex.app.databinding.AcitivtyWordExclDownloadBinding
import com.selredex.app.util.DownloadUtil
import com.selredex.app.view.SoundEffectManager
import com.selredex.common.ext.openFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 下载 Word/Excel
 */
class DownloadWordActivity : BaseActivity<AcitivtyWordExclDownloadBinding>(AcitivtyWordExclDownloadBinding::inflate) {

    companion object {
        @JvmStatic
        fun launch(context: Context, url:String?, title:String?, headUrl:String?, fileExtension: String) {
            val intent = Intent(context, DownloadWordActivity::class.java)
            intent.putExtra("url",url)
            intent.putExtra("title",title)
            intent.putExtra("headUrl",headUrl)
            intent.putExtra("fileExtension",fileExtension)
            context.startActivity(intent)
        }
    }

    var url: String? = null
    var title: String? = null
    var headUrl: String? = null
    var fileExtension: String? = null
    var bean: DownloadBean? = null
    /**
     * Set in download() and cleared on the main thread by both the success and failure callbacks,
     * so repeated taps cannot start parallel downloads of the same file.
     */
    private var downloading = false
    /**
     * Callable from any thread, because the progress write is always posted to the UI thread.
     */
    fun updateUI(progress: Int) {
        runOnUiThread {
            binding.downloadProgress.progress = progress
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    fun initView() {
        binding.ivBack.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            finish()
        }
        url = intent.getStringExtra("url")
        title = intent.getStringExtra("title")
        headUrl = intent.getStringExtra("headUrl")
        fileExtension = intent.getStringExtra("fileExtension")
        binding.tvTitle.setText(title)
        val path: File = getExternalFilesDir(fileExtension)!!
        if (!path.exists()) {
            path.mkdir()
        }
        //父路径和文件名称
        val console = File(path, "$title.$fileExtension")
        // Only the last path segment of console is kept. A title of "a/b" gives console
        // path/a/b.docx, so file becomes path/b.docx.
        val file = File(path, console.name)
        if (file.exists()) {
            // This only fills the bar; bean stays null, so the first share tap still goes through
            // getOldFile.
            binding.downloadProgress.progress = 100;
        }
        Glide.with(this).load(headUrl).error(R.mipmap.bg_home_defult_yp).placeholder(R.mipmap.bg_home_defult_yp).into(binding.ivVideo);
        binding.tvShare.setOnClickListener {
            SoundEffectManager.playClick()
            // bean is only set by download(), so the first tap checks the disk first. After a
            // failed download, sdURL stays empty and a tap downloads again.
            if (bean != null) {
                if (TextUtils.isEmpty(bean?.sdURL)) {
                    download()
                } else {
                    shareWord(bean!!)
                }
            } else {
                getOldFile()
            }
        }
    }


    private fun shareWord(mDownList: DownloadBean) {
        val path: File = getExternalFilesDir(fileExtension)!!
        // sdURL holds just a file name, set on download success, and is resolved against the same
        // extension directory.
        val file: File = File(path, mDownList.sdURL)
        if (!file.exists()) {
            Toast.makeText(this, "找不到文件,请先下载", Toast.LENGTH_SHORT).show()
            return
        }
        sysShareView(file)
    }

    /**
     * 打开下载目录中的指定文件
     * @param pathStr
     */
    private fun openFolder(pathStr: String) {
        val path: File? = getExternalFilesDir(fileExtension)
        // pathStr is taken relative to the extension directory, and the file is handed to the
        // openFile extension only if it exists.
        val file: File = File(path, pathStr)
        if (!file.exists()) {
            Toast.makeText(this, "找不到文件", Toast.LENGTH_SHORT).show()
            return
        }
        openFile(file)
    }

    private fun sysShareView(data: File) {
        val pathUri: Uri
        if (applicationInfo.targetSdkVersion >= Build.VERSION_CODES.N) {
            //7.0 及以上通过 FileProvider 共享文件
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                pathUri = FileProvider.getUriForFile(
                    applicationContext,
                    application.packageName + ".fileProvider",
                    data
                )
            } else {
                pathUri = Uri.fromFile(data)
            }
        } else {
            pathUri = Uri.fromFile(data)
        }

        val mIntent = Intent()
        mIntent.action = Intent.ACTION_SEND
        mIntent.putExtra(Intent.EXTRA_STREAM, pathUri)
        mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        // A wildcard type lets any app that accepts ACTION_SEND appear in the chooser.
        mIntent.type = "*/*"
        val shareIntent = Intent.createChooser(mIntent, "Here is the title of Select box")
        startActivity(shareIntent)
    }

    fun getPPTFileIntent(param: String?): Intent {
        File(param)
        // The returned intent does not depend on param; it asks for any openable content.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.setType("*/*")
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        return intent
    }

    /**
     * 下载文件，完成后分享
     */
    private fun download() {
        if (downloading) return
        downloading = true
        // A fresh bean with an empty sdURL means the share button triggers download again until
        // onDownloadSuccess fills it in.
        bean = null
        bean = DownloadBean(url, title,
            headUrl, false,  null, false)

        val path: File = getExternalFilesDir(fileExtension)!!
        if (!path.exists()) {
            path.mkdir()
        }
        val url = url
        // This is computed the same way as in initView, so the downloaded file lands exactly where
        // initView and getOldFile look for it.
        val file = File(path, title + "." + fileExtension).name
        val dest = File(path, file)

        DownloadUtil.get().download(url, file, path.absolutePath, object : DownloadUtil.OnDownloadListener {
            override fun onDownloadSuccess() {
                // Each callback switches to the main thread before touching views or the
                // downloading flag.
                runOnUiThread {
                    downloading = false
                    bean!!.isSelced = true
                    bean!!.sdURL = dest.name
                    shareWord(bean!!)
                }
            }

            override fun onDownloading(progress: Int) {
                // Progress is posted to Main by a coroutine and then reposted by updateUI's
                // runOnUiThread, so it always reaches the bar on the UI thread.
                GlobalScope.launch(Dispatchers.Main) {
                    updateUI(progress)
                }
            }

            // On failure a message is shown, the partial file is removed, and bean keeps an empty sdURL, so the next tap retries.
            override fun onDownloadFailed() {
                runOnUiThread {
                    downloading = false
                    dest.delete()
                    // Resetting the bar keeps it from showing a stale partial value after the
                    // partial file is deleted.
                    binding.downloadProgress.progress = 0
                    Toast.makeText(this@DownloadWordActivity, "下载失败", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * 文件已存在则直接分享，否则先下载
     */
    fun getOldFile() {
        val path: File = getExternalFilesDir(fileExtension)!!
        if (!path.exists()) {
            path.mkdir()
        }

        val console = File(path, title + "." + fileExtension)
        val destFile = File(path,console.name)
        // An existing file is shared directly without setting bean, so every later tap repeats
        // this disk check until a download runs.
        if (!destFile.exists()) {
            download()
        }else {
            sysShareView(destFile)
        }
    }
}
