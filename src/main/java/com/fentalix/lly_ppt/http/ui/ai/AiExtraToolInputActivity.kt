package com.fentalix.lly_ppt.http.ui.ai

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.fentalix.WindowUtils
import com.fentalix.generation.utils.SensitiveWordFilter
import com.selredex.app.activity.ai.ElvoLiaHistoryActivity
import com.selredex.app.databinding.ActivityAiExtraToolInputBinding
import com.selredex.app.util.utils.VipManager
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.toast

/**
 * 目录工具的输入页：按 AiExtraToolSpec 的字段生成表单（文本、多行文本、标签选择 + 自定义），
 * 校验后交给 AiGenerateResultActivityLLY 流式生成。
 */
class AiExtraToolInputActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_ID = "tool_id"
        private const val CUSTOM = "自定义"

        fun launch(context: Context, id: String) {
            context.startActivity(Intent(context, AiExtraToolInputActivity::class.java).putExtra(EXTRA_ID, id))
        }

        /** Redraws one CHIPS field's options with the current pick highlighted. */
        internal fun refreshChips(group: SimpleFlowLayout, field: AiExtraField, activity: AiExtraToolInputActivity, custom: EditText) {
            ChipFlowHelper.fill(
                group, field.options, activity.chipSelected[field.id], ChipFlowHelper.Style.HOT_PINK,
                ChipSelectionHandler(activity, field, custom, group)
            )
        }

        /** The stream path for each request kind. */
        private fun apiPath(kind: AiExtraApiKind) = when (kind) {
            AiExtraApiKind.PPT_OUTLINE -> "ai/chatCustomer/elvoLia"
            AiExtraApiKind.SPEECH -> "ai/chatCustomer/aiSpeech"
            AiExtraApiKind.TEACH_PLAN -> "ai/chatCustomer/aiTeachPlan"
            AiExtraApiKind.WORK_SUMMARY -> "ai/chatCustomer/aiWorkSummary"
            AiExtraApiKind.COMPOSITION -> "ai/chatCustomer/aiComposition"
        }
    }

    /** Picked option per CHIPS field id. */
    internal val chipSelected = HashMap<String, String>()

    private lateinit var binding: ActivityAiExtraToolInputBinding
    private lateinit var spec: AiExtraToolSpec
    private val inputs = HashMap<String, EditText>()
    private val customInputs = HashMap<String, EditText>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val found = AiExtraToolCatalog.spec(intent.getStringExtra(EXTRA_ID).orEmpty())
        if (found == null) {
            toast("参数错误")
            finish()
            return
        }
        spec = found
        binding = AiExtraToolInputBindingInflater(layoutInflater)
        setContentView(binding.root)
        WindowUtils.setupWindow(window)

        binding.tvTitle.text = spec.navTitle
        binding.ivBack.setOnClickListener { finish() }
        binding.tvHistory.setOnClickListener {
            startActivity(Intent(this, ElvoLiaHistoryActivity::class.java))
        }
        buildForm()
        binding.tvGenerate.setOnClickListener { generate() }
    }

    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    private fun buildForm() {
        val form = binding.llForm
        form.addView(TextView(this).apply {
            text = spec.tip
            setTextColor(Color.parseColor("#888888"))
            textSize = 13f
        })
        for (field in spec.fields) {
            form.addView(TextView(this).apply {
                text = if (field.required) "${field.title} *" else field.title
                setTextColor(Color.parseColor("#222222"))
                textSize = 15f
                setPadding(0, dp(16), 0, dp(8))
            })
            when (field.kind) {
                AiExtraField.Kind.TEXT, AiExtraField.Kind.TEXT_VIEW -> {
                    val multi = field.kind == AiExtraField.Kind.TEXT_VIEW
                    val et = editText(field.placeholder, multi)
                    inputs[field.id] = et
                    form.addView(et)
                }
                AiExtraField.Kind.CHIPS -> {
                    val group = SimpleFlowLayout(this)
                    val custom = editText(field.placeholder, false).apply { visibility = View.GONE }
                    customInputs[field.id] = custom
                    form.addView(group, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                    form.addView(custom)
                    refreshChips(group, field, this, custom)
                }
            }
        }
    }

    private fun editText(hint: String, multi: Boolean) = EditText(this).apply {
        this.hint = hint
        textSize = 14f
        if (multi) {
            minLines = 4
            gravity = Gravity.TOP or Gravity.START
        } else {
            isSingleLine = true
        }
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    /** The value of one field: typed text, or the picked chip (the typed text for 自定义). */
    private fun valueOf(field: AiExtraField): String = when (field.kind) {
        AiExtraField.Kind.CHIPS -> {
            val pick = chipSelected[field.id].orEmpty()
            if (pick == CUSTOM) customInputs[field.id]?.text.toString().trim() else pick
        }
        else -> inputs[field.id]?.text.toString().trim()
    }

    private fun generate() {
        SoundEffectManager.playClick()
        // Login and the free-use count come first, as on the other AI input screens.
        if (!VipManager.getInstance().checkLoginAndVipPermission_LLY(this)) return
        val values = LinkedHashMap<String, String>()
        for (field in spec.fields) {
            val v = valueOf(field)
            if (field.required && v.isEmpty()) {
                toast(if (field.kind == AiExtraField.Kind.CHIPS && chipSelected[field.id] == null) "请选择${field.title}" else "请输入${field.title}")
                return
            }
            values[field.id] = v
        }
        if (values.values.any { SensitiveWordFilter.containsSensitiveWord(it) }) {
            toast("违规敏感话题")
            return
        }
        val topic = values["topic"].orEmpty()
        // Every field goes into the description with its label, after the tool's own requirement.
        val desc = buildString {
            append(spec.promptHint)
            for (field in spec.fields) {
                val v = values[field.id].orEmpty()
                if (field.id != "topic" && v.isNotEmpty()) append("\n").append(field.title).append("：").append(v)
            }
        }
        val chips = spec.fields.filter { it.kind == AiExtraField.Kind.CHIPS }.map { values[it.id].orEmpty() }
        val body = HashMap<String, String>()
        // Each stream path reads its own keys; topic and desc go to all of them.
        body["topic"] = topic
        body["desc"] = desc
        val primaryKey = when (spec.apiKind) {
            AiExtraApiKind.PPT_OUTLINE -> "topic"
            AiExtraApiKind.SPEECH -> {
                body["language"] = "中文"; body["keyWords"] = topic; body["occasion"] = chips.firstOrNull().orEmpty(); "keyWords"
            }
            AiExtraApiKind.TEACH_PLAN -> {
                body["keyWord"] = topic; body["phase"] = values["grade"].orEmpty(); body["subject"] = values["subject"].orEmpty(); "keyWord"
            }
            AiExtraApiKind.WORK_SUMMARY -> {
                body["position"] = topic; body["content"] = desc; body["number"] = "800"; "content"
            }
            AiExtraApiKind.COMPOSITION -> {
                body["title"] = topic; body["phase"] = chips.firstOrNull().orEmpty(); body["carrier"] = chips.getOrNull(1).orEmpty(); body["number"] = "800"; "title"
            }
        }
        AiGenerateResultActivityLLY.launch(
            this,
            titleText = spec.navTitle,
            apiPath = apiPath(spec.apiKind),
            requestBody = body,
            smartMatchTopic = topic,
            confirmMessage = spec.confirmMessage,
            shareFileTitle = "${spec.navTitle}$topic",
            optimizePrimaryKey = primaryKey
        )
    }
}
