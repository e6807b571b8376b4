package com.fentalix.lly_ppt.http.ui.fragment

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fentalix.lly_ppt.http.ui.FreePptDetailActivityLLY
import com.fentalix.lly_ppt.http.ui.FreePptListActivityLLY
import com.fentalix.lly_ppt.http.ui.OneSentenceGenerationActivityLLY
import com.fentalix.lly_ppt.http.ui.PptDetailActivityLLY
import com.fentalix.lly_ppt.http.ui.PptListActivityLLy
import com.fentalix.lly_ppt.http.ui.SearchActivityLLY
import com.fentalix.lly_ppt.http.ui.VipActivityLLY
import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.selredex.app.R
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

    /** Clicks the row showing [text]: its clItem if it has one, else the row itself. */
    private fun RecyclerView.clickRow(text: String) {
        var v: View = findByText(laidOut(), text) ?: error("no row $text in ${textsIn(this)}")
        while (v.parent !== this && v.id != R.id.clItem) v = v.parent as View
        Screens.idle()
        v.performClick()
        Screens.idle()
    }

    private fun home(): BaseHomeFragmentLLY = Screens.host(BaseHomeFragmentLLY())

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
        val tab = home()
        tab.requireView().findViewById<View>(R.id.ll_sousuo).performClick()
        val screen = Screens.started(tab.requireActivity())
        screen.findViewById<View>(R.id.tv_mode_ai).performClick()
        search(screen, "年终总结汇报")
        Screens.waitUntil { screen.findViewById<TextView>(R.id.tv_ai_advice).text.startsWith("已为你匹配到") }
        assertTrue(screen.titles().isNotEmpty())
        screen.findViewById<View>(R.id.tv_mode_generate).performClick()
        search(screen, "季度销售复盘")
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(OneSentenceGenerationActivityLLY::class.java.name, next.component!!.className)
        assertEquals("季度销售复盘", next.getStringExtra("initial_text"))
    }
}
