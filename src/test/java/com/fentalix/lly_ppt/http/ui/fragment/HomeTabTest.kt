/*
 * Walks the home tab's flows under Robolectric against StubBackend: category grid to template
 * lists, detail pages, download, and search in its precise, AI and generate modes. It also covers
 * the courseware sub-page and the AI template finder. setUp starts each test logged out and as a
 * non-member. Tests call login() or loginWithId() at the point the flow needs a user, so one
 * screen can be checked first as a guest and then logged in. Rows are reached through row(), which
 * scrolls a list until the text appears and climbs to the view that takes the click. Started
 * activities are read back from Robolectric's shadow intents.
 */
package com.fentalix.lly_ppt.http.ui.fragment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fentalix.AddVIpDialog
import com.fentalix.lly_ppt.http.ui.FreePptDetailActivityLLY
import com.fentalix.lly_ppt.http.ui.FreePptListActivityLLY
import com.fentalix.lly_ppt.http.ui.OneSentenceGenerationActivityLLY
import com.fentalix.lly_ppt.http.ui.PptDetailActivityLLY
import com.fentalix.lly_ppt.http.ui.PptListActivityLLy
import com.fentalix.lly_ppt.http.ui.SearchActivityLLY
import com.fentalix.lly_ppt.http.ui.VipActivityLLY
import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.fentalix.lly_ppt.http.ui.ai.HomeAiFindTemplateActivity
import com.fentalix.lly_ppt.http.ui.ai.HomeAiFindTemplateResultActivity
import com.selredex.app.R
import com.selredex.app.activity.SearchActivity
import com.selredex.app.activity.login.LoginActivity
import com.selredex.app.activity.ppt.PptDetailActivity
import com.selredex.app.activity.vip.VipDetailActivity2
import com.selredex.common.param.SPKeys
import com.selredex.common.util.SPUtils
import com.selredex.config.net.Constant
import java.io.File
import com.selredex.app.activity.download.BuyAndDownloadActivity
import com.selredex.app.activity.download.DownloadCurrentActivity
import com.selredex.app.testing.Screens
import com.selredex.app.testing.StubBackend
import com.selredex.app.view.SP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The home tab: categories to lists, free templates, search in its modes, template detail and download. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    /**
     * Set in setUp; login() registers and logs in on this server.
     */
    private lateinit var server: com.selredex.stub.server.StubServer

    @Before
    fun setUp() {
        server = StubBackend.start()
        // Each test starts logged out and as a non-member; flows that need a user call login()
        // first.
        SP.mToken = ""
        SP.mMember = false
    }

    private fun login() {
        SP.mToken = server.registerAndLogin("13900000006", "secret66")
    }

    /** Lays the list out tall enough for every row, to read all its rows (not to tap them). */
    private fun RecyclerView.laidOut(): RecyclerView {
        // Measures at exactly 1080 wide and at most 20000 high so the list binds a row for each
        // item that fits, then lays out at the measured height. Rows beyond that height stay
        // unbound.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return this
    }

    private fun Activity.list(): RecyclerView = findViewById(R.id.mRecyclerView)
    private fun Activity.titles(): List<String> = Screens.textsIn(list())

    /**
     * The row of this list that shows [text], scrolled onto the screen as a user would: its clItem
     * where that takes the click, else the row itself.
     */
    private fun RecyclerView.row(text: String): View {
        Screens.waitUntil {
            // Each poll scrolls down half a list height while the text is not yet bound and the
            // list can still scroll; the wait ends once a view with the text exists.
            if (Screens.findByText(this, text) == null && canScrollVertically(1)) scrollBy(0, height / 2)
            Screens.findByText(this, text) != null
        }
        var v: View = Screens.findByText(this, text)!!
        // Climbs from the text to whichever comes first, the list's direct child or a clItem that
        // has a click listener, so the tap lands on the view that handles it.
        while (v.parent !== this && !(v.id == R.id.clItem && v.hasOnClickListeners())) v = v.parent as View
        return v
    }

    private fun home(): BaseHomeFragmentLLY = Screens.openTab(R.id.ll_ppt)

    private fun clickCategory(tab: BaseHomeFragmentLLY, name: String) =
        Screens.tap(tab.requireView().findViewById<RecyclerView>(R.id.rv_categories).row(name))

    /**
     * Sets the word and taps the search label as a user would; an empty word is sent the same way.
     */
    private fun search(screen: Activity, word: String) {
        screen.findViewById<EditText>(R.id.et_sousuo).setText(word)
        Screens.tap(screen.findViewById(R.id.tv_sousuo))
    }

    @Test
    fun categoriesStartWithAWholeSectionAndOpenListDetailAndDownload() {
        login()
        val tab = home()
        val cells = tab.requireView().findViewById<RecyclerView>(R.id.rv_categories)
        // The grid fills asynchronously, so more than seven cells must exist before the first
        // seven labels can be compared.
        Screens.waitUntil { cells.childCount > 7 }
        assertEquals(listOf("教育教学", "毕业答辩", "说课", "读书分享", "班会", "公开课", "家长会"), Screens.textsIn(cells).take(7))
        // This category lies below the first seven cells, so row() scrolls the grid to reach it.
        clickCategory(tab, "工作总结")
        val list = Screens.started(tab.requireActivity())
        assertTrue(list is PptListActivityLLy)
        Screens.waitUntil { list.titles().contains("年终总结通用PPT素材包") }
        assertTrue(list.titles().contains("蓝色商务年终工作总结汇报PPT模板"))
        // With a logged-in non-member, this template's add button leads to download, while the
        // other title in the same list leads to the VIP page (see
        // paidTemplateLeadsNonMemberToVipPage).
        Screens.tap(list.list().row("年终总结通用PPT素材包"))
        val detail = Screens.started(list)
        assertTrue(detail is PptDetailActivityLLY)
        assertEquals("年终总结通用PPT素材包", detail.findViewById<TextView>(R.id.tv_title).text.toString())
        Screens.tap(detail.findViewById(R.id.rl_add))
        // The download screen starts after an asynchronous step; peek leaves the intent in place
        // for started() to consume.
        Screens.waitUntil { shadowOf(detail).peekNextStartedActivity() != null }
        val screen = Screens.started(detail)
        assertTrue(screen is DownloadCurrentActivity)
        // The url extra carries the file path containing the tapped template's id.
        assertTrue(screen.intent.getStringExtra("url")!!.contains("files/info/2001"))
        // The download starts on entry, then the share chooser opens; share and open use the file.
        val start = screen.findViewById<TextView>(R.id.tv_start)
        // The label changes to the success text only after the download ends; the progress and
        // file checks rely on that.
        Screens.waitUntil { start.text.toString() == "下载成功" }
        assertEquals(100, screen.findViewById<android.widget.ProgressBar>(R.id.download_progress).progress)
        assertTrue(File(screen.getExternalFilesDir("ppt"), "年终总结通用PPT素材包.pptx").length() > 0)
        // This first chooser opens on its own after the download and is consumed here, so the
        // share tap's chooser is checked separately.
        assertEquals(android.content.Intent.ACTION_CHOOSER, shadowOf(screen).nextStartedActivity.action)
        Screens.tap(screen.findViewById(R.id.tv_share))
        assertEquals(android.content.Intent.ACTION_CHOOSER, shadowOf(screen).nextStartedActivity.action)
        Screens.tap(screen.findViewById(R.id.tv_open))
        assertEquals(android.content.Intent.ACTION_VIEW, shadowOf(screen).nextStartedActivity.action)
        Screens.tap(screen.findViewById(R.id.tv_history))
        assertEquals(BuyAndDownloadActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // A member past today's limit who downloads again is stopped before the download.
        SP.mMember = true
        val today = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(java.util.Date())
        screen.getSharedPreferences("download_count", android.content.Context.MODE_PRIVATE).edit().putInt(today, SP.memberNumber).commit()
        Screens.tap(start)
        // Start first asks for confirmation; its positive button is what runs the limit check.
        Screens.tap((ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        assertTrue(Screens.textsIn(ShadowToast.getLatestToast().view!!).contains("今日下载次数已达上限,请明天在来"))
        // The label still shows success, so no new download began.
        assertEquals("下载成功", start.text.toString())
    }

    @Test
    fun loggedInMemberWhoIsNotSvipIsOfferedTheUpgradeOnTheHomeTab() {
        val guest = home()
        // Advances the main looper's clock by three seconds so any delayed dialog would have
        // appeared; a guest must get none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(guest.requireActivity().supportFragmentManager.fragments.none { it is AddVIpDialog })
        login()
        // A new home tab for a logged-in member, given the same delay, must show exactly one
        // AddVIpDialog.
        SP.mMember = true
        val tab = home()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val dialog = tab.requireActivity().supportFragmentManager.fragments.filterIsInstance<AddVIpDialog>().single()
        Screens.tap(dialog.requireView().findViewById(R.id.tv_vip))
        assertEquals(VipActivityLLY::class.java.name, shadowOf(tab.requireActivity()).nextStartedActivity.component!!.className)
    }

    @Test
    fun paidTemplateLeadsNonMemberToVipPage() {
        login()
        val tab = home()
        clickCategory(tab, "工作总结")
        val list = Screens.started(tab.requireActivity())
        Screens.waitUntil { list.titles().contains("蓝色商务年终工作总结汇报PPT模板") }
        Screens.tap(list.list().row("蓝色商务年终工作总结汇报PPT模板"))
        val detail = Screens.started(list)
        Screens.tap(detail.findViewById(R.id.rl_add))
        // The same list as the download test, but this template's add button sends the non-member
        // to the VIP page.
        assertEquals(VipActivityLLY::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }

    @Test
    fun freeCategoryOpensArticleThatDownloadsAfterLogin() {
        val tab = home()
        clickCategory(tab, "企业职场")
        val list = Screens.started(tab.requireActivity())
        // This category opens the free list activity, not the one paid categories use.
        assertTrue(list is FreePptListActivityLLY)
        Screens.waitUntil { list.titles().contains("免费商务工作汇报PPT模板") }
        Screens.tap(list.list().row("免费商务工作汇报PPT模板"))
        val detail = Screens.started(list)
        assertTrue(detail is FreePptDetailActivityLLY)
        // The detail text comes from the server; waiting on its page count ensures it has loaded
        // before the add tap.
        Screens.waitUntil { detail.findViewById<TextView>(R.id.mTextView01).text.contains("16页") }
        Screens.tap(detail.findViewById(R.id.rl_add))
        // As a guest the add button opens login; after login() stores a token, the same button on
        // the same screen starts the download with the free file path.
        assertEquals(LoginActivityLLy::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        login()
        Screens.tap(detail.findViewById(R.id.rl_add))
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(DownloadCurrentActivity::class.java.name, next.component!!.className)
        assertTrue(next.getStringExtra("url")!!.contains("files/free/301"))
    }

    @Test
    fun preciseSearchFindsTwoKeywordsAndFallsBackToAiOnNone() {
        val tab = home()
        Screens.tap(tab.requireView().findViewById(R.id.ll_sousuo))
        val screen = Screens.started(tab.requireActivity())
        assertTrue(screen is SearchActivityLLY)
        // An empty word hides the result list; idle() runs the pending work so the GONE check sees
        // the final state.
        search(screen, "")
        Screens.idle()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.mRecyclerView).visibility)
        search(screen, "年终总结")
        Screens.waitUntil { screen.titles().contains("蓝色商务年终工作总结汇报PPT模板") }
        assertTrue(screen.titles().contains("年终总结通用PPT素材包"))
        search(screen, "毕业答辩")
        Screens.waitUntil { screen.titles().contains("清新毕业论文答辩PPT模板") }
        // Each search replaces the list rather than adding to it, so a title from the earlier
        // search must be gone.
        assertTrue(!screen.titles().contains("蓝色商务年终工作总结汇报PPT模板"))
        Screens.tap(screen.list().row("毕业答辩通用图表素材"))
        assertEquals(PptDetailActivityLLY::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // A word with no matches shows the empty view and then fills the AI advice text.
        search(screen, "量子纠缠")
        Screens.waitUntil { screen.findViewById<View>(R.id.ll_zwsj).visibility == View.VISIBLE }
        Screens.waitUntil { screen.findViewById<TextView>(R.id.tv_ai_advice).text.isNotEmpty() }
    }

    @Test
    fun aiModeSearchesSuggestedKeywordsAndGenerateModeHandsOverTheTopic() {
        login()
        val tab = home()
        Screens.tap(tab.requireView().findViewById(R.id.ll_sousuo))
        val screen = Screens.started(tab.requireActivity())
        // In AI mode the query produces advice text in tv_ai_advice, and the list fills with
        // matching templates.
        Screens.tap(screen.findViewById(R.id.tv_mode_ai))
        search(screen, "年终总结汇报")
        Screens.waitUntil { screen.findViewById<TextView>(R.id.tv_ai_advice).text.startsWith("AI建议") }
        Screens.waitUntil { screen.titles().contains("蓝色商务年终工作总结汇报PPT模板") }
        // Generate mode starts the one-sentence generation screen with the typed topic in the
        // initial_text extra, instead of searching.
        Screens.tap(screen.findViewById(R.id.tv_mode_generate))
        search(screen, "季度销售复盘")
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(OneSentenceGenerationActivityLLY::class.java.name, next.component!!.className)
        assertEquals("季度销售复盘", next.getStringExtra("initial_text"))
    }

    /** Logs in through the stand-in and keeps the user id too, as the app's login screen does. */
    private fun loginWithId() {
        login()
        // Calls user/getinfo at Constant.XyUrl on the test thread, with the token as the
        // Authorization header, then reads data.userId. The !! and the JSON casts fail the test if
        // the reply lacks these fields.
        val body = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(Constant.XyUrl + "user/getinfo")
            .header("Authorization", SP.mToken!!).build()).execute().body!!.string()
        SP.mUserId = com.google.gson.JsonParser.parseString(body).asJsonObject["data"].asJsonObject["userId"].asString
    }

    private fun coursePage(tab: BaseHomeFragmentLLY): CourseTypeFragmentLLY {
        // The courseware page is a child fragment added after its data tab is tapped; the wait
        // holds until it has a view.
        Screens.tap(tab.requireView().findViewById<RecyclerView>(R.id.rv_data_tab).row("课件PPT"))
        Screens.waitUntil { tab.childFragmentManager.fragments.any { it is CourseTypeFragmentLLY && it.view != null } }
        return tab.childFragmentManager.fragments.filterIsInstance<CourseTypeFragmentLLY>().first()
    }

    @Test
    fun coursewareCategoryOpensListWithServerResults() {
        val page = coursePage(home())
        Screens.tap(page.requireView().findViewById<RecyclerView>(R.id.rv_categories).row("古诗"))
        val list = Screens.started(page.requireActivity())
        assertTrue(list is PptListActivityLLy)
        Screens.waitUntil { list.titles().contains("中国风古诗词教学课件PPT模板") }
        assertTrue(list.titles().contains("卡通风小学语文公开课课件PPT"))
        assertTrue(!list.titles().contains("蓝色商务年终工作总结汇报PPT模板"))
    }

    @Test
    fun coursewareSearchOpensDetailThatLeadsToLoginVipOrDownload() {
        val page = coursePage(home())
        SPUtils.put(page.requireContext(), SPKeys.getPrivacyKey(page.requireContext()), true)
        Screens.tap(page.requireView().findViewById(R.id.ll_sousuo))
        val screen = Screens.started(page.requireActivity())
        // Courseware search opens SearchActivity, not the home tab's SearchActivityLLY.
        assertTrue(screen is SearchActivity)
        search(screen, "量子纠缠")
        Screens.waitUntil { screen.findViewById<View>(R.id.mRecyclerView).visibility == View.GONE }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_zwsj).visibility)
        search(screen, "语文")
        // Blank titles are dropped before counting, so exactly two non-empty titles must be
        // listed.
        Screens.waitUntil { screen.findViewById<View>(R.id.mRecyclerView).visibility == View.VISIBLE && screen.titles().filter { it.isNotEmpty() }.size == 2 }
        fun open(title: String): Activity {
            Screens.tap(screen.list().row(title))
            val d = Screens.started(screen)
            assertTrue(d is PptDetailActivity)
            // The button's label is in the layout already: the detail's reply is in once the button takes the click.
            Screens.waitUntil { d.findViewById<View>(R.id.rl_add).hasOnClickListeners() }
            Screens.tap(d.findViewById(R.id.rl_add))
            Screens.waitUntil { shadowOf(d).peekNextStartedActivity() != null }
            return d
        }
        // As a guest the add button leads to login. After loginWithId, one template leads to
        // VipDetailActivity2 and the other to download with its file path. Each open() starts a
        // new detail screen from the same search screen.
        assertEquals(LoginActivity::class.java.name, shadowOf(open("卡通风小学语文公开课课件PPT")).nextStartedActivity.component!!.className)
        loginWithId()
        assertEquals(VipDetailActivity2::class.java.name, shadowOf(open("中国风古诗词教学课件PPT模板")).nextStartedActivity.component!!.className)
        val next = shadowOf(open("卡通风小学语文公开课课件PPT")).nextStartedActivity
        assertEquals(DownloadCurrentActivity::class.java.name, next.component!!.className)
        assertTrue(next.getStringExtra("url")!!.contains("files/ppt/1005"))
    }

    @Test
    fun aiFinderNeedsLoginStreamsArticleStructureAndPagedTemplates() {
        val tab = home()
        Screens.tap(tab.requireView().findViewById(R.id.tv_ai_find_fab))
        val finder = Screens.started(tab.requireActivity())
        assertTrue(finder is HomeAiFindTemplateActivity)
        finder.findViewById<EditText>(R.id.et_topic).setText("年终工作总结汇报")
        Screens.tap(finder.findViewById(R.id.tv_generate))
        // Without a token the generate tap goes to login instead of the result screen.
        assertEquals(LoginActivityLLy::class.java.name, shadowOf(finder).nextStartedActivity.component!!.className)
        loginWithId()
        Screens.tap(finder.findViewById(R.id.tv_generate))
        val result = Screens.started(finder) as HomeAiFindTemplateResultActivity
        val article = result.findViewById<TextView>(R.id.tv_result)
        // The wait needs both the streamed article mentioning the topic and at least one template
        // in the adapter.
        Screens.waitUntil { article.text.contains("年终工作总结汇报") && result.templateAdapter!!.itemCount > 0 }
        Screens.tap(result.findViewById(R.id.tv_pane_structure))
        Screens.waitUntil { result.findViewById<RecyclerView>(R.id.rv_structure).childCount > 0 }
        Screens.tap(result.findViewById(R.id.tv_pane_templates))
        val templates = result.findViewById<RecyclerView>(R.id.rv_templates)
        Screens.waitUntil { Screens.textsIn(templates.laidOut()).contains("蓝色商务年终工作总结汇报PPT模板") }
        // Cells near the end ask for the next page (of the first keyword, then the next ones).
        templates.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        templates.layout(0, 0, 1080, 1600)
        templates.scrollToPosition(result.displayTemplateList.size - 1)
        // Layout runs again on each poll so new items get bound. The wait ends once loading is
        // idle and either a later page of the first keyword or a later keyword has been fetched.
        Screens.waitUntil { templates.layout(0, 0, 1080, 1600); !result.isLoadingMore && (result.matchPage > 1 || result.matchKeywordIndex > 0) }
        // The set of pptIds matches the list's size only if no template appears twice across the
        // loaded pages.
        assertEquals(result.displayTemplateList.size, result.displayTemplateList.map { it.pptId }.toSet().size)
        // The copy action sends this logged-in non-member to the VIP page.
        Screens.tap(result.findViewById(R.id.tv_copy))
        assertEquals(VipActivityLLY::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
    }
}
