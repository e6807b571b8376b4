/*
 * Loads the list of membership plans from the server, shows the first six as two rows of three
 * selectable cards (entries 0-2 regular, 3-5 AI), and lets a logged-in user pay for the selected
 * plan by WeChat Pay or Alipay. getVipListInfo fills the cards and sets mTypeVipData, which
 * selectVipType later replaces when the user taps a card. A pay button click runs a chain of
 * calls. First the login check and the agreement checkbox (checkStates or PaymentDialog). Then
 * goPayment, then orderPpt to create an order, then postWxPay or postAlipayPay to fetch payment
 * parameters, then wxPay or alipayPay to launch the payment SDK. On success, getUerInfo refreshes
 * the membership values in SP and closes the screen. All signed requests share the one timestamp
 * field, and the checkbox's agreement state lives only in its view tag.
 */
package com.selredex.app.activity.vip

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.lljjcoder.style.citylist.Toast.ToastUtils
import com.selredex.app.R
import com.selredex.app.activity.CustomerServiceActivity
import com.selredex.app.activity.PaymentDialog
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.activity.login.LoginActivity
import com.selredex.app.databinding.ActivityVipNewBinding
import com.selredex.app.fragment.more.TypeIconInfo
import com.selredex.app.fragment.more.VipResourcesAdapter2
import com.selredex.app.info.PptBuyInfo
import com.selredex.app.info.TypeVipInfo
import com.selredex.app.info.UserInfo
import com.selredex.app.info.WxPayInfo
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.loge
import com.selredex.app.view.extend.log
import com.selredex.app.view.extend.setGone
import com.selredex.app.view.extend.setVisible
import com.selredex.app.view.extend.toast
import com.selredex.config.Configs
import com.selredex.config.ConstantMethod
import com.selredex.config.net.APi
import com.selredex.config.net.Constant
import com.selredex.config.util.SignUtils
import com.xgr.easypay.EasyPay
import com.xgr.easypay.base.IPayStrategy
import com.xgr.easypay.callback.IPayCallback
import com.xgr.wechatpay.wxpay.WXPay
import com.xgr.wechatpay.wxpay.WXPayInfoImpli
import me.simple.ktx.isNotNull
import me.simple.ktx.isNotNullAndEmpty
import me.simple.ktx.isNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import timber.log.Timber
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

/**
 * Purchase screen bound to ActivityVipNewBinding; its state is the loaded plan list, the chosen
 * plan, the default-selection extras and the checkbox tag.
 */
class VipDetailActivity : BaseActivity<ActivityVipNewBinding>(ActivityVipNewBinding::inflate) {
    /**
     * Parsed plan list, null until the first successful list response; selectVipType dereferences
     * it with !!, which is why card click listeners are only attached after it is set.
     */
    var mTypeVipInfo: TypeVipInfo? = null
    /**
     * Plan that goPayment will order. It is set to entry 0 or 3 when the list loads and
     * overwritten on each card tap; while null, a pay click refetches the list instead of
     * ordering.
     */
    var mTypeVipData: TypeVipInfo.Data? = null
    /**
     * Captured once when the activity object is created. Every request here passes this same
     * string and signs with it, however long the screen stays open.
     */
    private val timestamp = System.currentTimeMillis().toString()

    /**
     * Message.what value that tags the Alipay result, so mHandler can tell it apart from any other
     * message.
     */
    private val SDK_PAY_FLAG = 1

    //默认选中的会员索引，-1表示不选中
    private var defaultSelectIndex = -1
    // 是否选择AI会员类型
    private var defaultSelectIsAi = false

