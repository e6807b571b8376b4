/*
 * Streams a generated speech draft from a server-sent-events endpoint, appends each chunk to a
 * shared buffer, and has a refresher render that buffer as Markdown into the result view. A
 * request starts in onCreate with an empty revision text, and again from the regenerate dialog
 * with the user's revision request; each start cancels the previous source and resets the timers
 * and flags. Two main-thread timers guard the stream: one fires if the connection never opens, the
 * other if no data follows the open. Server error codes, parse errors, timeouts and transport
 * failures each end in one alert dialog. Copy, edit, share, export and regenerate are refused
 * while generating, and copying also stores the text in a JSON history in preferences, keyed by
 * the finish time.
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

class AiSpeechResultActivityLLY : BaseActivity<ActivityElvoLiaResultBinding>(ActivityElvoLiaResultBinding::inflate),
    HandlerAction {
    /**
     * Raw streamed text. It is appended on the event-source thread and read by the refresher's
     * display lambda, so both sides lock on this builder.
     */
    private var rawContent = StringBuilder()
    private var formattedContent = StringBuilder()
    /**
     * Mutable copy of the stored history. It is filled on the IO dispatcher, then edited and
     * written back when the user copies.
     */
    var mElvoLiaHistoryInfo2: ArrayList<ElvoLiaHistoryInfo>? = null
    /**
     * Set only when a stream closes normally, so copying records history only after a finished
     * generation.
     */
    var time: String? = null
    private val dataItemsList = mutableListOf<DataItem>()
    private var keyWords: String? = null
    private var occasion: String? = null
    private var language: String? = null
    val url = Constant.XyUrl_SSE + "ai/chatCustomer/aiSpeech"
    private lateinit var markwon: Markwon
    var mElvoLiaHistoryInfo1: List<ElvoLiaHistoryInfo>? = null
    /**
     * Set before connecting and again on open, and cleared on close, failure, timeouts and server
     * errors. It blocks the action buttons and the back key, and decides what the display lambda
     * passes to the sanitizer.
     */
    private var isGenerating = false
    val timestamp = System.currentTimeMillis().toString()
    private lateinit var wordExport: AiWordExportController
    private lateinit var streamUi: AiStreamUiRefresher
    /**
     * Bound to the main looper, so both timeout runnables run on the UI thread even though the
     * listener callbacks do not.
     */
    private val sseHandler = Handler(Looper.getMainLooper())
    private var currentSse: EventSource? = null
    private var connectTimeoutRunnable: Runnable? = null
    private var idleTimeoutRunnable: Runnable? = null
    /**
     * These three flags are reset for each request in SseClient; they let the timers and callbacks
     * tell which stage the current stream reached.
     */
    private var sseHasOpened = false
    private var sseReceivedData = false
    private var sseErrorDialogShown = false

    /**
     * Removes both pending timers so a stale timeout cannot fire against a new or finished stream;
     * called before each request, on close, on failure and on destroy.
     */
    private fun clearSseTimeouts() {
        connectTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
        idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
        connectTimeoutRunnable = null
        idleTimeoutRunnable = null
    }

    private fun showSseAlert(title: String, message: String) {
        // sseErrorDialogShown is reset only when a new request starts, so each request shows at
        // most one alert, whichever error path reaches here first.
        if (isFinishing || sseErrorDialogShown) return
        sseErrorDialogShown = true
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("去开通") { _, _ ->
                VipActivityLLY.launchWithDefaultSelect(this, 3, true)
                // Both buttons finish the activity; the positive one opens the VIP screen first.
                finish()
            }
            .setNegativeButton("取消") { _, _ -> finish() }
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
                show()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        markwon = Markwon.create(this)
        // Created before SseClient runs because onEvent calls streamUi.schedule. The lambda reads
        // the buffer under its lock and passes whether generation has stopped.
        streamUi = AiStreamUiRefresher(
            this,
            binding.tvResult,
            binding.nsl,
            markwon,
        ) { AiResultTextSanitizer.forDisplay(synchronized(rawContent) { rawContent.toString() }, !isGenerating) }
        EventBus.getDefault().register(this)
        mElvoLiaHistoryInfo2 = ArrayList()
        language = intent.getStringExtra("language")
        occasion = intent.getStringExtra("occasion")
        keyWords = intent.getStringExtra("keywords")
        binding.title.text = "演讲稿生成"
        // Reading the history may yield null when nothing is stored, and then mElvoLiaHistoryInfo2
        // stays an empty list.
        launch(Dispatchers.IO) {
            val historyResultG = SPUtils.getString(this@AiSpeechResultActivityLLY, AI_PPT_HISTORY_KEY)
            mElvoLiaHistoryInfo1 = Gson().fromJson<List<ElvoLiaHistoryInfo>>(
                historyResultG,
                object : TypeToken<List<ElvoLiaHistoryInfo?>?>() {}.type
            )
            // Clearing and then copying keeps an ArrayList that the copy handler can remove from
            // and add to, whatever list type Gson returns.
            mElvoLiaHistoryInfo2?.clear()
            mElvoLiaHistoryInfo1?.forEach {
                mElvoLiaHistoryInfo2?.add(it)

            }
        }
        binding.back.setOnClickListener {
            // While a stream is active, leaving needs confirmation; otherwise back closes at once.
            if (isGenerating) {
                AlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("正在生职业规划中，确定要退出嘛？")
                    .setPositiveButton("退出") { _, _ ->
                        finish()
                    }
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
        // Text and file name are read lazily at click time; for example, keywords "AI" give the
        // name "PPT_演讲稿AI", and null keywords leave only the fixed prefix.
        wordExport = AiWordExportController(
            this,
            { binding.tvResult.text.toString() },
            { "PPT_" + ("演讲稿" + (keyWords ?: "")) },
        )
        binding.rlShare.setOnClickListener { wordExport.onShareDocumentClick(isGenerating) }
        binding.rlExportWord.setOnClickListener { wordExport.onExportWordClick(isGenerating) }
        // May be replaced later by a sticky PptMsgEvent.
        infoContent = intent.getStringExtra("infoContent")
        // An empty argument means a first generation that sends the intent keywords unchanged.
        SseClient("")
        binding.rlCopy.setOnClickListener {
            SoundEffectManager.playClick()
            if (isGenerating) {
                "正在生成中...".toast()
                return@setOnClickListener
            }
            val mCopyContent: String = binding.tvResult.text.trim().toString()
            JumpUtils.copyText(this, mCopyContent)
            // The loop removes the first entry whose key_time equals this result's time and then
            // appends a fresh one, so copying one result again replaces its entry rather than
            // duplicating it. With history [A(t1), B(t2)] and time t1, the list becomes [B(t2),
            // A'(t1)].
            if (time.isNotNullAndEmpty()) {
                if (mElvoLiaHistoryInfo2.isNotNull()) {
                    if (mElvoLiaHistoryInfo2!!.size > 0) {
                        var i = 0
                        val size = mElvoLiaHistoryInfo2!!.size
                        while (i < size) {
                            val info = (mElvoLiaHistoryInfo2!![i])
                            if (info.key_time == time) {
                                mElvoLiaHistoryInfo2!!.removeAt(i)
                                break
                            }
                            i++
                        }
                    }
                }
                mElvoLiaHistoryInfo2?.add(ElvoLiaHistoryInfo(time, mCopyContent))
                val mData = Gson().toJson(mElvoLiaHistoryInfo2)
                SPUtils.put(this, AI_PPT_HISTORY_KEY, mData)
            }
            "复制成功".toast()
        }
        binding.rlEdit.setOnClickListener {
            SoundEffectManager.playClick()
            if (isGenerating) {
                "正在生成中...".toast()
                return@setOnClickListener
            }
            val mCopyContent: String = binding.tvResult.text.trim().toString()
            val intent = Intent(this, ElvoLiaEditActivity::class.java)
            intent.putExtra("infoContent", mCopyContent)
            startActivity(intent)
        }
        binding.rlRegenerate.setOnClickListener {
            SoundEffectManager.playClick()
            if (isGenerating) {
                "正在生成中...".toast()
                return@setOnClickListener
            }
            showEdit()
        }
        binding.rlPptSearch.setOnClickListener {
            SoundEffectManager.playClick()
            pptClient()
        }

    }

    /**
     * A new formatter is built on each read with the default locale and time zone; the value keys
     * a history entry.
     */
    val currentDateTimeFormatted: String
        get() {
            val outputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val currentDate = System.currentTimeMillis()
            val row = Date(currentDate)
            return outputFormat.format(row)
        }

    private fun showEdit() {
        val editText = EditText(this)
        AlertDialog.Builder(this).setTitle("温馨提示").setMessage("您想怎么优化上述内容，描述一下").setView(editText)
            .setPositiveButton("确定") { dialog, which ->
                val content: String = editText.text.toString()
                // Input shorter than three characters or containing a sensitive word is refused
                // with a toast.
                if (content.isEmpty() || content.length < 3) {
                    "内容不能少于3个字".toast()
                    return@setPositiveButton
                }
                if (com.fentalix.generation.utils.SensitiveWordFilter.containsSensitiveWord(content)) {
                    "违规敏感话题".toast()
                    return@setPositiveButton
                }
                // The buffer and the view are cleared before the new request, so the revised
                // output replaces the old text instead of following it.
                synchronized(rawContent) { rawContent.clear() }
                binding.tvResult.text = ""
                SseClient(content)
            }.setNegativeButton("取消") { dialog, which -> }.create().show()
    }

    private var infoContent: String? = null

    /**
     * Sticky, so an event posted before register() in onCreate is still delivered; a non-empty
     * content replaces the shown text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun receiveStudentEventBus(mPptMsgEvent: PptMsgEvent) {
        if (mPptMsgEvent.content.isNotNullAndEmpty()) {
            infoContent = mPptMsgEvent.content
            binding.tvResult.text = AiResultTextSanitizer.forDisplay(mPptMsgEvent.content, true)
        }
    }

    /**
     * While generating, every key shows the toast, and the back key is consumed so the activity
     * stays open.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (isGenerating) {
            "正在生成中...".toast()
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isGenerating) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // The refresher and timers are stopped before the source is cancelled, so no later
        // callback redraws into the destroyed view; the isInitialized check keeps this from
        // throwing if streamUi was never assigned.
        if (::streamUi.isInitialized) streamUi.cancel()
        clearSseTimeouts()
        currentSse?.cancel()
        currentSse = null
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Builds the JSON body from the intent extras and the stored user id. The !! assertions throw
     * when any of them is null. An empty Text sends the keywords; otherwise keyWords carries a
     * fixed revision prompt followed by Text.
     */
    private fun SseClient(Text: String) {
        currentSse?.cancel()
        clearSseTimeouts()
        sseErrorDialogShown = false
        sseHasOpened = false
        sseReceivedData = false
        val hashMap = HashMap<String, String>()
        language = intent.getStringExtra("language")
        occasion = intent.getStringExtra("occasion")
        keyWords = intent.getStringExtra("keywords")
        hashMap["language"] = language!!
        if (Text.isEmpty()) hashMap["keyWords"] =keyWords!!
        else hashMap["keyWords"] = "对刚才生成的内容进行修改，修改要求为：$Text"
        hashMap["occasion"] = occasion!!
        hashMap["userId"] = SP.mUserId!!
        val okHttpClientBuilder = OkHttpClient.Builder()
        okHttpClientBuilder.connectTimeout(1, TimeUnit.DAYS)
        okHttpClientBuilder.readTimeout(1, TimeUnit.DAYS)
        val okHttpClient = okHttpClientBuilder.build()
        val request = Request.Builder().url(url).addHeader("Authorization", SP.mToken!!)
            .addHeader("Content-Type", "application/json")
            .post(Gson().toJson(hashMap).toRequestBody("application/json;charset=utf-8".toMediaType()))
            .build()
        // If onOpen has not run when this fires and no alert is up, the request is cancelled and a
        // connection-timeout alert ends the screen.
        val connectTimeout = Runnable {
            if (!sseHasOpened && !sseErrorDialogShown) {
                currentSse?.cancel()
                runOnUiThread {
                    isGenerating = false
                    showSseAlert("提示", "连接超时，服务器未响应，请检查网络后重试")
                }
            }
        }
        connectTimeoutRunnable = connectTimeout
        // Posted before connect, so the timer covers DNS, TLS and the server's first response.
        sseHandler.postDelayed(connectTimeout, CONNECT_TIMEOUT_MS)
        val mEventSourceListener: EventSourceListener = object : EventSourceListener() {
            // Runs on the OkHttp thread. It removes the connect timer and counts one use by
            // raising mElvoLiaFreeNumber; each later error path that follows an open lowers it
            // again, never below zero.
            override fun onOpen(eventSource: EventSource, response: Response) {
                super.onOpen(eventSource, response)
                sseHasOpened = true
                connectTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                connectTimeoutRunnable = null
                isGenerating = true
                SP.mElvoLiaFreeNumber += 1
                // Checks the flags when it fires, so it does nothing once data has arrived,
                // generation has stopped or an alert is already up.
                idleTimeoutRunnable = Runnable {
                    if (!isGenerating || sseReceivedData || sseErrorDialogShown) return@Runnable
                    eventSource.cancel()
                    runOnUiThread {
                        isGenerating = false
                        SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                        showSseAlert("提示", "长时间未收到生成内容，服务器可能繁忙，请稍后重试")
                    }
                }
                sseHandler.postDelayed(idleTimeoutRunnable!!, IDLE_FIRST_DATA_TIMEOUT_MS)
            }

            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                super.onEvent(eventSource, id, type, data)
                try {
                    // Each event's data is a JSON object. Code -1 is a server-reported error whose
                    // message comes from "error", then "msg", then a default text.
                    val jsonObject = JSONObject(data)
                    val code = jsonObject.optInt("code", 0)
                    if (code == -1) {
                        idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                        val errorMsg = jsonObject.optString("error").ifEmpty {
                            jsonObject.optString("msg")
                        }.ifEmpty { "生成失败，请稍后重试" }
                        runOnUiThread {
                            SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                            isGenerating = false
                            showSseAlert("提示", errorMsg)
                        }
                        eventSource.cancel()
                        return
                    }
                    // The first good event marks data as received and drops the idle timer; later
                    // events only append.
                    sseReceivedData = true
                    idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                    idleTimeoutRunnable = null
                    val mData = jsonObject.optString("data")
                    // Stream markers are not added to the text; schedule() leaves the redraw to
                    // the refresher.
                    if (!AiResultTextSanitizer.isStreamMarker(mData)) synchronized(rawContent) { rawContent.append(mData) }
                    streamUi.schedule()
                } catch (e: Exception) {
                    runOnUiThread {
                        SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                        isGenerating = false
                        showSseAlert("提示", "数据解析失败：" + (e.message ?: "请稍后重试"))
                    }
                    eventSource.cancel()
                }
            }

            override fun onClosed(eventSource: EventSource) {
                super.onClosed(eventSource)
                // Normal end of stream: stamping time lets a later copy record history, and
                // flushNow renders the final text now that isGenerating is false.
                clearSseTimeouts()
                isGenerating = false
                time = currentDateTimeFormatted
                rawContent.append("")
                streamUi.flushNow()
            }

            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                super.onFailure(eventSource, t, response)
                clearSseTimeouts()
                isGenerating = false
                // The body is read here because the response is closed once this callback returns.
                val errorBody = runCatching { response?.body?.string() }.getOrNull()?.takeIf { it.isNotBlank() }
                runOnUiThread {
                    // Skipped when another path already showed an alert for this request.
                    if (sseErrorDialogShown) return@runOnUiThread
                    // The count is lowered only when onOpen raised it, so a connection that never
                    // opened does not undo a use it never took.
                    if (sseHasOpened) {
                        SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                    }
                    // Joins the parts that exist with newlines. For example, message "timeout",
                    // status 500 and body "busy" give "timeout\nHTTP 500\nbusy". With no throwable
                    // message and no response, the default network text is used.
                    val msg = buildString {
                        t?.message?.let { append(it) }
                        response?.let { resp ->
                            if (isNotEmpty()) append("\n")
                            append("HTTP ").append(resp.code)
                            if (errorBody != null) {
                                if (isNotEmpty()) append("\n")
                                append(errorBody)
                            }
                        }
                        if (isEmpty()) append("网络异常，请稍后重试")
                    }
                    showSseAlert("提示", msg)
                }
            }
        }
        // isGenerating is set before connect so the buttons are blocked during the handshake;
        // currentSse is kept so the next request or onDestroy can cancel it.
        val realEventSource = RealEventSource(request, mEventSourceListener)
        isGenerating = true
        currentSse = realEventSource
        realEventSource.connect(okHttpClient)
    }



    private fun pptClient() {
        // Blank or null keywords fall back to a default query. Any language other than the Chinese
        // value gets the language name and a template suffix appended; for example, "AI" with
        // "English" gives "AIEnglish模板".
        val mChatContent: String = (keyWords?.trim() ?: "").ifEmpty { "演讲稿" }
        val codeContent: String = run {
            var content: String = mChatContent;
            if (language != "中文") {
                content = mChatContent + "" + (language ?: "") + "模板"
            }
            content
        };
        // The currently displayed text is passed as the summary, even if a stream is still filling
        // it.
        val summaryContent: String = binding.tvResult.text?.toString().orEmpty()
        HomeAiFindTemplateResultActivity.launchTemplatesOnly(this, codeContent, summaryContent)
    }


    companion object {
        /**
         * Preferences key of the JSON history list that the copy handler reads and rewrites.
         */
        const val AI_PPT_HISTORY_KEY = "ElvoLiaHistoryContent"
        /** 连接最长等待 45s */
        private const val CONNECT_TIMEOUT_MS = 45_000L
        /** 首包超时 120s */
        private const val IDLE_FIRST_DATA_TIMEOUT_MS = 120_000L
    }


}
