/*
 * Shows the signed-in user's profile from SP.mUserInfo and offers copy-ID, phone binding, logout
 * and account deletion actions. It subscribes to EventBus in onCreate and unsubscribes in
 * onDestroy. When a BIND_PHONE message arrives, getUerInfo fetches the profile again with the
 * stored token and writes it back to SP. It then repaints the same views through initUserInfo.
 * Logout clears the SP session fields and closes the screen.
 */
package com.selredex.app.activity.login

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.data.MsgEvent
import com.selredex.app.data.event.EventConstant
import com.selredex.app.databinding.ActivityUserInfoBinding
import com.selredex.app.info.UserInfo
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.loge
import com.selredex.app.view.extend.toast
import com.selredex.common.util.C1
import com.selredex.config.net.APi
import com.selredex.config.net.Constant
import com.selredex.config.util.SignUtils
import java.io.IOException
import kotlinx.coroutines.launch
import me.simple.ktx.getActivity
import me.simple.ktx.getDp
import me.simple.ktx.isNotNull
import me.simple.ktx.isNotNullAndEmpty
import me.simple.ktx.isNull
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import timber.log.Timber
import kotlin.text.contains

class UserInfoActivity : BaseActivity<ActivityUserInfoBinding>(ActivityUserInfoBinding::inflate) {
    /**
     * Set once when the activity instance is created, in epoch milliseconds as text; every request
     * from this screen reuses it both for the signature and as the timestamp argument.
     */
    val timestamp = System.currentTimeMillis().toString() //时间戳

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册Eventbus
        EventBus.getDefault().register(this)