    /**
     * The list request started in initView is enqueued, not run inline. Retrofit on Android
     * delivers its callback on the main thread after onCreate returns, so the two extras below are
     * already read when onResponse uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        
        // 获取传入的默认选中参数
        defaultSelectIndex = intent.getIntExtra(DEFAULT_SELECT_INDEX, -1)
        defaultSelectIsAi = intent.getBooleanExtra(DEFAULT_SELECT_IS_AI, false)
    }

    //初始化view
    fun initView() {
        // Fires the plan-list request before any listeners exist; the card listeners are attached
        // later inside its callback.
        getVipListInfo()
        // Back button only plays a sound and closes; no pending request is cancelled.
        binding!!.back.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            finish()
        }
        // WeChat Pay button. Without a token it opens the login screen and stops, so no order is
        // created for anonymous users.
        binding!!.vipTopHy.rlWxPay.setOnClickListener {
            SoundEffectManager.playClick()
            if (SP.mToken.isNullOrEmpty()){
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            // checkStates returns true only if the box was already checked. Otherwise it opens the
            // agreement dialog, whose pay button calls goPayment itself, so payment is never
            // started twice from one click.
            if (checkStates(PAYMENT_WX)) {
                goPayment(PAYMENT_WX)
            }
        }
        // Alipay button, same gate as the WeChat button but passing PAYMENT_ALIPAY down the chain.
        binding!!.vipTopHy.rlZfbPay.setOnClickListener {
            SoundEffectManager.playClick()
            if (SP.mToken.isNullOrEmpty()) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            if (checkStates(PAYMENT_ALIPAY)) {
                goPayment(PAYMENT_ALIPAY)
            }

        }
        // Agreement state is kept in the view tag. Any tag other than UNCHECK, including no tag,
        // counts as checked and flips to unchecked; only UNCHECK flips to CHECKED.
        binding!!.vipTopHy.checkbox.setOnClickListener {
            if (binding!!.vipTopHy.checkbox.tag == UNCHECK) {
                binding!!.vipTopHy.checkbox.setImageResource(R.mipmap.login_checked)
                binding!!.vipTopHy.checkbox.tag = CHECKED
            } else {
                binding!!.vipTopHy.checkbox.setImageResource(R.mipmap.login_uncheck)
                binding!!.vipTopHy.checkbox.tag = UNCHECK

            }
        }


        // Customer service entry, independent of the payment flow.
        binding!!.tvKf.setOnClickListener {
            // 点击联系客服跳转客服界面
            SoundEffectManager.playClick()
            startActivity(Intent(this,CustomerServiceActivity::class.java))
        }
        // Static resource grid, built without server data.
        setAdapterRM()
    }


    //网络请求
    private fun getVipListInfo() {
        // Each request builds a fresh Retrofit with no converter, so responses come back as raw
        // ResponseBody text that is parsed by hand with Gson or JSONObject.
        val retrofit = Retrofit.Builder().baseUrl(Constant.XyUrl).build()
        val api = retrofit.create(APi::class.java)
        // Signs an empty body together with the shared timestamp; the token is sent as is, even
        // when null.
        api.memberTypeList(SignUtils.addSign(timestamp, ""), timestamp, SP.mToken)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    try {
                        // Reads the whole body as a string; the catch below covers only
                        // IOException thrown while reading it.
                        val vipListInfo = response.body()!!.string()
                        "vipListInfo$vipListInfo".loge()
                        // Plain substring test on the raw text, so a body containing "code":401
                        // matches. It clears the token and opens login but leaves this screen open
                        // underneath.
                        if (vipListInfo.contains(":401")) {
                            //token过期
                            "登录失效,请重新登录".toast()
                            SP.mToken = null
                            startActivity(Intent(this@VipDetailActivity, LoginActivity::class.java))
                            return
                        }
                        // Gson maps the same text that was just checked, so a 401 body never
                        // reaches this point.
                        mTypeVipInfo = Gson().fromJson(vipListInfo, TypeVipInfo::class.java)
                        // Needs at least six entries because indexes 0-5 are read below; for
                        // example, five entries take the else branch, mTypeVipData stays null and
                        // a later pay tap only refetches the list. The default plan is entry 3
                        // when defaultSelectIsAi is set, else entry 0.
                        if (mTypeVipInfo!!.data.size > 5) {
                            // 根据传入参数选择默认的VIP类型
                            if (defaultSelectIsAi) {
                                // AI会员类型
                                mTypeVipData = mTypeVipInfo!!.data[3]
                            } else {
                                // 普通会员类型
                                mTypeVipData = mTypeVipInfo!!.data[0]
                            }
                            // Regular cards 1-3 show entries 0-2: price, name and benefit text
                            // parsed from HTML.
                            binding!!.vipTopHy.tvPriceNumber1.text =
                                mTypeVipInfo!!.data[0].memberPrice.toString()
                            binding!!.vipTopHy.tvPriceNumber2.text =
                                mTypeVipInfo!!.data[1].memberPrice.toString()
                            binding!!.vipTopHy.tvPriceNumber3.text =
                                mTypeVipInfo!!.data[2].memberPrice.toString()
                            binding!!.vipTopHy.tvVipType1.text =
                                mTypeVipInfo!!.data[0].memberName.toString()
                            binding!!.vipTopHy.tvVipType2.text =
                                mTypeVipInfo!!.data[1].memberName.toString()
                            binding!!.vipTopHy.tvVipType3.text =
                                mTypeVipInfo!!.data[2].memberName.toString()
                            binding!!.vipTopHy.tvMemberEquity01.text =
                                Html.fromHtml(mTypeVipInfo!!.data[0].memberEquity.toString())
                            binding!!.vipTopHy.tvMemberEquity02.text =
                                Html.fromHtml(mTypeVipInfo!!.data[1].memberEquity.toString())
                            binding!!.vipTopHy.tvMemberEquity03.text =
                                Html.fromHtml(mTypeVipInfo!!.data[2].memberEquity.toString())
                            
                            // Agreement text starts as entry 0's statement even when entry 3 was
                            // chosen as the default; selectVipType replaces it when a card is
                            // selected.
                            binding!!.letter.content.text =
                                    Html.fromHtml(mTypeVipInfo!!.data[0].memberStatement.toString())

                            //AI会员
                            binding!!.vipTopHy.tvPriceAiNumber1.text =
                                mTypeVipInfo!!.data[3].memberPrice.toString()
                            // AI cards 1-3 show entries 3-5, which is why the size check above
                            // needs more than five.
                            binding!!.vipTopHy.tvPriceAiNumber2.text =
                                mTypeVipInfo!!.data[4].memberPrice.toString()
                            binding!!.vipTopHy.tvPriceAiNumber3.text =
                                mTypeVipInfo!!.data[5].memberPrice.toString()
                            binding!!.vipTopHy.tvMemberEquityAi01.text =
                                Html.fromHtml(mTypeVipInfo!!.data[3].memberEquity.toString())
                            binding!!.vipTopHy.tvMemberEquityAi02.text =
                                Html.fromHtml(mTypeVipInfo!!.data[4].memberEquity.toString())
                            binding!!.vipTopHy.tvMemberEquityAi03.text =
                                Html.fromHtml(mTypeVipInfo!!.data[5].memberEquity.toString())

                            // 给选项卡设置点击监听器
                            val vipTopHy = binding!!.vipTopHy
                            // Card listeners are attached only here, after mTypeVipInfo is set.
                            // Each passes a fixed index and flag pair: 0-2 with false, 3-5 with
                            // true.
                            findViewById<LinearLayout>(R.id.ll_vip_1).setOnClickListener {
                                selectVipType(0, false)
                            }
                            findViewById<LinearLayout>(R.id.ll_vip_2).setOnClickListener {
                                selectVipType(1, false)
                            }
                            findViewById<LinearLayout>(R.id.ll_vip_3).setOnClickListener {
                                selectVipType(2, false)
                            }
                            findViewById<LinearLayout>(R.id.ll_vip_ai_1).setOnClickListener {
                                selectVipType(3, true)
                            }
                            findViewById<LinearLayout>(R.id.ll_vip_ai_2).setOnClickListener {
                                selectVipType(4, true)
                            }
                            findViewById<LinearLayout>(R.id.ll_vip_ai_3).setOnClickListener {
                                selectVipType(5, true)
                            }

                            // 如果有默认选中项，则选中
                            if (defaultSelectIndex != -1) {
                                // Index and flag come straight from the intent. A mismatched pair,
                                // for example (4, false), matches no when branch, so every card is
                                // reset and none highlighted, yet mTypeVipData still becomes entry
                                // 4.
                                selectVipType(defaultSelectIndex, defaultSelectIsAi)
                            }
                        } else {
                            "没有配置会员".toast()
                        }
                    } catch (e: IOException) {
                        "vipListInfo$e".loge()
                        e.printStackTrace()
                    }
                }

                // Network failures are only logged; the cards stay empty and mTypeVipData stays
                // null.
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    "vipListInfo$t".loge()
                }
            })
    }


    //创建订单
    private fun orderPpt(vipData: TypeVipInfo.Data, payment: String) {
        // Creates a server order for one plan; the response decides whether a payment request
        // follows.
        val retrofit = Retrofit.Builder().baseUrl(Constant.XyUrl).build()
        val api = retrofit.create(APi::class.java)
        val map: HashMap<String, String> = HashMap()
        // Body fields copied from the chosen plan; the id goes under the key "membersId", not
        // "memberId".
        map["memberTime"] = vipData.memberTime.toString()
        map["memberName"] = vipData.memberName
        map["membersId"] = vipData.memberId.toString()
        map["userPrice"] = vipData.memberPrice.toString()
        map["source"] = Configs.channelSC
        // The map is serialized twice, once for the signature and once for the body, both from the
        // same unchanged map and with the same timestamp.
        api.buyMember(
            SignUtils.addSign(timestamp, Gson().toJson(map)),
            timestamp, SP.mToken,
            Gson().toJson(map).toRequestBody("application/json;charset=utf-8".toMediaType())
        )
            .enqueue(object : Callback<ResponseBody> {

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    try {
                        val orderPptSSS = response.body()!!.string()
                        // Same expired-login handling as the list request, checked before any
                        // parsing.
                        if (orderPptSSS.contains(":401")) {
                            //token过期
                            "登录失效,请重新登录".toast()
                            SP.mToken = null
                            startActivity(Intent(this@VipDetailActivity, LoginActivity::class.java))
                            return
                        }
                        "orderPpt_vip:$orderPptSSS".loge()
                        // Parsed before the member check, although info is only used in the
                        // payment branch.
                        val info = Gson().fromJson(orderPptSSS, PptBuyInfo::class.java)
                        // Substring match on the server's text; when it appears no payment request
                        // is sent.
                        if (orderPptSSS.contains("您已经是会员")) {
                            "您已经是会员".toast()
                        } else {
                            // The payment string picks the channel; a value that matches neither
                            // constant sends nothing.
                            if (payment == PAYMENT_WX) {
                                postWxPay(
                                    info,
                                    vipData.memberPrice.toString()
                                )
                            }
                            if (payment == PAYMENT_ALIPAY) {
                                postAlipayPay(
                                    info,
                                    vipData.memberPrice.toString()
                                )
                            }
                        }
                    } catch (e: IOException) {
                        ("orderPpt_vip:$e")
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    "orderPpt_vip:" + "$t"
                }
            })
    }


    /**
     * Returns the fixed timestamp used for all signatures on this screen.
     */
    fun getTimestamp(): String {
        return timestamp
    }

