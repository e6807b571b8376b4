/*
 * Shows the input screen for one generation mode chosen by the launching intent. onCreate parses
 * the "generation_mode" string extra into an int and calls the base initPage. It then fills in the
 * texts and attaches the listeners. setupUI picks the title, description, input hint and button
 * label from that int, and setLoading toggles the button and progress bar while work runs.
 */
package com.fentalix.generation

import android.os.Bundle
import android.support.v4.media.c_2
import android.view.View
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityPptGenerationDetailBinding
import handler.GenerationTypeMapper
import handler.InputTextWatcher
import listener.ActivityClickListener
import listener.GenerateClickListener

/**
 * PPT生成详情页面
 * 根据传入的生成方式显示相应的输入界面
 */
class PPTGenerationDetailActivity : BaseActivity<ActivityPptGenerationDetailBinding>(ActivityPptGenerationDetailBinding::inflate) {

    /**
     * Stays 0 until onCreate assigns it; setupUI treats 0 as no mode and leaves the layout's own
     * texts in place.
     */
    private var generationMode: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 获取传入的生成方式，无法解析时使用第一种方式
        val generationModeStr = intent.getStringExtra("generation_mode")
        generationMode = try {
            // A missing extra is passed on as an empty string, so a null extra and an empty one
            // take the same path through the call and its catch.
            c_2.f(generationModeStr ?: "")
        } catch (e: Exception) {
            // Any exception from parsing, such as on empty or non-numeric text, selects mode 1
            // instead of ending the screen.
            1
        }
        
        initPage()
        
        setupUI()
        setupListeners()
    }

    private fun setupUI() {
        // 设置标题和描述
        if (generationMode != 0) {
            // Branches on the mapped ordinal, not the raw mode; ordinals outside 0..3 match no
            // branch and keep the default texts.
            when (GenerationTypeMapper.ordinalOf(generationMode)) {
                0 -> {
                    binding.apply {
                        tvTitle.text = "一句话生成PPT"
                        tvDescription.text = "输入一句话，AI智能生成完整PPT"
                        etInput.hint = "请输入您想要生成的PPT主题..."
                        btnGenerate.text = "生成PPT"
                    }
                }
                1 -> {
                    binding.apply {
                        tvTitle.text = "文本生成PPT"
                        tvDescription.text = "上传文本内容，自动生成精美PPT"
                        etInput.hint = "请粘贴或输入文本内容..."
                        btnGenerate.text = "生成PPT"
                    }
                }
                2 -> {
                    binding.apply {
                        tvTitle.text = "文档生成PPT"
                        tvDescription.text = "导入Word文档，一键转换为PPT"
                        etInput.hint = "请选择要转换的文档..."
                        btnGenerate.text = "转换PPT"
                    }
                }
                3 -> {
                    binding.apply {
                        tvTitle.text = "高级创建"
                        tvDescription.text = "高级定制功能，满足专业需求"
                        etInput.hint = "请描述您的需求..."
                        btnGenerate.text = "开始创建"
                    }
                }
            }
        }
    }

    private fun setupListeners() {
        binding.apply {
            // 返回按钮
            btnBack.setOnClickListener(ActivityClickListener(this@PPTGenerationDetailActivity, 6))

            // 上传文档按钮
            btnUploadDocument.setOnClickListener(androidx.navigation.c_2(this@PPTGenerationDetailActivity, 8))
            
            // 生成按钮
            btnGenerate.setOnClickListener(GenerateClickListener(this@PPTGenerationDetailActivity, 5))
            
            etInput.addTextChangedListener(InputTextWatcher(this@PPTGenerationDetailActivity))
        }
    }

    /**
     * Disables the generate button and shows the progress bar while loading is true, and reverses
     * both on false.
     */
    fun setLoading(loading: Boolean) {
        binding.apply {
            btnGenerate.isEnabled = !loading
            progressBar.visibility = if (loading) View.VISIBLE else View.GONE
            btnGenerate.text = if (loading) "生成中..." else "生成PPT"
        }
    }

}
