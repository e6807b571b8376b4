/*
 * Lets a user who already holds a login token bind a phone number and password to the account. One
 * shared text watcher reruns updateSubmitState on every edit to enable or dim the bind button.
 * submit checks the input again, sets isSubmitting, and posts a JSON body with the stored token.
 * Both network callbacks clear the flag before the result is handled. handleBindJson decides
 * whether the bind succeeded; on success it stores the phone in SP and the user info, posts a
 * BIND_PHONE event on EventBus, and closes the screen.
 */
package com.selredex.app.activity.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.fentalix.lly_ppt.http.HttpClient
import com.google.gson.Gson
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.data.MsgEvent
import com.selredex.app.data.event.EventConstant
import com.selredex.app.databinding.ActivityBindPhoneBinding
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

class BindPhoneActivity : BaseActivity<ActivityBindPhoneBinding>(ActivityBindPhoneBinding::inflate), HandlerAction {

    private val gson = Gson()
    /**
     * Blocks a second submit while a request is in flight, and also disables the button through
     * updateSubmitState.
     */
    private var isSubmitting = false

    private val inputWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = updateSubmitState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The phone field is prefilled from SP.mLoginPhone, which submit writes before sending, so
        // a failed attempt still prefills the number next time.
        if (SP.mLoginPhone.isNotNullAndEmpty()) {
            binding.edtPhone.setText(SP.mLoginPhone.toString())
        }

        binding.back.setOnClickListener { finish() }

        binding.edtPhone.addTextChangedListener(inputWatcher)
        binding.edtPwd.addTextChangedListener(inputWatcher)
        binding.edtPwdConfirm.addTextChangedListener(inputWatcher)
        // Sets the starting state; with both password fields empty, the button starts disabled.
        updateSubmitState()

        binding.bindPhone.setOnClickListener { submit() }
    }

    private fun updateSubmitState() {
        val phone = binding.edtPhone.text?.toString()?.trim().orEmpty()
        val pwd = binding.edtPwd.text?.toString()?.trim().orEmpty()
        val confirm = binding.edtPwdConfirm.text?.toString()?.trim().orEmpty()
        // Only lengths are checked here, so "123456" and "654321" still enable the button; submit
        // rejects the mismatch. The phone must be exactly 11 characters, with no digit check.
        val enabled = phone.length == 11 && pwd.length >= 6 && confirm.length >= 6 && !isSubmitting
        binding.bindPhone.isEnabled = enabled
        binding.bindPhone.alpha = if (enabled) 1f else 0.6f
    }

    private fun submit() {
        if (isSubmitting) return

        val phone = binding.edtPhone.text?.toString()?.trim().orEmpty()
        if (phone.length != 11) {
            toast("请输入正确的手机号")
            return
        }

        val pwd = binding.edtPwd.text?.toString()?.trim().orEmpty()
        if (pwd.length < 6) {
            toast("密码至少 6 位")
            return
        }

        val confirm = binding.edtPwdConfirm.text?.toString()?.trim().orEmpty()
        if (confirm != pwd) {
            toast("两次输入的密码不一致")
            return
        }

        // The request is authorized with SP.mToken, so binding cannot proceed without it.
        if (SP.mToken.isNullOrEmpty()) {
            toast("请先微信登录")
            return
        }

        // The flag is set and the button disabled before enqueue, so a quick second tap cannot
        // send again.
        isSubmitting = true
        updateSubmitState()
        SP.mLoginPhone = phone

        val map = HashMap<String, Any>()
        map["phone"] = phone
        map["password"] = pwd
        val json = gson.toJson(map)
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaType())
        HttpClient.api().accountBindPhone(SP.mToken, body).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                isSubmitting = false
                updateSubmitState()
                // For a non-2xx response, the error body is read instead, so a server JSON message
                // still reaches handleBindJson; if neither body exists, an empty string triggers
                // the empty-response toast.
                val raw = response.body()?.string()
                    ?: response.errorBody()?.string()
                    ?: ""
                handleBindJson(raw, phone)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                isSubmitting = false
                updateSubmitState()
                toast(t.message ?: "网络错误")
            }
        })
    }

    /**
     * Success needs code 200 and a "data" that is not false; the message falls back from "msg" to
     * "message" and then to a default text.
     */
    private fun handleBindJson(json: String, phone: String) {
        if (json.isBlank()) {
            toast("响应为空")
            return
        }
        try {
            val obj = JSONObject(json)
            val code = obj.optInt("code")
            val msg = obj.optString("msg").ifBlank { obj.optString("message") }
            if (code != 200) {
                toast(msg.ifBlank { "绑定失败" })
                return
            }
            // A false "data" field also means the binding failed
            if (obj.has("data") && !obj.optBoolean("data", true)) {
                toast(msg.ifBlank { "绑定失败" })
                return
            }
            SP.mBoundPhone = phone

            // If no user info is stored, a new one is made; it is written back so the bound phone
            // persists.
            val userInfo = SP.mUserInfo ?: UserInfo()
            userInfo.userPhone = phone
            SP.mUserInfo = userInfo

            toast("绑定成功")
            EventBus.getDefault().post(MsgEvent(EventConstant.BIND_PHONE))
            finish()
        } catch (e: Exception) {
            Timber.e(e, "bind parse failed: %s", json)
            toast("绑定失败")
        }
    }
}
