/*
 * Shows one streamed AI result for a thesis defense and lets the user copy it, export it or ask
 * for a revision. onCreate reads four intent extras, loads saved chat history on an IO coroutine,
 * wires the buttons and then calls startGeneration with an empty request. startGeneration posts
 * the parameters as JSON and opens a server-sent event stream. Each event's text is appended to
 * resultBuilder, and the whole buffer is written to binding.l on the UI thread. The generating
 * flag gates the buttons and back key while a stream runs, and onDestroy cancels the current
 * stream and unregisters from EventBus.
 */
package com.fentalix

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import com.google.gson.Gson
import com.liufengpptyoupin.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.data.event.PptMsgEvent
import com.selredex.app.databinding.ActivityElvoLiaResultBinding
import com.selredex.config.net.Constant

import export.ExportHelper

import handler.TimedPoster

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import log.RequestLog

import model.ChatMessage

import okhttp3.MediaType.Companion.toMediaTypeOrNull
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

import session.UserSession

import text.TextUtil

import toast.ToastUtil

class AiThesisDefenseResultActivity : BaseActivity<ActivityElvoLiaResultBinding>(
    ActivityElvoLiaResultBinding::inflate
), TimedPoster {

    private var language: String? = null
    private var major: String? = null
    private var number: String? = null
    private var title: String? = null
    /**
     * Fixed when the activity is created, so every request from this page, the first and each
     * revision, is saved by RequestLog under the same key.
     */
    private val requestId: String = System.currentTimeMillis().toString()
    private var exportHelper: ExportHelper? = null
    /**
     * Becomes true when a stream starts and false in onFailure or onClosed. Every button and the back
     * key check it, so nothing can leave or change the page while text is streaming.
     */
    private var generating: Boolean = false
    /**
     * The stream endpoint is built from Constant.XyUrl, so that base must end with a slash for the
     * path to join correctly.
     */
    private val url = "${Constant.XyUrl}api/ppt/ai/chatCustomer/aiThesisDefense"
    private var lastUpdateTime: String? = null
    /**
     * Holds the streamed text of the current generation. onEvent appends to it and the view always
     * shows all of it, so it must be emptied before a new request, as the revision dialog does.
     */
    private var resultBuilder = StringBuilder()
    /**
     * Holds the most recent stream so that onDestroy can cancel it. Each startGeneration call
     * replaces it.
     */
    private var eventSource: EventSource? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sticky PptMsgEvent that was already posted is handed to receiveStudentEventBus as soon
        // as this registration runs. The text it sets is replaced once the stream's first event
        // arrives, because onEvent writes the whole resultBuilder.
        EventBus.getDefault().register(this)
        historyItems = arrayListOf()
        language = intent.getStringExtra("language")
        major = intent.getStringExtra("major")
        number = intent.getStringExtra("number")
        title = intent.getStringExtra("title")
        binding.j.text = "论文答辩生成"
        //加载历史记录
        launch(Dispatchers.IO) {
            val sp = this@AiThesisDefenseResultActivity.getSharedPreferences("crush_sp", Context.MODE_PRIVATE)
            val json = sp.getString("ElvoLiaHistoryContent", "") ?: ""
            history = Gson().fromJson<List<ChatMessage>>(json, HistoryListType().type)
            historyItems?.clear()
            history?.forEach { message ->
                historyItems?.add(message)
            }
        }

        binding.b.setOnClickListener {
            if (generating) {
                ToastUtil.show("正在生成中...")
                return@setOnClickListener
            }
            finish()
        }

        // 复制结果
        binding.k.setOnClickListener {
            if (generating) {
                ToastUtil.show("正在生成中...")
                return@setOnClickListener
            }
            // The copied text is trimmed, so leading and trailing blank lines from the stream are
            // not copied.
            val result = binding.l.text.toString().trim()
            ClipboardHelper.copyToClipboard(this, result)
            ToastUtil.show("已复制到剪切板")
        }
        // Both lambdas are evaluated when export runs, not now. With title "毕业设计" and language
        // "中文" the name is "PPT_毕业设计答辩中文", and a null part becomes empty.
        exportHelper = ExportHelper(this, {
            //获取内容
            binding.l.text.toString()
        }, {
            "PPT_" + (title ?: "") + "答辩" + (language ?: "")
        })
        //导出
        binding.i.setOnClickListener {
            if (generating) {
                ToastUtil.show("正在生成中...")
                return@setOnClickListener
            }
            var resultContent = binding.l.text.toString().trim()
            // Export is refused while the page holds only whitespace, for example after a failed
            // first stream.
            if (resultContent.isEmpty()) {
                ToastUtil.show("请先生成内容")
                return@setOnClickListener
            }
            exportHelper?.export()
        }

        // 设置按钮点击事件：跳转到设置页面
        binding.f.setOnClickListener {
            if (generating) {
                ToastUtil.show("正在生成中...")
                return@setOnClickListener
            }
            exportHelper?.jumpElvoLiaSetting()
        }

        intent.getStringExtra("infoContent")
        // The first generation starts at once with no revision text, so major is sent as it came
        // in the intent.
        startGeneration("")

        binding.d.setOnClickListener {
            if (generating) {
                ToastUtil.show("正在生成中...")
                return@setOnClickListener
            }
            val editText = EditText(this)
            val dialog = AlertDialog.Builder(this)
                .setTitle("请输入修改要求")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create()
            //弹出键盘
            Handler(Looper.getMainLooper()).postDelayed({
                editText.isFocusable = true
                editText.isFocusableInTouchMode = true
                editText.requestFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
            }, 500) // 延迟弹出键盘
            // The button listeners are replaced after show because AlertDialog's own button
            // handling dismisses on any click. Overriding them keeps the dialog open when the
            // input is empty.
            dialog.setOnShowListener {
                val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                negativeButton.setOnClickListener {
                    dialog.dismiss()
                }
                val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                positiveButton.setOnClickListener {
                    val userInput = editText.text.toString().trim()
                    if (userInput.isEmpty()) {
                        ToastUtil.show("请输入内容")
                    } else {
                        dialog.dismiss()
                        // Clearing both the view and resultBuilder before restarting makes the
                        // revised text stream into an empty page instead of after the old result.
                        binding.l.text = ""
                        resultBuilder.setLength(0)
                        startGeneration(userInput)
                    }
                }
            }
            dialog.show()
        }
        // 以下按钮点击事件仅提示“功能开发中”
        binding.e.setOnClickListener {
            if (generating) {
                ToastUtil.show("正在生成中...")
                return@setOnClickListener
            }
            ToastUtils.show(R.string.string_function_in_development)
        }
        binding.h.setOnClickListener {
            if (generating) {
                ToastUtil.show("正在生成中...")
                return@setOnClickListener
            }
            ToastUtils.show(R.string.string_function_in_development)
        }
        binding.g.setOnClickListener {
            if (generating) {
                ToastUtil.show("正在生成中...")
                return@setOnClickListener
            }
            ToastUtils.show(R.string.string_function_in_development)
        }
    }

    private var history: List<ChatMessage>? = null
    private var historyItems: ArrayList<ChatMessage>? = null

    /**
     * Re-reads the extras on each call. language, major, number, title, the user id and the token
     * must all be non-null, otherwise a !! throws before any request is made. A non-empty content
     * replaces major with a revision instruction: content "更简短" is sent as major
     * "对刚才生成的内容进行修改，修改要求为：更简短".
     */
    private fun startGeneration(content: String) {
        language = intent.getStringExtra("language")
        major = intent.getStringExtra("major")
        number = intent.getStringExtra("number")
        title = intent.getStringExtra("title")

        val params = HashMap<String, String>()
        params["language"] = language!!
        if (content.isEmpty()) {
            params["major"] = major!!
        } else {
            params["major"] = "对刚才生成的内容进行修改，修改要求为：" + content
        }
        params["number"] = number!!
        params["title"] = title!!

        params["userId"] = UserSession.getUserId()!!

        RequestLog.save(requestId, Gson().toJson(params))
        // Both timeouts are one day so that a slow, long stream is not cut off. A new client is
        // built on every call.
        val client = OkHttpClient.Builder().connectTimeout(1, TimeUnit.DAYS).readTimeout(1, TimeUnit.DAYS).build()
        val request = Request.Builder()
            .url(url)
            .addHeader("token", UserSession.getToken()!!)
            .addHeader("Content-Type", "application/json")
            .post(Gson().toJson(params).toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull()))
            .build()
        // Set before connecting so that the gate holds from the moment the request is made, not
        // only once the server answers in onOpen.
        generating = true
        RealEventSource(request, object : EventSourceListener() {
            override fun onOpen(eventSource: EventSource, response: Response) {
                generating = true
                lastUpdateTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())
                resultBuilder.append("")
            }

            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                super.onEvent(eventSource, id, type, data)
                // Each event's data must be a JSON object with an integer code. Code -1 becomes an
                // exception carrying the server's error field, and any other code takes the data
                // string as the next piece of text.
                val jsonData = JSONObject(data)
                val code = jsonData.getInt("code")
                if (code == -1) {
                    val errorMessage = jsonData.getString("error")
                    throw RuntimeException(errorMessage)
                }
                val result: String = jsonData.getString("data")
                // 追加生成内容
                resultBuilder.append(result)
                // Listener callbacks do not run on the main thread, so the view is updated through
                // runOnUiThread, always with the whole buffer rather than just the new piece.
                runOnUiThread {
                    binding.l.text = resultBuilder.toString()
                }
            }

            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                // Clears the gate on any failure so the buttons work again. The toast is skipped
                // when there is no message or the activity is already destroyed.
                generating = false
                val message = t?.message
                if (message != null && !isDestroyed) {
                    runOnUiThread { ToastUtil.show(message) }
                }
            }

            override fun onClosed(eventSource: EventSource) {
                super.onClosed(eventSource)
                generating = false
                // Adds one to the stored usage count for each stream that closes normally.
                UserSession.setCount(UserSession.getCount() + 1)
            }
        }).also { eventSource = it }.connect(client)
    }

    override fun onDestroy() {
        super.onDestroy()
        eventSource?.cancel()
        EventBus.getDefault().unregister(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Any key pressed while generating shows the toast. Only the back key is also consumed by
        // returning true; other keys still get default handling.
        if (generating) {
            ToastUtil.show("正在生成中...")
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (generating) {
                return true
            } else {
                return super.onKeyDown(keyCode, event)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Because the subscription is sticky, an event posted before this page opened is still
     * delivered on the main thread. Empty content leaves the current text unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun receiveStudentEventBus(mPptMsgEvent: PptMsgEvent) {
        if (TextUtil.isNotEmpty(mPptMsgEvent.content)) {
            binding.l.text = mPptMsgEvent.content
        }
    }

}
