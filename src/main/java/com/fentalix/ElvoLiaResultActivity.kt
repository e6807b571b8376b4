/*
 * Shows an AI-generated PPT outline that streams from a server as server-sent events, and lets the
 * user revise it. onCreate loads stored chat history on a background thread and wires the click
 * handlers and the export helper. It then calls startStreaming with an empty string to run the
 * first generation. startStreaming posts the intent's desc and topic with the user id and token,
 * and each event appends its data to contentBuilder and hands a refresh to the UI thread.
 * isGenerating is set when the stream opens and cleared when it closes or fails, and onKeyDown
 * reads it to block Back while a stream runs.
 */
package com.fentalix

import android.content.SharedPreferences
import android.os.Bundle
import android.view.KeyEvent
import cn.jzvd.m_2
import com.google.gson.Gson
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.data.event.PptMsgEvent
import com.selredex.app.databinding.ActivityElvoLiaBinding
import com.selredex.config.net.Constant
import d5.a_2
import g2.b_2
import session.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import handler.PostAtTimeHost
import model.ChatMessage
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit
import androidx.navigation.c_2
import ui.ExportHelper
import ui.BindingClickListener
import ui.ActivityActionListener
import ui.ActivityClickListener
import okhttp3.internal.sse.RealEventSource
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

class ElvoLiaResultActivity : BaseActivity<ActivityElvoLiaBinding>(ActivityElvoLiaBinding::inflate), PostAtTimeHost {

    /**
     * Set only when a stream closes, so reading it before then throws because it is lateinit.
     */
    private lateinit var lastUpdateTime: String

    /**
     * Filled from stored history inside a background coroutine, so main-thread code may still see
     * it empty right after onCreate returns.
     */
    private lateinit var items: ArrayList<ChatMessage>
    /**
     * Collects the streamed text from every event of every stream, and startStreaming does not
     * clear it before a new run.
     */
    private var contentBuilder = StringBuilder()

    private var history: List<ChatMessage?>? = null

    // 生成中标志位
    private var isGenerating = false

    // 管理导出
    private lateinit var exportHelper: ExportHelper

    private val apiUrl = Constant.XyUrl + "api/ppt/ai/chatCustomer/elvoLia"

    /**
     * Holds the latest stream so onDestroy can cancel it; each startStreaming call replaces it
     * without cancelling the one before.
     */
    private var eventSource: EventSource? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        items = ArrayList<ChatMessage>()
        launch(Dispatchers.IO) {
            val preferences: SharedPreferences = getSharedPreferences("crush_sp", MODE_PRIVATE)
            // getString with a default of "" returns "" when the key is missing, so this check
            // only catches a stored null; Gson turns "" into null, and orEmpty below treats that
            // as no history.
            val localData = if (preferences.getString(
                    "ElvoLiaHistoryContent", ""
                ) != null
            ) preferences.getString("ElvoLiaHistoryContent", "")!! else ""
            history = Gson().fromJson(localData,ElvoLiaHistoryType().type)
            items.clear()
            for (item in history.orEmpty()) {
                // A null element in the stored array throws here.
                items.add(item!!)
            }
        }
        binding.b.setOnClickListener(ActivityClickListener(this, 0))
        binding.j.setOnClickListener(ActivityActionListener(this, 0))
        // 初始化通用导出功能
        exportHelper = ExportHelper(
            this,
            {
                binding.k.getText().toString()
            },
            {
                val topic = intent.getStringExtra("topic") ?: "PPT主题"
                "PPT_$topic"
            }
        )


        binding.i.setOnClickListener(c_2(this,2))
        binding.f.setOnClickListener(ActivityClickListener(this, 1))

        val infoContent = intent.getStringExtra("infoContent")
        // An empty updateContent selects the original topic, so this call runs the first
        // generation.
        startStreaming("")

