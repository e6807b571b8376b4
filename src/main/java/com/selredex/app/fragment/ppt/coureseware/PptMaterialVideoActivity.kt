/*
 * Plays a video whose URL and title arrive as intent extras, and lets a logged-in member save that
 * video into the camera folder on external storage. launch puts the two extras on the intent, and
 * initView hands them to the JzvdStd player and wires the buttons. The download button goes
 * through a login check, then a membership check, then requestPermission. requestPermission either
 * calls download at once or asks for storage permission, and onRequestPermissionsResult checks
 * again before calling download. download hands the transfer to DownloadUtil and does all UI work
 * from its callbacks on the main thread.
 */
package com.selredex.app.fragment.ppt.coureseware

import android.Manifest
import android.app.AlarmManager
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

import com.liufengpptyoupin.app.R
import com.selredex.app.activity.login.LoginActivity
import com.selredex.app.activity.vip.VipDetailActivity2
import com.selredex.app.util.DownloadUtil
import com.selredex.app.view.DialogUtils
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.common.base.BaseActivity
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class PptMaterialVideoActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return com.selredex.app.R.layout.layout_video_resou
    }

    companion object {
        /**
         * Either extra may be null; initView passes both straight to the player's setUp without
         * checking them.
         */
        fun launch(context: Context, url: String?, title: String?) {
            val intent = Intent(context, PptMaterialVideoActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }

        private const val IS_VIDEO1 = "is_video1"
    }

    private var titleBar: CommonTitleBar? = null
    private var mJzVideoPlayer: JzvdStd? = null
    private var mRecyclerView: RecyclerView? = null
    private var mFile1: File? = null
    private var mFile2: File? = null
    override fun initView() {
        titleBar = findViewById(R.id.titleBar)
        mJzVideoPlayer = findViewById(R.id.mJzVideoPlayer)
        mRecyclerView = findViewById(com.selredex.common.R.id.mRecyclerView)
        titleBar!!.leftImageButton.setOnClickListener { finish() }
        // Reads the extras written by launch, then starts playback as soon as the player has
        // preloaded the source.
        mJzVideoPlayer!!.setUp(intent.getStringExtra("url"), intent.getStringExtra("title"))
        mJzVideoPlayer!!.startVideoAfterPreloading()
        this.findViewById<View>(R.id.rl_add).setOnClickListener { it1 ->
            SoundEffectManager.playClick()
            // The checks run in order: with no token the login screen opens; with a token but no
            // membership the VIP page opens; only a member reaches requestPermission, which may go
            // on to download.
            if (SP.mToken.isNullOrEmpty()) {// 没有登录吗，无法使用该功能 建议先登录
                startActivity(Intent(this, LoginActivity::class.java))
            } else {
                if (SP.mMember) {
                    requestPermission()
                } else {
                    VipDetailActivity2.launch(this)
                }
            }
        }
        wallpaperManager = WallpaperManager.getInstance(this)
        val alarmManager: AlarmManager = this.getSystemService(Context.ALARM_SERVICE) as AlarmManager;
        // Opens the system chooser for content of any type; it is started without asking for a
        // result, so nothing picked comes back here, and any exception from starting it is only
        // printed.
        this.findViewById<View>(com.selredex.app.R.id.rl_add2).setOnClickListener {
            try {
                val intent = Intent()
                intent.type = "*/*"
                intent.action = Intent.ACTION_GET_CONTENT //Pick an item from the data
                startActivity(Intent.createChooser(intent, "Browser Image..."))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    var wallpaperManager: WallpaperManager? = null
    /**
     * Saves under the text after the last slash of the URL: for example, a URL ending in
     * "/media/clip.mp4" becomes subForder/clip.mp4; the !! throws if the url extra is absent.
     */
    private fun download() {
        Toast.makeText(this@PptMaterialVideoActivity, "正在下载", Toast.LENGTH_SHORT).show()
        val url = intent.getStringExtra("url")!!
        val substring = url.substring(url.lastIndexOf("/") + 1)
        val myCaptureFile = File(subForder, substring)
         myCaptureFile1 = File(subForder)
        // 判断文件目录是否存在
        if (!myCaptureFile1!!.exists()) {
            myCaptureFile1!!.mkdir();
        }
        // 下载文件
        DownloadUtil.get()
            .download(
                url,
                substring,
                myCaptureFile1!!.absolutePath,
                object : DownloadUtil.OnDownloadListener {
                    override fun onDownloadSuccess() {
                        // The dialog and toast run inside runOnUiThread, so they reach the main
                        // thread whichever thread the listener calls back on.
                        runOnUiThread {
                            Log.i("注意", "下载成功")
                            Log.i("注意", myCaptureFile.absolutePath)
                            // The media scanner broadcast with the file URI lets the gallery list
                            // the new video without a rescan.
                            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                            // 通知图库更新
                            intent.data = Uri.fromFile(myCaptureFile)
                            sendBroadcast(intent)
                            // trimIndent strips the shared leading spaces of the raw string, so
                            // the dialog shows three left-aligned lines ending with the full path.
                            DialogUtils().showPptMaterialInfo(
                                this@PptMaterialVideoActivity,"""
                             下载成功,存放在手机相册
                             详细路径：
                             ${myCaptureFile.absolutePath}
                             """.trimIndent()
                            )
                        }
                    }

                    // Progress is a percentage and is only logged; nothing on screen shows it.
                    override fun onDownloading(progress: Int) {
                        Log.i("注意", "$progress%")
                    }

                    override fun onDownloadFailed() {
                        Log.i("注意", "下载失败")
                        runOnUiThread { Toast.makeText(this@PptMaterialVideoActivity, "下载失败", Toast.LENGTH_SHORT).show() }
                    }
                })
    }
    /**
     * Set when the activity is constructed, from the external storage root plus /DCIM/Camera;
     * download uses it both as the folder to create and as the parent of the saved file.
     */
    var subForder = Environment.getExternalStorageDirectory().absolutePath + "/DCIM/Camera";
    private var  myCaptureFile1:File?= null
    var  dirFileUrl:String? = null
    override fun initData() {

    }

    override fun onBackPressed() {
        // When Jzvd returns true the player has taken the press itself, for example to leave
        // fullscreen, and the activity stays open.
        if (Jzvd.backPress()) return
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Releasing every player on pause stops playback from going on once the activity leaves
        // the foreground.
        Jzvd.releaseAllVideos()
    }

    private fun initFile(url: String) {
        val manager = assets
        //判断文件是否存在，如果不存在写入到sd目录
        mFile1 = File(Environment.getExternalStorageDirectory().toString() + "/" + url)
        if (!mFile1!!.exists()) {
            try {
                //在指定的文件夹中创建文件
                mFile1!!.createNewFile()
                //该该读取流读取asset目录下的文件
                val inputStream = manager.open(url)
                writeMp4ToNative(mFile1!!, inputStream)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        mFile2 = File(Environment.getExternalStorageDirectory().toString() + "/" + url)
        if (!mFile2!!.exists()) {
            try {
                //在指定的文件夹中创建文件
                mFile2!!.createNewFile()
                //该该读取流读取asset目录下的文件
                val inputStream = manager.open(url)
                writeMp4ToNative(mFile2!!, inputStream)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }


    private fun writeMp4ToNative(file: File, inputStream: InputStream) {
        try {
            val fos = FileOutputStream(file)
            val bs = ByteArray(1024)
            var len = inputStream.read(bs)
            while (len != -1) {
                fos.write(bs, 0, len)
                len = inputStream.read(bs)
            }
            fos.flush()
            fos.close()
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Runtime permissions exist from API 23 on; below that, storage access is granted at install,
     * so download runs directly. Request code 1 must match the check in
     * onRequestPermissionsResult.
     */
    private fun requestPermission() {
// 判断当前Android版本
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                ==
                PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                ==
                PackageManager.PERMISSION_GRANTED
            ) {
                download()
            } else {
                ActivityCompat.requestPermissions(
                    this@PptMaterialVideoActivity,
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    1
                )
            }
        } else {
            download()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Rather than reading grantResults, both permissions are queried again, and download runs
        // only if both are now granted; a denial shows a long toast, and other request codes are
        // ignored.
        if (requestCode == 1) {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                download()
            } else {
                Toast.makeText(this, "存储权限获取失败", Toast.LENGTH_LONG).show()
            }
        }
    }
}
