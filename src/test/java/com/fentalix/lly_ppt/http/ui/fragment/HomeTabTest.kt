package com.fentalix.lly_ppt.http.ui.fragment

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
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

/** The home tab: categories to lists, free templates, search in its modes, template detail and download. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    private lateinit var server: com.selredex.stub.server.StubServer

    @Before
    fun setUp() {
        server = StubBackend.start()
        SP.mToken = ""
        SP.mMember = false
    }

    private fun login() {
        SP.mToken = server.registerAndLogin("13900000006", "secret66")
    }

    private fun textsIn(v: View): List<String> =
        if (v is TextView) listOf(v.text.toString())
        else if (v is ViewGroup) (0 until v.childCount).flatMap { textsIn(v.getChildAt(it)) } else emptyList()

    private fun findByText(v: View, text: String): View? {
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findByText(v.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun RecyclerView.laidOut(): RecyclerView {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return this
    }

    private fun Activity.list(): RecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView).laidOut()
    private fun Activity.titles(): List<String> = textsIn(list())

    /** Clicks the row showing [text]: its clItem where that takes the click, else the row itself. */
    private fun RecyclerView.clickRow(text: String) {
        Screens.idle()
        var v: View = findByText(laidOut(), text) ?: error("no row $text in ${textsIn(this)}")
        while (v.parent !== this && !(v.id == R.id.clItem && v.hasOnClickListeners())) v = v.parent as View
        v.performClick()
        Screens.idle()
    }

    private fun home(): BaseHomeFragmentLLY = Screens.openTab(R.id.ll_ppt)

    private fun clickCategory(tab: BaseHomeFragmentLLY, name: String) {
        val rv = tab.requireView().findViewById<RecyclerView>(R.id.rv_categories)
        Screens.waitUntil { findByText(rv.laidOut(), name) != null }
        var v: View = findByText(rv, name)!!
        while (v.parent !is RecyclerView) v = v.parent as View
        v.performClick()
    }

    private fun search(screen: Activity, word: String) {
        screen.findViewById<EditText>(R.id.et_sousuo).setText(word)
        screen.findViewById<View>(R.id.tv_sousuo).performClick()
    }

    @Test
    fun categoryOpensListThenDetailThenDownload() {
        login()
        val tab = home()
        clickCategory(tab, "工作总结")
        val list = Screens.started(tab.requireActivity())
        assertTrue(list is PptListActivityLLy)
        Screens.waitUntil { list.titles().contains("年终总结通用PPT素材包") }
        assertTrue(list.titles().contains("蓝色商务年终工作总结汇报PPT模板"))
        list.list().clickRow("年终总结通用PPT素材包")
        val detail = Screens.started(list)
        assertTrue(detail is PptDetailActivityLLY)
        assertEquals("年终总结通用PPT素材包", detail.findViewById<TextView>(R.id.tv_title).text.toString())
        detail.findViewById<View>(R.id.rl_add).performClick()
        Screens.waitUntil { shadowOf(detail).peekNextStartedActivity() != null }
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(DownloadCurrentActivity::class.java.name, next.component!!.className)
        assertTrue(next.getStringExtra("url")!!.contains("files/info/2001"))
    }

    @Test
    fun paidTemplateLeadsNonMemberToVipPage() {
        login()
        val tab = home()
        clickCategory(tab, "工作总结")
        val list = Screens.started(tab.requireActivity())
        Screens.waitUntil { list.titles().contains("蓝色商务年终工作总结汇报PPT模板") }
        list.list().clickRow("蓝色商务年终工作总结汇报PPT模板")
        val detail = Screens.started(list)
        detail.findViewById<View>(R.id.rl_add).performClick()
        Screens.idle()
        assertEquals(VipActivityLLY::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }

    @Test
    fun freeCategoryOpensArticleThatDownloadsAfterLogin() {
        val tab = home()
        clickCategory(tab, "企业职场")
        val list = Screens.started(tab.requireActivity())
        assertTrue(list is FreePptListActivityLLY)
        Screens.waitUntil { list.titles().contains("免费商务工作汇报PPT模板") }
        list.list().clickRow("免费商务工作汇报PPT模板")
        val detail = Screens.started(list)
        assertTrue(detail is FreePptDetailActivityLLY)
        Screens.waitUntil { detail.findViewById<TextView>(R.id.mTextView01).text.contains("16页") }
        detail.findViewById<View>(R.id.rl_add).performClick()
        assertEquals(LoginActivityLLy::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        login()
        detail.findViewById<View>(R.id.rl_add).performClick()
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(DownloadCurrentActivity::class.java.name, next.component!!.className)
        assertTrue(next.getStringExtra("url")!!.contains("files/free/301"))
    }

    @Test
    fun preciseSearchFindsTwoKeywordsAndFallsBackToAiOnNone() {
        val tab = home()
        tab.requireView().findViewById<View>(R.id.ll_sousuo).performClick()
        val screen = Screens.started(tab.requireActivity())
        assertTrue(screen is SearchActivityLLY)
        search(screen, "")
        Screens.idle()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.mRecyclerView).visibility)
        search(screen, "年终总结")
        Screens.waitUntil { screen.titles().contains("蓝色商务年终工作总结汇报PPT模板") }
        assertTrue(screen.titles().contains("年终总结通用PPT素材包"))
        search(screen, "毕业答辩")
        Screens.waitUntil { screen.titles().contains("清新毕业论文答辩PPT模板") }
        assertTrue(!screen.titles().contains("蓝色商务年终工作总结汇报PPT模板"))
        screen.list().clickRow("毕业答辩通用图表素材")
        assertEquals(PptDetailActivityLLY::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        search(screen, "量子纠缠")
        Screens.waitUntil { screen.findViewById<View>(R.id.ll_zwsj).visibility == View.VISIBLE }
        Screens.waitUntil { screen.findViewById<TextView>(R.id.tv_ai_advice).text.isNotEmpty() }
    }

    @Test
    fun aiModeSearchesSuggestedKeywordsAndGenerateModeHandsOverTheTopic() {
        login()
        val tab = home()
        tab.requireView().findViewById<View>(R.id.ll_sousuo).performClick()
        val screen = Screens.started(tab.requireActivity())
        screen.findViewById<View>(R.id.tv_mode_ai).performClick()
        search(screen, "年终总结汇报")
        Screens.waitUntil { screen.findViewById<TextView>(R.id.tv_ai_advice).text.startsWith("AI建议") }
        Screens.waitUntil { screen.titles().contains("蓝色商务年终工作总结汇报PPT模板") }
        screen.findViewById<View>(R.id.tv_mode_generate).performClick()
        search(screen, "季度销售复盘")
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(OneSentenceGenerationActivityLLY::class.java.name, next.component!!.className)
        assertEquals("季度销售复盘", next.getStringExtra("initial_text"))
    }

    /** Logs in through the stand-in and keeps the user id too, as the app's login screen does. */
    private fun loginWithId() {
        login()
        val body = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(Constant.XyUrl + "user/getinfo")
            .header("Authorization", SP.mToken!!).build()).execute().body!!.string()
        SP.mUserId = com.google.gson.JsonParser.parseString(body).asJsonObject["data"].asJsonObject["userId"].asString
    }

    private fun coursePage(tab: BaseHomeFragmentLLY): CourseTypeFragmentLLY {
        val tabs = tab.requireView().findViewById<RecyclerView>(R.id.rv_data_tab).laidOut()
        var v: View = findByText(tabs, "课件PPT")!!
        while (v.parent !is RecyclerView) v = v.parent as View
        v.performClick()
        Screens.waitUntil { tab.childFragmentManager.fragments.any { it is CourseTypeFragmentLLY && it.view != null } }
        return tab.childFragmentManager.fragments.filterIsInstance<CourseTypeFragmentLLY>().first()
    }

    @Test
    fun coursewareCategoryOpensListWithServerResults() {
        val page = coursePage(home())
        val rv = page.requireView().findViewById<RecyclerView>(R.id.rv_categories)
        Screens.waitUntil { findByText(rv.laidOut(), "古诗") != null }
        var v: View = findByText(rv, "古诗")!!
        while (v.parent !is RecyclerView) v = v.parent as View
        v.performClick()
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
        page.requireView().findViewById<View>(R.id.ll_sousuo).performClick()
        val screen = Screens.started(page.requireActivity())
        assertTrue(screen is SearchActivity)
        search(screen, "量子纠缠")
        Screens.waitUntil { screen.findViewById<View>(R.id.mRecyclerView).visibility == View.GONE }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_zwsj).visibility)
        search(screen, "语文")
        Screens.waitUntil { screen.findViewById<View>(R.id.mRecyclerView).visibility == View.VISIBLE && screen.titles().filter { it.isNotEmpty() }.size == 2 }
        fun open(title: String): Activity {
            screen.list().clickRow(title)
            val d = Screens.started(screen)
            assertTrue(d is PptDetailActivity)
            Screens.waitUntil { d.findViewById<TextView>(R.id.tv_price).text.toString() == "立即下载" }
            d.findViewById<View>(R.id.rl_add).performClick()
            Screens.waitUntil { shadowOf(d).peekNextStartedActivity() != null }
            return d
        }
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
        tab.requireView().findViewById<View>(R.id.tv_ai_find_fab).performClick()
        val finder = Screens.started(tab.requireActivity())
        assertTrue(finder is HomeAiFindTemplateActivity)
        finder.findViewById<EditText>(R.id.et_topic).setText("年终工作总结汇报")
        finder.findViewById<View>(R.id.tv_generate).performClick()
        assertEquals(LoginActivityLLy::class.java.name, shadowOf(finder).nextStartedActivity.component!!.className)
        loginWithId()
        finder.findViewById<View>(R.id.tv_generate).performClick()
        val result = Screens.started(finder) as HomeAiFindTemplateResultActivity
        val article = result.findViewById<TextView>(R.id.tv_result)
        Screens.waitUntil { article.text.contains("年终工作总结汇报") && result.templateAdapter!!.itemCount > 0 }
        result.findViewById<View>(R.id.tv_pane_structure).performClick()
        Screens.waitUntil { result.findViewById<RecyclerView>(R.id.rv_structure).laidOut().childCount > 0 }
        result.findViewById<View>(R.id.tv_pane_templates).performClick()
        val templates = result.findViewById<RecyclerView>(R.id.rv_templates)
        Screens.waitUntil { textsIn(templates.laidOut()).contains("蓝色商务年终工作总结汇报PPT模板") }
        // Cells near the end ask for the next page (of the first keyword, then the next ones).
        templates.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        templates.layout(0, 0, 1080, 1600)
        templates.scrollToPosition(result.displayTemplateList.size - 1)
        Screens.waitUntil { templates.layout(0, 0, 1080, 1600); !result.isLoadingMore && (result.matchPage > 1 || result.matchKeywordIndex > 0) }
        assertEquals(result.displayTemplateList.size, result.displayTemplateList.map { it.pptId }.toSet().size)
        result.findViewById<View>(R.id.tv_copy).performClick()
        assertEquals(VipActivityLLY::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
    }

    @Test
    fun downloadScreenFetchesTheFileThenOpensAndShares() {
        loginWithId()
        val url = Constant.XyUrl + "files/ppt/1005.pptx"
        val from = org.robolectric.Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DownloadCurrentActivity.launch(from, url, "卡通风小学语文公开课课件PPT", "")
        val screen = Screens.started(from)
        val start = screen.findViewById<TextView>(R.id.tv_start)
        Screens.waitUntil { start.text.toString() == "下载成功" }
        assertEquals(100, screen.findViewById<android.widget.ProgressBar>(R.id.download_progress).progress)
        val file = File(screen.getExternalFilesDir("ppt"), "卡通风小学语文公开课课件PPT.pptx")
        assertTrue(file.length() > 0)
        assertEquals(android.content.Intent.ACTION_CHOOSER, shadowOf(screen).nextStartedActivity.action)
        screen.findViewById<View>(R.id.tv_share).performClick()
        assertEquals(android.content.Intent.ACTION_CHOOSER, shadowOf(screen).nextStartedActivity.action)
        screen.findViewById<View>(R.id.tv_open).performClick()
        assertEquals(android.content.Intent.ACTION_VIEW, shadowOf(screen).nextStartedActivity.action)
    }

    @Test
    fun memberPastTheDailyLimitIsNotDownloaded() {
        loginWithId()
        SP.mMember = true
        val from = org.robolectric.Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val today = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(java.util.Date())
        from.getSharedPreferences("download_count", android.content.Context.MODE_PRIVATE).edit().putInt(today, SP.memberNumber).commit()
        DownloadCurrentActivity.launch(from, Constant.XyUrl + "files/ppt/1005.pptx", "限额", "")
        val screen = Screens.started(from)
        Thread.sleep(300)
        Screens.idle()
        assertEquals("开始下载", screen.findViewById<TextView>(R.id.tv_start).text.toString())
        assertTrue(!File(screen.getExternalFilesDir("ppt"), "限额.pptx").exists())
    }
}
