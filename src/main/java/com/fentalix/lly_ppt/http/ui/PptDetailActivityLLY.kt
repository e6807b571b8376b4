package com.fentalix.lly_ppt.http.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.fentalix.lly_ppt.http.HttpClient
import com.fentalix.lly_ppt.http.model.BaseResp
import com.fentalix.lly_ppt.http.model.GoodsItem
import com.fentalix.lly_ppt.http.model.PptInfo
import com.fentalix.lly_ppt.http.model.ScGoodsInfo
import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.google.gson.Gson
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.activity.download.DownloadCurrentActivity
import com.selredex.app.databinding.ActivityPptDetailBinding
import com.selredex.app.util.utils.VipManager
import com.selredex.app.view.ClickUtils
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.toast
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.math.BigDecimal

/**
 * Detail of one template from the lists and searches: a goods item (ppt/goods/query) or a library
 * item (ppt/goods/info/list), handed over as the row's JSON. "立即下载" needs log-in; a paid goods
 * item needs a membership; the file address comes from ppt/goods/download or
 * ppt/goods/info/download and is handed to [DownloadCurrentActivity].
 */
class PptDetailActivityLLY : BaseActivity<ActivityPptDetailBinding>(ActivityPptDetailBinding::inflate) {

    companion object {
        private const val EXTRA_JSON = "paperData"
        private const val EXTRA_IS_GOODS = "isGoods"

        @JvmStatic
        fun launch(context: Context, json: String, isGoods: Boolean) {
            val intent = Intent(context, PptDetailActivityLLY::class.java)
            intent.putExtra(EXTRA_JSON, json)
            intent.putExtra(EXTRA_IS_GOODS, isGoods)
            context.startActivity(intent)
        }
    }

    private var isGoods = false
    private var goods: GoodsItem? = null
    private var pptInfo: PptInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isGoods = intent.getBooleanExtra(EXTRA_IS_GOODS, false)
        val json = intent.getStringExtra(EXTRA_JSON).orEmpty()
        try {
            if (isGoods) goods = Gson().fromJson(json, GoodsItem::class.java)
            else pptInfo = Gson().fromJson(json, PptInfo::class.java)
        } catch (e: Exception) {
            Log.e("PptDetailLLY", e.toString())
        }
        binding.ivBack.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            finish()
        }
        if (goods == null && pptInfo == null) {
            toast("模板信息有误")
            finish()
            return
        }
        binding.tvTitle.text = title()
        binding.mTextView01.text = description()
        Glide.with(this).load(cover()).into(findViewById<ImageView>(R.id.iv_cover))
        binding.tvPrice.text = "立即下载"
        ClickUtils.setSafeOnClickListener(binding.rlAdd) {
            SoundEffectManager.playClick()
            download()
        }
    }

    private fun title(): String = if (isGoods) goods?.gsName.orEmpty() else pptInfo?.pptName.orEmpty()

    private fun cover(): String =
        if (isGoods) goods?.gsCover?.takeIf { it.isNotEmpty() } ?: goods?.gsImg.orEmpty()
        else pptInfo?.pptCover?.takeIf { it.isNotEmpty() } ?: pptInfo?.pptDescImg.orEmpty()

    private fun isPaidGoods(): Boolean =
        isGoods && (goods?.amount ?: BigDecimal.ZERO) > BigDecimal.ZERO

    private fun description(): String = if (isGoods) {
        val g = goods!!
        listOfNotNull(
            g.typeName?.takeIf { it.isNotEmpty() }?.let { "分类：$it" },
            if (isPaidGoods()) "会员模板" else "免费模板"
        ).joinToString("\n")
    } else {
        val p = pptInfo!!
        listOfNotNull(
            p.pptFormat?.takeIf { it.isNotEmpty() }?.let { "格式：$it" },
            p.pptSize?.takeIf { it.isNotEmpty() }?.let { "大小：$it" },
            "下载次数：${p.downloadCount ?: 0}"
        ).joinToString("\n")
    }

    private fun download() {
        val token = SP.mToken
        if (token.isNullOrEmpty()) {
            startActivity(Intent(this, LoginActivityLLy::class.java))
            return
        }
        if (isPaidGoods() && !VipManager.getInstance().hasTemplateOrAiVip()) {
            toast("开通会员后可下载")
            VipActivityLLY.launch(this)
            return
        }
        val id = (if (isGoods) goods?.id?.toLongOrNull() else pptInfo?.id) ?: run {
            toast("模板信息有误")
            return
        }
        val call = if (isGoods) HttpClient.api().downloadGoodsById(token, id)
        else HttpClient.api().downloadPptInfoById(token, id)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = try {
                    response.body()?.string().orEmpty()
                } catch (e: Exception) {
                    ""
                }
                Log.e("PptDetailLLY download", body)
                val resp = try {
                    Gson().fromJson(body, BaseResp::class.java)
                } catch (e: Exception) {
                    null
                }
                when (resp?.code) {
                    200 -> {
                        val url = if (isGoods) {
                            val info = Gson().fromJson(body, ScGoodsInfo::class.java)
                            info.gsDownload1?.takeIf { it.isNotEmpty() } ?: info.gsDownloadHref1
                        } else {
                            Gson().fromJson(body, PptInfo::class.java).pptFileUrl
                        }
                        if (url.isNullOrEmpty()) {
                            toast("下载地址无效")
                        } else {
                            DownloadCurrentActivity.launch(this@PptDetailActivityLLY, url, title(), cover())
                        }
                    }
                    401 -> {
                        SP.mToken = null
                        startActivity(Intent(this@PptDetailActivityLLY, LoginActivityLLy::class.java))
                    }
                    else -> toast(resp?.msg ?: "下载失败，请稍后重试")
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                toast("网络请求失败: ${t.message}")
            }
        })
    }
}
