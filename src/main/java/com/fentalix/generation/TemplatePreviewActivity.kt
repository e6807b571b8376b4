/*
 * Shows up to five preview images of one template, along with its name, industry and style.
 * onCreate first builds previewImages from the template's detail image fields in a fixed order,
 * skipping empty and repeated URLs. Only after that does it bind the five fixed image views,
 * hiding any view without an image. If the list is empty, a no-preview message replaces the whole
 * preview layout.
 */
package com.fentalix.generation

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import com.fentalix.generation.model.TemplateInfo
import com.bumptech.glide.Glide
import com.liufengpptyoupin.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityTemplatePreviewBinding

/**
 * 模板预览页面Activity
 */
class TemplatePreviewActivity : BaseActivity<ActivityTemplatePreviewBinding>(
    bindingInflater = ActivityTemplatePreviewBinding::inflate
) {

    // 传递的模板数据
    private lateinit var template: TemplateInfo

    // 从模板数据准备的预览图片列表
    private val previewImages = mutableListOf<String>()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 获取传递的模板数据
        template = intent.getSerializableExtra("extra_template") as? TemplateInfo
            ?: run {
                // The as? cast gives null for a missing or wrong-typed extra. The return is needed
                // so later code never reads the uninitialised lateinit template.
                Toast.makeText(this, "模板数据为空", Toast.LENGTH_SHORT).show()
                finish()
                return
            }

        // 准备预览图片数据
        template.detailImageInfo?.let { detailImage ->
            previewImages.clear()
            // 收集所有图片URL
            val imageList = mutableListOf<String>()
            
            // 添加标题封面图
            val titleCover = detailImage.titleCoverImageLarge.ifEmpty { 
                // The large title cover is preferred, with the normal one as fallback. If both are
                // empty, titleCover is "" and is not added.
                detailImage.titleCoverImage.ifEmpty { "" } 
            }
            if (titleCover.isNotEmpty()) {
                imageList.add(titleCover)
            }
            
            // 添加其他封面图（去重）
            val covers = mutableSetOf(titleCover)
            // covers starts with the title cover, and each later field is added only if it is
            // non-empty and not yet seen. For example, a chapter cover equal to the catalogue
            // cover appears once, and the next distinct image moves up a slot.
            if (detailImage.catalogueCoverImage.isNotEmpty() && !covers.contains(detailImage.catalogueCoverImage)) {
                imageList.add(detailImage.catalogueCoverImage)
                covers.add(detailImage.catalogueCoverImage)
            }
            if (detailImage.chapterCoverImage.isNotEmpty() && !covers.contains(detailImage.chapterCoverImage)) {
                imageList.add(detailImage.chapterCoverImage)
                covers.add(detailImage.chapterCoverImage)
            }
            if (detailImage.contentCoverImage.isNotEmpty() && !covers.contains(detailImage.contentCoverImage)) {
                imageList.add(detailImage.contentCoverImage)
                covers.add(detailImage.contentCoverImage)
            }
            if (detailImage.endCoverImage.isNotEmpty() && !covers.contains(detailImage.endCoverImage)) {
                imageList.add(detailImage.endCoverImage)
                covers.add(detailImage.endCoverImage)
            }

            // 取前5张
            previewImages.addAll(imageList.take(5))

            // pageCount is only logged here. The label below always says five pages are shown,
            // whatever the real count.
            Log.d("TemplatePreview", "模板页数: ${template.pageCount}, 加载了 ${previewImages.size} 张预览图片")
            previewImages.forEachIndexed { index, url ->
                Log.d("TemplatePreview", "图片 $index: $url")
            }
        }

        setupWindow()
        
        // 设置模板名称
        binding.tvTemplateName.text = template.templateName
        
        // 设置只展示5页
        binding.tvPageCount.text = "只展示5页 · ${template.industry} · ${template.style}"
        
        // 加载预览图到5个ImageView
        val imageViews = listOf(
            binding.ivPreview0,
            binding.ivPreview1,
            binding.ivPreview2,
            binding.ivPreview3,
            binding.ivPreview4
        )
        
        // Image i goes to view i. For example, 3 images leave views 3 and 4 hidden.
        imageViews.forEachIndexed { index, imageView ->
            if (index < previewImages.size) {
                val url = previewImages[index]
                Glide.with(this)
                    .load(url)
                    .placeholder(R.drawable.placeholder_template)
                    .error(R.drawable.placeholder_template)
                    .centerCrop()
                    .into(imageView)
            } else {
                // 如果图片不足5张，隐藏多余的ImageView
                imageView.visibility = View.GONE
            }
        }
        
        // 如果没有预览图，显示提示
        if (previewImages.isEmpty()) {
            // An empty list, which includes a template without detailImageInfo, hides the whole
            // preview layout in favour of the message.
            binding.tvNoPreview.visibility = View.VISIBLE
            binding.layoutPreview.visibility = View.GONE
        } else {
            binding.tvNoPreview.visibility = View.GONE
            binding.layoutPreview.visibility = View.VISIBLE
        }

        // 设置点击事件
        binding.ivBack.setOnClickListener {
            finish()
        }
    }
}
