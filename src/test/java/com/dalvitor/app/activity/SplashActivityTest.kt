/*
 * Robolectric tests of SplashActivity, with the backend from StubBackend started before each test.
 * Agreeing in the privacy dialog opens MainActivityLLY and finishes the splash, and disagreeing
 * finishes it. With consent already stored, pressing back during the pause starts nothing.
 */
package com.dalvitor.app.activity

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.Button
import com.fentalix.lly_ppt.http.ui.MainActivityLLY
import com.fentalix.lly_ppt.http.ui.MineFragmentLLY
import com.fentalix.lly_ppt.http.ui.fragment.AiToolsFragmentLLY
import com.fentalix.lly_ppt.http.ui.fragment.BaseHomeFragmentLLY
import com.fentalix.lly_ppt.http.ui.fragment.PPTGenerationFragmentLLY
import com.selredex.app.R
import com.selredex.app.fragment.vip.BaseDZFragment
import com.selredex.app.testing.Screens
import com.selredex.app.testing.StubBackend
import com.selredex.common.param.SPKeys
import com.selredex.common.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Before
    fun setUp() {
        StubBackend.start()
    }

    /**
     * Fails at once if the newest dialog is not showing, before any button in it is looked up.
     */
    private fun privacyDialog(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    @Test
    fun agreeingGoesOnToTheMainScreenWhoseTabsEachShowTheirPage() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Screens.tap(privacyDialog().findViewById<Button>(R.id.btnAgreed))
        // The application shadow records activities started from any context, so the splash's
        // start shows up here.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivityLLY::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        // Building from the splash's own intent gives the main screen the extras it was sent.
        val main = Robolectric.buildActivity(MainActivityLLY::class.java, next).setup().get()
        // single throws unless exactly one fragment is visible, so each check also proves that the
        // other tabs are hidden.
        fun shown() = main.supportFragmentManager.fragments.single { it.isVisible }
        assertTrue(shown() is BaseHomeFragmentLLY)
        // The last pair goes back to the home tab, so returning to a tab that was already created
        // is covered too.
        val tabs = listOf(R.id.ll_kj to PPTGenerationFragmentLLY::class, R.id.ll_ai to AiToolsFragmentLLY::class,
            R.id.ll_act to BaseDZFragment::class, R.id.ll_mine to MineFragmentLLY::class, R.id.ll_ppt to BaseHomeFragmentLLY::class)
        for ((tab, fragment) in tabs) {
            Screens.tap(main.findViewById<View>(tab))
            assertEquals(fragment, shown()::class)
        }
    }

    @Test
    fun leavingDuringThePauseOpensNothing() {
        val app = RuntimeEnvironment.getApplication()
        // Consent is stored beforehand so no privacy dialog appears, and C.isStartAD is set to
        // false for this test only.
        SPUtils.putBoolean(app, SPKeys.getPrivacyKey(app), true)
        C.isStartAD = false
        try {
            // Back is pressed before the window shows: showing it runs the clock past the pause.
            val splash = Robolectric.buildActivity(SplashActivity::class.java).create().start().resume()
            splash.get().onBackPressed()
            splash.visible()
            // One more second lets anything the splash posted with a delay run before checking
            // that nothing was started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertNull(shadowOf(app).nextStartedActivity)
        } finally {
            // Set back to true whether or not the test passes, so later tests see it as true.
            C.isStartAD = true
        }
    }

    @Test
    fun disagreeingEndsTheSplash() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Screens.tap(privacyDialog().findViewById<Button>(R.id.btnCancel))
        assertTrue(splash.isFinishing)
    }
}
