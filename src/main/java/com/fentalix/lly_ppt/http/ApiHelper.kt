/*
 * Wraps the Retrofit service from HttpClient.api() into asynchronous callbacks. Each public method
 * builds query arguments or a JSON body, enqueues the call, and sends the raw response text to one
 * of two handlers: enqueue, which parses it with the shared Gson into a requested class, or
 * enqueueSimple, which only checks for code 200 in a BaseResp. Results reach callers through
 * ApiCallback or SimpleCallback. cancelAccount and loginV2 repeat that flow inline so they can add
 * Timber logging, and loginV2 masks wx_app_secret in the copy it logs.
 */
package com.fentalix.lly_ppt.http

import com.fentalix.lly_ppt.http.model.BaseResp
import com.fentalix.lly_ppt.http.model.CodeMsgResp
import com.fentalix.lly_ppt.http.model.HotKeywordResponse
import com.fentalix.lly_ppt.http.model.LoginV2Response
import com.fentalix.lly_ppt.http.model.NeedListResponse
import com.fentalix.lly_ppt.http.model.NeedSubmitRequest
import com.fentalix.lly_ppt.http.model.PptInfo
import com.fentalix.lly_ppt.http.model.ScGoodsInfo
import com.fentalix.lly_ppt.http.model.UserGetInfoResponse
import com.fentalix.lly_ppt.http.model.VipCategoriesResponse
import com.fentalix.lly_ppt.http.model.WxPayInfoResp
import com.google.gson.Gson
import com.selredex.config.net.Constant
import kotlin.jvm.JvmStatic
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

object ApiHelper {
    /**
     * Largest number of characters logLongJson puts in one Timber line; longer text is split into
     * numbered pieces.
     */
    private const val LOG_CHUNK = 3500
    interface ApiCallback<T> {
        fun onSuccess(data: T)
        fun onFailure(msg: String)
    }
    /**
     * Used where only pass or fail matters; enqueueSimple and cancelAccount call onSuccess only
     * when the body's code is 200.
     */
    interface SimpleCallback {
        fun onSuccess()
        fun onFailure(msg: String)
    }
    /**
     * Shared instance that both parses responses and serialises request maps, so any configuration
     * change affects both directions.
     */
    val gson = Gson()
    private fun <T> parseAndCallback(json: String, clazz: Class<T>, callback: ApiCallback<T>) {
        try {
            // The try also wraps callback.onSuccess, so an exception thrown inside the caller's
            // handler is reported through onFailure as well.
            callback.onSuccess(gson.fromJson(json, clazz))
        } catch (e: Exception) {
            // Malformed JSON or a type mismatch becomes onFailure with the exception message, or
            // 解析失败 when the exception has no message.
            callback.onFailure(e.message ?: "解析失败")
        }
    }
    /** 读取响应正文；无正文时返回空串，读取异常时返回 null */
    private fun safeBody(response: Response<ResponseBody>): String? = try {
        // Retrofit's body() is null for non-2xx responses, so an HTTP error yields an empty string
        // here even when the server sent an error body. string() consumes the body, so it is read
        // only once.
        response.body()?.string().orEmpty()
    } catch (_: Exception) {
        // A read error gives null instead of an empty string; enqueue treats both the same, while
        // enqueueSimple and cancelAccount turn null back into an empty string.
        null
    }

    private fun logLongJson(tag: String, label: String, json: String) {
        // Short text is logged as one line, without the [n/total] part counter.
        if (json.length <= LOG_CHUNK) {
            Timber.tag(tag).d("%s: %s", label, json)
            return
        }
        var i = 0
        var part = 0
        while (i < json.length) {
            val end = minOf(i + LOG_CHUNK, json.length)
            // The total is the ceiling of length over LOG_CHUNK. For example, 8000 characters give
            // (8000+3499)/3500 = 3 pieces, labelled [1/3] to [3/3] and covering 0–3500, 3500–7000
            // and 7000–8000.
            Timber.tag(tag).d("%s [%d/%d]: %s", label, ++part, (json.length + LOG_CHUNK - 1) / LOG_CHUNK, json.substring(i, end))
            i = end
        }
    }

