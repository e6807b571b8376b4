/*
 * Shows a career plan that streams in from the server, built from the education, work, skills and
 * mbti extras passed in the Intent. onCreate reads those extras, wires the buttons and calls
 * generatePlan once. generatePlan posts the fields as JSON, and the listener's callbacks set the
 * shared generating flag and fill resultBuilder, whose text is copied into binding field l on the
 * UI thread. While generating is true, regenerate and modify are refused and the back key is
 * consumed. The text in l is what the exporter saves, and a sticky PptMsgEvent can replace it.
 */
package com.fentalix

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.View.OnClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.data.event.PptMsgEvent
import com.selredex.app.databinding.ActivityElvoLiaResultBinding
import com.selredex.config.net.Constant
import export.PptExporter
import handler.HandlerAction
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
import record.RequestRecorder
import session.UserSession
import util.StringUtils
import util.UiUtils
import a6.a_2 as a6_a_2
import d6.a_2 as d6_a_2
import d6.b_2

class AiCareerPlanningResultActivity : BaseActivity<ActivityElvoLiaResultBinding>(ActivityElvoLiaResultBinding::inflate),
    HandlerAction {

    //上次修改时间
    var lastGenerateTime: String? = null

    /**
     * Created in onCreate. Its two lambdas read the text of l and build the file name when they
     * are called, so they reflect the current view and extras.
     */
    lateinit var exporter: PptExporter

    /**
     * Holds the text of the current generation. The modify button treats an empty builder as
     * having nothing to modify.
     */
    var resultBuilder = StringBuilder()

    /**
     * Filled on an IO thread in onCreate from the JSON saved under ElvoLiaHistoryContent;
     * historyItems receives the same entries.
     */
    var history: List<ChatMessage?>? = null

    var historyItems: ArrayList<ChatMessage>? = null


    /**
     * Read from the Intent in onCreate. generatePlan asserts skills, mbti, workExperience and, on
     * a plain generation, educationBackground with !!, so a missing extra throws there.
     */
    var educationBackground: String? = null
    var workExperience: String? = null
    var skills: String? = null
    var mbti: String? = null

    val requestUrl: String = Constant.XyUrl + "api/ppt/ai/chatCustomer/aiCareerPlan"

    /**
     * Fixed when the activity is created, so every call of generatePlan on this screen records
     * under the same id.
     */
    val requestId: String = System.currentTimeMillis().toString()

    companion object {
        private const val defaultCode = 0
    }


    //标记是否正在生成中
    var generating: Boolean = false

    /**
     * Sends one request per call and returns at once; the result arrives through the listener
     * callbacks. An empty modifyRequirement sends educationBackground as educational. Otherwise
     * that field becomes a Chinese prefix asking to revise the previous output, followed by the
     * requirement, while the other fields stay the same. For example, "more detail" yields prefix
     * + "more detail".
     */
    fun generatePlan(modifyRequirement: String) {
        val params: MutableMap<String, String> = HashMap()
        params["skill"] = skills!!
        if (modifyRequirement.isEmpty()) {
            params["educational"] =  educationBackground!!
        } else {
            params["educational"] = "对刚才生成的内容进行修改，修改要求为：" + modifyRequirement
        }
        params["mbti"] = mbti!!
        params["workInfo"] =  workExperience!!
        params["userId"] = UserSession.getUserId()!!


        // Records the same JSON that becomes the request body, under requestId, before anything is
        // sent.
        RequestRecorder.record(requestId, Gson().toJson(params))
        val http = z_2.a_2()
        http.b(1, TimeUnit.DAYS)
        http.d(1, TimeUnit.DAYS)
        val client = z_2(http)

        // 构建请求体，使用application/json;charset=utf-8的MediaType
        val requestBuilder = b0_2.a_2()
        requestBuilder.i(requestUrl)
        requestBuilder.a("token", UserSession.getToken()!!)
        requestBuilder.a("Content-Type", "application/json")
        // The body is the parameter map as JSON, tagged with a UTF-8 JSON media type.
        val requestBody = e0_2.Companion.a(Gson().toJson(params), x.g.a("application/json;charset=utf-8"))
        requestBuilder.f(requestBody)
        val request = requestBuilder.b()
        val sseClient = a6_a_2(request, object : b_2() {
            override fun d(physicalSource: d6_a_2, response: f0_2) {
                super.d(physicalSource, response)
                // generating is already true from generatePlan; the earlier text is cleared once
                // the new stream opens. The AI PPT count goes up by one each time it runs.
                generating = true
                resultBuilder.setLength(0)
                var aiPttNum = UserSession.getElvoLiaNum()
                ++aiPttNum
                UserSession.setElvoLiaNum(aiPttNum)
            }

            // Clears generating so the buttons and back key work again, and stamps
            // lastGenerateTime in local time, formatted to the second.
            override fun a(physicalSource: d6_a_2) {
                generating = false
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                lastGenerateTime = sdf.format(Date(System.currentTimeMillis()))
                resultBuilder.append("")
            }

            /**
             * 流式响应中的事件回调
             *
             * @param physicalSource    eventSource
             * @param id    id
             * @param event 事件
             * @param data  消息内容，根据此字段拼接
             */
            override fun b(
                physicalSource: d6_a_2,
                id: String?,
                event: String?,
                data: String
            ) {
                super.b(physicalSource, id, event, data)

                // Each payload must be a JSON object with an int code. org.json throws
                // JSONException if code, or data on success, is missing. A code of -1 turns the
                // error field into a RuntimeException; any other code appends data.
                val jsonObject = JSONObject(data)
                val code = jsonObject.getInt("code")
                if (code == -1) { // 失败
                    val error = jsonObject.getString("error")
                    throw RuntimeException(error)
                }
                val value = jsonObject.getString("data")
                // resultBuilder is cleared when a stream opens, so each generation's chunks build
                // a fresh text.
                resultBuilder.append(value)
                // Writes the whole accumulated text, not just the new chunk, so l matches
                // resultBuilder after every chunk.
                runOnUiThread { getBinding()!!.l.setText(resultBuilder.toString()) }
            }

            override fun c(
                physicalSource: d6_a_2,
                error: Throwable?,
                response: f0_2?
            ) {
                // Clears generating so the user can retry. resultBuilder keeps whatever had
                // already arrived. The toast falls back to a fixed message when error or its
                // message is null.
                generating = false
                runOnUiThread { UiUtils.showToast(error?.message ?: "生成失败") }
            }
        })

        // 发送流式请求
        generating = true
        sseClient.c(client)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy. Because the subscriber is sticky, a PptMsgEvent
        // that was already posted is delivered right after this call.
        EventBus.getDefault().register(this)

        historyItems = ArrayList()

        educationBackground = intent.getStringExtra("educationBackground")
        workExperience = intent.getStringExtra("workExperience")
        skills = intent.getStringExtra("skills")
        mbti = intent.getStringExtra("mbti")

        getBinding()!!.j.setText("职业规划生成")


        // 在后台读取历史记录
        launch(Dispatchers.IO) {
            var chatSpString = ""
            val context: Context? = this@AiCareerPlanningResultActivity
            if (context != null) {
                val sharedPreferences = context.getSharedPreferences("crush_sp", 0)
                if (sharedPreferences.getString("ElvoLiaHistoryContent", "") != null) {
                    chatSpString = sharedPreferences.getString("ElvoLiaHistoryContent", "")!!
                }
            }

            history = Gson().fromJson(
                chatSpString,
                object : TypeToken<List<ChatMessage?>?>() {}.type
            )
            if (historyItems != null) {
                historyItems!!.clear()
            }
            history?.forEach { chatMessage ->
                if (historyItems != null) {
                    // A null entry in the stored JSON makes this !! throw inside the background
                    // job.
                    historyItems!!.add(chatMessage!!)
                }
            }
        }

        getBinding()!!.b.setOnClickListener(OnClickListener {
            this.finish()
        })
        getBinding()!!.k.setOnClickListener(OnClickListener {
            startActivity(
                Intent(
                    this,
                    AiCareerHistoryActivity::class.java
                )
            )
        })

        // The name lambda turns a null educationBackground into nothing. For example, "本科" gives
        // "PPT_职业规划本科", and null gives "PPT_职业规划".
        exporter = PptExporter(
            this,
            { getBinding()!!.l.text.toString() },
            {  "PPT_" + "职业规划" + (educationBackground ?: "") }
        )

        ///////PPT操作
        getBinding()!!.i.setOnClickListener { s: View? -> // 保存/下载 PPT
            // 检测当前 PPT是否有内容
            if (getBinding()!!.l.text.toString().isEmpty()) {
                // The check uses the shown text, not resultBuilder. So text placed by a
                // PptMsgEvent can be exported, and text cleared with button g cannot.
                UiUtils.showToast("保存ppt不能为空")
            } else {
                exporter.exportPpt()
            }
        }

        getBinding()!!.f.setOnClickListener(OnClickListener { b: View? ->
            startActivity(
                Intent(
                    this,
                    SpecialTypeActivity::class.java
                )
            )
        })

        val infoContent = intent.getStringExtra("infoContent")
        // Starts the first generation during onCreate, so generating is already true before any
        // click handler can run.
        generatePlan("")


        // Regenerates with the original fields only after the user confirms in a dialog that warns
        // the earlier text will be overwritten.
        getBinding()!!.d.setOnClickListener { v: View? ->
            if (generating) {
                UiUtils.showToast("正在生成中...")
                return@setOnClickListener
            } else {
                UiUtils.showConfirmDialog(
                    this,
                    "操作提示",
                    "重新生成会覆盖掉之前生成的内容",
                    "重新生成",
                    "稍后",
                    true,
                    object : UiUtils.ConfirmCallback {
                        override fun onConfirm() {
                            generatePlan("")
                        }

                        override fun onCancel() {
                        }
                    }
                )
            }
        }


        getBinding()!!.e.setOnClickListener { v: View? ->
            if (generating) {
                UiUtils.showToast("正在生成中...")
                return@setOnClickListener
            } else {
                // Partial text left by a failed stream still counts as content here.
                if (resultBuilder.isEmpty()) {
                    UiUtils.showToast("暂无可修改的内容！")
                    return@setOnClickListener
                }

                val modifyRequirement = ModifyRequirementFragment.Companion.newInstance()
                modifyRequirement.listener =
                    object : ModifyRequirementFragment.ModifyRequirement {
                        override fun modify(requirement: String?) {
                            // requirement!! throws if the fragment reports null. An empty string
                            // makes generatePlan send educationBackground, so it acts as a plain
                            // regeneration.
                            generatePlan(requirement!!)
                        }

                        override fun exitModify() {
                        }
                    }

                // The click already runs on the UI thread, so runOnUiThread shows the dialog
                // immediately.
                runOnUiThread(Runnable {
                    modifyRequirement.show(
                        this@AiCareerPlanningResultActivity.supportFragmentManager,
                        "modifyRequirement"
                    )
                })
            }
        }


        // Opens the same history screen as button k.
        getBinding()!!.h.setOnClickListener { v: View? ->
            startActivity(
                Intent(
                    this,
                    AiCareerHistoryActivity::class.java
                )
            )
        }

        getBinding()!!.g.setOnClickListener {
            // Clears only the view. resultBuilder keeps its text, so modify still finds content,
            // and the next streamed chunk writes the full builder back.
            getBinding()!!.l.setText("")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * The toast appears for any key while generating, but only the back key is consumed; other
     * keys still reach super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 先检查是否在生成状态
        if (generating) {
            UiUtils.showToast("正在生成中...")
        }
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 生成中拦截返回键
            if (generating) true else super.onKeyDown(keyCode, event)
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    //更新text
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiveStudentEventBus(mPptMsgEvent: PptMsgEvent) {
        // Empty content is ignored. Only the view changes, so a running stream overwrites this
        // text with resultBuilder on its next chunk.
        if (StringUtils.isNotEmpty(mPptMsgEvent.content)) {
            getBinding()!!.l.text = mPptMsgEvent.content
        }
    }

    /**
     * Delegates unchanged to the inherited postAtTime.
     */
    override fun postAtTime(action: Runnable?, uptimeMillis: Long): Boolean {
        return super.postAtTime(action, uptimeMillis)
    }
}
