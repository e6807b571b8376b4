/*
 * Shows the membership tiers returned by the server on two tabs, keeps one chosen tier, and buys
 * it through WeChat Pay. onCreate wires every click, reads the optional preset tier from the
 * intent, and requests the categories. When they arrive, the first three fill the PPT tab and
 * positions 3 to 5 fill the AI tab, the tier rows become clickable, and the preset or first tier
 * is selected. selectVipType stores that choice in selectedCategory, which the pay buttons on both
 * tabs read. A purchase runs through a login check, then the agreement checkbox or its dialog,
 * then goPayment, payWxV2 (which creates the order) and wxPayFromV2 (which opens WeChat); on
 * success the user info is refreshed, REFRESH_USER_INFO is posted and the activity finishes.
 */
package com.fentalix.lly_ppt.http.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentalix.lly_ppt.http.ApiHelper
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
import com.selredex.app.databinding.ActivityVipLlyBinding
import com.selredex.app.fragment.more.TypeIconInfo
import com.selredex.app.fragment.more.VipResourcesAdapter2
import com.selredex.app.info.TypeVipInfo
import com.selredex.app.util.utils.VipManager
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.loge
import com.selredex.app.view.extend.setGone
import com.selredex.app.view.extend.setVisible
import com.selredex.app.view.extend.toast
import com.selredex.config.Configs
import com.selredex.config.ConstantMethod
import com.selredex.config.net.Constant
import com.xgr.easypay.EasyPay
import com.xgr.easypay.callback.IPayCallback
import com.xgr.wechatpay.wxpay.WXPay
import com.xgr.wechatpay.wxpay.WXPayInfoImpli
import me.simple.ktx.isNotNullAndEmpty
import org.greenrobot.eventbus.EventBus

/**
 * State is split between fields and views: the chosen tier lives in selectedCategory, agreement
 * lives in the checkbox view tags, and the active tab is read back from the content containers'
 * visibility.
 */
class VipActivityLLY : BaseActivity<ActivityVipLlyBinding>(ActivityVipLlyBinding::inflate) {

    /**
     * Set to null every time a tier is selected.
     */
    var mTypeVipData: TypeVipInfo.Data? = null
    var mTypeVipInfo: TypeVipInfo? = null
    /**
     * Stays null until categories load; selectVipType sets it with getOrNull, so an index outside
     * categoryList leaves it null, and goPayment then refuses a WeChat order.
     */
    private var selectedCategory: AppVipCategory? = null
    /**
     * Categories sorted by sortOrder; positions 0-2 back the PPT rows and 3-5 the AI rows, and
     * selectVipType indexes this list directly with the row index.
     */
    private var categoryList: List<AppVipCategory> = emptyList()
    
    // 默认选择参数
    private var defaultSelectIndex: Int = -1
    /**
     * -1 and false mean no preset; both are filled from the intent in onCreate and used once, in
     * the categories success callback.
     */
    private var defaultSelectIsAi: Boolean = false

