package com.selredex.app.activity.login

import android.view.View
import android.widget.Button
import android.widget.EditText
import com.selredex.app.R
import com.selredex.app.activity.download.DownloadCurrentActivity
import com.selredex.app.activity.ppt.PptDetailActivity
import com.selredex.app.testing.Screens
import com.selredex.app.testing.StubBackend
import com.selredex.app.view.SP
import com.selredex.stub.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The older log-in screens, as the older template detail screen (from home's courseware search) opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class OlderLoginTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubBackend.start()
    }

    /** The download button; its safe-click guard takes one tap a second (of wall time), so a second passes first. */
    private fun tapDownload(detail: PptDetailActivity) {
        Thread.sleep(1000)
        Screens.tap(detail.findViewById(R.id.rl_add))
    }

    /** A signed-out user's download: privacy consent first, read for a moment, then the older login screen. */
    private fun loginFrom(detail: PptDetailActivity): LoginActivity {
        tapDownload(detail)
        Thread.sleep(1000)
        Screens.tap(ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnAgreed))
        return Screens.started(detail) as LoginActivity
    }

    @Test
    fun smsCodeLogsInFromTheDetailScreenAndTheDownloadGoesOn() {
        val detail = Screens.coursewareTemplateDetail("工作汇报", "简约年中工作汇报PPT模板")
        val login = loginFrom(detail)
        // the WeChat stand-in reports no app, so the screen says so
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.tv_wx_app).visibility)

        Screens.tap(login.findViewById(R.id.sms))
        assertEquals("请先同意《隐私政策》", Screens.lastToast())
        Screens.tap(login.findViewById(R.id.checkbox))
        Screens.tap(login.findViewById(R.id.sms))
        val sms = Screens.started(login) as SmsLoginActivity

        sms.findViewById<EditText>(R.id.edtPhone).setText("13800007701")
        Screens.tap(sms.findViewById(R.id.sms))
        Screens.waitUntil { server.smsCode("13800007701") != null }
        sms.findViewById<EditText>(R.id.edtSms).setText(server.smsCode("13800007701"))
        Screens.tap(sms.findViewById(R.id.sms_login))
        Screens.waitUntil { sms.isFinishing }
        assertTrue(login.isFinishing)
        assertTrue(SP.mToken!!.isNotEmpty())
        assertEquals("13800007701", SP.mUserInfo!!.userPhone)

        // logged in, the free template downloads
        tapDownload(detail)
        Screens.waitUntil { shadowOf(detail).peekNextStartedActivity() != null }
        assertEquals(DownloadCurrentActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }

    @Test
    fun wrongSmsCodeGetsTheServersMessage() {
        val login = loginFrom(Screens.coursewareTemplateDetail("工作汇报", "简约年中工作汇报PPT模板"))
        Screens.tap(login.findViewById(R.id.checkbox))
        Screens.tap(login.findViewById(R.id.sms))
        val sms = Screens.started(login) as SmsLoginActivity
        sms.findViewById<EditText>(R.id.edtPhone).setText("13800007702")
        Screens.tap(sms.findViewById(R.id.sms))
        Screens.waitUntil { server.smsCode("13800007702") != null }
        sms.findViewById<EditText>(R.id.edtSms).setText("000000".takeIf { it != server.smsCode("13800007702") } ?: "111111")
        Screens.tap(sms.findViewById(R.id.sms_login))
        Screens.waitUntil { Screens.lastToast() == "验证码错误" }
        assertTrue(!sms.isFinishing && SP.mToken.isNullOrEmpty())
    }
}
