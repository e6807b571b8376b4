/*
 * Shows a membership upgrade screen that fetches VIP tiers from the backend, keeps only the tier
 * whose vip code equals a fixed value, shows its price, name and HTML descriptions, and lets a
 * logged-in user buy it with WeChat Pay. Control runs from onCreate through initView, which wires
 * clicks and fills a static resource grid, and then requestVipCategories, whose success stores
 * selectedCategory. A payment tap passes through checkStates or the agreement dialog to goPayment,
 * payWxV2 and wxPayFromV2, and a successful payment ends in refreshUserInfoAndFinish. Every
 * payment step reads selectedCategory, and agreement consent lives only in the checkbox view's
 * tag.
 */
package com.fentalix.lly_ppt.http

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import androidx.recyclerview.widget.GridLayoutManager
import com.fentalix.lly_ppt.http.model.AppVipCategory
import com.fentalix.lly_ppt.http.model.UserGetInfoResponse
import com.fentalix.lly_ppt.http.model.VipCategoriesResponse
import com.fentalix.lly_ppt.http.model.WxPayData
import com.fentalix.lly_ppt.http.model.WxPayInfoResp
import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.google.gson.Gson
import com.selredex.app.R
import com.selredex.app.activity.CustomerServiceActivity
import com.selredex.app.activity.PaymentDialog
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.data.MsgEvent
import com.selredex.app.data.event.EventConstant
import com.selredex.app.databinding.ActivityUpgradeVipNewLlyBinding
import com.selredex.app.fragment.more.TypeIconInfo
import com.selredex.app.fragment.more.VipResourcesAdapter2
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.loge
import com.selredex.app.view.extend.setVisible
import com.selredex.app.view.extend.toast
import com.selredex.config.Configs
import com.selredex.config.ConstantMethod
import com.selredex.config.net.Constant
import com.xgr.easypay.EasyPay
import com.xgr.easypay.callback.IPayCallback
import com.xgr.wechatpay.wxpay.WXPay
import com.xgr.wechatpay.wxpay.WXPayInfoImpli
import org.greenrobot.eventbus.EventBus

