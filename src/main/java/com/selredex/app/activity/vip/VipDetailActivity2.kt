/*
 * Presents the membership purchase screen. It fetches the package list, fills two tabbed groups of
 * three price cards, tracks one selected package, and turns a payment tap into a server order
 * followed by a WeChat or Alipay payment. Data flows getVipListInfo → selectVipType (sets
 * mTypeVipData) → goPayment → orderPpt → postWxPay or postAlipayPay → wxPay or alipayPay →
 * getUerInfo, which stores the refreshed membership in SP and closes the screen. Each network step
 * is a Retrofit call whose callback starts the next step, so the chain fixes the order. A payment
 * starts only after a login token exists and either the visible tab's agreement checkbox is
 * checked or the user confirms in PaymentDialog.
 */
package com.selredex.app.activity.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.TextUtils
import android.view.View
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
import com.selredex.app.databinding.ActivityVipNew2Binding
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
 * The loaded list is read by position: entries 0–2 feed the PPT template cards and entries 3–5
 * feed the AI creation cards, so the server must return at least six entries in that order.
 */
class VipDetailActivity2 : BaseActivity<ActivityVipNew2Binding>(ActivityVipNew2Binding::inflate) {
    /**
     * Message.what value that alipayPay puts on the result message and mHandler matches to
     * recognise an Alipay result.
     */
    private val SDK_PAY_FLAG: Int = 1
    /**
     * Package that a payment tap will order; it stays null until the list loads, and while it is
     * null goPayment refetches the list instead of ordering.
     */
    var mTypeVipData: TypeVipInfo.Data? = null
    /**
     * Full parsed package list; selectVipType indexes into its data, so it must be loaded before
     * any card or tab selection reaches that method.
     */
    var mTypeVipInfo: TypeVipInfo? = null
    /**
     * Taken once when the activity is constructed, so every signed request from this instance,
     * however late, sends and signs with the same timestamp.
     */
    val timestamp = System.currentTimeMillis().toString()
    private var defaultSelectIndex = -1 // 默认选择的套餐索引，-1表示不选择
    private var defaultSelectIsAi = false // 默认选择的是否是AI套餐

