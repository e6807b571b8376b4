package com.dalvitor.app.activity

import android.app.Dialog
import android.widget.Button
import com.blankj.utilcode.util.Utils
import com.selredex.app.R
import com.selredex.app.testing.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /** On a device utilcode's provider hands it the Application; Robolectric starts no providers. */
    @Before
    fun initUtils() = Utils.init(RuntimeEnvironment.getApplication())

    private fun privacyDialog(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    @Test
    fun agreeingGoesOnToTheMainScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        privacyDialog().findViewById<Button>(R.id.btnAgreed).performClick()
        Screens.idle()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.fentalix.lly_ppt.http.ui.MainActivityLLY", next.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun disagreeingEndsTheSplash() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        privacyDialog().findViewById<Button>(R.id.btnCancel).performClick()
        assertTrue(splash.isFinishing)
    }
}