    companion object {
        private const val MEMBER="1"
        private const val SINGLE="2"
        private const val FILE="《会员用户协议》"
        private const val PAYMENT_ALIPAY = "PAYMENT_ALIPAY"//支付宝类型
        private const val PAYMENT_WX = "PAYMENT_WX"//微信类型
        /**
         * Stored as the checkbox ImageViews' tags; the tag, not the image, is what checkStates
         * tests.
         */
        private const val UNCHECK = "uncheck"
        private const val CHECKED = "checked"
        /**
         * Intent extra keys written by launchWithDefaultSelect and read in onCreate.
         */
        const val DEFAULT_SELECT_INDEX = "default_select_index"
        const val DEFAULT_SELECT_IS_AI = "default_select_is_ai"

        fun launch(context: Context) {
            val intent = Intent(context, VipActivityLLY::class.java)
            // NEW_TASK lets this overload start the page from a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun launch(context: Context, id: String?) {
            val intent = Intent(context, VipActivityLLY::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
        
        /**
         * 启动会员页面并设置默认选择
         * @param index 选择索引 (0-2为PPT模板会员, 3-5为AI会员)
         * @param isAiType 是否是AI会员类型
         */
        fun launchWithDefaultSelect(context: Context, index: Int, isAiType: Boolean) {
            // The tab chosen by isAiType is switched first and then index is selected, but only if
            // index falls inside the loaded categoryList; otherwise the first PPT tier is
            // selected.
            val intent = Intent(context, VipActivityLLY::class.java)
            intent.putExtra(DEFAULT_SELECT_INDEX, index)
            intent.putExtra(DEFAULT_SELECT_IS_AI, isAiType)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView runs before the network request, so every static listener exists before any
        // data arrives; the tier rows are wired later, inside the request callback.
        initView()
        // 获取默认选择参数
        defaultSelectIndex = intent.getIntExtra(DEFAULT_SELECT_INDEX, -1)
        defaultSelectIsAi = intent.getBooleanExtra(DEFAULT_SELECT_IS_AI, false)
        // Asynchronous; its success callback reads defaultSelectIndex and defaultSelectIsAi, so
        // both must be set before this call, as they are here.
        requestVipCategories()
    }

    /**
     * Binds back, tab, pay, checkbox, agreement and customer-service clicks, then fills the
     * resource grid; none of this depends on the category data.
     */
    fun initView() {

        binding.back.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            finish()
        }

        binding.vipTopHy.rlPptTemplateTab.setOnClickListener {
            switchToPptTemplateTab()
        }
        
        binding.vipTopHy.rlAiCreationTab.setOnClickListener {
            switchToAiCreationTab()
        }
        
        // AI会员内容页面的支付按钮

        binding.vipTopHy.rlWxPayAi.setOnClickListener {
            SoundEffectManager.playClick()
            // With no token the user is sent to login and nothing else happens; the tap has to be
            // repeated after logging in.
            if (SP.mToken.isNullOrEmpty()) {
                val intent = Intent().setClass(this, LoginActivityLLy::class.java)
                startActivity(intent)
                return@setOnClickListener
            }

            // checkStates returns false while it shows the agreement dialog, so payment here only
            // starts when the box is already ticked; the dialog starts it otherwise.
            if (checkStates(PAYMENT_WX)) {
                goPayment(PAYMENT_WX)
            }
        }
        
        // Same flow as the AI WeChat button; the Alipay path ends in goPayment's toast.
        binding.vipTopHy.rlZfbPayAi.setOnClickListener {
            SoundEffectManager.playClick()
            if (SP.mToken.isNullOrEmpty()) {
                val intent = Intent().setClass(this, LoginActivityLLy::class.java)
                startActivity(intent)
                return@setOnClickListener
            }

            if (checkStates(PAYMENT_ALIPAY)) {
                goPayment(PAYMENT_ALIPAY)
            }
        }
        
        // PPT模板内容页面的支付按钮
        binding.vipTopHy.rlWxPay.setOnClickListener {

            // The PPT and AI pay buttons differ only in which checkbox checkStates picks; both pay
            // for the same selectedCategory.
            SoundEffectManager.playClick()
            if (SP.mToken.isNullOrEmpty()) {
                val intent = Intent().setClass(this, LoginActivityLLy::class.java)
                startActivity(intent)
                return@setOnClickListener
            }

            if (checkStates(PAYMENT_WX)) {
                goPayment(PAYMENT_WX)
            }
        }

        binding.vipTopHy.rlZfbPay.setOnClickListener {
            SoundEffectManager.playClick()
            if (SP.mToken.isNullOrEmpty()) {
                val intent = Intent().setClass(this, LoginActivityLLy::class.java)
                startActivity(intent)
                return@setOnClickListener
            }

            if (checkStates(PAYMENT_ALIPAY)) {
                goPayment(PAYMENT_ALIPAY)
            }
        }
        
        // PPT模板内容页面的协议勾选
        binding.vipTopHy.checkbox.setOnClickListener {
            // Any tag other than UNCHECK, CHECKED included, switches the box to unchecked; only
            // UNCHECK switches it to checked.
            if (binding.vipTopHy.checkbox.tag == UNCHECK) {
                binding.vipTopHy.checkbox.setImageResource(R.mipmap.login_checked)
                binding.vipTopHy.checkbox.tag = CHECKED
            } else {
                binding.vipTopHy.checkbox.setImageResource(R.mipmap.login_uncheck)
                binding.vipTopHy.checkbox.tag = UNCHECK
            }

        }
        // Opens the membership agreement without changing the checkbox.
        binding.vipTopHy.agree.setOnClickListener {
            ConstantMethod.agreementVip(this)
        }
        
        // AI会员内容页面的协议勾选
        binding.vipTopHy.checkboxAi.setOnClickListener {
            // The AI tab's box toggles separately from the PPT tab's; only setCheckState(true)
            // from the dialog ticks both together.
            if (binding.vipTopHy.checkboxAi.tag == UNCHECK) {
                binding.vipTopHy.checkboxAi.setImageResource(R.mipmap.login_checked)
                binding.vipTopHy.checkboxAi.tag = CHECKED
            } else {
                binding.vipTopHy.checkboxAi.setImageResource(R.mipmap.login_uncheck)
                binding.vipTopHy.checkboxAi.tag = UNCHECK
            }
        }

        binding.tvKf.setOnClickListener {
            // Opens customer service; it needs no login and no loaded categories.
            SoundEffectManager.playClick()
            val intent = Intent(this, CustomerServiceActivity::class.java)
            startActivity(intent)
        }

        // The resource grid is static and filled here, apart from the server data.
        setAdapterRM()
    }

    /**
     * Turns a plain description into HTML for Html.fromHtml; null or blank input gives "". Each
     * newline becomes <br/>, and a numbered point that follows a Chinese full stop is pushed down
     * by one blank line.
     */
    private fun formatDesc1WithLineBreaks(raw: String?): String {
        if (raw.isNullOrBlank()) return ""
        var result = raw.replace("\n", "<br/>")
        // Matches "。", any whitespace, then digits and a dot; only the "1." group is kept, so "A。
        // 2.B" becomes "A。<br/><br/>2.B" and the space is dropped.
        val pattern = Regex("。\\s*(\\d+\\.)")
        result = pattern.replace(result) { m -> "。<br/><br/>" + m.groupValues[1] }
        return result
    }

    /**
     * Loads the categories for the "yp_ppt" app and draws both tabs from them; the tier rows
     * become clickable and a tier is selected only on this success path.
     */
    private fun requestVipCategories() {
        ApiHelper.getVipCategories("yp_ppt", object : ApiHelper.ApiCallback<VipCategoriesResponse> {
            override fun onSuccess(data: VipCategoriesResponse) {
                if (data.code == 200 && !data.data.isNullOrEmpty()) {
                    // A missing sortOrder counts as 0, and sortedBy is stable, so tiers with equal
                    // keys keep the server's order.
                    categoryList = data.data!!.sortedBy { it.sortOrder ?: 0 }
                    // categoryList is already assigned when this returns early with 1 or 2 tiers,
                    // but no row listeners are bound and no tier is selected.
                    if (categoryList.size < 3) {
                        toast("没有配置会员")
                        return
                    }
                    val p1 = categoryList.getOrNull(0)?.price ?: 0.0
                    val p2 = categoryList.getOrNull(1)?.price ?: 0.0
                    val p3 = categoryList.getOrNull(2)?.price ?: 0.0
                    // toInt truncates, so a price of 19.9 shows as "19"; the full Double is still
                    // what payWxV2 sends as amount.
                    val p1Int = p1.toInt()
                    val p2Int = p2.toInt()
                    val p3Int = p3.toInt()
                    
                    // 更新 PPT模板会员 价格
                    binding.vipTopHy.tvPriceNumber1.text = p1Int.toString()
                    binding.vipTopHy.tvPriceNumber2.text = p2Int.toString()
                    binding.vipTopHy.tvPriceNumber3.text = p3Int.toString()
                    
                    // 更新 PPT模板会员 类型名称
                    binding.vipTopHy.tvVipType1.text = categoryList.getOrNull(0)?.name ?: ""
                    binding.vipTopHy.tvVipType2.text = categoryList.getOrNull(1)?.name ?: ""
                    binding.vipTopHy.tvVipType3.text = categoryList.getOrNull(2)?.name ?: ""
                    
                    // 更新 PPT模板会员 会员权益
                    val d1 = categoryList.getOrNull(0)?.description ?: ""
                    val d2 = categoryList.getOrNull(1)?.description ?: ""
                    val d3 = categoryList.getOrNull(2)?.description ?: ""
                    // Descriptions are read as HTML markup.
                    binding.vipTopHy.tvMemberEquity01.text = Html.fromHtml(d1)
                    binding.vipTopHy.tvMemberEquity02.text = Html.fromHtml(d2)
                    binding.vipTopHy.tvMemberEquity03.text = Html.fromHtml(d3)
                    // Starts the detail panel on tier 0, using desc1 and falling back to
                    // description when desc1 is null; selectVipType rewrites it on every
                    // selection.
                    binding.letter.content.text = Html.fromHtml(formatDesc1WithLineBreaks(
                        categoryList.getOrNull(0)?.desc1 ?: categoryList.getOrNull(0)?.description
                    ))
                    
                    // 如果有6个分类，处理 AI 会员（前3个是PPT模板会员，后3个是AI会员）
                    if (categoryList.size >= 6) {
                        // AI会员内容页面同步
                        val ap1 = categoryList[3].price ?: 0.0
                        val ap2 = categoryList[4].price ?: 0.0
                        val ap3 = categoryList[5].price ?: 0.0
                        val ap1Int = ap1.toInt()
                        val ap2Int = ap2.toInt()
                        val ap3Int = ap3.toInt()
                        
                        binding.vipTopHy.tvPriceAiNumber1.text = ap1Int.toString()
                        binding.vipTopHy.tvPriceAiNumber2.text = ap2Int.toString()
                        binding.vipTopHy.tvPriceAiNumber3.text = ap3Int.toString()
                        // The AI rows appear only with 6 or more categories; with 3 to 5 they stay
                        // hidden even though categoryList has entries past index 2.
                        binding.vipTopHy.llVipAi1.visibility = View.VISIBLE
                        binding.vipTopHy.llVipAi2.visibility = View.VISIBLE
                        binding.vipTopHy.llVipAi3.visibility = View.VISIBLE
                    }else{
                        // Hides the AI rows when there are fewer than 6 categories, and also hides
                        // them again if the list shrinks on a later load.
                        binding.vipTopHy.llVipAi1.visibility = View.GONE
                        binding.vipTopHy.llVipAi2.visibility = View.GONE
                        binding.vipTopHy.llVipAi3.visibility = View.GONE
                    }
                    
                    // 设置VIP类型点击事件
                    findViewById<LinearLayout>(R.id.ll_vip_1).setOnClickListener {
                        // Each row passes a fixed list position and tab flag; the AI rows use 3-5
                        // so that the same index reaches categoryList in selectVipType.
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
                    
                    // 默认选中第一个VIP类型
                    selectedCategory = categoryList.first()
                    
                    // 根据默认选择参数处理
                    if (defaultSelectIndex >= 0 && defaultSelectIndex < categoryList.size) {
                        // 切换到对应的Tab
                        if (defaultSelectIsAi) {
                            // Switching tabs already selects that tab's first tier; the
                            // selectVipType call just after overrides it with the requested index.
                            switchToAiCreationTab()
                        } else {
                            switchToPptTemplateTab()
                        }
                        // 选中对应的VIP类型
                        selectVipType(defaultSelectIndex, defaultSelectIsAi)
                    } else {
                        // 默认选中第一个
                        selectVipType(0, false)
                    }
                } else {
                    // Reached when the code is not 200 or the list is null or empty; the rows stay
                    // unbound and selectedCategory stays null.
                    toast("没有配置会员")
                }
            }

            override fun onFailure(msg: String) {
                // Network or parse failure; logged and toasted, and the page stays empty.
                loge("requestVipCategories: $msg")
                toast("获取会员列表失败")
            }
        })
    }

    /**
     * Fills the resource grid with two fixed entries, each a label, an icon and a type key handed
     * to VipResourcesAdapter2.
     */
    private fun setAdapterRM() {
        val appName = Constant.appName
        val rmData: ArrayList<TypeIconInfo> = ArrayList()
        rmData.add(TypeIconInfo("PPT模板\n网盘资源", R.mipmap.ic_ppt_1, "TYPE_PPT_ZY"))
        rmData.add(TypeIconInfo("$appName\n网盘资源", R.mipmap.ic_ppt_2, "TYPE_YP_PPT"))

        // Three columns, so the two entries share the first row.
        var layoutManager: RecyclerView.LayoutManager = GridLayoutManager(this, 3)
        binding.includeContent.mRecyclerViewVip.layoutManager = layoutManager
        val adapter = VipResourcesAdapter2(this, rmData)
        binding.includeContent.mRecyclerViewVip.adapter = adapter
    }

    /**
     * 检测协议是否勾选
     */
    private fun checkStates(payment: String): Boolean {
        // 根据当前页面显示判断使用哪个checkbox
        val isAiPage = binding.vipTopHy.llAiCreationContent.visibility == View.VISIBLE
        // The tab in view is judged by llAiCreationContent visibility, which only the two switch
        // methods change.
        val checkbox = if (isAiPage) {
            binding.vipTopHy.checkboxAi
        } else {
            binding.vipTopHy.checkbox
        }
        
        // An unchecked box opens the dialog and returns false, so the caller does not pay yet; the
        // dialog's pay click continues the purchase itself.
        if (checkbox.tag == UNCHECK) {
            showAgree(payment)
        }
        return (checkbox.tag == CHECKED)
    }

    /**
     * The dialog can open the agreement, or accept it and pay with the payment type the user first
     * tapped.
     */
    private fun showAgree(payment: String) {
        val paymentDialog = PaymentDialog()
        paymentDialog.setAgreeClick {
            ConstantMethod.agreementVip(this)
        }
        paymentDialog.setPayClick {
            // Ticks both tabs' boxes before paying, so later pay taps on either tab skip the
            // dialog.
            setCheckState(true)
            if (payment == PAYMENT_WX) {
                goPayment(PAYMENT_WX)
            } else if (payment == PAYMENT_ALIPAY) {
                goPayment(PAYMENT_ALIPAY)
            }
        }
        paymentDialog.show(supportFragmentManager, null)
    }

    /**
     * 更新支付前的协议勾选状态
     */
    private fun setCheckState(isTrue: Boolean) {
        // Always sets both checkboxes together, keeping the two tabs' agreement state the same.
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

    private val SDK_PAY_FLAG: Int = 1
    /**
     * Routes by payment type; WeChat needs a selected tier before an order is created.
     */
    private fun goPayment(payment: String) {
        when (payment) {
            PAYMENT_WX -> {
                if (selectedCategory == null) {
                    toast("请先选择会员档位")
                    return
                }
                payWxV2()
            }
            // The Alipay branch only shows a toast and creates no order.
            PAYMENT_ALIPAY -> {
                // 支付宝支付流程
                toast("当前仅支持微信支付")
            }
        }

    }

    /**
     * 创建微信支付订单，成功后发起微信支付
     */
    private fun payWxV2() {
        // Builds the order body from the selected tier and posts it with the user token; a valid
        // response is passed to wxPayFromV2.
        val cat = selectedCategory ?: return
        val categoryIdLong = cat.id?.toLongOrNull()
        // The id must parse to a positive Long: "12" becomes 12, while "abc", "0" or a null id
        // stop here with a toast.
        if (categoryIdLong == null || categoryIdLong <= 0L) {
            toast("会员档位无效")
            return
        }
        val vipName = cat.name ?: "会员"
        // For a tier named "Gold" and channel "c" this gives "YP-Goldc"; a null name falls back to
        // the default word.
        val payIno = "YP-$vipName${Configs.channel}"
        val amount = cat.price ?: 0.0
        val body = HashMap<String, Any?>()
        body["payChannel"] = "WECHAT"
        body["payIno"] = payIno
        body["vipName"] = vipName
        body["vipCategoryId"] = categoryIdLong
        body["appid"] = Configs.wxID
        // A missing or non-numeric stored user id is sent as 0.
        body["userId"] = SP.mUserId?.toLongOrNull() ?: 0L
        body["amount"] = amount
        body["appName"] = "yp_ppt"
        body["appChannel"] = "android"
        body["appVersionName"] = "V6.1.0"
        val json = Gson().toJson(body)
        // A missing token is sent as ""; the pay buttons have already required one before reaching
        // here.
        ApiHelper.payWxV2(SP.mToken ?: "", json, object : ApiHelper.ApiCallback<WxPayInfoResp> {
            override fun onSuccess(data: WxPayInfoResp) {
                // Both code 200 and a non-null data block are needed; any other reply shows the
                // server msg or a default text.
                if (data.code == 200 && data.data != null) {
                    wxPayFromV2(data.data!!)
                } else {
                    toast(data.msg ?: "下单失败")
                }
            }

            override fun onFailure(msg: String) {
                toast(msg)
            }
        })
    }

    /**
     * Copies the server's signed pay parameters into the WeChat request and starts the pay through
     * EasyPay; only a null timestamp is replaced, with "", and the other fields are passed as they
     * are.
     */
    private fun wxPayFromV2(data: WxPayData) {
        val wxPay = WXPay.getInstance()
        val info = WXPayInfoImpli()
        info.setTimestamp(data.timestamp ?: "")
        info.setSign(data.sign)
        info.setPrepayId(data.prepayid)
        info.setPartnerid(data.partnerid)
        info.setAppid(data.appId)
        info.setNonceStr(data.noncestr)
        // The fixed package value that the WeChat app-pay request uses.
        info.setPackageValue("Sign=WXPay")

        // Failure and cancel only show a toast and leave the page open, so the user can pay again.
        EasyPay.pay(wxPay, this, info, object : IPayCallback {
            override fun success() {
                toast("支付成功")
                // Marked before the user-info refresh, which finishes the activity whether or not
                // the refresh succeeds.
                VipManager.getInstance().markMembershipJustPurchased()
                refreshUserInfoAndFinish()
            }

            override fun failed(code: Int, msg: String) {
                toast("支付失败$code $msg")
            }

            override fun cancel() {
                toast("支付取消")
            }
        })
    }

    /**
     * Re-fetches the user after a purchase, stores the new VIP state, tells listeners and closes;
     * both outcomes post REFRESH_USER_INFO and finish.
     */
    private fun refreshUserInfoAndFinish() {
        val token = SP.mToken ?: ""
        ApiHelper.getUserGetinfo(token, object : ApiHelper.ApiCallback<UserGetInfoResponse> {
            override fun onSuccess(data: UserGetInfoResponse) {
                if (data.code == 200) {
                    val userInfo = data.data?.userInfoVO
                    if (userInfo != null) {
                        // Runs before the SP reads below, so isMember and memberName reflect
                        // whatever state SP holds after this call.
                        VipManager.getInstance().applyUserVipState(
                            userInfo.isVip,
                            userInfo.mbTitle,
                            userInfo.mbEndDate,
                            userInfo.mVipCode
                        )
                        // Applied only when a cached user object exists; with none, only
                        // VipManager is updated.
                        SP.mUserInfo?.let { user ->
                            userInfo.mbEndDate?.let { user.memberTime = it }
                            // Stored as the strings "1" and "0" rather than a Boolean.
                            user.isMember = if (SP.mMember) "1" else "0"
                            user.memberName = SP.mMemberName
                            // An empty code from the server keeps the cached one; a null mbEndDate
                            // likewise keeps the old memberTime.
                            if (userInfo.mVipCode.isNotNullAndEmpty()) {
                                user.mVipCode = userInfo.mVipCode
                            }
                            // Assigned back so the updated object goes through SP's setter.
                            SP.mUserInfo = user
                        }
                    }
                }
                // Also reached when the code is not 200, so listeners refresh and the page closes
                // even without new data.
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
     * Clears every highlight, then highlights one row; only indices 0-2 with false and 3-5 with
     * true match a row, and other pairs highlight nothing. selectedCategory is then taken from
     * categoryList by index, null if out of range, and the detail panel shows its desc1 or
     * description.
     */
    private fun selectVipType(index: Int, isAiType: Boolean) {
        val vipContent = binding.vipTopHy
        
        // 先重置所有选中状态
        resetAllSelection()
        
        // The AI branch also unchecks the PPT rows and the PPT branch the AI rows;
        // resetAllSelection has already done this, so it is repeated.
        if (isAiType) {
            // AI会员类型
            when (index) {
                3 -> {
                    findViewById<ImageView>(R.id.iv_vip_ai_type1).setVisible()
                    findViewById<TextView>(R.id.tv_price_ai_yuan1).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<TextView>(R.id.tv_price_ai_number1).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<LinearLayout>(R.id.ll_vip_ai_1).background = resources.getDrawable(R.drawable.bg_vip_product_checked)
                    // 确保PPT模板会员未选中
                    findViewById<LinearLayout>(R.id.ll_vip_1).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_2).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_3).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                }
                4 -> {
                    findViewById<ImageView>(R.id.iv_vip_ai_type2).setVisible()
                    findViewById<TextView>(R.id.tv_price_ai_yuan2).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<TextView>(R.id.tv_price_ai_number2).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<LinearLayout>(R.id.ll_vip_ai_2).background = resources.getDrawable(R.drawable.bg_vip_product_checked)
                    // 确保PPT模板会员未选中
                    findViewById<LinearLayout>(R.id.ll_vip_1).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_2).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_3).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                }
                5 -> {
                    findViewById<ImageView>(R.id.iv_vip_ai_type3).setVisible()
                    findViewById<TextView>(R.id.tv_price_ai_yuan3).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<TextView>(R.id.tv_price_ai_number3).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<LinearLayout>(R.id.ll_vip_ai_3).background = resources.getDrawable(R.drawable.bg_vip_product_checked)
                    // 确保PPT模板会员未选中
                    findViewById<LinearLayout>(R.id.ll_vip_1).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_2).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_3).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                }
            }
        } else {
            // PPT模板类型
            when (index) {
                0 -> {
                    findViewById<ImageView>(R.id.iv_vip_type1).setVisible()
                    findViewById<TextView>(R.id.tv_price_yuan1).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<TextView>(R.id.tv_price_number1).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<LinearLayout>(R.id.ll_vip_1).background = resources.getDrawable(R.drawable.bg_vip_product_checked)
                    // 确保AI会员未选中
                    findViewById<LinearLayout>(R.id.ll_vip_ai_1).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_ai_2).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_ai_3).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                }
                1 -> {
                    findViewById<ImageView>(R.id.iv_vip_type2).setVisible()
                    findViewById<TextView>(R.id.tv_price_yuan2).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<TextView>(R.id.tv_price_number2).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<LinearLayout>(R.id.ll_vip_2).background = resources.getDrawable(R.drawable.bg_vip_product_checked)
                    // 确保AI会员未选中
                    findViewById<LinearLayout>(R.id.ll_vip_ai_1).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_ai_2).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_ai_3).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                }
                2 -> {
                    findViewById<ImageView>(R.id.iv_vip_type3).setVisible()
                    findViewById<TextView>(R.id.tv_price_yuan3).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<TextView>(R.id.tv_price_number3).setTextColor(resources.getColor(R.color.color_yellow))
                    findViewById<LinearLayout>(R.id.ll_vip_3).background = resources.getDrawable(R.drawable.bg_vip_product_checked)
                    // 确保AI会员未选中
                    findViewById<LinearLayout>(R.id.ll_vip_ai_1).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_ai_2).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                    findViewById<LinearLayout>(R.id.ll_vip_ai_3).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                }
            }
        }
        
        // 更新选中的VIP类型
        selectedCategory = categoryList.getOrNull(index)
        // 选中后更新会员权益说明
        binding.letter.content.text = Html.fromHtml(formatDesc1WithLineBreaks(
            selectedCategory?.desc1 ?: selectedCategory?.description
        ))

        // Runs after every selection, including the one made by a tab switch.
        mTypeVipData = null
    }
    
    /**
     * 重置所有VIP类型的选中状态
     */
    private fun resetAllSelection() {
        // Returns all six rows to their unselected look: check icon gone, common text colour and
        // unchecked background; it changes no field.
        val vipContent = binding.vipTopHy
        
        // 重置PPT模板会员选中状态
        findViewById<ImageView>(R.id.iv_vip_type1).setGone()
        // The rows are fetched with findViewById each time rather than through binding.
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
        
        // 重置AI会员选中状态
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
     * 切换到PPT模板创建页面
     */
    private fun switchToPptTemplateTab() {
        // Styles the PPT tab as active, shows its content and selects tier 0 once categories
        // exist; checkStates then uses the PPT checkbox.
        binding.vipTopHy.rlPptTemplateTab.background = resources.getDrawable(R.drawable.oval_shape_top_hs)
        binding.vipTopHy.rlAiCreationTab.background = resources.getDrawable(R.drawable.bg_tab_unselected)
        
        // 设置文字颜色
        (binding.vipTopHy.rlPptTemplateTab.getChildAt(0) as? TextView)?.setTextColor(resources.getColor(R.color.color_text_common))
        (binding.vipTopHy.rlAiCreationTab.getChildAt(0) as? TextView)?.setTextColor(resources.getColor(R.color.color_69))
        
        // 更新底部内容显示
        binding.vipTopHy.llPptTemplateContent.visibility = View.VISIBLE
        // This visibility is what checkStates reads to pick the PPT checkbox.
        binding.vipTopHy.llAiCreationContent.visibility = View.GONE
        
        // 如果有会员类型，选中第一个
        if (categoryList.isNotEmpty()) {
            // Any earlier choice is replaced, so switching tabs always restarts at the tab's first
            // tier.
            selectVipType(0, false)
        }
    }
    
    /**
     * 切换到AI自动创建PPT页面
     */
    private fun switchToAiCreationTab() {
        // Styles the AI tab as active and shows its content; tier 3 is selected only when the list
        // has more than 3 entries.
        binding.vipTopHy.rlPptTemplateTab.background = resources.getDrawable(R.drawable.bg_tab_unselected)
        binding.vipTopHy.rlAiCreationTab.background = resources.getDrawable(R.drawable.oval_shape_top_hs)
        
        // 设置文字颜色
        (binding.vipTopHy.rlPptTemplateTab.getChildAt(0) as? TextView)?.setTextColor(resources.getColor(R.color.color_69))
        (binding.vipTopHy.rlAiCreationTab.getChildAt(0) as? TextView)?.setTextColor(resources.getColor(R.color.color_text_common))
        
        // 更新底部内容显示
        binding.vipTopHy.llPptTemplateContent.visibility = View.GONE
        // From here on checkStates uses the AI checkbox.
        binding.vipTopHy.llAiCreationContent.visibility = View.VISIBLE
        
        // 如果有AI会员类型，选中第一个
        if (categoryList.size > 3) {
            // With 4 or 5 categories this selects index 3 even though the AI rows are hidden when
            // there are fewer than 6.
            selectVipType(3, true)
        }
    }
}
