/*
 * Streams an AI-generated resume from a server-sent-events endpoint into a Markdown text view,
 * then lets the user copy, edit, export, share or regenerate it, or take it into template search.
 * onCreate wires the buttons and calls SseClient at once, which posts the user's name, experience
 * and position. The listener appends each event's data to rawContent, and AiStreamUiRefresher
 * re-renders a sanitized snapshot of that buffer. Two main-thread timers guard the stream, one for
 * the connection to open and one for the first data to arrive, and errors are reported through a
 * single alert per request. isGenerating blocks the action buttons and the back key while a
 * request is running.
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
import java.util.ArrayList
import java.util.Date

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

class AiResumeResultActivityLLY : BaseActivity<ActivityElvoLiaResultBinding>(ActivityElvoLiaResultBinding::inflate), HandlerAction {
    /**
     * Main-looper handler that runs only the two timeout runnables, so their bodies run on the UI
     * thread even though the SSE callbacks that post and remove them run on OkHttp threads.
     */
    private val sseHandler = Handler(Looper.getMainLooper())
    private lateinit var wordExport: AiWordExportController
    /**
     * Set in onOpen. The connect timer raises its alert only while this is still false, and
     * onFailure decrements the counter only when it is true.
     */
    private var sseHasOpened = false
    /**
     * Keeps it to one alert per request: showSseAlert and both timers check it, and SseClient
     * resets it for each new request.
     */
    private var sseErrorDialogShown = false
    private var connectTimeoutRunnable: Runnable? = null
    private var idleTimeoutRunnable: Runnable? = null
    /**
     * Becomes true on the first non-error event. The idle timer aborts only while it is still
     * false, so a stream that has delivered anything is never cut by that timer.
     */
    private var sseReceivedData = false

    /**
     * Removes both pending timers and drops their references. It is called before each new
     * request, on close, on failure and in onDestroy, so a stale timer cannot fire against a later
     * request or a destroyed activity.
     */
    private fun clearSseTimeouts() {
        connectTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
        idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
        connectTimeoutRunnable = null
        idleTimeoutRunnable = null
    }

    /**
     * Both buttons finish the activity, and the dialog cannot be dismissed by back or an outside
     * touch, so every alert shown here ends this screen. The early return skips it when the
     * activity is finishing or an alert was already shown for this request.
     */
    private fun showSseAlert(title: String, message: String) {
        if (isFinishing || sseErrorDialogShown) return
        sseErrorDialogShown = true
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("去开通") { _, _ ->
                VipActivityLLY.launchWithDefaultSelect(this, 3, true)
                finish()
            }
            .setNegativeButton("取消") { _, _ -> finish() }
            .create().apply {
                setCanceledOnTouchOutside(false)
                show()
            }
    }

    companion object {
        const val AI_PPT_HISTORY_KEY = "ElvoLiaHistoryContent"

        /**
         * Time allowed between connect() and onOpen; the timer is posted in SseClient before the
         * connection starts.
         */
        private const val CONNECT_TIMEOUT_MS = 45_000L

        /**
         * Time allowed between onOpen and the first data event. Once any data arrives the timer is
         * removed, and the stream has no further client-side limit.
         */
        private const val IDLE_FIRST_DATA_TIMEOUT_MS = 120_000L
    }
    /**
     * True from just before connect() until close, failure or a timeout. While it is set, copy,
     * edit, regenerate and template search show a toast, the export and share controllers receive
     * it, and the back key is consumed.
     */
    private var isGenerating = false
    private var infoContent: String? = null
    private lateinit var markwon: Markwon
    private lateinit var streamUi: AiStreamUiRefresher
    private var currentSse: EventSource? = null
    /**
     * Raw streamed text, appended on an OkHttp thread and read by the refresher's prepareText;
     * both sides lock on the builder itself.
     */
    private var rawContent = StringBuilder()
    private var formattedContent = StringBuilder()
    val url = Constant.XyUrl_SSE+"ai/chatCustomer/aiResume"
    private val dataItemsList = mutableListOf<DataItem>()
    val timestamp = System.currentTimeMillis().toString()
    var time : String ?= null
    var mElvoLiaHistoryInfo1: List<ElvoLiaHistoryInfo>?= null
    var mElvoLiaHistoryInfo2: ArrayList<ElvoLiaHistoryInfo>?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //开启事件订阅
        EventBus.getDefault().register(this)
        markwon = Markwon.create(this)
        // The refresher pulls its text through prepareText, which copies rawContent under its lock
        // and passes !isGenerating as the second argument. That flag is only true once
        // isGenerating has been cleared, as in onClosed before its final flush.
        streamUi = AiStreamUiRefresher(
            this,
            binding.tvResult,
            binding.nsl,
            markwon,
            prepareText = {
                AiResultTextSanitizer.forDisplay(synchronized(rawContent) { rawContent.toString() }, !isGenerating)
            }
        )

        mElvoLiaHistoryInfo2 = ArrayList()
        binding.title.text="简历生成"
        // The stored history is read off the main thread. Until it finishes, mElvoLiaHistoryInfo2 is
        // the empty list created above.
        launch(Dispatchers.IO){
            // The saved history is a JSON list. Its items are copied one by one into
            // mElvoLiaHistoryInfo2, and the safe calls leave that list empty if parsing yields
            // null.
            val mElvoLiaHistoryContent =  SPUtils.getString(this@AiResumeResultActivityLLY, AI_PPT_HISTORY_KEY)
            mElvoLiaHistoryInfo1 = Gson().fromJson(mElvoLiaHistoryContent, object : TypeToken<List<ElvoLiaHistoryInfo>>()  { }.type)
            mElvoLiaHistoryInfo2?.clear()
            mElvoLiaHistoryInfo1?.forEach {
                mElvoLiaHistoryInfo2?.add(it)
            }
        }
        binding.back.setOnClickListener {
            if(isGenerating){
                AlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("正在生成PPT大纲中，确定要退出嘛？")
                    .setPositiveButton("退出") { _, _ ->
                        finish()
                    }
                    .setNegativeButton("继续") { _, _ -> }
                    .create().show()
            }else{
                finish()
            }
        }
        binding.tvHistory.setOnClickListener {
            val intent = Intent(this, ElvoLiaHistoryActivity::class.java)
            startActivity(intent)
        }
        // Export and share read the plain text currently shown, not rawContent. The base name
        // comes from the "name" extra: "X" gives "PPT_X的简历", and a missing extra gives "PPT_的简历".
        wordExport = AiWordExportController(
            activity = this,
            getPlainText = { binding.tvResult.text.toString() },
            sanitizeBaseName = {
                val name = intent.getStringExtra("name") ?: ""
                "PPT_$name" + "的简历"
            }
        )

        binding.rlShare.setOnClickListener {
            wordExport.onShareDocumentClick(isGenerating)
        }
        binding.rlExportWord.setOnClickListener {
            wordExport.onExportWordClick(isGenerating)
        }
        infoContent = intent.getStringExtra("infoContent")
        // Starts the first generation with an empty revision, so the request carries the original
        // experience text.
        SseClient("")
        binding.rlCopy.setOnClickListener {
            SoundEffectManager.playClick()
            if(isGenerating){
                toast("正在生成中...")
            }else{
                val mCurrentMarkdown = binding.tvResult.text.toString().trim()
                JumpUtils.copyText(this, mCurrentMarkdown)
                // time is set only when a stream closes, so nothing is saved to history until a
                // generation has finished.
                if(isNotNullAndEmpty(time)){
                    // Removes the first entry with the same key_time before appending. Copying the
                    // same result twice therefore replaces its entry and moves it to the end
                    // instead of adding a duplicate.
                    if(isNotNull(mElvoLiaHistoryInfo2) && mElvoLiaHistoryInfo2?.size!!>0){
                        for (i in 0 until mElvoLiaHistoryInfo2?.size!!){
                            if(mElvoLiaHistoryInfo2!![i].key_time==time){
                                mElvoLiaHistoryInfo2?.removeAt(i)
                                break
                            }
                        }
                    }
                    mElvoLiaHistoryInfo2?.add(ElvoLiaHistoryInfo(time, mCurrentMarkdown))
                    // Writes the whole list back as JSON under the same key that onCreate reads.
                    SPUtils.put(this, AI_PPT_HISTORY_KEY, Gson().toJson(mElvoLiaHistoryInfo2))
                }
                toast("复制成功")
            }
        }
        binding.rlEdit.setOnClickListener {
            SoundEffectManager.playClick()
            if(isGenerating){
                toast("正在生成中...")
            }else{
                val mCurrentMarkdown = binding.tvResult.text.toString().trim()
                val intent = Intent(this, ElvoLiaEditActivity::class.java)
                intent.putExtra("infoContent", mCurrentMarkdown)
                startActivity(intent)
            }
        }
        binding.rlRegenerate.setOnClickListener {
            SoundEffectManager.playClick()
            if(isGenerating){
                toast("正在生成中...")
            }else{
                showEdit()
            }
        }
        binding.rlPptSearch.setOnClickListener {
            SoundEffectManager.playClick()
            if(isGenerating){
                toast("正在生成中...")
            }else{
                pptClient()
            }
        }
    }

    /**
     * Builds and opens one streaming request. Any previous stream is cancelled and all per-request
     * flags and timers are reset first. An empty revisionRequest means a fresh generation;
     * otherwise the same endpoint is asked to modify the previous output.
     */
    private fun SseClient(revisionRequest: String) {
        currentSse?.cancel()
        clearSseTimeouts()
        sseErrorDialogShown = false
        sseHasOpened = false
        sseReceivedData = false
        val name = intent.getStringExtra("name")
        val experience = intent.getStringExtra("experience")
        val position = intent.getStringExtra("position")
        // With revision "更简洁", workInfo becomes the fixed instruction prefix followed by "更简洁",
        // and the experience extra is not sent. The !! asserts throw if the name or position extra
        // is missing, if the experience extra is missing on a fresh run, or if SP.mUserId is null.
        val data = hashMapOf(
            "userName" to name!!,
            "workInfo" to if(revisionRequest.isEmpty()){
                experience!!
            }else{
                "对刚才生成的内容进行修改，修改要求为："+revisionRequest
            },
            "jobIntention" to position!!,
            "userId" to SP.mUserId!!
        )

        // A new client is built per request. Its connect and read timeouts are a day, so OkHttp
        // does not cut a long, quiet stream; the shorter limits come from the handler timers.
        val okHttpClient = OkHttpClient.Builder().apply {
            connectTimeout(1, java.util.concurrent.TimeUnit.DAYS)//设置连接超时时间
            readTimeout(1, java.util.concurrent.TimeUnit.DAYS)//设置读取超时时间
        }.build()

        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", SP.mToken!!)
            .addHeader("Content-Type", "application/json")
            .post(Gson().toJson(data).toRequestBody("application/json;charset=utf-8".toMediaType())).build()

        // Posted before connecting. If 45 s pass with no onOpen and no alert yet, the stream is
        // cancelled and the alert ends the activity.
        val connectRunnable = Runnable {
            if (!sseHasOpened && !sseErrorDialogShown) {
                currentSse?.cancel()
                runOnUiThread {
                    isGenerating = false
                    showSseAlert(
                        title = "提示",
                        message = "连接超时，服务器未响应，请检查网络后重试"
                    )
                }
            }
        }
        connectTimeoutRunnable = connectRunnable
        sseHandler.postDelayed(connectRunnable, CONNECT_TIMEOUT_MS)

        val sSE = RealEventSource(
            request,
            object : EventSourceListener() {
                // Runs off the main thread. It cancels the connect timer, increments
                // SP.mElvoLiaFreeNumber once per opened stream and arms the idle timer. The idle
                // timeout, server-error, parse-error and post-open failure paths each decrement
                // the counter again, floored at 0.
                override fun onOpen(eventSource: EventSource, response: Response) {
                    super.onOpen(eventSource, response)
                    sseHasOpened = true
                    connectTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                    connectTimeoutRunnable = null
                    isGenerating = true
                    SP.mElvoLiaFreeNumber++
                    idleTimeoutRunnable = Runnable {
                        if (isGenerating && !sseReceivedData && !sseErrorDialogShown) {
                            eventSource.cancel()
                            runOnUiThread {
                                isGenerating = false
                                SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                                showSseAlert(
                                    title = "提示",
                                    message = "长时间未收到生成内容，服务器可能繁忙，请稍后重试"
                                )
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
                        // Each event's data must be a JSON object. A code of -1 marks a server
                        // error; a missing code defaults to 0 and the event is treated as content.
                        val json = JSONObject(data)
                        if (json.optInt("code", 0) == -1) {
                            idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                            // The message falls back from "error" to "msg" to a fixed text, so the
                            // alert never shows an empty message.
                            var errMsg = json.optString("error")
                            if (errMsg.isEmpty()) errMsg = json.optString("msg")
                            if (errMsg.isEmpty()) errMsg = "生成失败，请稍后重试"
                            runOnUiThread {
                                SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                                isGenerating = false
                                showSseAlert(title = "提示", message = errMsg)
                            }
                            eventSource.cancel()
                            return
                        }
                        // Any non-error event, including a stream marker, counts as received data
                        // and disarms the idle timer.
                        sseReceivedData = true
                        idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                        idleTimeoutRunnable = null
                        val dataV = json.optString("data")
                        // Values the sanitizer flags as stream markers are kept out of the buffer
                        // but still trigger a refresh. schedule runs on every event, while
                        // flushNow runs once, on close.
                        if (!AiResultTextSanitizer.isStreamMarker(dataV)) synchronized(rawContent) { rawContent.append(dataV) }
                        streamUi.schedule()
                    } catch (e: Exception) {
                        // Data that is not JSON lands here. The alert shows the parser's message
                        // and the stream is cancelled.
                        runOnUiThread {
                            SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                            isGenerating = false
                            showSseAlert(
                                title = "提示",
                                message = "数据解析失败：" + (e.message ?: "请稍后重试")
                            )
                        }
                        eventSource.cancel()
                        return
                    }
                }

                // Normal end of the stream: timers are cleared, isGenerating drops so prepareText
                // gets the finished flag, time is stamped as the history key for the copy action,
                // and a final render is forced.
                override fun onClosed(eventSource: EventSource) {
                    super.onClosed(eventSource)
                    clearSseTimeouts()
                    isGenerating = false
                    time = getCurrentDateTimeFormatted()
                    rawContent.append("")
                    streamUi.flushNow()
                }

                override fun onFailure(
                    eventSource: EventSource,
                    t: Throwable?,
                    response: Response?
                ) {
                    super.onFailure(eventSource, t, response)
                    // The error body is read here on the callback thread, before the switch to the
                    // UI thread. If the read fails, the body is left out of the message.
                    val bodyText = try { response?.body?.string() } catch (e: Exception) { null }
                    clearSseTimeouts()
                    isGenerating = false
                    runOnUiThread {
                        // If an alert was already shown for this request, nothing more is done. A
                        // failure reported after one of the cancel() calls above neither shows a
                        // second alert nor decrements the counter again.
                        if (sseErrorDialogShown) return@runOnUiThread
                        if (sseHasOpened) {
                            SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                        }
                        // A throwable message "timeout" with HTTP 500 and body "busy" gives three
                        // lines: "timeout", "HTTP 500", "busy". A blank body is omitted, and if
                        // nothing is collected the fixed network message is shown.
                        val message = buildString {
                            t?.message?.let { append(it) }
                            response?.let {
                                if (isNotEmpty()) append("\n")
                                append("HTTP ").append(it.code)
                                bodyText?.let { body ->
                                    val trimmed = body.takeIf { s -> s.isNotBlank() }
                                    if (trimmed != null) {
                                        if (isNotEmpty()) append("\n")
                                        append(trimmed)
                                    }
                                }
                            }
                        }
                        val show = if (message.isEmpty()) "网络异常，请稍后重试" else message
                        showSseAlert(title = "提示", message = show)
                    }
                }
            })
        // Set before connect so the action guards apply while connecting, not only after onOpen.
        isGenerating = true
        currentSse = sSE
        sSE.connect(okHttpClient)
    }
    /**
     * Passes the currently displayed text, not rawContent, to template search under the fixed
     * topic.
     */
    fun pptClient() {
        HomeAiFindTemplateResultActivity.launchTemplatesOnly(
            this,
            topic = "简历",
            existingContent = binding.tvResult.text?.toString() ?: ""
        )
    }
    private fun showEdit(){
        val input = EditText(this)
        AlertDialog.Builder(this)
            .setTitle("温馨提示")
            .setMessage("您想怎么优化上述内容，描述一下")
            .setView(input)
            .setPositiveButton("确定") { _, _ ->
                val str = input.text.toString()
                // Input shorter than three characters, including empty input, is rejected with a
                // toast, and the dialog closes without sending a request.
                if(str.isEmpty() || str.length<3){
                    toast("内容不能少于3个字")
                }else{
                    if (com.fentalix.generation.utils.SensitiveWordFilter.containsSensitiveWord(str)) {
                        toast("违规敏感话题")
                    } else {
                        // The buffer and view are cleared before the revision request, so the new
                        // stream replaces the shown text rather than extending it. The request
                        // carries only the revision instruction, not the old text.
                        rawContent.clear()
                        binding.tvResult.text = ""
                        SseClient(str)
                    }
                }
            }
            .setNegativeButton("取消") { _, _ -> }
            .create().show()
    }
    /**
     * Sticky subscription, so registering in onCreate also delivers the last posted PptMsgEvent.
     * Non-empty content replaces infoContent and the displayed text, with footer, without touching
     * rawContent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun receiveStudentEventBus(mPptMsgEvent: PptMsgEvent) {
        if(isNotNullAndEmpty(mPptMsgEvent.content)){
            infoContent =  mPptMsgEvent.content
            binding.tvResult.text = AiResultTextSanitizer.forDisplay(mPptMsgEvent.content, appendFooter = true)
        }
    }

    /**
     * Any key pressed during generation shows the toast, but only back is consumed; other keys
     * still reach the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(isGenerating){
            toast("正在生成中...")
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isGenerating){
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
    override fun onDestroy() {
        // The isInitialized check covers a destroy that happens before onCreate assigned the
        // refresher.
        if (::streamUi.isInitialized) {
            streamUi.cancel()
        }
        // Clearing the timers and cancelling the stream keeps queued runnables and later callbacks
        // from acting on a destroyed activity.
        clearSseTimeouts()
        currentSse?.cancel()
        currentSse = null
        super.onDestroy()
        //EventBus解绑
        EventBus.getDefault().unregister(this)
    }
    /**
     * Second-resolution local time used as the history key. Two generations that close in the same
     * second share a key, so copying the second would replace the first one's saved entry.
     */
    fun getCurrentDateTimeFormatted(): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = Date(System.currentTimeMillis())
        return formatter.format(date)
    }
}