    //支付宝支付
    private fun postAlipayPay(data: PptBuyInfo, memberPrice: String) {
        // Fetches Alipay order parameters for an order created by orderPpt.
        val retrofit = Retrofit.Builder().baseUrl(Constant.XyUrl).build()
        val api = retrofit.create(APi::class.java)
        val map: HashMap<String, String> = HashMap()
        // SP.mUserId!! requires a stored user id; the !! throws if it is null.
        map["account"] = SP.mUserId!!
        map["amount"] = memberPrice
        // bizOrderId ties this payment to the order id returned by orderPpt.
        map["bizOrderId"] = data.data.orderId
        map["desc"] = "购买会员" + Configs.channel
        map["orderType"] = "1"
        // Apart from this channel value, the body matches the one postWxPay builds.
        map["payChannel"] = "ALIPAY"
        map["source"] = Configs.channelSC
        map["channelSc"] = Configs.channelSC2
        map["versionCode"] = "610"
        SignUtils.addSign(timestamp, Gson().toJson(map))
        // This call passes only the token and body, while payWxPayment also receives a signature
        // and the timestamp.
        api.payAlipayPayment(
            SP.mToken,
            Gson().toJson(map).toRequestBody("application/json;charset=utf-8".toMediaType())
        )
            .enqueue(object : Callback<ResponseBody> {

                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    try {
                        val postPaySSS = response.body()!!.string()
                        // Expects JSON shaped like {"data":{"orderStr":...}}; orderStr is handed
                        // unchanged to the Alipay SDK.
                        val jsonObject = JSONObject(postPaySSS)
                        val data = jsonObject.getJSONObject("data")
                        val payPptVip = data.getString("orderStr")
                        ("postPay:$payPptVip").log()
                        alipayPay(payPptVip)
                    } catch (e: IOException) {
                        ToastUtils.showLongToast(this@VipDetailActivity, e.toString())
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    "postPay:$t"
                }
            })
    }


