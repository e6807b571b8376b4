/*
 * Checks that a free template taken on its detail screen appears on the purchases page reached
 * from the mine tab, and that its row downloads, opens and shares the file. Before any screen is
 * opened, a user is registered on the server and the privacy key is stored as true. Every step
 * then waits on the main looper, either for the next started activity or for the list to fill.
 */
package com.selredex.app.activity.download

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fentalix.lly_ppt.http.ui.MineFragmentLLY
import com.selredex.app.R
import com.selredex.app.testing.Screens
import com.selredex.app.testing.StubBackend
import com.selredex.app.view.SP
import com.selredex.common.param.SPKeys
import com.selredex.common.util.SPUtils
import com.selredex.stub.server.StubServer
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The purchases page of BuyAndDownloadActivity (from the mine tab), filled from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class BuyListTest {

    /**
     * Assigned in setUp before each test, and used to register the test's user.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubBackend.start()
    }

    @Test
    fun takenTemplateIsListedAndItsRowDownloadsOpensAndShares() {
        // The token returned by registerAndLogin is assigned to SP.mToken before any screen is
        // opened.
        SP.mToken = server.registerAndLogin("13800007721", "pass7721")
        // the user takes a free template on its detail screen (consent given at the program's start)
        val app = RuntimeEnvironment.getApplication()
        SPUtils.put(app, SPKeys.getPrivacyKey(app), true)
        // found with home's courseware search
        val detail = Screens.coursewareTemplateDetail("开题报告", "学术风开题报告PPT模板")
        Screens.tap(detail.findViewById(R.id.rl_add))
        // The add tap counts as done once a next activity is queued; peek leaves that intent in
        // place instead of consuming it.
        Screens.waitUntil { shadowOf(detail).peekNextStartedActivity() != null }

        // then opens the purchases page from the mine tab
        val tab = Screens.openTab<MineFragmentLLY>(R.id.ll_mine)
        Screens.tap(tab.binding.rlDataSta)
        val records = Screens.started(tab.requireActivity()) as BuyAndDownloadActivity
        // Child 1 of the tab strip is the second tab, the purchases list.
        Screens.tap(records.binding.rvDataTab.getChildAt(1))
        val list = records.findViewById<RecyclerView>(R.id.mRecyclerView_buy)
        // row reads child 0 again on each call, since RecyclerView may rebind or replace the row
        // view after its status changes. Each call first idles the looper in 20 ms steps until the
        // list has a child.
        fun row(): View {
            Screens.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); list.childCount > 0 }
            return list.getChildAt(0)
        }
        assertEquals("学术风开题报告PPT模板", row().findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("开始下载", row().findViewById<TextView>(R.id.tv_start).text.toString())

        // open before download: it downloads, then opens the file
        Screens.tap(row().findViewById(R.id.tv_open))
        // Tapping open before any download starts the download. Only after the status text changes
        // is the file looked for in the app's external ppt folder and a view intent expected.
        Screens.waitUntil { row().findViewById<TextView>(R.id.tv_start).text == "下载成功" }
        assertTrue(File(records.getExternalFilesDir("ppt"), "学术风开题报告PPT模板.pptx").length() > 0)
        // nextStartedActivity consumes the open intent, so the share check below sees only what
        // the share tap starts.
        val open = shadowOf(records).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertTrue(open.data.toString().endsWith(".pptx"))

        Screens.tap(row().findViewById(R.id.tv_share))
        val share = shadowOf(records).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The share goes through a chooser whose EXTRA_INTENT carries the send intent; !! fails
        // the test if that extra is absent.
        assertEquals(Intent.ACTION_SEND, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
    }
}
