/*
 * Robolectric tests of the mine tab and the account screens it opens, against the server returned
 * by StubBackend.start, which this class's tests share. Logging in goes through the real screens.
 * The tab header opens the login screen, phoneAuth gets past the consent dialog to the phone
 * screen, and fill enters the form and submits it. A screen left in the background only refreshes
 * when it is resumed, so returnTo pauses and resumes it once the screens it started are done, as a
 * device brings it back.
 */
package com.fentalix.lly_ppt.http.ui

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.fentalix.lly_ppt.http.ApiHelper
import com.fentalix.lly_ppt.http.ui.ai.HomeAiFindTemplateResultActivity
import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.fentalix.lly_ppt.http.ui.login.PhoneAuthActivityLLY
import com.selredex.app.R
import com.selredex.app.activity.NeedListActivity
import com.selredex.app.activity.OldMemberSyncActivity
import com.selredex.app.activity.NeedSubmitActivity
import com.selredex.app.activity.download.BuyAndDownloadActivity
import com.selredex.app.activity.login.LogOutDialog
import com.selredex.app.testing.Screens
import com.selredex.app.testing.StubBackend
import com.selredex.app.view.SP
import com.selredex.stub.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import java.time.Duration

/** The mine tab and the account screens it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MineTabTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // Keeps the server so tests can create accounts and edit its data directly.
        server = StubBackend.start()
    }

    private fun mineTab() = Screens.openTab<MineFragmentLLY>(R.id.ll_mine)

    /** [screen] comes back to the front once the screens it started have closed: it pauses and resumes, as on a device. */
    private fun returnTo(screen: Activity) {
        // The pause before the resume makes code the screen runs on resume, such as reloading, run
        // again.
        controller(screen).pause().resume()
        Screens.idle()
    }

    /**
     * Reads the private controller field of the Robolectric shadow by name; this fails if the
     * field is absent.
     */
    private fun controller(screen: Activity) = ReflectionHelpers.getField<ActivityController<*>>(shadowOf(screen), "controller")

    /** The user centre, opened from the tab's row, with its cancel-account dialog up; returns the screen and the dialog's confirm button. */
    private fun openCancelAccountDialog(tab: MineFragmentLLY): Pair<UserInfoActivityLLY, Button> {
        clickRow(tab, "个人中心")
        val profile = Screens.started(tab.requireActivity()) as UserInfoActivityLLY
        Screens.tap(profile.binding.logOff)
        // The dialog is the platform AlertDialog, not the AppCompat one. Its positive button
        // confirms the cancellation.
        return profile to (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
    }

    private fun returnTo(tab: MineFragmentLLY) = returnTo(tab.requireActivity())

    private fun clickRow(tab: MineFragmentLLY, title: String) {
        val rv = tab.binding.rvMine
        // Only rows attached to the list are searched, and first throws if none has the title.
        val row = (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title).text == title }
        Screens.tap(row)
    }

    /** From the tab's header to the phone screen: the login screen asks for privacy consent first. */
    private fun openPhoneAuth(tab: MineFragmentLLY): Pair<LoginActivityLLy, PhoneAuthActivityLLY> {
        Screens.tap(tab.binding.loginInfo)
        // The header opens the login screen while no user is logged in.
        val login = Screens.started(tab.requireActivity()) as LoginActivityLLy
        return login to phoneAuth(login)
    }

    private fun phoneAuth(login: LoginActivityLLy): PhoneAuthActivityLLY {
        Screens.tap(login.findViewById(R.id.sms))
        // the consent is asked once; later visits go straight on
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { Screens.tap(it.findViewById<Button>(R.id.btnAgreed)) }
        // The second tap is needed because the first one may only have raised the consent dialog.
        Screens.tap(login.findViewById(R.id.sms))
        return Screens.started(login) as PhoneAuthActivityLLY
    }

    private fun PhoneAuthActivityLLY.fill(phone: String, password: String, confirm: String? = null) {
        findViewById<EditText>(R.id.etPhone).setText(phone)
        findViewById<EditText>(R.id.etPassword).setText(password)
        // Only the register form has a confirm field.
        confirm?.let { findViewById<EditText>(R.id.etPasswordConfirm).setText(it) }
        // The checkbox toggles. A second fill on the same screen therefore unticks it unless the
        // test taps it once more first.
        Screens.tap(findViewById(R.id.checkbox))
        Screens.tap(findViewById(R.id.btnSubmit))
    }

    /** Logs in through the screens with an account the server already has. */
    private fun logIn(tab: MineFragmentLLY, phone: String, password: String) {
        // The account exists on the server before the screens log in with it.
        server.registerAndLogin(phone, password)
        val (_, auth) = openPhoneAuth(tab)
        auth.fill(phone, password)
        Screens.waitUntil { auth.isFinishing }
        // The tab reloads the user only when it comes back to the front.
        returnTo(tab)
    }

    @Test
    fun newPhoneNumberRegistersLogsInAndTheTabShowsTheUser() {
        val tab = mineTab()
        assertEquals("点击登录/注册", tab.binding.name.text.toString())
        val (login, auth) = openPhoneAuth(tab)
        // the WeChat stand-in reports no app, so the screen says so
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.tv_wx_app).visibility)

        // Switches the phone screen to register mode, whose form also needs the confirm field.
        Screens.tap(auth.findViewById(R.id.modeRegister))
        auth.fill("13800005501", "pass5501", confirm = "pass5501")
        Screens.waitUntil { auth.isFinishing }
        Screens.idle()
        // A successful registration also closes the login screen behind the phone screen and
        // leaves a non-empty token.
        assertTrue(login.isFinishing)
        assertTrue(SP.mToken!!.isNotEmpty())

        returnTo(tab)
        // The tab shows 用户 followed by the phone's last four digits, as in the profile test below.
        Screens.waitUntil { tab.binding.name.text.toString() == "用户5501" }
    }

    @Test
    fun wrongPasswordAndEmptyPhoneGetTheirMessages() {
        server.registerAndLogin("13800005502", "right5502")
        val (_, auth) = openPhoneAuth(mineTab())
        // The screen itself refuses an empty phone, with a toast.
        auth.fill("", "right5502")
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())

        Screens.tap(auth.findViewById(R.id.checkbox)) // the fill above ticked it; untick
        auth.fill("13800005502", "wrong5502")
        Screens.waitUntil { ShadowToast.getTextOfLatestToast() == "手机号或密码错误" }
        // A wrong password keeps the phone screen open and stores no token.
        assertFalse(auth.isFinishing)
        assertTrue(SP.mToken.isNullOrEmpty())
    }

    @Test
    fun profileShowsTheUserCopiesTheIdAndLogsOut() {
        val tab = mineTab()
        logIn(tab, "13800005503", "pass5503")
        clickRow(tab, "个人中心")
        val profile = Screens.started(tab.requireActivity()) as UserInfoActivityLLY
        assertEquals("用户5503", profile.binding.userName.text.toString())
        assertEquals("13800005503", profile.binding.phoneBind.text.toString())

        Screens.tap(profile.binding.tvDuplicate)
        val clip = (profile.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The copy button puts the user id into the clipboard as its first item.
        assertEquals(SP.mUserId, clip.getItemAt(0).text.toString())

        Screens.tap(profile.binding.loginOut)
        val dialog = profile.supportFragmentManager.fragments.filterIsInstance<LogOutDialog>().single()
        Screens.tap(dialog.binding.logout)
        Screens.waitUntil { profile.isFinishing }
        // Logging out leaves the token empty rather than null.
        assertEquals("", SP.mToken)
        returnTo(tab)
        assertEquals("点击登录/注册", tab.binding.name.text.toString())
    }

    @Test
    fun cancellingTheAccountRemovesItOnTheServer() {
        val tab = mineTab()
        logIn(tab, "13800005504", "pass5504")
        val (profile, confirm) = openCancelAccountDialog(tab)
        Screens.tap(confirm)
        Screens.waitUntil { profile.isFinishing }
        // Cancelling closes the profile, shows 账号已注销 and empties the token.
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast())
        assertEquals("", SP.mToken)

        // the account is gone: its password no longer logs in
        val (_, auth) = openPhoneAuth(tab)
        auth.fill("13800005504", "pass5504")
        // The server reports the phone as unregistered, which shows that the account was removed.
        Screens.waitUntil { ShadowToast.getTextOfLatestToast() == "该手机号未注册" }
    }

    @Test
    fun accountCancelledWhileTheScreenTurnsIsLoggedOutToo() {
        val tab = mineTab()
        logIn(tab, "13800005506", "pass5506")
        val (profile, confirm) = openCancelAccountDialog(tab)
        // confirmed, and the screen is rebuilt (the phone turned) before the server's reply is handled
        confirm.performClick()
        controller(profile).recreate()
        // Waits up to 10 s for the token to be emptied, even though the screen that sent the
        // request has been replaced.
        Screens.waitUntil(10_000) { SP.mToken == "" }
    }

    @Test
    fun templateRequestIsSubmittedAndListed() {
        val tab = mineTab()
        logIn(tab, "13800005505", "pass5505")
        clickRow(tab, "我要提需求/需要PPT模板")
        val needs = Screens.started(tab.requireActivity()) as NeedListActivity
        Screens.tap(needs.findViewById(R.id.btn_submit_need))
        val submit = Screens.started(needs) as NeedSubmitActivity

        // 101 characters, one over the 100-character limit that the toast names.
        submit.findViewById<EditText>(R.id.et_content).setText("x".repeat(101))
        Screens.tap(submit.findViewById(R.id.btn_submit))
        assertEquals("需求内容最多100字", ShadowToast.getTextOfLatestToast())

        submit.findViewById<EditText>(R.id.et_content).setText("毕业答辩蓝色简约模板5505")
        Screens.tap(submit.findViewById(R.id.btn_submit))
        // A valid request closes the submit screen once the server accepts it.
        Screens.waitUntil { submit.isFinishing }

        val list = needs.findViewById<RecyclerView>(R.id.rv_list)
        // Only attached rows are checked, so the loop below scrolls to the last position before
        // each check.
        fun listed() = (0 until list.childCount).any {
            list.getChildAt(it).findViewById<TextView>(R.id.tv_content).text == "毕业答辩蓝色简约模板5505"
        }
        // back on the list, which reloads when it is resumed
        returnTo(needs)
        Screens.waitUntil {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            // Running the looper briefly lets the scrolled-to row be bound before listed() looks
            // for it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            listed()
        }
        // a template request offers the AI template finder
        Screens.tap(list.getChildAt(0).findViewById(R.id.btn_ai_action))
        assertEquals(HomeAiFindTemplateResultActivity::class.java.name,
            shadowOf(needs).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLongRequestListLoadsItsSecondPage() {
        val tab = mineTab()
        logIn(tab, "13800005507", "pass5507")
        var sent = 0
        // 21 requests, one more than a page of 20, sent straight through ApiHelper without using
        // the screens.
        repeat(21) {
            ApiHelper.submitNeed(SP.mToken!!, "template", "需求5507-$it", null, object : ApiHelper.SimpleCallback {
                override fun onSuccess() { sent++ }
                override fun onFailure(msg: String) {}
            })
        }
        // Each success callback adds one, so this waits until the server has accepted all 21.
        Screens.waitUntil { sent == 21 }
        try {
            clickRow(tab, "我要提需求/需要PPT模板")
            val needs = Screens.started(tab.requireActivity()) as NeedListActivity
            val list = needs.findViewById<RecyclerView>(R.id.rv_list)
            fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // scrolling to the end loads the next page of 20
            Screens.waitUntil {
                // Scrolling 10 000 px reaches the end of the list whatever the row height, which
                // is where the next page loads.
                list.scrollBy(0, 10_000)
                idle()
                list.adapter!!.itemCount > 20
            }
            // Each position is scrolled into view and bound in turn, since only bound holders can
            // be read.
            val shown = (0 until list.adapter!!.itemCount).map {
                list.scrollToPosition(it)
                idle()
                list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_content).text.toString()
            }
            // The list shown becomes the failure message; all 21 texts must be present, in any
            // order.
            assertTrue(shown.toString(), (0 until 21).all { "需求5507-$it" in shown })
        } finally {
            // the server is shared by this class's tests: the next ones see a one-page list again
            ReflectionHelpers.getField<MutableList<com.google.gson.JsonObject>>(server, "needs")
                .removeIf { it.get("content").asString.startsWith("需求5507-") }
        }
    }

    @Test
    fun downloadedTemplateShowsInTheDownloadRecords() {
        val tab = mineTab()
        logIn(tab, "13800005506", "pass5506")
        // the record a template screen leaves when it hands a file address over for download
        val url = server.url() + "files/goods/1003.pptx"
        // Puts a record straight into the local store, with a file address on the server and no
        // file downloaded yet.
        PptLocalDownloadRecordStore.recordOpenedDownloadURL(tab.requireContext(), url, "清新毕业论文答辩PPT模板", null)

        Screens.tap(tab.binding.rlDataSta)
        val records = Screens.started(tab.requireActivity()) as BuyAndDownloadActivity
        // Looks up the list's first row anew on each call, waiting until at least one row is laid
        // out.
        fun row(): View {
            val list = records.findViewById<RecyclerView>(R.id.mRecyclerView)
            Screens.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); list.childCount > 0 }
            return list.getChildAt(0)
        }
        assertEquals("清新毕业论文答辩PPT模板", row().findViewById<TextView>(R.id.tv_title).text.toString())
        // A record with no downloaded file offers 打开(未下载).
        assertEquals("打开(未下载)", row().findViewById<TextView>(R.id.tv_open).text.toString())

        Screens.tap(row().findViewById(R.id.tv_start))
        Screens.waitUntil { row().findViewById<TextView>(R.id.tv_start).text == "下载成功" }
        // The file is saved in the app's external ppt folder under the record's title plus .pptx.
        val file = java.io.File(records.getExternalFilesDir("ppt"), "清新毕业论文答辩PPT模板.pptx")
        assertTrue(file.length() > 0)

        // the next visit lists it as downloaded
        records.finish()
        returnTo(tab)
        Screens.tap(tab.binding.rlDataSta)
        val again = Screens.started(tab.requireActivity()) as BuyAndDownloadActivity
        val list = again.findViewById<RecyclerView>(R.id.mRecyclerView)
        Screens.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); list.childCount > 0 }
        // Once the file exists, the row offers 重新下载 and a plain 打开.
        assertEquals("重新下载", list.getChildAt(0).findViewById<TextView>(R.id.tv_start).text.toString())
        assertEquals("打开", list.getChildAt(0).findViewById<TextView>(R.id.tv_open).text.toString())
    }

    @Test
    fun oldMemberOnRecordIsSyncedAndAnUnknownOneIsRefused() {
        val tab = mineTab()
        logIn(tab, "13800005507", "pass5507")
        clickRow(tab, "联系客服/常见问题")
        val service = Screens.started(tab.requireActivity())
        Screens.tap(service.findViewById(R.id.btn_old_member_sync))
        val sync = Screens.started(service) as OldMemberSyncActivity
        val spinner = sync.binding.spinnerMemberType
        // the tiers an old member may sync to, after the prompt
        Screens.waitUntil { spinner.adapter?.count == 4 }
        fun send(tier: String, email: String) {
            Screens.tap(spinner)
            // The popup's content is either the ListView itself or a group whose first child is
            // the ListView.
            val rows = shadowOf(sync.application).latestPopupWindow.contentView.let { it as? ListView ?: (it as ViewGroup).getChildAt(0) as ListView }
            // Picks the position whose item is the tier's text; first throws if none matches.
            val i = (0 until spinner.count).first { spinner.getItemAtPosition(it) == tier }
            rows.performItemClick(rows.getChildAt(i), i, rows.getItemIdAtPosition(i)) // the row picked in the open list
            sync.binding.etQqEmail.setText(email)
            sync.binding.etRemark.setText("旧版本开通的会员")
            Screens.tap(sync.binding.btnSubmit)
        }

        // An email the server has no old membership for is refused with a toast, and no membership
        // is granted.
        send("永久会员", "nobody5507@qq.com")
        Screens.waitUntil { ShadowToast.getTextOfLatestToast() == "提交失败：未查到该账号的旧会员记录" }
        assertFalse(SP.mMember)

        // An email the server has on record is accepted, and confirming the dialog then logs the
        // user out.
        send("永久会员", "20190815@qq.com")
        Screens.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        Screens.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        assertEquals("", SP.mToken)
        // The login screen started from the sync screen is used to log in again. After that the
        // tab shows the synced membership.
        val auth = phoneAuth(Screens.started(sync) as LoginActivityLLy)
        auth.fill("13800005507", "pass5507")
        Screens.waitUntil { auth.isFinishing }
        returnTo(tab)
        Screens.waitUntil { tab.binding.tvDate.text.toString() == "已开通会员" }
        assertEquals("永久会员", tab.binding.title3.text.toString())
    }

    @Test
    fun ratingRowOpensTheAppsStorePage() {
        val tab = mineTab()
        // This row works without logging in.
        clickRow(tab, "去好评")
        val intent = shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, intent.action)
        // The store page is addressed by the app's own package name.
        assertEquals("market://details?id=" + tab.requireContext().packageName, intent.dataString)
        assertTrue(intent.flags and android.content.Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
