/*
 * Opens the course pages of the find screen from a mine tab row and checks the lists they fill
 * from the StubBackend server. It then checks how course tiles respond with no token, with a fresh
 * user's token, and for the free course. findPages taps the row with the matching title, takes the
 * FindActivity that the tap starts, and returns its single BaseFindFragment, whose tab strip and
 * pager hold the pages. The tests reach each page through that fragment's childFragmentManager and
 * wait on list sizes before reading titles.
 */
package com.selredex.app.activity.find

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fentalix.lly_ppt.http.ui.MineFragmentLLY
import com.fentalix.lly_ppt.http.ui.VipActivityLLY
import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.selredex.app.R
import com.selredex.app.activity.PptVideoDetailsActivity
import com.selredex.app.fragment.find.CourseExclFragment
import com.selredex.app.view.SP
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import org.junit.Assert.assertTrue
import com.selredex.app.fragment.CourseFragment
import com.selredex.app.fragment.find.BaseFindFragment
import com.selredex.app.fragment.find.ps.PsHomeFragment
import com.selredex.app.testing.Screens
import com.selredex.app.testing.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.selredex.stub.server.StubServer

/** The find screen (course pages) opened from the mine tab, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class FindActivityTest {

    /**
     * Assigned in setUp; the second test registers its user here.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubBackend.start()
    }

    /**
     * Reads tv_title of each attached row in order, so only rows laid out on screen are read; !!
     * fails if a row lacks that view.
     */
    private fun titles(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_title)!!.text.toString() }

    /** Opens the course pages as the mine tab's "PPT课程" row does. */
    private fun findPages(): BaseFindFragment {
        val tab = Screens.openTab<MineFragmentLLY>(R.id.ll_mine)
        val rows = tab.binding.rvMine
        // first throws if no row on screen carries that title, which fails the test at the mine
        // tab.
        Screens.tap((0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title)!!.text == "PPT课程" })
        val find = Screens.started(tab.requireActivity()) as FindActivity
        // single throws if the activity holds no BaseFindFragment or more than one.
        return find.supportFragmentManager.fragments.filterIsInstance<BaseFindFragment>().single()
    }

    @Test
    fun mineRowOpensTheCoursePagesWithTheServersPosts() {
        val base = findPages()
        // The strip holds four tabs, so index 3 used below is the last, the PS page.
        assertEquals(4, base.binding.rvDataTab.adapter!!.itemCount)

        // the PPT page lists the PPT posts of this app, most read first
        val ppt = base.childFragmentManager.fragments.filterIsInstance<CourseFragment>().single()
        // Waits until exactly four rows are attached before the first title is read.
        Screens.waitUntil { ppt.binding.mRecyclerView3.childCount == 4 }
        assertEquals("PPT目录页的五种排版方法", titles(ppt.binding.mRecyclerView3).first())

        // the PS tab shows its own category only
        Screens.tap(base.binding.rvDataTab.getChildAt(3))
        // Tapping child 3 of the strip is expected to move the pager to page 3.
        assertEquals(3, base.binding.vpPager.currentItem)
        val ps = base.childFragmentManager.fragments.filterIsInstance<PsHomeFragment>().single()
        Screens.waitUntil { ps.binding.mRecyclerView3.childCount == 3 }
        assertEquals("PS抠图的三种常用方法", titles(ps.binding.mRecyclerView3).first())
    }

    @Test
    fun courseTilesAskForLoginThenVipAndTheFreeCoursePlaysItsLessons() {
        // An empty token is the signed-out case, in which the first tile is expected to start the
        // login screen.
        SP.mToken = ""
        val base = findPages()
        Screens.tap(base.binding.rvDataTab.getChildAt(2))
        val page = base.childFragmentManager.fragments.filterIsInstance<CourseExclFragment>().single()
        Screens.tap(page.binding.llShipin01)
        assertTrue(Screens.started(page.requireActivity()) is LoginActivityLLy)

        // After a fresh user signs in, the second tile is expected to start the VIP screen, and
        // the first tile to open the course details.
        SP.mToken = server.registerAndLogin("13900000310", "secret310")
        Screens.tap(page.binding.llShipin02)
        assertTrue(Screens.started(page.requireActivity()) is VipActivityLLY)

        Screens.tap(page.binding.llShipin01)
        val course = Screens.started(page.requireActivity()) as PptVideoDetailsActivity
        assertEquals("Excel2019函数入门篇", course.findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text.toString())
        val lessons = course.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Waits on the adapter's item count rather than on attached children, so lessons outside
        // the visible area still count.
        Screens.waitUntil { lessons.adapter!!.itemCount == 4 }
        assertEquals("公式与单元格引用", course.findViewById<TextView>(R.id.tv_lesson).text.toString())
    }
}
