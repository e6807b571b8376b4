/*
 * A login screen that signs the user in through WeChat authorization or hands off to SMS login, in
 * both cases only after the agreement checkbox is ticked. A WeChat tap first needs the stored
 * privacy consent flag, then asks the WeChat SDK for an authorization code, which postLogin posts
 * as JSON to the login endpoint. A successful reply has its token, user id, membership and profile
 * fields written into SP, and then the screen closes. The isLoginLong and postLogin flags block
 * repeated taps and duplicate submissions until the request finishes or a 5-second timer frees the
 * button. EventBus registration runs from onCreate to onDestroy so a sticky SMS-login success
 * event can also close the screen.
 */
package com.selredex.app.activity.login

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import android.content.Intent

import com.chockqiu.login.wechat.WechatLoginUtils
import com.google.gson.Gson
import com.lljjcoder.style.citylist.Toast.ToastUtils
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.data.MsgEvent
import com.selredex.app.data.event.EventConstant
import com.selredex.app.databinding.ActivityLoginKtBinding
import com.selredex.app.info.UserInfo
import com.selredex.app.info.WxUserInfo
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.action.HandlerAction
import com.selredex.app.view.extend.setGone
import com.selredex.app.view.extend.setVisible
import com.selredex.common.param.SPKeys
import com.selredex.common.util.SPUtils
import com.selredex.config.Configs
import com.selredex.config.ConstantMethod
import com.selredex.config.PrivacyDialog3
import com.selredex.config.net.APi
import com.selredex.config.net.Constant
import com.selredex.config.util.SignUtils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.utils.Log

import java.io.IOException

import me.simple.ktx.isNotNull
import me.simple.ktx.isNull
import me.simple.ktx.isNotNullAndEmpty

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

import timber.log.Timber

