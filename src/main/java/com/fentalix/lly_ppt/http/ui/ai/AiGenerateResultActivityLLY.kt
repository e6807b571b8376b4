/*
 * Runs one streaming AI generation over server-sent events and shows the growing text, then lets
 * the user copy, edit, export, share, regenerate with extra instructions or search templates from
 * the result. launch packs the request map as JSON into the intent, and onCreate unpacks it, wires
 * the buttons and calls startSse. startSse posts the body with OkHttp and appends each event's
 * data field to rawContent, which AiStreamUiRefresher reads through its prepareText callback and
 * renders with Markwon. isGenerating blocks back navigation and the copy, edit and regenerate
 * actions while a request runs. Main-thread handler runnables enforce connect and first-data
 * deadlines, and each error path ends in a single alert that offers the VIP screen or exits.
 */
package com.fentalix.lly_ppt.http.ui.ai

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.widget.EditText
import com.fentalix.AiWordExportController
import com.fentalix.generation.utils.AiResultTextSanitizer
import com.fentalix.generation.utils.AiStreamUiRefresher
import com.fentalix.generation.utils.SensitiveWordFilter
import com.fentalix.lly_ppt.http.ui.VipActivityLLY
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
import java.util.HashMap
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
 * SSE 流式生成结果页：Markwon 渲染 + 会员开通 + 历史 + 以文搜PPT。
 */
