/*
 * Shows the details of one free PPT template, identified by the articleId extra, and lets the user
 * download it. onCreate wires up the back and download buttons and then starts an asynchronous
 * detail request. The response callback fills the three download fields and renders the rich-text
 * content. The download click reads those fields, so until a successful response arrives it
 * reports an invalid address. A missing login token sends the user to the login screen before the
 * file is checked.
 */
package com.fentalix.lly_ppt.http.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.fentalix.lly_ppt.http.HttpClient
import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.lljjcoder.style.citylist.Toast.ToastUtils
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.activity.download.DownloadCurrentActivity
import com.selredex.app.databinding.ActivityPptDetailBinding
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.common.bean.PPtTemplateDetailsBean
import com.zzhoujay.richtext.RichText

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FreePptDetailActivityLLY : BaseActivity<ActivityPptDetailBinding>(ActivityPptDetailBinding::inflate) {

    /**
     * Taken from the launch intent; a null or empty value closes the screen before any request is
     * made.
     */
    private var articleId: String? = null
    /**
     * Set only by a successful detail response; null until then, which blocks the download click.
     */
    private var downloadFile: String? = null
    private var downloadTitle: String? = null
    private var downloadImg: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        articleId = intent.getStringExtra("articleId")

        // 返回
        findViewById<View>(R.id.iv_back).setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            finish()
        }

        // 下载按钮
        binding.tvPrice.text = "立即下载"
        setupDownloadClick()

        // Null and "" are treated alike: a toast is shown and the activity finishes without
        // calling getArticleMsg.
        if (articleId.isNullOrEmpty()) {
            ToastUtils.showShortToast(this, "PPT ID为空")
            finish()
            return
        }

        // The non-null assertion holds because the check above returned on null.
        getArticleMsg(articleId!!)
    }

    private fun getArticleMsg(articleId: String) {
        HttpClient.apiFreePpt().getArticleMsg(articleId).enqueue(object : Callback<PPtTemplateDetailsBean> {
            override fun onResponse(call: Call<PPtTemplateDetailsBean>, response: Response<PPtTemplateDetailsBean>) {
                val body = response.body()
                // Success needs a non-null body, code 0 and a non-null article_msg; any other
                // case, including an HTTP error where Retrofit yields a null body, shows the
                // failure toast and leaves the download fields null.
                if (body != null && body.code == 0 && body.data?.article_msg != null) {
                    val msg = body.data.article_msg
                    binding.tvPrice.text = "立即下载"
                    downloadFile = msg.file
                    downloadTitle = msg.title
                    downloadImg = msg.img

                    val contentString = msg.content
                    // Null or empty content leaves mTextView01 as laid out.
                    if (!contentString.isNullOrEmpty()) {
                        try {
                            // The cache directory is set up before each render call that follows.
                            RichText.initCacheDir(this@FreePptDetailActivityLLY)
                            RichText.from(contentString).autoPlay(true).into(findViewById(R.id.mTextView01))
                        } catch (e: Exception) {
                            val tv = findViewById<TextView?>(R.id.mTextView01)
                            tv?.text = contentString
                        }
                    }
                } else {
                    ToastUtils.showShortToast(this@FreePptDetailActivityLLY, "获取PPT详情失败")
                }
            }

            // Network or conversion failures land here; the download fields stay null, so the
            // download click reports an invalid address.
            override fun onFailure(call: Call<PPtTemplateDetailsBean>, t: Throwable) {
                ToastUtils.showShortToast(this@FreePptDetailActivityLLY, "网络请求失败: ${t.message}")
            }
        })
    }

    private fun setupDownloadClick() {
        binding.rlAdd.setOnClickListener {
            SoundEffectManager.playClick()
            // The login check runs first, so a logged-out user goes to login even if a file
            // address is already known.
            val token = SP.mToken
            if (token.isNullOrEmpty()) {
                startActivity(Intent(this, LoginActivityLLy::class.java))
                return@setOnClickListener
            }

            val file = downloadFile
            if (file.isNullOrEmpty()) {
                ToastUtils.showShortToast(this, "下载地址无效")
                return@setOnClickListener
            }

            // Title and image may still be null and are passed on unchanged.
            DownloadCurrentActivity.launch(this, file, downloadTitle, downloadImg)
        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, articleId: String?) {
            context.startActivity(
                Intent(context, FreePptDetailActivityLLY::class.java).apply {
                    putExtra("articleId", articleId)
                }
            )
        }
    }
}
