package com.selredex.app.testing

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import com.fentalix.lly_ppt.http.ui.MainActivityLLY
import com.fentalix.lly_ppt.http.ui.fragment.BaseHomeFragmentLLY
import com.fentalix.lly_ppt.http.ui.fragment.CourseTypeFragmentLLY
import com.selredex.app.R
import com.selredex.app.activity.ppt.PptDetailActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Drives screens in tests: opens a tab of the main screen, taps views, follows the activity a screen starts, waits for replies. */
object Screens {

    /**
     * Starts the main screen as the splash screen hands on to it, taps the tab view [tabId]
     * (`R.id.ll_ppt`, `ll_kj`, `ll_ai`, `ll_act` or `ll_mine`) and returns the page that tab shows.
     */
    fun <F : Fragment> openTab(tabId: Int): F {
        val main = Robolectric.buildActivity(MainActivityLLY::class.java).setup().get()
        idle()
        tap(main.findViewById(tabId))
        @Suppress("UNCHECKED_CAST")
        return main.supportFragmentManager.fragments.single { it.isVisible } as F
    }

    /** Taps [view] as a user would: it fails when the view is not shown or has no width or height. */
    fun tap(view: View) {
        idle()
        val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.toString())
        assertTrue("$name is not shown", view.isShown)
        assertTrue("$name has no size (${view.width}x${view.height})", view.width > 0 && view.height > 0)
        view.performClick()
        idle()
    }

    /** Every text shown in [v] and the views inside it, in order. */
    fun textsIn(v: View): List<String> =
        if (v is TextView) listOf(v.text.toString())
        else if (v is ViewGroup) (0 until v.childCount).flatMap { textsIn(v.getChildAt(it)) } else emptyList()

    /** [v] or the first view inside it that shows exactly [text]. */
    fun findByText(v: View, text: String): View? {
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findByText(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Text of the last toast, whether made with Toast.makeText or shown by ToastUtils in its own view. */
    fun lastToast(): String? {
        idle()
        val toast = ShadowToast.getLatestToast() ?: return null
        return ShadowToast.getTextOfLatestToast() ?: toast.view?.let { textsIn(it).firstOrNull() }
    }

    /** The detail screen of a free template, reached as a user does: home's courseware page, its search, the row with [title]. */
    fun coursewareTemplateDetail(word: String, title: String): PptDetailActivity {
        val home = openTab<BaseHomeFragmentLLY>(R.id.ll_ppt)
        val tabs = home.requireView().findViewById<RecyclerView>(R.id.rv_data_tab)
        tap((0 until tabs.childCount).map { tabs.getChildAt(it) }.first { findByText(it, "课件PPT") != null })
        val page = home.childFragmentManager.fragments.first { it is CourseTypeFragmentLLY && it.view != null }
        tap(page.requireView().findViewById(R.id.ll_sousuo))
        val search = started(page.requireActivity())
        search.findViewById<EditText>(R.id.et_sousuo).setText(word)
        tap(search.findViewById(R.id.tv_sousuo))
        val found = search.findViewById<RecyclerView>(R.id.mRecyclerView)
        fun row() = (0 until found.childCount).map { found.getChildAt(it) }.firstOrNull { findByText(it, title) != null }
        waitUntil { row() != null }
        tap(row()!!.findViewById(R.id.clItem))
        val detail = started(search) as PptDetailActivity
        // the download button is wired once the detail reply has been read
        waitUntil { detail.findViewById<View>(R.id.rl_add).hasOnClickListeners() }
        return detail
    }

    /** Builds and shows the activity that [from] started last, with the intent it was started with. */
    fun started(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        assertNotNull("no activity was started", intent)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    /** Runs what is queued on the main thread. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main thread until [done] holds (replies from the stand-in server arrive on other threads). */
    fun waitUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }
}
