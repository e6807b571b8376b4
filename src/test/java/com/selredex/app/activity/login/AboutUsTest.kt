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
import com.blankj.utilcode.util.Utils
import com.fentalix.lly_ppt.http.ui.AboutUsActivityLLY
import com.selredex.app.R
import com.selredex.app.activity.EnterpriseWechatActivity
import com.selredex.app.testing.Screens
import com.selredex.app.util.utils.JumpUtils
import com.selredex.app.view.SP
import com.selredex.common.user.activity.FeedbackActivity
import com.selredex.config.Configs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import java.time.Duration

/** The about-us page's rows and the enterprise WeChat page. */
@RunWith(RobolectricTestRunner::class)
class AboutUsTest {

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication()) // on a device utilcode's provider does this
    }

    private fun about() = Robolectric.buildActivity(AboutUsActivityLLY::class.java).setup().get()

    @Test
    fun privacyAndRecordNumberRowsOpenTheirPages() {
        val about = about()
        about.binding.itemPrivacy.root.performClick()
        assertEquals(Configs.PRIVACY, shadowOf(about).nextStartedActivity.getStringExtra("url"))

        assertEquals(Configs.beiAnIcp, about.binding.itemIcp.root.findViewById<TextView>(R.id.title).text.toString())
        about.binding.itemIcp.root.performClick()
        val icp = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, icp.action)
        assertEquals("https://beian.miit.gov.cn/", icp.dataString)
    }

    @Test
    fun keySoundSwitchTurnsTheSettingOffAndStaysOff() {
        val about = about()
        about.binding.itemVoice.root.performClick()
        val voice = Screens.started(about) as SetVoiceActivity
        val rows = voice.findViewById<RecyclerView>(R.id.rv_voice)
        assertTrue(SP.isOpenVoiceKey)
        rows.getChildAt(0).findViewById<ImageView>(R.id.right_img).performClick()
        Screens.idle()
        assertFalse(SP.isOpenVoiceKey)

        voice.finish()
        about.binding.itemVoice.root.performClick()
        val again = Screens.started(about) as SetVoiceActivity
        val icon = again.findViewById<RecyclerView>(R.id.rv_voice).getChildAt(0).findViewById<ImageView>(R.id.right_img)
        assertEquals(R.drawable.voice_close, shadowOf(icon.drawable).createdFromResId)
    }

    @Test
    fun feedbackAsksForBothFieldsThenConfirmsAndClears() {
        val about = about()
        about.binding.itemFeedback.root.performClick()
        val feedback = Screens.started(about) as FeedbackActivity
        val desc = feedback.findViewById<EditText>(R.id.edtDesc)
        val contact = feedback.findViewById<EditText>(R.id.edtContact)
        desc.setText("模板下载后打不开")
        feedback.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("请填写您的联系方式~", ShadowToast.getTextOfLatestToast())

        contact.setText("13800007731")
        feedback.findViewById<View>(R.id.btnSubmit).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400))
        assertEquals("", desc.text.toString())
        assertEquals("", contact.text.toString())
    }

    @Test
    fun designerPageCopiesTheWeChatIdAndSavesTheCode() {
        val app = RuntimeEnvironment.getApplication()
        // what the benefits tab's "contact a designer" button does from its activity
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        JumpUtils.goQyWx(host, "联系设计师")
        val page = Screens.started(host) as EnterpriseWechatActivity
        assertEquals(View.VISIBLE, page.binding.llPptDesigner.visibility)
        page.binding.saveWx.performClick()
        val clip = (page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertTrue(clip.getItemAt(0).text.isNotEmpty())

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        page.binding.save.performClick()
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
    }
}
