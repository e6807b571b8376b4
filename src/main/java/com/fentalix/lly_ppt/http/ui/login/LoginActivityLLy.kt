/*
 * Offers two sign-in paths, a WeChat authorization and a hand-off to the SMS screen, and both
 * require a stored privacy-consent flag. The WeChat path also requires the on-screen agreement
 * checkbox. Its callback passes the code to postLogin, which posts a JSON body through
 * ApiHelper.loginV2 and, on a 200 reply, writes the token, user id, VIP state and a UserInfo
 * before finishing. The flags isLoginLong and postLogin block repeat taps and repeat reports, and
 * callbacks or 5-second delayed resets clear them. A sticky EventBus subscription lets a completed
 * SMS login close this screen, so registering in onCreate must be paired with unregistering in
 * onDestroy.
 */
package com.fentalix.lly_ppt.http.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast

import com.fentalix.lly_ppt.http.ApiHelper
import com.fentalix.lly_ppt.http.model.LoginV2Response
import com.fentalix.lly_ppt.http.model.UserInfoVO
import com.chockqiu.login.wechat.WechatLoginUtils
import com.google.gson.Gson
import com.lljjcoder.style.citylist.Toast.ToastUtils
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.data.MsgEvent
import com.selredex.app.data.event.EventConstant
import com.selredex.app.databinding.ActivityLoginLlyBinding
import com.selredex.app.info.UserInfo
import com.selredex.app.util.utils.VipManager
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
import com.selredex.config.net.Constant
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.utils.Log

