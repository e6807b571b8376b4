/*
 * Shows a membership purchase screen: it loads membership tiers from the server, lets the user
 * pick one of three, and runs a chain of signed requests that ends in a WeChat payment. Control
 * flows from getVipListInfo, which fills the tier views and preselects the first tier, to the buy
 * button, which calls orderPpt with the chosen tier. orderPpt passes the returned order id to
 * postPay, and postPay's response feeds wxPay. After the payment result, syncTrans and getUerInfo
 * report back to the server. The tier list and the current choice live in mTypeVipInfo and
 * mTypeVipData, and every request is signed with the one timestamp field.
 */
package com.selredex.app.activity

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
import com.selredex.app.databinding.ActivityVipNewBinding
import com.selredex.app.fragment.more.TypeIconInfo
import com.selredex.app.fragment.more.VipResourcesAdapter2
import com.selredex.app.info.PptBuyInfo
import com.selredex.app.info.TypeVipInfo
import com.selredex.app.info.WxPayInfo
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.setGone
import com.selredex.app.view.extend.setVisible
import com.selredex.app.view.extend.loge
import com.selredex.app.view.extend.toast
import com.selredex.config.net.APi
import com.selredex.config.net.Constant
import com.selredex.config.util.SignUtils
import com.xgr.easypay.EasyPay
import com.xgr.easypay.base.IPayInfo
import com.xgr.easypay.base.IPayStrategy
import com.xgr.easypay.callback.IPayCallback
import com.xgr.wechatpay.wxpay.WXPay
import com.xgr.wechatpay.wxpay.WXPayInfoImpli
import me.simple.ktx.isNotNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

class VipDetailActivity : BaseActivity<ActivityVipNewBinding>(ActivityVipNewBinding::inflate) {

    /**
     * Holds the whole parsed tier response. It stays null until the first list request succeeds,
     * and the tier click handlers read its data list at positions 0 to 2.
     */
    var mTypeVipInfo: TypeVipInfo? = null
    /**
     * Holds the tier the buy button will order. It is set to data[0] once the list loads and is
     * replaced by each tier click. While it is null, a buy tap reloads the list instead of
     * ordering.
     */
    var mTypeVipData: TypeVipInfo.Data? = null
    /**
     * Captured once when the activity is created, so every request this instance signs carries the
     * same value, both in the sign and in the timestamp argument.
     */
    private val timestamp = System.currentTimeMillis().toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * Starts the tier request first, then wires the buttons and the resource grid. The buttons can
     * be tapped before the response arrives, which is why the buy handler checks mTypeVipData.
     */
    fun initView() {
        getVipListInfo()
        binding.back.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            finish()
        }