    companion object {
        /**
         * View tag values on the two agreement checkboxes; checkStates and the toggles compare the
         * tag against these strings rather than reading the image.
         */
        private const val UNCHECK = "uncheck"
        private const val CHECKED = "checked"
        private const val SINGLE = "2"
        /**
         * Value of the user info isMember field that getUerInfo treats as a member.
         */
        private const val MEMBER = "1"
        /**
         * Local keys passed from the buttons through checkStates and goPayment to orderPpt, which
         * compares them to pick the payment route.
         */
        private const val PAYMENT_WX = "PAYMENT_WX" //微信支付
        private const val PAYMENT_ALIPAY = "PAYMENT_ALIPAY" //支付宝支付
        private const val FILE = "《会员用户协议》"
        /**
         * Intent extra keys; they are public so callers and launchWithDefaultSelect use the same
         * names that onCreate reads.
         */
        const val DEFAULT_SELECT_INDEX = "default_select_index" // 默认选择的套餐索引参数
        const val DEFAULT_SELECT_IS_AI = "default_select_is_ai" // 默认选择的是否是AI套餐参数
        /**
         * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity.
         */
        fun launch(context: Context) {
            val intent = Intent(context, VipDetailActivity2::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Puts the given id under the "id" extra; this variant adds no new-task flag, so the
         * context should be an Activity.
         */
        fun launch(context: Context, id: String?) {
            val intent = Intent(context, VipDetailActivity2::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }

        /**
         * 带默认选择的启动方法
         * @param context 上下文
         * @param defaultIndex 默认选择的套餐索引（0-2为PPT模板套餐，3-5为AI创作套餐）
         * @param isAiType 是否是AI创作套餐
         */
        fun launchWithDefaultSelect(context: Context, defaultIndex: Int, isAiType: Boolean) {
            // The index is used directly as a position in the loaded list, so it should sit in the
            // range that matches isAiType; for example (4, true) shows the AI tab and selects the
            // second AI card, list entry 4.
            val intent = Intent(context, VipDetailActivity2::class.java)
            intent.putExtra(DEFAULT_SELECT_INDEX, defaultIndex)
            intent.putExtra(DEFAULT_SELECT_IS_AI, isAiType)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView enqueues the list request before the extras below are read; Retrofit on Android
        // delivers its callback on the main thread, which is busy running onCreate, so the
        // callback sees defaultSelectIndex and defaultSelectIsAi already set.
        initView()
        // 获取默认选择参数
        defaultSelectIndex = intent.getIntExtra(DEFAULT_SELECT_INDEX, -1)
        defaultSelectIsAi = intent.getBooleanExtra(DEFAULT_SELECT_IS_AI, false)
    }

    /**
     * Starts the list fetch and wires every static listener; the price-card listeners are attached
     * later, inside the list response, because they need loaded data.
     */
    fun initView() {
        getVipListInfo()
        binding.back.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            finish()
        }
        // Tab taps only swap visibility and styling, then select the first card of that tab when
        // enough data is loaded.
        binding.vipTopHy.rlPptTemplateTab.setOnClickListener {
            switchToPptTemplateTab()
        }
        binding.vipTopHy.rlAiCreationTab.setOnClickListener {
            switchToAiCreationTab()
        }
        // The AI tab and the PPT tab each have their own WeChat and Alipay buttons; all four run
        // the same flow: require a token, pass the agreement check for the visible tab, then
        // order.
        binding.vipTopHy.rlWxPayAi.setOnClickListener {
            SoundEffectManager.playClick()
            if (SP.mToken.isNullOrEmpty()) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            // A false result means checkStates already opened the agreement dialog, whose pay
            // action calls goPayment itself, so nothing more happens here.
            if (checkStates(PAYMENT_WX))
                goPayment(PAYMENT_WX)
        }
        binding.vipTopHy.rlZfbPayAi.setOnClickListener {
            SoundEffectManager.playClick()
            if (SP.mToken.isNullOrEmpty()) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            if (checkStates(PAYMENT_ALIPAY))
                goPayment(PAYMENT_ALIPAY)
        }
        binding.vipTopHy.rlWxPay.setOnClickListener {
            SoundEffectManager.playClick()
            if (SP.mToken.isNullOrEmpty()) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            if (checkStates(PAYMENT_WX))
                goPayment(PAYMENT_WX)
        }
        binding.vipTopHy.rlZfbPay.setOnClickListener {
            SoundEffectManager.playClick()
            if (SP.mToken.isNullOrEmpty()) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            if (checkStates(PAYMENT_ALIPAY))
                goPayment(PAYMENT_ALIPAY)
        }
        // The state lives in the tag: a tag equal to UNCHECK becomes CHECKED, and any other tag
        // value, including CHECKED, becomes UNCHECK.
        binding.vipTopHy.checkbox.setOnClickListener {
            if (binding.vipTopHy.checkbox.tag == UNCHECK) {
                binding.vipTopHy.checkbox.setImageResource(R.mipmap.login_checked)
                binding.vipTopHy.checkbox.tag = CHECKED
            } else {
                binding.vipTopHy.checkbox.setImageResource(R.mipmap.login_uncheck)
                binding.vipTopHy.checkbox.tag = UNCHECK
            }
        }
        // Opens the membership agreement through the shared helper; the checkbox state is not
        // touched.
        binding.vipTopHy.agree.setOnClickListener {
            ConstantMethod.agreementVip(this)
        }
        binding.vipTopHy.checkboxAi.setOnClickListener {
            if (binding.vipTopHy.checkboxAi.tag == UNCHECK) {
                binding.vipTopHy.checkboxAi.setImageResource(R.mipmap.login_checked)
                binding.vipTopHy.checkboxAi.tag = CHECKED
            } else {
                binding.vipTopHy.checkboxAi.setImageResource(R.mipmap.login_uncheck)
                binding.vipTopHy.checkboxAi.tag = UNCHECK
            }
        }
        // Customer service entry, independent of login and payment state.
        binding.tvKf.setOnClickListener {
            SoundEffectManager.playClick()
            startActivity(Intent(this, CustomerServiceActivity::class.java))
        }
        // Fills the static resources grid, which does not depend on the package list.
        setAdapterRM()
    }

    /**
     * Fetches the package list, fills both tabs' cards, attaches the card click listeners and
     * applies any default selection from the launch intent; goPayment also calls it again when no
     * package is selected yet.
     */
    private fun getVipListInfo() {
        // No converter factory is added, so the API methods return raw ResponseBody and each
        // callback parses the text itself with Gson or JSONObject.
        val retrofit = Retrofit.Builder().baseUrl(Constant.XyUrl).build()
        val api = retrofit.create(APi::class.java)
        // The request has no body, so the signature is computed over an empty string with the
        // shared timestamp.
        api.memberTypeList(SignUtils.addSign(timestamp, ""), timestamp, SP.mToken)
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>,
                ) {
                    try {
                        // string() reads and closes the body, so the text is kept in a variable
                        // and all checks below work on this one copy.
                        val vipListInfo = response.body()!!.string()
                        loge("vipListInfo" + vipListInfo)
                        // Expired sessions are detected by the substring ":401" anywhere in the
                        // raw text; the token is cleared so later payment taps send the user to
                        // login.
                        if (vipListInfo.contains(":401")) {
                            SP.mToken = null
                            toast("登录失效,请重新登录")
                            this@VipDetailActivity2.startActivity(Intent(this@VipDetailActivity2, LoginActivity::class.java))
                            return
                        }
                        mTypeVipInfo = Gson().fromJson<TypeVipInfo>(vipListInfo, TypeVipInfo::class.java)
                        // Requires at least six entries because cards are filled from indices 0 to
                        // 5; with five or fewer, nothing is filled, no card listener is attached
                        // and mTypeVipData stays null.
                        if (mTypeVipInfo!!.data.size > 5) {
                            // 根据默认选择参数初始化数据
                            if (defaultSelectIsAi) {
                                // The initial package follows the requested tab even when no
                                // default index was given, so a payment made before any card tap
                                // orders entry 3 for the AI tab or entry 0 otherwise.
                                mTypeVipData = mTypeVipInfo!!.data[3] // AI套餐第一个
                            } else {
                                mTypeVipData = mTypeVipInfo!!.data[0] // PPT模板套餐第一个
                            }
                            // These cards show the price, name and HTML equity text of entries
                            // 0–2; the AI cards below show only the prices of entries 3–5.
                            binding.vipTopHy.tvPriceNumber1.text = mTypeVipInfo!!.data[0].memberPrice.toString()
                            binding.vipTopHy.tvPriceNumber2.text = mTypeVipInfo!!.data[1].memberPrice.toString()
                            binding.vipTopHy.tvPriceNumber3.text = mTypeVipInfo!!.data[2].memberPrice.toString()
                            binding.vipTopHy.tvVipType1.text = mTypeVipInfo!!.data[0].memberName.toString()
                            binding.vipTopHy.tvVipType2.text = mTypeVipInfo!!.data[1].memberName.toString()
                            binding.vipTopHy.tvVipType3.text = mTypeVipInfo!!.data[2].memberName.toString()
                            binding.vipTopHy.tvMemberEquity01.text = Html.fromHtml(mTypeVipInfo!!.data[0].memberEquity.toString())
                            binding.vipTopHy.tvMemberEquity02.text = Html.fromHtml(mTypeVipInfo!!.data[1].memberEquity.toString())
                            binding.vipTopHy.tvMemberEquity03.text = Html.fromHtml(mTypeVipInfo!!.data[2].memberEquity.toString())
                            // The statement area starts with entry 0's text, and selectVipType
                            // replaces it whenever a card is picked.
                            binding.letter.content.text = Html.fromHtml(mTypeVipInfo!!.data[0].memberStatement.toString())

                            // 设置AI创作内容的价格
                            binding.vipTopHy.tvPriceAiNumber1.text = mTypeVipInfo!!.data[3].memberPrice.toString()
                            binding.vipTopHy.tvPriceAiNumber2.text = mTypeVipInfo!!.data[4].memberPrice.toString()
                            binding.vipTopHy.tvPriceAiNumber3.text = mTypeVipInfo!!.data[5].memberPrice.toString()

                            // 设置PPT模板内容的点击事件
                            findViewById<LinearLayout>(R.id.ll_vip_1).setOnClickListener {
                                // Each card passes its list position and group flag; selectVipType
                                // uses the position both to highlight and to read from the list.
                                selectVipType(0, false)
                            }
                            findViewById<LinearLayout>(R.id.ll_vip_2).setOnClickListener {
                                selectVipType(1, false)
                            }
                            findViewById<LinearLayout>(R.id.ll_vip_3).setOnClickListener {
                                selectVipType(2, false)
                            }
                            // 设置AI创作内容的点击事件
                            findViewById<LinearLayout>(R.id.ll_vip_ai_1).setOnClickListener {
                                selectVipType(3, true)
                            }
                            findViewById<LinearLayout>(R.id.ll_vip_ai_2).setOnClickListener {
                                selectVipType(4, true)
                            }
                            findViewById<LinearLayout>(R.id.ll_vip_ai_3).setOnClickListener {
                                selectVipType(5, true)
                            }
                            
                            // 处理默认选择逻辑
                            if (defaultSelectIndex != -1) {
                                // 根据默认选择切换到对应的Tab
                                if (defaultSelectIsAi) {
                                    // Switching the tab already selects that tab's first card, and
                                    // the explicit call after it then overrides that choice. For
                                    // index 4 with AI: the AI tab shows, entry 3 is selected, then
                                    // entry 4 replaces it and the second AI card is highlighted.
                                    switchToAiCreationTab()
                                } else {
                                    switchToPptTemplateTab()
                                }
                                // 选中对应的套餐
                                selectVipType(defaultSelectIndex, defaultSelectIsAi)
                            }
                        } else {
                            // Shown whenever fewer than six packages come back, including an empty
                            // list.
                            toast("没有配置会员")
                        }
                    } catch (e: IOException) {
                        // Only IOException from reading the body is caught here.
                        loge("vipListInfo" + e)
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    // Network failures are only logged; the screen keeps its unfilled cards and no
                    // retry is scheduled here.
                    loge("vipListInfo" + t)
                }
            })
    }

    /**
     * Creates a membership order on the server for the chosen package, then, unless the response
     * says the user is already a member, continues to the payment route named by payment.
     */
    private fun orderPpt(item: TypeVipInfo.Data, payment: String) {
        val retrofit = Retrofit.Builder().baseUrl(Constant.XyUrl).build()
        val api = retrofit.create(APi::class.java)
        // Order fields come from the chosen package; source is the channel value from Configs.
        val MAP = HashMap<String, String>()
        MAP["memberTime"] = item.memberTime.toString()
        MAP["memberName"] = item.memberName
        MAP["membersId"] = item.memberId.toString()
        MAP["userPrice"] = item.memberPrice.toString()
        MAP["source"] = Configs.channelSC
        // The signature covers the exact JSON that is sent as the body, so the map must not change
        // between signing and sending.
        api.buyMember(SignUtils.addSign(timestamp, Gson().toJson(MAP)), timestamp, SP.mToken,
            Gson().toJson(MAP).toRequestBody("application/json;charset=utf-8".toMediaType()))
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>,
                ) {
                    try {
                        val pptVise_zfb = response.body()!!.string()
                        // Same ":401" session check as the list request, done before parsing.
                        if (pptVise_zfb.contains(":401")) {
                            SP.mToken = null
                            toast("登录失效,请重新登录")
                            this@VipDetailActivity2.startActivity(Intent(this@VipDetailActivity2, LoginActivity::class.java))
                            return
                        }
                        loge(("orderPpt_vip:" + pptVise_zfb).toString())
                        // Parsed before the member check so the same object can pass its order id
                        // on to the payment step.
                        val pptBuyInfo = Gson().fromJson<PptBuyInfo>(pptVise_zfb, PptBuyInfo::class.java)
                        // A response containing this text ends the flow with a toast and sends no
                        // payment request.
                        if (pptVise_zfb.contains("您已经是会员")) {
                            toast("您已经是会员")
                        } else {
                            // The package price is sent along as the payment amount, so the amount
                            // matches the ordered package.
                            if (payment == PAYMENT_WX) {
                                postWxPay(pptBuyInfo, item.memberPrice.toString())
                            }
                            if (payment == PAYMENT_ALIPAY) {
                                postAlipayPay(pptBuyInfo, item.memberPrice.toString())
                            }
                        }
                    } catch (e: IOException) {
                        ("orderPpt_vip:" + e).toString()
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    ("orderPpt_vip:" + t).toString()
                }
            })
    }

    /**
     * Requests an Alipay order string for the server order id, then hands it to alipayPay to open
     * the Alipay client.
     */
    private fun postAlipayPay(data: PptBuyInfo, memberPrice: String) {
        val retrofit = Retrofit.Builder().baseUrl(Constant.XyUrl).build()
        val api = retrofit.create(APi::class.java)
        val MAP = HashMap<String, String>()
        // Needs SP.mUserId, which getUerInfo sets; a null value throws here before any request is
        // sent.
        MAP["account"] = SP.mUserId!!
        MAP["amount"] = memberPrice
        MAP["bizOrderId"] = data.data.orderId
        MAP["desc"] = "购买会员" + Configs.channel
        MAP["orderType"] = "1"
        MAP["payChannel"] = "ALIPAY"
        MAP["source"] = Configs.channelSC
        MAP["channelSc"] = Configs.channelSC2
        MAP["versionCode"] = "610"
        val alipayPay = SignUtils.addSign(timestamp, Gson().toJson(MAP))
        // This request sends only the token and the JSON body, without the signature and
        // timestamp.
        api.payAlipayPayment(SP.mToken, Gson().toJson(MAP).toRequestBody("application/json;charset=utf-8".toMediaType()))
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>,
                ) {
                    try {
                        val mPay = response.body()!!.string()
                        // Expects the response shape {"data":{"orderStr":...}} and forwards
                        // orderStr unchanged.
                        val orderStr = JSONObject(mPay).getJSONObject("data").getString("orderStr")
                        log("postPay:" + orderStr)
                        alipayPay(orderStr)
                    } catch (e: IOException) {
                        ToastUtils.showLongToast(this@VipDetailActivity2, e.toString())
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    ("postPay:" + t).toString()
                }
            })
    }

    /**
     * Requests WeChat payment parameters for the server order id, then wxPay opens WeChat with
     * them.
     */
    private fun postWxPay(data: PptBuyInfo, memberPrice: String) {
        val retrofit = Retrofit.Builder().baseUrl(Constant.XyUrl).build()
        val api = retrofit.create(APi::class.java)
        val MAP = HashMap<String, String>()
        MAP["account"] = SP.mUserId!!
        MAP["amount"] = memberPrice
        MAP["bizOrderId"] = data.data.orderId
        MAP["desc"] = "购买会员" + Configs.channel
        MAP["orderType"] = "1"
        MAP["payChannel"] = "WECHAT"
        MAP["source"] = Configs.channelSC
        MAP["channelSc"] = Configs.channelSC2
        MAP["versionCode"] = "610"
        val wxPay = SignUtils.addSign(timestamp, Gson().toJson(MAP))
        // Unlike the Alipay request, this one sends the signature and the shared timestamp along
        // with the body.
        api.payWxPayment(wxPay, timestamp, SP.mToken,
            Gson().toJson(MAP).toRequestBody("application/json;charset=utf-8".toMediaType()))
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>,
                ) {
                    try {
                        val mPay = response.body()!!.string()
                        // The whole response is mapped to WxPayInfo; wxPay reads its nested data
                        // object.
                        val wechatPayInfo = Gson().fromJson<WxPayInfo>(mPay, WxPayInfo::class.java)
                        wxPay(wechatPayInfo)
                    } catch (e: IOException) {
                        ToastUtils.showLongToast(this@VipDetailActivity2, e.toString())
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    ("postPay:" + t).toString()
                }
            })
    }

    // 微信支付第3步：使用微信支付API调起微信app或者H5支付
    private fun wxPay(data: WxPayInfo) {
        // The local data shadows the parameter and holds the nested payment fields the server
        // returned; each one is copied into the WeChat request object by name.
        val data = data.data
        val info = WXPayInfoImpli().apply {
            this.timestamp = data.timestamp
            this.sign = data.sign
            this.prepayId = data.prepayid
            this.partnerid = data.partnerid
            appid = data.appId
            nonceStr = data.noncestr
            // "Sign=WXPay" is the fixed package value that WeChat app payment expects.
            setPackageValue("Sign=WXPay")
        }
        // EasyPay reports the outcome through this callback; only success goes on to refresh the
        // user.
        EasyPay.pay(WXPay.getInstance(), this, info, object : IPayCallback {
            override fun success() {
                // getUerInfo stores the new membership and finishes the activity once the refresh
                // succeeds.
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
     * Refreshes the user record after a successful payment, copies membership fields into SP and
     * closes the screen; it is the last step of both payment routes.
     */
    private fun getUerInfo() {
        val retrofit = Retrofit.Builder().baseUrl(Constant.XyUrl).build()
        val api = retrofit.create(APi::class.java)
        api.userInfo(SignUtils.addSign(timestamp, ""), timestamp, SP.mToken, "")
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>,
                ) {
                    try {
                        val userInfo = response.body()!!.string()
                        // Parsed before the ":401" check; on a 401 response only the token is
                        // cleared and no login screen is opened, unlike the other calls.
                        val mUserInfo = Gson().fromJson<UserInfo>(userInfo, UserInfo::class.java)
                        if (userInfo.contains(":401")) {
                            SP.mToken = null
                            toast("登录失效,请重新登录")
                            return
                        }
                        // A body that parses to null, such as an empty one, is treated like an
                        // expired session.
                        if (isNull(mUserInfo)) {
                            SP.mToken = null
                            toast("登录失效,请重新登录")
                            return
                        }
                        SP.mUserId = mUserInfo.data.userId
                        // Membership is true only when isMember equals MEMBER.
                        SP.mMember = mUserInfo.data.isMember.equals(MEMBER)
                        if (SP.mMember) {
                            // memberNumber is converted with toInt before it is stored.
                            if (isNotNull(mUserInfo.data.memberNumber)) {
                                SP.memberNumber = mUserInfo.data.memberNumber!!.toInt()
                            }
                            // Each optional member field is stored only when present and
                            // non-empty, so a missing field keeps the value SP already holds.
                            try {
                                if (isNotNullAndEmpty(mUserInfo.data.memberName)) {
                                    SP.mMemberName = mUserInfo.data.memberName
                                }
                                if (isNotNullAndEmpty(mUserInfo.data.memberTimes)) {
                                    SP.mMemberTime = mUserInfo.data.memberTimes
                                }
                                if (isNotNullAndEmpty(mUserInfo.data.memberTime)) {
                                    SP.mMemberTimeStr = mUserInfo.data.memberTime
                                }
                                if (isNotNullAndEmpty(mUserInfo.data.memberId)) {
                                    SP.mMemberId = mUserInfo.data.memberId
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Closing here ends the purchase flow; it is reached for members and
                        // non-members alike once the response is parsed.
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

    /**
     * Shows the resources included with membership as two fixed tiles; the second label uses the
     * configured app name.
     */
    private fun setAdapterRM() {
        val appName = Constant.appName
        val datas: MutableList<TypeIconInfo> = ArrayList()
        datas.add(TypeIconInfo("PPT模板\n网盘资源", R.mipmap.ic_ppt_1, "TYPE_PPT_ZY"))
        datas.add(TypeIconInfo("$appName\n网盘资源", R.mipmap.ic_ppt_2, "TYPE_YP_PPT"))
        // Three columns with two items leaves the single row one cell short.
        val layoutManager: GridLayoutManager = GridLayoutManager(this, 3)
        binding.includeContent.mRecyclerViewVip.layoutManager = layoutManager
        val mRecyclerViewAdapter: VipResourcesAdapter2 = VipResourcesAdapter2(this, datas)
        binding.includeContent.mRecyclerViewVip.adapter = mRecyclerViewAdapter
    }

    /**
     * Opens the Alipay client with the server order string on a background thread and routes the
     * result back to the main thread through mHandler.
     */
    fun alipayPay(orderStr: String) {
        var payInfo: String = orderStr
        val runnable = Runnable {
            val alipay = PayTask(this@VipDetailActivity2)
            // payV2 blocks until the Alipay flow ends and returns the outcome as a map, which is
            // why it runs off the main thread.
            val result = alipay.payV2(payInfo, true)
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            // The result is posted rather than handled here because the toasts and the follow-up
            // request must run on the main thread.
            mHandler.sendMessage(msg)
        }
        // 必须异步调用
        val payThread = Thread(runnable)
        payThread.start()
    }

    // 支付状态
    private val mHandler = object : Handler() {
        // The handler is created while the activity is constructed on the main thread, so it runs
        // there; it only reacts to SDK_PAY_FLAG.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val payResult = PayResult(msg.obj as Map<String?, String?>)
                    // PayResult wraps the raw map; only resultStatus decides the outcome below.
                    val resultInfo = payResult.result
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toast("支付成功")
                        // 支付成功后，刷新用户信息
                        getUerInfo()
                    } else {
                        toast("支付失败")
                    }
                }
            }
        }
    }

    /**
     * Returns true when the visible tab's agreement checkbox is checked. When its tag is UNCHECK
     * it also opens the agreement dialog and returns false, leaving the pay decision to that
     * dialog.
     */
    private fun checkStates(payment: String): Boolean {
        // The AI content's visibility picks which tab's checkbox counts; the PPT checkbox is used
        // whenever the AI content is not visible.
        val checkbox = if (binding.vipTopHy.llAiCreationContent.visibility == View.VISIBLE) {
            binding.vipTopHy.checkboxAi
        } else {
            binding.vipTopHy.checkbox
        }
        if (checkbox.tag == UNCHECK) {
            showAgree(payment)
        }
        // A tag that is neither value returns false without showing the dialog.
        return checkbox.tag == CHECKED
    }

    /**
     * The dialog's pay action counts as agreeing, so it checks the boxes before starting the
     * payment the user first tapped.
     */
    private fun showAgree(payment: String) {
        val paymentDialog = PaymentDialog()
        paymentDialog.setAgreeClick {
            ConstantMethod.agreementVip(this@VipDetailActivity2)
        }
        // Both boxes become checked, so a later tap on the other tab's buttons skips the dialog
        // too.
        paymentDialog.setPayClick {
            setCheckState(true)
            if (payment == PAYMENT_WX) {
                goPayment(PAYMENT_WX)
            } else if (payment == PAYMENT_ALIPAY) {
                goPayment(PAYMENT_ALIPAY)
            }
        }
        // A null tag means the dialog is shown without a lookup tag.
        paymentDialog.show(supportFragmentManager, null)
    }

    /**
     * Sets both tabs' checkboxes together in image and tag; the shown code calls it only with
     * true.
     */
    private fun setCheckState(isTrue: Boolean) {
        if (isTrue) {
            binding.vipTopHy.checkbox.setImageResource(R.mipmap.login_checked)
            binding.vipTopHy.checkbox.tag = CHECKED

            binding.vipTopHy.checkboxAi.setImageResource(R.mipmap.login_checked)
            binding.vipTopHy.checkboxAi.tag = CHECKED
        } else {
            binding.vipTopHy.checkbox.setImageResource(R.mipmap.login_uncheck)
            binding.vipTopHy.checkbox.tag = UNCHECK

            binding.vipTopHy.checkboxAi.setImageResource(R.mipmap.login_uncheck)
            binding.vipTopHy.checkboxAi.tag = UNCHECK
        }
    }

    // 已选套餐时下单，否则重新拉取套餐列表
    private fun goPayment(payment: String) {
        // With no package selected yet, the list is fetched again and this tap creates no order;
        // the user has to tap pay once more after it loads.
        if (isNotNull(mTypeVipData)) {
            orderPpt(mTypeVipData!!, payment)
        } else {
            getVipListInfo()
        }
    }

    /**
     * 选择会员类型
     * @param index 会员类型索引 (0-2: PPT模板套餐, 3-5: AI创作套餐)
     * @param isAiType 是否是AI创作类型
     */
    private fun selectVipType(index: Int, isAiType: Boolean) {
        // 重置所有选择框
        resetAllSelection()
       
        // 根据索引选中对应的套餐类型
        if (isAiType) {
            // AI创作套餐
            when (index) {
                // Each when branch highlights one card and clears the other tab's cards.
                // Afterwards the method sets mTypeVipData to data[index] and shows that entry's
                // statement, so the index must be within the loaded list. An index outside 3–5
                // with AI, or outside 0–2 without it, leaves every card unhighlighted yet still
                // selects data[index].
                3 -> {
                    findViewById<ImageView>(R.id.iv_vip_ai_type1).setVisible()
                    findViewById<TextView>(R.id.tv_price_ai_yuan1).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<TextView>(R.id.tv_price_ai_number1).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<LinearLayout>(R.id.ll_vip_ai_1).background = resources.getDrawable(R.drawable.bg_vip_product_checked)
                    // 确保PPT模板套餐保持未选中状态
                    findViewById<LinearLayout>(R.id.ll_vip_1).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_2).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_3).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                }
                4 -> {
                    findViewById<ImageView>(R.id.iv_vip_ai_type2).setVisible()
                    findViewById<TextView>(R.id.tv_price_ai_yuan2).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<TextView>(R.id.tv_price_ai_number2).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<LinearLayout>(R.id.ll_vip_ai_2).background = resources.getDrawable(R.drawable.bg_vip_product_checked)
                    // 确保PPT模板套餐保持未选中状态
                    findViewById<LinearLayout>(R.id.ll_vip_1).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_2).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_3).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                }
                5 -> {
                    findViewById<ImageView>(R.id.iv_vip_ai_type3).setVisible()
                    findViewById<TextView>(R.id.tv_price_ai_yuan3).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<TextView>(R.id.tv_price_ai_number3).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<LinearLayout>(R.id.ll_vip_ai_3).background = resources.getDrawable(R.drawable.bg_vip_product_checked)
                    // 确保PPT模板套餐保持未选中状态
                    findViewById<LinearLayout>(R.id.ll_vip_1).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_2).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_3).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                }
            }
        } else {
            // PPT模板套餐
            when (index) {
                // Same pattern for the PPT group: positions 0, 1 and 2 map to the first, second
                // and third card.
                0 -> {
                    findViewById<ImageView>(R.id.iv_vip_type1).setVisible()
                    findViewById<TextView>(R.id.tv_price_yuan1).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<TextView>(R.id.tv_price_number1).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<LinearLayout>(R.id.ll_vip_1).background = resources.getDrawable(R.drawable.bg_vip_product_checked)
                    // 确保AI创作套餐保持未选中状态
                    findViewById<LinearLayout>(R.id.ll_vip_ai_1).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_ai_2).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_ai_3).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                }
                1 -> {
                    findViewById<ImageView>(R.id.iv_vip_type2).setVisible()
                    findViewById<TextView>(R.id.tv_price_yuan2).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<TextView>(R.id.tv_price_number2).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<LinearLayout>(R.id.ll_vip_2).background = resources.getDrawable(R.drawable.bg_vip_product_checked)
                    // 确保AI创作套餐保持未选中状态
                    findViewById<LinearLayout>(R.id.ll_vip_ai_1).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_ai_2).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_ai_3).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                }
                2 -> {
                    findViewById<ImageView>(R.id.iv_vip_type3).setVisible()
                    findViewById<TextView>(R.id.tv_price_yuan3).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<TextView>(R.id.tv_price_number3).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<LinearLayout>(R.id.ll_vip_3).background = resources.getDrawable(R.drawable.bg_vip_product_checked)
                    // 确保AI创作套餐保持未选中状态
                    findViewById<LinearLayout>(R.id.ll_vip_ai_1).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_ai_2).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_ai_3).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                }
            }
        }
       
        // 更新选中的套餐数据
        mTypeVipData = mTypeVipInfo!!.data[index]
        
        // 更新说明文字
        binding.letter.content.text = Html.fromHtml(mTypeVipInfo!!.data[index].memberStatement.toString())
    }
    
    /**
     * 重置所有选择框
     */
    private fun resetAllSelection() {
        // 重置PPT模板套餐的选择框
        findViewById<ImageView>(R.id.iv_vip_type1).setGone()
        // Clearing both groups keeps at most one card highlighted across the two tabs, since both
        // tabs share the one selected package.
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
        
        // 重置AI创作套餐的选择框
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

    /**
     * 切换到PPT模板标签
     */
    private fun switchToPptTemplateTab() {
        // 更新标签样式
        binding.vipTopHy.rlPptTemplateTab.background = resources.getDrawable(R.drawable.oval_shape_top_hs)
        binding.vipTopHy.rlAiCreationTab.background = resources.getDrawable(R.drawable.bg_tab_unselected)
        
        // 更新文字颜色
        (binding.vipTopHy.rlPptTemplateTab.getChildAt(0) as? android.widget.TextView)?.setTextColor(resources.getColor(R.color.color_text_common))
        (binding.vipTopHy.rlAiCreationTab.getChildAt(0) as? android.widget.TextView)?.setTextColor(resources.getColor(R.color.color_69))
        
        // 显示PPT模板内容
        binding.vipTopHy.llPptTemplateContent.visibility = View.VISIBLE
        // checkStates reads this visibility to decide which agreement checkbox applies.
        binding.vipTopHy.llAiCreationContent.visibility = View.GONE
        
        // 自动选中PPT模板的第一个套餐
        if (mTypeVipInfo?.data != null && mTypeVipInfo!!.data.size > 0) {
            // Selecting the first card also moves mTypeVipData, so switching tabs discards the
            // previous tab's choice.
            selectVipType(0, false)
        }
    }

    /**
     * 切换到AI创作标签
     */
    private fun switchToAiCreationTab() {
        // 更新标签样式
        binding.vipTopHy.rlPptTemplateTab.background = resources.getDrawable(R.drawable.bg_tab_unselected)
        // Mirror of the PPT switch, with the selected and unselected backgrounds and text colors
        // swapped.
        binding.vipTopHy.rlAiCreationTab.background = resources.getDrawable(R.drawable.oval_shape_top_hs)
        
        // 更新文字颜色
        (binding.vipTopHy.rlPptTemplateTab.getChildAt(0) as? android.widget.TextView)?.setTextColor(resources.getColor(R.color.color_69))
        (binding.vipTopHy.rlAiCreationTab.getChildAt(0) as? android.widget.TextView)?.setTextColor(resources.getColor(R.color.color_text_common))
        
        // 显示AI创作内容
        binding.vipTopHy.llPptTemplateContent.visibility = View.GONE
        // With the AI content visible, checkStates checks checkboxAi.
        binding.vipTopHy.llAiCreationContent.visibility = View.VISIBLE
        
        // 自动选中AI创作的第一个套餐
        if (mTypeVipInfo?.data != null && mTypeVipInfo!!.data.size > 3) {
            // Needs more than three entries so that index 3 exists; before the list loads, the tab
            // still switches but nothing is selected.
            selectVipType(3, true)
        }
    }
}