    /** 日志用：把 wx_app_secret 的值替换为星号，实际发送的请求体不变 */
    private fun maskLoginV2RequestBody(bodyJson: String): String =
        bodyJson.replace(Regex("(\"wx_app_secret\"\\s*:\\s*)\"[^\"]*\""), "$1\"***\"")

    /**
     * Generic path for typed results. The HTTP status and any code field in the body are not
     * checked, so any non-empty body that parses reaches onSuccess.
     */
    private fun <T> enqueue(call: Call<ResponseBody>, clazz: Class<T>, callback: ApiCallback<T>) {
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val json = safeBody(response)
                // Covers both a read failure (null) and a missing body, which includes every
                // non-2xx response.
                if (json.isNullOrEmpty()) { callback.onFailure("响应为空"); return }
                parseAndCallback(json, clazz, callback)
            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                callback.onFailure(t.message ?: "网络错误")
            }
        })
    }
    private fun enqueueSimple(call: Call<ResponseBody>, callback: SimpleCallback) {
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val json = safeBody(response).orEmpty()
                // An unreadable or malformed body gives null. Gson also returns null for empty
                // input, so an empty body ends up in the 请求失败 branch.
                val resp = try { gson.fromJson(json, BaseResp::class.java) } catch (_: Exception) { null }
                // Success depends only on code == 200 inside the body. The failure message is the
                // body's msg when present, otherwise 请求失败.
                if (resp != null && resp.code == 200) callback.onSuccess()
                else callback.onFailure(resp?.msg ?: "请求失败")
            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                callback.onFailure(t.message ?: "网络错误")
            }
        })
    }

    @JvmStatic
    fun getVipCategories(appName: String, callback: ApiCallback<VipCategoriesResponse>) {
        // appName is passed through unchanged; there is no token or signature on this call.
        enqueue(HttpClient.api().getVipCategories(appName), VipCategoriesResponse::class.java, callback)
    }

    /** 根据 token 拉取用户信息 */
    @JvmStatic
    fun getUserGetinfo(token: String, callback: ApiCallback<UserGetInfoResponse>) {
        enqueue(HttpClient.api().getUserGetinfo(token), UserGetInfoResponse::class.java, callback)
    }

    /** 注销账号（POST user/account/cancel）；错误信息走 onFailure */
    @JvmStatic
    fun cancelAccount(token: String, callback: SimpleCallback) {
        // The body is fixed; callers cannot send anything except confirmed=true.
        val body = "{\"confirmed\":true}".toRequestBody("application/json; charset=utf-8".toMediaType())
        // This URL is built only for logging. The real path comes from the Retrofit interface, so
        // the two must be kept in step by hand.
        val url = Constant.XyUrl_HOME + "user/account/cancel"
        Timber.tag("AccountCancel").d("POST %s", url)
        HttpClient.api().cancelAccount(token, body).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val json = safeBody(response).orEmpty()
                Timber.tag("AccountCancel").d("http=%s body=%s", response.code(), json)
                // Parsed as CodeMsgResp rather than BaseResp, so only code and msg are needed from
                // the response.
                val resp = try { gson.fromJson(json, CodeMsgResp::class.java) } catch (e: Exception) {
                    Timber.tag("AccountCancel").e(e, "parse failed")
                    null
                }
                if (resp != null && resp.code == 200) callback.onSuccess()
                else callback.onFailure(resp?.msg?.takeIf { it.isNotBlank() } ?: if (json.isNotBlank()) "请求失败" else "网络错误(${response.code()})")
            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Timber.tag("AccountCancel").e(t, "network failure")
                callback.onFailure(t.message ?: "网络错误")
            }
        })
    }

    // ========== loginV2 ==========

    /** loginV2 登录：请求体脱敏后写入日志 */
    @JvmStatic
    fun loginV2(bodyJson: String, callback: ApiCallback<LoginV2Response>) {
        // The unmasked string is what gets sent; only the copy passed to logLongJson below has the
        // secret replaced.
        val body = bodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
        logLongJson("LoginV2", "request(脱敏)", maskLoginV2RequestBody(bodyJson))
        HttpClient.api().loginV2(body).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val json = safeBody(response)
                // Same empty check as enqueue, with the HTTP status logged so empty error
                // responses can be told apart.
                if (json.isNullOrEmpty()) {
                    Timber.tag("LoginV2").e("response empty, http=%s", response.code())
                    callback.onFailure("响应为空")
                    return
                }
                Timber.tag("LoginV2").d("http=%s", response.code())
                // The whole response is logged in chunks without masking, so any sensitive field
                // it holds appears in the log.
                logLongJson("LoginV2", "response", json)
                parseAndCallback(json, LoginV2Response::class.java, callback)
            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Timber.tag("LoginV2").e(t, "network failure")
                callback.onFailure(t.message ?: "网络错误")
            }
        })
    }

    /** 登录 */
    @JvmStatic
    fun login(bodyJson: String, callback: ApiCallback<BaseResp>) {
        val body = bodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
        // Result parsed as BaseResp; as in enqueue, a code other than 200 in the body still
        // reaches onSuccess.
        enqueue(HttpClient.api().login(body), BaseResp::class.java, callback)
    }

    // ========== 热门关键字 ==========

    /** 获取热门关键字列表，不传 token */
    @JvmStatic
    fun listHotKeywords(callback: ApiCallback<HotKeywordResponse>) {
        // The only call in this section that takes no token, sign or timestamp.
        enqueue(HttpClient.api().listHotKeywords(), HotKeywordResponse::class.java, callback)
    }

    // ========== 品类/版本/下载 ==========

    @JvmStatic
    fun typelist2(sign: String, timestamp: String, callback: ApiCallback<BaseResp>) {
        // sign and timestamp are passed straight through; the caller must compute them.
        enqueue(HttpClient.api().typelist2(sign, timestamp), BaseResp::class.java, callback)
    }

    @JvmStatic
    fun typelist(sign: String, timestamp: String, callback: ApiCallback<BaseResp>) {
        // Same argument handling as typelist2; only the Retrofit endpoint differs.
        enqueue(HttpClient.api().typelist(sign, timestamp), BaseResp::class.java, callback)
    }

    /** 获取版本列表 */
    @JvmStatic
    fun getVersionList(sign: String, timestamp: String, callback: ApiCallback<BaseResp>) {
        enqueue(HttpClient.api().getVersionList(sign, timestamp), BaseResp::class.java, callback)
    }

    /** 获取内容列表 */
    @JvmStatic
    fun getContentList(sign: String, timestamp: String, bodyJson: String, callback: ApiCallback<BaseResp>) {
        val body = bodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
        // bodyJson is sent as given, with no validation or escaping here.
        enqueue(HttpClient.api().getContentList(sign, timestamp, body), BaseResp::class.java, callback)
    }

    /** 获取 PPT 详情 */
    @JvmStatic
    fun getPptDetails(sign: String, timestamp: String, pptId: String, callback: ApiCallback<BaseResp>) {
        enqueue(HttpClient.api().getPptDetails(sign, timestamp, pptId), BaseResp::class.java, callback)
    }

    /** 商品列表 */
    @JvmStatic
    fun getGoodsList(bodyJson: String, callback: ApiCallback<BaseResp>) {
        val body = bodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
        enqueue(HttpClient.api().getGoodsList(body), BaseResp::class.java, callback)
    }

    /** PPT 信息列表 */
    @JvmStatic
    fun getPptInfoList(bodyJson: String, callback: ApiCallback<BaseResp>) {
        val body = bodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
        enqueue(HttpClient.api().getPptInfoList(body), BaseResp::class.java, callback)
    }

    /** PPT 分类列表 */
    @JvmStatic
    fun getPptCategoryList(callback: ApiCallback<BaseResp>) {
        enqueue(HttpClient.api().getPptCategoryList(), BaseResp::class.java, callback)
    }

    /** 下载ID指定物品 */
    @JvmStatic
    fun downloadGoodsById(token: String, id: Long, callback: ApiCallback<ScGoodsInfo>) {
        // Parsed directly into ScGoodsInfo. Gson ignores unknown fields, so an error payload still
        // produces an object whose unmatched fields stay at their defaults.
        enqueue(HttpClient.api().downloadGoodsById(token, id), ScGoodsInfo::class.java, callback)
    }

    /** 下载ID指定 PPT */
    @JvmStatic
    fun downloadPptInfoById(token: String, id: Long, callback: ApiCallback<PptInfo>) {
        enqueue(HttpClient.api().downloadPptInfoById(token, id), PptInfo::class.java, callback)
    }

    /** 微信支付 */
    @JvmStatic
    fun payPayment(sign: String, timestamp: String, token: String, bodyJson: String, callback: ApiCallback<WxPayInfoResp>) {
        val body = bodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
        // Shares WxPayInfoResp with payWxV2, so both endpoints must return the same JSON shape.
        enqueue(HttpClient.api().payPayment(sign, timestamp, token, body), WxPayInfoResp::class.java, callback)
    }

    /** 同步交易 */
    @JvmStatic
    fun syncTrans(sign: String, timestamp: String, token: String, bodyJson: String, callback: SimpleCallback) {
        val body = bodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
        // The result carries no data; success is code 200 in the body, as checked in
        // enqueueSimple.
        enqueueSimple(HttpClient.api().syncTrans(sign, timestamp, token, body), callback)
    }

    /** 下载 PPT */
    @JvmStatic
    fun downloadPpt(sign: String, timestamp: String, token: String, bodyJson: String, callback: ApiCallback<BaseResp>) {
        val body = bodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
        enqueue(HttpClient.api().downloadPpt(sign, timestamp, token, body), BaseResp::class.java, callback)
    }

    /** 购买会员 */
    @JvmStatic
    fun buyMember(sign: String, timestamp: String, token: String, bodyJson: String, callback: ApiCallback<BaseResp>) {
        val body = bodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
        enqueue(HttpClient.api().buyMember(sign, timestamp, token, body), BaseResp::class.java, callback)
    }

    /** 微信支付 v2 */
    @JvmStatic
    fun payWxV2(token: String, bodyJson: String, callback: ApiCallback<WxPayInfoResp>) {
        val body = bodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
        enqueue(HttpClient.api().payWxV2(token, body), WxPayInfoResp::class.java, callback)
    }

    /** 会员类型列表 */
    @JvmStatic
    fun memberTypeList(sign: String, timestamp: String, token: String, callback: ApiCallback<BaseResp>) {
        enqueue(HttpClient.api().memberTypeList(sign, timestamp, token), BaseResp::class.java, callback)
    }

    /** 支付全部列表 */
    @JvmStatic
    fun paymentAllList(sign: String, timestamp: String, token: String, bodyJson: String, callback: ApiCallback<BaseResp>) {
        val body = bodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
        enqueue(HttpClient.api().paymentAllList(sign, timestamp, token, body), BaseResp::class.java, callback)
    }

    /** 已购买的 PPT 列表 */
    @JvmStatic
    fun buyPptList(sign: String, timestamp: String, token: String, bodyJson: String, callback: ApiCallback<BaseResp>) {
        val body = bodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
        enqueue(HttpClient.api().buyPptList(sign, timestamp, token, body), BaseResp::class.java, callback)
    }

    /** 获取用户信息 */
    @JvmStatic
    fun userInfo(sign: String, timestamp: String, token: String, isMember: String, callback: ApiCallback<BaseResp>) {
        enqueue(HttpClient.api().userInfo(sign, timestamp, token, isMember), BaseResp::class.java, callback)
    }

    /** 更新会员状态 */
    @JvmStatic
    fun updateVipStatus(token: String, bodyJson: String, callback: SimpleCallback) {
        val body = bodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
        // Like syncTrans, only the body's code decides success or failure.
        enqueueSimple(HttpClient.api().updateVipStatus(token, body), callback)
    }

    /** 同步老会员；空白的可选字段不发送 */
    @JvmStatic
    fun syncOldMember(token: String, memberId: String, userName: String, remark: String,
                      memberTypeId: String? = null, memberTypeName: String? = null, callback: SimpleCallback) {
        // buildMap keeps insertion order, so the JSON keys appear in put order. Required fields
        // are always sent, even as empty strings.
        val body = gson.toJson(buildMap<String, Any> {
            put("memberId", memberId); put("userName", userName); put("remark", remark)
            // Optional strings are dropped when null or blank; for example, a memberTypeId of " "
            // leaves the key out entirely.
            memberTypeId?.let { if (it.isNotBlank()) put("memberTypeId", it) }
            memberTypeName?.let { if (it.isNotBlank()) put("memberTypeName", it) }
        }).toRequestBody("application/json; charset=utf-8".toMediaType())
        enqueueSimple(HttpClient.api().syncOldMember(token, body), callback)
    }

    /** 同步老会员 V2；空白或为 null 的可选字段不发送 */
    @JvmStatic
    fun syncOldMemberV2(token: String, userId: String, userNickname: String, memberTypeId: String,
                        memberTypeCode: String?, memberTypeName: String?, memberValidDays: Int?, memberPrice: Double?,
                        qqEmail: String, remark: String, callback: SimpleCallback) {
        val body = gson.toJson(buildMap<String, Any> {
            put("userId", userId); put("userNickname", userNickname); put("memberTypeId", memberTypeId)
            put("qqEmail", qqEmail); put("remark", remark)
            memberTypeCode?.let { if (it.isNotBlank()) put("memberTypeCode", it) }
            memberTypeName?.let { if (it.isNotBlank()) put("memberTypeName", it) }
            // Numeric options are left out only when null, so 0 or 0.0 are still sent.
            memberValidDays?.let { put("memberValidDays", it) }
            memberPrice?.let { put("memberPrice", it) }
        }).toRequestBody("application/json; charset=utf-8".toMediaType())
        enqueueSimple(HttpClient.api().syncOldMemberV2(token, body), callback)
    }

    // ========== Need 需求 ==========

    /** 获取 Need 需求列表 */
    @JvmStatic
    fun getNeedList(type: String, pageNum: Int, pageSize: Int, callback: ApiCallback<NeedListResponse>) {
        // The match is exact and case-sensitive: only "other" becomes OTHER, and any other value,
        // including "OTHER", maps to the PPT type.
        val typeParam = when (type) { "other" -> "OTHER"; else -> SERVER_NEED_TYPE_PPT }
        // The app name is fixed to APP_NAME_PPT; callers choose only the type and the paging
        // values.
        enqueue(HttpClient.api().getNeedList(APP_NAME_PPT, typeParam, pageNum, pageSize), NeedListResponse::class.java, callback)
    }

    /** 提交 Need 需求 */
    @JvmStatic
    fun submitNeed(token: String, type: String, content: String, customerContact: String?, callback: SimpleCallback) {
        val typeParam = when (type) { "other" -> "OTHER"; else -> SERVER_NEED_TYPE_PPT }
        // A blank contact becomes null. Default Gson leaves null fields out of the output, so the
        // contact key is then not sent.
        val body = gson.toJson(NeedSubmitRequest(APP_NAME_PPT, typeParam, content, customerContact?.takeIf { it.isNotBlank() }))
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        enqueueSimple(HttpClient.api().submitNeed(token, body), callback)
    }

    /** 点赞需求 */
    @JvmStatic
    fun likeNeed(token: String, id: Long, callback: ApiCallback<BaseResp>) {
        // The body is {"id": id}, with the Long written as a JSON number.
        val body = gson.toJson(mapOf("id" to id)).toRequestBody("application/json; charset=utf-8".toMediaType())
        enqueue(HttpClient.api().likeNeed(token, body), BaseResp::class.java, callback)
    }

    /**
     * Application name sent by getNeedList and submitNeed.
     */
    private const val APP_NAME_PPT = "优品PPT"
    /** 服务端 need 接口 type 字段 */
    private const val SERVER_NEED_TYPE_PPT = "PPT"
}
