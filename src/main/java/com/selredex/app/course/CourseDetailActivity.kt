/*
 * Shows the details of one PPT course and lets the user download it. onCreate reads the pptId
 * extra, and initRv fetches the course over Retrofit. The response renders rich-text content into
 * mTextView01 and only then installs the download button's click handler. That handler checks
 * stored privacy consent, then a login token, then VIP or member status, and at the first failed
 * check sends the user to a dialog, the login screen or the VIP screen. If all checks pass it
 * calls downloadPpt, whose successful response opens the download screen.
 */
package com.selredex.app.course

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.activity.download.DownloadCurrentActivity
import com.selredex.app.activity.login.LoginActivity
import com.selredex.app.activity.vip.VipDetailActivity2
import com.selredex.app.course.bean.CourseDownloadBean
import com.selredex.app.course.bean.CoursePptDetailsInfo
import com.selredex.app.databinding.ActivityCourseDetailBinding
import com.selredex.app.view.ClickUtils
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.common.bean.PPtTemplateDetailsBean
import com.selredex.common.param.SPKeys
import com.selredex.common.util.SPUtils
import com.selredex.config.PrivacyDialog3
import com.selredex.config.net.Constant
import com.selredex.config.util.SignUtils
import com.selredex.config.util.VIPUtils
import com.zzhoujay.richtext.RichText

import java.io.IOException

