/*
 * Buys one PPT, chosen through Intent extras. A tap on the WeChat or Alipay label calls buyPpt,
 * which posts an order. The reply then either sends the user to login, downloads a PPT that was
 * already bought, or starts the matching payment request with the returned order id. Payment
 * outcomes come back through the callback classes and, for Alipay, through payHandler, where
 * success calls downloadPpt. One requestId, fixed when the activity is built, is shared by every
 * request from this screen.
 */
package com.selredex.app.activity.vip

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.google.gson.Gson
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.activity.login.LoginActivity
import com.selredex.app.databinding.ActivitySinglePaymentBinding
import com.selredex.app.info.PptBuyInfo
import com.selredex.app.info.WxPayInfo
import com.selredex.config.net.APi
import com.selredex.config.net.Constant
import com.xgr.easypay.EasyPay
import com.xgr.wechatpay.wxpay.WXPay
import com.xgr.wechatpay.wxpay.WXPayInfoImpli
import config.AppConfig
import logging.RequestLogger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import payment.AlipayCallback
import payment.DownloadCallback
import payment.WxPayCallback
import payment.WxPayListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import session.UserSession
import toast.ToastUtils
import java.io.IOException

class SinglePaymentActivity : BaseActivity<ActivitySinglePaymentBinding>(SinglePaymentActivityInflater) {


    /**
     * Filled from the Intent in onCreate. It stays null if that extra is missing.
     */
    private var pptId: String? = null
    private var pptName: String? = null
    private var pptPrice: String? = null
    /**
     * Set once per activity instance from the current time in milliseconds. The order, download
     * and WeChat payment calls all carry this same id.
     */
    private val requestId = System.currentTimeMillis().toString()
    /**
     * An Alipay result message must use this value as its what. payHandler ignores any other
     * value.
     */
    val MSG_PAY_RESULT = 1 //支付宝返回结果码

