/*
 * Runs the launch screen. Until the stored privacy flag is set, it shows a privacy dialog and the
 * app name and version. Once the flag is set, it starts crash reporting and analytics, waits
 * LongTime milliseconds, and then either loads a splash ad or moves on. The activity is its own
 * ATSplashAdListener, so ad dismissal or a no-ad error leads to jumpToMainActivity, and the
 * hasHandleJump flag lets navigation and finish run once. getPPTcofig fetches a remote config and
 * overwrites the C.isStartAD, C.isStartMb and C.VIP flags that onCreate and initView read.
 */
package com.dalvitor.app.activity

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdListener
import com.google.gson.Gson
import com.jingewenku.abrahamcaijin.commonutil.AppApplicationMgr
import com.meituan.android.walle.WalleChannelReader
import com.selredex.app.R
import com.dalvitor.app.data.VIPifno
import com.dalvitor.app.data.VipListInfo
import com.selredex.config.net.APi
import com.selredex.config.net.Constant
import com.selredex.common.param.SPKeys
import com.selredex.common.util.ARouterUtil
import com.selredex.common.util.SPUtils
import com.selredex.config.PrivacyDialog
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class SplashActivity : FragmentActivity(), ATSplashAdListener {
    /**
     * Set by the first call to jumpToMainActivity, so later ad callbacks cannot open the next
     * screen a second time.
     */
    var hasHandleJump = false
    var splashAd: ATSplashAd? = null
    /**
     * Delay in milliseconds before the post-privacy step. onCreate drops it to 0 when C.isStartAD
     * is true, so the ad path starts without the 500 ms wait.
     */
    var LongTime = 500L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        if (C.isStartAD) {
            LongTime = 0L
        }
        initView()
    }

    /**
     * Re-entered from onAgreed after the flag is saved, so the second pass takes the accepted
     * branch.
     */
    fun initView() {
        if (SPUtils.getBoolean(
                this,
                SPKeys.getPrivacyKey(this)
            )
        ) {
            findViewById<QMUIEmptyView>(R.id.mQMUIEmptyView).setLoadingShowing(true)
            initUmeng()
            findViewById<QMUIEmptyView>(R.id.mQMUIEmptyView).postDelayed(object : Runnable {
                override fun run() {
                    // The delayed task can fire after the user has left; returning here stops it
                    // from loading an ad or navigating from a finishing activity.
                    if (isFinishing || isDestroyed) {
                        return
                    }
                    // C.isStartAD is read when the task runs, not when it was posted, so a change
                    // made during the delay is seen.
                    if (C.isStartAD) {
                        initAD()
                    } else {
                        jumpToMainActivity()
                    }
                }
            }, LongTime)
        } else {
            // Without the saved flag, only the dialog and the version text are set up; analytics
            // and ads wait for consent.
            PrivacyDialog(
                this,
                object : PrivacyDialog.PrivacyListener {
                    override fun onAgreed() {
                        SPUtils.putBoolean(
                            this@SplashActivity,
                            SPKeys.getPrivacyKey(this@SplashActivity),
                            true
                        )
                        initView()
                    }

                    override fun onCancel() {
                        // Declining closes the launch screen without storing anything, so the
                        // dialog appears again on the next start.
                        finish()
                    }
                }
            ).show()
            // Only this branch fills the version label; the accepted branch leaves it as the
            // layout defines it.
            initData()
        }

    }

    fun initData() {
        findViewById<TextView>(R.id.tvVersionName).text =
            AppApplicationMgr.getAppName(this) + " " + AppApplicationMgr.getVersionName(this)
    }

    internal fun initAD() {
        val container = findViewById<FrameLayout>(R.id.splash_ad_container)
        val container_params = container.layoutParams
        // Locks the sensor-driven orientation to the current one and sizes the ad container. In
        // landscape it is 90% of screen width by full height; otherwise it is full width by 85% of
        // height. For example, a 1080x2400 portrait screen gives 1080x2040.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                container_params.width = (resources.displayMetrics.widthPixels * 0.9).toInt()
                container_params.height = resources.displayMetrics.heightPixels
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                container_params.width = resources.displayMetrics.widthPixels
                container_params.height = (resources.displayMetrics.heightPixels * 0.85).toInt()
            }
            else -> {
                // Any orientation value other than landscape or portrait is handled like portrait.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                container_params.width = resources.displayMetrics.widthPixels
                container_params.height = (resources.displayMetrics.heightPixels * 0.85).toInt()
            }
        }
        splashAd = ATSplashAd(this, container,
            "YOUR_SPLASH_PLACEMENT_ID", null, this)
        // An ad the SDK already has ready is shown at once; otherwise loadAd runs and onAdLoaded
        // shows the ad when it arrives.
        if (splashAd!!.isAdReady) {
            splashAd?.show(this, container)
        } else {
            splashAd?.loadAd()
        }
        ATSplashAd.checkSplashDefaultConfigList(this,
            "YOUR_SPLASH_PLACEMENT_ID", null)
        Log.e("错误信息6","YOUR_SPLASH_PLACEMENT_ID")
    }

    /**
     * Both dismissal and a load failure end in jumpToMainActivity, so the user leaves the splash
     * whether or not an ad appeared.
     */
    override fun onAdDismiss(p0: ATAdInfo?) {
        Log.e("错误信息1",p0.toString())
        jumpToMainActivity()
    }

    override fun onNoAdError(p0: AdError?) {
        Log.e("错误信息2",p0.toString())
        jumpToMainActivity()
    }

    /**
     * Show and click only log; navigation waits for onAdDismiss or onNoAdError.
     */
    override fun onAdShow(p0: ATAdInfo?) {
        Log.e("错误信息3",p0.toString())
    }

    override fun onAdClick(p0: ATAdInfo?) {
        Log.e("错误信息4",p0.toString())
    }

    override fun onAdLoaded() {
        val container = findViewById<ViewGroup>(R.id.splash_ad_container)
        // Shows the loaded ad in the same container id that initAD sized.
        splashAd?.show(this@SplashActivity, container)
        Log.e("错误信息5", "p0.toString()")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the splash ad with the activity; activities that never reached initAD have no
        // ad and skip this.
        if (null != splashAd) {
            splashAd?.onDestory()
        }
    }

    /**
     * The first caller routes through ARouterUtil and finishes this activity; later callers do
     * nothing because hasHandleJump is already true.
     */
    fun jumpToMainActivity() {
        if (!hasHandleJump) {
            hasHandleJump = true
            ARouterUtil.toMineProjectActivity2()
            finish()
        }
    }

    /**
     * 指定账号不显示开屏广告
     */
    fun getVIp() {
        // Reads the stored user info as a Long and compares its decimal string with a fixed
        // number; on a match the splash ad flag is turned off.
        if ("13012345678" == SPUtils.getLong(this@SplashActivity, SPKeys.getUserInfoKey(this@SplashActivity)).toString()) {
            C.isStartAD = false

        }

    }

    private fun initUmeng() {
        //友盟

        CrashReport.initCrashReport(
            applicationContext,
            "YOUR_BUGLY_APP_ID",
            false
        )
        // Falls back to a fixed channel name when getChannel returns null, so UMConfigure always
        // gets a channel string.
        var channel         = WalleChannelReader.getChannel(this)
        UMConfigure.init(
            this,
            "YOUR_UMENG_APP_KEY",
            channel?:"优品PPT_免费模板",
            UMConfigure.DEVICE_TYPE_PHONE, null
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setLogEnabled(true)
    }

    fun getPPTcofig() {
        // Builds a new Retrofit client on each call and sends the request with argument "99"
        // asynchronously. The callback parses the body as VipListInfo, takes the content string of
        // the first row, and parses that string again as VIPifno.
        Retrofit.Builder().baseUrl(Constant.mengDouUrl).build().create(APi::class.java)
            .getTbPptLst("99").enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    try {
                        val jsonStr = response.body()!!.string()
                        Log.e("JWWSDK", jsonStr)
                        val vipListInfo =
                            Gson().fromJson(jsonStr, VipListInfo::class.java).rows[0].content
                        val vIPifno = Gson().fromJson(vipListInfo, VIPifno::class.java)
                        // Flags change only when the remote key equals C.versionName. Any value
                        // other than the exact string "false" counts as true, so "False" turns a
                        // flag on.
                        if (vIPifno.key.equals(C.versionName)) {
                            if (vIPifno.isStartAD.equals("false")) {
                                C.isStartAD = false
                            } else {
                                C.isStartAD = true
                            }
                            if (vIPifno.isStartMB.equals("false")) {
                                C.isStartMb = false
                            } else {
                                C.isStartMb = true
                            }
                            if (vIPifno.isStartVIP.equals("false")) {
                                C.VIP = false
                            } else {
                                C.VIP = true
                            }
                        }
                        // getVIp runs whether or not the key matched, so the fixed-account check
                        // is applied after the remote flags.
                        getVIp()

                    } catch (e: IOException) {
                        // A failure while reading the body sets fixed values: C.VIP off, and
                        // C.isStartMb and C.isStartAD on.
                        C.VIP = false
                        C.isStartMb = true
                        C.isStartAD = true
                        e.printStackTrace()

                    } catch (e: RuntimeException) {
                        // Parse errors land here, such as a null body, an empty rows list hit by
                        // index 0, or malformed JSON. Flags that were not already written keep
                        // their earlier values.
                        e.printStackTrace()
                    }

                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // Network failures are only logged, so every flag keeps its earlier value.
                    Log.e("JWWSDK", t.toString())
                }
            })
    }
}
