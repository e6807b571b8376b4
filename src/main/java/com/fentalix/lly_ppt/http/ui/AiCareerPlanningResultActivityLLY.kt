/*
 * Requests a career plan as a server-sent-event stream, built from the education, work, skills and
 * MBTI values passed in the intent, and shows the streamed text as Markdown while it arrives.
 * onCreate reads the extras, loads saved history on a background coroutine, wires the buttons and
 * starts the first request through SseClient. The regenerate dialog restarts the request with an
 * edit instruction. SseClient's listener appends each data chunk to rawContent under its lock and
 * asks streamUi to redraw, while two main-thread timeouts and showSseAlert handle silent or failed
 * streams. isGenerating is set while a request is running and gates copy, edit, regenerate, back
 * and the export controller.
 */
package com.fentalix.lly_ppt.http.ui

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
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
 * Uses HandlerAction alongside BaseActivity, and the binding is inflated by the base class from
 * the supplied inflate reference.
 */
class AiCareerPlanningResultActivityLLY : BaseActivity<ActivityElvoLiaResultBinding>(ActivityElvoLiaResultBinding::inflate),
    HandlerAction {
    /**
     * Holds the list exactly as parsed from preferences; mElvoLiaHistoryInfo2 is the mutable copy
     * that the copy button edits and writes back.
     */
    var mElvoLiaHistoryInfo1: List<ElvoLiaHistoryInfo>? = null
    var mElvoLiaHistoryInfo2: ArrayList<ElvoLiaHistoryInfo>? = null
    private var infoContent: String? = null
    val url = Constant.XyUrl_SSE + "ai/chatCustomer/aiCareerPlan"
    private val dataItemsList: MutableList<DataItem> = mutableListOf()
    private var isGenerating = false
    /**
     * Set in onClosed to the finish time and used as the history entry key, so it stays null until
     * a stream closes and a copy before then saves no history.
     */
    var time: String? = null
    private var educationBackground: String? = null
    private var workExperience: String? = null
    private var skills: String? = null
    private var mbti: String? = null
    val timestamp = System.currentTimeMillis().toString()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.markwon = Markwon.create(this)
        // The supplier reads rawContent under its own lock and passes !isGenerating, so the
        // sanitizer is told whether generation has finished each time the refresher redraws.
        streamUi = AiStreamUiRefresher(
            activity = this,
            textView = binding.tvResult,
            scrollView = binding.nsl,
            markwon = markwon,
        ) { AiResultTextSanitizer.forDisplay(synchronized(rawContent) { rawContent.toString() }, !isGenerating) }
        // The subscriber is sticky, so a PptMsgEvent posted before this activity started is
        // delivered right after registering; onDestroy unregisters it.
        EventBus.getDefault().register(this)
        this.mElvoLiaHistoryInfo2 = ArrayList()
        educationBackground = intent.getStringExtra("educationBackground")
        workExperience = intent.getStringExtra("workExperience")
        skills = intent.getStringExtra("skills")
        mbti = intent.getStringExtra("mbti")
        binding.title.text = "职业规划生成"
        launch(Dispatchers.IO) {
            // Loads saved history off the main thread. Gson returns null for a missing value,
            // which leaves mElvoLiaHistoryInfo2 empty.
            val string = SPUtils.getString(this@AiCareerPlanningResultActivityLLY, AI_PPT_HISTORY_KEY)
            mElvoLiaHistoryInfo1 = Gson().fromJson(
                string,
                object : TypeToken<List<ElvoLiaHistoryInfo>>() {}.type
            )
            // Clearing first means a reload replaces the copied entries instead of adding
            // duplicates.
            mElvoLiaHistoryInfo2?.clear()
            mElvoLiaHistoryInfo1?.forEach { mElvoLiaHistoryInfo2?.add(it) }
        }
        // While a stream runs, leaving needs confirmation in a dialog; otherwise the activity
        // closes at once.
        binding.back.setOnClickListener {
            if (isGenerating) {
                AlertDialog.Builder(this@AiCareerPlanningResultActivityLLY)
                    .setTitle("温馨提示")
                    .setMessage("正在生职业规划中，确定要退出嘛？")
                    .setPositiveButton("退出") { _, _ -> finish() }
                    .setNegativeButton("继续") { _, _ -> }
                    .create().show()
            } else {
                finish()
            }
        }
        binding.tvHistory.setOnClickListener {
            startActivity(Intent(this@AiCareerPlanningResultActivityLLY, ElvoLiaHistoryActivity::class.java))
        }
        // The exported text is whatever tvResult shows, and the file base name falls back to an
        // empty suffix when educationBackground is null.
        wordExport = AiWordExportController(
            activity = this,
            getPlainText = { binding.tvResult.text.toString() },
            sanitizeBaseName = { "PPT_" + "职业规划${educationBackground ?: ""}" },
        )
        // Both actions receive isGenerating so the controller can decide what to do while a stream
        // is still running.
        binding.rlShare.setOnClickListener { wordExport.onShareDocumentClick(isGenerating) }
        binding.rlExportWord.setOnClickListener { wordExport.onExportWordClick(isGenerating) }
        infoContent = intent.getStringExtra("infoContent")
        // An empty edit text makes SseClient send educationBackground unchanged, which is the
        // first, unedited request.
        SseClient("")
        binding.rlCopy.setOnClickListener { v: View ->
            SoundEffectManager.playClick()
            if (isGenerating) {
                toast("正在生成中...")
            } else {
                val content = binding.tvResult.text.toString().trim()
                JumpUtils.copyText(this@AiCareerPlanningResultActivityLLY, content)
                // History is saved only after a stream has closed and set time.
                if (!time.isNullOrEmpty()) {
                    if (mElvoLiaHistoryInfo2 != null) {
                        if ((mElvoLiaHistoryInfo2?.size ?: 0) > 0) {
                            // Removes the first entry with the same key_time and then appends, so
                            // repeated copies of one result replace it and move it last; for
                            // example, [A at t1, B at t2] copied again at t1 becomes [B, A'].
                            for (i in 0..<(mElvoLiaHistoryInfo2?.size ?: 0)) {
                                if (mElvoLiaHistoryInfo2!![i].key_time == this.time) {
                                    mElvoLiaHistoryInfo2?.removeAt(i)
                                    break
                                }
                            }
                        }
                    }
                    mElvoLiaHistoryInfo2?.add(ElvoLiaHistoryInfo(time, content))
                    val json = Gson().toJson(mElvoLiaHistoryInfo2)
                    SPUtils.put(this@AiCareerPlanningResultActivityLLY, AI_PPT_HISTORY_KEY, json)
                }
                toast("复制成功")
            }
        }
        binding.rlEdit.setOnClickListener { v: View ->
            SoundEffectManager.playClick()
            if (isGenerating) {
                toast("正在生成中...")
            } else {
                // Passes the trimmed displayed text, not rawContent, to the edit screen.
                val content = binding.tvResult.text.toString().trim()
                val intent = Intent(this@AiCareerPlanningResultActivityLLY, ElvoLiaEditActivity::class.java)
                intent.putExtra("infoContent", content)
                startActivity(intent)
            }
        }
        binding.rlRegenerate.setOnClickListener { v: View ->
            SoundEffectManager.playClick()
            if (isGenerating) {
                toast("正在生成中...")
            } else {
                // Opens the dialog that collects the edit instruction and restarts the stream.
                showEdit()
            }
        }
        binding.rlPptSearch.setOnClickListener { v: View ->
            SoundEffectManager.playClick()
            pptClient()
        }
    }

    /**
     * Formats the current time with the default locale and time zone as year-month-day
     * hour:minute:second; onClosed stores the result in time as the history key.
     */
    fun getCurrentDateTimeFormatted(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val currentDate = Date(System.currentTimeMillis())
        return sdf.format(currentDate)
    }

    /**
     * A rejected input still closes the dialog, because AlertDialog buttons dismiss it, so the
     * user sees only the toast.
     */
    private fun showEdit() {
        val dialog = AlertDialog.Builder(this@AiCareerPlanningResultActivityLLY)
        dialog.setTitle("温馨提示")
        dialog.setMessage("您想怎么优化上述内容，描述一下")
        val editText = EditText(this@AiCareerPlanningResultActivityLLY)
        dialog.setView(editText)
        dialog.setPositiveButton("确定") { dialog1, which ->
            if (editText.text.toString().isEmpty() || editText.text.toString().length < 3) {
                toast("内容不能少于3个字")
                return@setPositiveButton
            }
            if (SensitiveWordFilter.containsSensitiveWord(editText.text.toString())) {
                toast("违规敏感话题")
                return@setPositiveButton
            }
            // Clearing both the buffer and the view before restarting keeps the new stream from
            // being appended after the old text.
            synchronized(rawContent) { rawContent.clear() }
            binding.tvResult.text = ""
            SseClient(editText.text.toString())
        }
        dialog.setNegativeButton("取消") { dialog1, which -> }

        dialog.create().show()
    }

    /**
     * Runs on the main thread; null or empty content is ignored, otherwise it replaces infoContent
     * and the displayed result, which is sanitized as finished text.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiveStudentEventBus(mPptMsgEvent: PptMsgEvent) {
        if (mPptMsgEvent.content != null && !mPptMsgEvent.content!!.isEmpty()) {
            infoContent = mPptMsgEvent.content
            binding.tvResult.setText(AiResultTextSanitizer.forDisplay(mPptMsgEvent.content, true))
        }
    }

    /**
     * While generating, any key shows the toast, and the back key is consumed by returning true so
     * the activity stays open; other keys go to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (isGenerating) {
            toast("正在生成中...")
        }
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isGenerating) {
                true
            } else {
                super.onKeyDown(keyCode, event)
            }
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Only the latest stream is kept; SseClient and onDestroy cancel it before replacing or
     * leaving.
     */
    private var currentSse: EventSource? = null

    /**
     * The listener thread and the refresher both lock on this same instance, so it must not be
     * reassigned while a stream may be running.
     */
    private var rawContent = StringBuilder()
    private var formattedContent = StringBuilder()
    private lateinit var markwon: Markwon

    /** 流式结果的 Markdown 预览刷新 */
    private lateinit var streamUi: AiStreamUiRefresher

    /** Word 分享 / 导出 */
    private lateinit var wordExport: AiWordExportController

    /**
     * Both timeouts run on the main looper, so the runnables and their removals happen on the UI
     * thread.
     */
    private val sseHandler = Handler(Looper.getMainLooper())
    private var connectTimeoutRunnable: Runnable? = null
    private var idleTimeoutRunnable: Runnable? = null
    /**
     * These three flags are reset at the start of every SseClient call and describe only the
     * current request.
     */
    private var sseHasOpened = false
    private var sseReceivedData = false
    /**
     * Ensures at most one alert per request, and also stops pending timeouts and onFailure from
     * acting after an alert.
     */
    private var sseErrorDialogShown = false

    companion object {
        const val AI_PPT_HISTORY_KEY = "ElvoLiaHistoryContent"

        /** 连接后无数据则提示 */
        private const val IDLE_FIRST_DATA_TIMEOUT_MS = 2 * 60 * 1000L
        /** 建立连接等待上限 */
        private const val CONNECT_TIMEOUT_MS = 45_000L
    }

    /**
     * Removes both pending timeouts and forgets them, so a later request starts with no stale
     * runnable.
     */
    private fun clearSseTimeouts() {
        connectTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
        idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
        connectTimeoutRunnable = null
        idleTimeoutRunnable = null
    }

    /**
     * Not cancellable, so the user must pick a button, and both buttons finish this activity; the
     * positive one first opens VipActivityLLY.
     */
    private fun showSseAlert(title: String, message: String) {
        if (isFinishing) return
        if (sseErrorDialogShown) return
        sseErrorDialogShown = true
        val dialog = AlertDialog.Builder(this)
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
            .create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Requires skills, mbti, workExperience, SP.mUserId and SP.mToken to be non-null, and
     * educationBackground too when editText is empty; the !! operators throw NullPointerException
     * otherwise.
     */
    private fun SseClient(editText: String) {
        currentSse?.cancel()
        clearSseTimeouts()
        sseErrorDialogShown = false
        sseHasOpened = false
        sseReceivedData = false
        val jsonMap = HashMap<String, String>()
        jsonMap["skill"] = skills!!
        if (editText.isEmpty()) {
            jsonMap["educational"] = educationBackground!!
        } else {
            // For editText "shorter", the educational field becomes the fixed prefix followed by
            // "shorter", while skill, mbti, workInfo and userId are sent as before.
            jsonMap["educational"] = "对刚才生成的内容进行修改，修改要求为：" + editText
        }

        jsonMap["mbti"] = mbti!!
        jsonMap["workInfo"] = workExperience!!
        jsonMap["userId"] = SP.mUserId!!
        // The one-day OkHttp timeouts mean the handler runnables below, not the client, limit how
        // long a user waits.
        val client = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.DAYS)
            .readTimeout(1, TimeUnit.DAYS)
            .build()

        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", SP.mToken!!)
            .addHeader("Content-Type", "application/json")
            .post(Gson().toJson(jsonMap).toRequestBody("application/json;charset=utf-8".toMediaType()))
            .build()

        // Fires 45000 ms after the request starts unless onOpen or an alert came first; it cancels
        // the stream and alerts without changing the free count, since onOpen never added to it.
        connectTimeoutRunnable = Runnable {
            if (sseHasOpened || sseErrorDialogShown) return@Runnable
            currentSse?.cancel()
            runOnUiThread {
                this.isGenerating = false
                showSseAlert("提示", "连接超时，服务器未响应，请检查网络后重试")
            }
        }
        sseHandler.postDelayed(connectTimeoutRunnable!!, CONNECT_TIMEOUT_MS)

        val source = RealEventSource(request, object : EventSourceListener() {

            // Called on an OkHttp thread; it cancels the connect timeout and arms the idle timeout
            // for the first data event.
            override fun onOpen(eventSource: EventSource, response: Response) {
                super.onOpen(eventSource, response)
                sseHasOpened = true
                connectTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                connectTimeoutRunnable = null
                isGenerating = true
                // Each opened stream counts one use in SP.mElvoLiaFreeNumber. Every failure after
                // open gives it back (idle timeout, code -1, parse error, onFailure once opened),
                // floored at 0. A failure before onOpen gives nothing back because nothing was
                // added.
                SP.mElvoLiaFreeNumber = SP.mElvoLiaFreeNumber + 1
                idleTimeoutRunnable = Runnable {
                    // Skips if the stream already ended, data already arrived or an alert is
                    // showing, so a late run does nothing.
                    if (!isGenerating || sseReceivedData || sseErrorDialogShown) return@Runnable
                    eventSource.cancel()
                    runOnUiThread {
                        this@AiCareerPlanningResultActivityLLY.isGenerating = false
                        SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                        showSseAlert("提示", "长时间未收到生成内容，服务器可能繁忙，请稍后重试")
                    }
                }
                sseHandler.postDelayed(idleTimeoutRunnable!!, IDLE_FIRST_DATA_TIMEOUT_MS)
            }

            // Each event's data is parsed as JSON; a code of -1 ends the stream with an alert, and
            // anything else is treated as a text chunk under the "data" key.
            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                super.onEvent(eventSource, id, type, data)
                try {
                    val jsonObject = JSONObject(data)
                    // optInt defaults to 0, so an event without a code counts as success.
                    if (jsonObject.optInt("code", 0) == -1) {
                        idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                        // For {"code":-1,"msg":"busy"} the empty error falls through to "busy"; if
                        // both fields are empty, the fixed default is shown.
                        val msg = jsonObject.optString("error").ifEmpty { jsonObject.optString("msg") }
                            .ifEmpty { "生成失败，请稍后重试" }
                        runOnUiThread {
                            this@AiCareerPlanningResultActivityLLY.isGenerating = false
                            SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                            showSseAlert("提示", msg)
                        }
                        eventSource.cancel()
                        return
                    }
                    // The first real chunk disarms the idle timeout for the rest of the stream.
                    sseReceivedData = true
                    idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                    idleTimeoutRunnable = null
                    val str = jsonObject.optString("data")
                    // Stream markers are left out of the text, but a redraw is still scheduled.
                    if (!AiResultTextSanitizer.isStreamMarker(str)) synchronized(rawContent) { rawContent.append(str) }
                    streamUi.schedule()
                } catch (ex: Exception) {
                    runOnUiThread {
                        SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                        this@AiCareerPlanningResultActivityLLY.isGenerating = false
                        showSseAlert("提示", "数据解析失败：${ex.message ?: "请稍后重试"}")
                    }
                    eventSource.cancel()
                }
            }

            // Stamps the finish time and forces a final redraw; by then isGenerating is false, so
            // the supplier passes true to the sanitizer.
            override fun onClosed(eventSource: EventSource) {
                super.onClosed(eventSource)
                clearSseTimeouts()
                isGenerating = false
                time = getCurrentDateTimeFormatted()
                rawContent.append("")
                streamUi.flushNow()
            }

            // The body is read here on the callback thread, and a read error just leaves it null.
            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                super.onFailure(eventSource, t, response)
                clearSseTimeouts()
                isGenerating = false
                val errorBody = try {
                    response?.body?.string()
                } catch (ignored: Exception) {
                    null
                }
                runOnUiThread {
                    // If an alert was already shown for this request, the use was already given
                    // back, so it is not given back twice.
                    if (sseErrorDialogShown) return@runOnUiThread
                    if (sseHasOpened) {
                        SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                    }
                    // With message "timeout", HTTP 500 and body "x", detail is "timeout\nHTTP
                    // 500\nx"; with no throwable and no response, the default network text is
                    // used.
                    val detail = buildString {
                        t?.message?.let { append(it) }
                        response?.let {
                            if (isNotEmpty()) append("\n")
                            append("HTTP ${it.code}")
                            errorBody
                                ?.takeIf { b -> b.isNotBlank() }
                                ?.let { bodyText ->
                                    if (isNotEmpty()) append("\n")
                                    append(bodyText)
                                }
                        }
                    }.ifEmpty { "网络异常，请稍后重试" }
                    showSseAlert("提示", detail)
                }
            }
        })
        // Set before connecting so the buttons and the back key are blocked during the connect
        // phase; onOpen sets it again.
        isGenerating = true
        currentSse = source
        source.connect(client)
    }

    /**
     * Passes the title and the currently displayed text to the template search screen.
     */
    private fun pptClient() {
        val title = "职业规划$educationBackground"
        val currentContent = binding.tvResult.text?.toString().orEmpty()
        HomeAiFindTemplateResultActivity.launchTemplatesOnly(this, title, currentContent)
    }

    /**
     * Stops the refresher, the pending timeouts and the stream before the superclass teardown, so
     * no timeout or redraw is left pending on the destroyed activity.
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
}
