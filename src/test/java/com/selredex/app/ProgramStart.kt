/*
 * Runs the program once under Robolectric, from the launch intent to the main screen, and saves a
 * PNG of each bottom tab. The local server from StubBackend.start is started first. The launcher
 * activity is built from the intent that the package manager reports, and the agree button of the
 * latest dialog is tapped. The intent recorded next on the application's shadow is then built as
 * the main screen. Each tab is tapped in list order, the looper is drained, and save draws the
 * window into target/screens.
 */
package com.selredex.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.selredex.app.testing.Screens
import com.selredex.app.testing.StubBackend
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Starts the program as Android would, against the stand-in server: the Application, the launcher
 * activity from the manifest, consent in the privacy dialog, then the main screen; saves a picture of
 * each tab under target/screens. Run by the README's start command, not by `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
class ProgramStart {

    @Test
    fun start() {
        val server = StubBackend.start()
        println("stand-in server: ${server.url()}")
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        // Both !! end the run at once if the manifest has no launcher activity or the intent has
        // no component.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(launcher(launch.component!!.className), launch).setup().get()
        println("launcher: ${splash.javaClass.name}")
        Screens.tap(ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnAgreed))
        println("privacy dialog: agreed")
        Screens.idle()
        // Robolectric only records a startActivity call, so the intent popped here has to be built
        // by hand to reach the main screen.
        val next = shadowOf(app).nextStartedActivity
        val main = Robolectric.buildActivity(launcher(next.component!!.className), next).setup().get() as FragmentActivity
        println("main screen: ${main.javaClass.name}")
        val out = File("target/screens").apply { mkdirs() }
        // File names are numbered from 1 in list order, so the home tab becomes tab-1-home.png and
        // the mine tab becomes tab-5-mine.png.
        val tabs = listOf(R.id.ll_ppt to "home", R.id.ll_kj to "generation", R.id.ll_ai to "ai-tools",
            R.id.ll_act to "benefits", R.id.ll_mine to "mine")
        for ((i, tab) in tabs.withIndex()) {
            Screens.tap(main.findViewById(tab.first))
            Screens.waitUntil(3000) { true }
            Thread.sleep(500)
            Screens.idle()
            // first throws if no fragment is visible after the tap, which stops the run before
            // that tab's picture is written.
            val shown = main.supportFragmentManager.fragments.first { it.isVisible }
            val file = File(out, "tab-${i + 1}-${tab.second}.png")
            save(main, file)
            println("tab ${i + 1}: ${shown.javaClass.simpleName} -> ${file.path}")
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun launcher(name: String) = Class.forName(name) as Class<Activity>

    private fun save(activity: Activity, file: File) {
        val root = activity.window.decorView
        // The bitmap takes the decor view's laid-out size; a width or height of 0 makes
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 has no effect; use closes the stream even when
        // compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
