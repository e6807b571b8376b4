/*
 * Streams an AI-written thesis-defense text from a server-sent-events endpoint, shows it as
 * Markdown, and lets the user copy, edit, regenerate, share or export it. onCreate reads the
 * request fields from the Intent, loads saved history on an IO coroutine, wires the buttons and
 * starts the first stream through SseClient. Each stream event appends to rawContent, and
 * AiStreamUiRefresher reads it back through prepareText to redraw the text view. isGenerating, the
 * two timeout runnables on sseHandler and the sse* flags are shared by the stream callbacks and
 * the UI, and SseClient resets them for every request. Failures, timeouts and server error codes
 * end in showSseAlert, which shows at most one dialog per request and closes the screen whichever
 * button is pressed.
 */
package com.fentalix.lly_ppt.http.ui

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.widget.EditText
import com.fentalix.AiWordExportController
import com.fentalix.DataItem
import com.fentalix.generation.utils.AiResultTextSanitizer
import com.fentalix.generation.utils.AiStreamUiRefresher
import com.fentalix.generation.utils.SensitiveWordFilter
import com.fentalix.lly_ppt.http.ui.ai.HomeAiFindTemplateResultActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selredex.app.activity.ai.ElvoLiaEditActivity
import com.selredex.app.activity.ai.ElvoLiaHistoryActivity
import com.selredex.app.activity.ai.ElvoLiaHistoryInfo
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.data.event.PptMsgEvent
import com.selredex.app.databinding.ActivityElvoLiaResultBinding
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
import me.simple.ktx.isNotNull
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

/**
 * 论文答辩等 AI 生成结果（仅在线文档/分享 + Word，无本地 PPT 下载）
 */