class AiGenerateResultActivityLLY : BaseActivity<ActivityElvoLiaResultBinding>(ActivityElvoLiaResultBinding::inflate),
    HandlerAction {

    /**
     * Intent extra keys are shared by launch and onCreate, so a key changed in one place must
     * change in the other, or the value arrives empty and the default in onCreate applies.
     */
    companion object {
        private const val EXTRA_TITLE = "title_text"
        private const val EXTRA_API_PATH = "api_path"
        private const val EXTRA_BODY_JSON = "body_json"
        private const val EXTRA_SMART_TOPIC = "smart_match_topic"
        private const val EXTRA_CONFIRM = "confirm_message"
        private const val EXTRA_SHARE_TITLE = "share_file_title"
        private const val EXTRA_OPTIMIZE_KEY = "optimize_primary_key"
        /**
         * Preference key for the history list, stored as a Gson JSON array; onCreate reads it and
         * the copy button rewrites the whole list.
         */
        private const val HISTORY_KEY = "ElvoLiaHistoryContent"

        /** 建立连接最长等待 */
        private const val CONNECT_TIMEOUT_MS = 45_000L

        /** SSE 已打开后长时间无业务数据，判定接口繁忙 / 流卡死 */
        private const val IDLE_FIRST_DATA_TIMEOUT_MS = 120_000L

        /**
         * The request map is serialised to one JSON string because the intent carries it as a
         * single extra; onCreate parses it back into baseBody.
         */
        fun launch(
            context: Context,
            titleText: String,
            apiPath: String,
            requestBody: Map<String, String>,
            smartMatchTopic: String,
            confirmMessage: String,
            shareFileTitle: String,
            optimizePrimaryKey: String
        ) {
            context.startActivity(
                Intent(context, AiGenerateResultActivityLLY::class.java).apply {
                    putExtra(EXTRA_TITLE, titleText)
                    putExtra(EXTRA_API_PATH, apiPath)
                    putExtra(EXTRA_BODY_JSON, Gson().toJson(requestBody))
                    putExtra(EXTRA_SMART_TOPIC, smartMatchTopic)
                    putExtra(EXTRA_CONFIRM, confirmMessage)
                    putExtra(EXTRA_SHARE_TITLE, shareFileTitle)
                    putExtra(EXTRA_OPTIMIZE_KEY, optimizePrimaryKey)
                }
            )
        }
    }

    private var titleText: String = ""
    private var apiPath: String = ""
    /**
     * Caller's request fields; buildRequestBody copies this map for every request, so optimisation
     * text never builds up here across regenerations.
     */
    private var baseBody: HashMap<String, String> = HashMap()
    private var smartMatchTopic: String = ""
    private var confirmMessage: String = ""
    private var shareFileTitle: String = ""
    /**
     * Body field that receives the user's optimisation text; it is desc when the caller passes an
     * empty key.
     */
    private var optimizePrimaryKey: String = "desc"

    /**
     * Streamed text so far. Appends from the network callback and reads by prepareText both lock
     * on this builder.
     */
    private val rawContent = StringBuilder()
    private lateinit var streamUi: AiStreamUiRefresher
    private lateinit var markwon: Markwon
    private var currentSse: EventSource? = null
    /**
     * Set in onClosed when a stream ends; the copy button uses it as the history key, so copying
     * the same result twice replaces its entry instead of adding a second one.
     */
    var time: String? = null
    /**
     * True from connect until close, failure or an error alert; prepareText passes its negation so
     * the sanitizer knows when the text is final.
     */
    private var isGenerating = false
    private var historyList = ArrayList<ElvoLiaHistoryInfo>()
    private lateinit var wordExport: AiWordExportController

    /**
     * Timeouts are posted on the main looper, so any callback can remove them through
     * clearSseTimeouts.
     */
    private val sseHandler = Handler(Looper.getMainLooper())
    private var connectTimeoutRunnable: Runnable? = null
    private var idleTimeoutRunnable: Runnable? = null
    /**
     * startSse resets these per request: sseHasOpened stops the connect timeout once onOpen runs,
     * sseReceivedData stops the idle timeout after the first good event, and sseErrorDialogShown
     * lets only one alert appear.
     */
    private var sseErrorDialogShown = false
    private var sseHasOpened = false
    private var sseReceivedData = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleText = intent.getStringExtra(EXTRA_TITLE).orEmpty().ifEmpty { "AI生成" }
        apiPath = intent.getStringExtra(EXTRA_API_PATH).orEmpty()
        smartMatchTopic = intent.getStringExtra(EXTRA_SMART_TOPIC).orEmpty()
        confirmMessage = intent.getStringExtra(EXTRA_CONFIRM).orEmpty().ifEmpty { "正在生成中，确定要退出嘛？" }
        shareFileTitle = intent.getStringExtra(EXTRA_SHARE_TITLE).orEmpty().ifEmpty { titleText }
        optimizePrimaryKey = intent.getStringExtra(EXTRA_OPTIMIZE_KEY).orEmpty().ifEmpty { "desc" }

        val bodyJson = intent.getStringExtra(EXTRA_BODY_JSON).orEmpty()
        // A missing or malformed body JSON gives an empty map instead of a crash; the request then
        // carries only the userId that buildRequestBody adds.
        baseBody = try {
            Gson().fromJson<HashMap<String, String>>(
                bodyJson,
                object : TypeToken<HashMap<String, String>>() {}.type
            ) ?: HashMap()
        } catch (_: Exception) {
            HashMap()
        }

        // Without an API path there is nothing to stream, so the screen closes before view setup;
        // onDestroy checks isInitialized on streamUi for this early exit.
        if (apiPath.isEmpty()) {
            toast("参数错误")
            finish()
            return
        }

        markwon = Markwon.create(this)
        // The refresher calls prepareText on each render, reading rawContent under its lock and
        // sanitizing it as final once isGenerating is false.
        streamUi = AiStreamUiRefresher(
            activity = this,
            textView = binding.tvResult,
            scrollView = binding.nsl,
            markwon = markwon,
            prepareText = { AiResultTextSanitizer.forDisplay(synchronized(rawContent) { rawContent.toString() }, !isGenerating) }
        )
        // Registering delivers the sticky PptMsgEvent handled by receiveStudentEventBus.
        EventBus.getDefault().register(this)

        binding.title.text = titleText
        // History loads on the IO dispatcher; an unparseable value leaves the list empty, and null
        // entries in the JSON array are dropped.
        launch(Dispatchers.IO) {
            val str = SPUtils.getString(this@AiGenerateResultActivityLLY, HISTORY_KEY)
            val list = try {
                Gson().fromJson<List<ElvoLiaHistoryInfo?>>(str, object : TypeToken<List<ElvoLiaHistoryInfo>>() {}.type)
            } catch (_: Exception) {
                null
            }
            historyList.clear()
            list?.filterNotNull()?.let { historyList.addAll(it) }
        }

        // While streaming, leaving asks for confirmation with the caller's message; otherwise the
        // screen closes at once.
        binding.back.setOnClickListener {
            if (isGenerating) {
                AlertDialog.Builder(this@AiGenerateResultActivityLLY)
                    .setTitle("温馨提示")
                    .setMessage(confirmMessage)
                    .setPositiveButton("退出") { _, _ -> finish() }
                    .setNegativeButton("继续", null)
                    .show()
            } else {
                finish()
            }
        }

        binding.tvHistory.setOnClickListener {
            startActivity(Intent(this, ElvoLiaHistoryActivity::class.java))
        }

        // The exporter reads the rendered TextView rather than rawContent, so it exports what is
        // shown, including text replaced from the edit screen.
        wordExport = AiWordExportController(
            activity = this,
            getPlainText = { binding.tvResult.text.toString() },
            sanitizeBaseName = { "PPT_$shareFileTitle" }
        )
        binding.rlShare.setOnClickListener { wordExport.onShareDocumentClick(isGenerating) }
        binding.rlExportWord.setOnClickListener { wordExport.onExportWordClick(isGenerating) }

        // Copies the shown text, then, once a finished stream has set time, replaces any history
        // entry with that key and saves the whole list back as JSON.
        binding.rlCopy.setOnClickListener {
            SoundEffectManager.playClick()
            if (isGenerating) {
                toast("正在生成中...")
                return@setOnClickListener
            }
            val content = binding.tvResult.text.toString().trim()
            JumpUtils.copyText(this@AiGenerateResultActivityLLY, content)
            if (time.isNotNullAndEmpty()) {
                historyList.removeAll { it.key_time == time }
                historyList.add(ElvoLiaHistoryInfo(time, content))
                val newJson = Gson().toJson(historyList)
                SPUtils.put(this@AiGenerateResultActivityLLY, HISTORY_KEY, newJson)
            }
            toast("复制成功")
        }

        binding.rlEdit.setOnClickListener {
            SoundEffectManager.playClick()
            if (isGenerating) {
                toast("正在生成中...")
                return@setOnClickListener
            }
            startActivity(
                Intent(this, ElvoLiaEditActivity::class.java).apply {
                    putExtra("infoContent", binding.tvResult.text.toString().trim())
                }
            )
        }

        binding.rlRegenerate.setOnClickListener {
            SoundEffectManager.playClick()
            if (isGenerating) {
                toast("正在生成中...")
                return@setOnClickListener
            }
            showOptimizeDialog()
        }

        binding.rlPptSearch.setOnClickListener {
            SoundEffectManager.playClick()
            // The topic falls back from smartMatchTopic to shareFileTitle and then titleText; for
            // example, an empty smart topic with share title Plan sends Plan.
            val seed = if (smartMatchTopic.isNotEmpty()) smartMatchTopic else shareFileTitle
            val topic = seed.ifEmpty { titleText }
            val article = binding.tvResult.text?.toString().orEmpty()
            HomeAiFindTemplateResultActivity.launchTemplatesOnly(this, topic, article)
        }

        // The first request has no optimisation text, so the body goes out as the caller built it,
        // plus userId when missing.
        startSse("")
    }

    /**
     * Once the user's instructions pass the length and sensitive-word checks, the old result is
     * cleared and the stream restarts with them.
     */
    private fun showOptimizeDialog() {
        val editText = EditText(this)
        AlertDialog.Builder(this)
            .setTitle("温馨提示")
            .setMessage("您想怎么优化上述内容，描述一下")
            .setView(editText)
            .setPositiveButton("确定") { _, _ ->
                val editContent = editText.text.toString().trim()
                // Trimmed text shorter than three characters is rejected before any sensitive-word
                // check.
                if (editContent.length < 3) {
                    toast("内容不能少于3个字")
                    return@setPositiveButton
                }
                if (SensitiveWordFilter.containsSensitiveWord(editContent)) {
                    toast("违规敏感话题")
                    return@setPositiveButton
                }
                // Clearing first keeps the new answer from being appended after the previous one.
                rawContent.clear()
                binding.tvResult.text = ""
                startSse(editContent)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Dropping the references as well as the callbacks means a later removal only targets the
     * current request's runnables.
     */
    private fun clearSseTimeouts() {
        connectTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
        idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
        connectTimeoutRunnable = null
        idleTimeoutRunnable = null
    }

    /**
     * Both buttons finish the activity, the positive one after opening the VIP screen, and no
     * dialog appears once the activity is finishing.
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
            .show()
    }

    /**
     * Example: with desc set to A and edit text B, the sent desc is A, a newline, then the fixed
     * modification prefix followed by B; with an empty desc it is only the prefix and B.
     */
    private fun buildRequestBody(editText: String): HashMap<String, String> {
        val requestBody = HashMap(baseBody)
        if (editText.isNotEmpty()) {
            val prev = requestBody[optimizePrimaryKey].orEmpty()
            requestBody[optimizePrimaryKey] = if (prev.isEmpty()) {
                "对刚才生成的内容进行修改，修改要求为：$editText"
            } else {
                "$prev\n对刚才生成的内容进行修改，修改要求为：$editText"
            }
        }
        // userId comes from the session only when the caller left it missing or empty.
        if (requestBody["userId"].isNullOrEmpty()) {
            requestBody["userId"] = SP.mUserId.orEmpty()
        }
        return requestBody
    }

    /**
     * The old stream is cancelled and the timeouts and flags are reset before the new request is
     * built, so the new request starts with clear state and no pending timeouts.
     */
    private fun startSse(editText: String) {
        currentSse?.cancel()
        clearSseTimeouts()
        sseErrorDialogShown = false
        sseHasOpened = false
        sseReceivedData = false

        // removePrefix drops one leading slash, so /chat and chat produce the same URL.
        val url = Constant.XyUrl_SSE + apiPath.removePrefix("/")
        val requestBody = buildRequestBody(editText)

        // OkHttp's own timeouts are set to one day so the client never cuts off a long stream; the
        // handler runnables below enforce the working connect and first-data limits.
        val client = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.DAYS)
            .readTimeout(1, TimeUnit.DAYS)
            .build()

        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", SP.mToken.orEmpty())
            .addHeader("Content-Type", "application/json")
            .post(
                Gson().toJson(requestBody)
                    .toRequestBody("application/json;charset=utf-8".toMediaType())
            )
            .build()

        // Runs after 45 s if onOpen has not happened yet; it cancels the call and shows a
        // connection alert.
        val connectRunnable = Runnable {
            if (!sseHasOpened && !sseErrorDialogShown) {
                currentSse?.cancel()
                runOnUiThread {
                    isGenerating = false
                    showSseAlert("提示", "连接超时，服务器未响应，请检查网络后重试")
                }
            }
        }
        connectTimeoutRunnable = connectRunnable
        sseHandler.postDelayed(connectRunnable, CONNECT_TIMEOUT_MS)

        val sseListener = object : EventSourceListener() {
            // This swaps the connect timeout for the idle timeout and increments
            // mElvoLiaFreeNumber; every error path after this point decrements it again, floored
            // at zero.
            override fun onOpen(eventSource: EventSource, response: Response) {
                sseHasOpened = true
                connectTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                connectTimeoutRunnable = null
                isGenerating = true
                SP.mElvoLiaFreeNumber = SP.mElvoLiaFreeNumber + 1

                // If 120 s pass after opening with no accepted event, the stream is cancelled and
                // the increment from onOpen is rolled back.
                val idleRunnable = Runnable {
                    if (isGenerating && !sseReceivedData && !sseErrorDialogShown) {
                        eventSource.cancel()
                        runOnUiThread {
                            isGenerating = false
                            SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                            showSseAlert("提示", "长时间未收到生成内容，服务器可能繁忙，请稍后重试")
                        }
                    }
                }
                idleTimeoutRunnable = idleRunnable
                sseHandler.postDelayed(idleRunnable, IDLE_FIRST_DATA_TIMEOUT_MS)
            }

            // Each event's data must be a JSON object. Its code chooses one of three paths:
            // session handling, a business error alert, or appending the data field.
            override fun onEvent(
                eventSource: EventSource,
                id: String?,
                type: String?,
                data: String
            ) {
                try {
                    val jsonObject = JSONObject(data)
                    val code = jsonObject.optInt("code", 0)
                    val msg = AiSessionUnauthorized.messageFromJson(jsonObject)
                    // Setting sseErrorDialogShown before cancelling keeps onFailure and
                    // showSseAlert from stacking a second dialog on the session handling.
                    if (AiSessionUnauthorized.isUnauthorized(businessCode = code, message = msg)) {
                        sseErrorDialogShown = true
                        eventSource.cancel()
                        runOnUiThread {
                            isGenerating = false
                            AiSessionUnauthorized.handleIfNeeded(
                                this@AiGenerateResultActivityLLY,
                                businessCode = code,
                                message = msg
                            )
                        }
                        return
                    }
                    // Both 0 and 200 count as success, and a missing code reads as 0.
                    if (code != 0 && code != 200) {
                        idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                        val errMsg = msg.ifEmpty { "生成失败，请稍后重试" }
                        runOnUiThread {
                            SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                            isGenerating = false
                            showSseAlert("提示", errMsg)
                        }
                        eventSource.cancel()
                        return
                    }

                    // Only an event that passed the checks disarms the idle timeout.
                    sseReceivedData = true
                    idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                    idleTimeoutRunnable = null

                    val rdata = jsonObject.optString("data")
                    // Marker payloads are not appended, but a refresh is still scheduled.
                    if (!AiResultTextSanitizer.isStreamMarker(rdata)) {
                        synchronized(rawContent) { rawContent.append(rdata) }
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

            // On a normal end the timeouts stop, the text is marked final, time is stamped for the
            // history key, and the rest renders at once instead of waiting for the scheduled
            // refresh.
            override fun onClosed(eventSource: EventSource) {
                clearSseTimeouts()
                isGenerating = false
                time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
                streamUi.flushNow()
            }

            // Does nothing if an alert already appeared for this request. An unauthorized response
            // goes to AiSessionUnauthorized; otherwise the counter is rolled back only if onOpen
            // ran, because only onOpen increments it.
            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                clearSseTimeouts()
                isGenerating = false
                runOnUiThread {
                    if (sseErrorDialogShown) return@runOnUiThread
                    val apiMsg = AiSessionUnauthorized.messageFromFailure(t, response)
                    if (AiSessionUnauthorized.handleIfNeeded(
                            this@AiGenerateResultActivityLLY,
                            httpStatusCode = response?.code,
                            message = apiMsg
                        )
                    ) {
                        sseErrorDialogShown = true
                        return@runOnUiThread
                    }
                    if (sseHasOpened) {
                        SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                    }
                    // The throwable text and HTTP status are joined; for example, timeout with
                    // status 500 gives timeout, a newline and HTTP 500, and with neither a generic
                    // network message is used.
                    val msg = buildString {
                        t?.message?.let { append(it) }
                        response?.code?.let {
                            if (isNotEmpty()) append("\n")
                            append("HTTP $it")
                        }
                    }.ifEmpty { "网络异常，请稍后重试" }
                    showSseAlert("提示", msg)
                }
            }
        }

        // isGenerating is set before connecting, so the actions and the back key are blocked while
        // waiting for onOpen.
        val eventSource = RealEventSource(request, sseListener)
        isGenerating = true
        currentSse = eventSource
        eventSource.connect(client)
    }

    /** The text saved by ElvoLiaEditActivity replaces the shown result. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun receiveStudentEventBus(mPptMsgEvent: PptMsgEvent) {
        // Empty content is ignored; otherwise the text is sanitized as final and replaces only the
        // shown text, leaving rawContent unchanged.
        if (mPptMsgEvent.content.isNotNullAndEmpty()) {
            binding.tvResult.text = AiResultTextSanitizer.forDisplay(mPptMsgEvent.content, true)
        }
    }

    /**
     * While generating, the hardware back key shows a toast instead of the confirmation dialog
     * used by the on-screen back button.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (isGenerating && keyCode == KeyEvent.KEYCODE_BACK) {
            toast("正在生成中...")
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Stops the refresher, the timeouts and the stream before teardown so pending refreshes and
     * timeout runnables do not run after destruction.
     */
    override fun onDestroy() {
        if (::streamUi.isInitialized) streamUi.cancel()
        clearSseTimeouts()
        currentSse?.cancel()
        currentSse = null
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
