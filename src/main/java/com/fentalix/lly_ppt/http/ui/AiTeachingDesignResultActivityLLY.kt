/*
 * Streams a generated teaching plan from a server-sent-events endpoint into a Markdown-rendered
 * text view, then lets the user copy, edit, export, share, revise or search templates from the
 * result. onCreate reads the stage, subject and keywords extras, loads saved history, wires the
 * buttons and at once calls SseClient with an empty revision, so the first request uses the raw
 * keywords. SseClient arms a connect timer, onOpen swaps it for a first-data timer, each onEvent
 * appends text to rawContent and asks streamUi to redraw, and onClosed or onFailure clear the
 * timers and end generation. isGenerating gates copy, edit, revise, back navigation and export,
 * while sseErrorDialogShown limits each request to one error dialog.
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
 * launch in onCreate is called without an explicit scope, so it resolves to a CoroutineScope
 * member or extension reachable from these supertypes.
 */
class AiTeachingDesignResultActivityLLY : BaseActivity<ActivityElvoLiaResultBinding>(ActivityElvoLiaResultBinding::inflate), HandlerAction {

    companion object {
        // 连接阶段 45 秒未建立成功
        private const val CONNECT_TIMEOUT_MS = 45_000L

        // 已建立连接但首包过慢，2 分钟后熔断
        private const val IDLE_FIRST_DATA_TIMEOUT_MS = 120_000L

        const val AI_PPT_HISTORY_KEY = "ElvoLiaHistoryContent"
    }

    /**
     * Bound to the main looper, so both timeout runnables run on the UI thread and their
     * runOnUiThread blocks execute immediately.
     */
    private val sseHandler = Handler(Looper.getMainLooper())
    /**
     * Kept so a new request or onDestroy can cancel the stream still in flight.
     */
    private var currentSse: EventSource? = null
    private var connectTimeoutRunnable: Runnable? = null
    private var idleTimeoutRunnable: Runnable? = null
    /**
     * Set in onOpen; the connect timer acts only while this is still false.
     */
    private var sseHasOpened = false
    /**
     * Set by the first non-error event; the first-data timer acts only while this is still false.
     */
    private var sseReceivedData = false
    /**
     * Reset at the start of each request and set by showSseAlert; timers and onFailure check it so
     * a second failure path neither shows another dialog nor decrements the counter again.
     */
    private var sseErrorDialogShown = false

    /**
     * Raw streamed text, appended from the stream callback thread and read by prepareText; both
     * sides lock on this builder.
     */
    private var rawContent = StringBuilder()
    private var formattedContent = StringBuilder()
    private var isGenerating = false
    private lateinit var markwon: Markwon
    private lateinit var streamUi: AiStreamUiRefresher

    /**
     * Called before each request, on close or failure, and in onDestroy; nulling the fields makes
     * later removeCallbacks calls no-ops.
     */
    private fun clearSseTimeouts() {
        connectTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
        idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
        connectTimeoutRunnable = null
        idleTimeoutRunnable = null
    }

    /**
     * Both buttons finish the activity, the positive one after opening the VIP screen; the dialog
     * is not cancelable, so the user must pick one.
     */
    private fun showSseAlert(title: String, message: String) {
        if (isFinishing || sseErrorDialogShown) return
        sseErrorDialogShown = true
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("去开通") { _, _ ->
                VipActivityLLY.launchWithDefaultSelect(this, 3,true)
                finish()
            }
            .setNegativeButton("取消") { _, _ -> finish() }
            .create().apply { setCanceledOnTouchOutside(false) }
            .show()
    }
    private var educationStage:String? = null //所选教育阶段
    private var subject:String? = null //所选科目
    private var keywords:String? = null //输入的关键词
    var mElvoLiaHistoryInfo1: List<ElvoLiaHistoryInfo>? = null//历史记录
    /**
     * Working copy of the saved history; copying a result mutates it and writes the whole list
     * back as JSON.
     */
    var mElvoLiaHistoryInfo2: ArrayList<ElvoLiaHistoryInfo>? = null//保存的历史记录


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        markwon = Markwon.create(this)
        // prepareText snapshots rawContent under its lock and adds the footer only when not
        // generating, so streaming redraws omit it and the flush after onClosed, where
        // isGenerating is already false, includes it.
        streamUi = AiStreamUiRefresher(
            this,
            binding.tvResult,
            binding.nsl,
            markwon,
            prepareText = { AiResultTextSanitizer.forDisplay(synchronized(rawContent) { rawContent.toString() }, appendFooter = !isGenerating) },
        )
        // Registered for the sticky PptMsgEvent; unregistered in onDestroy.
        EventBus.getDefault().register(this)
        mElvoLiaHistoryInfo2 = ArrayList()
        educationStage = intent.getStringExtra("educationStage")
        subject = intent.getStringExtra("subject")
        keywords = intent.getStringExtra("keywords")
        binding.title.text = "教案设计"
        // Loads history off the main thread. Gson returns null for a missing stored string, and in
        // that case mElvoLiaHistoryInfo2 stays empty.
        launch(Dispatchers.IO) {
            val ElvoLiaHistoryInfoValue = SPUtils.getString(
                this@AiTeachingDesignResultActivityLLY,
                AI_PPT_HISTORY_KEY
            )
            val type = object : TypeToken<List<ElvoLiaHistoryInfo>>() {}.type
            mElvoLiaHistoryInfo1 =Gson().fromJson(
                ElvoLiaHistoryInfoValue,
                type
            )
            // Cleared before refilling so the list mirrors only what was stored.
            mElvoLiaHistoryInfo2?.clear()
            mElvoLiaHistoryInfo1?.forEach { infoDb ->
                mElvoLiaHistoryInfo2?.add(infoDb)
            }
        }