class AiThesisDefenseResultActivityLLY :
    BaseActivity<ActivityElvoLiaResultBinding>(ActivityElvoLiaResultBinding::inflate), HandlerAction {

    /**
     * Set true when a stream starts and false when it ends, fails or times out. The copy, edit,
     * regenerate, share and export actions are blocked while it is true.
     */
    private var isGenerating = false
    /**
     * Runs the connect and idle timeouts on the main thread. clearSseTimeouts removes them by
     * reference, so the two fields below must hold the same Runnable instances that were posted.
     */
    private val sseHandler = Handler(Looper.getMainLooper())
    private var connectTimeoutRunnable: Runnable? = null
    private var idleTimeoutRunnable: Runnable? = null
    private var currentSse: EventSource? = null
    /**
     * Set by showSseAlert so only the first error of a request opens a dialog. Both timeouts and
     * onFailure also check it and stay silent once a dialog is up.
     */
    private var sseErrorDialogShown = false
    /**
     * Becomes true in onOpen. It keeps the connect timeout from firing, and onFailure uses it to
     * decide whether the usage counter is rolled back.
     */
    private var sseHasOpened = false
    /**
     * Becomes true on the first non-error event. The idle timeout acts only while this is still
     * false.
     */
    private var sseReceivedData = false

    /**
     * Holds the streamed text. The append on the stream thread and the read in prepareText both
     * lock on this builder.
     */
    private val rawContent = StringBuilder()
    private val formattedContent = StringBuilder()
    private lateinit var markwon: Markwon
    private lateinit var streamUi: AiStreamUiRefresher
    private lateinit var wordExport: AiWordExportController

    private var language: String? = null
    private var major: String? = null
    private var number: String? = null
    private var title: String? = null
    private var infoContent: String? = null
    val url = Constant.XyUrl_SSE + "ai/chatCustomer/aiThesisDefense"

    private val dataItemsList: MutableList<DataItem> = mutableListOf()
    val timestamp = System.currentTimeMillis().toString()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        markwon = Markwon.create(this)
        // prepareText takes a snapshot of rawContent under its lock and passes !isGenerating, so
        // forDisplay gets true as its second argument only when no stream is running.
        streamUi = AiStreamUiRefresher(
            this,
            textView = binding.tvResult,
            scrollView = binding.nsl,
            markwon = markwon,
            prepareText = {
                AiResultTextSanitizer.forDisplay(synchronized(rawContent) { rawContent.toString() }, !isGenerating)
            }
        )
        // receiveStudentEventBus is sticky, so a PptMsgEvent posted before this screen opened is
        // delivered right after registering.
        EventBus.getDefault().register(this)
        // The list is created on the main thread before the IO job fills it, so the copy button
        // never sees it as null.
        mElvoLiaHistoryInfo2 = arrayListOf()
        language = intent.getStringExtra("language")
        major = intent.getStringExtra("major")
        number = intent.getStringExtra("number")
        title = intent.getStringExtra("title")
        binding.title.text = "论文答辩生成"
        // Parses the saved history JSON off the main thread and copies it into the mutable list.
        // If the parse yields null, the list stays empty.
        launch(Dispatchers.IO) {
            mElvoLiaHistoryInfo1 = Gson().fromJson<List<ElvoLiaHistoryInfo>>(
                SPUtils.getString(this@AiThesisDefenseResultActivityLLY, AI_PPT_HISTORY_KEY),
                object : TypeToken<List<ElvoLiaHistoryInfo>>() {}.type
            )
            mElvoLiaHistoryInfo2?.clear()
            mElvoLiaHistoryInfo1?.forEach { mElvoLiaHistoryInfo2?.add(it) }
        }

        // While a stream is running, leaving needs confirmation. Otherwise the screen closes at
        // once.
        binding.back.setOnClickListener {
            if (isGenerating) {
                AlertDialog.Builder(this).setTitle("温馨提示").setMessage("正在生论文答辩中，确定要退出嘛？")
                    .setPositiveButton("退出") { _, _ -> finish() }
                    .setNegativeButton("继续") { _, _ -> }
                    .create().show()
            } else {
                finish()
            }
        }
        binding.tvHistory.setOnClickListener {
            startActivity(Intent(this, ElvoLiaHistoryActivity::class.java))
        }

        // Export takes the text view's current text, not rawContent. For example, title "X" and
        // language "中文" give the base name "PPT_X答辩中文", and a null field adds nothing.
        wordExport = AiWordExportController(
            activity = this,
            getPlainText = { binding.tvResult.text.toString() },
            sanitizeBaseName = { "PPT_${title ?: ""}答辩${language ?: ""}" }
        )
        binding.rlShare.setOnClickListener {
            wordExport.onShareDocumentClick(isGenerating)
        }
        binding.rlExportWord.setOnClickListener {
            wordExport.onExportWordClick(isGenerating)
        }

        infoContent = intent.getStringExtra("infoContent")
        // The first request uses an empty revision text, so the server receives the Intent's own
        // major.
        SseClient("")
        binding.rlCopy.setOnClickListener {
            SoundEffectManager.playClick()
            if (isGenerating) {
                toast("正在生成中...")
                return@setOnClickListener
            } else {
                JumpUtils.copyText(this, binding.tvResult.text.toString().trim())
                // time is set only in onClosed, so history is saved only after a stream has closed
                // normally. Entries are keyed by that stamp, so copying several times after one
                // generation keeps a single, updated entry.
                if (time.isNotNullAndEmpty()) {

                    if (mElvoLiaHistoryInfo2.isNotNull() && mElvoLiaHistoryInfo2!!.size > 0) {
                        // Removes only the first matching entry and then breaks, so the index
                        // shift caused by the removal never reaches the loop.
                        for (i in mElvoLiaHistoryInfo2!!.indices) {
                            val mElvoLiaHistoryInfo = mElvoLiaHistoryInfo2!!.get(i)
                            if (mElvoLiaHistoryInfo.key_time == time) {
                                //如果key相同,说明已存在,删除老的,将新的放在list的最后
                                mElvoLiaHistoryInfo2?.removeAt(i)
                                break
                            }
                        }
                    }
                    mElvoLiaHistoryInfo2?.add(
                        ElvoLiaHistoryInfo(
                            time,
                            binding.tvResult.text.toString().trim()
                        )
                    )
                    // 转换为json字符串
                    val json: String = Gson().toJson(mElvoLiaHistoryInfo2)

                    // 存入sp里
                    SPUtils.put(this, AI_PPT_HISTORY_KEY, json)
                }
                toast("复制成功")
            }
        }
        binding.rlEdit.setOnClickListener {
            SoundEffectManager.playClick()
            if (isGenerating) {
                toast("正在生成中...")
                return@setOnClickListener
            } else {
                val mIntent = Intent(this@AiThesisDefenseResultActivityLLY, ElvoLiaEditActivity::class.java)
                // Sends the trimmed visible text to the edit screen under the "infoContent" extra.
                mIntent.putExtra("infoContent", binding.tvResult.text.toString().trim())
                startActivity(mIntent)
            }
        }

        binding.rlRegenerate.setOnClickListener {
            SoundEffectManager.playClick()
            if (isGenerating) {
                toast("正在生成中...")
                return@setOnClickListener
            } else {
                showEdit()
            }
        }

        binding.rlPptSearch.setOnClickListener {
            SoundEffectManager.playClick()
            // Opens template search with whatever text is shown at that moment. This button does
            // not check isGenerating.
            pptClient()
        }

    }
    /**
     * Asks how to revise the result. Accepted text starts a new stream in which that text replaces
     * the major field.
     */
    private fun showEdit() {
        val editText = EditText(this)
        AlertDialog.Builder(this).setTitle("温馨提示").setMessage("您想怎么优化上述内容，描述一下")
            .setView(editText)
            .setPositiveButton("确定") { _, _ ->
                val text = editText.text.toString()
                // Input shorter than 3 characters is rejected, as is text matching the
                // sensitive-word list, before a new request is started.
                if (text.isEmpty() || text.length < 3) {
                    toast("内容不能少于3个字")
                    return@setPositiveButton
                }
                if (SensitiveWordFilter.containsSensitiveWord(text)) {
                    toast("违规敏感话题")
                    return@setPositiveButton
                }
                // Clears the old text and the view first, so the revised answer replaces the old
                // one instead of being appended to it.
                rawContent.clear()
                binding.tvResult.text = ""
                SseClient(text)
            }
            .setNegativeButton("取消") { _, _ ->

            }
            .create().show()
    }
    /**
     * Runs on the main thread. Non-empty content replaces infoContent and the shown text, but
     * rawContent is left unchanged. Null or empty content is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiveStudentEventBus(mPptMsgEvent: PptMsgEvent) {
        if (mPptMsgEvent.content.isNotNullAndEmpty()) {
            infoContent = mPptMsgEvent.content
            binding.tvResult.text = AiResultTextSanitizer.forDisplay(mPptMsgEvent.content, true)
        }
    }


    /**
     * 返回键监听
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While generating, any key shows the toast, but only the back key is consumed.
        if (isGenerating) {
            toast("正在生成中...")
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && isGenerating) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // Stops pending refreshes, timeouts and the stream before teardown. Unregistering from
        // EventBus comes last, after super.onDestroy.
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
     * Has one-second resolution, so two streams that close within the same second share a history
     * key.
     */
    fun getCurrentDateTimeFormatted(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = Date(System.currentTimeMillis())
        return sdf.format(date)
    }
    /**
     * Null until a stream closes normally. It is then used as the history key.
     */
    var time:String ?= null
    /**
     * Cancels any earlier stream and timers, then resets the per-request flags. All four Intent
     * extras, SP.mUserId and SP.mToken must be non-null, or !! throws before any request is sent.
     * A non-empty editText turns major into the fixed revision prefix followed by the user's text.
     */
    private fun SseClient(editText: String) {
        currentSse?.cancel()
        clearSseTimeouts()
        sseErrorDialogShown = false
        sseHasOpened = false
        sseReceivedData = false

        language = intent.getStringExtra("language")
        major = intent.getStringExtra("major")
        number = intent.getStringExtra("number")
        title = intent.getStringExtra("title")
        val requestMap = HashMap<String, String>()
        requestMap["language"] = language!!
        if (editText.isEmpty()) {
            requestMap["major"] = major!!
        } else {
            requestMap["major"] = "对刚才生成的内容进行修改，修改要求为：" + editText
        }
        requestMap["number"] = number!!
        requestMap["title"] = title!!
        requestMap["userId"] = SP.mUserId!!

        // The one-day OkHttp limits keep the client from cutting a long stream. The 45-second and
        // 120-second limits are enforced by the handler runnables instead.
        val client =
            OkHttpClient.Builder().connectTimeout(1, TimeUnit.DAYS).readTimeout(1, TimeUnit.DAYS)
                .build()
        val request = Request.Builder().url(url)
            .addHeader("Authorization", SP.mToken!!)
            .addHeader("Content-Type", "application/json")
            .post(
                Gson().toJson(requestMap)
                    .toRequestBody("application/json;charset=utf-8".toMediaType())
            ).build()

        // If onOpen has not run within CONNECT_TIMEOUT_MS and no dialog is up, the stream is
        // cancelled and a timeout alert is shown.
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

        // The listener callbacks run on OkHttp threads, which is why the UI-facing state changes
        // inside them go through runOnUiThread.
        val eventSource = RealEventSource(request, object : EventSourceListener() {
            override fun onOpen(eventSource: EventSource, response: Response) {
                super.onOpen(eventSource, response)
                sseHasOpened = true
                connectTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                connectTimeoutRunnable = null
                isGenerating = true
                // The counter goes up once per opened stream. Every failure path after opening
                // lowers it again, never below zero.
                SP.mElvoLiaFreeNumber++
                idleTimeoutRunnable = Runnable {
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

            override fun onEvent(
                eventSource: EventSource,
                id: String?,
                type: String?,
                data: String
            ) {
                super.onEvent(eventSource, id, type, data)


                try {
                    val json = JSONObject(data)
                    // Every event must be a JSON object. A missing code reads as 0 and is treated
                    // as content, while -1 is treated as a server error.
                    val code = json.optInt("code", 0)
                    if (code == -1) {
                        idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                        // The message comes from "error", then from "msg", then from a fixed
                        // fallback.
                        val errMsg = json.optString("error").ifEmpty { json.optString("msg") }
                            .ifEmpty { "生成失败，请稍后重试" }
                        runOnUiThread {
                            SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                            isGenerating = false
                            showSseAlert("提示", errMsg)
                        }
                        eventSource.cancel()
                        return
                    }
                    sseReceivedData = true
                    idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                    idleTimeoutRunnable = null
                    val contentStr = json.optString("data")
                    // Stream markers are not added to the text, but a refresh is still requested
                    // after every non-error event.
                    if (!AiResultTextSanitizer.isStreamMarker(contentStr)) {
                        synchronized(rawContent) { rawContent.append(contentStr) }
                    }
                    streamUi.schedule()
                } catch (e: Exception) {
                    runOnUiThread {
                        SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                        isGenerating = false
                        showSseAlert("提示", "数据解析失败：${e.message ?: "请稍后重试"}")
                    }
                    eventSource.cancel()
                }
            }


            // This is the normal end of a stream. isGenerating is cleared before flushNow, so the
            // final redraw calls forDisplay with true. Stamping time also enables saving to
            // history on copy.
            override fun onClosed(eventSource: EventSource) {
                super.onClosed(eventSource)
                clearSseTimeouts()
                isGenerating = false
                time = getCurrentDateTimeFormatted()
                rawContent.append("")
                streamUi.flushNow()
            }

            // The body is read once, with read errors swallowed. The counter is rolled back only
            // if onOpen ran, to match its increment.
            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                super.onFailure(eventSource, t, response)
                clearSseTimeouts()
                isGenerating = false
                val bodyText = try { response?.body?.string() } catch (_: Exception) { null }

                runOnUiThread {
                    if (sseErrorDialogShown) return@runOnUiThread
                    if (sseHasOpened) {
                        SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                    }
                    // Joins the throwable message, "HTTP <code>" and a non-blank body, one per
                    // line. For example, a null throwable and a 401 with an empty body give "HTTP
                    // 401". If all of these are absent, the fallback text is used.
                    val msg = buildString {
                        t?.message?.let { append(it) }
                        response?.let { resp ->
                            if (isNotEmpty()) append("\n")
                            append("HTTP ${resp.code}")
                            try {
                                bodyText?.takeIf { it.isNotBlank() }?.let {
                                    if (isNotEmpty()) append("\n")
                                    append(it)
                                }
                            } catch (_: Exception) {
                            }
                        }
                    }.ifEmpty { "网络异常，请稍后重试" }
                    showSseAlert("提示", msg)
                }
            }
        })

        // Set before connecting, so the action buttons are blocked while the connection is still
        // pending, not only after onOpen.
        isGenerating = true
        currentSse = eventSource
        eventSource.connect(client)
    }

    private fun clearSseTimeouts() {
        connectTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
        idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
        connectTimeoutRunnable = null
        idleTimeoutRunnable = null
    }

    /**
     * Skipped while finishing or once a dialog has been shown for this request. The dialog cannot
     * be dismissed by back or an outside touch, and both buttons finish the activity.
     */
    private fun showSseAlert(title: String, message: String) {
        if (isFinishing || sseErrorDialogShown) return
        sseErrorDialogShown = true
        val dialog = AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("去开通") { _, _ ->
                VipActivityLLY.launchWithDefaultSelect(this, 3, true)
                finish()
            }
            .setNegativeButton("取消") { _, _ -> finish() }
            .create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * The first list holds the parsed history. The second is the mutable copy that the copy button
     * edits and writes back.
     */
    var mElvoLiaHistoryInfo1: List<ElvoLiaHistoryInfo>? = null
    var mElvoLiaHistoryInfo2: ArrayList<ElvoLiaHistoryInfo>? = null

    private fun pptClient() {
        // The search query is "论文答辩" followed by major, and the visible result text goes along
        // with it.
        HomeAiFindTemplateResultActivity.launchTemplatesOnly(
            this,
            "论文答辩" + major,
            binding.tvResult.text?.toString() ?: ""
        )
    }

    companion object {
        /**
         * AI_PPT_HISTORY_KEY is the preference key for the history JSON. The two limits are 45 s
         * to open and 120 s from open to the first data.
         */
        const val AI_PPT_HISTORY_KEY = "ElvoLiaHistoryContent"
        private const val CONNECT_TIMEOUT_MS = 45_000L
        private const val IDLE_FIRST_DATA_TIMEOUT_MS = 120_000L
    }
}