class LoginActivity :
    BaseActivity<ActivityLoginKtBinding>(ActivityLoginKtBinding::inflate),HandlerAction {

    /**
     * True while a WeChat authorization is pending; it stops another login call from the button.
     * It is cleared by onFailed, by either network callback, or by the 5-second delayed reset.
     */
    var isLoginLong = false
    /**
     * Set when an authorization code is passed to postLogin, so a second onSuccess is ignored
     * until the request's callback resets it.
     */
    var postLogin = false
    /**
     * The bracketed titles must appear in TEXT exactly as FILE and YISI, because their indexOf
     * positions set the clickable ranges. FILE includes the newline, so the line break falls
     * inside the first link.
     */
    private val TEXT = "我已阅读并同意" + Constant.appName + "的《用户协议》\n《隐私政策》"
    private val YISI = "《隐私政策》"
    private val FILE = "《用户协议》\n"

    /**
     * Tag values kept on the checkbox view; checkStaus accepts only CHECKED as agreement.
     */
    private val CHECKED = "checked"
    private val UNCHECK = "uncheck"

    /**
     * Taken once when the activity is constructed, so every login request from this instance is
     * signed with the same timestamp.
     */
    val timestamp = System.currentTimeMillis().toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.back.setOnClickListener { finish() }
        // Sticky registration means an SMS success event posted before this screen existed is
        // delivered right away.
        EventBus.getDefault().register(this)
        // The app must be registered with the WeChat id before the installed check and the login
        // call below.
        WechatLoginUtils.getInstance().registerApp(this, Configs.wxID)
        if (!WechatLoginUtils.getInstance().isWxAppInstalled) {
            binding.tvWxApp.setVisible()
        } else {
            binding.tvWxApp.setGone()
        }

        binding.phone.setOnClickListener {
            // Without stored consent the tap only opens the dialog; agreeing there saves consent
            // and repeats this click.
            if (!SPUtils.getBoolean(this, SPKeys.getPrivacyKey(this))) showDialogPrivcy3()
            else {
                SoundEffectManager.playClick()
                if (!checkStaus()) return@setOnClickListener
                if(!isLoginLong) {
                    isLoginLong=true
                    WechatLoginUtils.getInstance().login(object : WechatLoginUtils.ResultCallback() {
                        override fun onSuccess(code: String) {
                            // Only the first code reaches postLogin until its request reports
                            // back.
                            if (!postLogin) {
                                postLogin = true
                                postLogin(code)
                            }
                        }

                        override fun onFailed(errorCode: Int) {
                            isLoginLong = false
                        }
                    })
                }
                // Scheduled on every tap that passes the checks. If nothing else has cleared
                // isLoginLong, it is reset 5 seconds after the latest tap so the user can try
                // again.
                postDelayed({if(isLoginLong) isLoginLong=false }, 5000)
            }
        }

        binding.sms.setOnClickListener {
            if (!checkStaus()) return@setOnClickListener
            startActivity(Intent(this, SmsLoginActivity::class.java))
        }

        binding.checkbox.setOnClickListener {
            // A tag of "uncheck" becomes checked; any other tag, including CHECKED, becomes
            // unchecked.
            if (binding.checkbox.tag == "uncheck") {
                binding.checkbox.setImageResource(R.mipmap.login_checked)
                binding.checkbox.tag = CHECKED
            } else {
                binding.checkbox.setImageResource(R.mipmap.login_uncheck)
                binding.checkbox.tag = UNCHECK
            }
        }

        binding.agree.let {
            val string = SpannableString(TEXT)

            // Span range for the agreement title: FILE is 7 characters (six bracketed characters
            // plus the newline), so the span covers indexes i to i + 7.
            var i = TEXT.indexOf(FILE)
            string.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    ConstantMethod.agreement(this@LoginActivity)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#59AFFF")
                    ds.isUnderlineText = false //去掉下划线
                }
            }, i, i + FILE.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            // Same for the privacy title, which is 6 characters long and starts just after FILE's
            // newline.
            i = TEXT.indexOf(YISI)
            string.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    ConstantMethod.privacy(this@LoginActivity)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#59AFFF")
                    ds.isUnderlineText = false //去掉下划线
                }
            }, i, i + YISI.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            it.setText(string)
            binding.agree.movementMethod = LinkMovementMethod.getInstance() // 移动方法，否则点击不了
            binding.agree.highlightColor = Color.TRANSPARENT //设置点击后的背景颜色
        }
    }

    /**
     * Shows the toast only when the tag is "uncheck". It returns true only for CHECKED, so any
     * other tag blocks login silently.
     */
    private fun checkStaus(): Boolean {
        if (binding.checkbox.tag == "uncheck") {
            Toast.makeText(this, "请先同意《隐私政策》", Toast.LENGTH_LONG).show()
        }
        return binding.checkbox.tag == CHECKED
    }

    fun postLogin(code: String) {
        // 同一个微信授权码只提交一次
        if (SP.mWXcode.isNotNullAndEmpty() && code==SP.mWXcode) return
        // The code is saved before the request is sent, so any later callback with the same code
        // returns early, whatever this request's outcome.
        SP.mWXcode=code
        // Built without a converter, so the reply is read as a raw ResponseBody and parsed by hand
        // with Gson.
        val retrofit = Retrofit.Builder()
            .baseUrl(Constant.XyUrl)
            .build()
        val pi = retrofit.create(APi::class.java)
        var map: MutableMap<String, String?> = HashMap()
        map["code"] = code
        map["source"] = Configs.channelSC
        map["channelSc"] = Configs.channelSC2
        map["versionCode"] = "610"
        SignUtils.addSign(timestamp, Gson().toJson(map))
        val s1 = Gson().toJson(map)
        //保存用户信息
        pi.login(s1.toRequestBody("application/json;charset=utf-8".toMediaType())).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody>) {
                // Both flags are cleared before parsing, so the button works again even if parsing
                // fails or returns early.
                isLoginLong = false
                postLogin = false
                if (response.isNotNull()) {
                    try {
                        val str = response.body()!!.string()
                        // A reply containing ":500," (for example "code":500,) is dropped with
                        // nothing stored, and the screen stays open.
                        if (str.contains(":500,")) return
                        val userInfo: WxUserInfo = Gson().fromJson(str, WxUserInfo::class.java)
                        Log.e("postLogin：",str)
                        SP.mToken = userInfo.data.token
                        SP.mUserId = userInfo.data.userId
                        val userInfoVO = userInfo.data.userInfoVO
                        // mMember is true only when isMember equals "1"; a missing view object or
                        // a missing field gives false.
                        if (!userInfoVO.isNull()&&!userInfoVO.isMember.isNull()) {
                            SP.mMember = userInfoVO.isMember.equals("1")
                        } else SP.mMember = false

                        // The member number and id are stored only for members whose number is
                        // present; the name is stored only when it is non-empty.
                        if (SP.mMember && userInfoVO.memberNumber.isNotNull()) {
                            val memberNumber = userInfoVO.memberNumber
                            SP.memberNumber = memberNumber
                            SP.mMemberId = userInfoVO.memberId
                            if (userInfo.data.userInfoVO.memberName.isNotNullAndEmpty()) {
                                SP.mMemberName = userInfo.data.userInfoVO.memberName
                            }
                        }

                        // The profile is copied into a UserInfo. The phone falls back to
                        // SP.mBoundPhone when the reply has none, and memberTimes and memberName
                        // are set to null.
                        if (userInfoVO.isNotNull()) {
                            val userInfo1 = UserInfo()
                            userInfo1.userHeadimg = userInfoVO.userHeadimg
                            userInfo1.isMember = userInfoVO.isMember
                            userInfo1.userId = userInfoVO.userId
                            userInfo1.userNickname = userInfoVO.userNickname
                            userInfo1.memberTime = userInfoVO.memberTime
                            userInfo1.userAutograph = userInfoVO.userAutograph
                            userInfo1.userCard = userInfoVO.userCard
                            userInfo1.userName = userInfoVO.userName
                            userInfo1.userPhone = userInfoVO.userPhone?:SP.mBoundPhone
                            userInfo1.userSex = userInfoVO.userSex
                            userInfo1.userWechatId = userInfoVO.userWechatId
                            userInfo1.memberTimes = null
                            userInfo1.memberName = null
                            userInfo1.memberNumber = userInfoVO.memberNumber
                            SP.mUserInfo=userInfo1
                        }

                        // This overwrites mMemberName with the reply's value even when it is empty
                        // or absent. The inner try keeps a failure here from skipping finish().
                        try {
                            if (userInfoVO.isNotNull()) {
                                SP.mMemberName = userInfoVO.memberName
                                SP.mMemberTimeStr = userInfoVO.memberTime
                                SP.mMemberTime = ""
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Reached only when the reply was read and parsed without an exception.
                        finish()
                    } catch (e: Exception) {
                        Timber.e(e.toString())
                        ToastUtils.showLongToast(this@LoginActivity, e.toString())
                        e.printStackTrace()
                    }
                }
            }

            // A network failure only logs and frees the flags; the user sees no message.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Timber.tag("postLogin：").e(t.toString())
                isLoginLong = false
                postLogin = false
            }
        })
    }

    /**
     * Stores the user's answer under the privacy key. Agreeing immediately replays the WeChat
     * button click so login continues.
     */
    private fun showDialogPrivcy3() {
        PrivacyDialog3(this,object : PrivacyDialog3.PrivacyListener3 {
                override fun onCancel() {
                    SPUtils.put(this@LoginActivity, SPKeys.getPrivacyKey(this@LoginActivity), false)
                }
                override fun onAgreed() {
                    SPUtils.put(this@LoginActivity, SPKeys.getPrivacyKey(this@LoginActivity), true)
                    binding.phone.callOnClick()
                }
            }).show()
    }

    /**
     * Runs on the main thread. It closes this screen when the SMS login success event arrives and
     * a token is already stored, for example after returning from SmsLoginActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun smsLoginSuccessEventBus(mMsgEvent: MsgEvent) {
        if (mMsgEvent.msg==EventConstant.LOGIN_SUCCESS_SMS&&SP.mToken.isNotNullAndEmpty()) finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the registration in onCreate so the bus stops delivering
        // to a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        var api: IWXAPI? = null
    }

}
