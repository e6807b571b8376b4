/*
 * Shows the membership purchase screen. It loads the member type list from the server, fills the
 * AI member card from the seventh entry, and lets a logged-in user pay for the selected entry with
 * WeChat Pay or Alipay. A payment first needs the agreement checkbox or the dialog's pay button.
 * Then orderPpt creates an order, postWxPay or postAlipayPay asks the server for payment
 * parameters, and wxPay or alipayPay hands them to the payment SDK. After a successful payment,
 * getUerInfo refreshes the stored profile in SP and closes the screen. mTypeVipInfo and
 * mTypeVipData carry the loaded list and the current choice across these steps.
 */
package com.selredex.app.activity.vip

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Build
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
import com.selredex.app.databinding.ActivityUpgradeVipNewBinding
import com.selredex.app.fragment.more.TypeIconInfo
import com.selredex.app.fragment.more.VipResourcesAdapter2
import com.selredex.app.info.PptBuyInfo
import com.selredex.app.info.TypeVipInfo
import com.selredex.app.info.UserInfo
import com.selredex.app.info.WxPayInfo
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.setGone
import com.selredex.app.view.extend.setVisible
import com.selredex.app.view.extend.toast
import com.selredex.app.view.extend.loge
import com.selredex.app.view.extend.log
import com.selredex.config.Configs
import com.selredex.config.ConstantMethod
import com.selredex.config.net.APi
import com.selredex.config.net.Constant
import com.selredex.config.util.SignUtils
import com.xgr.easypay.EasyPay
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

/**
 * Inflates ActivityUpgradeVipNewBinding through BaseActivity. binding.vipTopHy holds the member
 * card, the payment buttons and the agreement checkbox, and binding.letter shows the statement of
 * the selected entry.
 */