        binding.rlAdd.setOnClickListener {
            SoundEffectManager.playClick()
            // Example: if the list request failed or returned fewer than three tiers, mTypeVipData
            // is still null, so this tap sends getVipListInfo again rather than ordering.
            if ((mTypeVipData).isNotNull()) {
                orderPpt(mTypeVipData!!)
            } else {
                getVipListInfo()
            }
        }
        // The second buy button forwards to rlAdd, so both buttons share the click sound and the
        // null check.
        binding.vipTopHy.rlAdd2.setOnClickListener { binding.rlAdd.callOnClick() }
        setAdapterRM()
    }

    /**
     * Fetches the tier list. When at least three tiers come back, it fills the three price, name
     * and equity slots, shows the first tier's statement and installs the tier click handlers.
     */
    private fun getVipListInfo() {
        val signStr = SignUtils.addSign(timestamp, "")
        // A new Retrofit instance is built for each call with no converter factory. That works
        // because the endpoint returns a raw ResponseBody, which Retrofit handles on its own.
        Retrofit.Builder().baseUrl(Constant.XyUrl).build().create(APi::class.java)
            .memberTypeList(signStr, timestamp, SP.mToken).enqueue(object : Callback<ResponseBody?> {
                // Retrofit delivers this callback on the Android main thread, so the views can be
                // updated directly here.
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    try {
                        // string() reads the body and can throw IOException, which is the
                        // exception the catch below handles.
                        val json = response.body()!!.string()
                        loge("vipListInfo$json")
                        mTypeVipInfo = Gson().fromJson(json, TypeVipInfo::class.java)
                        // size > 2 means at least three tiers. Example: with three tiers, slots 1
                        // to 3 get data[0] to data[2]; with two, nothing is filled and the toast
                        // below is shown. Tiers past the third are not shown.
                        if (mTypeVipInfo!!.data.size > 2) {
                            binding.vipTopHy.tvPriceNumber1.text = mTypeVipInfo!!.data[0].memberPrice.toString()
                            // Preselects the first tier so that a buy tap works without the user
                            // touching a tier.
                            mTypeVipData = mTypeVipInfo!!.data[0]
                            binding.vipTopHy.tvPriceNumber2.text = mTypeVipInfo!!.data[1].memberPrice.toString()
                            binding.vipTopHy.tvPriceNumber3.text = mTypeVipInfo!!.data[2].memberPrice.toString()

                            binding.vipTopHy.tvVipType1.text = mTypeVipInfo!!.data[0].memberName.toString()
                            binding.vipTopHy.tvVipType2.text = mTypeVipInfo!!.data[1].memberName.toString()
                            binding.vipTopHy.tvVipType3.text = mTypeVipInfo!!.data[2].memberName.toString()

                            // Equity and statement text are rendered as HTML, so tags in the
                            // server strings become styled text.
                            binding.vipTopHy.tvMemberEquity01.text =
                                Html.fromHtml(mTypeVipInfo!!.data[0].memberEquity.toString())
                            binding.vipTopHy.tvMemberEquity02.text =
                                Html.fromHtml(mTypeVipInfo!!.data[1].memberEquity.toString())
                            binding.vipTopHy.tvMemberEquity03.text =
                                Html.fromHtml(mTypeVipInfo!!.data[2].memberEquity.toString())

                            binding.letter.content.text =
                                Html.fromHtml(mTypeVipInfo!!.data[0].memberStatement.toString())

                            // The handlers are installed only inside the success branch, so tier
                            // taps do nothing until at least three tiers have loaded.
                            binding.vipTopHy.run {

                                // All three handlers follow one pattern. Each shows its own check
                                // icon and hides the other two, colors its currency and price text
                                // yellow and the others the common color, and gives its row the
                                // checked background and the others the unchecked one. It then
                                // sets mTypeVipData and the statement text to its tier.
                                findViewById<LinearLayout>(R.id.ll_vip_1)
                                    .setOnClickListener {
                                        SoundEffectManager.playClick()
                                        findViewById<ImageView>(R.id.iv_vip_type1).setVisible()
                                        findViewById<ImageView>(R.id.iv_vip_type2).setGone()
                                        findViewById<ImageView>(R.id.iv_vip_type3).setGone()

                                        findViewById<TextView>(R.id.tv_price_yuan1)
                                            .setTextColor(resources.getColor(R.color.color_yellow))
                                        findViewById<TextView>(R.id.tv_price_yuan2)
                                            .setTextColor(resources.getColor(R.color.color_text_common))
                                        findViewById<TextView>(R.id.tv_price_yuan3)
                                            .setTextColor(resources.getColor(R.color.color_text_common))

                                        findViewById<TextView>(R.id.tv_price_number1)
                                            .setTextColor(resources.getColor(R.color.color_yellow))
                                        findViewById<TextView>(R.id.tv_price_number2)
                                            .setTextColor(resources.getColor(R.color.color_text_common))
                                        findViewById<TextView>(R.id.tv_price_number3)
                                            .setTextColor(resources.getColor(R.color.color_text_common))

                                        it.background = resources.getDrawable(R.drawable.bg_vip_product_checked)
                                        findViewById<LinearLayout>(R.id.ll_vip_2)
                                            .background =
                                            resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                                        findViewById<LinearLayout>(R.id.ll_vip_3)
                                            .background =
                                            resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                                        // Reads mTypeVipInfo at tap time, so a later reload of the
                                        // list changes what this tap selects.
                                        mTypeVipData = mTypeVipInfo!!.data[0]

                                        binding.letter.content.text =
                                            Html.fromHtml(mTypeVipInfo!!.data[0].memberStatement.toString())
                                    }

                                findViewById<LinearLayout>(R.id.ll_vip_2)
                                    .setOnClickListener {
                                        SoundEffectManager.playClick()
                                        findViewById<ImageView>(R.id.iv_vip_type1).setGone()
                                        findViewById<ImageView>(R.id.iv_vip_type2).setVisible()
                                        findViewById<ImageView>(R.id.iv_vip_type3).setGone()

                                        findViewById<TextView>(R.id.tv_price_yuan2)
                                            .setTextColor(resources.getColor(R.color.color_yellow))
                                        findViewById<TextView>(R.id.tv_price_yuan1)
                                            .setTextColor(resources.getColor(R.color.color_text_common))
                                        findViewById<TextView>(R.id.tv_price_yuan3)
                                            .setTextColor(resources.getColor(R.color.color_text_common))

                                        findViewById<TextView>(R.id.tv_price_number2)
                                            .setTextColor(resources.getColor(R.color.color_yellow))
                                        findViewById<TextView>(R.id.tv_price_number1)
                                            .setTextColor(resources.getColor(R.color.color_text_common))
                                        findViewById<TextView>(R.id.tv_price_number3)
                                            .setTextColor(resources.getColor(R.color.color_text_common))


                                        findViewById<LinearLayout>(R.id.ll_vip_2)
                                            .background =
                                            resources.getDrawable(R.drawable.bg_vip_product_checked)
                                        findViewById<LinearLayout>(R.id.ll_vip_1)
                                            .background =
                                            resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                                        findViewById<LinearLayout>(R.id.ll_vip_3)
                                            .background =
                                            resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                                        // Example: tapping the second row makes the next buy tap
                                        // send data[1]'s id, name, time and price to orderPpt.
                                        mTypeVipData = mTypeVipInfo!!.data[1]

                                        binding.letter.content.text =
                                            Html.fromHtml(mTypeVipInfo!!.data[1].memberStatement.toString())
                                    }

                                findViewById<LinearLayout>(R.id.ll_vip_3)
                                    .setOnClickListener {
                                        SoundEffectManager.playClick()
                                        findViewById<ImageView>(R.id.iv_vip_type1).setGone()
                                        findViewById<ImageView>(R.id.iv_vip_type2).setGone()
                                        findViewById<ImageView>(R.id.iv_vip_type3).setVisible()

                                        findViewById<TextView>(R.id.tv_price_yuan3)
                                            .setTextColor(resources.getColor(R.color.color_yellow))
                                        findViewById<TextView>(R.id.tv_price_yuan1)
                                            .setTextColor(resources.getColor(R.color.color_text_common))
                                        findViewById<TextView>(R.id.tv_price_yuan2)
                                            .setTextColor(resources.getColor(R.color.color_text_common))


                                        findViewById<TextView>(R.id.tv_price_number3)
                                            .setTextColor(resources.getColor(R.color.color_yellow))
                                        findViewById<TextView>(R.id.tv_price_number1)
                                            .setTextColor(resources.getColor(R.color.color_text_common))
                                        findViewById<TextView>(R.id.tv_price_number2)
                                            .setTextColor(resources.getColor(R.color.color_text_common))


                                        findViewById<LinearLayout>(R.id.ll_vip_3)
                                            .background =
                                            resources.getDrawable(R.drawable.bg_vip_product_checked)
                                        findViewById<LinearLayout>(R.id.ll_vip_1)
                                            .background =
                                            resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                                        findViewById<LinearLayout>(R.id.ll_vip_2)
                                            .background =
                                            resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                                        mTypeVipData = mTypeVipInfo!!.data[2]

                                        binding.letter.content.text =
                                            Html.fromHtml(mTypeVipInfo!!.data[2].memberStatement.toString())
                                    }
                            }
                        } else {
                            // Shown when two or fewer tiers come back. mTypeVipData stays as it
                            // was, which is null on the first load.
                            toast("没有配置会员")
                        }
                    } catch (e: IOException) {
                        loge("vipListInfo$e")
                        e.printStackTrace()
                    }
                }

                // Network failures are only logged, and mTypeVipData is left untouched.
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    loge("vipListInfo$t")
                }
            })
    }


    /**
     * Creates a server order for the chosen tier. A response containing ":401" clears the token
     * and opens LoginActivity. A response containing the already-member text only shows a toast.
     * Any other response is parsed as PptBuyInfo, and its order id goes to postPay together with
     * the tier price.
     */
    private fun orderPpt(data: TypeVipInfo.Data) {
        val create = Retrofit.Builder().baseUrl(Constant.XyUrl).build().create(APi::class.java)
        // The body fields come straight from the tier record. source is "0" here, as in every
        // other request body in this class.
        val maps: MutableMap<String, String> = HashMap()
        maps["memberTime"] = data.memberTime.toString()
        maps["memberName"] = data.memberName
        maps["membersId"] = data.memberId.toString()
        maps["userPrice"] = data.memberPrice.toString()
        maps["source"] = "0"
        // The map is turned into JSON twice, once for the signature and once for the body. Both
        // come from the same unchanged map, so the signed text and the sent text match.
        val sign = SignUtils.addSign(getTimestamp(), Gson().toJson(maps))
        create.buyMember(sign, getTimestamp(),SP.mToken,Gson().toJson(maps).toRequestBody("application/json;charset=utf-8".toMediaType()) )
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    try {
                        val json = response.body()!!.string()
                        // A plain substring test on the raw JSON, done before parsing. The return
                        // stops the payment chain, so no payment is started with a cleared token.
                        if (json.contains(":401")) {
                            SP.mToken = null
                            toast("登录失效,请重新登录")
                            startActivity(Intent(this@VipDetailActivity, LoginActivity::class.java))
                            return
                        }
                        loge(("orderPpt_vip:$json"))
                        // Parsing happens before the already-member check, so even that response
                        // has to be JSON that Gson can read as PptBuyInfo.
                        val payInfo = Gson().fromJson(json, PptBuyInfo::class.java)
                        if (json.contains("您已经是会员")) {
                            toast("您已经是会员")
                        } else postPay(payInfo,data.memberPrice.toString())
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

                // Failures here are silent: there is no toast and no log, and the payment chain
                // stops.
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                }
            })
    }

    /**
     * Returns the same single timestamp field that the other requests use directly.
     */
    fun getTimestamp(): String {
        return timestamp
    }

    /**
     * Asks the server for WeChat payment parameters for the order just created and hands the
     * parsed WxPayInfo to wxPay.
     */
    private fun postPay(data: PptBuyInfo, memeberPrice: String) {
        val create = Retrofit.Builder().baseUrl(Constant.XyUrl).build().create(APi::class.java)
        val maps: MutableMap<String, String> = HashMap()
        // SP.mUserId is asserted non-null, so a null value throws before the request is sent.
        maps["account"] = SP.mUserId!!
        maps["amount"] = memeberPrice
        // Links this payment to the order id returned by orderPpt.
        maps["bizOrderId"] = data.data.orderId
        maps["desc"] = "购买会员-hw"
        maps["orderType"] = "1"
        maps["payChannel"] = "WECHAT"
        maps["source"] = "0"
        // Signed with the same timestamp as the order request, since both read the one field.
        val sign = SignUtils.addSign(timestamp, Gson().toJson(maps))
        create.payPayment(sign, timestamp,SP.mToken,Gson().toJson(maps).toRequestBody("application/json;charset=utf-8".toMediaType()))
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    try {
                        // The whole response is parsed as WxPayInfo with no status check. Its data
                        // block supplies every field wxPay needs.
                        val json = response.body()!!.string()
                        val payInfo = Gson().fromJson(json, WxPayInfo::class.java)
                        wxPay(payInfo)
                    } catch (e: IOException) {
                        ToastUtils.showLongToast(this@VipDetailActivity, e.toString())
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                }
            })
    }

    /**
     * Builds a WeChat pay request from the server's payment data and launches it through EasyPay.
     * The callback picks the follow-up requests according to the outcome.
     */
    private fun wxPay(data: WxPayInfo) {
        val payData = data.data
        // 唤起支付
        val strategy: IPayStrategy = WXPay.getInstance()
        // Each field is copied from the server response. Here timestamp is the property of
        // WXPayInfoImpli inside apply, because the activity's own timestamp is a val and cannot be
        // assigned.
        val payInfo: IPayInfo = WXPayInfoImpli().apply {
            timestamp = payData.timestamp
            this.sign = payData.sign
            prepayId = payData.prepayid
            partnerid = payData.partnerid
            appid = payData.appId
            nonceStr = payData.noncestr
            // The fixed value the WeChat app payment request expects in its package field.
            packageValue = "Sign=WXPay"
        }
        EasyPay.pay(strategy, this@VipDetailActivity, payInfo, object : IPayCallback {
            // On success the member flag is set locally at once, then the transaction id goes to
            // syncTrans and user info is requested with "1". Failure and cancel request it with
            // "0" and leave the flag alone.
            override fun success() {
                SP.mMember = true
                syncTrans(payData.transId)
                getUerInfo("1")
                toast("支付成功")
            }

            override fun failed(code: Int, msg: String) {
                toast("支付失败$code$msg")
                getUerInfo("0")
            }

            override fun cancel() {
                toast("支付取消")
                getUerInfo("0")
            }
        })
    }

    /**
     * Reports the finished transaction id to the server. The reply is only logged.
     */
    private fun syncTrans(transId: String) {
        val create = Retrofit.Builder().baseUrl(Constant.XyUrl).build().create(APi::class.java)
        val maps: MutableMap<String, String> = HashMap()
        maps["transId"] = transId
        maps["source"] = "0"
        val sign =
            SignUtils.addSign(timestamp, Gson().toJson(maps))
        create.syncTrans(sign, timestamp,SP.mToken,Gson().toJson(maps).toRequestBody("application/json;charset=utf-8".toMediaType()))
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    try {
                        // body() may be null here, hence the safe call. The reply text is only
                        // logged.
                        loge("syncTrans${response.body()?.string()}")
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    loge("syncTrans$t")
                }
            })
    }

    /**
     * Requests user info with the given member flag string: "1" after a paid order, "0" after a
     * failure or cancel. The reply is only logged. The signature covers an empty body because the
     * flag goes as a plain argument.
     */
    private fun getUerInfo(isMember: String) {
        val create = Retrofit.Builder().baseUrl(Constant.XyUrl).build().create(APi::class.java)
        val sign =
            SignUtils.addSign(timestamp, "")
        create.userInfo(sign, timestamp,SP.mToken,isMember)
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    try {
                        loge("userInfo$isMember${response.body()?.string()}")
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    loge("userInfo$t")
                }
            })
    }

    /**
     * Fills the resource grid with three fixed tiles. Each tile is a label, an icon and a type key
     * for VipResourcesAdapter2.
     */
    private fun setAdapterRM() {
        val appName = Constant.appName
        val typeIconInfoList: MutableList<TypeIconInfo> = ArrayList()
        typeIconInfoList.add(
            TypeIconInfo(
                "小学课程1-6\n部分资源",
                R.mipmap.ic_online_course,
                "TYPE_XX_KC"
            )
        )
        typeIconInfoList.add(
            TypeIconInfo(
                "PPT模板\n网盘资源",
                R.mipmap.ic_ppt_1,
                "TYPE_PPT_ZY"
            )
        )
        // The third label starts with Constant.appName, so its text depends on that value.
        typeIconInfoList.add(
            TypeIconInfo(
                appName + "\n网盘资源",
                R.mipmap.ic_ppt_2,
                "TYPE_YP_PPT"
            )
        )
        // Three columns, so the three tiles fit in one row.
        val manager = GridLayoutManager(this@VipDetailActivity, 3)
        binding!!.includeContent.mRecyclerViewVip.layoutManager = manager
        val mAdapter = VipResourcesAdapter2(this@VipDetailActivity, typeIconInfoList)
        binding!!.includeContent.mRecyclerViewVip.adapter = mAdapter
    }

    companion object {
        fun launch(context: Context) {
            // Adds FLAG_ACTIVITY_NEW_TASK so that callers holding a non-activity context, such as
            // an application context, can start this screen.
            context.startActivity(Intent(context, VipDetailActivity::class.java).apply { addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK) })
        }

        /**
         * Passes the given id as the extra "id" and adds no new-task flag, so it suits callers
         * that are activities.
         */
        fun launch(context: Context, id: String) {
            context.startActivity(Intent(context, VipDetailActivity::class.java).apply { putExtra("id", id) })
        }
    }
}
