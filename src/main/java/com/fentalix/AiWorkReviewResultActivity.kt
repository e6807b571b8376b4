/*
 * Shows a screen that asks the server for an AI-written work summary and streams the reply into
 * tvContent as it arrives. onCreate reads content, number and position from the intent, loads
 * saved chat history from SharedPreferences into resultItems, wires the buttons and starts the
 * first generation. generateSummary builds a request to summaryUrl that carries its map as JSON
 * along with the user's token. Its callback object adds each chunk's "data" to resultBuffer and
 * shows the whole buffer. The generating flag is set when the stream opens and cleared when it
 * closes or fails. While it is set, the Done button, the Back key and regeneration are refused. A
 * sticky PptMsgEvent, received between register in onCreate and unregister in onDestroy, can
 * replace the shown text.
 */
package com.fentalix

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import androidx.navigation.c_2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.data.event.PptMsgEvent
import com.selredex.app.databinding.ActivityElvoLiaResultBinding
import com.selredex.config.net.Constant
import e5.i0_2
import handler.HandlerAction
import helper.ExportHelper
import helper.ResultActionListener
import helper.ResultBindingClickListener
import helper.ResultClickListener
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import log.LogUtils
import model.ChatMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import p5.b0_2
import p5.e0_2
import p5.f0_2
import p5.x
import p5.z_2
import session.UserSession
import text.StringUtils
import utils.ToastUtils

class AiWorkReviewResultActivity : BaseActivity<ActivityElvoLiaResultBinding>(ElvoLiaResultInflater), HandlerAction {
    private val summaryUrl = "${Constant.XyUrl}api/ppt/ai/chatCustomer/aiWorkSummary"
    /**
     * Set once per activity instance from the creation time in milliseconds, so every request
     * logged by this screen shares the same key.
     */
    val reuqestId = System.currentTimeMillis().toString()
    var exportHelper: ExportHelper? = null
    /**
     * True only from the stream's open callback until its close or failure callback; Done,
     * Regenerate and onKeyDown read it to refuse leaving or restarting while text is still
     * arriving.
     */
    private var generating = false

    /**
     * Holds the whole reply so far and is written in full to tvContent after each chunk, so it
     * must be emptied before a new generation or the old text stays in front.
     */
    private val resultBuffer = StringBuilder()

    private var historyItems: List<ChatMessage>? = null
    private var resultItems = ArrayList<ChatMessage>()
    private var lastUpdateTime: String? = null

    private var content: String? = null
    private var number: String? = null
    private var position: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sticky event already posted is delivered during this call, so tvContent may be filled
        // before the first streamed chunk replaces it.
        EventBus.getDefault().register(this)
        content = intent.getStringExtra("content")
        number = intent.getStringExtra("number")
        position = intent.getStringExtra("position")
        binding.tvTitle.text = "工作总结生成"
        launch(i0_2.b) {
            val sharedPreferences = getSharedPreferences("crush_sp", Context.MODE_PRIVATE)
            val history = sharedPreferences.getString("ElvoLiaHistoryContent", "") ?: ""
            // An empty stored value makes Gson return null, which leaves historyItems null and
            // resultItems empty after the clear below.
            historyItems = Gson().fromJson<List<ChatMessage>>(history, object : TypeToken<List<ChatMessage>>() {}.type)

            resultItems.clear()
            historyItems?.forEach {
                resultItems.add(it)
            }
        }
        binding.ivBack.setOnClickListener { finish() }
        binding.btnAction.setOnClickListener(ResultActionListener(this, 0))

        // The text is read at export time, so the export holds whatever tvContent shows then; a
        // null position gives a name with no suffix.
        exportHelper = ExportHelper(
            this,
            { binding.tvContent.text.toString() },
            { "PPT_工作总结${position ?: ""}" })

        binding.btnExport.setOnClickListener(c_2(this, 6))
        binding.btnDone.setOnClickListener {
            if (generating) {
                ToastUtils.showToast("正在生成中...")
            } else {
                finish()
            }
        }
        intent.getStringExtra("infoContent")
        generateSummary("")