import me.simple.ktx.isNotNullAndEmpty

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class LoginActivityLLy : BaseActivity<ActivityLoginLlyBinding>(ActivityLoginLlyBinding::inflate),
    HandlerAction {
    /**
     * The spans built in onCreate find the two clickable titles by searching this text for FILE
     * and YISI, so both must remain substrings of it; FILE carries the line break between them.
     */
    private val TEXT = "我已阅读并同意" + Constant.appName + "的《用户协议》\n《隐私政策》"
    /**
     * True while a WeChat authorization is pending; further taps on the phone button start no new
     * login until a callback or the 5-second reset clears it.
     */
    var isLoginLong: Boolean = false
    /**
     * Set once a code has been handed to postLogin, so a repeated onSuccess inside the window
     * reports nothing; cleared by the server reply or 5 seconds later.
     */
    var postLogin: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.back.setOnClickListener {
            finish()
        }
        // Because the subscriber is sticky, registering also delivers the latest MsgEvent already
        // posted, so an earlier SMS login result can close this screen at once.
        EventBus.getDefault().register(this)
        // WeChat must be registered before isWxAppInstalled and login are used below.
        WechatLoginUtils.getInstance().registerApp(this, Configs.wxID)
        if (!WechatLoginUtils.getInstance().isWxAppInstalled) {
            binding.tvWxApp.setVisible()
        } else {
            binding.tvWxApp.setGone()
        }
        binding.phone.setOnClickListener {
            // Without stored consent the dialog opens instead; agreeing there stores true and
            // calls this listener again through callOnClick, so the tap resumes.
            if (!(SPUtils.getBoolean(this, SPKeys.getPrivacyKey(this)))) {
                showDialogPrivcy3()
                return@setOnClickListener
            }
            SoundEffectManager.playClick()
            // Beyond stored consent, the checkbox must be ticked for the current session.
            if (!checkStaus())
                return@setOnClickListener
            if (!isLoginLong) {
                isLoginLong = true
                WechatLoginUtils.getInstance().login(object : WechatLoginUtils.ResultCallback() {
                    override fun onSuccess(code: String) {
                        if (!postLogin) {
                            postLogin = true
                            postLogin(code)
                            Log.e("微信登录上报成功", "code" + code)
                        }
                        // The reset runs even when the report was skipped, so a later code can be
                        // reported after 5000 ms.
                        postDelayed(
                            {
                                if (postLogin) {
                                    postLogin = false
                                }
                            }, 5000
                        )
                    }

                    override fun onFailed(errorCode: Int) {
                        isLoginLong = false
                        errorCode.toString()
                    }
                })
            }
            // Every tap schedules its own reset, so the flag is released 5 seconds after the
            // earliest tap whether or not WeChat has answered.
            postDelayed(
                {
                    if (isLoginLong)
                        isLoginLong = false
                }, 5000
            )
        }
        binding.sms.setOnClickListener {
            if (!(SPUtils.getBoolean(this, SPKeys.getPrivacyKey(this)))) {
                showDialogPrivcy3()
                return@setOnClickListener
            }
            SoundEffectManager.playClick()
            startActivity(Intent(this, PhoneAuthActivityLLY::class.java))

        }
        // The checked state lives in the view tag; any tag other than UNCHECK, including an unset
        // one, falls to the else branch and becomes UNCHECK.
        binding.checkbox.setOnClickListener {
            if (binding.checkbox.tag == UNCHECK) {
                binding.checkbox.setImageResource(R.mipmap.login_checked)
                binding.checkbox.tag = CHECKED
            } else {
                binding.checkbox.setImageResource(R.mipmap.login_uncheck)
                binding.checkbox.tag = UNCHECK
            }
        }
        binding.agree.apply {
            val string = SpannableString(TEXT)
            // If FILE were not found, indexOf would return -1 and setSpan would throw; the span
            // covers FILE.length characters, newline included.
            val i = TEXT.indexOf(FILE)
            string.setSpan(object : ClickableSpan() {
                override fun onClick(p0: View) {
                    ConstantMethod.agreement(this@LoginActivityLLy)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#59AFFF")
                    ds.isUnderlineText = false
                }
            }, i, i + FILE.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            val i1 = TEXT.indexOf(YISI)
            string.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ConstantMethod.privacy(this@LoginActivityLLy)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#59AFFF")
                    ds.isUnderlineText = false
                }
            }, i1, i1 + YISI.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            this.text = string
            movementMethod = LinkMovementMethod.getInstance()
            // A highlight colour of 0 is fully transparent, so tapping a link leaves no visible
            // highlight.
            highlightColor = 0
        }
    }

    /**
     * The toast appears only for an explicit UNCHECK tag, while true is returned only for CHECKED,
     * so an unset tag fails silently.
     */
    private fun checkStaus(): Boolean {
        if (binding.checkbox.tag == UNCHECK) {
            Toast.makeText(this, "请先同意《隐私政策》", Toast.LENGTH_LONG).show()
        }
        return binding.checkbox.tag == CHECKED
    }


    /**
     * A code equal to the one last stored in SP.mWXcode is dropped. The code is stored before the
     * request, so after a failure the same code is never resent.
     */
    internal fun postLogin(code: String) {
        if (SP.mWXcode.isNotNullAndEmpty() && code == SP.mWXcode) {
            return
        }
        SP.mWXcode = code
        val map = hashMapOf(
            "code" to code,
            "wx_app_id" to Configs.wxID,
            "unionid" to code,
            "wx_app_secret" to Configs.wxSecret,
            "login_type" to "wechat",
            "appName" to "yp_ppt"
        )
        // Gson turns the map into a JSON object string, which loginV2 takes as its request body.
        val s = Gson().toJson(map)
        ApiHelper.loginV2(s, object : ApiHelper.ApiCallback<LoginV2Response> {
            override fun onSuccess(data: LoginV2Response) {
                Log.e("LoginActivityLLy", "data: $data")
                // Both flags are cleared on every reply, success or error code, so the phone
                // button works again immediately.
                isLoginLong = false
                postLogin = false
                if (data.code == 200) {
                    data.data?.let { loginData ->
                        val userInfoVO: UserInfoVO? = loginData.userInfoVO
                        // The token falls back to authtoken and the user id to the one inside
                        // userInfoVO; for info.userId below, the order of preference is reversed.
                        SP.mToken = loginData.token ?: loginData.authtoken
                        SP.mUserId = loginData.userId ?: userInfoVO?.userId
// 更新管理器状态
                        VipManager.getInstance().applyUserVipState(
                            userInfoVO?.isVip,
                            userInfoVO?.mbTitle,
                            userInfoVO?.mbEndDate,
                            userInfoVO?.mVipCode
                        )

                        // isMember and memberName are read from SP after applyUserVipState has
                        // run.
                        val info = UserInfo()
                        info.userHeadimg = userInfoVO?.avatar
                        info.isMember = if (SP.mMember) "1" else "0"
                        info.userId = userInfoVO?.userId ?: loginData.userId
                        info.userNickname = userInfoVO?.nickName
                        info.memberTime = userInfoVO?.mbEndDate
                        info.memberName = SP.mMemberName
                        info.mVipCode = userInfoVO?.mVipCode
                        // A missing phone in the reply keeps the previously bound number, and only
                        // a non-empty one overwrites it.
                        info.userPhone = userInfoVO?.userPhone ?: SP.mBoundPhone
                        // 服务器返回新手机号时更新本地缓存，否则保留已绑定的手机号
                        if (userInfoVO?.userPhone.isNotNullAndEmpty()) {
                            SP.mBoundPhone = userInfoVO?.userPhone
                        }
                        SP.mUserInfo = info
                        Log.e("LoginActivityLLy", "mVipCode: ${SP.mVipCode}")
                        Log.e("LoginActivityLLy", "postLogin V2 ok: ${SP.mUserId}")
                        // The screen closes only when data.data is present; a 200 reply with null
                        // data shows no toast and stays open.
                        finish()
                    }
                } else {
                    // Any code other than 200 gets the same generic failure toast.
                    ToastUtils.showLongToast(this@LoginActivityLLy, "登录失败")
                }
            }

            // Transport or API failures show their message as given and unlock both flags for a
            // retry.
            override fun onFailure(msg: String) {
                Timber.tag("postLogin").e(msg)
                isLoginLong = false
                postLogin = false
                ToastUtils.showLongToast(this@LoginActivityLLy, msg)
            }
        })
    }


    private fun showDialogPrivcy3() {
        val privacyDialog = PrivacyDialog3(
            this,
            object : PrivacyDialog3.PrivacyListener3 {
                override fun onCancel() {
                    // Declining stores false, so the next tap on either button opens this dialog
                    // again.
                    SPUtils.put(this@LoginActivityLLy, SPKeys.getPrivacyKey(this@LoginActivityLLy), false)
                }

                override fun onAgreed() {
                    SPUtils.put(this@LoginActivityLLy, SPKeys.getPrivacyKey(this@LoginActivityLLy), true)
                    binding.phone.callOnClick()
                }
            })
        privacyDialog.show()
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun smsLoginSuccessEventBus(mMsgEvent: MsgEvent) {
        // The screen closes only when a token is already stored; an SMS event without one leaves
        // it open.
        if (mMsgEvent.msg == EventConstant.LOGIN_SUCCESS_SMS) {
            if (SP.mToken.isNotNullAndEmpty())
                finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here matches the registration in onCreate, so a finished activity no
        // longer receives events.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        private const val FILE = "《用户协议》\n"
        private const val YISI = "《隐私政策》"
        /**
         * Tag values for the agreement checkbox, compared by checkStaus and the checkbox listener.
         */
        private const val CHECKED = "checked"
        private const val UNCHECK = "uncheck"
        var api: IWXAPI? = null
    }
}
