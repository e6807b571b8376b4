/*
 * Streams an AI-generated student essay from a server-sent-events endpoint into a Markdown text
 * view, then lets the user copy, edit, export, share, revise or search templates with the result.
 * onCreate reads the intent extras, loads saved history on an IO coroutine, wires the buttons and
 * starts the first request with an empty revision. SseClient sends a JSON POST through a
 * RealEventSource; its callbacks append text to rawContent and ask streamUi to redraw. The flags
 * isGenerating, sseHasOpened, sseReceivedData and sseErrorDialogShown coordinate the two Handler
 * timeouts, the listener callbacks and the single error alert. SP.mElvoLiaFreeNumber goes up when
 * a stream opens and back down when that opened request later fails.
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
 * 会话结果
 */
class AiEssayResultActivityLLY : BaseActivity<ActivityElvoLiaResultBinding>(ActivityElvoLiaResultBinding::inflate), HandlerAction {
    /**
     * These four values come from the intent; SseClient reads them again on every call and
     * force-unwraps them, so a missing extra throws there.
     */
    private var carrier: String? = null
    private var number: String? = null
    private var phase: String? = null
    private var title: String? = null
    private var infoContent: String? = null
    /**
     * True from just before connect until onClosed, onFailure, a timeout or an error event; it
     * blocks copy, edit, revise, export, share and the back key.
     */
    private var isGenerating: Boolean = false
    /**
     * Both timeout runnables are posted here, so they run on the main thread, whichever OkHttp
     * thread armed them.
     */
    private val sseHandler = Handler(Looper.getMainLooper())
    /**
     * sseHasOpened, sseReceivedData and sseErrorDialogShown are reset at the start of each
     * request; the last keeps each request to at most one alert.
     */
    private var sseHasOpened: Boolean = false
    private var sseReceivedData: Boolean = false
    private var sseErrorDialogShown: Boolean = false
    /**
     * The running stream, kept so that a new request or onDestroy can cancel it.
     */
    private var currentSse: EventSource? = null
    private var connectTimeoutRunnable: Runnable? = null
    private var idleTimeoutRunnable: Runnable? = null
    private lateinit var markwon: Markwon
    private lateinit var streamUi: AiStreamUiRefresher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        markwon = Markwon.create(this)
        // The render lambda snapshots rawContent under its own lock, because onEvent appends to it
        // from an OkHttp thread; its second argument is true once generation has stopped.
        streamUi = AiStreamUiRefresher(this, binding.tvResult, binding.nsl, markwon) {
            AiResultTextSanitizer.forDisplay(synchronized(rawContent) { rawContent.toString() }, !isGenerating)
        }
        // The subscriber is sticky, so a PptMsgEvent posted earlier is delivered during this call
        // and may fill tvResult before any streamed text arrives.
        EventBus.getDefault().register(this)
        mElvoLiaHistoryInfo2 = ArrayList()
        carrier = intent.getStringExtra("carrier")
        number = intent.getStringExtra("number")
        phase = intent.getStringExtra("phase")
        title = intent.getStringExtra("title")
        binding.title.setText("学生作文生成")
        // History is read off the main thread; Gson returns null for a null or empty string, which
        // the null check below covers.
        launch(Dispatchers.IO) {
            //读取Sp领域
            val json = SPUtils.getString(this@AiEssayResultActivityLLY, AI_PPT_HISTORY_KEY)
            mElvoLiaHistoryInfo1 = Gson().fromJson(
                json,
                object : TypeToken<List<ElvoLiaHistoryInfo?>?>() {
                }.type
            )
            // The parsed list is copied into a mutable ArrayList so the copy handler can remove
            // and append entries.
            mElvoLiaHistoryInfo2?.clear()
            if (mElvoLiaHistoryInfo1 != null) {
                for (item in mElvoLiaHistoryInfo1!!) {
                    mElvoLiaHistoryInfo2?.add(item)
                }
            }
        }
        // While a stream runs, leaving needs confirmation; otherwise the screen closes at once.
        binding.back.setOnClickListener {
            if (isGenerating) {
                AlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("正在生学生作文中，确定要退出嘛？")
                    .setPositiveButton("退出") { _, _ ->
                        finish()
                    }.setNegativeButton("继续") { _, _ ->
                    }
                    .create().show()
            } else {
                finish()
            }
        }
        binding.tvHistory.setOnClickListener {

            val intent = Intent(this, ElvoLiaHistoryActivity::class.java)
            startActivity(intent)

        }
        // Export and share take the rendered text of tvResult, not rawContent, and use "PPT_学生作文"
        // plus the title as the file base name; both clicks pass isGenerating to the controller.
        wordExport = AiWordExportController(
            this,
            getPlainText = { binding.tvResult.text.toString() },
            sanitizeBaseName = { "PPT_" + "学生作文" + (title ?: "") },
        )
        binding.rlShare.setOnClickListener { wordExport.onShareDocumentClick(isGenerating) }
        binding.rlExportWord.setOnClickListener { wordExport.onExportWordClick(isGenerating) }
        // The first request below sends an empty revision, so SseClient uses the plain title.
        infoContent = intent.getStringExtra("infoContent")
        //发送
        SseClient("")

