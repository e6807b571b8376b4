/*
 * Shows the signed-in user's profile from SP.mUserInfo and lets the user copy the id, bind a
 * phone, log out or cancel the account. onCreate registers with EventBus and wires the click
 * handlers, and onDestroy unregisters. Logout and successful cancellation both go through
 * clearLocalLoginState, which resets the SP fields and the "token" preference and posts LOGOUT
 * before the activity finishes. Cancellation runs from a confirm dialog to
 * performAccountCancellation to the ApiHelper callback, with setAccountCancelLoading guarding the
 * screen while the request runs. A sticky BIND_PHONE event redraws the profile after a phone is
 * bound.
 */
package com.fentalix.lly_ppt.http.ui

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.fentalix.lly_ppt.http.ApiHelper
import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.bumptech.glide.Glide
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.activity.login.BindPhoneActivity
import com.selredex.app.activity.login.LogOutDialog
import com.selredex.app.data.MsgEvent
import com.selredex.app.data.event.EventConstant
import com.selredex.app.databinding.ActivityUserInfoLlyBinding
import com.selredex.app.info.UserInfo
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.toast
import com.selredex.common.util.C1
import com.selredex.common.util.SPUtils

import me.simple.ktx.activity
import me.simple.ktx.dp
import me.simple.ktx.isNotNullAndEmpty

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserInfoActivityLLY : BaseActivity<ActivityUserInfoLlyBinding>(ActivityUserInfoLlyBinding::inflate) {

    /**
     * Built on the first cancellation and reused after that; onDestroy dismisses it and drops the
     * reference.
     */
    private var cancelProgressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the subscriber below is sticky, registering here can deliver a pending
        // BIND_PHONE event before the profile is first drawn.
        EventBus.getDefault().register(this)
        // The wechat and phone click handlers check this one snapshot, not a fresh read of
        // SP.mUserInfo. When it is null the views keep their layout defaults.
        val mUserInfo = SP.mUserInfo
        mUserInfo?.let { initUserInfo(it) }

        binding.back.setOnClickListener {
            SoundEffectManager.playClick()
            finish()
        }

        binding.tvDuplicate.setOnClickListener {
            val id = binding.userId.text.toString()
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Copies whatever text the id view shows, with no label on the clip.
            val clipData = ClipData.newPlainText(null, id)
            clipboard.setPrimaryClip(clipData)
            C1.showToast(activity, "复制成功:$id")
        }

        binding.userName.setOnClickListener {
            SoundEffectManager.playClick()
        }

        // 注销账号（数据将被清除，无法恢复）
        binding.logOff.setOnClickListener {
            SoundEffectManager.playClick()
            showCancelAccountConfirmDialog()
        }
        binding.loginOut.setOnClickListener {
            SoundEffectManager.playClick()
            val logOutDialog = LogOutDialog()
            // Local state is cleared and LOGOUT posted before the dialog is dismissed and the
            // activity finishes, so listeners see the logout first.
            logOutDialog.setLogout { launch {
                clearLocalLoginState(notifyLogout = true, showToast = true)
                logOutDialog.dialog?.dismiss()
                finish()
            } }
            logOutDialog.show(supportFragmentManager, null)
        }

        binding.rlWxBind.setOnClickListener {
            SoundEffectManager.playClick()
            if (!mUserInfo?.userWechatId.isNullOrEmpty()) {
                toast("微信号已绑定")
                return@setOnClickListener
            }
        }

        binding.rlPhoneBind.setOnClickListener {
            SoundEffectManager.playClick()
            if (mUserInfo?.userPhone.isNullOrEmpty()) {
                // The bind result comes back through the BIND_PHONE event handled in
                // smsLoginSuccessEventBus, not through an activity result.
                startActivity(Intent(this, BindPhoneActivity::class.java))
            } else {
                toast("手机号已绑定")
            }
        }

        binding.userPhone.setOnClickListener {
            SoundEffectManager.playClick()
        }
    }

    // 二次确认：注销后数据移除，无法恢复
    private fun showCancelAccountConfirmDialog() {
        val token = SP.mToken
        // A null or empty token sends the user to the login screen instead of the confirm dialog.
        // Otherwise the token read here is the one the request uses.
        if (token.isNullOrEmpty()) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show()
            startActivity(Intent(this, LoginActivityLLy::class.java))
            return
        }

        AlertDialog.Builder(this).apply {
            setTitle("注销账号")
            setMessage("注销后您将无法使用本账号登录，会员权益、下载记录及云端同步数据将被清除且无法恢复。\n\n此操作不可撤销，是否继续？")
            setNegativeButton("取消", null)
            // Only this button sends the request; the negative button has no listener and just
            // closes the dialog.
            setPositiveButton("确定注销") { _, _ ->
                performAccountCancellation(token)
            }
        }.show()
    }

    private fun performAccountCancellation(token: String) {
        // 显示“正在注销…”进度框
        setAccountCancelLoading(true)
        ApiHelper.cancelAccount(token, object : ApiHelper.SimpleCallback {
            override fun onSuccess() {
                // The API callback is not assumed to arrive on the main thread. UI work is posted
                // there and skipped once the activity is finishing or destroyed, since a dialog
                // shown on a dead window throws; the account is gone either way, so the local
                // login state is cleared first.
                runOnUiThread {
                    clearLocalLoginState(notifyLogout = true, showToast = false)
                    if (!isFinishing && !isDestroyed) {
                        setAccountCancelLoading(false)
                        Toast.makeText(this@UserInfoActivityLLY, "账号已注销", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
            }
            override fun onFailure(msg: String) {
                // On failure the local login state is kept. The dialog shows the server message,
                // or a fallback text when msg is empty.
                runOnUiThread {
                    if (!isFinishing && !isDestroyed) {
                        setAccountCancelLoading(false)
                        AlertDialog.Builder(this@UserInfoActivityLLY)
                            .setTitle("注销失败")
                            .setMessage(msg.ifEmpty { "注销失败，请稍后重试" })
                            .setPositiveButton("知道了", null)
                            .show()
                    }
                }
            }
        })
    }

    /** 注销接口等待期间的 Loading 状态 */
    private fun setAccountCancelLoading(show: Boolean) {
        // Both buttons stay disabled while the request runs, so neither a logout nor a second
        // cancellation can start before the callback.
        binding.logOff.isEnabled = !show
        binding.loginOut.isEnabled = !show
        if (show) {
            if (cancelProgressDialog == null) {
                cancelProgressDialog = ProgressDialog(this).apply {
                    setMessage("正在注销…")
                    // Not cancelable, so the back key cannot hide it while the request is pending.
                    setCancelable(false)
                }
            }
            cancelProgressDialog?.show()
        } else {
            cancelProgressDialog?.dismiss()
        }
    }

    /** 清除本地登录态 */
    private fun clearLocalLoginState(notifyLogout: Boolean, showToast: Boolean) {
        // Resets every cached login field to its signed-out value: empty strings, false, "-1" ids,
        // a zero count, null objects and the default VIP label.
        SP.mUserInfo = null
        SP.mToken = ""
        SP.mUserId = ""
        SP.mMember = false
        SP.mMemberName = "开通VIP"
        SP.mMemberTime = ""
        SP.mMemberTimeStr = ""
        SP.mMemberId = "-1"
        SP.mVipCode = "-1"
        SP.memberNumber = 0
        SP.mBoundPhone = null
        // Also clears the token persisted under the "token" key, not only the in-memory SP value.
        SPUtils.put(this, "token", "")
        // This activity's own subscriber reacts only to BIND_PHONE, so the LOGOUT event is for
        // other subscribers.
        if (notifyLogout) EventBus.getDefault().post(MsgEvent(EventConstant.LOGOUT))
        if (showToast) Toast.makeText(this@UserInfoActivityLLY, "退出成功", Toast.LENGTH_LONG).show()
    }

    private fun initUserInfo(info: UserInfo) {
        binding.userName.text = info.userNickname
        binding.userId.text = info.userId
        if(info.userWechatId.isNotNullAndEmpty()) {
            binding.wxBind.text = "已绑定"
        } else {
            binding.wxBind.text = "未绑定"
        }
        // 未绑定手机号也显示，提示可去绑定
        binding.rlPhoneBind.visibility = View.VISIBLE
        // An empty string is treated like null. For example, userPhone "" gives phone null, so the
        // row shows "去绑定", stays enabled and has alpha 1.0. A non-empty number is shown as is, and
        // the row is disabled and dimmed to 0.6.
        val phone = info.userPhone?.takeIf { it.isNotNullAndEmpty() }
        binding.phoneBind.text = phone ?: "去绑定"
        val bound = !phone.isNullOrEmpty()
        binding.rlPhoneBind.isEnabled = !bound
        binding.rlPhoneBind.isClickable = !bound
        binding.rlPhoneBind.alpha = if (bound) 0.6f else 1.0f
        // Loads the avatar circle-cropped at 64dp, with the wechat icon as a placeholder while it
        // loads.
        Glide.with(this).load(info.userHeadimg).dontAnimate().dontTransform().circleCrop()
            .placeholder(R.mipmap.ic_wx_login).override(64.dp).into(binding.userHead)
    }

    /**
     * sticky = true lets a BIND_PHONE event posted with postSticky before registration still
     * arrive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun smsLoginSuccessEventBus(mMsgEvent: MsgEvent) {
        if (mMsgEvent.msg == EventConstant.BIND_PHONE) {
            // Redraws only while a token exists, using the current SP.mUserInfo rather than the
            // snapshot taken in onCreate.
            if(SP.mToken.isNotNullAndEmpty()) {
                SP.mUserInfo?.let { initUserInfo(it) }
            }
        }
    }

    override fun onDestroy() {
        // The progress dialog is dismissed before super.onDestroy so it does not stay attached to
        // a destroyed window.
        cancelProgressDialog?.dismiss()
        cancelProgressDialog = null
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object
}
