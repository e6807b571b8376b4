/*
 * Runs a screen where the user enters a presentation topic by typing or pasting, picks a language,
 * page count, layout and reasoning level from list dialogs, and starts generation by opening the
 * template selection screen. onCreate calls initView before initListener, so the intent's initial
 * text is set before the text watcher exists, and the character counter is refreshed by hand.
 * After that, every edit refreshes the counter and reruns the sensitive-word check, which enables
 * or dims the generate button. Each dialog choice is stored in a selected field and shown in bold
 * on its label. generatePPTOutline forwards the topic, language and page count.
 */
package com.fentalix.lly_ppt.http.ui

import android.app.AlertDialog
import android.content.ClipboardManager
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
import com.selredex.app.databinding.ActivityOneSentenceGeneration3Binding
import com.selredex.app.util.utils.VipManager
import com.selredex.app.view.SoundEffectManager

class OneSentenceGenerationActivity3LLY :
    BaseActivity<ActivityOneSentenceGeneration3Binding>(ActivityOneSentenceGeneration3Binding::inflate) {

    // 语言选项
    private val languages = listOf("中文", "英文", "日文", "韩文", "阿拉伯语", "德语", "西班牙语", "法语", "意大利语", "葡萄牙语", "俄语")
    /**
     * Every entry after the first must be a number followed by 页 so that parsePageCount can strip
     * the suffix; for example, 35页 becomes 35, while the first entry maps to 10.
     */
    private val pageCounts = listOf("默认页数", "5页", "10页", "15页", "20页", "25页", "30页", "35页", "40页", "50页")
    private val layouts = listOf("基础排版", "专业图文排版")
    private val reasoningLevels = listOf("深度推理", "深度思考")

    /**
     * Each default equals the first entry of its list, and each field always holds a label taken
     * verbatim from that list.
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
        setImmersiveStatusBar()

        // 接收传入的初始文本
        val initialText = intent.getStringExtra("initial_text")?.takeIf { it.isNotBlank() }

        // The watcher is not attached yet, so this setText triggers neither the counter nor the
        // sensitive-word check; only generatePPTOutline checks this text until the user edits it.
        initialText?.let {
            binding.etPptTopic.setText(it)
        }

        // Lets the field scroll its own content when the text is taller than the view.
        binding.etPptTopic.movementMethod = ScrollingMovementMethod.getInstance()
        // 输入框滚动时阻止父容器拦截触摸事件
        binding.etPptTopic.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_MOVE -> {
                    // Walks every ancestor up to the root and asks each one not to intercept, so
                    // an enclosing scroll container does not take over a drag meant for the text
                    // field.
                    var parent: ViewParent? = view.parent
                    while (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true)
                        parent = (parent as? View)?.parent
                    }
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    // On release or cancel the request is lifted, so parents can intercept later
                    // gestures again.
                    var parent: ViewParent? = view.parent
                    while (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false)
                        parent = (parent as? View)?.parent
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the EditText still handles cursor
            // placement, selection and scrolling itself.
            false
        }

        //初始化字符计数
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

        // 语言选择
        binding.llLanguage.setOnClickListener {
            SoundEffectManager.playClick()
            showLanguageDialog()
        }

        // 页数选择
        binding.llPages.setOnClickListener {
            SoundEffectManager.playClick()
            showPageCountDialog()
        }

        // 排版选择
        binding.llLayout.setOnClickListener {
            SoundEffectManager.playClick()
            showLayoutDialog()
        }

        // 推理选择
        binding.llReasoning.setOnClickListener {
            SoundEffectManager.playClick()
            showReasoningDialog()
        }

        // 地球图标
        binding.ivGlobe.setOnClickListener {
            SoundEffectManager.playClick()
            showGlobeOptions()
        }

        // 闪电图标
        binding.ivLightning.setOnClickListener {
            SoundEffectManager.playClick()
            showLightningOptions()
        }

        // 麦克风按钮
        binding.ivMicrophone.setOnClickListener {
            SoundEffectManager.playClick()
            startVoiceInput()
        }

        // 立即生成按钮
        binding.btnGenerate.setOnClickListener {
            SoundEffectManager.playClick()
            generatePPTOutline()
        }

        // afterTextChanged also fires for programmatic setText calls from paste and clear, so the
        // counter and button state follow every change.
        binding.etPptTopic.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateWordCount()
                checkSensitiveWords()
            }
        })
    }

    private fun pasteText() {
        try {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = clipboard.primaryClip
            // Only the first clip item is read, and any other items are ignored.
            if (clip != null && clip.itemCount > 0) {
                val pastedText = clip.getItemAt(0).text.toString()
                val currentText = binding.etPptTopic.text.toString()
                val newText = currentText + pastedText

                //检查粘贴后是否超过限制
                if (newText.length > 10000) {
                    // Example: with 9990 characters present and 50 pasted, newText is 10040,
                    // allowedLength is 10, and only the first 10 pasted characters are kept. In
                    // this branch, allowedLength is always smaller than pastedText.length, so
                    // substring stays in range.
                    val allowedLength = 10000 - currentText.length
                    if (allowedLength > 0) {
                        //只粘贴允许的部分
                        val allowedPaste = pastedText.substring(0, allowedLength)
                        binding.etPptTopic.setText(currentText + allowedPaste)
                        // Moves the cursor to the end, because setText would otherwise reset it.
                        binding.etPptTopic.setSelection(binding.etPptTopic.text.length)
                        Toast.makeText(this, "文本过长，已截取部分内容", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this, "已达到10000字限制", Toast.LENGTH_SHORT).show()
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
            // Any failure while reading the clipboard, such as a failed cast, ends in this toast
            // instead of a crash.
            Toast.makeText(this, "粘贴失败", Toast.LENGTH_SHORT).show()
        }
    }

    // 清空文本方法
    private fun clearText() {
        // The text is cleared only after confirmation; the null negative listener just dismisses
        // the dialog.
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

    private fun checkSensitiveWords() {
        val text = binding.etPptTopic.text.toString()
        // Checks the full untrimmed text, whereas generatePPTOutline checks the trimmed topic.
        val hasSensitiveWord = SensitiveWordFilter.containsSensitiveWord(text)

        // 含敏感词时禁用生成按钮
        binding.btnGenerate.isEnabled = !hasSensitiveWord
        binding.btnGenerate.alpha = if (hasSensitiveWord) 0.6f else 1.0f

        // The toast repeats on every edit while a flagged word remains, and the isNotEmpty guard
        // keeps it from showing for an empty field.
        if (hasSensitiveWord && text.isNotEmpty()) {
            Toast.makeText(this, "违规敏感话题", Toast.LENGTH_SHORT).show()
        }
    }

    private fun updateWordCount() {
        // length counts UTF-16 code units, so a character outside the Basic Multilingual Plane
        // counts as 2.
        val count = binding.etPptTopic.text.toString().length
        binding.tvWordCount.text = "$count/10000"

        // 当接近限制时改变颜色提示
        if (count >= 10000) {
            binding.tvWordCount.setTextColor(Color.parseColor("#FF4444")) // 红色警告
        } else if (count >= 9500) {
            binding.tvWordCount.setTextColor(Color.parseColor("#FFA500")) // 橙色提醒
        } else {
            // 正常颜色
            binding.tvWordCount.setTextColor(Color.parseColor("#999999"))
        }
    }

    private fun showLanguageDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("选择语言")
        // setItems dismisses the dialog on tap, and which indexes the same list that was converted
        // to the array, so the lookup stays in sync.
        builder.setItems(languages.toTypedArray()) { _, which ->
            selectedLanguage = languages[which]

            // 显示选中状态
            setSelectedTextStyle(binding.tvLanguage, selectedLanguage)
        }
        builder.show()
    }

    private fun showPageCountDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("选择页数")
        builder.setItems(pageCounts.toTypedArray()) { _, which ->
            selectedPageCount = pageCounts[which]

            // 显示选中状态
            setSelectedTextStyle(binding.tvPages, selectedPageCount)
        }
        builder.show()
    }

    private fun showLayoutDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("选择排版风格")
        builder.setItems(layouts.toTypedArray()) { _, which ->
            selectedLayout = layouts[which]

            // 显示选中状态
            setSelectedTextStyle(binding.tvLayout, selectedLayout)
        }
        builder.show()
    }

    private fun showReasoningDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("选择推理深度")
        builder.setItems(reasoningLevels.toTypedArray()) { _, which ->
            selectedReasoning = reasoningLevels[which]

            // 显示选中状态
            setSelectedTextStyle(binding.tvReasoning, selectedReasoning)
        }
        builder.show()
    }

    private fun showGlobeOptions() {
        // 处理全球图标点击
        Toast.makeText(this, "全球模板库", Toast.LENGTH_SHORT).show()
    }

    private fun showLightningOptions() {
        // 处理闪电图标点击
        Toast.makeText(this, "快速模板", Toast.LENGTH_SHORT).show()
    }

    private fun startVoiceInput() {
        // 处理麦克风按钮点击
        Toast.makeText(this, "开始语音输入", Toast.LENGTH_SHORT).show()
    }

    /**
     * The order is: empty topic, then sensitive words, then login and VIP; each failed step
     * returns before navigation.
     */
    private fun generatePPTOutline() {
        // Trimming rejects whitespace-only input, and the trimmed string is what gets forwarded.
        val topic = binding.etPptTopic.text.toString().trim()
        if (topic.isEmpty()) {
            Toast.makeText(this, "请输入PPT主题", Toast.LENGTH_SHORT).show()
            return
        }
        // 先敏感词检查，再登录VIP检查
        if (SensitiveWordFilter.containsSensitiveWord(topic)) {
            Toast.makeText(this, "违规敏感话题", Toast.LENGTH_SHORT).show()
            return
        }
        // 检查登录和VIP权限
        if (!VipManager.getInstance().checkLoginAndVipPermission_LLY(this)) {
            return
        }

        // 跳转到模板选择页
        TemplateSelectionActivityLLY.startOnePPT(
            this,
            topic,
            selectedLanguage,
            parsePageCount(selectedPageCount),
            "outline"
        )
    }

    /**
     * Example: 默认页数 gives 10, 25页 gives 25, and any label that does not parse after removing 页
     * also falls back to 10.
     */
    private fun parsePageCount(pageCountStr: String): Int {
        return when {
            pageCountStr.contains("默认页数") -> 10
            else -> {
                val numStr = pageCountStr.replace("页", "").trim()
                numStr.toIntOrNull() ?: 10
            }
        }
    }

    /**
     * Replaces the label's text with the chosen option and styles the whole string bold in a fixed
     * dark color, with both spans covering the range 0 to text.length.
     */
    private fun setSelectedTextStyle(textView: TextView, text: String) {
        val spannableString = SpannableString(text)
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#010101")),
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = spannableString
    }

    /**
     * Writes the same isEnabled and alpha that checkSensitiveWords sets, so whichever of the two
     * runs last decides the button state.
     */
    private fun showGeneratingState(isGenerating: Boolean) {
        binding.btnGenerate.isEnabled = !isGenerating
        binding.btnGenerate.alpha = if (isGenerating) 0.6f else 1.0f
    }
}
