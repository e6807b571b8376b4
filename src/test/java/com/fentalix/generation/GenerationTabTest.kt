/*
 * Robolectric tests that drive the generation tab, and the screens it opens, against the server
 * returned by StubBackend.start. Each test starts logged out. signIn gets a token from the server
 * and can pay for an AI order through plain HTTP. It then feeds the VIP fields from user/getinfo
 * to VipManager before any screen opens. The screens are walked with taps, Screens.started picks
 * up the activity each step launches, and waitFor advances the main looper's clock so delayed
 * polls and network replies land.
 */
package com.fentalix.generation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fentalix.lly_ppt.http.ui.HomeTemplatePreviewActivityLLY
import com.fentalix.lly_ppt.http.ui.OneSentenceGenerationActivityLLY
import com.fentalix.lly_ppt.http.ui.OutlineDisplayActivityLLY
import com.fentalix.lly_ppt.http.ui.PptGenerationProgressActivityLLY
import com.fentalix.lly_ppt.http.ui.TemplateSelectionActivityLLY
import com.fentalix.lly_ppt.http.ui.VipActivityLLY
import com.fentalix.lly_ppt.http.ui.fragment.PPTGenerationFragmentLLY
import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.selredex.app.R
import com.selredex.app.activity.download.AIDownloadActivity
import com.selredex.app.testing.Screens
import com.selredex.app.testing.StubBackend
import com.selredex.app.util.utils.VipManager
import com.selredex.app.view.SP
import com.selredex.config.net.Constant
import com.selredex.stub.server.StubServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.time.Duration
import java.util.zip.ZipFile

