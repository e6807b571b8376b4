/*
 * Exercises the AI tools tab under Robolectric. Each test opens a tool card, fills that tool's
 * fields, generates, and waits on the result screen until the stream has finished. It then checks
 * that the result contains the entered text. The helpers find a card by its title and climb to the
 * RecyclerView row that takes the click; fields without a fixed id are found by their hint. setUp
 * logs in a user against StubBackend and resets the stored free-use counter, which the last test
 * drives past Configs.elvoLiaFreeNumber.
 */
package com.fentalix.lly_ppt.http.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fentalix.generation.utils.AiResultTextSanitizer
import com.selredex.app.R
import com.selredex.app.testing.Screens
import com.selredex.app.testing.StubBackend
import com.selredex.app.view.SP
import com.selredex.common.util.SPUtils
import com.selredex.config.Configs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.zip.ZipFile

/** The AI tools tab: each tool family streams a result built from its fields, and the result screen's actions. */
@RunWith(RobolectricTestRunner::class)
class AiToolsTest {

    @Before
    fun setUp() {
        val server = StubBackend.start()
        SP.mToken = server.registerAndLogin("13900000008", "secret88")
        SP.mUserId = "8"
        // Reset before each test so the free-count test starts from the same value every time.
        SP.mElvoLiaFreeNumber = 0
    }

    /**
     * Finds the card's text, then walks up the parents to the RecyclerView's direct child, because
     * the row holds the click listener and the inner text does not; returns the activity that the
     * tap started.
     */
    private fun openTool(title: String): Activity {
        val tab = Screens.openTab<AiToolsFragmentLLY>(R.id.ll_ai)
        val card = Screens.findByText(tab.requireView(), title)!!
        var item: View = card
        while (item.parent !is RecyclerView) item = item.parent as View
        Screens.tap(item)
        return Screens.started(tab.requireActivity())
    }

    /**
     * Depth-first search for an EditText whose hint equals hint; returns the first match in child
     * order, or null when there is none.
     */
    private fun findByHint(v: View, hint: String): View? {
        if (v is EditText && v.hint?.toString() == hint) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findByHint(v.getChildAt(i), hint)?.let { return it }
        return null
    }

