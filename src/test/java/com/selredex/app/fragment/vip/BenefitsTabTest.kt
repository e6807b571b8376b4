/*
 * Checks the benefits tab against the stub server, starting signed out. A test reaches a page by
 * tapping the tab strip, then follows what the tapped views start through Robolectric's shadow of
 * the activity. It covers the page titles, the free-template links, the banner's clipboard copy,
 * the resource tiles for each kind of user, and store links when no app store is present.
 */
package com.selredex.app.fragment.vip

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.selredex.app.R
import com.selredex.app.activity.H5ActivityNative
import com.selredex.app.activity.login.LoginActivity
import com.selredex.app.activity.vip.VipDetailActivity2
import com.selredex.app.activity.web.H5QuestionActivity
import com.selredex.app.fragment.more.OtherResourcesFragment
import com.selredex.app.testing.Screens
import com.selredex.app.testing.StubBackend
import com.selredex.app.view.SP
import com.selredex.config.Configs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The fourth tab: its three pages and what each one's buttons open. */
@RunWith(RobolectricTestRunner::class)
class BenefitsTabTest {

    private lateinit var tab: BaseDZFragment

    @Before
    fun setUp() {
        StubBackend.start()
        // Each test starts signed out; the tests that need a user sign one in themselves.
        SP.mToken = null
        tab = Screens.openTab(R.id.ll_act)
    }

    private fun pager() = tab.requireView().findViewById<ViewPager>(R.id.vp_pager)

    /**
     * Taps the strip item at [position] and returns the view of the first child fragment of class
     * [page]. requireView fails if that fragment has no view yet.
     */
    private fun page(position: Int, page: Class<*>): View {
        Screens.tap(tab.requireView().findViewById<RecyclerView>(R.id.rv_data_tab).findViewHolderForAdapterPosition(position)!!.itemView)
        return tab.childFragmentManager.fragments.first { page.isInstance(it) }.requireView()
    }

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so each call gives the next
     * start, or null when none is left.
     */
    private fun nextStarted() = shadowOf(tab.requireActivity()).nextStartedActivity

    @Test
    fun showsFreeTemplatesDesignServiceAndResourcesPages() {
        assertEquals(3, pager().adapter!!.count)
        assertEquals(listOf("免费领模板", "PPT代做", "热门资源"), (0..2).map { pager().adapter!!.getPageTitle(it).toString() })
        assertEquals(3, tab.requireView().findViewById<RecyclerView>(R.id.rv_data_tab).adapter!!.itemCount)
    }

    @Test
    fun freeTemplatePageOpensTheArticleAndTheRatingPage() {
        val view = page(0, FavorableFragment::class.java)
        Screens.tap(view.findViewById(R.id.tv_wx_lx))
        val article = nextStarted()
        assertEquals(H5QuestionActivity::class.java.name, article.component!!.className)
        assertEquals("如何领取-上万套-免费PPT模板？", article.getStringExtra("title"))

        Screens.tap(view.findViewById(R.id.rl_hao_ping))
        assertEquals("market://details?id=" + tab.requireContext().packageName, nextStarted().dataString)
    }

    @Test
    fun designServiceBannerCopiesTheWeChatId() {
        val banner = page(1, DingZhiFragment::class.java).findViewById<ViewGroup>(R.id.mBanner)
        Screens.tap(firstClickable(banner)!!)
        val clipboard = tab.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(Configs.customerService, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    private fun tapTile(position: Int) = Screens.tap(page(2, OtherResourcesFragment::class.java)
        .findViewById<RecyclerView>(R.id.mRecyclerView_vip).findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.cl_item))

    @Test
    fun membersResourceTileAsksForLoginThenForMembership() {
        // Signed out, the tile opens LoginActivity.
        tapTile(0)
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)

        // start() hands back the running server, so the account is made on the server the app
        // talks to.
        SP.mToken = StubBackend.start().registerAndLogin("13800000091", "secret91")
        SP.mMember = false
        tapTile(0)
        assertEquals(VipDetailActivity2::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun membersTilesOpenTheirResourcePagesFromTheServer() {
        SP.mToken = StubBackend.start().registerAndLogin("13800000094", "secret94")
        SP.mMember = true
        // Tiles 0 and 1 each open an H5ActivityNative. The URL its WebView last loaded is fetched
        // with a plain OkHttp client, and the page must contain that tile's resource title.
        for ((tile, resource) in listOf(0 to "年终总结通用PPT素材包", 1 to "蓝色商务年终工作总结汇报PPT模板")) {
            tapTile(tile)
            val web = Screens.started(tab.requireActivity()) as H5ActivityNative
            val url = shadowOf(web.findViewById<WebView>(R.id.mWebView)).lastLoadedUrl
            val reply = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute()
            assertEquals(200, reply.code)
            assertTrue(reply.body!!.string().contains(resource))
        }
    }

    @Test
    fun withNoAppStoreTheStoreLinksDoNotCrash() {
        // Makes Robolectric throw ActivityNotFoundException for an intent that no activity
        // resolves, as on a device with no store. The taps must not crash, and the last toast must
        // report that no store was found.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        Screens.tap(page(0, FavorableFragment::class.java).findViewById(R.id.rl_hao_ping))
        Screens.tap(firstClickable(page(2, OtherResourcesFragment::class.java).findViewById<ViewGroup>(R.id.mBanner))!!)
        assertEquals("未找到应用市场", Screens.lastToast())
    }

    /**
     * Searches depth-first in child order, checking each child before the views inside it. The
     * group itself is never checked, and null means that no view has a click listener.
     */
    private fun firstClickable(group: ViewGroup): View? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child.hasOnClickListeners()) return child
            if (child is ViewGroup) firstClickable(child)?.let { return it }
        }
        return null
    }
}
