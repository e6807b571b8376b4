/*
 * Collects a presentation topic of up to 10000 characters, plus choices of language, page count,
 * layout and reasoning. It then passes the trimmed topic, the language and a numeric page count to
 * TemplateSelectionActivityLLY. onCreate first fills and configures the input field, then wires
 * every control, and each control plays a click sound before acting. Every text change refreshes
 * the character counter and reruns the sensitive-word check, which enables or dims the generate
 * button. The selected* fields hold the current picks, and each picker dialog overwrites one of
 * them and restyles its label.
 */
package com.fentalix.lly_ppt.http.ui

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.widget.TextView
import android.widget.Toast

import com.fentalix.generation.utils.SensitiveWordFilter
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityOneSentenceGeneration2Binding
import com.selredex.app.util.utils.VipManager
import com.selredex.app.view.SoundEffectManager

/**
 * 一句话生成PPT页面2
 * 包含输入框，语言、页数、排版、推理选择，敏感词过滤
 */
class OneSentenceGenerationActivity2LLY : BaseActivity<ActivityOneSentenceGeneration2Binding>(
    ActivityOneSentenceGeneration2Binding::inflate
) {

    // 语言选择数据
    private val languages = listOf("中文", "英文", "日文", "韩文", "阿拉伯语", "德语", "西班牙语", "法语", "意大利语", "葡萄牙语", "俄语")
    /**
     * These are display labels, not numbers; parsePageCount converts the chosen one, for example
     * "15页" to 15, and the default label to 10.
     */
    private val pageCounts = listOf("默认页数", "5页", "10页", "15页", "20页", "25页", "30页", "35页", "40页", "50页")
    private val layouts = listOf("基础排版", "专业图文排版")
    private val reasoningLevels = listOf("深度推理", "深度思考")

    /**
     * Each pick starts at the first entry of its list and changes only when the user taps an item
     * in that list's dialog.
     */
    private var selectedLanguage = "中文"
    private var selectedPageCount = "默认页数"
    private var selectedLayout = "基础排版"
    private var selectedReasoning = "深度推理"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
        initListener()
    }

    private fun initView() {
        // 设置沉浸式状态栏
        setImmersiveStatusBar()

        // 从Intent获取初始文本并填充
        val initialText = intent.getStringExtra("initial_text")
        // A missing or blank extra leaves the field empty. The text watcher is registered later in
        // initListener, so setting text here does not update the counter by itself.
        initialText?.takeIf { it.isNotBlank() }?.let {
            binding.etPptTopic.setText(it)
        }

        // 设置EditText的触摸滚动
        binding.etPptTopic.apply {
            // 启用滚动移动方法
            movementMethod = ScrollingMovementMethod.getInstance()

            // 防止外部ScrollView拦截滚动事件
            setOnTouchListener { v, event ->
                when (event.action) {
                    // On press and drag, every ancestor up the parent chain is told not to
                    // intercept, so an enclosing scroll container cannot take the gesture and the
                    // field scrolls its own text through ScrollingMovementMethod.
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                        // 禁止父View拦截触摸事件
                        var p: ViewParent? = v.parent
                        while (p != null) {
                            p.requestDisallowInterceptTouchEvent(true)
                            p = (p as? View)?.parent
                        }
                        // Returning false leaves the event unconsumed, so the EditText still
                        // handles it normally for cursor placement, selection and scrolling.
                        false
                    }

                    // On release or cancel the ancestors are allowed to intercept again; without
                    // this the outer container would stay unable to scroll after touching the
                    // field.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        var p: ViewParent? = v.parent
                        while (p != null) {
                            p.requestDisallowInterceptTouchEvent(false)
                            p = (p as? View)?.parent
                        }
                        false
                    }
                    else -> false
                }
            }
        }

        // This explicit call is what shows the correct count for any initial text, because no
        // watcher exists yet when that text is set.
        updateWordCount()
    }

    private fun initListener() {
        // 返回按钮
        binding.ivBack.setOnClickListener {
            SoundEffectManager.playClick()
            finish()
        }

        // 粘贴按钮
        binding.tvPaste.setOnClickListener {
            SoundEffectManager.playClick()
            pasteText()
        }

        // 清空按钮
        binding.tvClear.setOnClickListener {
            SoundEffectManager.playClick()
            clearText()
        }

        // 语言选择按钮
        binding.llLanguage.setOnClickListener {
            SoundEffectManager.playClick()
            showLanguageDialog()
        }

        // 页数选择按钮
        binding.llPages.setOnClickListener {
            SoundEffectManager.playClick()
            showPageCountDialog()
        }

        // 排版选择按钮
        binding.llLayout.setOnClickListener {
            SoundEffectManager.playClick()
            showLayoutDialog()
        }

        // 推理选择按钮
        binding.llReasoning.setOnClickListener {
            SoundEffectManager.playClick()
            showReasoningDialog()
        }

        // 全球按钮
        binding.ivGlobe.setOnClickListener {
            SoundEffectManager.playClick()
            showGlobeOptions()
        }

        // 闪电按钮
        binding.ivLightning.setOnClickListener {
            SoundEffectManager.playClick()
            showLightningOptions()
        }

        // 麦克风按钮 - 语音输入
        binding.ivMicrophone.setOnClickListener {
            SoundEffectManager.playClick()
            startVoiceInput()
        }

        // 生成按钮
        binding.btnGenerate.setOnClickListener {
            SoundEffectManager.playClick()
            generatePPTOutline()
        }

        // 输入框监听
        binding.etPptTopic.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // This runs after every edit, including the setText calls made by paste and clear, so
            // the counter and the button state always follow the current field content.
            override fun afterTextChanged(s: Editable?) {
                updateWordCount()
                checkSensitiveWords()
            }
        })
    }

    /**
     * 粘贴文本
     */
    private fun pasteText() {
        try {
            val clipboard =
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = clipboard.primaryClip

            // Only the first clip item is read, and its text is appended after the existing
            // content rather than replacing it.
            if (clip != null && clip.itemCount > 0) {
                val pasteText = clip.getItemAt(0).text.toString()
                val currentText = binding.etPptTopic.text.toString()
                val newText = currentText + pasteText

                // Example: with 9990 characters present, pasting 30 gives 10020, so
                // availableLength is 10 and only the first 10 pasted characters are appended.
                if (newText.length > 10000) { // 10000 是上限
                    val availableLength = 10000 - currentText.length
                    if (availableLength > 0) {
                        binding.etPptTopic.setText(currentText + pasteText.substring(0, availableLength))
                        // setText would otherwise leave the cursor at the start, so it is moved to
                        // the end of the new text.
                        binding.etPptTopic.setSelection(binding.etPptTopic.text.length)
                        Toast.makeText(this, "文本过长，已截取部分内容", Toast.LENGTH_SHORT).show()
                    } else {
                        // This branch is reached when the field already holds 10000 or more
                        // characters, and nothing is appended.
                        Toast.makeText(this, "已达到10000字限制", Toast.LENGTH_SHORT)
                            .show() // 10000 是上限
                    }
                } else {
                    binding.etPptTopic.setText(newText)
                    binding.etPptTopic.setSelection(binding.etPptTopic.text.length)
                    Toast.makeText(this, "粘贴成功", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, "剪贴板为空", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            // Any exception thrown during clipboard access produces this toast instead of crashing
            // the screen.
            Toast.makeText(this, "粘贴失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 清空文本
     */
    private fun clearText() {
        // Clearing needs confirmation; choosing the negative button dismisses the dialog and
        // leaves the text unchanged.
        AlertDialog.Builder(this)
            .setTitle("确认清空")
            .setMessage("确定要清空所有内容吗？")
            .setPositiveButton("清空") { _, _ ->
                binding.etPptTopic.setText("")
                updateWordCount()
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * 检查敏感词
     */
    private fun checkSensitiveWords() {
        val text = binding.etPptTopic.text.toString()
        val isViolation = SensitiveWordFilter.containsSensitiveWord(text)

        // 如果包含敏感词，禁用生成按钮
        binding.btnGenerate.isEnabled = !isViolation
        binding.btnGenerate.alpha = if (isViolation) 0.6f else 1.0f

        // 如果包含敏感词，显示提示
        if (isViolation && text.isNotEmpty()) {
            // The toast needs flagged text that is also non-empty, so clearing the field never
            // shows it. Because this check runs on every edit, it can repeat while the user keeps
            // typing flagged text.
            Toast.makeText(this, "违规敏感话题", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 更新字数统计
     */
    private fun updateWordCount() {
        // This counts Kotlin string length (UTF-16 units) of the untrimmed text and shows it
        // against the 10000 limit.
        val currentLength = binding.etPptTopic.text.toString().length
        binding.tvWordCount.text = "$currentLength/10000"

        // 根据字数改变颜色
        when {
            // The branches are checked in order: 10000 or more gets the first color, 9500 to 9999
            // the second, and anything lower the third. For example, 9600 falls into the second
            // branch.
            currentLength >= 10000 -> {
                binding.tvWordCount.setTextColor(android.graphics.Color.parseColor("#FF4444"))
            }

            currentLength >= 9500 -> { // 10000 是上限
                binding.tvWordCount.setTextColor(android.graphics.Color.parseColor("#FFA500"))
            }

            else -> {
                binding.tvWordCount.setTextColor(android.graphics.Color.parseColor("#999999"))
            }
        }
    }

    /**
     * 显示语言选择对话框
     */
    private fun showLanguageDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("选择语言")
        // which is the tapped index into the same array passed to setItems, so it always points at
        // the label that was shown.
        builder.setItems(languages.toTypedArray()) { _, which ->
            selectedLanguage = languages[which]
            binding.tvLanguage.setSelectedTextStyle(selectedLanguage)
        }
        builder.show()
    }

    /**
     * 显示页数选择对话框
     */
    private fun showPageCountDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("选择页数")
        // The stored value is the label itself; it only becomes a number when generatePPTOutline
        // calls parsePageCount.
        builder.setItems(pageCounts.toTypedArray()) { _, which ->
            selectedPageCount = pageCounts[which]
            binding.tvPages.setSelectedTextStyle(selectedPageCount)
        }
        builder.show()
    }

    /**
     * 显示排版选择对话框
     */
    private fun showLayoutDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("选择排版风格")
        // The chosen layout is stored and shown on its label.
        builder.setItems(layouts.toTypedArray()) { _, which ->
            selectedLayout = layouts[which]
            binding.tvLayout.setSelectedTextStyle(selectedLayout)
        }
        builder.show()
    }

    /**
     * 显示推理选择对话框
     */
    private fun showReasoningDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("选择推理深度")
        // The chosen reasoning level is stored and shown on its label.
        builder.setItems(reasoningLevels.toTypedArray()) { _, which ->
            selectedReasoning = reasoningLevels[which]
            binding.tvReasoning.setSelectedTextStyle(selectedReasoning)
        }
        builder.show()
    }

    /**
     * 提示全球模板库
     */
    private fun showGlobeOptions() {
        // Only a toast is shown here; no state changes.
        Toast.makeText(this, "全球模板库", Toast.LENGTH_SHORT).show()
    }

    /**
     * 提示快速模板
     */
    private fun showLightningOptions() {
        Toast.makeText(this, "快速模板", Toast.LENGTH_SHORT).show()
    }

    /**
     * 提示开始语音输入
     */
    private fun startVoiceInput() {
        Toast.makeText(this, "开始语音输入", Toast.LENGTH_SHORT).show()
        // TODO: 实现语音输入功能
    }

    /**
     * 生成PPT大纲
     */
    private fun generatePPTOutline() {
        // Surrounding whitespace is trimmed before any check, so a field holding only spaces
        // counts as empty and is never sent on.
        val topic = binding.etPptTopic.text.toString().trim()

        // 验证输入
        if (topic.isEmpty()) {
            Toast.makeText(this, "请输入PPT主题", Toast.LENGTH_SHORT).show()
            return
        }

        // 检查敏感词
        if (SensitiveWordFilter.containsSensitiveWord(topic)) {
            // The filter runs again on the trimmed topic at submission time, separately from the
            // button state set by the text watcher.
            Toast.makeText(this, "违规敏感话题", Toast.LENGTH_SHORT).show()
            return
        }

        // 检查登录和VIP权限
        if (!VipManager.getInstance().checkLoginAndVipPermission_LLY(this)) {
            // A false result from the login and VIP check ends the method here, so navigation
            // happens only once all three checks pass.
            return
        }

        // 跳转到模板选择页面
        TemplateSelectionActivityLLY.startOnePPT(
            this,
            topic,
            selectedLanguage,
            parsePageCount(selectedPageCount),
            "direct" // 固定传递 direct
        )
    }

    /**
     * 解析页数字符串为数字
     */
    private fun parsePageCount(pageCountStr: String): Int {
        return when {
            // The default label maps to 10. Any other label has "页" removed and is parsed, for
            // example "50页" becomes 50, and a label that still fails to parse also falls back to
            // 10.
            pageCountStr.contains("默认页数") -> 10 // 默认10页
            else -> pageCountStr.replace("页", "").trim().toIntOrNull() ?: 10
        }
    }

    /**
     * 设置选中文本样式（加粗+黑色字体）
     */
    private fun TextView.setSelectedTextStyle(text: String) {
        // Both spans cover the whole string, from 0 to its length, so the entire label is drawn
        // bold in the given color.
        val spannableString = SpannableString(text)
        // 设置粗体
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 设置黑色字体
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#010101")),
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The styled string replaces the label's previous text, which is how each dialog shows the
        // current pick.
        this.text = spannableString
    }

    /**
     * 显示生成状态
     */
    private fun showGeneratingState(isGenerating: Boolean) {
        binding.btnGenerate.isEnabled = !isGenerating
        binding.btnGenerate.alpha = if (isGenerating) 0.6f else 1.0f
    }

}
