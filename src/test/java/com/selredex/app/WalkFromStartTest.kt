package com.selredex.app

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fentalix.lly_ppt.http.ui.MainActivityLLY
import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.selredex.app.testing.Screens
import com.selredex.app.testing.StubBackend
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Walks the program from its start by touch, on the 360x740 dp phone of robolectric.properties: the privacy
 * dialog, each tab of the main screen, the sign-in screen. On each, every control shown has a size, lies on
 * the screen and takes a touch at its centre; the walk itself goes on by such touches.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WalkFromStartTest {

    @Test
    fun everyControlFromTheStartIsOnTheScreenAndTakesATouch() {
        StubBackend.start()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = build(launch)
        val privacy = ShadowDialog.getLatestDialog().window!!.decorView
        checkControls(privacy)
        touch(privacy.findViewById(R.id.btnAgreed))
        val main = Screens.started(splash) as MainActivityLLY
        for (tab in listOf(R.id.ll_ppt, R.id.ll_kj, R.id.ll_ai, R.id.ll_act, R.id.ll_mine)) {
            touch(main.findViewById(tab))
            Screens.waitUntil { main.supportFragmentManager.fragments.single { it.isVisible }.view?.isShown == true }
            settle()
            checkControls(main.window.decorView)
        }
        touch(main.findViewById(R.id.login_info))
        val login = Screens.started(main) as LoginActivityLLy
        checkControls(login.window.decorView)
    }

    /** Starts the launcher activity that [intent] names, as Android does. */
    @Suppress("UNCHECKED_CAST")
    private fun build(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** Lets the stand-in server's replies fill the lists. */
    private fun settle() {
        val end = System.currentTimeMillis() + 1500
        while (System.currentTimeMillis() < end) { Screens.idle(); Thread.sleep(20) }
    }

    private fun name(v: View) = runCatching { v.resources.getResourceEntryName(v.id) }
        .getOrDefault(if (v is TextView) "\"${v.text}\"" else v.javaClass.simpleName)

    /** Where [v] is drawn in [root]'s coordinates (scrolled and moved views included). */
    private fun bounds(root: View, v: View): Rect {
        var x = 0f
        var y = 0f
        var c = v
        while (c !== root) {
            val p = c.parent as View
            x += c.left + c.translationX - p.scrollX
            y += c.top + c.translationY - p.scrollY
            c = p
        }
        return Rect(x.toInt(), y.toInt(), x.toInt() + v.width, y.toInt() + v.height)
    }

    /** The ancestors of [v] that scroll or page their content. */
    private fun scrollers(v: View): List<View> = generateSequence(v.parent as? View) { it.parent as? View }
        .filter { it is ScrollView || it is NestedScrollView || it is HorizontalScrollView || it is RecyclerView || it is AbsListView || it is ViewPager }
        .toList()

    /**
     * Whether [v] is reached by scrolling first: paged or scrolled wholly out of a scrolling ancestor, or cut by
     * the edge of a list or scroll view in the direction it scrolls (a page's own edge is not such an edge).
     */
    private fun waitsBehindAScroll(root: View, v: View, at: Rect) = scrollers(v).any { s ->
        val edge = bounds(root, s)
        !Rect.intersects(edge, at) ||
            (s.canScrollVertically(1) || s.canScrollVertically(-1)) && (at.top < edge.top || at.bottom > edge.bottom) ||
            s !is ViewPager && (s.canScrollHorizontally(1) || s.canScrollHorizontally(-1)) && (at.left < edge.left || at.right > edge.right)
    }

    /** Controls shown in [root] (views with a click listener) that are on view: content scrolled or paged away is reached by scrolling first. */
    private fun checkControls(root: View) {
        val screen = Rect(0, 0, root.width, root.height)
        fun controls(v: View): List<View> = if (!v.isShown) emptyList() else
            (if (v.hasOnClickListeners()) listOf(v) else emptyList()) +
                (if (v is ViewGroup) (0 until v.childCount).flatMap { controls(v.getChildAt(it)) } else emptyList())
        for (v in controls(root)) {
            assertTrue("${name(v)} is 0 px (${v.width}x${v.height})", v.width > 0 && v.height > 0)
            val at = bounds(root, v)
            if (waitsBehindAScroll(root, v, at)) continue
            assertTrue("${name(v)} lies off the screen at $at", Rect(screen).apply { inset(-1, -1) }.contains(at))
            assertTrue("a touch on ${name(v)} at $at does not reach it", reaches(root, v, at.centerX(), at.centerY()))
        }
    }

    /** Puts a finger down at ([x], [y]) and tells whether [v] (or a view inside it) is the one pressed, then lifts it off (cancel). */
    private fun reaches(root: View, v: View, x: Int, y: Int): Boolean {
        send(root, MotionEvent.ACTION_DOWN, x, y)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        fun pressed(c: View): Boolean = c.isPressed || (c is ViewGroup && (0 until c.childCount).any { pressed(c.getChildAt(it)) })
        val reached = pressed(v)
        send(root, MotionEvent.ACTION_CANCEL, x, y)
        Screens.idle()
        return reached
    }

    /** Taps [v] as a finger does, through the window's touch dispatch, after checking it as a control. */
    private fun touch(v: View) {
        val root = v.rootView
        val at = bounds(root, v)
        assertTrue("${name(v)} is not reached", v.isShown && v.width > 0 && v.height > 0 && reaches(root, v, at.centerX(), at.centerY()))
        send(root, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY())
        send(root, MotionEvent.ACTION_UP, at.centerX(), at.centerY())
        Screens.idle()
    }

    private fun send(root: View, action: Int, x: Int, y: Int) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x.toFloat(), y.toFloat(), 0)
        root.dispatchTouchEvent(event)
        event.recycle()
    }
}