    /**
     * Handler() binds to the looper of the thread that builds the activity, so handleMessage runs
     * on that thread and can show toasts.
     */
    @SuppressLint("HandlerLeak")
    val payHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_PAY_RESULT) {
                // msg.obj must be a Map holding the Alipay result keys. Any other type fails the
                // cast with ClassCastException.
                val result: Map<String?, String?> = msg.obj as Map<String?, String?>
                var resultStatus: String? = null
                var resultInfo: String? = null
                var cancelInfo: String? = null
                // 将原始返回的状态码进行拆分
                for (key in result.keys) {
                    // Only resultStatus, result and memo are picked out, and other keys are
                    // ignored. A missing key leaves its variable null.
                    if (TextUtils.equals(key, "resultStatus")) {
                        resultStatus = result[key]
                    } else if (TextUtils.equals(key, "result")) {
                        resultInfo = result[key]
                    } else if (TextUtils.equals(key, "memo")) {
                        cancelInfo = result[key]
                    }
                }
                // Only "9000" counts as success and leads to the download. Any other status,
                // including a missing one, shows the failure toast.
                when (resultStatus) {
                    "9000" -> {
                        ToastUtils.show("支付成功")
                        downloadPpt(this@SinglePaymentActivity, pptId!!)
                    }
                    else -> {
                        ToastUtils.show("支付失败")
                    }
                }
            }
        }
    }

    /**
     * Builds the order body from pptId, source and userPrice. It sends the body as JSON with the
     * session token and requestId and handles the reply asynchronously. PAYMENT_WX or
     * PAYMENT_ALIPAY picks the payment path. Any other payStyle places the order but starts no
     * payment.
     */
    fun buyPpt(pptId: String, pptName: String, userPrice: String, payStyle: String) {
        // The returned object serves as the APi service, since buyPPT is called on it.
        val retrofit = cn.leancloud.a_2.b(
            Retrofit.Builder(),
            Constant.XyUrl,
            APi::class.java
        )
        // A mutable map that starts with pptId. source and userPrice are added next.
        val params = cn.leancloud.a_2.c("pptId", pptId)
        params["source"] = AppConfig.source()
        params["userPrice"] = userPrice
        retrofit.buyPPT(
            androidx.concurrent.futures.a_2.d(params, requestId),
            requestId,
            UserSession.token(),
            Gson().toJson(params).toRequestBody(
                "application/json;charset=utf-8".toMediaTypeOrNull()
            )
        ).enqueue(object : Callback<ResponseBody> {
            // A network failure only shows the order-failed toast, and nothing is retried.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                "orderPpt:$t"
                ToastUtils.show("下单失败")
            }

            @SuppressLint("LogNotTimber")
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    // string() reads the body once, so the text is kept here for every check
                    // below. A null body shows the failure toast and stops handling.
                    val responseText = response.body()?.string() ?: run { ToastUtils.show("下单失败"); return }
                    // Any reply containing ":401" counts as an expired login. The stored user is
                    // cleared and LoginActivity opens before any parsing.
                    if (responseText.contains(":401")) {
                        UserSession.saveUser(null)
                        val intent = Intent(this@SinglePaymentActivity, LoginActivity::class.java)
                        startActivity(intent)
                        return
                    }
                    // Parsed up front. Its data.data.orderId is the order id passed to whichever
                    // payment path is chosen.
                    val data = Gson().fromJson(responseText, PptBuyInfo::class.java)
                    //如果是已经购买的
                    if (responseText.contains("该PPT已经购买")) {
                        //处理已经购买过的点击事件
                        downloadPpt(this@SinglePaymentActivity, pptId)
                    } else if (payStyle == "PAYMENT_WX") { //微信
                        // The server's order id becomes bizOrderId in the payment request.
                        payByWechat(
                            this@SinglePaymentActivity,
                            userPrice,
                            pptName,
                            data.data.orderId
                        )
                    } else if (payStyle == "PAYMENT_ALIPAY") { //支付宝支付
                        payByAlipay(
                            this@SinglePaymentActivity,
                            userPrice,
                            pptName,
                            data.data.orderId
                        )
                    }
                    "orderPpt:$responseText"
                } catch (e: IOException) {
                    "orderPpt:$e"
                    // An IOException here comes from reading the body text.
                    ToastUtils.show("下单失败")
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Reads the PPT id, name and price from the Intent and shows the price and name in the header.
     * Both pay labels pass these values to buyPpt, so all three extras must be present before a
     * tap.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        pptId = intent.getStringExtra("ppt_id")
        pptName = intent.getStringExtra("ppt_name")
        pptPrice = intent.getStringExtra("ppt_price")
        binding.back.setOnClickListener {
            finish()
        }
        binding.kfText.setOnClickListener {
            service()
        }
        binding.vipTop.run {
            price.text = pptPrice
            productName.text = pptName
            wxPayTv.setOnClickListener {
                //微信支付
                buyPpt(pptId!!, pptName!!, pptPrice!!, "PAYMENT_WX")
            }
            zfbTv.setOnClickListener {
                //支付宝支付
                buyPpt(pptId!!, pptName!!, pptPrice!!, "PAYMENT_ALIPAY")
            }
        }
    }


    companion object {

        /**
         * Requests the PPT file with the same JSON body shape and the activity's requestId.
         * DownloadCallback handles the reply.
         */
        fun downloadPpt(activity: SinglePaymentActivity, pptId: String) {
            val retrofit = cn.leancloud.a_2.b(
                Retrofit.Builder(),
                Constant.XyUrl,
                APi::class.java
            )
            val params = cn.leancloud.a_2.c("pptId", pptId)
            retrofit.downloadPpt(
                androidx.concurrent.futures.a_2.d(params, activity.requestId),
                activity.requestId,
                UserSession.token(),
                Gson().toJson(params).toRequestBody(
                    "application/json;charset=utf-8".toMediaTypeOrNull()
                )
            ).enqueue(
                DownloadCallback(activity)
            )
        }

        /**
         * Sends a payment request for an existing order through the ALIPAY channel with orderType
         * 2. desc is the subject followed by the app name. Unlike buyPpt and payByWechat, this
         * call passes only the token and the body.
         */
        fun payByAlipay(
            activity: SinglePaymentActivity,
            amount: String,
            subject: String,
            orderId: String
        ) {
            val retrofit = cn.leancloud.a_2.b(
                Retrofit.Builder(),
                Constant.XyUrl,
                APi::class.java
            )
            val params = hashMapOf<String, String?>()
                .apply {
                    // account() must be non-null at this point. If it is null, the !! throws
                    // NullPointerException.
                    put("account", UserSession.account()!!)
                    put("amount", amount) //订单金额
                    put("bizOrderId", orderId) //业务订单ID
                    put("desc", subject + AppConfig.appName()) //描述
                    put("orderType", "2") //订单类型
                    put("payChannel", "ALIPAY") //支付渠道 ALIPAY, WECHAT
                    put("source", AppConfig.source()) //来源渠道
                    // Runs last inside apply, so the logged JSON holds every field, tagged with
                    // requestId.
                    RequestLogger.log(activity.requestId, Gson().toJson(this))
                }
            retrofit.payAlipayPayment(
                UserSession.token(),
                Gson().toJson(params).toRequestBody(
                    "application/json;charset=utf-8".toMediaTypeOrNull()
                )
            )
                .enqueue(
                    AlipayCallback(activity)
                )
        }

        /**
         * Works like payByAlipay but uses the WECHAT channel and adds channelSc and a fixed
         * versionCode. Like buyPpt, it passes the map and requestId to a_2.d. WxPayCallback
         * handles the reply.
         */
        fun payByWechat(
            activity: SinglePaymentActivity,
            amount: String,
            subject: String,
            orderId: String
        ) {
            val retrofit = cn.leancloud.a_2.b(
                Retrofit.Builder(),
                Constant.XyUrl,
                APi::class.java
            )
            val hashMap = hashMapOf<String, String?>()
                .apply {
                    put("account", UserSession.account()!!)
                    put("amount", amount) //订单金额
                    put("bizOrderId", orderId) //业务订单ID
                    put("desc", subject + AppConfig.appName()) //描述
                    put("orderType", "2") //订单类型
                    put("source", AppConfig.source()) //来源渠道
                    put("payChannel", "WECHAT")
                    put("channelSc", AppConfig.channelSc())
                    put("versionCode", "607")
                }
            val requestId = activity.requestId
            retrofit.payWxPayment(
                androidx.concurrent.futures.a_2.d(hashMap, requestId),
                requestId,
                UserSession.token(),
                Gson().toJson(hashMap).toRequestBody(
                    "application/json;charset=utf-8".toMediaTypeOrNull()
                )
            )
                .enqueue(
                    WxPayCallback(activity)
                )
        }

        /**
         * Copies the server's prepay fields into a WXPayInfoImpli, with the package value fixed to
         * Sign=WXPay. It then hands them to EasyPay together with the instance from
         * WXPay.getInstance(). WxPayListener receives the outcome.
         */
        fun launchWxPay(activity: SinglePaymentActivity, wxPayInfo: WxPayInfo) {
            val info = wxPayInfo.data
            val wxPay = WXPay.getInstance()
            val impl = WXPayInfoImpli().also {
                it.setTimestamp(info.timestamp)
                it.sign = info.sign
                it.prepayId = info.prepayid
                it.setPartnerid(info.partnerid)
                it.setAppid(info.appId)
                it.setNonceStr(info.noncestr)
                it.setPackageValue("Sign=WXPay")
            }
            EasyPay.pay(wxPay, activity, impl, WxPayListener(activity))
        }
    }
}
