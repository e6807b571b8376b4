/*
 * Requests an AI-generated teaching plan from the stage, subject and keywords in the launching
 * intent, streams the reply into a text view, and lets the user revise, restyle, convert or export
 * that text. requestPlan posts the parameters as JSON and registers a listener: its b callback
 * appends each frame's data to resultText and mirrors it to tvContent. The generating flag, set in
 * d and cleared in c and a, makes the back key be consumed while a reply is in progress. A sticky
 * PptMsgEvent from EventBus can also replace the shown text.
 */
package com.fentalix

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.data.event.PptMsgEvent
import com.selredex.app.databinding.ActivityElvoLiaResultBinding
import com.selredex.config.net.Constant
import d1.j_2
import e5.i0_2
import handler.HandlerOwner
import helper.ExportHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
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
import strings.StringUtils
import toast.ToastUtil
import user.UserSession

class AiTeachingDesignResultActivity : BaseActivity<ActivityElvoLiaResultBinding>(ActivityElvoLiaResultBinding::inflate),
    HandlerOwner {

    /**
     * Filled from the JSON list stored in shared preferences; the loop in onCreate copies its
     * entries into resultItems.
     */
    private var historyItems: List<ChatMessage?>? = null
    private var resultItems: ArrayList<ChatMessage>? = ArrayList()
    private var lastUpdateTime: String? = null
    private var generating = false
    private var pptHelper: ExportHelper? = null
    private var resultText = StringBuilder()

    private var educationStage: String? = null
    private var subject: String? = null
    private var keywords: String? = null

    private val requestUrl = Constant.XyUrl + "api/ppt/ai/chatCustomer/aiTeachPlan"
    /**
     * Fixed when the activity is created, so every request from this screen, including
     * modifications, is recorded under the same id.
     */
    private val requestId = System.currentTimeMillis().toString()

    private fun requestPlan(modifyRequest: String) {

        resultText.setLength(0)
        val requestParams = HashMap<String, String>()

        // The !! here and below throw if the intent lacked that extra or no user id is available.
        requestParams["phase"] = educationStage!!
        // An empty argument is the first generation and sends the intent keywords. Any other value
        // sends a fixed revision instruction with the user's request appended, so the original
        // keywords are not resent.
        if (modifyRequest.isEmpty()) {
            requestParams["keyWord"] = keywords!!
        } else {
            requestParams["keyWord"] = "对刚才生成的内容进行修改，修改要求为：$modifyRequest"
        }
        requestParams["subject"] = subject!!
        requestParams["userId"] = UserSession.getUserId()!!

        // Records the same serialized map that becomes the request body below.
        RequestRecorder.record(requestId, Gson().toJson(requestParams))


        val okHttpClient = z_2(
            z_2.a_2() // 构造客户端
                .b(1, TimeUnit.DAYS)
                .d(1, TimeUnit.DAYS)
        )


        // The body is the same parameter map as JSON, and the session token goes in a "token"
        // header.
        val request = b0_2.a_2()
            .i(requestUrl)
            .a("token", UserSession.getToken()!!)
            .a("Content-Type", "application/json")
            .f(
                e0_2.a(
                    Gson().toJson(requestParams),
                    x.a("application/json;charset=utf-8")
                )
            )
            .b()
        // 绑定监听
        val factory = a6.a_2(request, object : d6.b_2() {
            override fun d(eventSource: d6.a_2, response: f0_2) {
                super.d(eventSource, response)
                // Lets onKeyDown block the back key until c or a clears the flag.
                generating = true
                // Each request that reaches this callback adds one to the stored use count,
                // revisions included.
                UserSession.setUseCount((UserSession.getUseCount() + 1))
            }

            override fun b(eventSource: d6.a_2, id: String?, type: String?, data: String) {
                super.b(eventSource, id, type, data)
                val jObject = JSONObject(data)
                // A frame with code -1 is raised as an exception carrying its error text; any
                // other code must have a string "data" field, otherwise getString throws.
                if (jObject.getInt("code") == -1) {
                    throw RuntimeException(jObject.getString("error"))
                } else {
                    var content = jObject.getString("data")
                    // resultText is reset when each request starts, so a modification's output
                    // replaces the earlier text.
                    resultText.append(content)
                    // The view is updated through runOnUiThread, so tvContent is always touched on
                    // the main thread.
                    runOnUiThread {
                        getBinding().tvContent.setText(resultText)
                    }
                }
            }
            override fun c(
                eventSource: d6.a_2,
                throwable: Throwable?,
                response: f0_2?
            ) {
                generating = false
                // Falls back to a fixed message when there is no throwable or it has no message.
                val message = throwable?.message ?: "生成失败"
                runOnUiThread {
                    ToastUtil.show(message)
                }
            }

            override fun a(eventSource: d6.a_2) {
                generating = false
                // Stamps when the stream ended; the pattern yields values such as "2024-01-31
                // 14:05:09".
                lastUpdateTime =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
                resultText.append("")
            }
        })
        factory.c(okHttpClient)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering at this point delivers any sticky PptMsgEvent at once to
        // receiveStudentEventBus. Text it sets is replaced once requestPlan's reply starts
        // streaming.
        EventBus.getDefault().register(this)
        resultItems = ArrayList()

        educationStage = intent.getStringExtra("educationStage")
        subject = intent.getStringExtra("subject")
        keywords = intent.getStringExtra("keywords")


        getBinding().tvTitle.text = "教案设计"
        // 读取本地保存的历史记录
        j_2.q(this, i0_2.b) {
            // If nothing is stored, strJson stays empty, fromJson can give null, and the ?:
            // emptyList() below covers that case.
            var strJson = ""
            val context: Context? = this@AiTeachingDesignResultActivity
            val sp = if (context != null) context.getSharedPreferences(
                "crush_sp", Context.MODE_PRIVATE
            ) else null
            if (sp?.getString("ElvoLiaHistoryContent", "") != null) {
                strJson = sp.getString("ElvoLiaHistoryContent", "")!!
            }
            historyItems =
                Gson().fromJson<List<ChatMessage?>>(
                    strJson,
                    object : TypeToken<List<ChatMessage?>?>() {}.type
                )
            resultItems?.clear()
            // resultItems is cleared first, so running this block again does not duplicate
            // history.
            for (item in historyItems ?: emptyList()) resultItems?.add(item!!)
        }

        getBinding().btnMakePpt.setOnClickListener {
            // Sends whatever tvContent shows now, including user edits or text from a PptMsgEvent.
            sendWSDPT(
                this@AiTeachingDesignResultActivity,
                getBinding().tvContent.text.toString(), "教案设计"
            )
        }

        getBinding().btnClear.setOnClickListener {
            clearWorkStatus(this@AiTeachingDesignResultActivity) {
            }
            // 清除缓存的数据
            resultItems?.clear()
        }
        // Content and file name are passed as lambdas, so they are read when an export happens.
        // With keywords "plants" the name is "PPT_教案设计plants", and with null keywords it is
        // "PPT_教案设计".
        pptHelper = ExportHelper(
            this@AiTeachingDesignResultActivity,
            { getBinding().tvContent.text.toString() },
            { "PPT_" + "${"教案设计" + (keywords ?: "")}" })
        getBinding().btnExport.setOnClickListener {
            pptHelper?.openDrawer()
        }

        getBinding().ivBack.setOnClickListener {
            finish()
        }


        val infoContent = intent.getStringExtra("infoContent")
        // The empty string selects the first-generation branch in requestPlan.
        requestPlan("")


        // 文本修改相关操作
        getBinding().apply {
            btnModifyText.setOnClickListener {
                elvoLiaTextModifyWindow.bindAnchor(it) { modifyType ->
                    requestPlan(modifyType)
                }
            }
            btnAlign.setOnClickListener {
                textAlignmentModifyWindow.bindAnchor(it) { textAlignType ->
                    getBinding().tvContent.modifyAlign(textAlignType)
                }
            }
            btnFontIncrease.setOnClickListener {
                // The font size changes by one step per tap.
                getBinding().tvContent.modifyFontSize(1)
            }
            btnFontDecrease.setOnClickListener {
                getBinding().tvContent.modifyFontSize(-1)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The toast shows for any key while generating, but only the back key is consumed.
        if (generating) {
            ToastUtil.show("正在生成中...")
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (generating) {
                return true
            }
            return super.onKeyDown(keyCode, event)
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun receiveStudentEventBus(mPptMsgEvent: PptMsgEvent) {
        // Empty content is ignored, so the current text is kept.
        if (StringUtils.isNotEmpty(mPptMsgEvent.content)) {
            getBinding().tvContent.text = mPptMsgEvent.content
        }
    }

    companion object {
        const val INITIAL_FLAG = 0
    }
}
