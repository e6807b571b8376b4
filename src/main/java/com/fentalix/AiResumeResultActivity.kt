/*
 * Streams an AI-generated résumé from the server and shows the text as it arrives. streamResume
 * builds a JSON body from the launching intent's name, experience and position extras and the
 * session user id, then opens a server-sent-event stream whose listener appends each chunk to
 * contentBuilder and renders the whole text so far on the UI thread. The UI thread and the stream
 * callbacks share eventSource and contentBuilder, so the stream is swapped and chunks are appended
 * under the contentBuilder lock, and callbacks from a replaced stream are ignored. onCreate starts
 * the first stream, the revise buttons start new ones, and the back key is held while generating
 * is true.
 */
package com.fentalix

import action.HandlerAction
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.data.event.PptMsgEvent
import com.selredex.app.databinding.ActivityElvoLiaResultBinding
import com.selredex.config.net.Constant
import export.ExportHelper
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.RequestLog
import model.ChatMessage
import okhttp3.MediaType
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
import render.TextRenderer
import ui.ToastHelper
import user.UserSession
import util.StringUtils

class AiResumeResultActivity :
    BaseActivity<ActivityElvoLiaResultBinding>(ActivityElvoLiaResultBinding::inflate), HandlerAction {
    private var resultItems: ArrayList<ChatMessage>? = null
    private var lastUpdateTime: String? = null
    /**
     * Set true when a stream opens and false when it closes or the current stream fails; onKeyDown
     * reads it to hold the back key.
     */
    private var generating = false
    private lateinit var exportHelper: ExportHelper
    private var history: List<ChatMessage>? = null
    private var contentBuilder = StringBuilder()
    /**
     * Volatile because it is assigned on the UI thread but compared against source on the stream's
     * callback threads.
     */
    @Volatile
    private var eventSource: EventSource? = null
    private val apiUrl = Constant.XyUrl + "api/ppt/ai/chatCustomer/aiResume"
    /**
     * Taken once, in milliseconds, when the activity is built, so every request from this screen
     * is logged under the same id.
     */
    val requestId = System.currentTimeMillis().toString()
    /**
     * The name and position extras and the session user id and token must be non-null, and
     * experience too when newCon is empty, or the !! operators throw NullPointerException before
     * any request is sent.
     */
    private fun streamResume(newCon: String) {
        val params = HashMap<String, String>()
        val userName = intent.getStringExtra("name")
        val workInfo = intent.getStringExtra("experience")
        val jobIntention = intent.getStringExtra("position")
        params["userName"] = userName!!
        // With an empty newCon the raw experience text is sent. Otherwise workInfo becomes a fixed
        // revision prefix followed by newCon, e.g. prefix + "扩充内容，使内容更丰富", asking the server to
        // rework its previous output.
        if (newCon.isEmpty()) {
            params["workInfo"] = workInfo!!
        } else {
            params["workInfo"] = "对刚才生成的内容进行修改，修改要求为：$newCon"
        }
        params["jobIntention"] = jobIntention!!
        params["userId"] = UserSession.getUserId()!!
        RequestLog.record(requestId, Gson().toJson(params))
        // A new client is built on every call, so each generation has its own connection settings.
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.b(1, TimeUnit.DAYS)
        clientBuilder.d(1, TimeUnit.DAYS)
        val client = clientBuilder.build()
        val requestBuilder = Request.Builder()
        requestBuilder.url(apiUrl)
        requestBuilder.a("token", UserSession.getToken()!!)
        requestBuilder.a("Content-Type", "application/json")
        val bodyJson = Gson().toJson(params)
        // The body is the same params map as logged above, sent as UTF-8 JSON so the Chinese text
        // survives.
        val body = bodyJson.toRequestBody(MediaType.a("application/json;charset=utf-8"))
        requestBuilder.f(body)

        val request = requestBuilder.build()
        // The event source is built here but only connected after it is stored in eventSource, so
        // its own callbacks pass the identity checks below.
        val factory = RealEventSource(request, object : EventSourceListener() {
            override fun onClosed(source: EventSource) {
                generating = false
                lastUpdateTime =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
                contentBuilder.append("")
            }

            /**
             * 返回数据
             */
            override fun onEvent(
                source: EventSource,
                id: String?,
                type: String?,
                data: String
            ) {
                super.onEvent(source, id, type, data)
                val body: String = data
                // Each event's data is a JSON object with a code and a data field. A code of -1 is
                // turned into an exception carrying the server's error text.
                val jsonBody = JSONObject(body)
                val code = jsonBody.getInt("code")
                // 服务端返回错误
                if (code == -1) {
                    throw RuntimeException(jsonBody.getString("error"))
                }
                val con = jsonBody.getString("data")
                // The identity check and the append share the lock used when a new stream is
                // started, so a late chunk from a replaced stream cannot land after the builder
                // was reset. For example, if chunk "A" from the old stream arrives after the swap,
                // source !== eventSource and the return leaves onEvent without touching the text.
                val text = synchronized(contentBuilder) {
                    if (source !== eventSource) return
                    contentBuilder.append(con)
                    contentBuilder.toString()
                }
                val renderer = TextRenderer.create(this@AiResumeResultActivity)
                // The full accumulated text is rendered, not just the new chunk, so each render
                // replaces the previous one.
                runOnUiThread { renderer.render(binding.l, text) }
            }

            override fun onFailure(source: EventSource, t: Throwable?, response: Response?) {
                // A failure from a stream that was already replaced or dropped does not clear
                // generating or show a toast for the current stream.
                if (source !== eventSource) return
                generating = false
                val message = t?.message ?: "生成失败"
                runOnUiThread { ToastHelper.show(message) }
            }

            /**
             * 开始请求
             */
            override fun onOpen(source: EventSource, response: Response) {
                super.onOpen(source, response)
                generating = true
                // The session's generate count rises by one for each stream that opens.
                UserSession.setGenerateCount(UserSession.getGenerateCount() + 1)

            }

        })
        // Cancelling the old stream, storing the new one and clearing the text happen under one
        // lock, so onEvent sees either the old state or the new one, never a mix.
        synchronized(contentBuilder) {
            eventSource?.cancel()
            eventSource = factory
            contentBuilder.setLength(0)
        }
        factory.connect(client)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        resultItems = ArrayList()
        binding.j.text = ("简历生成")
        // 在后台线程读取历史记录
        launch(Dispatchers.IO) {
            history = Gson().fromJson(
                getSharedPreferences("crush_sp", MODE_PRIVATE)?.getString("ElvoLiaHistoryContent", "")
                    ?: "", object : TypeToken<List<ChatMessage>>() {}.type
            )
            resultItems?.clear()
            history?.forEach {
                resultItems?.add(it)
            }
        }
        binding.b.setOnClickListener {
            finish()
        }
        binding.k.setOnClickListener {
            startActivityForResult(Intent(this, ModifyActivity::class.java), 0)
        }
        // The text and file name are passed as lambdas, so they are read again on every call and
        // follow the latest generated text.
        exportHelper = ExportHelper(this@AiResumeResultActivity, { binding.l.text.toString() },
            { "PPT_${intent.getStringExtra("name") ?: ""}的简历" })
        binding.i.setOnClickListener {
            exportHelper.showBottomSheet(binding.l)
        }
        binding.f.setOnClickListener {
            finish()
        }
        intent.getStringExtra("infoContent")
        // The first generation sends the unmodified intent data.
        streamResume("")
        val binding = this.binding
        // Besides opening ModifyActivity, this hides d, h, e and f and shows g. The g listener
        // below restores that layout.
        binding.d.setOnClickListener {
            startActivityForResult(Intent(this, ModifyActivity::class.java), 0)
            binding.d.visibility = View.GONE
            binding.h.visibility = View.GONE
            binding.e.visibility = View.GONE
            binding.f.visibility = View.GONE
            binding.g.visibility = View.VISIBLE
        }
        // Each of these restarts generation with a fixed revision request, discarding the text
        // shown so far.
        binding.e.setOnClickListener {
            streamResume("调整内容，使条理更清楚")
        }
        binding.h.setOnClickListener {
            streamResume("扩充内容，使内容更丰富")
        }
        binding.g.setOnClickListener {
            this.binding.d.visibility = View.VISIBLE
            this.binding.h.visibility = View.VISIBLE
            this.binding.e.visibility = View.VISIBLE
            this.binding.f.visibility = View.VISIBLE
            this.binding.g.visibility = View.GONE
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling and clearing the field makes any callback that arrives later fail the
        // identity checks.
        eventSource?.cancel()
        eventSource = null
        EventBus.getDefault().unregister(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While generating, any key press shows the toast, and the back key is consumed so the
        // screen stays open.
        if (generating) {
            ToastHelper.show("正在生成中...")
        }
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                return if (generating) {
                    true
                } else {
                    super.onKeyDown(keyCode, event)
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Because the subscription is sticky, the last posted PptMsgEvent is delivered on the main
     * thread as soon as onCreate registers. Empty content leaves the current text unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun receiveStudentEventBus(mPptMsgEvent: PptMsgEvent) {
        if (StringUtils.isNotEmpty(mPptMsgEvent.content)) {
            binding.l.text = mPptMsgEvent.content
        }
    }

}