        // Copies the trimmed result, then saves it to history under the time stamped by the last
        // onClosed; before any stream has closed, time is null and nothing is saved.
        binding.rlCopy.setOnClickListener {
            SoundEffectManager.playClick()
            if (isGenerating) {
                toast("正在生成中...")
                return@setOnClickListener
            }
            val trim = binding.tvResult.text.toString().trim()
            JumpUtils.copyText(this@AiEssayResultActivityLLY, trim)

            if (time.isNotNullAndEmpty()) {
                if (mElvoLiaHistoryInfo2 != null && mElvoLiaHistoryInfo2!!.size > 0) {
                    var i = 0
                    val size1 = mElvoLiaHistoryInfo2!!.size
                    while (i < size1) {
                        // An entry with the same key_time is removed, so copying one result again
                        // leaves a single entry, moved to the end; removing inside the loop is
                        // fine because the loop breaks right after.
                        if (mElvoLiaHistoryInfo2!![i].key_time.equals(time)) {
                            mElvoLiaHistoryInfo2?.removeAt(i)
                            break
                        }
                        i++
                    }
                }
                mElvoLiaHistoryInfo2?.add(ElvoLiaHistoryInfo(time, trim))
                val gsonString = Gson().toJson(mElvoLiaHistoryInfo2)
                SPUtils.put(this, AI_PPT_HISTORY_KEY, gsonString)
            }

            toast("复制成功")
        }

        // The edit screen gets the current displayed text under the key "infoContent".
        binding.rlEdit.setOnClickListener {
            SoundEffectManager.playClick()
            if (isGenerating) {
                toast("正在生成中...")
                return@setOnClickListener
            }
            val trim = binding.tvResult.text.toString().trim()
            val intent = Intent(this, ElvoLiaEditActivity::class.java)
            intent.putExtra("infoContent", trim)
            startActivity(intent)
        }

