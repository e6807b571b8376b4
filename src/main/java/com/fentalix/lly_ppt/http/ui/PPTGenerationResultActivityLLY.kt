/*
 * Shows the outcome of a PPT generation request. It reads the mode, input text and result URL from
 * the launching intent, fills the title, the input and the preview card, and wires the buttons.
 * onCreate must call initData before initView, because initView reads the fields that initData
 * sets. The result URL is only handed on to PPTPreviewActivityLLY when the preview card or the
 * preview button is tapped.
 */
package com.fentalix.lly_ppt.http.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityPptGenerationResultBinding

/**
 * PPT生成结果界面
 */
class PPTGenerationResultActivityLLY : BaseActivity<ActivityPptGenerationResultBinding>(ActivityPptGenerationResultBinding::inflate) {

    /**
     * Each field is set once in initData from an intent extra and stays null when that extra is
     * absent; a null value leaves the matching view at its layout default.
     */
    private var generationMode: String? = null
    private var inputText: String? = null
    private var resultUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initData()
        initView()
        initListener()
    }

    private fun initData() {
        generationMode = intent.getStringExtra("generation_mode")
        inputText = intent.getStringExtra("input_text")
        resultUrl = intent.getStringExtra("result_url")
    }

    private fun initView() {
        setImmersiveStatusBar()

        // 设置模式标题
        generationMode?.let { mode ->
            binding.tvModeTitle.text = when (mode) {
                "ONE_SENTENCE" -> "一句话生成结果"
                "DOCUMENT_GENERATION" -> "文档生成结果"
                "ADVANCED_CREATION" -> "高级创建结果"
                "TEXT_GENERATION" -> "文本生成结果"
                else -> "PPT生成结果"
            }
        }

        // 设置输入内容
        inputText?.let {
            binding.tvInputContent.text = it
        }

        // The preview card's title set here is later read back from the view by previewPPT.
        setupPPTPreview()
    }

    private fun setupPPTPreview() {
        // 设置PPT预览图片（这里使用默认图片）
        binding.ivPptPreview.setImageResource(R.mipmap.logo)

        // 设置PPT标题
        binding.tvPptTitle.text = "AI生成的PPT演示文稿"

        // 设置页数信息
        binding.tvPptPages.text = "共12页"

        // 设置预计阅读时间
        binding.tvPptTime.text = "预计阅读时间：5分钟"
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.btnRegenerate.setOnClickListener {
            regeneratePPT()
        }

        binding.btnDownload.setOnClickListener {
            downloadPPT()
        }

        binding.btnPreview.setOnClickListener {
            previewPPT()
        }

        binding.btnShare.setOnClickListener {
            sharePPT()
        }

        binding.ivPptPreview.setOnClickListener {
            previewPPT()
        }
    }

    private fun regeneratePPT() {
        // 返回上一页重新生成
        finish()
    }

    private fun downloadPPT() {
        // 模拟下载功能
        Toast.makeText(this, "开始下载PPT...", Toast.LENGTH_SHORT).show()

        // Posting through the root view runs the second toast on the main thread 2000 ms after the
        // first.
        binding.root.postDelayed({
            Toast.makeText(this, "PPT下载完成", Toast.LENGTH_SHORT).show()
        }, 2000)
    }

    private fun previewPPT() {
        // 跳转到PPT预览页面
        val intent = Intent(this, PPTPreviewActivityLLY::class.java)
        intent.putExtra("ppt_url", resultUrl)
        // The title comes from the displayed text view rather than from stored state, so the
        // preview screen gets whatever setupPPTPreview wrote; a null resultUrl is still passed as
        // a null extra.
        intent.putExtra("ppt_title", binding.tvPptTitle.text.toString())
        startActivity(intent)
    }

    private fun sharePPT() {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, "我使用AI生成了一份精美的PPT，快来查看吧！")
        }

        // resolveActivity returns null when no installed app accepts a plain-text ACTION_SEND, so
        // the chooser only starts when something can handle it.
        if (shareIntent.resolveActivity(packageManager) != null) {
            startActivity(Intent.createChooser(shareIntent, "分享PPT"))
        } else {
            Toast.makeText(this, "没有找到分享应用", Toast.LENGTH_SHORT).show()
        }
    }
}