    //微信支付
    private fun postWxPay(data: PptBuyInfo, memberPrice: String) {
        // Fetches WeChat Pay parameters for the same order; the body matches the Alipay one apart
        // from payChannel.
        val retrofit = Retrofit.Builder().baseUrl(Constant.XyUrl).build()
        val api = retrofit.create(APi::class.java)
        val map: HashMap<String, String> = HashMap()
        map["account"] = SP.mUserId!!
        map["amount"] = memberPrice
        map["bizOrderId"] = data.data.orderId
        map["desc"] = "购买会员" + Configs.channel
        map["orderType"] = "1"
        map["payChannel"] = "WECHAT"
        map["source"] = Configs.channelSC
        map["channelSc"] = Configs.channelSC2
        map["versionCode"] = "610"
        // Signed over the same JSON that becomes the body, as in orderPpt.
        api.payWxPayment(
            SignUtils.addSign(timestamp, Gson().toJson(map)),
            timestamp, SP.mToken,
            Gson().toJson(map).toRequestBody("application/json;charset=utf-8".toMediaType())
        ).enqueue(object : Callback<ResponseBody> {

            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                try {
                    val postPaySSS = response.body()!!.string()
                    // The whole response maps to WxPayInfo; wxPay reads its data field.
                    val pptBuyInfo = Gson().fromJson(postPaySSS, WxPayInfo::class.java)
                    wxPay(pptBuyInfo)
                } catch (e: IOException) {
                    ToastUtils.showLongToast(this@VipDetailActivity, e.toString())
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                "postPay:$t"
            }

        })
    }

