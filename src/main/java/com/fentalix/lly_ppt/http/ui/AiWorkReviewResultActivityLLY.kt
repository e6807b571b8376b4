/*
 * Runs the work-summary result screen: it posts the intent's content, position and number to a
 * server-sent-events endpoint, appends each streamed chunk to rawContent, and lets
 * AiStreamUiRefresher redraw the text view through AiResultTextSanitizer at a throttled pace. The
 * isGenerating flag is shared by the stream callbacks and every button, and blocks copy, edit,
 * regenerate and back navigation while a stream is running. Two main-thread timers end a stream
 * that never opens or never sends data. History entries are loaded in the background and written
 * back only when the user copies a finished result. Regenerating clears the buffer and starts a
 * new request.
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
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * 工作总结结果页：
 *  - streamUi 节流刷新 + sanitizer
 *  - SSE 流式生成
 */
class AiWorkReviewResultActivityLLY : BaseActivity<ActivityElvoLiaResultBinding>(
    ActivityElvoLiaResultBinding::inflate
), HandlerAction {

    /**
     * Request inputs taken from the intent extras; SseClient uses content and position as given
     * for the first request and appends the user's change request to them on regeneration.
     */
    private var content: String? = null
    private var number: String? = null
    private var position: String? = null
    private var isGenerating: Boolean = false
    /**
     * Mutable copy of the saved history that the copy button edits and writes back;
     * mElvoLiaHistoryInfo1 only holds the parsed list.
     */
    var mElvoLiaHistoryInfo2: ArrayList<ElvoLiaHistoryInfo>? = null
    var mElvoLiaHistoryInfo1: List<ElvoLiaHistoryInfo>? = null
    private lateinit var markwon: Markwon
    /**
     * Accumulates streamed text; background callbacks append to it and prepareText reads it, both
     * inside synchronized(rawContent).
     */
    private var rawContent = StringBuilder()
    private var formattedContent = StringBuilder()

    private val dataItemsList: List<DataItem> = ArrayList()
    /**
     * Finish time of the last stream; it is the history key, and until the first stream closes it
     * stays null, so copying saves nothing to history.
     */
    var time: String? = null
    val timestamp: String = System.currentTimeMillis().toString()

    private var infoContent: String? = null

    private lateinit var streamUi: AiStreamUiRefresher
    private lateinit var wordExport: AiWordExportController

    private var currentSse: EventSource? = null

    /**
     * Per-request flags reset by SseClient: opened, first data received, and whether an alert has
     * already been shown for this request.
     */
    private var sseHasOpened: Boolean = false
    private var sseReceivedData: Boolean = false
    private var sseErrorDialogShown: Boolean = false
    private val sseHandler = Handler(Looper.getMainLooper())
    private var connectTimeoutRunnable: Runnable? = null
    private var idleTimeoutRunnable: Runnable? = null

    /**
     * Cancels both pending timers so that a closed, failed or replaced stream cannot raise a stale
     * timeout alert.
     */
    private fun clearSseTimeouts() {
        connectTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
        idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
        connectTimeoutRunnable = null
        idleTimeoutRunnable = null
    }

    private fun showSseAlert(title: String, message: String) {
        if (isFinishing) return
        // Shows at most one alert per request, so a timeout followed by the failure callback of
        // the cancelled stream produces one dialog, not two.
        if (sseErrorDialogShown) return
        sseErrorDialogShown = true
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("去开通") { _, _ ->
                // 「去开通」直接进 VIP 页
                VipActivityLLY.launchWithDefaultSelect(this, 3, true)
                // Either button closes this screen, so every stream error ends the session here.
                finish()
            }
            .setNegativeButton("取消") { _, _ ->
                finish()
            }
            .create()
            .apply { setCanceledOnTouchOutside(false); show() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        markwon = Markwon.create(this)
        // prepareText passes !isGenerating as the final flag, so the sanitizer treats text as
        // partial while streaming and as complete after onClosed.
        streamUi = AiStreamUiRefresher(this, binding.tvResult, binding.nsl, markwon,
            prepareText = { AiResultTextSanitizer.forDisplay(synchronized(rawContent) { rawContent.toString() }, !isGenerating) },
        )

        // Registering for the sticky PptMsgEvent delivers the most recent posted event right away,
        // which can replace the displayed text.
        EventBus.getDefault().register(this@AiWorkReviewResultActivityLLY)

        mElvoLiaHistoryInfo2 = ArrayList()

        content = intent.getStringExtra("content")
        number = intent.getStringExtra("number")
        position = intent.getStringExtra("position")

        binding.title.text = "工作总结生成"

        launch(Dispatchers.IO) {
            val elvoLiaHistoryContent = SPUtils.getString(this@AiWorkReviewResultActivityLLY, AI_PPT_HISTORY_KEY)
            // If parsing yields null, the loop below is skipped and the working history list stays
            // empty.
            mElvoLiaHistoryInfo1 = Gson().fromJson(elvoLiaHistoryContent, object : TypeToken<List<ElvoLiaHistoryInfo?>?>() {}.type)
            mElvoLiaHistoryInfo2?.clear()
            if (mElvoLiaHistoryInfo1 != null) {
                for (info: ElvoLiaHistoryInfo in mElvoLiaHistoryInfo1!!) {
                    mElvoLiaHistoryInfo2?.add(info)
                }
            }
        }

        binding.back.setOnClickListener {
            if (isGenerating) {
                AlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("正在生工作总结中，确定要退出嘛？")
                    .setPositiveButton("退出") { _, _ -> finish() }
                    .setNegativeButton("继续") { _, _ -> }
                    .create()
                    .show()
            } else {
                finish()
            }
        }

        binding.tvHistory.setOnClickListener {
            startActivity(Intent(this, ElvoLiaHistoryActivity::class.java))
        }

        // Export and share read the text as displayed, not rawContent; the file base name is
        // "PPT_工作总结" followed by the position, or nothing if position is null.
        wordExport = AiWordExportController(
            activity = this,
            getPlainText = { binding.tvResult.text.toString() },
            sanitizeBaseName = { "PPT_" + ("工作总结" + (position ?: "")) }
        )

        binding.rlShare.setOnClickListener {
            wordExport.onShareDocumentClick(isGenerating)
        }
        binding.rlExportWord.setOnClickListener {
            wordExport.onExportWordClick(isGenerating)
        }

        infoContent = intent.getStringExtra("infoContent")
        // An empty message makes SseClient send the original content and position unchanged.
        SseClient("")

        binding.rlCopy.setOnClickListener {
            SoundEffectManager.playClick()
            if (isGenerating) {
                toast("正在生成中...")
                return@setOnClickListener
            }
            val content = binding.tvResult.text.toString().trim()
            JumpUtils.copyText(this, content)
            // A result is written to history only after a stream has closed and set time.
            if (time.isNotNullAndEmpty()) {
                if (mElvoLiaHistoryInfo2.isNotNull() && mElvoLiaHistoryInfo2!!.size > 0) {
                    for (i in 0 until mElvoLiaHistoryInfo2!!.size) {
                        // An existing entry with the same time is removed before the new one is
                        // added, so copying the same result twice updates that entry instead of
                        // duplicating it.
                        if (mElvoLiaHistoryInfo2!![i].key_time == time) {
                            mElvoLiaHistoryInfo2?.removeAt(i)
                            break
                        }
                    }
                }
                mElvoLiaHistoryInfo2?.add(ElvoLiaHistoryInfo(time, content))
                val pptTalkContent = Gson().toJson(mElvoLiaHistoryInfo2)
                // The whole list is stored again as JSON under AI_PPT_HISTORY_KEY.
                SPUtils.put(this, AI_PPT_HISTORY_KEY, pptTalkContent)
            }
            toast("复制成功")
        }

        binding.rlEdit.setOnClickListener {
            SoundEffectManager.playClick()
            if (isGenerating) {
                toast("正在生成中...")
                return@setOnClickListener
            }
            val pptEditContent = binding.tvResult.text.toString().trim()
            val intent = Intent(this, ElvoLiaEditActivity::class.java)
            intent.putExtra("infoContent", pptEditContent)
            startActivity(intent)
        }

        binding.rlRegenerate.setOnClickListener {
            SoundEffectManager.playClick()
            if (isGenerating) {
                toast("正在生成中...")
                return@setOnClickListener
            }
            showEdit()
        }

        binding.rlPptSearch.setOnClickListener {
            SoundEffectManager.playClick()
            pptClient()
        }
    }

    private fun showEdit() {
        val editText = EditText(this)
        AlertDialog.Builder(this)
            .setTitle("温馨提示")
            .setMessage("您想怎么优化上述内容，描述一下")
            .setView(editText)
            .setPositiveButton("确定") { _, _ ->
                val inputEdit = editText.text.toString()
                // Input must be at least 3 characters long.
                if (inputEdit.isEmpty() || inputEdit.length < 3) {
                    // For example "ab" is rejected and the dialog closes without a request; "改短点"
                    // (3 characters) passes on to the sensitive-word check.
                    toast("内容不能少于3个字")
                    return@setPositiveButton
                }
                if (SensitiveWordFilter.containsSensitiveWord(inputEdit)) {
                    toast("违规敏感话题")
                    return@setPositiveButton
                }
                // The buffer and view are cleared first so the refined result replaces the old
                // text rather than being appended to it.
                synchronized(rawContent) { rawContent.clear() }
                binding.tvResult.text = ""
                SseClient(inputEdit)
            }
            .setNegativeButton("取消") { _, _ -> }
            .create()
            .show()
    }

    /**
     * Sticky delivery on the main thread; an empty or null content leaves the current text as it
     * is.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiveStudentEventBus(mPptMsgEvent: PptMsgEvent) {
        if (mPptMsgEvent.content.isNotNullAndEmpty()) {
            infoContent = mPptMsgEvent.content
            // infoContent keeps the raw event text, while the view shows the sanitized final form.
            binding.tvResult.text = AiResultTextSanitizer.forDisplay(mPptMsgEvent.content, true)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The toast appears for any key pressed during generation; only the back key is consumed,
        // other keys still reach the superclass.
        if (isGenerating) toast("正在生成中...")
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isGenerating) true else super.onKeyDown(keyCode, event)
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onDestroy() {
        // Stops pending redraws, timers and the live stream before teardown, so no callback
        // updates views after the screen is destroyed.
        if (::streamUi.isInitialized) streamUi.cancel()
        clearSseTimeouts()
        currentSse?.cancel()
        currentSse = null
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun getCurrentDateTimeFormatted(): String {
        // Second resolution, for example "2024-01-01 09:30:05"; this string becomes the history
        // key_time, so two results finished in the same second share a key.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sdf.format(Date(System.currentTimeMillis()))
    }

    val url: String = Constant.XyUrl_SSE + "ai/chatCustomer/aiWorkSummary"


    /**
     * Cancels any previous stream and resets the per-request flags, then builds the request body;
     * the first request requires the content and position extras, and every request requires the
     * user id and token.
     */
    private fun SseClient(msg: String) {
        currentSse?.cancel()
        clearSseTimeouts()
        sseErrorDialogShown = false
        sseHasOpened = false
        sseReceivedData = false

        val data: MutableMap<String, String> = HashMap()
        data["number"] = number.toString()
        if (msg.isEmpty()) {
            data["content"] = content!!
            data["position"] = position!!
        } else {
            // With msg "改短点", content becomes the original content followed by
            // "对刚才生成的内容进行修改，修改要求为：改短点", and position gets the same suffix.
            data["content"] = content + "对刚才生成的内容进行修改，修改要求为：" + msg
            data["position"] = position!! + "对刚才生成的内容进行修改，修改要求为：" + msg
        }
        data["userId"] = SP.mUserId!!

        val builder = OkHttpClient.Builder()
        // OkHttp's connect and read limits are set to one day, so the 45-second and 120-second
        // handler timers are what stop a request that has not opened or has not yet sent its first
        // data.
        builder.connectTimeout(1, TimeUnit.DAYS)
        builder.readTimeout(1, TimeUnit.DAYS)
        val client = builder.build()
        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", SP.mToken!!)
            .addHeader("Content-Type", "application/json")
            .post(Gson().toJson(data).toRequestBody("application/json;charset=utf-8".toMediaType()))
            .build()

        // 连接超时：45 秒未 onOpen 即提示
        val connTimeout = Runnable {
            // Runs 45 seconds after the request starts; it does nothing if onOpen has already run
            // or an alert is already showing.
            if (!sseHasOpened && !sseErrorDialogShown) {
                currentSse?.cancel()
                runOnUiThread {
                    isGenerating = false
                    showSseAlert("提示", "连接超时，服务器未响应，请检查网络后重试")
                }
            }
        }
        connectTimeoutRunnable = connTimeout
        sseHandler.postDelayed(connTimeout, CONNECT_TIMEOUT_MS)

        val eventSource = RealEventSource(request, object : EventSourceListener() {
            override fun onOpen(eventSource: EventSource, response: Response) {
                super.onOpen(eventSource, response)
                sseHasOpened = true
                connectTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                connectTimeoutRunnable = null
                isGenerating = true
                // One use is counted when the stream opens; every later error path that fires
                // after opening takes it back, but never below zero (0 - 1 becomes 0).
                SP.mElvoLiaFreeNumber++
                // 首条数据 120 秒超时
                idleTimeoutRunnable = Runnable {
                    // The 120-second timer only fires if no data event arrived; the first event
                    // clears it, so a long but active stream is never cut off by it.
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

            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                super.onEvent(eventSource, id, type, data)
                try {
                    val json = JSONObject(data)
                    val code = json.optInt("code", 0)
                    // An event whose code is -1 is a server-side error: the message is taken from
                    // "error", then "msg", then a default text, and the stream is cancelled.
                    if (code == -1) {
                        idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                        val errorMsg = json.optString("error").ifEmpty { json.optString("msg") }
                            .ifEmpty { "生成失败，请稍后重试" }
                        runOnUiThread {
                            SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                            isGenerating = false
                            showSseAlert("提示", errorMsg)
                        }
                        eventSource.cancel()
                        return
                    }
                    sseReceivedData = true
                    idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                    idleTimeoutRunnable = null
                    val s = json.optString("data")
                    // Stream marker payloads are not appended, so they never show up in the
                    // result.
                    if (!AiResultTextSanitizer.isStreamMarker(s)) {
                        synchronized(rawContent) { rawContent.append(s) }
                    }
                    // Redraws are only scheduled here; AiStreamUiRefresher throttles them so each
                    // chunk does not cause a full Markdown render.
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

            override fun onClosed(eventSource: EventSource) {
                super.onClosed(eventSource)
                clearSseTimeouts()
                // isGenerating must be false before flushNow so that the last render uses the
                // sanitizer's final mode and the buttons unlock.
                isGenerating = false
                // Setting time here is what allows the copy button to save this result to history.
                time = getCurrentDateTimeFormatted()
                rawContent.append("")
                streamUi.flushNow()
            }

            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                super.onFailure(eventSource, t, response)
                // The body is read on the callback thread, before the response is closed. Reading
                // it can throw; that is ignored so the alert still shows with the code.
                val body = try {
                    response?.body?.string()?.takeIf { it.isNotBlank() }
                } catch (_: Exception) { null /* 忽略 body 读取异常 */ }
                runOnUiThread {
                    // Callbacks from a stream that a newer request replaced are ignored.
                    if (currentSse != null && eventSource !== currentSse) return@runOnUiThread
                    clearSseTimeouts()
                    isGenerating = false
                    // If a timeout or error alert is already showing, the state is still reset but
                    // no second message or refund is applied.
                    if (sseErrorDialogShown) return@runOnUiThread
                    // The use is only taken back if onOpen counted it; a failure before opening
                    // leaves the counter unchanged.
                    if (sseHasOpened) SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                    // 收集异常文字，数字 code + body 一并显示
                    val msgBuilder = StringBuilder()
                    t?.message?.let { msgBuilder.append(it) }
                    if (response != null) {
                        if (msgBuilder.isNotEmpty()) msgBuilder.append("\n")
                        // For example t.message "timeout", HTTP 500 and body "busy" produce the
                        // text "timeout\nHTTP 500\nbusy"; with none of these the generic network
                        // message is shown.
                        msgBuilder.append("HTTP ").append(response.code)
                        if (body != null) msgBuilder.append("\n").append(body)
                    }
                    if (msgBuilder.isEmpty()) msgBuilder.append("网络异常，请稍后重试")
                    showSseAlert("提示", msgBuilder.toString())
                }
            }
        })
        // Set before connecting so that the buttons and back key are already locked while the
        // connection is still pending; currentSse is set before connect so the stale-callback
        // check in onFailure works.
        isGenerating = true
        currentSse = eventSource
        eventSource.connect(client)
    }


    private fun pptClient() {
        // Searches templates using the position plus "工作总结" as the title and the displayed result
        // as the text; it is not blocked while generating.
        val courseTitle: String = position + "工作总结"
        val resultText: String = binding.tvResult.text?.toString().orEmpty()
        HomeAiFindTemplateResultActivity.launchTemplatesOnly(this, courseTitle, resultText)
    }

    companion object {
        const val AI_PPT_HISTORY_KEY: String = "ElvoLiaHistoryContent"
        /**
         * 45 seconds to open the stream and 120 seconds after opening to receive the first data
         * event.
         */
        private const val CONNECT_TIMEOUT_MS: Long = 45_000L
        private const val IDLE_FIRST_DATA_TIMEOUT_MS: Long = 120_000L
    }
}
