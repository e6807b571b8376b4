package com.selredex.app.activity.login

import android.widget.EditText
import android.widget.TextView
import com.fentalix.lly_ppt.http.HttpClient
import com.fentalix.lly_ppt.http.ui.MineFragmentLLY
import com.fentalix.lly_ppt.http.ui.UserInfoActivityLLY
import com.selredex.app.R
import com.selredex.app.info.UserInfo
import com.selredex.app.testing.Screens
import com.selredex.app.testing.StubBackend
import com.selredex.app.view.SP
import com.selredex.stub.server.StubServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Binding a phone from the profile screen (the mine tab's "个人中心" row), on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class BindPhoneTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubBackend.start()
    }

    /** The server's answer to a password log-in, through the app's own client. */
    private fun logIn(phone: String, password: String): JSONObject {
        val body = JSONObject().put("userPhone", phone).put("password", password).toString()
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        return JSONObject(HttpClient.api().phoneLogin(body).execute().body()!!.string())
    }

    @Test
    fun profileWithoutPhoneBindsOneOnTheServer() {
        // signed in, with no phone on the profile (as a WeChat log-in leaves it)
        SP.mToken = server.registerAndLogin("13800007711", "pass7711")
        SP.mUserInfo = UserInfo().apply { userId = "7711"; userNickname = "用户7711" }
        val tab = Screens.openTab<MineFragmentLLY>(R.id.ll_mine)
        val rows = tab.binding.rvMine
        Screens.tap((0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.title).text == "个人中心" })
        val profile = Screens.started(tab.requireActivity()) as UserInfoActivityLLY
        assertEquals("去绑定", profile.binding.phoneBind.text.toString())

        Screens.tap(profile.binding.rlPhoneBind)
        val bind = Screens.started(profile) as BindPhoneActivity
        bind.findViewById<EditText>(R.id.edtPhone).setText("13800007712")
        bind.findViewById<EditText>(R.id.edtPwd).setText("newpass7712")
        bind.findViewById<EditText>(R.id.edtPwdConfirm).setText("newpass7712")
        Screens.tap(bind.findViewById(R.id.bind_phone))
        Screens.waitUntil { bind.isFinishing }
        assertEquals("13800007712", profile.binding.phoneBind.text.toString())

        // the same account now logs in with the bound phone and password; the old phone is gone
        val login = logIn("13800007712", "newpass7712")
        assertEquals(200, login.getInt("code"))
        assertEquals("用户7711", login.getJSONObject("data").getJSONObject("userInfoVO").getString("nickName"))
        assertEquals("该手机号未注册", logIn("13800007711", "pass7711").getString("msg"))
    }
}
