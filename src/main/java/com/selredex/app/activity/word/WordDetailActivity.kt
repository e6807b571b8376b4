/*
 * Shows a template's preview image and, when the add button is tapped, runs a chain of checks
 * before fetching a download link. Callers start it through launch, which packs the description,
 * id, price, name and cover into intent extras. onCreate reads those extras back into the private
 * fields. A tap first needs the stored privacy flag, then a token, then membership, a stored
 * per-user flag for this id, or a zero price; failing the price check opens the VIP page.
 * downloadPpt asks the server for the file link and passes it, with the name and cover, to
 * DownloadWordActivity.
 */
package com.selredex.app.activity.word

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.activity.download.DownloadWordActivity
import com.selredex.app.activity.login.LoginActivity
import com.selredex.app.activity.vip.VipDetailActivity2
import com.selredex.app.databinding.ActivityWordDetailBinding
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.toast
import com.selredex.common.bean.PPtTemplateDetailsBean
import com.selredex.common.param.SPKeys
import com.selredex.common.util.SPUtils
import com.selredex.config.PrivacyDialog3
import com.selredex.config.net.APi
import com.selredex.config.net.Constant
import com.selredex.config.util.VIPUtils

import java.io.IOException
import java.util.HashMap

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class WordDetailActivity : BaseActivity<ActivityWordDetailBinding>(ActivityWordDetailBinding::inflate) {
    var bean1: PPtTemplateDetailsBean.DataBean.ArticleMsgBean = PPtTemplateDetailsBean.DataBean.ArticleMsgBean()
    private var dataDesc: String? = null
    private var dataId: String? = null
    private var dataPrice: String? = null
    private var dataName: String? = null
    private var dataCover: String? = null
    val timestamp: String = System.currentTimeMillis().toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These keys must match the ones written in launch; the no-argument launch sets none, so
        // all five fields stay null.
        dataDesc = intent.getStringExtra("dataDesc")
        dataId = intent.getStringExtra("dataId")
        dataPrice = intent.getStringExtra("dataPrice")

        dataName = intent.getStringExtra("dataName")
        dataCover = intent.getStringExtra("dataCover")

        binding.ivBack.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            finish()
        }
        // The dataDesc extra is used as the image source for the background, not as text.
        Glide.with(this)
            .load(dataDesc)
            .into(binding.bgImg)

        binding.rlAdd.setOnClickListener {

            // Without stored privacy consent the tap stops here; agreeing in the dialog runs this
            // handler again from the start.
            if (!SPUtils.getBoolean(this@WordDetailActivity, SPKeys.getPrivacyKey(this@WordDetailActivity))) {
                showDialogPrivcy3()
                return@setOnClickListener
            }

            SoundEffectManager.playClick()

            // A null or empty token opens the login screen instead of downloading.
            if (SP.mToken.isNullOrEmpty()) {
                val intent = Intent(this@WordDetailActivity, LoginActivity::class.java)
                startActivity(intent)
                return@setOnClickListener
            }

            // Members, meaning VIPUtils.VIP or SP.mMember is set, skip straight to the download;
            // everyone else goes through the checks below.
            if (!VIPUtils.VIP && !SP.mMember){
                // The flag is looked up under the user id joined directly to the item id, so user
                // "12" and item "34" give the key "1234". If kv is null, the comparison with true
                // fails and the price decides.
                if (kv?.decodeBool(SP.mUserId + dataId) == true) {
                    downloadPpt(dataId!!)
                }else {
                    // Only the exact strings "0.00", "0.0" and "0" count as free. A price of
                    // "0.000" or a null price therefore opens the VIP page.
                    if (dataPrice!="0.00"&& dataPrice!="0.0"&& dataPrice!="0") {
                        VipDetailActivity2.launch(this@WordDetailActivity)
                    } else {
                        downloadPpt(dataId!!)
                    }
                }
            }else {
                downloadPpt(dataId!!)
            }
        }

    }

    private fun downloadPpt(dataId: String) {
        // No converter is added, so the call returns a raw ResponseBody that Gson parses by hand
        // below. A new Retrofit instance is built on every download.
        val retrofit = Retrofit.Builder()
            .baseUrl(Constant.XyUrl)
            .build()
        val mApi = retrofit.create(APi::class.java)
        val param = HashMap<String, String>()
        param["dataId"] = dataId
        mApi.downloadWordOrExcl(SP.mToken, dataId)
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    try {
                        // A missing body ends the callback silently, with no toast.
                        val string = response.body()?.string() ?: return
                        Log.e("downloadWord:", string)
                        val wordInfo = Gson().fromJson(string, WordDownloadResult::class.java)
                        // Only code 200 opens the download screen; any other code shows the
                        // server's msg as a toast.
                        if (wordInfo.code == 200) {
                            val downLoadUrl: String =  wordInfo.data.downLoadUrl
                            val fileExtension =  wordInfo.data.fileExtension
                            DownloadWordActivity.launch(
                                this@WordDetailActivity,
                                downLoadUrl,
                                dataName,
                                dataCover,
                                fileExtension
                            )
                        } else {
                            toast(wordInfo.msg)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                    }
                }

                // On a failed request, the toast shows the throwable's message, or its toString
                // when the message is null.
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    Log.e("downloadWord:", t.toString())
                    toast(t.message ?: t.toString())
                }
            })
    }

    private fun showDialogPrivcy3() {
        val dialog3 = PrivacyDialog3(this, object : PrivacyDialog3.PrivacyListener3 {
            override fun onCancel() {
                // Declining stores false, so the next tap on add shows the dialog again.
                SPUtils.put(this@WordDetailActivity, SPKeys.getPrivacyKey(this@WordDetailActivity), false)
            }

            override fun onAgreed() {
                SPUtils.put(this@WordDetailActivity, SPKeys.getPrivacyKey(this@WordDetailActivity), true)
                findViewById<RelativeLayout>(R.id.rl_add).callOnClick() // 重试之前操作
            }

        })
        dialog3.show()
    }

    companion object {
        /**
         * Extras go under the same keys that onCreate reads; of these arguments, only dataDesc may
         * be null.
         */
        @JvmStatic
        fun launch(
            context: Context,
            dataDesc: String?,
            dataId: String,
            dataPrice: String,
            dataName: String,
            dataCover: String
        ) {
            val i = Intent(context, WordDetailActivity::class.java)
            i.putExtra("dataDesc", dataDesc)
            i.putExtra("dataId", dataId)
            i.putExtra("dataPrice", dataPrice)
            i.putExtra("dataName", dataName)
            i.putExtra("dataCover", dataCover)
            context.startActivity(i)
        }

        /**
         * Starts the screen with no extras, so every field read in onCreate is null.
         */
        fun launch(context: Context) {
            val intent = Intent(context, WordDetailActivity::class.java)
            context.startActivity(intent)
        }
    }
}
