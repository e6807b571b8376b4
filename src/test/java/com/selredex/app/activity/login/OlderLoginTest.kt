package com.selredex.app.activity.login

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fentalix.lly_ppt.http.ui.fragment.BaseHomeFragmentLLY
import com.fentalix.lly_ppt.http.ui.fragment.CourseTypeFragmentLLY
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
import org.robolectric.shadows.ShadowToast

/** The older log-in screens, as the older template detail screen (from home's courseware search) opens them, against the stand-in server. */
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

    private fun shows(v: View, text: String): Boolean = v is TextView && v.text.toString() == text ||
        v is ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it), text) }

    /** The detail screen of a free template, reached as a user does: home's courseware page, its search, the found row. */
    private fun detail(word: String, title: String): PptDetailActivity {
        val home = Screens.openTab<BaseHomeFragmentLLY>(R.id.ll_ppt)
        val tabs = home.requireView().findViewById<RecyclerView>(R.id.rv_data_tab)
        Screens.tap((0 until tabs.childCount).map { tabs.getChildAt(it) }.first { shows(it, "课件PPT") })
        val page = home.childFragmentManager.fragments.first { it is CourseTypeFragmentLLY && it.view != null }
        Screens.tap(page.requireView().findViewById<View>(R.id.ll_sousuo))
        val search = Screens.started(page.requireActivity())
        search.findViewById<EditText>(R.id.et_sousuo).setText(word)
        Screens.tap(search.findViewById<View>(R.id.tv_sousuo))
        val list = search.findViewById<RecyclerView>(R.id.mRecyclerView)
        Screens.waitUntil { (0 until list.childCount).any { shows(list.getChildAt(it), title) } }
        Screens.tap((0 until list.childCount).map { list.getChildAt(it) }.first { shows(it, title) }.findViewById(R.id.clItem))
        val detail = Screens.started(search) as PptDetailActivity
        // the download button is wired once the detail reply has been read
        Screens.waitUntil { detail.findViewById<View>(R.id.rl_add).hasOnClickListeners() }
        return detail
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
        val detail = detail("工作汇报", "简约年中工作汇报PPT模板")
        val login = loginFrom(detail)
        // the WeChat stand-in reports no app, so the screen says so
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.tv_wx_app).visibility)

        Screens.tap(login.findViewById(R.id.sms))
        assertEquals("请先同意《隐私政策》", lastToast())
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
        val login = loginFrom(detail("工作汇报", "简约年中工作汇报PPT模板"))
        Screens.tap(login.findViewById(R.id.checkbox))
        Screens.tap(login.findViewById(R.id.sms))
        val sms = Screens.started(login) as SmsLoginActivity
        sms.findViewById<EditText>(R.id.edtPhone).setText("13800007702")
        Screens.tap(sms.findViewById(R.id.sms))
        Screens.waitUntil { server.smsCode("13800007702") != null }
        sms.findViewById<EditText>(R.id.edtSms).setText("000000".takeIf { it != server.smsCode("13800007702") } ?: "111111")
        Screens.tap(sms.findViewById(R.id.sms_login))
        Screens.waitUntil { lastToast() == "验证码错误" }
        assertTrue(!sms.isFinishing && SP.mToken.isNullOrEmpty())
    }
}
