/*
 * Collects a long text plus generation options and passes it to PptCreateActivity as both "topic"
 * and "content". The input is measured against a 10,000-character counter and can be emptied or
 * filled from the clipboard. Touch handling lets the field scroll inside its parent. Four dialog
 * pickers store the tapped entry in a selected* field and show it in bold through
 * setBoldColoredText, while three option rows only flip their own selected state. updateCharCount
 * refreshes tvCharCount2 once in onCreate, then after every change.
 */
package com.fentalix.generation

import android.content.ClipboardManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.core.widget.addTextChangedListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityOneSentenceGeneration2Binding

/**
 * 一句话生成PPT界面
 */
class OneSentenceGenerationActivity2 : BaseActivity<ActivityOneSentenceGeneration2Binding>(ActivityOneSentenceGeneration2Binding::inflate) {
    companion object {
        const val initialValue = 0
    }

    /**
     * Dialog entries; the tapped index is read back from the same list, so it stays in range, and
     * each default below is the first entry.
     */
    private val languages = listOf("中文", "英文", "日文", "韩文", "阿拉伯语", "德语", "西班牙语", "法语", "意大利语", "葡萄牙语", "俄语")
    private val pageCounts = listOf("默认页数", "5页", "10页", "15页", "20页", "25页", "30页", "35页", "40页", "50页")
    private val layouts = listOf("基础排版", "专业图文排版")
    private val thinkingModes = listOf("深度推理", "深度思考")

    // 选择的配置项
    private var selectedLanguage = "中文"
    private var selectedPageCount = "默认页数"
    private var selectedLayout = "基础排版"
    private var selectedThinkingMode = "深度推理"

    /**
     * Both spans run from 0 to the string's length, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text added
     * at either edge unstyled; the label's old text is replaced entirely.
     */
    private fun setBoldColoredText(textView: TextView, text: String) {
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

    private fun updateCharCount() {
        // String.length counts UTF-16 units, so one emoji may count as 2.
        val count = binding.sentenceInput.text.toString().length
        binding.tvCharCount2.text = "$count/10000"
        
        // 根据字数变化改变颜色
        if (count >= 10000) {
            // Three bands: 10,000 and above, 9,500 to 9,999, and below 9,500. For example, 9,600
            // characters shows "9600/10000" in the middle color; the input itself is never trimmed
            // here.
            binding.tvCharCount2.setTextColor(Color.parseColor("#FF4444"))
        } else if (count >= 9500) {
            binding.tvCharCount2.setTextColor(Color.parseColor("#FFA500"))
        } else {
            binding.tvCharCount2.setTextColor(Color.parseColor("#999999"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        
        // 确保 EditText 可以正常输入和滚动
        binding.sentenceInput.movementMethod = android.text.method.ScrollingMovementMethod.getInstance()
        // 防止 ScrollView 拦截 EditText 的滚动事件
        binding.sentenceInput.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            // Together with ScrollingMovementMethod, this lets a drag scroll the field's own text.
            // Every touch event asks the parent not to intercept, so the surrounding container
            // does not take the gesture. ACTION_UP hands interception back to it.
            if (event.action == android.view.MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Returning false leaves the event to the EditText, so focus, cursor placement and
            // scrolling still happen.
            false
        }
        
        // 初始化字数统计
        updateCharCount()
        
        // 返回
        binding.ivBack.setOnClickListener {
            finish()
        }

        // 清空输入
        binding.tvClear.setOnClickListener {
            // setText("") fires the text watcher, so the counter resets to "0/10000".
            binding.sentenceInput.setText("")
        }

        // 粘贴剪贴板内容
        binding.tvPaste.setOnClickListener {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Only the first clip item is used. coerceToText turns a non-text item, such as a Uri
            // or Intent, into text, and setText replaces the whole input rather than inserting at
            // the cursor. An empty or null clip leaves the input unchanged.
            val clip = clipboard.primaryClip
            if (clip != null && clip.itemCount > 0) {
                binding.sentenceInput.setText(clip.getItemAt(0).coerceToText(this))
            }
        }
        
        // 语言选择
        binding.llLanguage.setOnClickListener {
            showLanguageSelection()
        }

        // 页数选择
        binding.llPageCount.setOnClickListener {
            showPageCountSelection()
        }

        // 排版选择
        binding.llLayout.setOnClickListener {
            showLayoutSelection()
        }

        // 思考模式选择
        binding.llThinkingMode.setOnClickListener {
            showThinkingModeSelection()
        }

        // These three rows each flip their own selected state per tap; the state is held only by
        // the view.
        binding.llAiExpand.setOnClickListener {
            binding.llAiExpand.isSelected = !binding.llAiExpand.isSelected
        }

        binding.llAiLayout.setOnClickListener {
            binding.llAiLayout.isSelected = !binding.llAiLayout.isSelected
        }

        binding.llRemoveAiTaste.setOnClickListener {
            binding.llRemoveAiTaste.isSelected = !binding.llRemoveAiTaste.isSelected
        }

        // 提交按钮
        binding.btnSubmitSentence.setOnClickListener {
            submitSentenceAndGenerate()
        }

        // Runs after every change, including the clear and paste setText calls above.
        binding.sentenceInput.addTextChangedListener {
            updateCharCount()
        }
    }

    private fun showLanguageSelection() {
        MaterialAlertDialogBuilder(this)
            .setTitle("选择语言")
            .setItems(languages.toTypedArray()) { _, which ->
                selectedLanguage = languages[which]
                // Stores the choice before rendering it bold; cancelling keeps the previous value.
                setBoldColoredText(binding.tvLanguageValue, selectedLanguage)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun showPageCountSelection() {
        MaterialAlertDialogBuilder(this)
            .setTitle("选择页数")
            .setItems(pageCounts.toTypedArray()) { _, which ->
                selectedPageCount = pageCounts[which]
                setBoldColoredText(binding.tvPageCountValue, selectedPageCount)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun showLayoutSelection() {
        MaterialAlertDialogBuilder(this)
            .setTitle("选择排版")
            .setItems(layouts.toTypedArray()) { _, which ->
                selectedLayout = layouts[which]
                setBoldColoredText(binding.tvLayoutValue, selectedLayout)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun showThinkingModeSelection() {
        MaterialAlertDialogBuilder(this)
            .setTitle("选择思考模式")
            .setItems(thinkingModes.toTypedArray()) { _, which ->
                selectedThinkingMode = thinkingModes[which]
                setBoldColoredText(binding.tvThinkingModeValue, selectedThinkingMode)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun submitSentenceAndGenerate() {
        val sentenceText = binding.sentenceInput.text.toString()
        // Text that is only whitespace becomes ""; other text is passed unchanged.
        val sentence = if (sentenceText.isBlank()) "" else sentenceText
        openActivity(PptCreateActivity::class.java){
            // The same string is sent twice, under "topic" and "content"; options and toggles are
            // not added to the intent.
            it.putExtra("topic", sentence)
            it.putExtra("content", sentence)
        }
    }
}
