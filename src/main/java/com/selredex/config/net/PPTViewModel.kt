/*
 * Loads the bundled ppt.json asset in three forms, fetches version info through a signed network
 * call, and publishes a locally built configuration. Each result goes out through its own LiveData
 * field for observers. Every method publishes with postValue, so work may run on any thread and
 * observers receive the value later on the main thread. The asset loaders catch and log any read
 * or parse failure, which leaves their LiveData unset.
 */
package com.selredex.config.net

import android.app.Activity
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selredex.app.activity.home.CategoryItem
import com.selredex.app.data.ConfigResult
import com.selredex.app.data.PptCategoryBean
import com.selredex.app.data.VersionInfo
import com.selredex.app.view.SP
import com.selredex.config.Configs
import com.selredex.config.net.base.BaseBack
import com.selredex.config.net.base.Rest
import com.selredex.config.util.SignUtils
import java.nio.charset.StandardCharsets

class PPTViewModel : ViewModel() {

    val mPptTypeInfo: MutableLiveData<List<PptCategoryBean>> = MutableLiveData()
    val mPptTypeInfoV2: MutableLiveData<List<CategoryItem>> = MutableLiveData()
    val mPptString: MutableLiveData<String> = MutableLiveData()
    val mVersionInfo: MutableLiveData<VersionInfo> = MutableLiveData()
    /**
     * Set once when the ViewModel is built, so every getVersionList call from this instance signs
     * and sends the same value.
     */
    val timestamp: String = System.currentTimeMillis().toString()
    val mConfigResult: MutableLiveData<ConfigResult> = MutableLiveData()

    /**
     * Reads the whole asset into memory and decodes it as UTF-8; use closes the stream even when
     * reading throws.
     */
    private fun readAssetText(context: Activity, assetFileName: String): String {
        return context.assets.open(assetFileName).use { inputStream ->
            inputStream.readBytes().toString(StandardCharsets.UTF_8)
        }
    }

    /**
     * Parses ppt.json into PptCategoryBean items, while getTypeListV2 parses the same file into
     * CategoryItem, so both types must fit the file's shape.
     */
    fun getTypeList(context: Activity) {
        runCatching {
            val jsonStr = readAssetText(context, "ppt.json")
            val response: List<PptCategoryBean> = Gson().fromJson(
                jsonStr,
                object : TypeToken<List<PptCategoryBean>>() {}.type
            )
            mPptTypeInfo.postValue(response)
        }.onFailure { Log.e("PPTViewModel", "getTypeList read assets failed", it) }
    }

    fun getTypeListV2(context: Activity) {
        runCatching {
            val jsonStr = readAssetText(context, "ppt.json")
            val response: List<CategoryItem> = Gson().fromJson(
                jsonStr,
                object : TypeToken<List<CategoryItem>>() {}.type
            )
            mPptTypeInfoV2.postValue(response)
        }.onFailure { Log.e("PPTViewModel", "getTypeListV2 read assets failed", it) }
    }

    /**
     * Posts the raw text without parsing it, so malformed JSON still reaches observers.
     */
    fun getTypeString(context: Activity) {
        runCatching {
            val jsonStr = readAssetText(context, "ppt.json")
            mPptString.postValue(jsonStr)
        }.onFailure { Log.e("PPTViewModel", "getTypeString read assets failed", it) }
    }

    fun getVersionList(context: Activity) {
        // The sign comes from the timestamp and an empty second argument, and the same timestamp
        // is then sent next to it.
        val sign = SignUtils.addSign(timestamp, "")
        Rest.getInstance().getApiService().getVersionList(sign,timestamp).enqueue(object : BaseBack(context) {
            override fun onSuccess(jsonStr: String) {
                val response = Gson().fromJson(jsonStr, VersionInfo::class.java)
                mVersionInfo.postValue(response)
            }

            // Failures are ignored here, so mVersionInfo keeps its previous value.
            override fun onFailed(code: Int, message: String) {}
        })
    }


    /**
     * No request is made; the defaults are stored in SP before they are posted to observers.
     */
    fun getConfig() {
        val defaultConfig = defaultConfigResult()
        SP.mConfigResult = defaultConfig
        mConfigResult.postValue(defaultConfig)
    }

    /**
     * Builds a new ConfigResult on each call with fixed flag strings and texts; only pptDesigner
     * is taken from Configs.
     */
    private fun defaultConfigResult(): ConfigResult {
        return ConfigResult().apply {
            isShowFavorableComment = "1"
            isShowPPTdz = "1"
            isShowXhsExtension = "2"
            notice = "配置接口已屏蔽，当前使用本地默认配置"
            pptDesigner = Configs.customerService
            pptDzContent = "需要代做PPT/课件？点击下方联系设计师获取报价与交付时间。"
            xhsExtensionContent = "欢迎关注小红书：搜索「示例模板站」获取更多模板与使用技巧。"
        }
    }
}