    /**
     * Copies the server's prepay fields into the EasyPay WeChat request; the package value is a
     * fixed literal, not taken from the response.
     */
    private fun wxPay(data: WxPayInfo) {
        val data1 = data.data
        val payStrategy: IPayStrategy = WXPay.getInstance()
        val test = WXPayInfoImpli()
        test.setTimestamp(data1.timestamp)
        test.setSign(data1.sign)
        test.setPrepayId(data1.prepayid)
        test.setPartnerid(data1.partnerid)
        test.setAppid(data1.appId)
        test.setNonceStr(data1.noncestr)
        test.setPackageValue("Sign=WXPay")
        /**
         *
         * 注意：调用支付
         * 第一个参数：调用支付策略
         * 第二个参数：上下文
         * 第三个参数：支付类
         * 第四个参数：支付结果回调
         * 这里可以根据code自行定义支付结果的回调方式
         *
         */EasyPay.pay(payStrategy, this, test, object : IPayCallback {
            // Success goes through getUerInfo, which stores the new membership and then closes
            // this screen.
            override fun success() {
                getUerInfo()
                "支付成功".toast()
            }

            // Failure and cancel only show a toast, so the user stays on the screen and can pay
            // again, which creates a new order.
            override fun failed(code: Int, msg: String) {
                "支付失败$code$msg".toast()
            }

            override fun cancel() {
                "支付取消".toast()
            }
        })
    }

