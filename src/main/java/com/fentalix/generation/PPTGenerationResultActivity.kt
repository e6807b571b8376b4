/*
 * Shows the result of a generation run from three string extras. The mode name picks the header
 * title, the input text is echoed back, and the result URL is only kept to pass on. setupUI also
 * fills fixed cover, title, page-count and reading-time texts. openPreview forwards the URL and
 * the shown result title to PPTPreviewActivity.
 */
package com.fentalix.generation

import android.content.Intent
import android.os.Bundle
import com.liufengpptyoupin.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityPptGenerationResultBinding
import handler.ResultActionListener
import handler.ResultClickListener
import handler.ResultMoreListener

/**
 * PPT生成结果页面
 * 根据传入的生成方式显示相应的结果标题
 */
class PPTGenerationResultActivity : BaseActivity<ActivityPptGenerationResultBinding>(ActivityPptGenerationResultBinding::inflate) {

    /**
     * Holds a mode name such as "ONE_SENTENCE"; it is compared as text, not parsed to a number.
     */
    private var generationMode: String? = null
    private var inputText: String? = null
    /**
     * Not read by setupUI; only openPreview uses it, and it passes the value on even when it is
     * null.
     */
    private var resultUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 获取传入的参数
        generationMode = intent.getStringExtra("generation_mode")
        inputText = intent.getStringExtra("input_text")
        resultUrl = intent.getStringExtra("result_url")
        
        initPage()
        
        setupUI()
        setupListeners()
    }

    /**
     * A null mode leaves tvTitle as the layout sets it, while an unrecognised name shows
     * "PPT生成结果"; a null input text likewise leaves tvInputContent untouched.
     */
    private fun setupUI() {
        // 设置标题
        generationMode?.let { mode ->
            binding.tvTitle.text = when (mode) {
                "ONE_SENTENCE" -> "一句话生成结果"
                "TEXT_GENERATION" -> "文本生成结果"
                "DOCUMENT_GENERATION" -> "文档生成结果"
                "ADVANCED_CREATION" -> "高级创建结果"
                else -> "PPT生成结果"
            }
        }
        
        // 设置输入内容
        inputText?.let { text ->
            binding.tvInputContent.text = text
        }
        
        // 设置结果信息
        binding.ivCover.setImageResource(R.mipmap.logo)
        binding.tvResultTitle.text = "AI生成的PPT演示文稿"
        binding.tvPageCount.text = "共12页"
        binding.tvReadingTime.text = "预计阅读时间：5分钟"
    }

    private fun setupListeners() {
        // 返回按钮
        binding.ivBack.setOnClickListener(ResultClickListener(this, 0))
        
        // 操作按钮
        binding.btnOperate1.setOnClickListener(ResultActionListener(this, 0))
        binding.btnMore1.setOnClickListener(ResultMoreListener(this, 0))

        // The same three listener classes are reused with index 1 for a second set of views, and
        // the index alone tells the two uses apart.
        binding.btnOperate.setOnClickListener(ResultClickListener(this, 1))
        binding.btnOperate2.setOnClickListener(ResultActionListener(this, 1))
        binding.ivCover.setOnClickListener(ResultMoreListener(this, 1))
    }

    fun openPreview() {
        val intent = Intent(this, PPTPreviewActivity::class.java).apply {
            putExtra("ppt_url", resultUrl)
            // Reads the title back from the view, so the preview gets "AI生成的PPT演示文稿" as written by
            // setupUI, which onCreate runs first.
            putExtra("ppt_title", binding.tvResultTitle.text.toString())
        }
        startActivity(intent)
    }
}
