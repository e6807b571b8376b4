/*
 * Entry screen where the user types a topic, pastes one, or taps a hot-topic chip, then opens
 * HomeAiFindTemplateResultActivity with the topic in the "topic" extra. onCreate wires every click
 * handler, the live character counter and the chips. Generating requires a non-empty trimmed
 * topic, a pass through the sensitive-word filter and a login check, in that order. The sample
 * entry puts a fixed topic into the field and also sends prebuilt markdown as "existingContent".
 * In this code only pasted text is cut to 2000 characters; the counter just shows the current
 * length.
 */
package com.fentalix.lly_ppt.http.ui.ai

import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.fentalix.generation.utils.SensitiveWordFilter
import com.selredex.app.activity.ai.ElvoLiaHistoryActivity
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityHomeAiFindTemplateBinding
import com.selredex.app.util.utils.VipManager
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.toast

/**
 * AI 找模板入口页。
 *
 * 功能：
 * - 输入 / 粘贴 PPT 主题（≤2000 字）；
 * - 热门话题可点选；
 * - 示例记录入口（llSample）；
 * - 「立即生成」→ 跳转 HomeAiFindTemplateResultActivity。
 */
class HomeAiFindTemplateActivity : BaseActivity<ActivityHomeAiFindTemplateBinding>(
    ActivityHomeAiFindTemplateBinding::inflate,
) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 顶栏
        binding.ivBack.setOnClickListener { SoundEffectManager.playClick(); finish() }
        // History opens without the login check that the sample and generate paths perform.
        binding.tvHistory.setOnClickListener {
            startActivity(Intent(this, ElvoLiaHistoryActivity::class.java))
        }

        // 输入区
        binding.tvPaste.setOnClickListener { pasteTopic() }
        // Setting empty text triggers the watcher below, so the counter resets to 0/2000.
        binding.tvClear.setOnClickListener { binding.etTopic.setText("") }
        binding.tvGenerate.setOnClickListener { tryGenerate() }

        // 示例记录入口
        binding.llSample.setOnClickListener { openSampleLocal() }

        // 字数实时统计
        binding.etTopic.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // This counts the raw text including surrounding whitespace, while tryGenerate
                // trims before checking.
                val len = s?.length ?: 0
                binding.tvCount.text = "$len/2000"
            }
        })

        // 热门话题：点击后写入输入框
        val hotTopics = HomeAiHotTopics.currentTopics()
        // A null selection means no chip is highlighted. Setting the text also updates the
        // counter, and the cursor moves to the end.
        ChipFlowHelper.fill(binding.cgHot, hotTopics, null, ChipFlowHelper.Style.APPLE) { picked ->
            binding.etTopic.setText(picked)
            binding.etTopic.setSelection(picked.length)
        }

        // 示例记录展示内容
        binding.tvSampleTopic.text = "西游记"
        // These labels are fixed values, not read from a saved record.
        binding.tvSampleTime.text = "今天 14:20"
    }

    /** 直接打开示例主题的本地 markdown 内容。 */
    private fun openSampleLocal() {
        SoundEffectManager.playClick()
        // Here the click sound plays before the login check. In tryGenerate it plays only after
        // all checks pass.
        if (!VipManager.getInstance().checkLogin_LLY(this)) return
        binding.etTopic.setText("西游记")
        // 3 is the length of the three-character sample topic, so the cursor lands at the end.
        binding.etTopic.setSelection(3)
        val intent = Intent(this, HomeAiFindTemplateResultActivity::class.java).apply {
            putExtra("topic", "西游记")
            // Only this path supplies "existingContent" and skips the sensitive-word check;
            // tryGenerate sends the topic alone.
            putExtra("existingContent", HomeAiSampleRecord.markdown("西游记"))
        }
        startActivity(intent)
    }

    /**
     * 粘贴：读取系统剪贴板，去除首尾空白 + 截断到 2000 字。
     */
    private fun pasteTopic() {
        val cm = getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager
        // Only the first clip item is read, and coerceToText turns non-text items into text. If
        // the service or the clip is missing, the result is "", which triggers the empty-clipboard
        // toast.
        val text = cm?.primaryClip?.getItemAt(0)?.coerceToText(this)?.toString()?.trim().orEmpty()
        if (text.isEmpty()) { toast("剪贴板为空"); return }
        // A 2500-character clip keeps only its first 2000 characters.
        val final = if (text.length > 2000) text.take(2000) else text
        binding.etTopic.setText(final)
        binding.etTopic.setSelection(final.length)
        toast("粘贴成功")
    }

    /**
     * 校验路径：
     * 1) 主题非空；
     * 2) 过滤违规敏感词；
     * 3) 登录校验（VipManager.checkLogin_LLY）；
     * 全部通过后跳转 HomeAiFindTemplateResultActivity。
     */
    private fun tryGenerate() {
        val topic = binding.etTopic.text?.toString()?.trim().orEmpty()
        // Input that is only whitespace counts as empty.
        if (topic.isEmpty()) { toast("请输入PPT主题"); return }
        if (SensitiveWordFilter.containsSensitiveWord(topic)) {
            toast("违规敏感话题")
            return
        }
        // When the check fails, nothing else happens here and no screen is opened.
        if (!VipManager.getInstance().checkLogin_LLY(this)) return

        SoundEffectManager.playClick()
        val intent = Intent(this, HomeAiFindTemplateResultActivity::class.java).apply {
            putExtra("topic", topic)
        }
        startActivity(intent)
    }
}