/** 动态会员页：会员列表来自后端，仅处理选中 vip_code 对应的一条记录。 */
class VipUpgradeDetailActivityLLY :
    BaseActivity<ActivityUpgradeVipNewLlyBinding>(ActivityUpgradeVipNewLlyBinding::inflate) {

    companion object {

        /**
         * The payment keys route a tap through checkStates, showAgree and goPayment; CHECKED and
         * UNCHECK are the only values written to the checkbox tag.
         */
        private const val PAYMENT_WX = "PAYMENT_WX"
        private const val PAYMENT_ALIPAY = "PAYMENT_ALIPAY"
        private const val CHECKED = "checked"
        private const val UNCHECK = "uncheck"

        fun launch(context: Context, id: String) {
            val intent = Intent(context, VipUpgradeDetailActivityLLY::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this overload start the screen from a Context that is not an
         * Activity.
         */
        fun launch(context: Context) {
            val intent = Intent(context, VipUpgradeDetailActivityLLY::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /** 写死的会员类型：与列表中 vip_code 一致即可 */
    private val VIP_CODE_AI_FOREVER2 = "ai_forever2"

    /**
     * This stays null until the tier list loads, and goPayment and payWxV2 both refuse to pay
     * while it is null.
     */
    private var selectedCategory: AppVipCategory? = null
    /**
     * isLoading blocks overlapping requests, and retryCount counts consecutive failures for the
     * retry rule in onFailure.
     */
    private var isLoading = false
    private var retryCount = 0
    private val MAX_RETRY_COUNT = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()

        requestVipCategories()
    }

    fun initView() {
        binding.back.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            finish()
        }
        binding.vipTopHy.rlWxPay.setOnClickListener {
            SoundEffectManager.playClick()
            if (SP.mToken.isNullOrEmpty()) {
                startActivity(Intent(this, LoginActivityLLy::class.java))
                return@setOnClickListener
            }
            // When the box is unchecked, checkStates opens the agreement dialog and returns false,
            // and the dialog calls goPayment itself, so payment starts once on either path.
            if (checkStates(PAYMENT_WX)) goPayment(PAYMENT_WX)
        }
        binding.vipTopHy.rlZfbPay.setOnClickListener {
            SoundEffectManager.playClick()
            if (SP.mToken.isNullOrEmpty()) {
                startActivity(Intent(this, LoginActivityLLy::class.java))
                return@setOnClickListener
            }
            // The Alipay button only reports that WeChat Pay is the one supported method.
            toast("当前仅支持微信支付")
        }
        binding.vipTopHy.checkbox.setOnClickListener {
            // Any tag other than UNCHECK, including an unset tag, flips to UNCHECK here.
            if (binding.vipTopHy.checkbox.tag == UNCHECK) {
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

    /** 拉取会员类型；只处理 vip_code 写死的那一条，失败时有限次重试 */
    private fun requestVipCategories() {
        // Both callbacks clear isLoading first, so the retry call in onFailure is not stopped by
        // this guard.
        if (isLoading) return
        isLoading = true
        ApiHelper.getVipCategories("yp_ppt", object : ApiHelper.ApiCallback<VipCategoriesResponse> {
            override fun onSuccess(data: VipCategoriesResponse) {
                isLoading = false
                if (data.code != 200 || data.data.isNullOrEmpty()) {
                    toast("没有配置会员")
                    return
                }
                // A null sortOrder counts as 0, so after sorting, duplicates of the fixed vip code
                // resolve to the lowest order: entries with orders 5 and 2 give the one with 2.
                val sortedList = data.data!!.sortedBy { it.sortOrder ?: 0 }
                val selected = sortedList.firstOrNull { it.vipCode == VIP_CODE_AI_FOREVER2 }
                if (selected == null) {
                    loge("未找到 vip_code=${VIP_CODE_AI_FOREVER2} 的会员")
                    toast("没有配置该会员类型")
                    return
                }
                selectedCategory = selected
                updateVipUI(selected)
                // This listener only plays the click sound.
                binding.vipTopHy.llVipAi.setOnClickListener {
                    SoundEffectManager.playClick()
                }
            }

            override fun onFailure(msg: String) {
                isLoading = false
                loge("requestVipCategories: $msg")
                // With MAX_RETRY_COUNT 3, up to four requests are made: failures 1 to 3 raise
                // retryCount to 3 and retry at once, and the fourth failure shows the final toast
                // and resets the count to 0.
                if (retryCount < MAX_RETRY_COUNT) {
                    retryCount++
                    toast("加载失败，正在重试($retryCount/$MAX_RETRY_COUNT)")
                    requestVipCategories()
                } else {
                    toast("加载失败，请检查网络后重试")
                    retryCount = 0
                }
            }
        })
    }

    /** desc1 分段：换行转为 <br/>，并在句号后的数字编号前插入空行，如「\u3002<br/><br/>2.」 */
    private fun formatDesc1WithLineBreaks(raw: String?): String {
        // Null, empty and whitespace-only input all give an empty string.
        if (raw.isNullOrBlank()) return ""
        var s = raw.replace("\n", "<br/>")
        // 中文句号后紧接数字+点（如 2.）时插入段间空行
        s = Regex("。\\s*(\\d+\\.)").replace(s) { m -> "。<br/><br/>${m.groupValues[1]}" }
        return s
    }

    /** 将当前选中会员写入界面 */
    private fun updateVipUI(cat: AppVipCategory) {
        binding.vipTopHy.apply {
            // 价格：整数去小数点，如 59
            tvPriceAiNumber1.text = "${(cat.price ?: 0.0).toInt()}"
            tvVipAiType1.text = cat.name ?: ""
            // description 为 HTML，用 fromHtml 格式化显示
            tvMemberEquityAi01.text = Html.fromHtml(cat.description ?: "")
        }
        // 成为会员页：desc1 分点展示
        findViewById<android.widget.ImageView>(R.id.iv_vip_ai_type1).setVisible()
        // The fallback to description happens only when desc1 is null, so a blank desc1 leaves
        // this text empty.
        binding.letter.content.text = Html.fromHtml(formatDesc1WithLineBreaks(cat.desc1 ?: cat.description))
    }

    /** 微信支付 V2：先下单再拉起微信 */
    private fun payWxV2() {
        // This returns silently, while goPayment checks the same field first and shows a message.
        val cat = selectedCategory ?: return
        // The id must parse as a positive Long, so null, "abc" and "0" are all rejected.
        val categoryId = cat.id?.toLongOrNull()
        if (categoryId == null || categoryId <= 0) {
            toast("会员档位无效")
            return
        }
        val vipName = cat.name ?: "会员"
        // The order label joins the tier name and channel, so name N and channel C give "YP-NC",
        // and a null name is replaced by "会员".
        val payIno = "YP-${vipName}${Configs.channel}"
        val body = hashMapOf<String, Any?>(
            "payChannel" to "WECHAT",
            "payIno" to payIno,
            "vipName" to vipName,
            "vipCategoryId" to categoryId,
            "appid" to Configs.wxID,
            "userId" to (SP.mUserId?.toLongOrNull() ?: 0L),
            "amount" to (cat.price ?: 0.0),
            "appName" to "yp_ppt",
            "appChannel" to "android",
            "appVersionName" to "V6.1.0"
        )
        // Gson turns the map into the JSON request body, and a null token is sent as an empty
        // string.
        val bodyJson = Gson().toJson(body)
        ApiHelper.payWxV2(SP.mToken ?: "", bodyJson, object : ApiHelper.ApiCallback<WxPayInfoResp> {
            override fun onSuccess(data: WxPayInfoResp) {
                // The server must return code 200 and a non-null data object, or its msg, or
                // "下单失败" when msg is null, is shown.
                if (data.code != 200 || data.data == null) {
                    toast(data.msg ?: "下单失败")
                    return
                }
                wxPayFromV2(data.data!!)
            }

            override fun onFailure(msg: String) {
                toast(msg)
            }
        })
    }

    /** 使用 V2 返回的 data 拉起微信支付 */
    private fun wxPayFromV2(data: WxPayData) {
        val wxApi = WXPay.getInstance()
        // The server response is copied field by field, with only timestamp defaulting to an empty
        // string; "Sign=WXPay" is the fixed package value the WeChat app-pay request takes.
        val info = WXPayInfoImpli().apply {
            timestamp = data.timestamp ?: ""
            sign = data.sign
            prepayId = data.prepayid
            partnerid = data.partnerid
            appid = data.appId
            nonceStr = data.noncestr
            packageValue = "Sign=WXPay"
        }
        // Only success leaves the screen; a failure or cancel keeps it open, so the user can tap
        // pay again.
        EasyPay.pay(wxApi, this, info, object : IPayCallback {
            override fun success() {
                toast("支付成功")
                refreshUserInfoAndFinish()
            }
            override fun failed(code: Int, msg: String?) {
                toast("支付失败" + code + " " + msg)
            }
            override fun cancel() {
                toast("支付取消")
            }
        })
    }

    private fun refreshUserInfoAndFinish() {
        // Both callbacks post REFRESH_USER_INFO and finish, so the screen closes after a
        // successful payment even when this refresh fails.
        ApiHelper.getUserGetinfo(SP.mToken ?: "", object : ApiHelper.ApiCallback<UserGetInfoResponse> {
            override fun onSuccess(data: UserGetInfoResponse) {
                if (data.code == 200) {
                    data.data?.userInfoVO?.let { userInfo ->
                        SP.mMember = userInfo.isVip == "1"
                        SP.mMemberName = userInfo.mbTitle ?: ""
                        SP.mMemberTimeStr = userInfo.mbEndDate ?: ""
                    }
                }
                EventBus.getDefault().post(MsgEvent(EventConstant.REFRESH_USER_INFO))
                finish()
            }
            override fun onFailure(msg: String) {
                EventBus.getDefault().post(MsgEvent(EventConstant.REFRESH_USER_INFO))
                finish()
            }
        })
    }

    /**
     * This builds a fixed two-item list that does not depend on the backend, and the second label
     * uses Constant.appName.
     */
    private fun setAdapterRM() {
        val nameAPP = Constant.appName

        val marketRealiturl = mutableListOf<TypeIconInfo>()
        marketRealiturl.add(
            TypeIconInfo(
                "PPT模板\n网盘资源",
                R.mipmap.ic_ppt_1,
                "TYPE_PPT_ZY"
            )
        )
        marketRealiturl.add(
            TypeIconInfo(
                "$nameAPP\n网盘资源",
                R.mipmap.ic_ppt_2,
                "TYPE_YP_PPT"
            )
        )

        // Three columns with two items leave the last cell of the row empty.
        val gridLayoutManagerVip = GridLayoutManager(this, 3)
        binding.includeContent.mRecyclerViewVip.layoutManager = gridLayoutManagerVip
        val adapter = VipResourcesAdapter2(this, marketRealiturl)
        binding.includeContent.mRecyclerViewVip.adapter = adapter
    }
    /**
     * Only the exact CHECKED tag returns true, and an UNCHECK tag opens the dialog; any other tag
     * returns false with no dialog.
     */
    private fun checkStates(payment: String): Boolean {
        if (binding.vipTopHy.checkbox.tag == UNCHECK) {
            showAgree(payment)
        }
        return binding.vipTopHy.checkbox.tag == CHECKED
    }

    private fun showAgree(payment: String) {
        PaymentDialog().apply {
            // The agreement link opens the VIP agreement through ConstantMethod with this activity
            // as context.
            setAgreeClick { ConstantMethod.agreementVip(this@VipUpgradeDetailActivityLLY) }
            setPayClick {
                // Confirming in the dialog counts as consent, so the box is ticked before payment
                // starts and later taps skip the dialog.
                setCheckState(true)
                when (payment) {
                    PAYMENT_WX -> goPayment(PAYMENT_WX)
                    PAYMENT_ALIPAY -> goPayment(PAYMENT_ALIPAY)
                }
            }
        }.show(supportFragmentManager, null)
    }

    /**
     * Unlike the checkbox click toggle, this sets the state outright, keeping image and tag in
     * step.
     */
    private fun setCheckState(isTrue: Boolean) {
        if (isTrue) {
            binding.vipTopHy.checkbox.setImageResource(R.mipmap.login_checked)
            binding.vipTopHy.checkbox.tag = CHECKED
        } else {
            binding.vipTopHy.checkbox.setImageResource(R.mipmap.login_uncheck)
            binding.vipTopHy.checkbox.tag = UNCHECK
        }
    }

    private fun goPayment(payment: String) {
        when (payment) {
            PAYMENT_WX -> {
                // This check gives the user a visible message while the tier list is still loading
                // or has failed.
                if (selectedCategory == null) {
                    toast("请等待会员信息加载")
                    return
                }
                payWxV2()
            }
            PAYMENT_ALIPAY -> toast("当前仅支持微信支付")
        }
    }

}
