/*
 * Shows a preview screen titled from the "ppt_title" extra, or "PPT预览" when that extra is absent.
 * A WebView on the screen loads a fixed HTML page. The share, regenerate, collect and back buttons
 * each get a listener built with this activity and an integer.
 */
package com.fentalix.generation

import android.os.Bundle
import androidx.navigation.c_2
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityPptPreviewBinding
import handler.PreviewClickListener
import listener.ActivityClickListener

/**
 * PPT预览页面
 */
class PPTPreviewActivity : BaseActivity<ActivityPptPreviewBinding>(ActivityPptPreviewBinding::inflate) {

    private var pptTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 获取传入的参数，预览链接当前未使用
        intent.getStringExtra("ppt_url")
        pptTitle = intent.getStringExtra("ppt_title")
        
        initPage()
        
        setupUI()
        setupListeners()
    }

    private fun setupUI() {
        // 设置标题
        binding.tvTitle.text = pptTitle ?: "PPT预览"
        
        // 使用WebView加载PPT预览
        binding.webView.loadData(
            "<html>\n" +
            "<body style=\"text-align: center; padding: 50px;\">\n" +
            "    <h2>PPT预览</h2>\n" +
            "    <p>这里将显示生成的PPT内容</p>\n" +
            "    <p>支持翻页、缩放等操作</p>\n" +
            "</body>\n" +
            "</html>",
            "text/html",
            "UTF-8"
        )
    }

    private fun setupListeners() {
        // Share and collect both use PreviewClickListener and differ only in the index passed.
        binding.btnShare.setOnClickListener(PreviewClickListener(this, 0))
        binding.btnRegenerate.setOnClickListener(c_2(this, 10))
        binding.btnCollect.setOnClickListener(PreviewClickListener(this, 1))

        binding.ivBack.setOnClickListener(ActivityClickListener(this, 8))
    }
}