class VipUpgradeDetailActivity :
    BaseActivity<ActivityUpgradeVipNewBinding>(ActivityUpgradeVipNewBinding::inflate) {

    /**
     * Set while a member list request is in flight, so repeated calls to getVipListInfo from
     * goPayment or retries do not start a second request. Both callbacks clear it before anything
     * else.
     */
    private var isLoading = false
    /**
     * The entry the next payment orders. It is set to data[6] when the list loads and replaced by
     * selectVipType. While it is null, goPayment reloads the list instead of paying.
     */
    var mTypeVipData: TypeVipInfo.Data? = null
    var mTypeVipInfo: TypeVipInfo? = null
    /**
     * Counts automatic reloads after a failed list request. It is reset to 0 only when the limit
     * is reached.
     */
    private var retryCount = 0
    /**
     * The what code of the message the Alipay worker thread posts to mHandler.
     */
    private val SDK_PAY_FLAG = 1
    /**
     * -1 means the launch intent asked for no preselected entry.
     */
    private var defaultSelectIndex = -1
    private var defaultSelectIsAi = false
    private val MAX_RETRY_COUNT = 3

    /**
     * Captured once when the activity object is created. Every request from this screen sends and
     * signs with this same value, however long the screen stays open.
     */
    val timestamp = System.currentTimeMillis().toString()

    companion object {
        const val DEFAULT_SELECT_INDEX = "default_select_index"
        const val DEFAULT_SELECT_IS_AI = "default_select_is_ai"

        //文件
        private const val FILE = "《会员用户协议》"

        //币种
        private const val PAYMENT_ALIPAY = "PAYMENT_ALIPAY"
        private const val PAYMENT_WX = "PAYMENT_WX"

        //未选择状态
        private const val UNCHECK = "uncheck"

        //选中状态
        private const val CHECKED = "checked"

        //会员
        private const val MEMBER = "1"

        //单次
        private const val SINGLE = "2"
        // Adds FLAG_ACTIVITY_NEW_TASK so that a context which is not an activity can start this
        // screen.
        fun launch(context: Context) {
            val intent = Intent(context, VipUpgradeDetailActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        // Stores the given id under the extra key "id".
        fun launch(context: Context, id: String) {
            val intent = Intent(context, VipUpgradeDetailActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }

        // Opens the screen with an entry to preselect once the list has loaded. The index is
        // checked against the list size later, in selectVipType.
        fun launchWithDefaultSelect(context: Context, index: Int, isAiType: Boolean) {
            val intent = Intent(context, VipUpgradeDetailActivity::class.java)
            intent.putExtra(DEFAULT_SELECT_INDEX, index)
            intent.putExtra(DEFAULT_SELECT_IS_AI, isAiType)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()

        // 获取传递过来的配置信息
        defaultSelectIndex = intent.getIntExtra(DEFAULT_SELECT_INDEX, -1)
        defaultSelectIsAi = intent.getBooleanExtra(DEFAULT_SELECT_IS_AI, false)
    }

    /**
     * Starts loading the member list first, then wires the back, payment, checkbox and customer
     * service buttons, then fills the privileges grid.
     */
    fun initView() {
        getVipListInfo()
        binding.back.setOnClickListener {
            // 播放关闭音效
            SoundEffectManager.playDialogCancelClick()
            finish()
        }
        binding.vipTopHy.rlWxPay.setOnClickListener {
            SoundEffectManager.playClick()
            // A blank token sends the user to login and starts no payment. After logging in, they
            // must tap again.
            val mToken = SP.mToken
            if (TextUtils.isEmpty(mToken)) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            // checkStates returns false and shows the agreement dialog when the box is unchecked.
            // The dialog's pay button then starts the payment on its own.
            if (checkStates(PAYMENT_WX))
                goPayment(PAYMENT_WX)

        }
        binding.vipTopHy.rlZfbPay.setOnClickListener {
            SoundEffectManager.playClick()
            val mToken = SP.mToken
            if (TextUtils.isEmpty(mToken)) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            if (checkStates(PAYMENT_ALIPAY))
                goPayment(PAYMENT_ALIPAY)
        }
        binding.vipTopHy.checkbox.setOnClickListener {
            // The tag, not the image, holds the state. checkStates and setCheckState read and
            // write the same tag.
            if (binding.vipTopHy.checkbox.tag == "uncheck") {
                binding.vipTopHy.checkbox.setImageResource(R.mipmap.login_checked)
                binding.vipTopHy.checkbox.tag = CHECKED
            } else {
                binding.vipTopHy.checkbox.setImageResource(R.mipmap.login_uncheck)
                binding.vipTopHy.checkbox.tag = UNCHECK
            }
        }
        binding.tvKf.setOnClickListener {
            SoundEffectManager.playClick()
            startActivity(Intent(this, CustomerServiceActivity::class.java))
        }
        setAdapterRM()
    }


    private fun getVipListInfo() {
        if (isLoading) return
        isLoading = true

        // A new Retrofit instance is built for each request on this screen. The API returns a raw
        // ResponseBody, so each callback parses the text itself.
        val apIservice = Retrofit.Builder().baseUrl(Constant.XyUrl).build()
            .create(APi::class.java)
        apIservice.memberTypeList(
            SignUtils.addSign(
                timestamp,
                ""
            ), timestamp, SP.mToken
        )
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>
                ) {
                    isLoading = false
                    hideLoading() // 隐藏加载动画
                    try {
                        val s = response.body()!!.string()
                        loge("vipListInfo" + s)

                        // 检查是否登录失效（401错误）
                        if (s.contains(":401")) {
                            SP.mToken = null
                            toast("登录失效,请重新登录")
                            val intent = Intent(
                                this@VipUpgradeDetailActivity, LoginActivity::class.java
                            )
                            startActivity(intent)
                            return
                        }

                        val gson = Gson()
                        mTypeVipInfo = gson.fromJson(s, TypeVipInfo::class.java)

                        // 界面用到第7个会员（下标6）
                        if (mTypeVipInfo!!.data.size > 6) {
                            updateVipUI()
                            setupVipClickListeners()

                            // 如果有默认选择参数，自动选择对应的VIP类型
                            if (defaultSelectIndex != -1) {
                                // Runs after updateVipUI, so a valid preselected index replaces
                                // the default data[6] selection. An out-of-range index only shows
                                // a toast and keeps data[6].
                                selectVipType(defaultSelectIndex, defaultSelectIsAi)
                            }
                        } else {
                            toast("没有配置会员")
                        }
                    } catch (e: IOException) {
                        loge("vipListInfo" + e)
                        e.printStackTrace()
                        handleError()
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    isLoading = false
                    hideLoading() // 隐藏加载动画
                    loge("vipListInfo" + t)
                    handleError()
                }
            })
    }

    /**
     * Retries up to MAX_RETRY_COUNT times. Starting from 0, failures raise the count to 1, 2 and
     * 3, each with a toast and a new request. A fourth failure finds 3 not less than 3, shows the
     * final toast and resets the count to 0, so a later reload again gets three retries. Both
     * callers clear isLoading first; otherwise getVipListInfo would return at once.
     */
    private fun handleError() {
        if (retryCount < MAX_RETRY_COUNT) {
            retryCount++
            toast("加载失败，正在重试($retryCount/$MAX_RETRY_COUNT)")
            getVipListInfo()
        } else {
            toast("加载失败，请检查网络后重试")
            retryCount = 0
        }
    }

    /**
     * Html.fromHtml renders the memberEquity and memberStatement markup as styled text. The method
     * also makes data[6] the default entry to order.
     */
    private fun updateVipUI() {
        // 设置AI VIP
        binding.vipTopHy.apply {
            // 第7个AI会员的信息更新
            tvPriceAiNumber1.text = mTypeVipInfo!!.data[6].memberPrice.toString()
            tvVipAiType1.text = mTypeVipInfo!!.data[6].memberName.toString()
            tvMemberEquityAi01.text =
                Html.fromHtml(mTypeVipInfo!!.data[6].memberEquity.toString())
        }
        binding.letter.content.text =
            Html.fromHtml(
                mTypeVipInfo!!.data[6].memberStatement.toString()
            )

        // 默认选择第7个会员（现在是AI会员）
        mTypeVipData = mTypeVipInfo!!.data[6]
    }

    private fun setupVipClickListeners() {
        binding.vipTopHy.apply {
            // 只保留AI会员的点击事件
            findViewById<LinearLayout>(R.id.ll_vip_ai).setOnClickListener { selectVipType(6, true) }
        }
    }

    /**
     * Checks the index against the loaded list before touching any views. A bad intent extra, or a
     * call before loading, shows a toast and leaves mTypeVipData as it was.
     */
    private fun selectVipType(index: Int, isAiType: Boolean) {
        val vipInfo = mTypeVipInfo
        if (vipInfo == null || index < 0 || index >= vipInfo.data.size) {
            toast("选择会员失败，请重试")
            return
        }

        // 播放会员选择音效
        SoundEffectManager.playClick()

        binding.vipTopHy.apply {
            // 重置所有选择状态
            resetAllSelection()

            selectNormalVip(index)
        }

        mTypeVipData = vipInfo.data[index]
        binding.letter.content.text = Html.fromHtml(
            vipInfo.data[index].memberStatement.toString()
        )
    }


    /**
     * Only index 0 has views to highlight here (iv_vip_type1, tv_price_yuan1, tv_price_number1,
     * ll_vip_1). Any other index, including 6, leaves the cards in the reset state.
     */
    private fun selectNormalVip(index: Int) {
        binding.vipTopHy.apply {
            when (index) {
                0 -> {
                    findViewById<ImageView>(R.id.iv_vip_type1).setVisible() // 显示选中图标
                    findViewById<TextView>(R.id.tv_price_yuan1).setTextColor(
                        resources.getColor(R.color.color_yellow)
                    )  // 黄色
                    findViewById<TextView>(R.id.tv_price_number1).setTextColor(
                        resources.getColor(R.color.color_yellow)
                    )  // 黄色
                    findViewById<LinearLayout>(R.id.ll_vip_1).setBackground(
                        resources.getDrawable(
                            R.drawable.bg_vip_product_checked
                        )
                    )
                }
            }
        }
    }

    /**
     * Reverses what selectNormalVip does for index 0: it hides the check icon, restores the common
     * text color and sets the unchecked background.
     */
    private fun resetAllSelection() {
        binding.vipTopHy.apply {
            // 重置普通VIP选择状态
            findViewById<ImageView>(R.id.iv_vip_type1).setGone()
            findViewById<TextView>(R.id.tv_price_yuan1).setTextColor(
                resources.getColor(R.color.color_text_common)
            )
            findViewById<TextView>(R.id.tv_price_number1).setTextColor(
                resources.getColor(R.color.color_text_common)
            )
            findViewById<LinearLayout>(R.id.ll_vip_1).setBackground(
                resources.getDrawable(
                    R.drawable.bg_vip_product_uncheck
                )
            )
        }
    }

    /**
     * Creates a server order for the chosen entry. The same unchanged map is serialized for the
     * signature and for the body, so the signed text matches what is sent. A reply containing the
     * existing-member text only shows a toast. Otherwise the order goes to the payment method that
     * matches the payment constant.
     */
    private fun orderPpt(memberData: TypeVipInfo.Data, payment: String) {
        val apIservice = Retrofit.Builder().baseUrl(Constant.XyUrl).build()
            .create(APi::class.java)
        val hashMap = HashMap<String, String>()
        hashMap["memberTime"] = memberData.memberTime.toString()
        hashMap["memberName"] = memberData.memberName
        hashMap["membersId"] = memberData.memberId.toString()
        hashMap["userPrice"] = memberData.memberPrice.toString()
        hashMap["source"] = Configs.channelSC

        apIservice.buyMember(
            SignUtils.addSign(
                timestamp,
                Gson().toJson(hashMap)
            ), timestamp, SP.mToken,
            Gson().toJson(hashMap).toRequestBody("application/json;charset=utf-8".toMediaType())
        ).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>
            ) {
                try {
                    val s = response.body()!!.string()
                    if (s.contains(":401")) {
                        SP.mToken = null
                        toast("登录失效,请重新登录")
                        val intent = Intent(
                            this@VipUpgradeDetailActivity, LoginActivity::class.java
                        )
                        startActivity(intent)
                        return
                    }
                    loge("orderPpt_vip:$s")
                    val gson = Gson()
                    // Parsed before the member check. Its data.orderId becomes bizOrderId in the
                    // payment request.
                    val orderInfo = gson.fromJson(s, PptBuyInfo::class.java)
                    if (s.contains("您已经是会员")){
                        toast("您已经是会员")
                    } else {
                        // The amount comes from the selected entry's price, not from the order
                        // reply.
                        if (payment == PAYMENT_WX) postWxPay(
                            orderInfo, memberData.memberPrice.toString()
                        )
                        if (payment == PAYMENT_ALIPAY) postAlipayPay(
                            orderInfo, memberData.memberPrice.toString()
                        )
                    }
                } catch (e: IOException) {
                    "orderPpt_vip:" + e
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                "orderPpt_vip:" + t
            }
        })
    }

    /* 支付方法 */
    private fun postAlipayPay(data: PptBuyInfo, memberPrice: String) {
        val apIservice = Retrofit.Builder().baseUrl(Constant.XyUrl).build()
            .create(APi::class.java)

        val hashMap = HashMap<String, String>()
        // SP.mUserId must already be set. getUerInfo is where this screen stores it.
        hashMap["account"] = SP.mUserId!!
        hashMap["amount"] = memberPrice
        hashMap["bizOrderId"] = data.data.orderId
        hashMap["desc"] = "购买会员" + Configs.channel
        hashMap["orderType"] = "1"
        hashMap["payChannel"] = "ALIPAY"
        hashMap["source"] = Configs.channelSC
        hashMap["channelSc"] = Configs.channelSC2
        hashMap["versionCode"] = "610"
        SignUtils.addSign(timestamp, Gson().toJson(hashMap))
        apIservice.payAlipayPayment(
            SP.mToken, Gson().toJson(hashMap)
                .toRequestBody("application/json;charset=utf-8".toMediaType())
        ).enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>, response: Response<ResponseBody?>
            ) {
                try {
                    val s = response.body()!!.string()
                    val jsonObject = JSONObject(s)
                    val jsonData = jsonObject.getJSONObject("data")
                    val orderStr = jsonData.getString("orderStr")
                    log("postPay:$orderStr")
                    alipayPay(orderStr)
                } catch (e: IOException) {
                    ToastUtils.showLongToast(this@VipUpgradeDetailActivity, e.toString())
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                "postPay:" + t
            }
        })
    }


    /**
     * Sends the same fields as postAlipayPay but with payChannel WECHAT, signed and timestamped
     * like the order call. The reply is parsed into WxPayInfo and handed to wxPay.
     */
    private fun postWxPay(data: PptBuyInfo, memberPrice: String) {
        val apIservice = Retrofit.Builder().baseUrl(Constant.XyUrl).build()
            .create(APi::class.java)
        val hashMap = HashMap<String, String>()
        hashMap["account"] = SP.mUserId!!
        hashMap["amount"] = memberPrice
        hashMap["bizOrderId"] = data.data.orderId
        hashMap["desc"] = "购买会员" + Configs.channel
        hashMap["orderType"] = "1"
        hashMap["payChannel"] = "WECHAT"
        hashMap["source"] = Configs.channelSC
        hashMap["channelSc"] = Configs.channelSC2
        hashMap["versionCode"] = "610"
        apIservice.payWxPayment(SignUtils.addSign(
            timestamp,
            Gson().toJson(hashMap)
        ), timestamp, SP.mToken, Gson().toJson(hashMap).toRequestBody(
            "application/json;charset=utf-8".toMediaType()
        )).enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>, response: Response<ResponseBody?>
            ) {
                try {
                    val s = response.body()!!.string()
                    val gson = Gson()
                    val wxInfo = gson.fromJson(s, WxPayInfo::class.java)
                    wxPay(wxInfo)
                } catch (e: IOException) {
                    ToastUtils.showLongToast(this@VipUpgradeDetailActivity, e.toString())
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                "postPay:" + t
            }
        })
    }

    /**
     * Copies the server's prepay fields into the WeChat payment request; only packageValue is
     * fixed on the client. On success the profile is reloaded, which also closes the screen.
     */
    private fun wxPay(data: WxPayInfo) {
        //获取需要的参数变量
        val data2 = data.data
        val wxPay = WXPay.getInstance()
        val payInfo = WXPayInfoImpli()

        payInfo.timestamp = data2.timestamp
        payInfo.sign = data2.sign
        payInfo.prepayId = data2.prepayid
        payInfo.partnerid = data2.partnerid
        payInfo.appid = data2.appId
        payInfo.nonceStr = data2.noncestr
        payInfo.packageValue = "Sign=WXPay"

        EasyPay.pay(wxPay, this, payInfo, object : IPayCallback {
            override fun success() {
                getUerInfo()
                toast("支付成功")
            }

            override fun failed(code: Int, msg: String) {
                toast("支付失败$code$msg")
            }

            override fun cancel() {
                toast("支付取消")
            }
        })
    }

    /**
     * Reloads the user profile after a payment so that SP reflects the new membership, then closes
     * the screen. On a 401 reply or an empty parse it clears the token and the screen stays open.
     */
    private fun getUerInfo() {
        val apIservice = Retrofit.Builder().baseUrl(Constant.XyUrl).build()
            .create(APi::class.java)
        apIservice.userInfo(SignUtils.addSign(timestamp, ""), timestamp, SP.mToken, "")
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>, response: Response<ResponseBody?>
                ) {
                    try {
                        val s = response.body()!!.string()
                        //判断是否登录过期
                        val gson = Gson()
                        // Gson returns null for an empty body, and the isNull check below treats
                        // that as an expired login.
                        val login = gson.fromJson(s, UserInfo::class.java)
                        if (s.contains(":401")) {
                            SP.mToken = null
                            toast("登录失效,请重新登录")
                            return@onResponse
                        }
                        if (login.isNull()) {
                            SP.mToken = null
                            toast("登录失效,请重新登录")
                            return@onResponse
                        }
                        //保存用户信息
                        SP.mUserId = login.data.userId
                        // Membership is true only when isMember equals "1" (MEMBER).
                        SP.mMember = login.data.isMember == MEMBER
                        if (SP.mMember) {
                            // Member number, name and time fields are copied only when present, so
                            // values already in SP stay when the server omits them.
                            if (login.data.memberNumber.isNotNull()) {
                                SP.memberNumber = login.data.memberNumber
                            }
                            try {
                                if (login.data.memberName.isNotNullAndEmpty()) SP.mMemberName =
                                    login.data.memberName
                                if (login.data.memberTimes.isNotNullAndEmpty()) SP.mMemberTime =
                                    login.data.memberTimes
                                if (login.data.memberTime.isNotNullAndEmpty()) SP.mMemberTimeStr =
                                    login.data.memberTime
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                        finish()
                    } catch (e: IOException) {
                        Timber.tag("getUerInfo：").e(e.toString())
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    Timber.tag("getUerInfo：").e(t.toString())
                }
            })
    }

    //会员特权
    private fun setAdapterRM() {
        //会员PPT模板
        val name = Constant.appName
        val mTypePptInfoList: MutableList<TypeIconInfo> = ArrayList()
        mTypePptInfoList.add(
            TypeIconInfo(
                "PPT模板\n网盘资源", R.mipmap.ic_ppt_1, "TYPE_PPT_ZY"
            )
        )
        mTypePptInfoList.add(TypeIconInfo("$name\n网盘资源", R.mipmap.ic_ppt_2, "TYPE_YP_PPT"))

        val gridLayoutManager = GridLayoutManager(this, 3)
        binding.includeContent.mRecyclerViewVip.layoutManager = gridLayoutManager
        val adapter = VipResourcesAdapter2(this, mTypePptInfoList)
        binding.includeContent.mRecyclerViewVip.adapter = adapter
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
     * is posted to mHandler so that toasts and the profile reload happen on the main thread.
     */
    fun alipayPay(orderStr: String) {
        val payRunnable = Runnable {
            val alipay = PayTask(this)
            val result = alipay.payV2(orderStr, true)

            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        Thread(payRunnable).start()
    }

    /**
     * Handler() binds to the looper of the thread that creates the activity, the main thread, so
     * handleMessage runs there.
     */
    private val mHandler: Handler = @SuppressLint @TargetApi(Build.VERSION_CODES.KITKAT) object :
        Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST") val resultMap = msg.obj as Map<String, String>
                    val payResult = PayResult(resultMap)
                    val resultStatus = payResult.resultStatus
                    // Only a resultStatus of exactly "9000" counts as success. Any other value, or
                    // a missing one, shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toast("支付成功")
                        getUerInfo()
                    } else {
                        toast("支付失败")
                    }
                }
            }
        }
    }

    //检查会员协议及支付选择
    private fun checkStates(payment: String): Boolean {
        if (binding.vipTopHy.checkbox.tag == UNCHECK) {
            //弹窗提示
            showAgree(payment)
        }
        return binding.vipTopHy.checkbox.tag == CHECKED
    }

    //查看协议
    private fun showAgree(payment: String) {
        val paymentDialog = PaymentDialog()
        paymentDialog.setAgreeClick {
            ConstantMethod.agreementVip(this)
        }
        paymentDialog.setPayClick {
            setCheckState(true)
            if (payment == PAYMENT_WX) goPayment(PAYMENT_WX)
            else if (payment == PAYMENT_ALIPAY) goPayment(PAYMENT_ALIPAY)
        }
        paymentDialog.show(
            supportFragmentManager, null
        )
    }

    //设置 选择状态
    private fun setCheckState(isTrue: Boolean) {
        if (isTrue) {
            binding.vipTopHy.checkbox.setImageResource(R.mipmap.login_checked)
            binding.vipTopHy.checkbox.tag = CHECKED
        } else {
            binding.vipTopHy.checkbox.setImageResource(R.mipmap.login_uncheck)
            binding.vipTopHy.checkbox.tag = UNCHECK
        }
    }

    /* 跳转支付*/
    private fun goPayment(payment: String) {
        if (mTypeVipData.isNotNull()) {
            orderPpt(mTypeVipData!!, payment)
        } else {
            getVipListInfo()
        }
    }

    // 显示加载动画的方法
    private fun showLoading() {
    }

    // 隐藏加载动画的方法
    private fun hideLoading() {
    }
}