        binding.d.setOnClickListener(m_2(this, binding, 3))
        binding.e.setOnClickListener(BindingClickListener(this, binding, 1))
        binding.h.setOnClickListener(ActivityClickListener(this, 2))
        binding.g.setOnClickListener(ActivityActionListener(this, 1))
    }


    /**
     * Sends one generation request and streams the reply. A non-empty updateContent makes it a
     * revision, and topic becomes an instruction built from desc and that text: desc 年终总结 with
     * updateContent 更简洁 gives 对刚才生成的{年终总结}内容进行修改，修改要求为：更简洁. The desc extra, the topic extra on a
     * first run, and the user id and token must all be present, or the !! operators throw.
     */
    fun startStreaming(updateContent: String) {
        val desc = intent.getStringExtra("desc")
        val topic = intent.getStringExtra("topic")
        val params: MutableMap<String, String> = HashMap()
        params.put("desc", desc!!)
        if (updateContent.isEmpty()) {
            params.put("topic", topic!!)
        } else {
            params.put(
                "topic",
                "对刚才生成的{" + desc + "}内容进行修改，修改要求为：" + updateContent
            )
        }
        val userId = UserSession.getUserId()
        params.put("userId", userId!!)

        // One-day timeouts keep a slow or long-running stream from being cut off by the client.
        val client: OkHttpClient.Builder = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.DAYS)
            .readTimeout(1, TimeUnit.DAYS)

        val okHttpClient: OkHttpClient = client.build()

        val builder: Request.Builder = Request.Builder().url(apiUrl)
        val token = UserSession.getToken()
        builder.addHeader("Authorization", token!!).addHeader("Content-Type", "application/json")

        val csJson = Gson().toJson(params)

        builder.post(
            csJson.toRequestBody("application/json;charset=utf-8".toMediaType())
        )

        val eventSourceListener: EventSourceListener = object : EventSourceListener() {


            // Runs when the server ends the stream normally; it clears isGenerating so Back works
            // again and stamps lastUpdateTime in local time as yyyy-MM-dd HH:mm:ss.
            override fun onClosed(eventSource: EventSource) {
                isGenerating = false
                // 流式输出结束
                lastUpdateTime =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
                contentBuilder!!.append("")

            }

            override fun onEvent(
                eventSource: EventSource,
                id: String?,
                type: String?,
                data: String
            ) {
                super.onEvent(eventSource, id, type, data)
                // 流式输出过程中

                val jsonObject = JSONObject(data)
                // Each event's data is a JSON object; code -1 means the server reported an error,
                // which is raised with its error text instead of being appended.
                if (jsonObject.getInt("code") == -1) {
                    val exception = RuntimeException(jsonObject.getString("error"))
                    throw exception
                }
                var c = jsonObject.getString("data")
                // The data field holds the next piece of text, appended in arrival order.
                contentBuilder!!.append(c)

                // Events arrive off the main thread, so the view update is passed to
                // runOnUiThread.
                runOnUiThread(androidx.core.app.a_2(this@ElvoLiaResultActivity, 3))
            }

            override fun onFailure(
                eventSource: EventSource,
                t: Throwable?,
                response: Response?
            ) {
                isGenerating = false
                // Nothing is shown when the throwable or its message is null, and the isDestroyed
                // check skips the message once the activity is gone.
                t?.message?.let { msg ->
                    runOnUiThread {
                        if (!isDestroyed) {
                            b_2.D(msg)
                        }
                    }
                }
            }


            // Every opened connection, revisions included, adds one use to the count in
            // UserSession.
            override fun onOpen(eventSource: EventSource, response: Response) {
                super.onOpen(eventSource, response)
                isGenerating = true
                // 使用次数加一
                UserSession.setCount(UserSession.getCount() + 1)
            }
        }
        val build = builder.build()
        val realEventSource = RealEventSource(build, eventSourceListener)
        realEventSource.connect(okHttpClient)
        eventSource = realEventSource
    }


    protected override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Cancelling here stops further stream callbacks from reaching a destroyed activity.
        eventSource?.cancel()
        eventSource = null
    }

    /**
     * While generating, any key press shows the busy message, but only Back is consumed; other
     * keys still go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (this.isGenerating) {
            b_2.D("正在生成中...")
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果正在生成中，禁用返回键
            if (this.isGenerating) {
                return true // 返回 true 表示事件已被消耗，不会再继续传递
            }
        }
        return super.onKeyDown(keyCode, event) // 其他按键正常处理
    }
    /**
     * Sticky delivery means an event posted before registration in onCreate is still received, on
     * the main thread. Its content is written into binding.k only when a_2.j accepts it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiveStudentEventBus(mPptMsgEvent: PptMsgEvent) {
        if (a_2.j(mPptMsgEvent.content)) {
            binding.k.setText(mPptMsgEvent.content)
        }
    }

}
