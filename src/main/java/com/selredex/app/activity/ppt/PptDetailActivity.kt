/*
 * Shows one PPT template's details and runs its download button. launch puts pptId and formType
 * into the intent, onCreate reads them, and initRv fetches details only when formType is "1". Each
 * response is read as a BaseModel whose data is decoded by AndroidDes3Util and parsed into
 * PptDetailsInfo. The details callback renders the description and installs the rl_add click
 * handler. That handler checks consent, login and VIP or member status, then opens
 * DownloadCurrentActivity, calls downloadPpt, or asks getContentWhiteOne whether this user may
 * have a paid template.
 */
package com.selredex.app.activity.ppt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import com.google.gson.Gson
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.activity.download.DownloadCurrentActivity
import com.selredex.app.activity.login.LoginActivity
import com.selredex.app.activity.vip.VipDetailActivity2
import com.selredex.app.databinding.ActivityPptDetailBinding
import com.selredex.app.info.PptDetailsInfo
import com.selredex.app.view.ClickUtils
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.loge
import com.selredex.app.view.extend.toast
import com.selredex.common.bean.PPtTemplateDetailsBean
import com.selredex.common.param.SPKeys
import com.selredex.common.util.SPUtils
import com.selredex.config.PrivacyDialog3
import com.selredex.config.net.APi
import com.selredex.config.net.AndroidDes3Util
import com.selredex.config.net.Constant
import com.selredex.config.net.base.BaseModel
import com.selredex.config.util.SignUtils
import com.selredex.config.util.VIPUtils
import com.zzhoujay.richtext.RichText
import java.io.IOException
import me.simple.ktx.isNotNullAndEmpty
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class PptDetailActivity :
        BaseActivity<ActivityPptDetailBinding>(ActivityPptDetailBinding::inflate) {
    companion object {
        /**
         * Starts the screen with no extras, so formType stays null, initRv loads nothing and
         * rl_add never gets a click listener.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, PptDetailActivity::class.java))
        }

        @JvmStatic
        fun launch(context: Context, pptId: String?, formType: String?) {
            val intent = Intent(context, PptDetailActivity::class.java)
            intent.putExtra("pptId", pptId)
            intent.putExtra("formType", formType)
            context.startActivity(intent)
        }
    }

    /**
     * Receives file, title and image from the latest details on each button press; when file is
     * empty the click falls back to downloadPpt to get the link from the server.
     */
    var bean1 = PPtTemplateDetailsBean.DataBean.ArticleMsgBean()

    var pptId: String? = null

    var formType: String? = null

    /**
     * Captured once when the activity object is built, so every request from this screen sends and
     * signs with the same timestamp value.
     */
    val timestamp = System.currentTimeMillis().toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        formType = intent.getStringExtra("formType")
        pptId = intent.getStringExtra("pptId")

        findViewById<View>(R.id.iv_back).setOnClickListener { view ->
            SoundEffectManager.playDialogCancelClick()
            finish()
        }

        initRv()

    }

    private fun initRv() {
        // RichText needs its cache directory set before RichText.from runs in the details
        // callback, so this comes before getPptDetails.
        RichText.initCacheDir(this)
        if (formType == "1") {
            val pptId = intent.getStringExtra("pptId")
            // The extra is read again rather than taken from the field; !! throws if formType is
            // "1" but no pptId was passed.
            getPptDetails(pptId!!)

        }

    }

    private fun getPptDetails(pptId: String) {
        val map: MutableMap<String, String> = HashMap()
        map["pptId"] = pptId
        // The signature covers the timestamp and an empty body string, because this call passes
        // pptId as an argument instead of a JSON body.
        val addSign = SignUtils.addSign(timestamp, "")
        Retrofit.Builder().baseUrl(Constant.XyUrl).build().create(
                APi::class.java
                ).getPptDetails(addSign, timestamp, pptId).enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                            call: Call<ResponseBody>,
                            response: Response<ResponseBody>
                    ) {
                        try {
                            var data =
                                    response.body()?.string() ?: return
                            var abb =
                                    Gson().fromJson(data, BaseModel::class.java)
                            // A 401 opens login and stops here; unlike downloadPpt, the stored
                            // token is left as it is.
                            if (abb.code == 401) {
                                val intent = Intent(
                                        this@PptDetailActivity,
                                        LoginActivity::class.java
                                )
                                startActivity(intent)
                                return
                            }
                            // A null decode result leaves the screen with neither description nor
                            // download handler.
                            val decodeStr = AndroidDes3Util.decode(abb.data) ?: return
                            var data2 = Gson().fromJson(
                                    decodeStr,
                                    PptDetailsInfo::class.java
                            )
                            // Names differ from the fields they hold: title is the description
                            // markup shown in mTextView01, and pptDesc carries the price used
                            // later to choose free or paid.
                            val title = data2.pptDesc ?: ""
                            val pptPic = data2.pptName
                            val pptDesc = data2.pptPrice
                            val rl_add =
                                    findViewById<RelativeLayout>(R.id.rl_add)

                            // The price view always shows a fixed download label, not the
                            // template's price.
                            binding.tvPrice.text ="立即下载"
                            // From here on pptId is the id returned by the server, shadowing the
                            // method parameter.
                            val pptId=data2.pptId
                            if (title.isNotNullAndEmpty()) {
                                // Rendering errors are swallowed so the click handler below is
                                // still installed when the description cannot be shown.
                                try {
                                    RichText.from(title)
                                            .autoPlay(true)
                                            .into(findViewById(R.id.mTextView01))
                                } catch (_: Exception) {

                                }
                            }
                            // Checks run in order: consent, token, VIP or member status, then the
                            // per-user flag and price; each failed check returns early, so no
                            // later step runs before the earlier ones pass.
                            ClickUtils.setSafeOnClickListener(rl_add) {
                                if (!SPUtils.getBoolean(
                                                this@PptDetailActivity,
                                                SPKeys.getPrivacyKey(this@PptDetailActivity)
                                        )
                                ) {
                                    // Agreeing in the dialog stores consent and clicks rl_add
                                    // again, so the user continues without pressing twice.
                                    showDialogPrivcy3()
                                    return@setSafeOnClickListener
                                }
                                SoundEffectManager.playClick()
                                bean1.file = data2.pptDownload
                                bean1.title = data2.pptName
                                bean1.img = data2.pptImg
                                // Without a token the user goes to login and nothing is
                                // downloaded; the next press starts all checks again.
                                if (SP.mToken.isNullOrEmpty()) {
                                    val intent = Intent(
                                            this@PptDetailActivity,
                                            LoginActivity::class.java
                                    )
                                    startActivity(intent)
                                    return@setSafeOnClickListener
                                }
                                // Non-VIP users: look up the stored flag for this user and ppt
                                if (!VIPUtils.VIP && !SP.mMember) {
                                    // The key joins user id and ppt id with no separator, so user
                                    // "12" and ppt "345" give "12345"; a null kv or an unset key
                                    // counts as false.
                                    if ((kv?.decodeBool(
                                                    "${SP.mUserId}$pptId"
                                            ) == true)
                                    ) {
                                        // With the flag set, an empty link triggers downloadPpt to
                                        // fetch one; a known link opens DownloadCurrentActivity
                                        // directly.
                                        if (bean1.file.isNullOrEmpty()) {
                                            downloadPpt(pptId)
                                        } else {
                                            DownloadCurrentActivity.launch(
                                                    this@PptDetailActivity,
                                                    bean1.file,
                                                    bean1.title,
                                                    bean1.img
                                            )

                                        }
                                    } else {
                                        // The price is compared as text, so only these three exact
                                        // strings count as free: "0.00" goes straight to
                                        // downloadPpt, while "12.00" goes through
                                        // getContentWhiteOne.
                                        if (pptDesc != "0.00" && pptDesc != "0.0" && pptDesc != "0") {
                                            // Paid template: check the whitelist first
                                            val pptId = intent.getStringExtra("pptId")
                                            getContentWhiteOne(pptId!!)
                                        } else {
                                            downloadPpt(pptId!!)
                                        }
                                    }

                                } else {
                                    // VIP or member users skip the flag and price checks and
                                    // request the download directly.
                                    downloadPpt(pptId)
                                }

                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        toast(t.message ?: t.toString())
                    }
                })
    }

    /**
     * Fetches the download link of one template and opens DownloadCurrentActivity with it; called
     * from the click handler and from getContentWhiteOne on approval.
     */
    fun downloadPpt(pptId: String) {
        val retrofit = Retrofit.Builder().baseUrl(Constant.XyUrl).build()
        val aPi = retrofit.create(
                APi::class.java
        )
        val map: MutableMap<String, String> =
                HashMap()
        map["pptId"] = pptId
        // The signature covers the same JSON that is sent as the body.
        val addSign = SignUtils.addSign(timestamp, Gson().toJson(map))
        val mediaType: MediaType =
                "application/json;charset=utf-8".toMediaType()
        val requestBody =
                Gson().toJson(map).toRequestBody(mediaType)
        // Every shown caller reaches this only after the click handler found a non-empty token.
        aPi.downloadPpt(addSign, timestamp, SP.mToken, requestBody)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                            call: Call<ResponseBody>,
                            response: Response<ResponseBody>
                    ) {
                        try {
                            val str =
                                    response.body()?.string() ?: return
                            Log.e("downloadPpt:", str)
                            val gson = Gson()
                            var abb =
                                    gson.fromJson(str, BaseModel::class.java)
                            // 200 opens the download, 401 clears the stored token so the next
                            // press is sent to login as well, and any other code shows the
                            // server's message.
                            when (abb.code) {
                                200 -> {

                                    val decodeStr = AndroidDes3Util.decode(abb.data) ?: return
                                    var data2 = Gson().fromJson(
                                            decodeStr,
                                            PptDetailsInfo::class.java
                                    )
                                    val file = data2.pptDownload
                                    DownloadCurrentActivity.launch(
                                            this@PptDetailActivity,
                                            file,
                                            data2.pptName,
                                            data2.pptImg
                                    )
                                }
                                401 -> {
                                    SP.mToken = null
                                    val intent = Intent(
                                            this@PptDetailActivity,
                                            LoginActivity::class.java
                                    )
                                    startActivity(intent)
                                }
                                else -> {
                                    toast(abb.msg)
                                }
                            }
                            // Runs after every handled code, including 401 and errors.
                            loge("downloadPpt$str")
                        } catch (e: IOException) {
                            loge("downloadPpt:$e")
                            e.printStackTrace()
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        loge("downloadPpt:$t")
                    }
                })
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
    }


    /**
     * Asks the server whether this user is whitelisted for a paid template; approval leads to
     * downloadPpt and anything else opens VipDetailActivity2.
     */
    fun getContentWhiteOne(pptId: String) {
        val retrofit = Retrofit.Builder().baseUrl(Constant.XyUrl).build()
        val aPi = retrofit.create(
                APi::class.java
        )
        val map: MutableMap<String, String> =
                HashMap()
        map["pptId"] = pptId
        // !! throws if no user id is stored; callers only checked the token, not the user id.
        map["userId"] = SP.mUserId!!
        val addSign = SignUtils.addSign(timestamp, Gson().toJson(map))
        val mediaType: MediaType =
                "application/json;charset=utf-8".toMediaType()
        val requestBody =
                Gson().toJson(map).toRequestBody(mediaType)
        aPi.getContentWhiteOne(addSign, timestamp, requestBody)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                            call: Call<ResponseBody>,
                            response: Response<ResponseBody>
                    ) {
                        try {
                            val str =
                                    response.body()?.string() ?: return
                            val gson = Gson()
                            var abb =
                                    gson.fromJson(str, BaseModel::class.java)
                            when (abb.code) {
                                200 -> {
                                    val decodeStr = AndroidDes3Util.decode(abb.data)
                                    loge("getContentWhiteOne:$decodeStr")
                                    var data2 = Gson().fromJson(
                                            decodeStr,
                                            PptDetailsInfo::class.java
                                    )
                                    // Only the exact string "1" grants the download; "0", an empty
                                    // value or a missing field all open the VIP page.
                                    if (data2.isTrue.isNotNullAndEmpty() && data2.isTrue == "1") {
                                        downloadPpt(pptId)
                                    } else {
                                        VipDetailActivity2.launch(this@PptDetailActivity)
                                    }

                                }
                                // Same as downloadPpt: the token is cleared before login opens.
                                401 -> {
                                    SP.mToken = null
                                    val intent = Intent(
                                            this@PptDetailActivity,
                                            LoginActivity::class.java
                                    )
                                    startActivity(intent)
                                }
                                else -> {
                                    toast(abb.msg)
                                }
                            }
                            loge("getContentWhiteOne:$str")
                        } catch (e: IOException) {

                            loge("getContentWhiteOne:$e")
                            e.printStackTrace()
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        loge("orderPpt:$t")
                    }
                })
    }

    /**
     * Shown while consent is not stored; both callbacks write the flag that the click handler
     * reads first.
     */
    fun showDialogPrivcy3() {
        val privacyDialog = PrivacyDialog3(this, object : PrivacyDialog3.PrivacyListener3 {
            override fun onAgreed() {

                SPUtils.put(this@PptDetailActivity, SPKeys.getPrivacyKey(this@PptDetailActivity), true)
                val rl_add =
                        findViewById<RelativeLayout>(R.id.rl_add)
                // callOnClick runs rl_add's click listener again, so the flow restarts from its
                // first check with consent now true.
                rl_add.callOnClick()
            }

            override fun onCancel() {
                // Declining stores false, so the next press of rl_add shows this dialog again.
                SPUtils.put(this@PptDetailActivity, SPKeys.getPrivacyKey(this@PptDetailActivity), false)
            }
        })

        privacyDialog.show()
    }

}
