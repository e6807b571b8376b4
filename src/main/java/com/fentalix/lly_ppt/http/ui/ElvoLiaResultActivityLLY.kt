/*
 * Shows an AI-generated PPT outline that arrives as a server-sent event stream, and lets the user
 * copy, edit, export, share, regenerate or search templates with it. SseClient posts the prompt,
 * onEvent appends each event's data field to rawContent on an OkHttp thread, and
 * AiStreamUiRefresher redraws the text view from a sanitized snapshot of that buffer. Main-thread
 * Handler timers bound the waits that OkHttp's day-long timeouts leave open: one fires if the
 * stream never opens, another if it opens but sends no data. The sseErrorDialogShown flag keeps
 * the several failure paths to one dialog, and isGenerating blocks copy, edit, regenerate and
 * template search while a stream runs. Copying also saves the text into a JSON history list in
 * SharedPreferences, keyed by the time the last stream closed.
 */
package com.fentalix.lly_ppt.http.ui

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.KeyEvent
import android.widget.EditText
import com.fentalix.AiWordExportController
import com.fentalix.DataItem
import com.fentalix.generation.utils.AiResultTextSanitizer
import com.fentalix.generation.utils.AiStreamUiRefresher
import com.fentalix.generation.utils.SensitiveWordFilter
import com.fentalix.lly_ppt.http.ui.ai.AiSessionUnauthorized
import com.fentalix.lly_ppt.http.ui.ai.HomeAiFindTemplateResultActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selredex.app.activity.ai.ElvoLiaEditActivity
import com.selredex.app.activity.ai.ElvoLiaHistoryActivity
import com.selredex.app.activity.ai.ElvoLiaHistoryInfo
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.data.event.PptMsgEvent
import com.selredex.app.databinding.ActivityElvoLiaBinding
import com.selredex.app.util.utils.JumpUtils
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.action.HandlerAction
import com.selredex.app.view.extend.toast
import com.selredex.common.util.SPUtils
import com.selredex.config.net.Constant
import io.noties.markwon.Markwon
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.simple.ktx.isNotNullAndEmpty
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.sse.RealEventSource
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class ElvoLiaResultActivityLLY : BaseActivity<ActivityElvoLiaBinding>(ActivityElvoLiaBinding::inflate),HandlerAction{

    /**
     * Parsed history as read from SharedPreferences; it is only used to fill mElvoLiaHistoryInfo2.
     */
    var mElvoLiaHistoryInfo1: List<ElvoLiaHistoryInfo>? = null
    /**
     * Mutable copy of the history that the copy button edits and writes back as JSON under
     * AI_PPT_HISTORY_KEY.
     */
    var mElvoLiaHistoryInfo2: ArrayList<ElvoLiaHistoryInfo>? = null

    private var infoContent: String? = null
    /**
     * True from the moment SseClient starts connecting until the stream closes, fails or is
     * stopped by a timer or error; the renderer lambda reads it to choose the finished-text
     * sanitizing pass.
     */
    private var isGenerating = false
    /**
     * The running stream, kept so a new request or onDestroy can cancel it.
     */
    private var currentSse: EventSource? = null
    private lateinit var markwon: Markwon
    private lateinit var streamUi: AiStreamUiRefresher
    private lateinit var wordExport: AiWordExportController
    /**
     * Both timers are posted to the main looper, so their bodies already run on the UI thread.
     */
    private val sseHandler = Handler(Looper.getMainLooper())
    private var connectTimeoutRunnable: Runnable? = null
    private var idleTimeoutRunnable: Runnable? = null
    private var sseReceivedData = false
    /**
     * Set once an error dialog or unauthorized handling has happened for the current request;
     * later failure callbacks check it and stay silent. SseClient resets it for each request.
     */
    private var sseErrorDialogShown = false
    /**
     * Set by onOpen; it tells the connect timer to stand down and tells onFailure whether the
     * counter increment made on open must be undone.
     */
    private var sseHasOpened = false

    /**
     * Removes both pending timers and drops the references, so a runnable left from one request
     * can't fire during the next.
     */
    private fun clearSseTimeouts() {
        connectTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
        idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
        connectTimeoutRunnable = null
        idleTimeoutRunnable = null
    }

    /**
     * Shows at most one non-cancelable alert per request, and none while finishing; both buttons
     * close this activity, the positive one after opening the VIP screen.
     */
    private fun showSseAlert(title: String, message: String) {
        if (!isFinishing && !sseErrorDialogShown) {
            sseErrorDialogShown = true
            AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("去开通") { _, _ ->
                    VipActivityLLY.launchWithDefaultSelect(this, 3, true)
                    finish()
                }
                .setNegativeButton("取消") { _, _ ->
                    finish()
                }
                .create().also { it.setCanceledOnTouchOutside(false) }
                .show()
        }
    }

    companion object {
        const val AI_PPT_HISTORY_KEY = "ElvoLiaHistoryContent"
        /**
         * Limits enforced by the Handler timers, not by OkHttp: 45 s for onOpen to arrive, then
         * 120 s for the first accepted data event.
         */
        private const val CONNECT_TIMEOUT_MS = 45_000L
        private const val IDLE_FIRST_DATA_TIMEOUT_MS = 120_000L
    }
    /**
     * History key for the current result, set to the formatted local time each time a stream
     * closes; it is null before any stream has closed, and then copying skips the history write.
     */
    var time: String ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        markwon = Markwon.create(this)
        // The renderer pulls its text through this lambda: it snapshots rawContent under its lock,
        // since onEvent appends on an OkHttp thread, and passes !isGenerating so finished text
        // gets the final sanitizing pass.
        streamUi = AiStreamUiRefresher(
            this,
            binding.tvResult,
            binding.nsl,
            markwon
        ) { AiResultTextSanitizer.forDisplay(synchronized(rawContent) { rawContent.toString() }, !isGenerating) }
        // Registering here delivers any sticky PptMsgEvent at once to receiveStudentEventBus,
        // which can replace the shown text; onDestroy unregisters.
        EventBus.getDefault().register(this)
        mElvoLiaHistoryInfo2 = ArrayList()
        //下面的方法还是获取下旧的大纲
        launch(Dispatchers.IO) {
            val json = SPUtils.getString(this@ElvoLiaResultActivityLLY, AI_PPT_HISTORY_KEY)
            // Gson yields null for a missing or empty string. mElvoLiaHistoryInfo2 then stays an
            // empty list. The list is filled on the IO dispatcher, so a copy tapped before this
            // finishes sees it empty.
            mElvoLiaHistoryInfo1 = Gson().fromJson(json, object : TypeToken<List<ElvoLiaHistoryInfo>>() {}.type)
            mElvoLiaHistoryInfo2?.clear()
            mElvoLiaHistoryInfo1?.forEach {
                mElvoLiaHistoryInfo2?.add(it)
            }
        }

        // Leaving mid-stream needs confirmation; exiting finishes the activity, and onDestroy then
        // cancels the stream and timers.
        binding.back.setOnClickListener {
            if (isGenerating) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("温馨提示")
                    .setMessage("正在生成PPT大纲中，确定要退出嘛？")
                    .setPositiveButton("退出") { _, _ ->
                        finish()
                    }
                    .setNegativeButton("继续") { _, _ ->
                        // 关闭对话框
                    }.create().show()
            } else {
                finish()
            }
        }
        binding.tvHistory.setOnClickListener {
            startActivity(Intent(this, ElvoLiaHistoryActivity::class.java))
        }
        // The export controller reads whatever the text view currently shows and names files PPT_
        // plus the topic extra, or PPT_PPT主题 when the extra is absent.
        wordExport = AiWordExportController(
            this,
            { binding.tvResult.text.toString() },
            {
                val topic = intent.getStringExtra("topic") ?: "PPT主题"
                "PPT_$topic"
            }
        )
        binding.rlShare.setOnClickListener { wordExport.onShareDocumentClick(isGenerating) }
        binding.rlExportWord.setOnClickListener { wordExport.onExportWordClick(isGenerating) }
        infoContent = intent.getStringExtra("infoContent")

        // An empty edit text makes SseClient send the original topic extra rather than a revision
        // request.
        SseClient("")



        // Copy is refused mid-stream, so only finished text reaches the clipboard and the history.
        binding.rlCopy.setOnClickListener {
            SoundEffectManager.playClick()
            if (isGenerating) {
                toast("正在生成中...")
                return@setOnClickListener
            }
            var s = binding.tvResult.text.toString().trim()
            JumpUtils.copyText(this, s)
            //处理历史记录缓存数据
            //处理历史记录缓存
            if (time.isNotNullAndEmpty()) {
                // Finds the first entry whose key_time equals time and removes it; the new entry
                // is then appended, so re-copying the same result moves it to the end with the
                // latest text. Example: [A(t1), B(t2)] with time t1 becomes [B(t2), A'(t1)]. The
                // loop breaks right after removal, so the size captured before it never indexes
                // past the shrunken list.
                if (mElvoLiaHistoryInfo2 != null && mElvoLiaHistoryInfo2!!.size > 0) {
                    val size = mElvoLiaHistoryInfo2!!.size
                    var i = 0
                    // 遍历缓存
                    while (true) {
                        if (mElvoLiaHistoryInfo2!![i].key_time == time) {
                            mElvoLiaHistoryInfo2?.removeAt(i)
                            break
                        }
                        i++
                        if (i >= size) {
                            break
                        }
                    }
                }
                mElvoLiaHistoryInfo2?.add(ElvoLiaHistoryInfo(time, s))
                // The whole list is serialized each time and replaces the stored JSON.
                var gson = Gson().toJson(mElvoLiaHistoryInfo2)
                SPUtils.put(this, AI_PPT_HISTORY_KEY, gson)
            }
            toast("复制成功")
        }
        binding.rlEdit.setOnClickListener {
            SoundEffectManager.playClick()
            if (isGenerating) {
                toast("正在生成中...")
                return@setOnClickListener
            }
            // The editor gets the displayed text, which may differ from rawContent after
            // sanitizing.
            val intent = Intent(this, ElvoLiaEditActivity::class.java)
            // 带参数跳转
            intent.putExtra("infoContent", binding.tvResult.text.toString().trim())
            // 执行跳转
            startActivity(intent)

        }
        // Regeneration goes through showEdit, which collects a revision request and restarts the
        // stream.
        binding.rlRegenerate.setOnClickListener {
            SoundEffectManager.playClick()
            if (isGenerating) {
                toast("正在生成中...")
                return@setOnClickListener
            }
            showEdit()
        }
        // Template search passes the shown text along, so it also waits for a finished outline.
        binding.rlPptSearch.setOnClickListener {
            SoundEffectManager.playClick()
            if (isGenerating) {
                toast("正在生成中...")
                return@setOnClickListener
            }
            pptClient()
        }
    }

    //获取大纲信息
    private fun SseClient(editText: String?) {
        // Starts one streaming request. It first cancels any previous stream and timers and resets
        // the per-request flags, so this request's callbacks start from a clean state.
        currentSse?.cancel()
        clearSseTimeouts()
        sseErrorDialogShown = false
        sseHasOpened = false
        sseReceivedData = false
        // The desc extra is placed under a fixed outline-format instruction, so the server always
        // gets the page structure plus the user's details.
        val desc = intent.getStringExtra("desc")
        val hashMap = HashMap<String, String>()
        hashMap["desc"] = """
            请生成 PPT 大纲，不要写成长篇文案、讲稿或综合说明。按下面的页结构输出：
            # 《主题》PPT大纲
            ## 封面
            - 标题：
            - 副标题：
            - 汇报人/日期
            ## 一、章节标题
            - 每节只写章节标题，下面 2～4 条短要点
            ## 结束页
            - 回顾、行动、致谢
            用户补充信息：
            $desc
        """.trimIndent()
        var topic: String
        // A null or empty editText means a first generation: the topic extra is required, and a
        // missing one throws. Otherwise the topic becomes a revision instruction with the user's
        // text appended.
        if(editText.isNullOrEmpty()){
            topic = intent.getStringExtra("topic")!!
        }else{
            topic = "对刚才生成的大纲进行修改，仍保持封面和章节标题的大纲结构，修改要求为："+editText
        }

        hashMap["topic"] = topic
        // The user id and token must already be set; a null in either throws here, before any
        // request is made.
        hashMap["userId"] = SP.mUserId!!


        // 配置 OkHttpClient
        val client = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.DAYS)  // 设置连接超时时间为1天
            .readTimeout(1, TimeUnit.DAYS)     // 设置读取超时时间为1天
            .build()

        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", SP.mToken!!)
            .addHeader("Content-Type", "application/json")
            .post(Gson().toJson(hashMap).toRequestBody("application/json;charset=utf-8".toMediaType()))
            .build()

        // Connect timer: if onOpen hasn't arrived within CONNECT_TIMEOUT_MS and no error has been
        // shown, cancel and report. The client above allows a full day, so this timer is what
        // bounds the wait for the stream to open.
        connectTimeoutRunnable = Runnable {
            if (!sseHasOpened && !sseErrorDialogShown) {
                currentSse?.cancel()
                runOnUiThread {
                    isGenerating = false
                    showSseAlert("提示", "连接超时，服务器未响应，请检查网络后重试")
                }
            }
        }
        sseHandler.postDelayed(connectTimeoutRunnable!!, CONNECT_TIMEOUT_MS)

        // 创建事件源（绑定 OkHttpClient）
        val factory = RealEventSource(request, object : EventSourceListener() {
            // Runs on an OkHttp thread. It bumps the free-use counter; the idle timer,
            // server-error, parse-error and post-open failure paths take it back, floored at zero.
            // Example: 5 goes to 6 on open, then back to 5 after an error code.
            override fun onOpen(eventSource: EventSource, response: Response) {
                super.onOpen(eventSource, response)
                sseHasOpened = true
                connectTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                connectTimeoutRunnable = null
                isGenerating = true
                SP.mElvoLiaFreeNumber++
                idleTimeoutRunnable = Runnable {
                    // Fires only if the stream opened but no accepted data event arrived within
                    // 120 s.
                    if (isGenerating && !sseReceivedData && !sseErrorDialogShown) {
                        eventSource.cancel()
                        runOnUiThread {
                            isGenerating = false
                            SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                            showSseAlert("提示", "长时间未收到生成内容，服务器可能繁忙，请稍后重试")
                        }
                    }
                }
                sseHandler.postDelayed(idleTimeoutRunnable!!, IDLE_FIRST_DATA_TIMEOUT_MS)
            }

            // Each event's data is a JSON object. Unauthorized sessions go to
            // AiSessionUnauthorized; codes other than 0 or 200 end the stream with the server
            // message or a fallback; otherwise the data field is appended and a redraw is
            // scheduled.
            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                super.onEvent(eventSource, id, type, data)
                try {
                    val json = JSONObject(data)
                    // A frame without code defaults to 0 and counts as success.
                    val code = json.optInt("code", 0)
                    val authMsg = AiSessionUnauthorized.messageFromJson(json)
                    if (AiSessionUnauthorized.isUnauthorized(null, code, authMsg)) {
                        // Set before cancelling, so any failure callback caused by the cancel
                        // stays silent; this path leaves the counter as it is.
                        sseErrorDialogShown = true
                        eventSource.cancel()
                        runOnUiThread {
                            isGenerating = false
                            AiSessionUnauthorized.handleIfNeeded(this@ElvoLiaResultActivityLLY, null, code, authMsg)
                        }
                        return
                    }
                    // Example: code 500 with no message from messageFromJson shows 生成失败，请稍后重试.
                    if (code != 0 && code != 200) {
                        idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                        val serverMsg = if (authMsg.isEmpty()) "生成失败，请稍后重试" else authMsg
                        runOnUiThread {
                            SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                            isGenerating = false
                            showSseAlert("提示", serverMsg)
                        }
                        // The alert runnable is queued before cancel, so it sets
                        // sseErrorDialogShown ahead of any UI work that a resulting onFailure
                        // queues.
                        eventSource.cancel()
                        return
                    }
                    // Only accepted events count as data for the idle timer.
                    sseReceivedData = true
                    idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                    idleTimeoutRunnable = null
                    val content = json.optString("data")
                    // Stream markers are kept out of the text, but a redraw is still scheduled.
                    if (!AiResultTextSanitizer.isStreamMarker(content)) {
                        synchronized(rawContent) { rawContent.append(content) }
                    }
                    streamUi.schedule()
                } catch (e: Exception) {
                    // A frame that isn't valid JSON lands here; the stream is stopped and the
                    // parser message is shown.
                    runOnUiThread {
                        SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                        isGenerating = false
                        showSseAlert("提示", "数据解析失败：${e.message ?: "请稍后重试"}")
                    }
                    eventSource.cancel()
                }
            }
            // Normal end of stream: isGenerating is cleared before flushNow so the last redraw
            // uses finished-text sanitizing, and time gets a fresh key so the next copy adds a new
            // history entry.
            override fun onClosed(eventSource: EventSource) {
                super.onClosed(eventSource)
                clearSseTimeouts()
                isGenerating = false
                time = getCurrentDateTimeFormatted()
                streamUi.flushNow()
            }

            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                super.onFailure(eventSource, t, response)
                clearSseTimeouts()
                isGenerating = false
                // The error body is read here on the OkHttp thread, before switching to the UI
                // thread; if the read fails, the body is left out.
                val errorBody = try {
                    response?.body?.string()
                } catch (_: Exception) {
                    null
                }
                runOnUiThread {
                    // Skips if another path has already alerted, including a cancel this activity
                    // made after its own error dialog.
                    if (sseErrorDialogShown) return@runOnUiThread
                    val message = AiSessionUnauthorized.messageFromFailure(t, response)
                    // Auth failures go to AiSessionUnauthorized and suppress the generic alert.
                    if (AiSessionUnauthorized.handleIfNeeded(this@ElvoLiaResultActivityLLY, response?.code, null, message)) {
                        sseErrorDialogShown = true
                        return@runOnUiThread
                    }
                    if (!sseErrorDialogShown) {
                        // 连接已打开时撤销 onOpen 中增加的次数
                        if (sseHasOpened) {
                            SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                        }
                        // Joins the throwable text, the HTTP code and the body with newlines.
                        // Example: timeout, HTTP 502 and Bad Gateway on three lines; with neither
                        // a throwable message nor a response it falls back to 网络异常，请稍后重试.
                        val msg = buildString {
                            if (t?.message != null) append(t.message)
                            if (response != null) {
                                if (isNotEmpty()) append("\n")
                                append("HTTP ").append(response.code)
                                if (!errorBody.isNullOrBlank()) append("\n").append(errorBody)
                            }
                        }.ifEmpty { "网络异常，请稍后重试" }
                        showSseAlert("提示", msg)
                    }
                }

            }
        })

        // Set before connecting, so the action buttons are blocked during the connect wait and not
        // only after onOpen.
        isGenerating = true
        currentSse = factory
        // 连接事件流
        factory.connect(client)
    }


    /**
     * 格式化文本，将 Markdown 风格的标题转换为加粗和放大的效果。
     * @param text 原始文本，可能包含 Markdown 风格的标题。
     * @return 格式化后的文本，标题部分已应用加粗和放大效果。
     */
    private fun formatText(text: String?): SpannableString {
        // Turns Markdown-style headings and dash bullets into styled plain text: heading markers
        // are stripped and the title is bolded and sized, dashes become bullets, and other lines
        // pass through. It tracks each line's offset in the output to place the spans.
        if (text == null || text.isEmpty()) return SpannableString("")

        val spView = resources.displayMetrics
        val lines = text.lines()
        val formattedText = StringBuilder()
        // Each Triple holds the start and end offsets in the output and a size in sp.
        val headings = mutableListOf<Triple<Int, Int, Int>>() // 记录标题位置 (start, end, size)

        var currentPosition = 0

        for (line in lines) {
            val trimmedLine = line.trim()
            when {
                // Checked from the longest prefix down, because ### also starts with #. Any run of
                // three or more # gets 14 sp, ## gets 16 sp and # gets 18 sp. Example: # 封面 as the
                // first line yields span [0, 2) at 18 sp and moves the position to 3.
                trimmedLine.startsWith("###") -> {
                    // 移除 # 并去除前后空格，保留标题内容
                    val title =trimmedLine.replaceFirst(Regex("^#+"), "").trim()
                    formattedText.append(title).append("\n")
                    headings.add(Triple(currentPosition, currentPosition + title.length, 14))
                    currentPosition += title.length + 1 // +1 是为换行符
                }
                trimmedLine.startsWith("##") -> {
                    // 移除 # 并去除前后空格，保留标题内容
                    val title =trimmedLine.replaceFirst(Regex("^#+"), "").trim()
                    formattedText.append(title).append("\n")
                    headings.add(Triple(currentPosition, currentPosition + title.length, 16))
                    currentPosition += title.length + 1 // +1 是为换行符
                }
                trimmedLine.startsWith("#") -> {
                    // 移除 # 并去除前后空格，保留标题内容
                    val title =trimmedLine.replaceFirst(Regex("^#+"), "").trim()
                    formattedText.append(title).append("\n")
                    headings.add(Triple(currentPosition, currentPosition + title.length, 18))
                    currentPosition += title.length + 1 // +1 是为换行符
                }
                // 列表项，将 - 替换为 •
                trimmedLine.startsWith("-") -> {
                    // Only the first dash is replaced; the line is already trimmed and the swap
                    // keeps its length, so the advance uses trimmedLine.length.
                    val item = trimmedLine.replaceFirst("-", "•").trim()
                    formattedText.append(item).append("\n")
                    currentPosition += trimmedLine.length + 1 // +1 是为换行符
                }
                // 普通文本，直接追加
                else -> {
                    // Plain lines keep their indentation and advance by their untrimmed length.
                    // Every line gets a newline appended, including the empty last line that
                    // lines() yields after a trailing newline.
                    formattedText.append(line).append("\n")
                    currentPosition += line.length + 1 // +1 是为换行符
                }
            }
        }

        // 创建 SpannableString
        val spannableString = SpannableString(formattedText.toString())

        // 设置标题样式
        for ((start, end, size) in headings) {
            spannableString.setSpan(StyleSpan(Typeface.BOLD), start, end, SPAN_EXCLUSIVE_EXCLUSIVE)
            // Sizes go from sp to pixels through the current display metrics, so they follow the
            // user's font scale.
            spannableString.setSpan(
                AbsoluteSizeSpan(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size.toFloat(), spView).toInt()),
                start,
                end,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableString
    }

    private val dataItemsList: List<DataItem> = ArrayList()
    // 动态获取当前时间戳
    val timestamp: String = System.currentTimeMillis().toString()
    /**
     * Built once when the activity object is created; SseClient posts every request here.
     */
    val url = Constant.XyUrl_SSE + "ai/chatCustomer/elvoLia"

    /**
     * Opens template search with the trimmed topic, or PPT模板 when the topic is missing or blank,
     * plus the outline text currently shown.
     */
    fun pptClient() {
        val topicRaw = intent.getStringExtra("topic")?.trim().orEmpty()
        val templateText = topicRaw.ifEmpty { "PPT模板" }
        val pptResult: String = binding.tvResult.getText()?.toString().orEmpty()
        HomeAiFindTemplateResultActivity.launchTemplatesOnly(this, templateText, pptResult)
    }
    /**
     * While generating, any key shows a toast and back is consumed so the activity stays open;
     * other keys still get default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(isGenerating){
            toast("正在生成中...")
        }
        // 如果按下的是返回键
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isGenerating){
                true
            }else{
                super.onKeyDown(keyCode, event)
            }
            // 否则返回默认行为
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Stops rendering, timers and the stream before the activity goes away; the isInitialized
     * check covers a destroy that happens before onCreate assigned streamUi.
     */
    override fun onDestroy() {
        if (::streamUi.isInitialized) {
            streamUi.cancel()
        }
        clearSseTimeouts()
        currentSse?.cancel()
        currentSse = null
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Asks for a revision request of at least 3 characters that passes the sensitive-word check,
     * then clears the buffer and the view and streams a revised outline.
     */
    private fun showEdit() {
        val editText = EditText(this)
        val builder = AlertDialog.Builder(this)
        builder.setTitle("温馨提示")
            .setMessage("您想怎么优化上述内容，描述一下")
            .setView(editText)
            .setPositiveButton("确定") { dialog, which ->
                if (editText.text.toString().length < 3) {
                    toast("内容不能少于3个字")
                } else {
                    val s = editText.text.toString()
                    if (SensitiveWordFilter.containsSensitiveWord(s)) {
                        toast("违规敏感话题")
                        return@setPositiveButton
                    }
                    // Clearing rawContent first makes the revised stream replace the old text
                    // instead of appending to it.
                    rawContent.clear()
                    binding.tvResult.text = ""
                    SseClient(s)
                }
            }
            .setNegativeButton("取消") { dialog, which ->
                // 关闭对话框
            }.create().show()

    }
    /**
     * Sticky, so an event posted before this activity registered is still delivered; it replaces
     * infoContent and shows the content with the same finished-text sanitizing used after a stream
     * closes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiveStudentEventBus(mPptMsgEvent: PptMsgEvent) {
        if (mPptMsgEvent.content.isNotNullAndEmpty()) {
            infoContent = mPptMsgEvent.content
            binding.tvResult.text = AiResultTextSanitizer.forDisplay(mPptMsgEvent.content, true)
        }
    }

    /**
     * Accumulates streamed text; onEvent and the renderer lambda both lock on this object. The
     * property is initialized at construction, so it already exists when onCreate builds the
     * renderer.
     */
    private var rawContent = StringBuilder()
    private var formattedContent = StringBuilder()

    //获取年月日时分秒
    fun getCurrentDateTimeFormatted(): String {
        // 定义时间格式
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        // 获取当前时间戳
        val currentTimestamp = System.currentTimeMillis()
        // Formats to the second in local time; two streams that close within the same second get
        // the same key and so share one history entry.
        val date = Date(currentTimestamp)

        return sdf.format(date)
    }

}