        binding.btnRegenerate.setOnClickListener {
            if (generating) {
                ToastUtils.showToast("正在生成中...")
                return@setOnClickListener
            }
            resultBuffer.setLength(0)
            binding.tvContent.text = ""
            generateSummary("")
        }
        binding.btnModify.setOnClickListener(ResultBindingClickListener(this, binding, 5))
        binding.btnOption.setOnClickListener(ResultClickListener(this, 2))
        binding.btnEditTitle.setOnClickListener(ResultActionListener(this, 1))
    }

    fun generateSummary(modifyRequest: String) {
        val map = HashMap<String, String>()
        // A missing number extra is sent as the string "null", because toString is called on a
        // nullable.
        map["number"] = number.toString()
        if (modifyRequest.isEmpty()) {
            map["content"] = content!!
            map["position"] = position!!
        } else {
            // With a request such as "shorter", content becomes content followed by the fixed
            // instruction text and then "shorter"; position gets the same suffix.
            map["content"] = content + "对刚才生成的内容进行修改，修改要求为：" + modifyRequest
            map["position"] = position!! + "对刚才生成的内容进行修改，修改要求为：" + modifyRequest
        }
        map["userId"] = UserSession.getUserId()!!
        LogUtils.log(reuqestId, Gson().toJson(map))
        val okhttpBuilder = z_2.a_2()
        okhttpBuilder.b(1, TimeUnit.DAYS)
        okhttpBuilder.d(1, TimeUnit.DAYS)
        val okHttpClient = z_2(okhttpBuilder)

        val systemBuilder = b0_2.a_2()
        systemBuilder.i(summaryUrl)
        systemBuilder.a("token", UserSession.getToken()!!)
        systemBuilder.a("Content-Type", "application/json")
        systemBuilder.f(e0_2.Companion.a(Gson().toJson(map), x.g.a("application/json;charset=utf-8")))
        val request: b0_2 = systemBuilder.b()
        a6.a_2(request, object : d6.b_2() {
            // Stream closed
            override fun a(eventSource: d6.a_2) {
                generating = false
                lastUpdateTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
                resultBuffer.append("")
            }

            // One streamed chunk of the generated text
            override fun b(eventSource: d6.a_2, id: String?, type: String?, data: String) {
                super.b(eventSource, id, type, data)
                val network = JSONObject(data)
                val code = network.getInt("code")

                // A code of -1 is the server's error report, and throwing stops this chunk before
                // anything is appended or shown.
                if (code == -1) {
                    val message = network.getString("error")
                    throw RuntimeException(message)
                }
                val dataString = network.getString("data")
                resultBuffer.append(dataString)
                // The view is only touched on the UI thread, and its text is replaced with the
                // whole buffer rather than having the new chunk appended.
                runOnUiThread {
                    binding.tvContent.text = resultBuffer.toString()
                }
            }

            // Stream failed
            override fun c(eventSource: d6.a_2, throwable: Throwable?, response: f0_2?) {
                generating = false
                runOnUiThread {
                    ToastUtils.showToast(throwable?.message ?: "生成失败")
                }
            }

            // Stream opened
            override fun d(eventSource: d6.a_2, response: f0_2) {
                super.d(eventSource, response)
                generating = true
                // The counter rises once for each opened stream, before any text arrives, so a
                // stream that later fails still counts.
                UserSession.setGenerateCount(UserSession.getGenerateCount() + 1)
            }
        }).c(okHttpClient)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 拦截返回事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The toast shows for any key while generating, but only Back is swallowed by returning
        // true; other keys, and Back when idle, go to the default handling.
        if (generating) {
            ToastUtils.showToast("正在生成中...")
        }
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (generating) {
                true
            } else {
                super.onKeyDown(keyCode, event)
            }
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiveStudentEventBus(mPptMsgEvent: PptMsgEvent) {
        // Runs on the main thread; empty content leaves the current text as it is.
        if (StringUtils.isNotEmpty(mPptMsgEvent.content)) {
            binding.tvContent.text = mPptMsgEvent.content
        }
    }
}