import me.simple.ktx.isNotNullAndEmpty

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class CourseDetailActivity : BaseActivity<ActivityCourseDetailBinding>(
    ActivityCourseDetailBinding::inflate
) {


    var formType: String? = null
    var pptId: String? = null
    var bean1: PPtTemplateDetailsBean.DataBean.ArticleMsgBean =
        PPtTemplateDetailsBean.DataBean.ArticleMsgBean()
    /**
     * Captured once when the activity is created, so every download signed by this instance uses
     * the same timestamp.
     */
    val timestamp = System.currentTimeMillis().toString()

    companion object {


        // Passes the course id under "pptId", the key that onCreate and initRv read back.
        @JvmStatic
        fun launch(context: Context, pptId: String) {
            context.startActivity(
                Intent(context, CourseDetailActivity::class.java)
                    .putExtra("pptId", pptId)
            )
        }

        // Starts the screen without a pptId, so getPptDetails receives null and finishes the
        // activity right away.
        fun launch(context: Context) {
            context.startActivity(Intent(context, CourseDetailActivity::class.java))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        formType = getIntent().getStringExtra("formType")
        pptId = getIntent().getStringExtra("pptId")

        // The back arrow plays the dialog-cancel sound, then closes this screen.
        findViewById<View>(R.id.iv_back).setOnClickListener(View.OnClickListener {
            SoundEffectManager.playDialogCancelClick()
            finish() // 结束当前Activity，返回上一页
        })

        initRv()
    }


    private fun initRv() {
        // The RichText cache directory is set up before getPptDetails, whose callback renders
        // content with RichText.
        RichText.initCacheDir(this)
        getPptDetails(getIntent().getStringExtra("pptId"))
    }

    private fun getPptDetails(mainId: String?) {
        val map: MutableMap<String?, String?> = HashMap<String?, String?>()
        val mUserId: String? = SP.mUserId
        if (mUserId.isNullOrEmpty()) {
            map.put("userId", "")
        } else {
            map.put("userId", mUserId)
        }
        // Without a course id there is nothing to load, so the screen closes before any request is
        // made.
        if (mainId == null) {
            finish()
            return
        }
        map.put("mainId", mainId)

        // No converter factory is added, so the call returns a raw ResponseBody that is parsed
        // with Gson below.
        val retrofit = Retrofit.Builder()
            .baseUrl(Constant.XyUrl_test)
            .build()
        val xlmPlayer: CourseAPi = retrofit.create(CourseAPi::class.java)

        // Retrofit on Android delivers enqueue callbacks on the main thread, so the views can be
        // updated directly inside onResponse.
        xlmPlayer.getPptDetails(mainId).enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                try {
                    // For an error response body() is null, so !! throws and the outer catch ends
                    // the handler with nothing rendered.
                    val str = response.body()!!.string()
                    val coursePptDetailsInfo =
                        Gson().fromJson(str, CoursePptDetailsInfo::class.java)


                    if (coursePptDetailsInfo.code == 401) {
                        val intent = Intent(
                            this@CourseDetailActivity, LoginActivity::class.java
                        )
                        startActivity(intent)
                    }

                    val data = coursePptDetailsInfo.data

                    val link = "" + data.pptContent
                    var mainName = data.mainName
                    val mainPrice = data.mainPrice
                    // The button label is fixed text, whatever mainPrice holds.
                    binding.tvPrice.setText("立即下载")
                    val id = data.mainId.toString()

                    // Rendering errors are swallowed so the click handler below is still
                    // installed.
                    if (link.isNotNullAndEmpty()) {
                        try {
                            RichText.from(link).autoPlay(true)
                                .into(findViewById<TextView?>(R.id.mTextView01))
                        } catch (e: java.lang.Exception) {
                        }
                    }

                    // The download button only responds after the details have loaded, because its
                    // handler is installed here and needs the id.
                    ClickUtils.setSafeOnClickListener(findViewById<RelativeLayout>(R.id.rl_add)!!) {
                        // Privacy consent is checked first, so nothing else happens, not even the
                        // click sound, until the user agrees.
                        if (!SPUtils.getBoolean(
                                this@CourseDetailActivity,
                                SPKeys.getPrivacyKey(this@CourseDetailActivity)
                            )
                        ) {
                            showDialogPrivcy3()
                            return@setSafeOnClickListener
                        }

                        SoundEffectManager.playClick()
                        val token = SP.mToken
                        if (token.isNullOrEmpty()) {
                            var intent =
                                Intent(
                                    this@CourseDetailActivity,
                                    LoginActivity::class.java
                                )
                            startActivity(
                                intent
                            )
                            return@setSafeOnClickListener
                        }


                        // Either the VIPUtils flag or the stored member flag is enough to
                        // download.
                        if (!VIPUtils.VIP && !SP.mMember) {
                            VipDetailActivity2.launch(this@CourseDetailActivity)
                            return@setSafeOnClickListener
                        }

                        downloadPpt(id)
                    }


                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // A network failure is ignored, which leaves the content empty and the button without
            // a handler.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
            }
        })
    }

    /**
     * Requests the download link for the course id with the stored token. On code 200 it opens
     * DownloadCurrentActivity with the returned link, name and image; other codes and failures
     * change nothing on screen.
     */
    fun downloadPpt(id: String) {
        val retrofit = Retrofit.Builder()
            .baseUrl(Constant.XyUrl_test)
            .build()
        val xlmPlayer: CourseAPi = retrofit.create(CourseAPi::class.java)

        // The JSON of {mainId: id} is signed together with the shared timestamp; the request
        // itself carries only the token and id.
        val p: MutableMap<String?, String?> = HashMap<String?, String?>()
        p.put("mainId", id)
        val body: String = Gson().toJson(p)
        SignUtils.addSign(timestamp, body)

        xlmPlayer.downloadPpt(
            SP.mToken,
            id
        ).enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                try {
                    // A null body makes !! throw, which the catch below absorbs.
                    val str = response.body()!!.string()
                    Log.e("downloadPpt:", str)
                    val downloadBean =
                        Gson().fromJson(
                            str,
                            CourseDownloadBean::class.java
                        )
                    if (downloadBean.code == 200) {
                        DownloadCurrentActivity.launch(this@CourseDetailActivity,downloadBean.data.pptDownload, downloadBean.data.mainName,downloadBean.data.mainImg)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
            }
        })
    }



    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Cancelling stores false under the privacy key. Agreeing stores true and fires the download
     * button's click again, so the flow resumes past the consent check without another tap.
     */
    private fun showDialogPrivcy3() {
        PrivacyDialog3(this, object : PrivacyDialog3.PrivacyListener3 {
            override fun onCancel() {
                SPUtils.put(
                    this@CourseDetailActivity,
                    SPKeys.getPrivacyKey(this@CourseDetailActivity),
                    false
                )
            }

            override fun onAgreed() {
                SPUtils.put(
                    this@CourseDetailActivity,
                    SPKeys.getPrivacyKey(this@CourseDetailActivity),
                    true
                )
                findViewById<RelativeLayout>(R.id.rl_add).callOnClick()
            }
        }).show()
    }
}
