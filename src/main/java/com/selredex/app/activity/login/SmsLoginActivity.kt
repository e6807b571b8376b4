/*
 * Runs a phone-number login screen that uses SMS verification codes. The send-code button checks
 * the typed number and posts it to phoneCode. A code 200 reply starts a 300-second countdown that
 * keeps the button disabled. The login button posts the number and code to phoneLogin and parses
 * the reply as LoginV2Response. On success it writes the token, user id, membership fields and a
 * UserInfo into SP, posts LOGIN_SUCCESS_SMS on EventBus and closes the screen. The countdown timer
 * is kept in a field so that onDestroy can cancel it.
 */
package com.selredex.app.activity.login

import android.os.Bundle
import android.os.CountDownTimer
import com.fentalix.lly_ppt.http.HttpClient
import com.fentalix.lly_ppt.http.model.LoginV2Response
import com.google.gson.Gson
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.data.MsgEvent
import com.selredex.app.data.event.EventConstant
import com.selredex.app.databinding.ActivityLoginSmsBinding
import com.selredex.app.info.UserInfo
import com.selredex.app.view.SP
import com.selredex.app.view.action.HandlerAction
import com.selredex.app.view.extend.toast
import me.simple.ktx.isNotNullAndEmpty
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import java.io.IOException

class SmsLoginActivity : BaseActivity<ActivityLoginSmsBinding>(ActivityLoginSmsBinding::inflate), HandlerAction {

    private var smsCode: String? = null
    private var countDownTimer: CountDownTimer? = null
    val timestamp = System.currentTimeMillis().toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getSMS saves the last number that asked for a code, so reopening the screen refills the
        // field with it.
        if (SP.mLoginPhone.isNotNullAndEmpty()) binding.edtPhone.setText(SP.mLoginPhone.toString())

        binding.back.setOnClickListener { finish() }

        binding.sms.setOnClickListener {
            val phone = binding.edtPhone.text.toString()
            if (phone.isBlank()) {
                toast("手机号不能为空"); return@setOnClickListener
            }
            // Only the length is compared, so any 11-character entry goes on to getSMS, while a
            // 10-character number is rejected here.
            if (phone.length != 11) {
                toast("请输入正确的手机号"); return@setOnClickListener
            }
            getSMS(phone)
        }

