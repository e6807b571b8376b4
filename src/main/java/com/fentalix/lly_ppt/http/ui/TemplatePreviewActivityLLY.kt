/*
 * Shows a preview screen for a presentation template passed in through an Intent. start puts the
 * TemplateInfo in as a Serializable extra, and onCreate reads it back in initData. initData builds
 * up to five distinct, non-empty page image URLs into previewImages. initView then sets the texts,
 * and loadPreviewImages uses Glide to put those URLs into five fixed image views. If the extra is
 * missing or is not a TemplateInfo, the activity finishes and view setup is skipped.
 */
package com.fentalix.lly_ppt.http.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import com.fentalix.generation.model.TemplateInfo
import com.bumptech.glide.Glide
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityTemplatePreviewBinding

class TemplatePreviewActivityLLY : BaseActivity<ActivityTemplatePreviewBinding>(ActivityTemplatePreviewBinding::inflate) {

    private lateinit var template: TemplateInfo
    /**
     * Filled only by initData and read by initView, so initData must run first; it stays empty
     * when the template has no detail image info.
     */
    private val previewImages = mutableListOf<String>()

    companion object {
        private const val EXTRA_TEMPLATE = "extra_template"

        fun start(context: Context, template: TemplateInfo) {
            val intent = Intent(context, TemplatePreviewActivityLLY::class.java)
            intent.putExtra(EXTRA_TEMPLATE, template)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        // 数据为空时已经 finish，不再初始化界面
        if (!::template.isInitialized) return
        initView()
        initListener()
    }

    private fun initData() {
        // The safe cast turns an extra of the wrong type into null too, and the bare return leaves
        // template uninitialized, which onCreate checks for.
        template = intent.getSerializableExtra(EXTRA_TEMPLATE) as? TemplateInfo ?: run {
            Toast.makeText(this, "模板数据为空", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        
        // When detailImageInfo is null nothing is collected, so initView later shows the
        // empty-preview text.
        template.detailImageInfo?.let { detail ->
            // 收集所有预览图片，去重
            previewImages.clear()
            // A list rather than a set, so insertion order is kept: cover, catalogue, chapter,
            // content, end. For example, if the content image equals the cover, it is skipped and
            // four images remain.
            val imageSet = mutableListOf<String>()
            
            // The large cover is preferred; with an empty large cover and a regular cover "a", the
            // result is "a", and with both empty no cover is added.
            val coverImage = when {
                detail.titleCoverImageLarge.isNotEmpty() -> detail.titleCoverImageLarge
                detail.titleCoverImage.isNotEmpty() -> detail.titleCoverImage
                else -> ""
            }
            
            if (coverImage.isNotEmpty()) {
                imageSet.add(coverImage)
            }
            
            // 添加目录页（如果与封面不同）
            if (detail.catalogueCoverImage.isNotEmpty() && !imageSet.contains(detail.catalogueCoverImage)) {
                imageSet.add(detail.catalogueCoverImage)
            }
            
            // 添加章节页（如果与前面不同）
            if (detail.chapterCoverImage.isNotEmpty() && !imageSet.contains(detail.chapterCoverImage)) {
                imageSet.add(detail.chapterCoverImage)
            }
            
            // 添加内容页（如果与前面不同）
            if (detail.contentCoverImage.isNotEmpty() && !imageSet.contains(detail.contentCoverImage)) {
                imageSet.add(detail.contentCoverImage)
            }
            
            // 添加结束页（如果与前面不同）
            if (detail.endCoverImage.isNotEmpty() && !imageSet.contains(detail.endCoverImage)) {
                imageSet.add(detail.endCoverImage)
            }
            
            // 限制为5张预览图
            previewImages.addAll(imageSet.take(5))
            
            Log.d("TemplatePreview", "模板页数: ${template.pageCount}, 加载了 ${previewImages.size} 张预览图片")
            previewImages.forEachIndexed { index, url ->
                Log.d("TemplatePreview", "图片 $index: $url")
            }
        }
    }

    private fun initView() {
        setImmersiveStatusBar()
        
        binding.tvTemplateName.text = template.templateName
        // The "5 pages" wording is fixed text and does not follow previewImages.size or pageCount.
        binding.tvTemplateInfo.text = "只展示5页 · ${template.industry} · ${template.style}"
        
        loadPreviewImages()
        
        // Only the two containers are toggled here; per-image hiding happens in loadPreviewImages.
        if (previewImages.isEmpty()) {
            binding.tvEmptyPreview.visibility = View.VISIBLE
            binding.llPreviewContainer.visibility = View.GONE
        } else {
            binding.tvEmptyPreview.visibility = View.GONE
            binding.llPreviewContainer.visibility = View.VISIBLE
        }
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    private fun loadPreviewImages() {
        // Exactly five views, matching the five-item cap in initData; any view past the number of
        // URLs is hidden.
        val imageViews = listOf(
            binding.ivPreview1,
            binding.ivPreview2,
            binding.ivPreview3,
            binding.ivPreview4,
            binding.ivPreview5
        )

        // 加载实际的预览图片
        imageViews.forEachIndexed { index, imageView ->
            if (index < previewImages.size) {
                val imageUrl = previewImages[index]
                // The placeholder also serves as the error image, so a failed load still shows a
                // frame instead of a blank view.
                Glide.with(this)
                    .load(imageUrl)
                    .placeholder(R.drawable.placeholder_template)
                    .error(R.drawable.placeholder_template)
                    .fitCenter()  // 保持图片比例
                    .into(imageView)
            } else {
                // 如果没有足够的图片，确保隐藏多余的ImageView
                imageView.visibility = View.GONE
            }
        }
    }
}