/** The generation tab and the screens it leads to, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class GenerationTabTest {

    /**
     * Set in setUp; signIn uses it to create accounts and to mark orders paid.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubBackend.start()
        // Clears any token a previous test left, so tests that skip signIn run logged out.
        SP.mToken = null
    }

    // ---- signing in as the app's login does: the token, then the VIP state from user/getinfo ----

    private fun signIn(phone: String, aiMember: Boolean) {
        // The server creates the account and returns its token, which goes into the Authorization
        // header below.
        val token = server.registerAndLogin(phone, "secret")
        val http = OkHttpClient()
        // An order with vipCategoryId 4 is created and then marked paid on the server directly, so
        // no payment screen is involved. markPaid returning false fails the test.
        if (aiMember) {
            // an "AI月度会员" order, paid by the test's own call
            val order = http.newCall(Request.Builder().url(Constant.XyUrl + "v2/payment/wxpay/payWx")
                .header("Authorization", token)
                .post("""{"vipCategoryId":"4"}""".toRequestBody("application/json".toMediaType())).build())
                .execute().body!!.string()
            assertTrue(server.markPaid(json(order)["data"].asJsonObject["orderId"].asString))
        }
        // The same profile request the app's login makes; its userInfoVO fields decide the VIP
        // state.
        val info = http.newCall(Request.Builder().url(Constant.XyUrl + "user/getinfo").header("Authorization", token).build())
            .execute().body!!.string()
        val vo = json(info)["data"].asJsonObject["userInfoVO"].asJsonObject
        SP.mToken = token
        // The token and the VIP state are both set before any screen opens, so the tab sees a
        // signed-in user from the start.
        VipManager.getInstance().applyUserVipState(vo.str("isVip"), vo.str("mbTitle"), vo.str("mbEndDate"), vo.str("vipCode"))
    }

    private fun json(s: String): JsonObject = JsonParser.parseString(s).asJsonObject
    /**
     * Gives null both for a missing key and for a JSON null, so absent VIP fields reach
     * applyUserVipState as null instead of throwing.
     */
    private fun JsonObject.str(k: String): String? = if (has(k) && !get(k).isJsonNull) get(k).asString else null

    // ---- driving the screens ----

    /** Runs the main thread, letting its clock move on so the screens' delays (polling) pass. */
    private fun waitFor(timeoutMs: Long = 20_000, done: () -> Boolean) = Screens.waitUntil(timeoutMs) {
        // Each check first moves the looper clock on by 500 ms, so delays the screens posted fire
        // between checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        done()
    }

    /**
     * Opens the generation tab through its bottom-bar button.
     */
    private fun tab(): PPTGenerationFragmentLLY = Screens.openTab(R.id.ll_kj)

    private fun <T : View> Activity.view(id: Int): T = findViewById(id)
    private fun <T : View> PPTGenerationFragmentLLY.view(id: Int): T = requireView().findViewById(id)

    /**
     * Returns 0 when no adapter is set yet, so waits can begin before the screen attaches one.
     */
    private fun RecyclerView.shown(): Int = adapter?.itemCount ?: 0

    private fun RecyclerView.tap(position: Int) {
        // A holder with a height exists only after the list has laid out that row. Before that,
        // findViewHolderForAdapterPosition can return null and the !! below would throw.
        waitFor { (findViewHolderForAdapterPosition(position)?.itemView?.height ?: 0) > 0 }
        Screens.tap(findViewHolderForAdapterPosition(position)!!.itemView)
    }

    /**
     * Peeks without removing, so a later nextStartedActivity still sees the intent; returns null
     * when nothing was started.
     */
    private fun startedClass(from: Activity): String? = shadowOf(from).peekNextStartedActivity()?.component?.className

    /** The template selection screen: waits for its grid, picks the first template and taps 生成. */
    private fun pickTemplateAndGenerate(selection: Activity) {
        val grid = selection.view<RecyclerView>(R.id.rv_templates)
        // The grid is filled from the server, so it stays empty until the reply arrives.
        waitFor { grid.shown() > 0 }
        grid.tap(0)
        Screens.tap(selection.view(R.id.btn_generate_ppt))
    }

    @Test
    fun topicAndTemplateLeadToAnOutlineThenADownloadedPptx() {
        // Signs in as an AI member so generation is not diverted to the login or VIP page.
        signIn("13911110001", aiMember = true)
        val tab = tab()
        // Outline mode leads to template selection and then to an outline editor.
        Screens.tap(tab.view(R.id.tv_mode_outline))
        tab.view<EditText>(R.id.et_composer).setText("人工智能 课堂 应用")
        Screens.tap(tab.view(R.id.tv_composer_cta))

        val selection = Screens.started(tab.requireActivity())
        assertTrue(selection is TemplateSelectionActivityLLY)
        pickTemplateAndGenerate(selection)

        val outline = Screens.started(selection)
        assertTrue(outline is OutlineDisplayActivityLLY)
        val content = outline.view<ViewGroup>(R.id.ll_outline_content)
        waitFor { content.childCount > 0 }
        val chapter = content.findViewById<EditText>(R.id.et_chapter_title)
        // The outline comes from the server; its first chapter title is checked before it is
        // edited.
        assertEquals("人工智能", chapter.text.toString())
        // Editing the chapter here, and finding the new title in the slides at the end, shows that
        // the edited outline is what gets generated.
        chapter.setText("人工智能的课堂实践")
        Screens.tap(outline.view(R.id.btn_next_step))

        val progress = Screens.started(outline)
        assertTrue(progress is PptGenerationProgressActivityLLY)
        val dir = progress.getExternalFilesDir("ppt")!!
        // Waits up to 40 s for both the download button and a non-empty file in the app's external
        // ppt folder.
        waitFor(40_000) { progress.view<View>(R.id.btn_download).visibility == View.VISIBLE && dir.listFiles()!!.any { it.length() > 0 } }
        // single also checks that generation wrote exactly one file.
        val saved = dir.listFiles()!!.single()
        assertTrue(saved.name.endsWith(".pptx"))
        assertEquals("PPT生成完成！", progress.view<TextView>(R.id.tv_progress_text).text.toString())
        // A .pptx is a zip archive. The XML of every slide entry is joined so the chapter title
        // can be searched in it.
        val slides = ZipFile(saved).use { zip ->
            zip.entries().toList().filter { it.name.startsWith("ppt/slides/slide") }
                .joinToString("") { zip.getInputStream(it).readBytes().toString(Charsets.UTF_8) }
        }
        assertTrue(slides.contains("人工智能的课堂实践"))
        // one AI generation counted against the membership's 13
        assertEquals(12, VipManager.getInstance().getAiMemberRemainingCountLLY().second)

        // the download screen saves it, and the mine tab's download records list it
        Screens.tap(progress.view(R.id.btn_download))
        val download = Screens.started(progress)
        assertTrue(download is AIDownloadActivity)
        // The download screen's status text changes to 下载成功 when the save finishes.
        waitFor { download.view<TextView>(R.id.tv_start).text == "下载成功" }
        val mine: Fragment = Screens.openTab(R.id.ll_mine)
        Screens.tap(mine.requireView().findViewById(R.id.rl_data_sta))
        val records = Screens.started(mine.requireActivity()).view<RecyclerView>(R.id.mRecyclerView)
        waitFor { records.childCount > 0 }
        // The newest record is the first row. It must carry the same title as the download screen
        // and offer 打开.
        assertEquals(download.view<TextView>(R.id.tv_title).text, records.getChildAt(0).findViewById<TextView>(R.id.tv_title).text)
        assertEquals("打开", records.getChildAt(0).findViewById<TextView>(R.id.tv_open).text.toString())
    }

    @Test
    fun aTextFileUploadedInDocumentModeGivesAnOutline() {
        signIn("13911110002", aiMember = true)
        val tab = tab()
        val host = tab.requireActivity()
        Screens.tap(tab.view(R.id.tv_mode_document))
        Screens.tap(tab.view(R.id.ll_upload_area))
        // Each line becomes one part of the outline: the first line is expected as the title and
        // the next three as chapters.
        val file = File(host.cacheDir, "plan.txt").apply { writeText("季度复盘\n销售数据\n客户反馈\n下季计划\n") }
        val pick = shadowOf(host).nextStartedActivityForResult
        // Answers the file picker that the upload area started, with RESULT_OK and the file's Uri,
        // the way a chosen document comes back.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        Screens.idle()
        // The tab shows the picked file's name before generation starts.
        assertEquals("plan.txt", tab.view<TextView>(R.id.tv_file_name).text.toString())
        Screens.tap(tab.view(R.id.tv_upload_cta))

        val selection = Screens.started(host)
        pickTemplateAndGenerate(selection)
        val outline = Screens.started(selection)
        assertTrue(outline is OutlineDisplayActivityLLY)
        val content = outline.view<ViewGroup>(R.id.ll_outline_content)
        waitFor { content.childCount > 0 }
        assertEquals("季度复盘", outline.view<TextView>(R.id.tv_outline_title).text.toString())
        val chapters = (0 until content.childCount).mapNotNull {
            content.getChildAt(it).findViewById<EditText>(R.id.et_chapter_title)?.text?.toString()
        }
        assertEquals(listOf("销售数据", "客户反馈", "下季计划"), chapters)

        // regenerating reads the same file again
        Screens.tap(outline.view(R.id.btn_regenerate))
        // Regenerating shows the loading overlay. Waiting for it to hide and for rows to return
        // checks the new outline, and the screen must stay open.
        waitFor { outline.view<View>(R.id.fl_loading).visibility == View.GONE && content.childCount > 0 }
        assertFalse(outline.isFinishing)
        assertEquals("季度复盘", outline.view<TextView>(R.id.tv_outline_title).text.toString())
    }

    @Test
    fun theStyleFilterChangesTheGallery() {
        // No signIn here: the gallery and its filter work while logged out.
        val tab = tab()
        val grid = tab.view<RecyclerView>(R.id.rv_templates)
        waitFor { grid.shown() > 0 }
        // The unfiltered count, used below to show that the filter narrowed the grid.
        val all = grid.shown()
        Screens.tap(tab.view(R.id.ll_filter_style))
        fun popup(): android.widget.PopupWindow? = shadowOf(tab.requireActivity().application).latestPopupWindow
        waitFor { popup()?.isShowing == true }
        val options = popup()!!.contentView.findViewById<RecyclerView>(R.id.rv_filter_options)
        waitFor { options.shown() > 1 }
        // Only attached rows are searched, so this waits until the 科技 row has been laid out.
        waitFor { (0 until options.childCount).any { Screens.textsIn(options.getChildAt(it)).firstOrNull() == "科技" } }
        Screens.tap((0 until options.childCount).map { options.getChildAt(it) }.first { Screens.textsIn(it).firstOrNull() == "科技" })
        // Filtering must leave at least one template, and fewer than before.
        waitFor { grid.shown() in 1 until all }
        assertEquals("科技", tab.view<TextView>(R.id.tv_filter_style).text.toString())
    }

    @Test
    fun anEmptyTopicGetsTheCodesMessage() {
        signIn("13911110003", aiMember = true)
        val tab = tab()
        Screens.tap(tab.view(R.id.tv_composer_cta))
        assertEquals("请输入PPT主题", Screens.lastToast())
        // Nothing is started: an empty topic stops the flow before any screen opens.
        assertEquals(null, startedClass(tab.requireActivity()))
    }

    @Test
    fun aLoggedOutUserGetsTheLogInScreen() {
        // setUp cleared the token, so this user is logged out.
        val tab = tab()
        tab.view<EditText>(R.id.et_composer).setText("消防安全培训")
        Screens.tap(tab.view(R.id.tv_composer_cta))
        assertEquals(LoginActivityLLy::class.java.name, startedClass(tab.requireActivity()))
    }

    @Test
    fun aUserWithoutAiMembershipGetsTheVipPage() {
        // Signed in without the AI order, so the user is not an AI member.
        signIn("13911110004", aiMember = false)
        val tab = tab()
        val grid = tab.view<RecyclerView>(R.id.rv_templates)
        waitFor { grid.shown() > 0 }
        grid.tap(0)
        val preview = Screens.started(tab.requireActivity())
        assertTrue(preview is HomeTemplatePreviewActivityLLY)
        preview.view<EditText>(R.id.et_topic).setText("年度工作总结")
        Screens.tap(preview.view(R.id.tv_generate))
        // Generating from a template preview sends this user to the VIP page.
        assertEquals(VipActivityLLY::class.java.name, startedClass(preview))
    }

    @Test
    fun oneSentenceScreenSendsTopicLanguageAndPagesToTemplateSelection() {
        signIn("13911110005", aiMember = true)
        // the home tab's search, in its generate mode, hands the topic to the one-sentence screen
        val home: Fragment = Screens.openTab(R.id.ll_ppt)
        Screens.tap(home.requireView().findViewById<View>(R.id.ll_sousuo))
        val search = Screens.started(home.requireActivity())
        Screens.tap(search.view(R.id.tv_mode_generate))
        search.view<EditText>(R.id.et_sousuo).setText("新员工入职培训")
        Screens.tap(search.view(R.id.tv_sousuo))
        val screen = Screens.started(search)
        assertTrue(screen is OneSentenceGenerationActivityLLY)
        Screens.tap(screen.view(R.id.ll_language))
        // Picks item 1 of the language list and item 3 of the page list, which the extras below
        // expect as 英文 and 15.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        Screens.tap(screen.view(R.id.ll_pages))
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3)
        Screens.tap(screen.view(R.id.btn_generate))
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(TemplateSelectionActivityLLY::class.java.name, next.component!!.className)
        // The topic typed in the home search reaches template selection unchanged, through the
        // one-sentence screen.
        assertEquals("新员工入职培训", next.getStringExtra("extra_topic"))
        assertEquals("英文", next.getStringExtra("extra_language"))
        assertEquals(15, next.getIntExtra("extra_page_count", 0))
    }
}
