/*
 * Loads the membership tiers from the server, shows the first three as selectable cards, and takes
 * the chosen tier through ordering and payment. Control runs getVipListInfo, then a buy tap, then
 * orderPpt (buyMember), then postPay (payWxPayment), then wxPay (the EasyPay SDK), and finally
 * syncTrans and getUerInfo. The state they share is mTypeVipInfo (the parsed list), mTypeVipData
 * (the tier the buy buttons will order) and memberId from the launch intent. One timestamp, fixed
 * when the activity is created, is sent and signed with every request. Ordering is only possible
 * after a list response with at least three tiers has set mTypeVipData.
 */
package com.selredex.app.activity.vip

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.lljjcoder.style.citylist.Toast.ToastUtils
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.activity.login.LoginActivity
import com.selredex.app.databinding.ActivityMemberUpgradeBinding
import com.selredex.app.fragment.more.TypeIconInfo
import com.selredex.app.fragment.more.VipResourcesAdapter2
import com.selredex.app.info.PptBuyInfo
import com.selredex.app.info.TypeVipInfo
import com.selredex.app.info.WxPayInfo
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.loge
import com.selredex.app.view.extend.setGone
import com.selredex.app.view.extend.setVisible
import com.selredex.app.view.extend.toast
import com.selredex.config.Configs
import com.selredex.config.net.APi
import com.selredex.config.net.Constant
import com.selredex.config.util.SignUtils
import com.xgr.easypay.EasyPay
import com.xgr.easypay.callback.IPayCallback
import com.xgr.wechatpay.wxpay.WXPay
import com.xgr.wechatpay.wxpay.WXPayInfoImpli
import java.io.IOException
import me.simple.ktx.isNotNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class MemberUpgradeActivity : BaseActivity<ActivityMemberUpgradeBinding>(ActivityMemberUpgradeBinding::inflate) {
    /**
     * Whole parsed tier list; the card click handlers index its data at 0, 1 and 2 when they run,
     * not when they were installed.
     */
    var mTypeVipInfo: TypeVipInfo? = null
    /**
     * Tier that rlAdd will order. It stays null until a list with more than two entries arrives,
     * then it is set to data[0] and replaced whenever a card is tapped.
     */
    var mTypeVipData: TypeVipInfo.Data? = null
    /**
     * The "-1" default is always overwritten in initView. When the activity is started through
     * launch(context) there is no extra, so this becomes null and the price label falls to the
     * else branch.
     */
    var memberId: String? = "-1"

    /**
     * Taken once when the activity is constructed, so every request from this screen carries the
     * same value, both as a parameter and inside SignUtils.addSign.
     */
    val timestamp: String = System.currentTimeMillis().toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    fun initView() {
        // Read before getVipListInfo so that the when(memberId) in its response handler sees the
        // launch value.
        memberId = this.intent.getStringExtra("memberId")

        getVipListInfo()
        binding.back.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            finish()
        }
        binding.rlAdd.setOnClickListener {
            SoundEffectManager.playClick()
            // If the list has not arrived yet, or held fewer than three tiers, a tap fetches it
            // again instead of ordering, so the user has to tap once more after it loads.
            if (mTypeVipData.isNotNull()) {
                orderPpt(mTypeVipData!!)
            } else {
                getVipListInfo()
            }
        }

        binding.vipTopHy.rlAdd2.setOnClickListener {
            // The second buy button reuses rlAdd's handler, so both go through the same null check
            // and order path.
            binding.rlAdd.callOnClick()
        }
        setAdapterRM()
    }

    @SuppressLint("SuspiciousIndentation", "ResourceAsColor")
    private fun getVipListInfo() {
        val retrofit = Retrofit.Builder()
            .baseUrl(Constant.XyUrl)
            .build()
        val apiService = retrofit.create(APi::class.java)

        apiService.memberTypeList(SignUtils.addSign(timestamp, ""), timestamp, SP.mToken)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    try {
                        // string() reads the body once; it can throw the IOException handled
                        // below.
                        val responseBodys = response.body()!!.string()
                        loge("vipListInfo" + responseBodys)

                        mTypeVipInfo = Gson().fromJson(
                            responseBodys, TypeVipInfo::class.java
                        )

                        mTypeVipInfo!!.let {
                            // At least three tiers are needed because the cards, labels and click
                            // handlers read data[0] to data[2] without further checks.
                            if (it.data.size > 2) {
                                // Only the first card's price label depends on the launch
                                // memberId: "1" shows 0, "2" shows 9.9 and "3" shows 19.9, and
                                // anything else (null included) shows data[0].memberPrice.
                                // orderPpt still sends data.memberPrice, so the amount charged
                                // does not follow this label.
                                when (memberId) {
                                    MEMBER_TYPE_PERMANENT_1-> {
                                        binding.vipTopHy.tvPriceNumber1.text = "0"
                                    }
                                    MEMBER_TYPE_PERMANENT_2-> {
                                        binding.vipTopHy.tvPriceNumber1.text = "9.9"
                                    }
                                    MEMBER_TYPE_YEAR_ONE-> {
                                        binding.vipTopHy.tvPriceNumber1.text = "19.9"
                                    }
                                    else -> {
                                        binding.vipTopHy.tvPriceNumber1.text = it.data[0].memberPrice.toString()

                                    }
                                }

                                // Starts with the first tier selected, so a buy tap before any
                                // card is touched orders data[0].
                                mTypeVipData = it.data[0]

                                binding.vipTopHy.tvPriceNumber2.text = it.data[1].memberPrice.toString()
                                binding.vipTopHy.tvPriceNumber3.text = it.data[2].memberPrice.toString()

                                binding.vipTopHy.tvVipType1.text = it.data[0].memberName.toString()
                                binding.vipTopHy.tvVipType2.text = it.data[1].memberName.toString()
                                binding.vipTopHy.tvVipType3.text = it.data[2].memberName.toString()

                                // Tier equity and statement texts come from the server as HTML and
                                // are rendered through Html.fromHtml.
                                binding.vipTopHy.tvMemberEquity01.text = Html.fromHtml(it.data[0].memberEquity.toString())
                                binding.vipTopHy.tvMemberEquity02.text = Html.fromHtml(it.data[1].memberEquity.toString())
                                binding.vipTopHy.tvMemberEquity03.text = Html.fromHtml(it.data[2].memberEquity.toString())

                                // The letter area always shows the statement of the currently
                                // selected tier; each card handler below rewrites it.
                                binding.letter.content.text = Html.fromHtml(it.data[0].memberStatement.toString())

                                // The card handlers are attached only after a successful load, so
                                // the cards do nothing before that. A later reload attaches them
                                // again, replacing the old ones.
                                with(binding.vipTopHy) {
                                    // Each card handler follows the same pattern: show its own
                                    // check icon and hide the other two, colour its yuan sign and
                                    // price yellow and the others in the common text colour, give
                                    // its card the checked background, and then point mTypeVipData
                                    // and the statement at its own index. This handler selects
                                    // index 0.
                                    findViewById<LinearLayout>(R.id.ll_vip_1).setOnClickListener { view ->
                                        SoundEffectManager.playClick()
                                        setVisible(findViewById<ImageView>(R.id.iv_vip_type1))
                                        setGone(findViewById<ImageView>(R.id.iv_vip_type2))
                                        setGone(findViewById<ImageView>(R.id.iv_vip_type3))
                                        findViewById<TextView>(R.id.tv_price_yuan1).setTextColor(this@MemberUpgradeActivity.resources.getColor(R.color.color_yellow))
                                        findViewById<TextView>(R.id.tv_price_yuan2).setTextColor(this@MemberUpgradeActivity.resources.getColor(R.color.color_text_common))
                                        findViewById<TextView>(R.id.tv_price_yuan3).setTextColor(this@MemberUpgradeActivity.resources.getColor(R.color.color_text_common))

                                        findViewById<TextView>(R.id.tv_price_number1).setTextColor(this@MemberUpgradeActivity.resources.getColor(R.color.color_yellow))
                                        findViewById<TextView>(R.id.tv_price_number2).setTextColor(this@MemberUpgradeActivity.resources.getColor(R.color.color_text_common))
                                        findViewById<TextView>(R.id.tv_price_number3).setTextColor(this@MemberUpgradeActivity.resources.getColor(R.color.color_text_common))

                                        view.background = resources.getDrawable(R.drawable.bg_vip_product_checked)
                                        findViewById<LinearLayout>(R.id.ll_vip_2).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                                        findViewById<LinearLayout>(R.id.ll_vip_3).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)

                                        // Reads mTypeVipInfo at click time, so after a reload the
                                        // selection comes from the newest list.
                                        mTypeVipData = mTypeVipInfo!!.data[0]
                                        binding.letter.content.text = Html.fromHtml(mTypeVipInfo!!.data[0].memberStatement.toString())
                                    }

                                    // Same pattern as the first card, for index 1.
                                    findViewById<LinearLayout>(R.id.ll_vip_2).setOnClickListener { view ->
                                        SoundEffectManager.playClick()
                                        setGone(findViewById<ImageView>(R.id.iv_vip_type1))
                                        setVisible(findViewById<ImageView>(R.id.iv_vip_type2))
                                        setGone(findViewById<ImageView>(R.id.iv_vip_type3))
                                        findViewById<TextView>(R.id.tv_price_yuan2).setTextColor(this@MemberUpgradeActivity.resources.getColor(R.color.color_yellow))
                                        findViewById<TextView>(R.id.tv_price_yuan1).setTextColor(this@MemberUpgradeActivity.resources.getColor(R.color.color_text_common))
                                        findViewById<TextView>(R.id.tv_price_yuan3).setTextColor(this@MemberUpgradeActivity.resources.getColor(R.color.color_text_common))

                                        findViewById<TextView>(R.id.tv_price_number2).setTextColor(this@MemberUpgradeActivity.resources.getColor(R.color.color_yellow))
                                        findViewById<TextView>(R.id.tv_price_number1).setTextColor(this@MemberUpgradeActivity.resources.getColor(R.color.color_text_common))
                                        findViewById<TextView>(R.id.tv_price_number3).setTextColor(this@MemberUpgradeActivity.resources.getColor(R.color.color_text_common))


                                        view.background = resources.getDrawable(R.drawable.bg_vip_product_checked)
                                        findViewById<LinearLayout>(R.id.ll_vip_1).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                                        findViewById<LinearLayout>(R.id.ll_vip_3).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                                        mTypeVipData = mTypeVipInfo!!.data[1]
                                        binding.letter.content.text = Html.fromHtml(mTypeVipInfo!!.data[1].memberStatement.toString())
                                    }

                                    // Same pattern as the first card, for index 2.
                                    findViewById<LinearLayout>(R.id.ll_vip_3).setOnClickListener { view ->
                                        SoundEffectManager.playClick()
                                        setGone(findViewById<ImageView>(R.id.iv_vip_type1))
                                        setGone(findViewById<ImageView>(R.id.iv_vip_type2))
                                        setVisible(findViewById<ImageView>(R.id.iv_vip_type3))
                                        findViewById<TextView>(R.id.tv_price_yuan3).setTextColor(this@MemberUpgradeActivity.resources.getColor(R.color.color_yellow))
                                        findViewById<TextView>(R.id.tv_price_yuan1).setTextColor(this@MemberUpgradeActivity.resources.getColor(R.color.color_text_common))
                                        findViewById<TextView>(R.id.tv_price_yuan2).setTextColor(this@MemberUpgradeActivity.resources.getColor(R.color.color_text_common))


                                        findViewById<TextView>(R.id.tv_price_number3).setTextColor(this@MemberUpgradeActivity.resources.getColor(R.color.color_yellow))
                                        findViewById<TextView>(R.id.tv_price_number1).setTextColor(this@MemberUpgradeActivity.resources.getColor(R.color.color_text_common))
                                        findViewById<TextView>(R.id.tv_price_number2).setTextColor(this@MemberUpgradeActivity.resources.getColor(R.color.color_text_common))


                                        view.background = resources.getDrawable(R.drawable.bg_vip_product_checked)
                                        findViewById<LinearLayout>(R.id.ll_vip_1).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                                        findViewById<LinearLayout>(R.id.ll_vip_2).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                                        mTypeVipData = mTypeVipInfo!!.data[2]
                                        binding.letter.content.text = Html.fromHtml(mTypeVipInfo!!.data[2].memberStatement.toString())
                                    }
                                }


                            } else {
                                // With fewer than three tiers mTypeVipData keeps its previous
                                // value, which is null on first load, so rlAdd keeps re-fetching.
                                toast("没有配置会员")
                            }
                        }

                    } catch (e: IOException) {
                        // Only the IOException from reading the body is handled here: it is
                        // logged, and the UI and selection stay unchanged.
                        loge("vipListInfo" + e.toString())
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // A network failure is only logged; there is no retry.
                    loge("vipListInfo" + t.toString())
                }
            })
    }

    //下单
    private fun orderPpt(data: TypeVipInfo.Data) {
        val retrofit = Retrofit.Builder()
            .baseUrl(Constant.XyUrl)
            .build()
        val apiService = retrofit.create(APi::class.java)

        // Values may be null, for example memberName; Gson omits null entries by default, so such
        // a key is left out of both the body and the signed string.
        val hashMap = HashMap<String, String?>()
        hashMap["memberTime"] = data.memberTime.toString()
        hashMap["memberName"] = data.memberName
        hashMap["membersId"] = data.memberId.toString()
        hashMap["userPrice"] = data.memberPrice.toString()
        hashMap["source"] = Configs.channelSC

        apiService.buyMember(
            SignUtils.addSign(timestamp, Gson().toJson(hashMap)), timestamp, SP.mToken,
            Gson().toJson(hashMap)
                .toRequestBody("application/json;charset=utf-8".toMediaType())
        ).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    val responseBodys = response.body()!!.string()
                    // A 401 is detected by looking for ":401" in the raw body text. The token is
                    // cleared and the login screen is opened, and return skips parsing and
                    // payment.
                    if (responseBodys.contains(":401")) {
                        SP.mToken = null
                        toast("登录失效,请重新登录")
                        val intent = Intent(this@MemberUpgradeActivity, LoginActivity::class.java)
                        startActivity(intent)
                        return
                    }

                    loge(("orderPpt_vip:" + responseBodys).toString())
                    // The order reply is parsed before the membership check; postPay later reads
                    // data.data.orderId from it.
                    val toJson = Gson().fromJson(responseBodys, PptBuyInfo::class.java)
                    // The already-a-member case is detected by matching the message text in the
                    // raw body, in which case a toast replaces payment.
                    if (responseBodys.contains("您已经是会员")){
                        toast("您已经是会员")
                    }else {
                        // The tier price is passed on as a string, for example 19.9 becomes
                        // "19.9", and is used as the payment amount.
                        postPay(toJson, data.memberPrice.toString())
                    }

                } catch (e: IOException) {
                    ("orderPpt_vip:" + e).toString()
                    // Read failures on the order reply only print a stack trace, so the user sees
                    // nothing.
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                ("orderPpt_vip:" + t).toString()
            }
        })
    }


    //支付接口
    private fun postPay(data: PptBuyInfo, memberPrice: String) {
        val retrofit = Retrofit.Builder()
            .baseUrl(Constant.XyUrl)
            .build()
        val apiService = retrofit.create(APi::class.java)
        val hashMap = HashMap<String, String?>()
        hashMap["account"] = SP.mUserId!!
        hashMap["amount"] = memberPrice
        hashMap["bizOrderId"] = data.data.orderId
        // The description combines a fixed text with Configs.channel; source and channelSc carry
        // two different Configs values.
        hashMap["desc"] = "购买会员${Configs.channel}"
        hashMap["orderType"] = "1"
        // The channel is fixed to WECHAT, and orderType and versionCode are sent as fixed strings.
        hashMap["payChannel"] = "WECHAT"
        hashMap["source"] = Configs.channelSC
        hashMap["channelSc"] = Configs.channelSC2
        hashMap["versionCode"] = "610"

        apiService.payWxPayment(
            SignUtils.addSign(timestamp, Gson().toJson(hashMap)), timestamp,
            SP.mToken, Gson().toJson(hashMap)
                .toRequestBody("application/json;charset=utf-8".toMediaType())
        )
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    try {
                        val responseBodys = response.body()!!.string()
                        // The server reply is handed straight to wxPay, whose data fields feed the
                        // payment SDK.
                        val bean = Gson().fromJson(responseBodys, WxPayInfo::class.java)
                        wxPay(bean)
                    } catch (e: IOException) {
                        // A body read error is shown to the user as a long toast.
                        ToastUtils.showLongToast(this@MemberUpgradeActivity, e.toString())
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    ("postPay:" + t).toString()
                }

            })
    }

    /**
     * Copies the server-prepared prepay fields into the SDK's request object and starts the
     * payment. The package value "Sign=WXPay" is the fixed value the WeChat app-pay request uses.
     */
    private fun wxPay(data: WxPayInfo) {
        val bean = data.data
        val wxPay = WXPay.getInstance()
        val impli = WXPayInfoImpli()
        impli.timestamp = bean.timestamp
        impli.sign = bean.sign
        impli.prepayId = bean.prepayid
        impli.partnerid = bean.partnerid
        impli.appid = bean.appId
        impli.nonceStr = bean.noncestr
        impli.setPackageValue("Sign=WXPay")

        /**
         * @param 1 要执行支付的类型
         * @param 2 当前接口的上下文  Activity
         * @param 3 支付需要参数的Bean对象对象为微信支付所需参数，请确保参数完整
         * @param 4 支付结果回调   支付的各种状态回调在此接口
         *         void        void        success       支付成功
         *         void        void        failed        支付失败
         *         void        void        cancel        取消支付
         */
        EasyPay.pay(wxPay, this, impli, object : IPayCallback {
            //支付成功
            override fun success() {
                // Marks the user as a member locally right away, reports the transaction id to the
                // server and refreshes user info with "1".
                SP.mMember = true
                syncTrans(bean.transId)
                getUerInfo("1")
                toast("支付成功")
            }

            //失败
            override fun failed(code: Int, msg: String?) {
                // Failure and cancel both refresh user info with "0" and leave the local member
                // flag unchanged.
                toast("支付失败${code}${msg}")
                getUerInfo("0")
            }

            //取消
            override fun cancel() {
                toast("支付取消")
                getUerInfo("0")
            }
        })

    }

    /**
     * Reports a completed payment transaction. The call is fire-and-forget: both callbacks are
     * empty and the result is ignored.
     */
    private fun syncTrans(transId: String) {
        val retrofit = Retrofit.Builder()
            .baseUrl(Constant.XyUrl)
            .build()
        val apiService = retrofit.create(APi::class.java)

        val hashMap = HashMap<String, String?>()
        hashMap["transId"] = transId
        hashMap["source"] = Configs.channelSC
        val toJson = Gson().toJson(hashMap)
        apiService.syncTrans(SignUtils.addSign(timestamp, toJson), timestamp, SP.mToken, toJson.toRequestBody("application/json;charset=utf-8".toMediaType()))
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                }
            })
    }

    /**
     * Sends the isMember flag ("1" after success, "0" after failure or cancel) with the user-info
     * request; the response is discarded.
     */
    private fun getUerInfo(isMember:String) {
        val retrofit = Retrofit.Builder()
                .baseUrl(Constant.XyUrl)
                .build()
        val apiService = retrofit.create(APi::class.java)

        apiService.userInfo(SignUtils.addSign(timestamp, ""), timestamp, SP.mToken, isMember)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    }
                })
    }

    /**
     * Fills a 3-column grid with three fixed entries, which therefore fit in one row. The third
     * label includes Constant.appName, and each entry also carries a type key string.
     */
    private fun setAdapterRM() {
        val manager = GridLayoutManager(this, 3)
        binding.includeContent.mRecyclerViewVip.layoutManager = manager
        val data: MutableList<TypeIconInfo> = ArrayList()
        data.add(TypeIconInfo("小学课程1-6\n部分资源", R.mipmap.ic_online_course, "TYPE_XX_KC"))
        data.add(TypeIconInfo("PPT模板\n网盘资源", R.mipmap.ic_ppt_1, "TYPE_PPT_ZY"))
        data.add(TypeIconInfo("${Constant.appName}\n网盘资源", R.mipmap.ic_ppt_2, "TYPE_YP_PPT"))

        val splitVipResourcesAdapter: VipResourcesAdapter2 = VipResourcesAdapter2(this, data)
        binding.includeContent.mRecyclerViewVip.adapter = splitVipResourcesAdapter
    }

    /**
     * The three constants are the memberId values that getVipListInfo compares against to override
     * the first card's price label.
     */
    companion object {

        const val  MEMBER_TYPE_PERMANENT_1 = "1"
        const val  MEMBER_TYPE_PERMANENT_2 = "2"
        const val  MEMBER_TYPE_YEAR_ONE    = "3"


        /**
         * 跳会员升级页
         */
        fun launch(context: Context) {
            val intent = Intent(context, MemberUpgradeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        /**
         * 跳会员升级页
         */
        fun launch(context: Context, memberId: String?) {
            val intent = Intent(context, MemberUpgradeActivity::class.java)
            intent.putExtra("memberId", memberId)
            context.startActivity(intent)
        }
    }


}