    /**
     * Refreshes the stored user profile after payment. Unlike the other requests, a 401 here
     * clears the token without opening login.
     */
    private fun getUerInfo() {
        val retrofit: Retrofit = Retrofit.Builder().baseUrl(Constant.XyUrl).build()
        val homeAPi: APi = retrofit.create(APi::class.java)
        homeAPi.userInfo(
            SignUtils.addSign(timestamp, ""),
            timestamp,
            SP.mToken, ""
        )
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    try {
                        val SSS = response.body()!!.string()
                        // Parsed before the 401 check; Gson returns null for an empty body, which
                        // the isNull check below treats like an expired login.
                        val userInfo = Gson().fromJson(
                            SSS,
                            UserInfo::class.java
                        )
                        if (SSS.contains(":401")) {
                            //token过期
                            "登录失效,请重新登录".toast()
                            SP.mToken = null
                            return
                        }
                        if (userInfo.isNull()) {
                            //token过期
                            "登录失效,请重新登录".toast()
                            SP.mToken = null
                            return
                        }
                        // Every successful parse overwrites the stored user id and membership
                        // flag, even when the user is not a member.
                        SP.mUserId = userInfo!!.data!!.userId
                        // Membership is true only when isMember equals MEMBER ("1"); any other
                        // value, including null, stores false.
                        SP.mMember = userInfo!!.data!!.isMember == MEMBER
                        //是否会员，1-是 2-否
                        if (SP.mMember) {
                            // Member fields are copied only when present and non-empty, so earlier
                            // stored values survive missing fields.
                            if (userInfo!!.data!!.memberNumber.isNotNull()) {
                                SP.memberNumber = userInfo!!.data!!.memberNumber!!
                            }
                            try {
                                if (userInfo!!.data!!.memberName.isNotNullAndEmpty()) {
                                    SP.mMemberName = userInfo!!.data!!.memberName!!
                                }
                                if (userInfo!!.data!!.memberTimes.isNotNullAndEmpty()) {
                                    SP.mMemberTime = userInfo!!.data!!.memberTimes!!
                                }
                                if (userInfo!!.data!!.memberTime.isNotNullAndEmpty()) {
                                    SP.mMemberTimeStr = userInfo!!.data!!.memberTime!!
                                }
                                if (userInfo!!.data!!.memberId.isNotNullAndEmpty()) {
                                    SP.mMemberId = userInfo!!.data!!.memberId!!
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Closes the purchase screen after any successful parse, member or not.
                        finish()
                    } catch (e: IOException) {
                        // A read failure leaves the screen open and SP unchanged.
                        Timber.tag("getUerInfo：").e(e.toString())
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    Timber.tag("getUerInfo：").e(t.toString())
                }
            })
    }

    /**
     * Grid of three columns holding two tiles, so the third column of the only row stays empty.
     */
    private fun setAdapterRM() {
        val appName = Constant.appName
        val strings: MutableList<TypeIconInfo> = ArrayList()
        strings.add(
            TypeIconInfo(
                "PPT模板\n网盘资源",
                R.mipmap.ic_ppt_1,
                "TYPE_PPT_ZY"
            )
        )
        // The tile label uses Constant.appName; the third argument is passed to
        // VipResourcesAdapter2 unchanged.
        strings.add(
            TypeIconInfo(
                "$appName\n网盘资源",
                R.mipmap.ic_ppt_2,
                "TYPE_YP_PPT"
            )
        )
        val gridLayoutManager = GridLayoutManager(this, 3)
        binding!!.includeContent.mRecyclerViewVip.layoutManager = gridLayoutManager
        val vipResourcesAdapter = VipResourcesAdapter2(this, strings)
        binding!!.includeContent.mRecyclerViewVip.adapter = vipResourcesAdapter
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread; its second
     * argument asks the SDK to show its own loading view.
     */
    fun alipayPay(orderStr: String) {
        val payRunnable =
            Runnable {
                val alipay =
                    PayTask(this@VipDetailActivity)
                val result = alipay.payV2(orderStr, true)
                val msg =
                    Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                // The result map crosses back to the main thread through mHandler, where toasts
                // and the follow-up request run.
                mHandler.sendMessage(msg)
            }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler is
     * bound to the main looper.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler =
        object : Handler() {
            override fun handleMessage(msg: Message) {
                if (msg.what == SDK_PAY_FLAG) {
                    val payResult =
                        msg.obj as Map<String, String>
                    val result =
                        PayResult(
                            payResult
                        )
                    result.result
                    val resultStatus =
                        result.resultStatus
                    // Only status "9000" counts as success. Any other value, including null, shows
                    // the failure toast and the screen stays open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        "支付成功".toast()
                        getUerInfo()
                    } else {
                        "支付失败".toast()
                    }
                }
            }
        }

    /**
     * Example: with tag UNCHECK it opens the dialog and returns false. The tag only becomes
     * CHECKED later, in the dialog's pay handler, so this call still returns false.
     */
    private fun checkStates(payment: String): Boolean {
        if (binding!!.vipTopHy.checkbox.tag == UNCHECK) {
            showAgree(payment)
        }
        return binding!!.vipTopHy.checkbox.tag == CHECKED
    }

    /**
     * Agreement dialog with two actions: one opens the membership agreement, the other accepts it
     * and starts the requested payment.
     */
    private fun showAgree(payment: String) {
        val dialog =
            PaymentDialog()
        dialog.setAgreeClick {
            ConstantMethod.agreementVip(this@VipDetailActivity)
        }
        dialog.setPayClick {
            // Checks the box first, so later pay taps skip the dialog.
            setCheckState(true)
            if (payment == PAYMENT_WX) {
                //点击微信支付
                goPayment(PAYMENT_WX)
            } else if (payment == PAYMENT_ALIPAY) {
                //点击支付宝支付
                goPayment(PAYMENT_ALIPAY)
            }
        }
        // A null tag is passed, so the dialog is not looked up by tag later.
        dialog.show(supportFragmentManager, null)
    }

    /**
     * Same image and tag pairs as the checkbox click listener, so either path leaves the tag in a
     * state checkStates understands.
     */
    private fun setCheckState(isTrue: Boolean) {
        if (isTrue) {
            binding!!.vipTopHy.checkbox.setImageResource(R.mipmap.login_checked)
            binding!!.vipTopHy.checkbox.tag = CHECKED
        } else {
            binding!!.vipTopHy.checkbox.setImageResource(R.mipmap.login_uncheck)
            binding!!.vipTopHy.checkbox.tag = UNCHECK
        }
    }

    /**
     * With no plan chosen (the list failed or had fewer than six entries) it re-requests the list
     * instead of paying; the user must tap pay again after it loads.
     */
    private fun goPayment(payment: String) {
        if (mTypeVipData.isNotNull()) {
            orderPpt(mTypeVipData!!, payment)
        } else {
            getVipListInfo()
        }
    }

    /**
     * 选择VIP类型并更新UI
     * @param index 选中的VIP类型索引 (0-2: 普通会员, 3-5: AI会员)
     * @param isAiType 是否为AI会员类型
     */
    private fun selectVipType(index: Int, isAiType: Boolean) {
        // Also plays when onResponse applies the default selection, not only on user taps.
        SoundEffectManager.playClick()
        val vipTopHy = binding!!.vipTopHy
        
        // 重置所有选项卡为未选中状态
        resetAllSelection()
        
        // The flag picks which group may be highlighted; the index must fall in that group's range
        // or nothing is highlighted.
        if (isAiType) {
            // 选中AI会员类型
            when (index) {
                // Each AI case also forces the regular backgrounds to unchecked, repeating what
                // resetAllSelection already did.
                3 -> {
                    findViewById<ImageView>(R.id.iv_vip_ai_type1).setVisible()
                    findViewById<TextView>(R.id.tv_price_ai_yuan1).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<TextView>(R.id.tv_price_ai_number1).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<LinearLayout>(R.id.ll_vip_ai_1).background = resources.getDrawable(R.drawable.bg_vip_product_checked)
                    // 确保普通会员选项也不被高亮显示
                    findViewById<LinearLayout>(R.id.ll_vip_1).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_2).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_3).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                }
                4 -> {
                    findViewById<ImageView>(R.id.iv_vip_ai_type2).setVisible()
                    findViewById<TextView>(R.id.tv_price_ai_yuan2).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<TextView>(R.id.tv_price_ai_number2).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<LinearLayout>(R.id.ll_vip_ai_2).background = resources.getDrawable(R.drawable.bg_vip_product_checked)
                    // 确保普通会员选项也不被高亮显示
                    findViewById<LinearLayout>(R.id.ll_vip_1).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_2).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_3).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                }
                5 -> {
                    findViewById<ImageView>(R.id.iv_vip_ai_type3).setVisible()
                    findViewById<TextView>(R.id.tv_price_ai_yuan3).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<TextView>(R.id.tv_price_ai_number3).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<LinearLayout>(R.id.ll_vip_ai_3).background = resources.getDrawable(R.drawable.bg_vip_product_checked)
                    // 确保普通会员选项也不被高亮显示
                    findViewById<LinearLayout>(R.id.ll_vip_1).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_2).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_3).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                }
            }
        } else {
            // 选中普通会员类型 (index 0-2)
            when (index) {
                // Regular cases mirror the AI ones, using the ids without the _ai part.
                0 -> {
                    findViewById<ImageView>(R.id.iv_vip_type1).setVisible()
                    findViewById<TextView>(R.id.tv_price_yuan1).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<TextView>(R.id.tv_price_number1).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<LinearLayout>(R.id.ll_vip_1).background = resources.getDrawable(R.drawable.bg_vip_product_checked)
                    // 确保AI会员选项也不被高亮显示
                    findViewById<LinearLayout>(R.id.ll_vip_ai_1).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_ai_2).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_ai_3).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                }
                1 -> {
                    findViewById<ImageView>(R.id.iv_vip_type2).setVisible()
                    findViewById<TextView>(R.id.tv_price_yuan2).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<TextView>(R.id.tv_price_number2).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<LinearLayout>(R.id.ll_vip_2).background = resources.getDrawable(R.drawable.bg_vip_product_checked)
                    // 确保AI会员选项也不被高亮显示
                    findViewById<LinearLayout>(R.id.ll_vip_ai_1).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_ai_2).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_ai_3).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                }
                2 -> {
                    findViewById<ImageView>(R.id.iv_vip_type3).setVisible()
                    findViewById<TextView>(R.id.tv_price_yuan3).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<TextView>(R.id.tv_price_number3).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<LinearLayout>(R.id.ll_vip_3).background = resources.getDrawable(R.drawable.bg_vip_product_checked)
                    // 确保AI会员选项也不被高亮显示
                    findViewById<LinearLayout>(R.id.ll_vip_ai_1).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_ai_2).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_ai_3).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                }
            }
        }
        
        // 更新选中的VIP数据
        mTypeVipData = mTypeVipInfo!!.data[index]
        
        // 更新会员协议说明
        val letterContent = binding!!.letter.content
        // mTypeVipData was just set from data[index] whether or not a when branch matched, and the
        // agreement text follows the same index.
        letterContent.text = Html.fromHtml(mTypeVipInfo!!.data[index].memberStatement.toString())
    }
    
    /**
     * 重置所有选项卡为未选中状态
     */
    private fun resetAllSelection() {
        // Looks up all eighteen views by id on every call, giving each card one marker image, two
        // price texts and a background to reset.
        val vipTopHy = binding!!.vipTopHy

        // 重置普通会员选项
        findViewById<ImageView>(R.id.iv_vip_type1).setGone()
        findViewById<ImageView>(R.id.iv_vip_type2).setGone()
        findViewById<ImageView>(R.id.iv_vip_type3).setGone()
        findViewById<TextView>(R.id.tv_price_yuan1).setTextColor(resources.getColor(R.color.color_text_common))
        findViewById<TextView>(R.id.tv_price_yuan2).setTextColor(resources.getColor(R.color.color_text_common))
        findViewById<TextView>(R.id.tv_price_yuan3).setTextColor(resources.getColor(R.color.color_text_common))
        findViewById<TextView>(R.id.tv_price_number1).setTextColor(resources.getColor(R.color.color_text_common))
        findViewById<TextView>(R.id.tv_price_number2).setTextColor(resources.getColor(R.color.color_text_common))
        findViewById<TextView>(R.id.tv_price_number3).setTextColor(resources.getColor(R.color.color_text_common))
        findViewById<LinearLayout>(R.id.ll_vip_1).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
        findViewById<LinearLayout>(R.id.ll_vip_2).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
        findViewById<LinearLayout>(R.id.ll_vip_3).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
        
        // 重置AI会员选项
        findViewById<ImageView>(R.id.iv_vip_ai_type1).setGone()
        findViewById<ImageView>(R.id.iv_vip_ai_type2).setGone()
        findViewById<ImageView>(R.id.iv_vip_ai_type3).setGone()
        findViewById<TextView>(R.id.tv_price_ai_yuan1).setTextColor(resources.getColor(R.color.color_text_common))
        findViewById<TextView>(R.id.tv_price_ai_yuan2).setTextColor(resources.getColor(R.color.color_text_common))
        findViewById<TextView>(R.id.tv_price_ai_yuan3).setTextColor(resources.getColor(R.color.color_text_common))
        findViewById<TextView>(R.id.tv_price_ai_number1).setTextColor(resources.getColor(R.color.color_text_common))
        findViewById<TextView>(R.id.tv_price_ai_number2).setTextColor(resources.getColor(R.color.color_text_common))
        findViewById<TextView>(R.id.tv_price_ai_number3).setTextColor(resources.getColor(R.color.color_text_common))
        findViewById<LinearLayout>(R.id.ll_vip_ai_1).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
        findViewById<LinearLayout>(R.id.ll_vip_ai_2).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
        findViewById<LinearLayout>(R.id.ll_vip_ai_3).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
    }

    companion object {
        /**
         * Compared with the profile's isMember field; the Chinese comment in getUerInfo gives 1 as
         * member and 2 as not.
         */
        private const val MEMBER = "1"
        private const val SINGLE = "2"
        /**
         * Channel keys passed between the pay buttons, checkStates, the dialog and orderPpt.
         */
        private const val PAYMENT_WX = "PAYMENT_WX"
        private const val PAYMENT_ALIPAY = "PAYMENT_ALIPAY"
        /**
         * Tag values for the agreement checkbox; only these two strings are ever written to it.
         */
        private const val CHECKED = "checked"
        private const val UNCHECK = "uncheck"
        private const val FILE = "《会员用户协议》"
        
        // 参数常量用于传递默认选中项
        const val DEFAULT_SELECT_INDEX = "default_select_index"
        /**
         * Intent keys read in onCreate; launchWithDefaultSelect writes them.
         */
        const val DEFAULT_SELECT_IS_AI = "default_select_is_ai"
        
        /**
         * Adds FLAG_ACTIVITY_NEW_TASK, which lets a non-Activity context start the screen; no
         * default card is highlighted.
         */
        fun launch(context: Context) {
            val intent = Intent(context, VipDetailActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        /**
         * Sets no default-selection extras, so onCreate falls back to -1 and false and the first
         * regular plan is preselected without a highlight.
         */
        fun launch(context: Context, id: String) {
            val intent = Intent(context, VipDetailActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
        
        /**
         * 带默认选中项的启动方法
         * @param context 上下文
         * @param index 默认选中的VIP类型索引 (0-2: 普通会员, 3-5: AI会员)
         * @param isAiType 是否选择AI会员类型
         */
        fun launchWithDefaultSelect(context: Context, index: Int, isAiType: Boolean) {
            // Per the KDoc, index 0-2 goes with false and 3-5 with true; selectVipType highlights
            // a card only for such pairs.
            val intent = Intent(context, VipDetailActivity::class.java)
            intent.putExtra(DEFAULT_SELECT_INDEX, index)
            intent.putExtra(DEFAULT_SELECT_IS_AI, isAiType)
            context.startActivity(intent)
        }
    }
}