        // Revising asks for instructions first; the new stream starts only from the dialog's
        // confirm button.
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
            //pptSearch
            pptClient()
        }
    }

    /**
     * Needs at least 3 characters with no sensitive word; rawContent and the view are cleared
     * first so the new stream replaces the old text instead of adding to it.
     */
    private fun showEdit() {
        val editText = EditText(this)
        val builder = AlertDialog.Builder(this)
            .setTitle("温馨提示")
            .setMessage("您想怎么优化上述内容，描述一下")
            .setView(editText)
            .setPositiveButton("确定") { _, _ ->
                val editTextMain = editText.text.toString()
                if (editTextMain.length < 3) {
                    toast("内容不能少于3个字")
                    return@setPositiveButton
                }
                if (SensitiveWordFilter.containsSensitiveWord(editTextMain)) {
                    toast("违规敏感话题")
                    return@setPositiveButton
                }
                rawContent.clear()
                binding.tvResult.text = ""
                SseClient(editTextMain)
            }
            .setNegativeButton("取消") { _, _ ->

            }.create()
        builder.show()
    }

    /**
     * mElvoLiaHistoryInfo1 holds the list as parsed; mElvoLiaHistoryInfo2 is the working copy that
     * the copy handler edits and saves.
     */
    var mElvoLiaHistoryInfo1: List<ElvoLiaHistoryInfo>? = null
    var mElvoLiaHistoryInfo2: ArrayList<ElvoLiaHistoryInfo>? = null

    /**
     * On the main thread, a non-empty event replaces infoContent and shows the sanitized content
     * with the completed flag set to true.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiveStudentEventBus(mPptMsgEvent: PptMsgEvent) {
        if (mPptMsgEvent.content.isNotNullAndEmpty()) {
            infoContent = mPptMsgEvent.content
            binding.tvResult.text = AiResultTextSanitizer.forDisplay(mPptMsgEvent.content, true)
        }
    }

    /**
     * The toast shows for any key during generation, but only the back key is consumed; other keys
     * go to the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (isGenerating) {
            toast("正在生成中...")
        }
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 拦截返回键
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
     * The refresher, both timeouts and the stream are stopped before super.onDestroy, so no queued
     * redraw or alert is left behind.
     */
    override fun onDestroy() {
        if (::streamUi.isInitialized) {
            streamUi.cancel()
        }
        clearSseTimeouts()
        currentSse?.cancel()
        currentSse = null
        super.onDestroy()
        // 注销 EventBus
        EventBus.getDefault().unregister(this)
    }

    var time: String? = null
    /**
     * Second-level precision in the default time zone, so two streams that close within the same
     * second produce the same history key.
     */
    val currentDateTimeFormatted: String
        get() {
            // 获取当前时间戳（毫秒级）
            val timestamp = System.currentTimeMillis()
            // 创建SimpleDateFormat对象，设置日期格式
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // 将时间戳转换为日期时间字符串
            val dateTime = sdf.format(Date(timestamp))
            // 返回格式化后的日期时间字符串
            return dateTime
        }
    val url = Constant.XyUrl_SSE + "ai/chatCustomer/aiComposition"

    /**
     * Holds the streamed text; every shown access outside onCreate and showEdit goes through
     * synchronized(rawContent), because OkHttp callbacks and the render lambda touch it from
     * different threads.
     */
    private var rawContent = StringBuilder()
    private var formattedContent = StringBuilder()
    private val dataItemsList = mutableListOf<DataItem>()
    val timestamp: String = System.currentTimeMillis().toString()
    private lateinit var wordExport: AiWordExportController

    /**
     * Removes both pending runnables and nulls the fields, so later removeCallbacks calls through
     * these fields do nothing.
     */
    private fun clearSseTimeouts() {
        connectTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
        idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
        connectTimeoutRunnable = null
        idleTimeoutRunnable = null
    }

    /**
     * Does nothing while finishing or after one alert for this request; the dialog cannot be
     * dismissed by back or outside touch, and both buttons close the screen, the first after
     * opening the VIP screen.
     */
    private fun showSseAlert(title: String, message: String) {
        if (isFinishing || sseErrorDialogShown) return
        sseErrorDialogShown = true
        val dlg = AlertDialog.Builder(this)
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
        dlg.setCanceledOnTouchOutside(false)
        dlg.show()
    }

    /**
     * Cancels any previous stream and its timers, then builds the request; with title "春天" and
     * content "更短", the title param becomes "对刚才生成春天的内容进行修改，修改要求为：更短".
     */
    private fun SseClient(content: String) {
        // 取消上一个正在进行的请求，防止重复点击造成 SSE 竞争
        currentSse?.cancel()
        clearSseTimeouts()
        sseErrorDialogShown = false
        sseHasOpened = false
        sseReceivedData = false

        // 准备请求参数
        val params = HashMap<String, String>()
        carrier = intent.getStringExtra("carrier")
        number = intent.getStringExtra("number")
        phase = intent.getStringExtra("phase")
        title = intent.getStringExtra("title")
        // Each !! here and on SP.mToken below throws if that value is null.
        params["carrier"] = carrier!!
        if (content.isEmpty()) {
            params["title"] = title!!
        } else {
            params["title"] = "对刚才生成$title" + "的内容进行修改，修改要求为：$content"
        }
        params["phase"] = phase!!
        params["number"] = number!!
        params["userId"] = SP.mUserId!!

        // 1. 显式创建 OkHttpClient 并设置超时时间
        val client = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.DAYS)
            .readTimeout(1, TimeUnit.DAYS)
            .build()

        // 2. 使用 Request.Builder 显式构建请求
        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", SP.mToken!!)
            .addHeader("Content-Type", "application/json") // JSON 请求体
            .post(
                Gson().toJson(params)
                    .toRequestBody("application/json;charset=utf-8".toMediaType())
            )
            .build()

        // Fires after CONNECT_TIMEOUT_MS (45 s) if onOpen has not run; the counter is untouched
        // because it is only raised in onOpen.
        connectTimeoutRunnable = Runnable {
            if (!sseHasOpened && !sseErrorDialogShown) {
                currentSse?.cancel()
                runOnUiThread {
                    isGenerating = false
                    showSseAlert("提示", "连接超时，服务器未响应，请检查网络后重试")
                }
            }
        }
        // Armed before connect, so the wait covers the whole connection attempt.
        sseHandler.postDelayed(connectTimeoutRunnable!!, CONNECT_TIMEOUT_MS)

        // 3. 使用 RealEventSource，并传入自定义 OkHttpClient
        val source = RealEventSource(request, object : EventSourceListener() {
            // On an OkHttp thread: disarms the connect timer, raises the counter once for this
            // stream and arms the first-data timer.
            override fun onOpen(eventSource: EventSource, response: Response) {
                super.onOpen(eventSource, response)
                sseHasOpened = true
                connectTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                connectTimeoutRunnable = null
                isGenerating = true
                SP.mElvoLiaFreeNumber += 1

                // Acts only if no data and no alert have come 120 s after opening; it cancels the
                // stream and takes back the increment from onOpen.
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

            // Each event's data is JSON; code -1 is an error whose message is taken from "error",
            // then "msg", then a default text.
            override fun onEvent(
                eventSource: EventSource,
                id: String?,
                type: String?,
                data: String
            ) {
                super.onEvent(eventSource, id, type, data)
                try {
                    val jsonObject = JSONObject(data)
                    if (jsonObject.optInt("code", 0) == -1) {
                        idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                        val err = jsonObject.optString("error").ifEmpty {
                            jsonObject.optString("msg")
                        }.ifEmpty { "生成失败，请稍后重试" }
                        runOnUiThread {
                            SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                            isGenerating = false
                            showSseAlert("提示", err)
                        }
                        // Cancelling after queuing the alert means that, if onFailure follows, it
                        // finds sseErrorDialogShown already set and adds nothing.
                        eventSource.cancel()
                        return
                    }

                    // The first good event disarms the idle timer for good; gaps between later
                    // events are not timed.
                    sseReceivedData = true
                    idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                    idleTimeoutRunnable = null
                    val text = jsonObject.optString("data")
                    // Stream markers are dropped, but a redraw is still scheduled.
                    if (!AiResultTextSanitizer.isStreamMarker(text)) {
                        synchronized(rawContent) { rawContent.append(text) }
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

            // Marks the end: timers cleared, time stamped for the history key, and a final redraw
            // in which the lambda now passes true.
            override fun onClosed(eventSource: EventSource) {
                super.onClosed(eventSource)
                clearSseTimeouts()
                isGenerating = false
                time = currentDateTimeFormatted
                rawContent.append("")
                streamUi.flushNow()
            }

            // The counter is taken back only if this stream had opened, matching the increment in
            // onOpen.
            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                super.onFailure(eventSource, t, response)
                clearSseTimeouts()
                isGenerating = false
                // The body is read here because the response is closed once this callback returns.
                val errorBody = try { response?.body?.string() } catch (e: Exception) { null }
                runOnUiThread {
                    // If a timeout or error event already showed the alert and adjusted the
                    // counter, this path does nothing.
                    if (sseErrorDialogShown) return@runOnUiThread
                    if (sseHasOpened) {
                        SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                    }
                    // With a "timeout" message, HTTP 500 and body "busy", the text is
                    // "timeout\nHTTP 500\nbusy"; with neither a throwable message nor a response,
                    // it falls back to the default text.
                    val msg = buildString {
                        if (t != null && t.message.isNullOrEmpty().not()) {
                            append(t.message)
                        }
                        if (response != null) {
                            if (isNotEmpty()) append("\n")
                            append("HTTP ").append(response.code)
                            // A blank or unreadable body is left out of the message.
                            errorBody?.takeIf { it.isNotBlank() }?.let {
                                if (isNotEmpty()) append("\n")
                                append(it)
                            }
                        }
                    }.ifEmpty { "网络异常，请稍后重试" }
                    showSseAlert("提示", msg)
                }
            }
        })
        // Set before connecting so the buttons and back key are already blocked while the
        // connection is attempted.
        isGenerating = true
        currentSse = source
        // 4. 连接到我们自定义的 client
        source.connect(client)
    }

    /**
     * CONNECT_TIMEOUT_MS limits the wait for onOpen; IDLE_FIRST_DATA_TIMEOUT_MS limits the wait
     * from onOpen to the first good event.
     */
    companion object {
        const val AI_PPT_HISTORY_KEY = "ElvoLiaHistoryContent"
        private const val CONNECT_TIMEOUT_MS = 45_000L
        private const val IDLE_FIRST_DATA_TIMEOUT_MS = 120_000L
    }

    /**
     * A blank or missing title becomes "作文模板"; the template search receives the text currently
     * shown, even mid-stream.
     */
    private fun pptClient() {
        val pptTitle = title?.trim().orEmpty().ifEmpty { "作文模板" }
        val content = binding.tvResult.text?.toString().orEmpty()
        HomeAiFindTemplateResultActivity.launchTemplatesOnly(this, pptTitle, content)
    }
}