        binding.smsLogin.setOnClickListener {
            val phone = binding.edtPhone.text.toString()
            val sms = binding.edtSms.text.toString()
            if (phone.isBlank()) {
                toast("手机号不能为空"); return@setOnClickListener
            }
            if (phone.length != 11) {
                toast("请输入正确的手机号"); return@setOnClickListener
            }
            if (sms.isBlank()) {
                toast("短信验证码不能为空"); return@setOnClickListener
            }
            // The code comes first and the phone second, matching the parameter order of
            // postLogin.
            postLogin(sms, phone)

        }
    }

    private fun postLogin(sms: String, mobile: String) {
        // Build JSON body: { "userPhone": "<mobile>", "vCode": "<sms>" }
        val bodyMap = mapOf(
            "userPhone" to mobile,
            "vCode" to sms
        )
        val json = Gson().toJson(bodyMap)
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaType())

        val api = HttpClient.api()
        api.phoneLogin(body).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Retrofit gives a null body for non-2xx replies, and a body that fails to read is
                // also mapped to an empty string, so both end in the empty-response toast below.
                val text = try { response.body()?.string() ?: "" } catch (e: Exception) { "" }
                if (text.isBlank()) { toast("响应为空"); return }
                try {
                    val resp = Gson().fromJson(text, LoginV2Response::class.java)
                    // Success needs code 200 and a non-null data block; a 200 without data falls
                    // through to the message toast.
                    if (resp.code == 200 && resp.data != null) {
                        val d = resp.data!!
                        val user = d.userInfoVO
                        // store token / userId
                        SP.mToken = d.token ?: d.authtoken
                        SP.mUserId = d.userId ?: user?.userId
                        // membership flags
                        SP.mMember = user?.isVip == "1"
                        SP.mMemberName = user?.mbTitle ?: ""
                        SP.mMemberTimeStr = user?.mbEndDate ?: ""
                        // vip code & number
                        if (!user?.mVipCode.isNullOrEmpty()) {
                            SP.mVipCode = user?.mVipCode
                            if (SP.mMember) {
                                when (user?.mVipCode) {
                                    "fever1", "week" -> SP.memberNumber = 10
                                    "fever2", "ai_month", "ai_forever1", "ai_forever2", "ai_year" -> SP.memberNumber = 30
                                }
                            } else {
                                SP.memberNumber = 0
                            }
                        }

                        // store userInfo
                        val userInfo = UserInfo()
                        // Here the precedence is userInfoVO first, then data, which is the reverse
                        // of the SP.mUserId line above.
                        userInfo.userHeadimg = user?.avatar ?: user?.userHeadimg
                        userInfo.isMember = user?.isVip
                        userInfo.userId = user?.userId ?: d.userId
                        userInfo.userNickname =  user?.nickName
                        userInfo.memberTime = user?.mbEndDate
                        userInfo.memberName = user?.mbTitle
                        userInfo.mVipCode = user?.mVipCode
                        // The phone is taken from the typed input, not from the response.
                        userInfo.userPhone = mobile
                        SP.mUserInfo = userInfo
                        // notify UI
                        EventBus.getDefault().post(MsgEvent(EventConstant.LOGIN_SUCCESS_SMS))
                        finish()
                    } else {
                        val msg = resp.msg ?: "登录失败"
                        toast(msg)
                    }
                } catch (e: Exception) {
                    // Any exception thrown while parsing or storing lands here, and the screen
                    // stays open.
                    Timber.tag("SmsLoginActivity").e(e, "parse login resp failed")
                    toast("登录失败（解析异常）")
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Timber.tag("SmsLoginActivity").e(t, "phoneLogin failure")
                toast(t.message ?: "网络错误")
            }
        })
    }

    private fun getSMS(phone: String) {
        // The number is saved before the request is sent, so it is remembered even if sending
        // fails.
        SP.mLoginPhone = phone

        val bodyMap = mapOf(
            "userPhone" to phone,
            "dataStatus" to "DEFAULT"
        )

        val json = Gson().toJson(bodyMap)
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaType())

        val api = HttpClient.api()
        api.phoneCode(body)
            .enqueue(object : Callback<ResponseBody> {

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    try {
                        // A null body throws here and is caught below as a generic send failure.
                        val text = response.body()!!.string()
                        val json = JSONObject(text)

                        // optInt yields 0 for a missing code, so a reply without one counts as a
                        // failure, and a missing msg becomes blank and falls back to the default
                        // text.
                        val code = json.optInt("code")
                        val msg = json.optString("msg")

                        if (code == 200) {
                            // code sent: lock the button while counting down
                            startCountdown()
                        } else {
                            toast(msg.ifBlank { "发送验证码失败" })
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        toast("发送验证码失败")
                    }
                }

                override fun onFailure(
                    call: Call<ResponseBody>,
                    t: Throwable
                ) {
                    Timber.tag("getUerInfo：").e(t.toString())
                    toast(t.message ?: "网络错误")
                }
            })
    }

    // 按钮倒计时（5分钟 = 300秒）
    private fun startCountdown() {
        // The button stays disabled until onFinish, which stops repeat requests while the
        // countdown runs.
        binding.sms.isEnabled = false

        // The timer runs for 300 × 1000 = 300,000 ms and ticks every 1000 ms.
        countDownTimer = object : CountDownTimer(COUNTDOWN_SECONDS * 1_000L, 1_000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 299,600 ms left is shown as 299.
                val seconds = (millisUntilFinished / 1000).toInt()
                binding.sms.text = "$seconds"
            }

            override fun onFinish() {
                binding.sms.isEnabled = true
                binding.sms.text = "获取验证码"
            }
        }.start()
    }

    override fun onDestroy() {
        // Cancelling stops onTick and onFinish from touching the binding after the activity is
        // destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    private companion object {
        // 倒计时长度：5分钟
        const val COUNTDOWN_SECONDS = 300
    }
}
