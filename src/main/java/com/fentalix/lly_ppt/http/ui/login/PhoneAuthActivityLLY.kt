/*
 * Runs a phone-and-password screen with three modes (login, register and password reset) that
 * share one set of fields and one submit button. onCreate wires the listeners and lays out the
 * current mode. submit checks the agreement box, the phone length and the password length, then
 * sends one of three async requests depending on the mode. Each request raises isSubmitting and
 * disables the button, and endSubmit undoes both when a callback arrives. Login and register
 * replies go through handleAuthJson, which saves the session into SP and closes the screen; a
 * successful reset instead switches the screen back to login mode.
 */
package com.fentalix.lly_ppt.http.ui.login

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import com.fentalix.lly_ppt.http.HttpClient
import com.fentalix.lly_ppt.http.model.LoginV2Data
import com.fentalix.lly_ppt.http.model.LoginV2Response
import com.google.gson.Gson
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.data.MsgEvent
import com.selredex.app.data.event.EventConstant
import com.selredex.app.databinding.ActivityPhoneAuthLlyBinding
import com.selredex.app.info.UserInfo
import com.selredex.app.util.utils.VipManager
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.config.ConstantMethod
import com.selredex.config.net.Constant
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class PhoneAuthActivityLLY : BaseActivity<ActivityPhoneAuthLlyBinding>(
    ActivityPhoneAuthLlyBinding::inflate
) {

    /**
     * Mode decides both which rows applyModeUi shows and which request submit sends.
     */
    private enum class Mode { LOGIN, REGISTER, RESET }

    /**
     * Starts as LOGIN, so the applyModeUi call in onCreate shows the login layout before any radio
     * button fires.
     */
    private var mode = Mode.LOGIN
    private val gson = Gson()
    /**
     * Guards against double submission; only the do* methods set it, and only endSubmit clears it.
     */
    private var isSubmitting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.back.setOnClickListener { finish() }
        binding.modeGroup.setOnCheckedChangeListener { _, id -> onModeChanged(id) }
        initAgreementUi()
        binding.tvForgotPwd.setOnClickListener { showForgotPwdTip() }
        binding.btnSubmit.setOnClickListener {
            SoundEffectManager.playClick()
            submit()
        }
        // Runs after the listeners are attached, so the first layout matches mode even if the
        // radio group never reports a change.
        applyModeUi()
    }

    /** 密码忘记：复制联系邮箱并提示联系重置 */
    private fun showForgotPwdTip() {
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label is null; only the address text goes onto the clipboard.
        cm.setPrimaryClip(ClipData.newPlainText(null, FORGOT_PWD_EMAIL))
        Toast.makeText(
            this,
            "忘记密码请联系邮箱：$FORGOT_PWD_EMAIL（已复制）重置密码",
            Toast.LENGTH_LONG
        ).show()
    }

    private fun initAgreementUi() {
        // The checkbox state lives in the view's tag, not in a field: only a tag equal to UNCHECK
        // flips to CHECKED, and any other tag flips to UNCHECK.
        binding.checkbox.setOnClickListener {
            if (binding.checkbox.tag == UNCHECK) {
                binding.checkbox.setImageResource(R.mipmap.login_checked)
                binding.checkbox.tag = CHECKED
            } else {
                binding.checkbox.setImageResource(R.mipmap.login_uncheck)
                binding.checkbox.tag = UNCHECK
            }
        }
        val text = "我已阅读并同意${Constant.appName}的《用户协议》\n《隐私政策》"
        val ss = SpannableString(text)
        // FILE ends with the newline, so this span covers the agreement title plus the line break;
        // indexOf takes the first match.
        val a1 = text.indexOf(FILE)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ConstantMethod.agreement(this@PhoneAuthActivityLLY)
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#59AFFF")
                ds.isUnderlineText = false
            }
        }, a1, a1 + FILE.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // If the text ever stops containing YISI, indexOf returns -1 and setSpan throws for the
        // negative start.
        val a2 = text.indexOf(YISI)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ConstantMethod.privacy(this@PhoneAuthActivityLLY)
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#59AFFF")
                ds.isUnderlineText = false
            }
        }, a2, a2 + YISI.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.agree.text = ss
        // LinkMovementMethod is what lets the ClickableSpans receive taps, and a zero
        // highlightColor removes the press background.
        binding.agree.movementMethod = LinkMovementMethod.getInstance()
        binding.agree.highlightColor = 0
    }

    private fun ensureAgreed(): Boolean {
        // Only the exact CHECKED tag counts as agreement; an untouched box with any other tag
        // blocks every submission.
        if (binding.checkbox.tag != CHECKED) {
            Toast.makeText(this, "请先同意《隐私政策》", Toast.LENGTH_LONG).show()
            return false
        }
        return true
    }

    private fun onModeChanged(checkedId: Int) {
        // -1 is what RadioGroup reports when the selection is cleared, so the current mode is
        // kept.
        if (checkedId == -1) return
        // Any id other than register or reset, including the login button, maps to LOGIN.
        val m = when (checkedId) {
            binding.modeRegister.id -> Mode.REGISTER
            binding.modeReset.id -> Mode.RESET
            else -> Mode.LOGIN
        }
        mode = m
        applyModeUi()
    }

    private fun applyModeUi() {
        when (mode) {
            Mode.LOGIN -> {
                binding.rowOldPassword.visibility = View.GONE
                binding.rowConfirmPassword.visibility = View.GONE
                binding.etPassword.hint = "请输入密码（≥6位）"
                binding.btnSubmit.text = "登 录"
            }
            Mode.REGISTER -> {
                binding.rowOldPassword.visibility = View.GONE
                binding.rowConfirmPassword.visibility = View.VISIBLE
                binding.etPassword.hint = "请设置登录密码（≥6位）"
                binding.btnSubmit.text = "注册并登录"
            }
            Mode.RESET -> {
                binding.rowOldPassword.visibility = View.VISIBLE
                binding.rowConfirmPassword.visibility = View.GONE
                binding.etPassword.hint = "请输入新密码（≥6位）"
                binding.btnSubmit.text = "确认修改"
            }
        }
        // The forgot-password link only makes sense while logging in, so it is hidden in the other
        // two modes.
        binding.tvForgotPwd.visibility = if (mode == Mode.LOGIN) View.VISIBLE else View.GONE
    }

    private fun submit() {
        // Taps that arrive while a request is in flight are dropped silently.
        if (isSubmitting) return
        if (!ensureAgreed()) return
        // Only the ends are trimmed and only the length is checked; for example, "138 0000 0000"
        // with inner spaces is 13 characters and is rejected.
        val phone = binding.etPhone.text?.toString()?.trim().orEmpty()
        if (phone.length != 11) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
            return
        }
        // Because of the trim, leading and trailing spaces are never part of the password; "
        // abcde " becomes "abcde" (5 characters) and fails the check.
        val pwd = binding.etPassword.text?.toString()?.trim().orEmpty()
        if (pwd.length < 6) {
            Toast.makeText(this, "密码至少 6 位", Toast.LENGTH_SHORT).show()
            return
        }
        when (mode) {
            Mode.LOGIN -> doLogin(phone, pwd)
            Mode.REGISTER -> {
                // The confirmation field is compared only in REGISTER mode; in the other modes its
                // content is ignored.
                val pwd2 = binding.etPasswordConfirm.text?.toString()?.trim().orEmpty()
                if (pwd2 != pwd) {
                    Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show()
                    return
                }
                doRegister(phone, pwd)
            }
            Mode.RESET -> {
                // In RESET mode, etPassword holds the new password, and the old one must also pass
                // the 6-character minimum.
                val oldPwd = binding.etOldPassword.text?.toString()?.trim().orEmpty()
                if (oldPwd.length < 6) {
                    Toast.makeText(this, "旧密码至少 6 位", Toast.LENGTH_SHORT).show()
                    return
                }
                if (oldPwd == pwd) {
                    Toast.makeText(this, "新旧密码不能相同", Toast.LENGTH_SHORT).show()
                    return
                }
                doResetPassword(phone, oldPwd, pwd)
            }
        }
    }

    /**
     * Serializes the map with Gson and sends it as a UTF-8 JSON body.
     */
    private fun jsonBody(map: Map<String, Any>): RequestBody =
        gson.toJson(map).toRequestBody("application/json; charset=utf-8".toMediaType())

    private fun doLogin(phone: String, password: String) {
        // The button is disabled before enqueue, so the user cannot start a second request until a
        // callback runs endSubmit.
        isSubmitting = true
        binding.btnSubmit.isEnabled = false
        HttpClient.api().loginByPhonePassword(jsonBody(mapOf("userPhone" to phone, "password" to password)))
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    endSubmit()
                    // Retrofit leaves body() null for non-2xx replies, so the error body is read
                    // next and a server error JSON still reaches handleAuthJson; if both are
                    // missing, the empty string makes handleAuthJson report an empty response.
                    val raw = response.body()?.string() ?: response.errorBody()?.string() ?: ""
                    handleAuthJson(raw, phone)
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    endSubmit()
                    Toast.makeText(this@PhoneAuthActivityLLY, t.message ?: "网络错误", Toast.LENGTH_SHORT).show()
                }
            })
    }

    private fun doRegister(phone: String, password: String) {
        isSubmitting = true
        binding.btnSubmit.isEnabled = false
        // Register shares login's reply handling, so a successful registration reply that carries
        // login data signs the user in immediately.
        HttpClient.api().registerByPhonePassword(jsonBody(mapOf("userPhone" to phone, "password" to password)))
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    endSubmit()
                    val raw = response.body()?.string() ?: response.errorBody()?.string() ?: ""
                    handleAuthJson(raw, phone)
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    endSubmit()
                    Toast.makeText(this@PhoneAuthActivityLLY, t.message ?: "网络错误", Toast.LENGTH_SHORT).show()
                }
            })
    }

    /** 旧密码 + 手机号验证身份后修改为新密码 */
    private fun doResetPassword(phone: String, oldPassword: String, newPassword: String) {
        isSubmitting = true
        binding.btnSubmit.isEnabled = false
        HttpClient.api().resetPasswordByPhone(
            jsonBody(
                mapOf(
                    "userPhone" to phone,
                    "oldPassword" to oldPassword,
                    "newPassword" to newPassword
                )
            )
        ).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                endSubmit()
                val raw = response.body()?.string() ?: response.errorBody()?.string() ?: ""
                // Reset replies are read with JSONObject rather than LoginV2Response. optInt gives
                // 0 when "code" is absent, so such a reply counts as a failure.
                try {
                    val o = JSONObject(raw)
                    val code = o.optInt("code")
                    // The error text comes from "msg" and falls back to "message" when msg is
                    // blank.
                    val msg = o.optString("msg").ifBlank { o.optString("message") }
                    if (code == 200) {
                        Toast.makeText(this@PhoneAuthActivityLLY, "密码已修改，请使用新密码登录", Toast.LENGTH_SHORT)
                            .show()
                        // Checking the login button also fires onModeChanged; mode and the layout
                        // are set directly as well, so the screen is in login mode either way.
                        binding.modeLogin.isChecked = true
                        mode = Mode.LOGIN
                        applyModeUi()
                        // The password fields are cleared but the phone number is kept, so the
                        // user can log in straight away with the new password.
                        binding.etOldPassword.setText("")
                        binding.etPassword.setText("")
                        binding.etPasswordConfirm.setText("")
                    } else {
                        Toast.makeText(this@PhoneAuthActivityLLY,
                            if (msg.isNullOrBlank()) "修改失败" else msg, Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (e: Exception) {
                    Timber.e(e, "reset parse: %s", raw)
                    Toast.makeText(this@PhoneAuthActivityLLY, "响应解析失败", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                endSubmit()
                Toast.makeText(this@PhoneAuthActivityLLY, t.message ?: "网络错误", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Each callback calls this first, so the button comes back even when parsing or handling the
     * reply later fails.
     */
    private fun endSubmit() {
        isSubmitting = false
        binding.btnSubmit.isEnabled = true
    }

    private fun handleAuthJson(raw: String, phoneForProfile: String) {
        // A blank reply is reported here, because Gson would return null for it rather than throw.
        if (raw.isBlank()) {
            Toast.makeText(this, "响应为空", Toast.LENGTH_SHORT).show()
            return
        }
        try {
            // Malformed JSON throws and is caught below. A reply with code 200 but no data falls
            // into the else branch and shows msg.
            val baseline = gson.fromJson(raw, LoginV2Response::class.java)
            if (baseline.code == 200 && baseline.data != null) {
                applyLoginV2Data(baseline.data!!, phoneForProfile)
                // The login event is posted before finish so that listeners learn about the new
                // session as this screen closes.
                EventBus.getDefault().post(MsgEvent(EventConstant.LOGIN_SUCCESS_SMS))
                finish()
            } else {
                Toast.makeText(this, baseline.msg ?: "操作失败", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Timber.e(e, "auth parse: %s", raw)
            Toast.makeText(this, "响应解析失败", Toast.LENGTH_SHORT).show()
        }
    }

    private fun applyLoginV2Data(d: LoginV2Data, phone: String) {
        val info = d.userInfoVO
        // The token falls back to authtoken, and the user id falls back to the one inside
        // userInfoVO.
        SP.mToken = d.token ?: d.authtoken
        SP.mUserId = d.userId ?: info?.userId
        // The VIP fields are passed through as-is and may be null when userInfoVO is absent.
        VipManager.getInstance().applyUserVipState(
            info?.isVip, info?.mbTitle, info?.mbEndDate, info?.mVipCode
        )
        val ui = UserInfo().apply {
            userHeadimg = info?.avatar
            // isMember and memberName are read from SP at this point, after applyUserVipState has
            // been called, rather than from the reply.
            isMember = if (SP.mMember) "1" else "0"
            // Here the profile's user id wins over d.userId, which is the opposite order from
            // SP.mUserId above.
            userId = info?.userId ?: d.userId
            userNickname = info?.nickName
            memberTime = info?.mbEndDate
            memberName = SP.mMemberName
            mVipCode = info?.mVipCode
            // The phone number stored in the profile is the one typed in, not a value from the
            // server.
            userPhone = phone
        }
        SP.mUserInfo = ui
    }

    companion object {
        /**
         * This must match the agreement text built in initAgreementUi exactly, including the
         * newline, or the span lookup fails.
         */
        private const val FILE = "《用户协议》\n"
        private const val YISI = "《隐私政策》"
        /**
         * Tag values for the agreement checkbox; ensureAgreed treats only CHECKED as agreement.
         */
        private const val CHECKED = "checked"
        private const val UNCHECK = "uncheck"
        /** 「密码忘记」点击后提示的联系邮箱 */
        private const val FORGOT_PWD_EMAIL = "support@mail.example"
    }
}
