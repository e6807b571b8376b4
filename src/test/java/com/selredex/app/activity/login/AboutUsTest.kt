/*
 * Taps the rows of the about page opened from the mine tab, then the designer contact page reached
 * from the benefits tab. For each tap it checks the intent, setting, toast or clipboard content
 * that the tap leaves behind. about taps the mine row with the matching title and returns the
 * activity that tap starts. Each test then taps rows through the page's binding and reads the
 * started intents from the activity's or the application's shadow. StubBackend.start runs before
 * every test.
 */
package com.selredex.app.activity.login

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fentalix.lly_ppt.http.ui.AboutUsActivityLLY
import com.fentalix.lly_ppt.http.ui.MineFragmentLLY
import com.selredex.app.R
import com.selredex.app.activity.EnterpriseWechatActivity
import com.selredex.app.fragment.vip.BaseDZFragment
import com.selredex.app.fragment.vip.DingZhiFragment
import com.selredex.app.testing.Screens
import com.selredex.app.testing.StubBackend
import com.selredex.app.view.SP
import com.selredex.common.user.activity.FeedbackActivity
import com.selredex.config.Configs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import java.time.Duration

/** The about-us page's rows (from the mine tab) and the enterprise WeChat page (from the benefits tab). */
@RunWith(RobolectricTestRunner::class)
class AboutUsTest {

    @Before
    fun setUp() {
        StubBackend.start()
    }

    /** The about page, as the mine tab's "关于我们" row opens it. */
    private fun about(): AboutUsActivityLLY {
        val tab = Screens.openTab<MineFragmentLLY>(R.id.ll_mine)
        val rows = tab.binding.rvMine
        // first throws when no row on screen has that title.
        Screens.tap((0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.title).text == "关于我们" })
        return Screens.started(tab.requireActivity()) as AboutUsActivityLLY
    }

    @Test
    fun privacyAndRecordNumberRowsOpenTheirPages() {
        val about = about()
        Screens.tap(about.binding.itemPrivacy.root)
        // The privacy row's started intent is expected to carry Configs.PRIVACY under the url
        // extra.
        assertEquals(Configs.PRIVACY, shadowOf(about).nextStartedActivity.getStringExtra("url"))

        assertEquals(Configs.beiAnIcp, about.binding.itemIcp.root.findViewById<TextView>(R.id.title).text.toString())
        Screens.tap(about.binding.itemIcp.root)
        // This intent is read from the application's shadow, not from the about activity's.
        val icp = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, icp.action)
        assertEquals("https://beian.miit.gov.cn/", icp.dataString)
    }

    @Test
    fun keySoundSwitchTurnsTheSettingOffAndStaysOff() {
        val about = about()
        Screens.tap(about.binding.itemVoice.root)
        val voice = Screens.started(about) as SetVoiceActivity
        val rows = voice.findViewById<RecyclerView>(R.id.rv_voice)
        // The key sound setting starts on, and one tap on the first row's icon turns it off.
        assertTrue(SP.isOpenVoiceKey)
        Screens.tap(rows.getChildAt(0).findViewById<ImageView>(R.id.right_img))
        assertFalse(SP.isOpenVoiceKey)

        // The page is finished and opened again, so the closed icon shows the setting is read when
        // the page is built, not just kept in the old view.
        voice.finish()
        Screens.tap(about.binding.itemVoice.root)
        val again = Screens.started(about) as SetVoiceActivity
        val icon = again.findViewById<RecyclerView>(R.id.rv_voice).getChildAt(0).findViewById<ImageView>(R.id.right_img)
        // createdFromResId gives the drawable resource that the icon was loaded from.
        assertEquals(R.drawable.voice_close, shadowOf(icon.drawable).createdFromResId)
    }

    @Test
    fun feedbackAsksForBothFieldsThenConfirmsAndClears() {
        val about = about()
        Screens.tap(about.binding.itemFeedback.root)
        val feedback = Screens.started(about) as FeedbackActivity
        val desc = feedback.findViewById<EditText>(R.id.edtDesc)
        val contact = feedback.findViewById<EditText>(R.id.edtContact)
        desc.setText("模板下载后打不开")
        Screens.tap(feedback.findViewById(R.id.btnSubmit))
        // With only the description filled, the submit tap is expected to show the toast asking
        // for contact details.
        assertEquals("请填写您的联系方式~", ShadowToast.getTextOfLatestToast())

        contact.setText("13800007731")
        Screens.tap(feedback.findViewById(R.id.btnSubmit))
        // Advances the main looper by 2.4 s so that delayed work after submit runs before both
        // fields are expected to be empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400))
        assertEquals("", desc.text.toString())
        assertEquals("", contact.text.toString())
    }

    @Test
    fun designerPageCopiesTheWeChatIdAndSavesTheCode() {
        val app = RuntimeEnvironment.getApplication()
        // the benefits tab's design-service page has the "contact a designer" button
        val tab = Screens.openTab<BaseDZFragment>(R.id.ll_act)
        // Child 1 of the benefits tab strip is the design-service page, and its fragment is then
        // found by type among the child fragments.
        Screens.tap(tab.requireView().findViewById<RecyclerView>(R.id.rv_data_tab).getChildAt(1))
        val design = tab.childFragmentManager.fragments.first { it is DingZhiFragment }
        Screens.tap(design.requireView().findViewById(R.id.tv_wx_lx))
        val page = Screens.started(tab.requireActivity()) as EnterpriseWechatActivity
        assertEquals(View.VISIBLE, page.binding.llPptDesigner.visibility)
        Screens.tap(page.binding.saveWx)
        // !! fails the test if the copy tap left no clip; only a non-empty first item is required.
        val clip = (page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertTrue(clip.getItemAt(0).text.isNotEmpty())

        // The image permission is granted before the save tap, under which the tap is expected to
        // end with the success toast.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        Screens.tap(page.binding.save)
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
    }
}