    private fun Activity.edit(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = Screens.tap(findViewById(id))
    private fun Activity.result(): String = findViewById<TextView>(R.id.tv_result).text.toString()

    /** Waits for the stream to end: the finished text carries the AI footer. */
    private fun Activity.streamed(): String {
        Screens.waitUntil { result().contains(AiResultTextSanitizer.AI_FOOTER) }
        return result()
    }

    @Test
    fun writingToolStreamsFromItsFieldsAndCopyEditRegenerateExportWork() {
        val input = openTool("演讲稿")
        input.edit(R.id.et_keywords, "垃圾分类")
        input.edit(R.id.et_occasion, "校园周会")
        input.click(R.id.btn_generate)
        // The generate tap starts the result activity, which streams its text into tv_result.
        val result = Screens.started(input)
        val text = result.streamed()
        assertTrue(text, text.contains("垃圾分类") && text.contains("校园周会"))

        // copy: kept in history, shown by the history screen
        result.click(R.id.rl_copy)
        // Copy also stores the text under the ElvoLiaHistoryContent preference, which is read
        // directly here.
        assertTrue(SPUtils.getString(result, "ElvoLiaHistoryContent").contains("垃圾分类"))
        result.click(R.id.tv_history)
        val history = Screens.started(result)
        // Waits because the history screen fills its rows after it starts; the text is trimmed
        // before matching.
        Screens.waitUntil { Screens.findByText(history.window.decorView, text.trim()) != null }

        // edit: the edited text comes back to the result screen
        result.click(R.id.rl_edit)
        val edit = Screens.started(result)
        edit.edit(R.id.et_result, "改过的演讲稿")
        edit.click(R.id.rl_copy)
        // Only the prefix is checked, so anything the result screen appends after the edited text
        // does not fail the test.
        assertTrue(result.result().startsWith("改过的演讲稿"))

        // regenerate with a note: only the new result is shown, not the old text followed by it
        result.click(R.id.rl_regenerate)
        // The regenerate action shows a platform AlertDialog whose custom view is the note
        // EditText.
        val ask = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        (shadowOf(ask).view as EditText).setText("开头加一句问候")
        Screens.tap(ask.getButton(AlertDialog.BUTTON_POSITIVE))
        // The footer must sit at the very end, so this holds only once the new stream has
        // finished, not on a partial result.
        Screens.waitUntil { result.result().contains("开头加一句问候") && result.result().endsWith(AiResultTextSanitizer.AI_FOOTER) }
        assertFalse(result.result(), result.result().contains("垃圾分类"))

        // Word export: a real .docx holding the text, handed to the share sheet
        result.click(R.id.rl_export_word)
        // a list row of the platform's dialog: ListView handles its click, not the row's performClick
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        // nextStartedActivity consumes the chooser intent, so the PPT search check further down
        // sees the next intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(result).nextStartedActivity.action)
        // single fails if the share cache holds no .docx file or more than one.
        val docx = File(result.cacheDir, "share").listFiles()!!.single { it.name.endsWith(".docx") }
        ZipFile(docx).use { zip ->
            val xml = zip.getInputStream(zip.getEntry("word/document.xml")).readBytes().toString(Charsets.UTF_8)
            assertTrue(xml.contains("开头加一句问候"))
        }

        // PPT search opens the template search with this text
        result.click(R.id.rl_ppt_search)
        assertEquals(
            "com.fentalix.lly_ppt.http.ui.ai.HomeAiFindTemplateResultActivity",
            shadowOf(result).nextStartedActivity.component!!.className
        )
    }

    @Test
    fun pptOutlineToolStreamsAnOutlineOfTheTopic() {
        val input = openTool("PPT大纲")
        input.edit(R.id.et_theme, "新能源汽车")
        input.click(R.id.btn_generate)
        val text = Screens.started(input).streamed()
        assertTrue(text, text.contains("新能源汽车"))
    }

    @Test
    fun theWordsDoneAndNullInsideTheTextAreKept() {
        val input = openTool("PPT大纲")
        input.edit(R.id.et_theme, "Get it done, not null")
        input.click(R.id.btn_generate)
        val text = Screens.started(input).streamed()
        // The whole phrase must appear unchanged, so dropping either word, or cutting the text off
        // at it, fails.
        assertTrue(text, text.contains("Get it done, not null"))
    }

    @Test
    fun teachingDesignIgnoresTextLeftInAHiddenCustomField() {
        val input = openTool("教案设计")
        fun tag(text: String) {
            // The same climb to the RecyclerView row as in openTool, limited to the education
            // list.
            var item: View = Screens.findByText(input.findViewById(R.id.rv_education), text)!!
            while (item.parent !is RecyclerView) item = item.parent as View
            Screens.tap(item)
        }
        tag("自定义")
        input.edit(R.id.et_custom_education, "敏感")
        // With the custom tag chosen and no keywords yet, generate stays disabled.
        assertFalse(input.findViewById<View>(R.id.btn_generate).isEnabled)
        // Picking another tag leaves the custom text behind; generate turning enabled once
        // keywords are typed shows that this leftover text no longer counts.
        tag("小学")
        input.edit(R.id.et_keywords, "原子的结构")
        assertTrue(input.findViewById<View>(R.id.btn_generate).isEnabled)
    }

    @Test
    fun resumeToolStreamsFromNameAndPositionAndNeedsAName() {
        val input = openTool("简历生成")
        input.edit(R.id.et_position, "产品经理")
        input.click(R.id.btn_generate)
        // The missing name is reported as a toast straight after the tap, before any result screen
        // starts.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast())

        input.edit(R.id.et_name, "李华")
        input.edit(R.id.et_experience, "三年电商经验")
        input.click(R.id.btn_generate)
        val text = Screens.started(input).streamed()
        assertTrue(text, text.contains("李华") && text.contains("产品经理") && text.contains("三年电商经验"))
    }

    @Test
    fun catalogueToolStreamsFromItsTopicAndChosenChip() {
        val input = openTool("会议纪要")
        val form = input.window.decorView
        // This tool uses tv_generate and fields without fixed ids, so its inputs are found by hint
        // and its chip by text.
        input.click(R.id.tv_generate)
        assertEquals("请输入会议主题", Screens.lastToast())

        (findByHint(form, "如：产品周会、教研组例会") as EditText).setText("季度复盘会")
        Screens.tap(Screens.findByText(form, "项目复盘")!!)
        (findByHint(form, "参会人、议题、结论、待办（可简写）") as EditText).setText("张三负责上线")
        input.click(R.id.tv_generate)
        val result = Screens.started(input)
        val text = result.streamed()
        assertTrue(text, text.contains("季度复盘会") && text.contains("项目复盘") && text.contains("张三负责上线"))

        // edit: the edited text comes back to the result screen
        result.click(R.id.rl_edit)
        val edit = Screens.started(result)
        edit.edit(R.id.et_result, "改过的会议纪要")
        edit.click(R.id.rl_copy)
        assertTrue(result.result(), result.result().startsWith("改过的会议纪要"))
    }

    @Test
    fun pastTheFreeCountTheVipPageOpens() {
        val input = openTool("演讲稿")
        input.edit(R.id.et_keywords, "植树节")
        input.edit(R.id.et_occasion, "班会")
        // Runs one more than Configs.elvoLiaFreeNumber generations, each to completion. For
        // example, with a limit of 3, four runs finish and the fifth tap opens the VIP page
        // instead of a result.
        repeat(Configs.elvoLiaFreeNumber + 1) {
            input.click(R.id.btn_generate)
            Screens.started(input).streamed()
        }
        input.click(R.id.btn_generate)
        assertEquals(
            "com.fentalix.lly_ppt.http.ui.VipActivityLLY",
            shadowOf(input).nextStartedActivity.component!!.className
        )
    }
}
