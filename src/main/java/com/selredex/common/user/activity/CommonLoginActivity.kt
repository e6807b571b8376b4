/*
 * Login screen that checks a typed phone number and password against users stored in a local
 * GreenDao table. The DAO fetched in initOperate is shared by initData, which writes one seed
 * user, and by login, which looks up the row whose Id equals the phone number after a 1.5-second
 * simulated wait. On success it stores the phone under the user-info preference key, posts
 * login_success on LiveDataBus, opens the main screen and finishes. A register_success event
 * refills the phone field. Setup also builds two clickable policy links and hides the bottom area
 * while the soft keyboard is up.
 */
package com.selredex.common.user.activity

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import com.crush.greendao.UserDataDao
import com.gyf.immersionbar.ImmersionBar
import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr
import com.jingewenku.abrahamcaijin.commonutil.AppValidationMgr
import com.selredex.common.R
import com.selredex.common.base.BaseActivity
import com.selredex.common.base.BaseWebActivity
import com.selredex.common.data.UserData
import com.selredex.common.manager.ThirdLibManager
import com.selredex.common.param.SPKeys
import com.selredex.common.util.ARouterUtil
import com.selredex.common.util.DoubleUtils
import com.selredex.common.util.KeyboardStateObserver
import com.selredex.common.util.LiveDataBus
import com.selredex.common.util.SPUtils

import kotlinx.android.synthetic.main.activity_login.*

/**登录页*/
class CommonLoginActivity : BaseActivity(), View.OnClickListener {
    // Null until initOperate runs; every use goes through a safe call, so work done before then is
    // skipped silently.
    private var mDao: UserDataDao? = null
    override fun getLayoutId(): Int = R.layout.activity_login
    override fun initOperate() {
        mDao = ThirdLibManager.getGreenDaoSession().userDataDao
    }

    override fun initView() {
        ImmersionBar.with(this).transparentBar().init()

        //用户协议和隐私政策
        val userAgreement = "登录即同意《用户协议》和《隐私政策》"
        // Span offsets are character indices into this string: the first book-title-bracketed
        // title covers 5 until 11 (six characters, brackets included), the second covers 12 until
        // 18, which is the end of the 18-character string.
        val agreementSpan = SpannableString(userAgreement)
        agreementSpan.setSpan(object : ClickableSpan() {
            // Draws the linked title in red with no underline, so it reads as a link without the
            // default style.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#ff0000")
                ds.isUnderlineText = false
            }

            override fun onClick(p0: View) {
                // Opens the bundled agreement page in the shared web screen, passing its location
                // in the url extra.
                val intent = Intent(this@CommonLoginActivity, BaseWebActivity::class.java)
                intent.putExtra("url", "file:///android_asset/user_agreement.html")
                startActivity(intent)
            }
        }, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        agreementSpan.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#ff0000")
                ds.isUnderlineText = false
            }

            override fun onClick(p0: View) {
                val intent = Intent(this@CommonLoginActivity, BaseWebActivity::class.java)
                intent.putExtra("url", "https://docs.example/privacy-policy")
                startActivity(intent)
            }
        }, 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvPolicy.text = agreementSpan
        // Without LinkMovementMethod the spans would be drawn but taps on them would not reach
        // onClick.
        tvPolicy.movementMethod = LinkMovementMethod.getInstance()
        btnRegister.changeAlphaWhenPress = true
        // Hides the bottom area while the keyboard is open and shows it again when it closes.
        KeyboardStateObserver.getKeyboardStateObserver(this)
            .setKeyboardVisibilityListener(object : KeyboardStateObserver.OnKeyboardVisibilityListener {
                override fun onKeyboardShow() {
                    clBottom.visibility = View.GONE
                }

                override fun onKeyboardHide() {
                    clBottom.visibility = View.VISIBLE
                }
            })
    }

    override fun initData() {
        val testUser = UserData(13012345678L, "123456", "VIP", "", 0, "")
        // insertOrReplace keys on the row id, so running this again overwrites the same user
        // instead of adding a duplicate.
        mDao?.insertOrReplace(testUser)
    }

    override fun setListener() {
        //登录
        btnLogin.setOnClickListener {
            login()
        }
        ivPsd.setOnClickListener(this)
        tvRegister.setOnClickListener {
            // Drops a second tap that comes too soon after the first, so the register screen opens
            // only once.
            if (DoubleUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            ARouterUtil.toRegisterActivity()
        }

    }

    override fun initLiveDataBus() {
        // Bound to this activity's lifecycle; when a user registers elsewhere, their id, which is
        // the phone number, goes into the phone field.
        LiveDataBus.get().with("register_success", UserData::class.java).observe(this) {
            edtPhone.setText(it.id.toString())
        }
    }

    private fun login() {
        // The number must pass the phone check before the delayed block parses it with toLong.
        if (!AppValidationMgr.isPhone(edtPhone.text.toString())) {
            AppToastMgr.shortToast(this, "请输入正确的手机号！")
            return
        }
        if (TextUtils.isEmpty(edtPassword.text.toString())) {
            AppToastMgr.shortToast(this, "密码不可以为空！")
            return
        }
        showDialogLoading()
        Handler().postDelayed({
            hideDialogLoading()
            val phone = edtPhone.text.toString().toLong()
            // unique() returns the single row with this id, or null when none exists, which leads
            // to the not-registered branch.
            val user = mDao?.queryBuilder()?.where(UserDataDao.Properties.Id.eq(phone))?.unique()
            if (user == null) {
                AppToastMgr.shortToast(this, "该手机号未注册！")
                return@postDelayed
            }
            if (edtPassword.text.toString() != user.password) {
                AppToastMgr.shortToast(this, "密码错误，请重试！")
                return@postDelayed
            }
            AppToastMgr.shortToast(this, "登录成功")
            SPUtils.put(this, SPKeys.getUserInfoKey(this), phone)
            SPUtils.put(this, SPKeys.getUserInfoKey(this), phone)
            LiveDataBus.get().with("login_success", Boolean::class.java).postValue(true)
            ARouterUtil.toMainActivity()
            finish()
        }, 1500)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivPsd -> {
                if (TextUtils.isEmpty(edtPassword.text)) {
                    AppToastMgr.shortToast(this, "请先输入密码！")
                    return
                }
                // When the password is hidden (showPassword false), the first tap switches to a
                // visible-password type and the flag then becomes true. The next tap masks it
                // again.
                if (showPassword) edtPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                else edtPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                ivPsd.setImageResource(R.mipmap.hide_password)
                showPassword = !showPassword
                // Changing inputType moves the caret, so it is put back at the end of the text.
                edtPassword.setSelection(edtPassword.text.length)
            }
        }
    }

    // Starts false, matching the masked input the field begins with.
    private var showPassword: Boolean = false
}
