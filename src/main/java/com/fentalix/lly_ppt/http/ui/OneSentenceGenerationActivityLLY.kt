/*
 * Collects a one-sentence PPT topic plus four option choices, then hands the topic, language and
 * page count to the template selection screen. A text watcher on the topic field refreshes a
 * character counter and reruns the sensitive-word check on every edit, which enables or dims the
 * generate button. Four list dialogs each write one selected-value field and restyle its label,
 * and generatePPTOutline later reads those fields. Generation runs in a fixed order: non-empty
 * trimmed topic, sensitive-word check, login and VIP check, then
 * TemplateSelectionActivityLLY.startOnePPT with the "one_sentence" tag.
 */
package com.fentalix.lly_ppt.http.ui

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import com.fentalix.generation.utils.SensitiveWordFilter
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityOneSentenceGenerationBinding
import com.selredex.app.util.utils.VipManager
import com.selredex.app.view.SoundEffectManager

class OneSentenceGenerationActivityLLY : BaseActivity<ActivityOneSentenceGenerationBinding>(ActivityOneSentenceGenerationBinding::inflate) {
    
    /**
     * Each dialog maps its clicked index straight into one of these lists, so list order is both
     * the display order and the lookup order.
     */
    private val languages = listOf("中文", "英文", "日文", "韩文", "阿拉伯语", "德语", "西班牙语", "法语", "意大利语", "葡萄牙语", "俄语")
    private val pageCounts = listOf("默认页数", "5页", "10页", "15页", "20页", "25页", "30页", "35页", "40页", "50页")
    private val layouts = listOf("基础排版", "专业图文排版")
    private val reasoningLevels = listOf("深度推理", "深度思考")
    