        binding.back.setOnClickListener {
            // While generating, leaving needs confirmation; otherwise the screen closes at once.
            if (isGenerating){
                AlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("正在生成教案设计中，确定要退出嘛？")
                    .setPositiveButton("退出") { _, _ ->
                        finish()
                    }
                    .setNegativeButton("继续") { _, _ ->

                    }
                    .create().show()
            }else{
                finish()
            }
        }
        binding.tvHistory.setOnClickListener {
            startActivity(Intent(this, ElvoLiaHistoryActivity::class.java))
        }

        // The export controller reads the displayed text at click time and names the file with the
        // keywords, or an empty suffix when they are null.
        wordExport = AiWordExportController(this,
            { binding.tvResult.text.toString() },
            { "PPT_教案设计${keywords ?: ""}" },
        )
        binding.rlShare.setOnClickListener { wordExport.onShareDocumentClick(isGenerating) }
        binding.rlExportWord.setOnClickListener { wordExport.onExportWordClick(isGenerating) }

        infoContent = intent.getStringExtra("infoContent")

        // An empty revision string selects the plain-keywords branch in SseClient, so generation
        // starts as soon as the screen opens.
        SseClient("")
        binding.apply {

            rlCopy.setOnClickListener {
                SoundEffectManager.playClick()
                if (isGenerating){
                    toast("正在生成中...")
                    return@setOnClickListener
                }
                val content = binding.tvResult.text.toString().trim()
                JumpUtils.copyText(
                    this@AiTeachingDesignResultActivityLLY,
                    content
                )
                // time is set only in onClosed, so copying before any stream completes copies the
                // text without saving history.
                if (time.isNotNullAndEmpty()) {
                    if (mElvoLiaHistoryInfo2.isNotNull() && mElvoLiaHistoryInfo2!!.size > 0) {
                        // An entry with the same key_time is removed first, so copying the same
                        // result twice leaves one entry holding the latest text, appended at the
                        // end.
                        for (i in 0 until mElvoLiaHistoryInfo2!!.size) {
                            if (mElvoLiaHistoryInfo2!![i].key_time.equals(time)) {
                                mElvoLiaHistoryInfo2?.removeAt(i)
                                break
                            }
                        }
                    }

                    mElvoLiaHistoryInfo2?.add(
                        ElvoLiaHistoryInfo(
                            time,
                            content
                        )
                    )
                    val mElvoLiaHistoryInfoArStr = Gson().toJson(mElvoLiaHistoryInfo2)
                    SPUtils.put(
                        this@AiTeachingDesignResultActivityLLY,
                        AI_PPT_HISTORY_KEY,
                        mElvoLiaHistoryInfoArStr
                    )
                }
                toast("复制成功")
            }

            rlEdit.setOnClickListener {
                SoundEffectManager.playClick()
                if (isGenerating){
                    toast("正在生成中...")
                    return@setOnClickListener
                }
                // Passes the trimmed displayed text, not rawContent, to the edit screen.
                val intent = Intent(this@AiTeachingDesignResultActivityLLY, ElvoLiaEditActivity::class.java)
                val currentContent = binding.tvResult.text.toString().trim()
                intent.putExtra("infoContent",currentContent)
                startActivity(intent)
            }
            rlRegenerate.setOnClickListener {
                SoundEffectManager.playClick()
                if (isGenerating){
                    toast("正在生成中...")
                    return@setOnClickListener
                }
                showEdit()
            }
            // Unlike the other actions, template search is not blocked while generating.
            rlPptSearch.setOnClickListener {
                SoundEffectManager.playClick()
                pptClient()
            }
        }
    }
    /**
     * Completion time of the last stream, used as the history key; null until the first onClosed.
     */
    var time : String? = null
    private lateinit var wordExport: AiWordExportController
    val timestamp: String = System.currentTimeMillis().toString()

    private var infoContent:String? = null
    private val dataItemsList: MutableList<DataItem> = mutableListOf()

    /**
     * Uses the default locale and time zone at one-second resolution, so two generations finishing
     * in the same second share a history key and the later copy replaces the earlier entry.
     */
    public fun getCurrentDateTimeFormatted(): String {
        // 获取当前时间的 Date 对象
        val currentDate = Date(System.currentTimeMillis())

        // 设置日期格式化模板
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        // 格式化时间
        return dateFormat.format(currentDate)
    }

    val url: String = Constant.XyUrl_SSE + "ai/chatCustomer/aiTeachPlan"

    /**
     * Starts or restarts generation: cancels any earlier stream and resets per-request state
     * before building the new request.
     */
    private fun SseClient(editText:String) {
        currentSse?.cancel()
        clearSseTimeouts()
        sseErrorDialogShown = false
        sseHasOpened = false
        sseReceivedData = false

        val params: MutableMap<String, String> = HashMap()
        // These !! reads throw if the extras, user id or token are missing; keywords is needed
        // only when no revision text is given.
        params["phase"] = educationStage!! //教育阶段

        if (editText.isNullOrEmpty()){
            params["keyWord"] = keywords!! //关键词

        }else{
            // A revision sends only the instruction with stage, subject and user id, not the
            // current result text.
            params["keyWord"] = "对刚才生成的内容进行修改，修改要求为："+editText //关键词
        }
        params["subject"] = subject!! //学科
        params["userId"] = SP.mUserId!! //用户 ID
        val builder = OkHttpClient.Builder()
        // With connect and read limits of a day, timing is left to the two handler timers.
        builder.connectTimeout(1, TimeUnit.DAYS)
        builder.readTimeout(1, TimeUnit.DAYS)

        val mOkHttpClient = builder.build()
        val request: Request = Request.Builder()
            .url(url)
            .addHeader("Authorization", SP.mToken!!)
            .addHeader("Content-Type", "application/json")
            .post(Gson().toJson(params).toRequestBody("application/json;charset=utf-8".toMediaType()))
            .build()
        // Fires after 45 seconds if onOpen has not run; it does not touch the free-use counter
        // because that is incremented only in onOpen.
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

        val sseListener = object : EventSourceListener() {
            // Increments the free-use counter once the connection opens; each later error path
            // decrements it with coerceAtLeast(0), so a counter at 0 stays 0.
            override fun onOpen(eventSource: EventSource, response: Response) {
                super.onOpen(eventSource, response)
                sseHasOpened = true
                connectTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                connectTimeoutRunnable = null
                isGenerating = true
                SP.mElvoLiaFreeNumber += 1

                // Captures this eventSource so the timer cancels the stream that opened it.
                idleTimeoutRunnable = Runnable {
                    val canceled = isGenerating
                    if (canceled && !sseReceivedData && !sseErrorDialogShown) {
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

            // Each data payload must be a JSON object; code -1 is a server error whose message
            // falls back from error to msg to a default, and a parse exception also ends the
            // stream with an alert.
            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                super.onEvent(eventSource, id, type, data)
                try {
                    val obj = JSONObject(data)
                    if (obj.optInt("code", 0) == -1) {
                        idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                        val msg = obj.optString("error")
                            .ifEmpty { obj.optString("msg") }
                            .ifEmpty { "生成失败，请稍后重试" }
                        runOnUiThread {
                            SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                            isGenerating = false
                            showSseAlert("提示", msg)
                        }
                        // The return keeps an error event from marking data as received or being
                        // appended.
                        eventSource.cancel()
                        return
                    }
                    sseReceivedData = true
                    idleTimeoutRunnable?.let { sseHandler.removeCallbacks(it) }
                    idleTimeoutRunnable = null
                    val content = obj.optString("data")
                    // Stream marker payloads are dropped, so only content reaches rawContent.
                    if (!AiResultTextSanitizer.isStreamMarker(content)) {
                        synchronized(rawContent) { rawContent.append(content) }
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

            // Normal end of stream: stamps time so copying can save history, and flushNow renders
            // the final text with the footer.
            override fun onClosed(eventSource: EventSource) {
                super.onClosed(eventSource)
                clearSseTimeouts()
                isGenerating = false
                time = getCurrentDateTimeFormatted()
                rawContent.append("")
                streamUi.flushNow()
            }

            // The error body is read here, off the UI thread, before posting; the counter is
            // decremented only if onOpen incremented it.
            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                super.onFailure(eventSource, t, response)
                clearSseTimeouts()
                isGenerating = false
                val errorBody = try { response?.body?.string() } catch (_: Exception) { null }
                runOnUiThread {
                if (!sseErrorDialogShown) {
                    if (sseHasOpened) {
                        SP.mElvoLiaFreeNumber = (SP.mElvoLiaFreeNumber - 1).coerceAtLeast(0)
                    }
                    // Joins the throwable message, HTTP code and non-blank body on separate lines;
                    // with no throwable message and a 500 response with empty body the text is
                    // just "HTTP 500", and with neither the default message is used.
                    val msg = buildString {
                        t?.message?.let { append(it) }
                        if (response != null) {
                            if (isNotEmpty()) append("\n")
                            append("HTTP ").append(response.code)
                            try {
                                errorBody?.takeIf { it.isNotBlank() }?.let {
                                    if (isNotEmpty()) append("\n")
                                    append(it)
                                }
                            } catch (_: Exception) {
                            }
                        }
                        if (isEmpty()) append("网络异常，请稍后重试")
                    }
                    showSseAlert("提示", msg)
                }
                }
            }
        }
        val source = RealEventSource(request, sseListener)
        // Set before connecting, so copy, edit and revise are blocked during the connect phase
        // too.
        isGenerating = true
        currentSse = source
        source.connect(mOkHttpClient)
    }

    /**
     * Null stage, subject or keywords appear as the text null in the topic because of string
     * templating.
     */
    fun pptClient(){
        HomeAiFindTemplateResultActivity.launchTemplatesOnly(
            this,
            topic = "${educationStage}${subject}${keywords}",
            existingContent = binding.tvResult?.text?.toString().orEmpty(),
        )
    }

    /**
     * Asks for a revision instruction of at least three characters (for example, two-character
     * input is rejected) that passes the sensitive-word check, then clears rawContent and the view
     * so the new stream replaces the old result.
     */
    private fun showEdit(){
        val editText = EditText(this)
        AlertDialog.Builder(this)
            .setTitle("温馨提示")
            .setMessage("您想怎么优化上述内容，描述一下")
            .setView(editText) // 将 EditText 添加到对话框
            .setPositiveButton("确定") { _, _ ->
                val textValue = editText.text.toString()
                if (textValue.isEmpty()||textValue.length<3){
                    toast("内容不能少于3个字")
                    return@setPositiveButton
                }
                if (SensitiveWordFilter.containsSensitiveWord(textValue)){
                    toast("违规敏感话题")
                    return@setPositiveButton
                }
                rawContent.clear()
                binding.tvResult.text = ""
                SseClient(textValue)
            }
            .setNegativeButton("取消") { _, _ ->

            }
            .create().show()
    }

    /**
     * Sticky, so an event posted before registration is delivered when onCreate registers; it
     * replaces the displayed text but leaves rawContent unchanged, and copy and export read the
     * displayed text.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiveStudentEventBus(mPptMsgEvent: PptMsgEvent) {
        if (mPptMsgEvent.content.isNotNullAndEmpty()) {
            infoContent = mPptMsgEvent.content
            binding.tvResult.text = AiResultTextSanitizer.forDisplay(
                mPptMsgEvent.content,
                appendFooter = true,
            )
        }

    }

    /**
     * While generating, any key shows the toast and the back key is swallowed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (isGenerating) {
            toast("正在生成中...")
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isGenerating) {
                return true
            }
            return super.onKeyDown(keyCode, event)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Stops the refresher, timers and stream before super.onDestroy so no callback redraws or
     * shows dialogs afterwards; the isInitialized guard covers a failure before streamUi is
     * assigned.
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
