/*
 * Sets up process-wide libraries when the application starts. It stores itself in a companion
 * field, then initialises routing, a third-party manager, logging to the console and to a file
 * under the cache directory, a debug inspector and the ad SDK. It then compares today's date with
 * C.startAD_date. Ad SDK options such as network debug logging and the direct-download switch are
 * set before ATSDK.init runs. A private helper copies a bundled asset into the app's database path
 * when no file exists there yet.
 */
package com.dalvitor.app

import androidx.multidex.MultiDexApplication

import com.alibaba.android.arouter.launcher.ARouter
import com.anythink.core.api.ATSDK
import com.anythink.network.toutiao.TTATInitManager
import com.facebook.stetho.Stetho
import com.dalvitor.app.activity.C
import com.dalvitor.common.manager.ThirdLibManager

import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import org.devio.hi.library.log.HiConsolePrinter
import org.devio.hi.library.log.HiFilePrinter
import org.devio.hi.library.log.HiLogConfig
import org.devio.hi.library.log.HiLogManager

class MyApplication : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        // Assigned first so the lateinit companion field is initialised before ARouter.init
        // receives it.
        mApplication = this
        ARouter.init(mApplication);
        ThirdLibManager.init(this)

        var config = object : HiLogConfig() {}
        // Every log goes both to the console and to a file printer rooted at the cache directory's
        // absolute path.
        HiLogManager.init(config, HiConsolePrinter(), HiFilePrinter.getInstance(applicationContext.cacheDir.absolutePath, 0))
        //stetho 调试框架
        Stetho.initializeWithDefaults(applicationContext);
        //广告sdk调试日志及集成检查
        ATSDK.setNetworkLogDebug(true)
        ATSDK.integrationChecking(applicationContext)
        Stetho.initializeWithDefaults(applicationContext);
        //关闭穿山甲广告的直接下载
        TTATInitManager.getInstance().setIsOpenDirectDownload(false)
        //广告sdk初始化
        ATSDK.init(this, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY")

        getStartADdate()
    }

    /**
     * Formats the current time as yyyy-MM-dd in the default time zone and compares the text with
     * C.startAD_date by exact string equality. Any other day sets both C.isStartAD and C.VIP to
     * true; on the stored day both flags are left untouched.
     */
    private fun getStartADdate() {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val curdate = simpleDateFormat.format(Date(System.currentTimeMillis()))
        if (!curdate.equals(C.startAD_date)) {
            C.isStartAD = true
            C.VIP = true

        }

    }

    companion object {
        private const val TAG = "MyApplication"
        private lateinit var mApplication: MyApplication
    }

    @Throws(IOException::class)
    private fun copyDataBase(dbname: String) {
        val myInput = assets.open(dbname)

        val path = getDatabasePath(dbname)

        // Copying happens only when no database file exists yet, so an existing database is never
        // overwritten.
        if (!path.exists()) {
            path.parentFile.mkdirs()
            val myOutput = FileOutputStream(path)
            val buffer = ByteArray(1024)
            // Each pass moves up to 1024 bytes; read returns -1 at end of stream, which ends the
            // loop.
            var length = myInput.read(buffer)
            while (length > 0) {
                myOutput.write(buffer, 0, length)
                length = myInput.read(buffer)
            }
            myOutput.flush()
            myOutput.close()
            myInput.close()
        }
    }
}