        // Read once here; the binding click listeners below keep this captured value, so a later
        // refresh in getUerInfo does not change which branch they take.
        val userInfo = SP.mUserInfo
        if (userInfo != null) {
            initUserInfo(userInfo)
        }
        binding.back.setOnClickListener {
            SoundEffectManager.playClick()
            finish()
        }
        binding.tvDuplicate.setOnClickListener {
            // Copies whatever the ID view currently shows, which is the userId last set by
            // initUserInfo.
            val text = binding.userId.text.toString()
            //获取剪贴板管理器：
            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // 创建普通字符型ClipData
            val mClipData = ClipData.newPlainText(null, text)
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData)
            C1.showToast(getActivity(), "复制成功:$text")
        }
        binding.userName.setOnClickListener {
            SoundEffectManager.playClick()
        }
        binding.logOff.setOnClickListener {
            SoundEffectManager.playClick()
            //注销
            val builder = AlertDialog.Builder(this)
            builder.setMessage("您目前正在执行账号注销操作，我们会在1～2个工作日对您的账号审核注销，注销本账号后所有数据将被清空且无法找回，请确认是否执行注销？")
            builder.setPositiveButton("确定") { _, _ -> finish() }
            builder.setNegativeButton("取消"
            ) { dialog, which ->}
            builder.show()
        }
        binding.loginOut.setOnClickListener {
            SoundEffectManager.playClick()
            //logout
            val dialog = LogOutDialog()
            // The dialog invokes this callback when logout is chosen; the SP fields are reset to
            // the values a signed-out user has before the screen closes.
            dialog.logout = {
                //退出登录后的资料清理
                lifecycleScope.launch {
                    SP.mUserInfo = null
                    SP.mToken = ""
                    SP.mMember = false
                    SP.mMemberName = "开通VIP"
                    SP.mMemberTime = ""
                    SP.mMemberTimeStr = ""
                    Toast.makeText(this@UserInfoActivity, "退出成功", Toast.LENGTH_LONG).show()
                    finish()
                    dialog.dialog?.dismiss()
                }
            }
            dialog.show(supportFragmentManager, null)
        }
        binding.rlWxBind.setOnClickListener {
            SoundEffectManager.playClick()
            // An empty or missing WeChat id does nothing on tap; a present one only shows a toast.
            if (userInfo?.userWechatId.isNullOrEmpty()) {
                //没有绑定
            } else {
                //已经绑定
                toast("微信号已绑定")
            }
        }
        binding.rlPhoneBind.setOnClickListener {
            SoundEffectManager.playClick()
            if (userInfo?.userPhone.isNullOrEmpty()) {
                //没有绑定
                val intent = Intent(this, BindPhoneActivity::class.java)
                startActivity(intent)
            } else {
                //已经绑定
                toast("手机号已绑定")

            }
        }
        binding.userPhone.setOnClickListener {
            SoundEffectManager.playClick()

        }
    }

    /**
     * Fills every profile view from one UserInfo, so it serves both the initial SP read and the
     * refreshed server data.
     */
    private fun initUserInfo(userInfo: UserInfo) {
        binding.userName.text = userInfo.userNickname
        binding.userId.text = userInfo.userId
        if (userInfo.userWechatId.isNotNullAndEmpty()) {
            binding.wxBind.text = "已绑定"
        } else {
            binding.wxBind.text = "未绑定"
        }
        // Blank phone becomes null so the elvis below shows the prompt: an empty userPhone gives
        // "去绑定" and an enabled row at alpha 1.0, while a stored number is shown and the row is
        // disabled at alpha 0.6.
        val phone = if (userInfo.userPhone.isNotNullAndEmpty())
            userInfo.userPhone else null
        binding.phoneBind.text = phone ?: "去绑定"

        //没有手机号时才可点击去绑定
        val rl = phone.isNullOrEmpty()
        binding.rlPhoneBind.isEnabled = rl
        binding.rlPhoneBind.isClickable = rl
        binding.rlPhoneBind.alpha = if (rl) 1.0f else 0.6f
        Glide.with(this)
            .load(userInfo.userHeadimg)
            .dontAnimate()
            .dontTransform()
            .circleCrop()
            .placeholder(R.mipmap.ic_wx_login)
            .override(getDp(64))
            .into(binding.userHead)
    }

    //授权成功回调，绑定成功就重新请求用户信息
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun smsLoginSuccessEventBus(mMsgEvent: MsgEvent) {
        // Because the subscription is sticky, a BIND_PHONE event posted before this screen
        // registered is still delivered right after register.
        if (mMsgEvent.msg == EventConstant.BIND_PHONE) {
            //绑定手机号成功
            if (SP.mToken.isNotNullAndEmpty())
                // The non-null assertion relies on the isNotNullAndEmpty check just above.
                getUerInfo(SP.mToken!!)
        }
    }

    //用户信息
    private fun getUerInfo(token: String) {
        val baseUrl = Constant.XyUrl
        // No converter is added, so the call returns a raw ResponseBody that is parsed by hand
        // with Gson below.
        val retrofit = Retrofit.Builder().baseUrl(baseUrl).build()
        val service = retrofit.create(APi::class.java)
        service.userInfo(SignUtils.addSign(timestamp, ""), timestamp, token, "")
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    try {
                        // A missing body ends the callback without touching SP or the views.
                        val json = response.body()?.string() ?: return
                        loge("getUerInfo: ${json.length} chars")

                        val userInfo = Gson().fromJson(json, UserInfo::class.java)
                        // The profile is stored before the 401 and null checks, so SP already
                        // holds the new data even when the login screen is opened.
                        SP.mUserInfo = userInfo.data

                        //绑定的手机号
                        if (SP.mUserInfo?.userPhone.isNullOrEmpty() && SP.mBoundPhone.isNotNullAndEmpty()) {
                            SP.mUserInfo?.userPhone = SP.mBoundPhone
                        }

                        //value包含401，跳转登录页面
                        if (json.contains(":401")) {
                            SP.mToken = null
                            val intent = Intent(this@UserInfoActivity, LoginActivity::class.java)
                            startActivity(intent)
                            return
                        }
                        if (userInfo.isNull) {
                            SP.mToken = null
                            val intent = Intent(this@UserInfoActivity, LoginActivity::class.java)
                            startActivity(intent)
                            return
                        }
                        SP.mUserId = userInfo.data.userId
                        //是不是VIP用户
                        SP.mMember = if (userInfo.data.isMember.isNull) false
                        else if (userInfo.data.isMember == "1") true
                        else false
                        //会员信息
                        if (SP.mMember && userInfo.data.memberNumber.isNotNull) {
                            SP.memberNumber = userInfo.data.memberNumber!!.toInt()
                            SP.mMemberId = userInfo.data.memberId
                        }
                        // Retrofit on Android delivers this callback on the main thread, so the
                        // views can be updated directly.
                        initUserInfo(userInfo.data)
                    } catch (e: IOException) {
                        // Only IOException is caught here, which is what reading the body with
                        // string() can throw.
                        Timber.tag("getUerInfo：").e(e.toString())
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    // Network failures are only logged; SP and the views keep their previous
                    // values.
                    Timber.tag("getUerInfo：").e(t.toString())
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register call in onCreate so the bus no longer keeps a reference to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    companion object
}
