/*
 * Shows a preview screen for a generated PPT, opened by PPTGenerationResultActivityLLY with
 * ppt_url and ppt_title extras. initData stores both extras before initView uses the title, and a
 * missing title falls back to a default heading. loadPPTPreview fills the web view with inline
 * HTML. The download and share buttons behave the same way as on the result screen.
 */
package com.fentalix.lly_ppt.http.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityPptPreviewBinding

/**
 * PPT预览界面
 */
class PPTPreviewActivityLLY : BaseActivity<ActivityPptPreviewBinding>(ActivityPptPreviewBinding::inflate) {

    private var pptUrl: String? = null
    private var pptTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initData()
        initView()
        initListener()
    }

    private fun initData() {
        pptUrl = intent.getStringExtra("ppt_url")
        pptTitle = intent.getStringExtra("ppt_title")
    }

    private fun initView() {
        setImmersiveStatusBar()

        binding.tvPptTitle.text = pptTitle ?: "PPT预览"

        // 模拟PPT预览内容
        loadPPTPreview()
    }

    /**
     * loadData takes the markup directly with the text/html type and UTF-8 encoding, after
     * trimIndent strips the shared leading whitespace of the raw string.
     */
    private fun loadPPTPreview() {
        // 显示占位内容
        binding.webView.loadData("""
            <html>
            <body style="text-align: center; padding: 50px;">
                <h2>PPT预览</h2>
                <p>这里将显示生成的PPT内容</p>
                <p>支持翻页、缩放等操作</p>
            </body>
            </html>
        """.trimIndent(), "text/html", "UTF-8")
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.btnDownload.setOnClickListener {
            downloadPPT()
        }

        binding.btnShare.setOnClickListener {
            sharePPT()
        }

        binding.btnFullscreen.setOnClickListener {
            toggleFullscreen()
        }
    }

    /**
     * Shows one toast at once and a second one 2000 ms later, posted through the root view.
     */
    private fun downloadPPT() {
        Toast.makeText(this, "开始下载PPT...", Toast.LENGTH_SHORT).show()

        binding.root.postDelayed({
            Toast.makeText(this, "PPT下载完成", Toast.LENGTH_SHORT).show()
        }, 2000)
    }

    private fun sharePPT() {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, "我使用AI生成了一份精美的PPT，快来查看吧！")
        }

        // The chooser only starts when at least one app accepts a plain-text ACTION_SEND;
        // otherwise a toast reports that no sharing app was found.
        if (shareIntent.resolveActivity(packageManager) != null) {
            startActivity(Intent.createChooser(shareIntent, "分享PPT"))
        } else {
            Toast.makeText(this, "没有找到分享应用", Toast.LENGTH_SHORT).show()
        }
    }

    private fun toggleFullscreen() {
        // 切换全屏模式
        Toast.makeText(this, "切换全屏模式", Toast.LENGTH_SHORT).show()
    }
}