    /**
     * Each default equals the first entry of its list and changes only through the matching
     * dialog.
     */
    private var selectedLanguage = "中文"
    private var selectedPageCount = "默认页数"
    private var selectedLayout = "基础排版"
    private var selectedReasoning = "深度推理"
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // initView fills the field before initListener attaches the watcher, so preset text
        // updates the counter but does not run the sensitive-word check or show its toast at
        // startup.
        initListener()
    }
    
    private fun initView() {
        setImmersiveStatusBar()
        // 设置EditText的移动方式，确保光标能正常移动
        binding.etPptTopic.movementMethod = android.text.method.ArrowKeyMovementMethod.getInstance()
        // 从Intent中获取初始文本并填充到输入框
        val initialText = intent.getStringExtra("initial_text")
        // A missing or whitespace-only "initial_text" extra leaves the field as inflated.
        if (!initialText.isNullOrBlank()) {
            binding.etPptTopic.setText(initialText)
        }
        // 初始化字数统计
        updateWordCount()
    }
    
    private fun initListener() {
        binding.ivBack.setOnClickListener { 
            SoundEffectManager.playClick()
            finish()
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
        
        // 排版风格选择
        binding.llLayout.setOnClickListener { 
            SoundEffectManager.playClick()
            showLayoutDialog() 
        }
        
        // 推理深度选择
        binding.llReasoning.setOnClickListener { 
            SoundEffectManager.playClick()
            showReasoningDialog() 
        }
        
        // 功能按钮
        binding.ivGlobe.setOnClickListener { 
            SoundEffectManager.playClick()
            showGlobeOptions() 
        }
        binding.ivLightning.setOnClickListener { 
            SoundEffectManager.playClick()
            showLightningOptions() 
        }
        binding.ivMicrophone.setOnClickListener { 
            SoundEffectManager.playClick()
            startVoiceInput() 
        }
        
        // 生成按钮
        binding.btnGenerate.setOnClickListener { 
            SoundEffectManager.playClick()
            generatePPTOutline() 
        }
        
        // 监听输入框文本变化
        binding.etPptTopic.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs after every edit, deletions included; both the counter and the button state are
            // recomputed from the whole current text, not just the changed range.
            override fun afterTextChanged(s: Editable?) {
                updateWordCount()
                checkSensitiveWords()
            }
        })
    }
    
    /**
     * Counts UTF-16 chars of the untrimmed text against a fixed 100 and only recolours the
     * counter, without capping input. For example, 89 chars gives grey "89/100", 95 gives orange,
     * and 100 or more gives red.
     */
    private fun updateWordCount() {
        val currentLength = binding.etPptTopic.text.toString().length
        val maxLength = 100
        binding.tvWordCount.text = "$currentLength/$maxLength"
        
        // 根据字数变化改变颜色
        when {
            currentLength >= maxLength -> {
                binding.tvWordCount.setTextColor(android.graphics.Color.parseColor("#FF4444")) // 红色
            }
            // Only reached below 100, so orange covers exactly 90 to 99.
            currentLength >= 90 -> {
                binding.tvWordCount.setTextColor(android.graphics.Color.parseColor("#FFA500")) // 橙色
            }
            else -> {
                binding.tvWordCount.setTextColor(android.graphics.Color.parseColor("#999999")) // 灰色
            }
        }
    }
    
    /**
     * Uses the untrimmed text; while a match exists the button is disabled at 0.6 alpha, and
     * removing the match restores it on the next edit.
     */
    private fun checkSensitiveWords() {
        val content = binding.etPptTopic.text.toString()
        val hasSensitiveWord = SensitiveWordFilter.containsSensitiveWord(content)
        
        // 根据敏感词检测结果设置按钮状态
        binding.btnGenerate.isEnabled = !hasSensitiveWord
        binding.btnGenerate.alpha = if (hasSensitiveWord) 0.6f else 1.0f
        
        // 如果有敏感词，显示提示
        if (hasSensitiveWord && content.isNotEmpty()) {
            android.widget.Toast.makeText(this, "违规敏感话题", android.widget.Toast.LENGTH_SHORT).show()
        }
    }
    
    private fun showLanguageDialog() {
        val dialog = AlertDialog.Builder(this)
            .setTitle("选择语言")
            .setItems(languages.toTypedArray()) { _, which ->
                selectedLanguage = languages[which]
                // Replaces the label text with the chosen value in bold dark colour, so the label
                // always mirrors selectedLanguage after a pick.
                setSelectedTextStyle(binding.tvLanguage, selectedLanguage)
            }
            .create()
        // The list dialog closes itself after a pick; no confirm button is needed.
        dialog.show()
    }
    
    private fun showPageCountDialog() {
        val dialog = AlertDialog.Builder(this)
            .setTitle("选择页数")
            .setItems(pageCounts.toTypedArray()) { _, which ->
                selectedPageCount = pageCounts[which]
                setSelectedTextStyle(binding.tvPages, selectedPageCount)
            }
            .create()
        dialog.show()
    }
    
    private fun showLayoutDialog() {
        val dialog = AlertDialog.Builder(this)
            .setTitle("选择排版风格")
            .setItems(layouts.toTypedArray()) { _, which ->
                selectedLayout = layouts[which]
                setSelectedTextStyle(binding.tvLayout, selectedLayout)
            }
            .create()
        dialog.show()
    }
    
    private fun showReasoningDialog() {
        val dialog = AlertDialog.Builder(this)
            .setTitle("选择推理深度")
            .setItems(reasoningLevels.toTypedArray()) { _, which ->
                selectedReasoning = reasoningLevels[which]
                setSelectedTextStyle(binding.tvReasoning, selectedReasoning)
            }
            .create()
        dialog.show()
    }
    
    private fun showGlobeOptions() {
        // 显示全球模板选项
        android.widget.Toast.makeText(this, "全球模板库", android.widget.Toast.LENGTH_SHORT).show()
    }
    
    private fun showLightningOptions() {
        // 显示快速模板选项
        android.widget.Toast.makeText(this, "快速模板", android.widget.Toast.LENGTH_SHORT).show()
    }
    
    private fun startVoiceInput() {
        // 开始语音输入
        android.widget.Toast.makeText(this, "开始语音输入", android.widget.Toast.LENGTH_SHORT).show()
    }
    
    /**
     * Trims before every check and before passing the topic on, so whitespace-only input counts as
     * empty. The sensitive-word test is repeated on the trimmed text, and a failed login or VIP
     * check returns without a toast here. Only language and page count travel with the topic;
     * selectedLayout and selectedReasoning are not read by this method.
     */
    private fun generatePPTOutline() {
        val titleText = binding.etPptTopic.text.toString().trim()
        
        if (titleText.isEmpty()) {
            android.widget.Toast.makeText(this, "请输入PPT主题", android.widget.Toast.LENGTH_SHORT).show()
            return
        }
        
        // 检测敏感词
        if (SensitiveWordFilter.containsSensitiveWord(titleText)) {
            android.widget.Toast.makeText(this, "违规敏感话题", android.widget.Toast.LENGTH_SHORT).show()
            return
        }
        
        // 检查登录和VIP权限
        if (!VipManager.getInstance().checkLoginAndVipPermission_LLY(this)) {
            // 无权限，直接返回
            return
        }
        
        // 跳转到模板选择页面
        TemplateSelectionActivityLLY.startOnePPT(
            this,
            titleText,
            selectedLanguage,
            parsePageCount(selectedPageCount),
            "one_sentence"
        )
    }
    
    /**
     * "默认页数" maps to 10; "25页" loses its 页 suffix, becomes "25" and parses to 25; anything else
     * that fails toIntOrNull also falls back to 10.
     */
    private fun parsePageCount(pageCountStr: String): Int {
        return when {
            pageCountStr.contains("默认页数") -> 10
            else -> pageCountStr.replace("页", "").trim().toIntOrNull() ?: 10
        }
    }
    
    /**
     * Both spans cover the full string from 0 to its length; SPAN_EXCLUSIVE_EXCLUSIVE keeps them
     * from growing if text were inserted at either edge.
     */
    private fun setSelectedTextStyle(textView: android.widget.TextView, text: String) {
        val spannableString = SpannableString(text)
        val startIndex = 0
        val endIndex = text.length
        
        // 设置文字加粗
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        
        // 设置文字颜色为#010101
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#010101")),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        
        textView.text = spannableString
    }
    
    /**
     * Writes the same enabled and alpha pair as checkSensitiveWords, so whichever of the two runs
     * last decides the button's state.
     */
    private fun showGeneratingState(isGenerating: Boolean) {
        binding.btnGenerate.isEnabled = !isGenerating
        binding.btnGenerate.alpha = if (isGenerating) 0.6f else 1.0f
    }
}
