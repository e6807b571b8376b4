package com.selredex.app.testing

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.fentalix.lly_ppt.http.ui.MainActivityLLY
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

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
