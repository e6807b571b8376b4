package com.selredex.app.activity.login

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The older log-in screens, as the older template detail screen opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class OlderLoginTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubBackend.start()
    }

    /** Text of the last toast, also when ToastUtils shows it in its own view. */
    private fun lastToast(): String? {
        val toast = ShadowToast.getLatestToast() ?: return null
        return ShadowToast.getTextOfLatestToast() ?: toast.view?.let { firstText(it) }
    }

    private fun firstText(v: View): String? = if (v is TextView) v.text.toString()
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstText(g.getChildAt(it)) } }

    /** The detail screen of a free template (SearchActivity opens it so), its details loaded. */
    private fun detail(pptId: String): PptDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PptDetailActivity::class.java)
            .putExtra("pptId", pptId).putExtra("formType", "1")
        val detail = Robolectric.buildActivity(PptDetailActivity::class.java, intent).setup().get()
        // the download button is wired once the detail reply has been read
        Screens.waitUntil { detail.findViewById<View>(R.id.rl_add).hasOnClickListeners() }
        return detail
    }

    /** The download button; its safe-click guard takes one tap a second (of wall time), so a second passes first. */
    private fun tapDownload(detail: PptDetailActivity) {
        Thread.sleep(1000)
        detail.findViewById<View>(R.id.rl_add).performClick()
        Screens.idle()
    }

    @Test
    fun smsCodeLogsInFromTheDetailScreenAndTheDownloadGoesOn() {
        val detail = detail("1002")
        tapDownload(detail)
        // privacy consent first, read for a moment, then the tap goes on
        Thread.sleep(1000)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnAgreed).performClick()
        Screens.idle()
        val login = Screens.started(detail) as LoginActivity
        // the WeChat stand-in reports no app, so the screen says so
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.tv_wx_app).visibility)

        login.findViewById<View>(R.id.sms).performClick()
        assertEquals("请先同意《隐私政策》", lastToast())
        login.findViewById<View>(R.id.checkbox).performClick()
        login.findViewById<View>(R.id.sms).performClick()
        val sms = Screens.started(login) as SmsLoginActivity

        sms.findViewById<EditText>(R.id.edtPhone).setText("13800007701")
        sms.findViewById<View>(R.id.sms).performClick()
        Screens.waitUntil { server.smsCode("13800007701") != null }
        sms.findViewById<EditText>(R.id.edtSms).setText(server.smsCode("13800007701"))
        sms.findViewById<View>(R.id.sms_login).performClick()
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
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.checkbox).performClick()
        login.findViewById<View>(R.id.sms).performClick()
        val sms = Screens.started(login) as SmsLoginActivity
        sms.findViewById<EditText>(R.id.edtPhone).setText("13800007702")
        sms.findViewById<View>(R.id.sms).performClick()
        Screens.waitUntil { server.smsCode("13800007702") != null }
        sms.findViewById<EditText>(R.id.edtSms).setText("000000".takeIf { it != server.smsCode("13800007702") } ?: "111111")
        sms.findViewById<View>(R.id.sms_login).performClick()
        Screens.waitUntil { lastToast() == "验证码错误" }
        assertTrue(!sms.isFinishing && SP.mToken.isNullOrEmpty())
    }
}
