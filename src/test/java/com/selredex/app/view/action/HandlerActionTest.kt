package com.selredex.app.view.action

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HandlerActionTest {

    @Test
    fun removeCallbacksDropsOnlyItsOwnPendingPosts() {
        val ran = mutableListOf<String>()
        val screen = object : HandlerAction {}
        val other = object : HandlerAction {}
        screen.postDelayed({ ran.add("screen") }, 5000)
        other.postDelayed({ ran.add("other") }, 5000)

        screen.removeCallbacks()
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS)

        assertEquals(listOf("other"), ran)
    }
}
