/*
 * Lets the user pick a topic for a chosen template and sends it on to outline generation. start()
 * packs the TemplateInfo and an optional topic into the Intent. onCreate reads the template back,
 * closing the screen if it is missing, then gathers up to five distinct preview URLs into
 * previewImages. It then pre-fills the topic, turns each URL into a full-width ImageView and wires
 * the buttons. collectPreviewImages must run before loadPreviewImages, because the second only
 * reads the list the first fills.
 */
package com.fentalix.lly_ppt.http.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.fentalix.generation.model.TemplateInfo
import com.fentalix.generation.utils.SensitiveWordFilter
import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.bumptech.glide.Glide
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityHomeTemplatePreviewBinding
import com.selredex.app.util.utils.VipManager
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.toast

class HomeTemplatePreviewActivityLLY : BaseActivity<ActivityHomeTemplatePreviewBinding>(
    ActivityHomeTemplatePreviewBinding::inflate
) {

    companion object {
        private const val TAG = "HomeTemplatePreview"
        private const val EXTRA_TEMPLATE = "extra_template"
        private const val EXTRA_INITIAL_TOPIC = "extra_initial_topic"

        /**
         * A null or blank topic is not stored, so initView reads null and falls back to an empty
         * string.
         */
        fun start(context: Context, template: TemplateInfo, initialTopic: String? = null) {
            val intent = Intent(context, HomeTemplatePreviewActivityLLY::class.java).apply {
                putExtra(EXTRA_TEMPLATE, template)
                if (!initialTopic.isNullOrBlank()) {
                    putExtra(EXTRA_INITIAL_TOPIC, initialTopic)
                }
            }
            context.startActivity(intent)
        }
    }

    private lateinit var template: TemplateInfo

    /**
     * 预览图片URL列表（最多5张）
     */
    private val previewImages = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On false, initData has already called finish(). Returning here skips building the views
        // and listeners, so generateOutline can never run and read the unset lateinit template.
        if (!initData()) return
        initView()
        initListener()
    }

    private fun initData(): Boolean {
        @Suppress("DEPRECATION")
        val model = intent.getSerializableExtra(EXTRA_TEMPLATE) as? TemplateInfo
        if (model == null) {
            Toast.makeText(this, "模板数据为空", Toast.LENGTH_SHORT).show()
            finish()
            return false
        }
        template = model
        collectPreviewImages()
        return true
    }

    /**
     * 收集预览图片URL列表
     * 从 detailImageInfo 中收集最多5张图片
     */
    private fun collectPreviewImages() {
        // With no detailImageInfo, previewImages stays empty and loadPreviewImages shows the
        // empty-preview text.
        val detailImageInfo = template.detailImageInfo ?: return

        previewImages.clear()

        val imageSet = mutableListOf<String>()
        val seenUrls = mutableSetOf<String>()

        // 优先使用 titleCoverImageLarge，如果为空则用 titleCoverImage
        val firstImage = when {
            detailImageInfo.titleCoverImageLarge.isNotEmpty() -> detailImageInfo.titleCoverImageLarge
            detailImageInfo.titleCoverImage.isNotEmpty() -> detailImageInfo.titleCoverImage
            else -> ""
        }

        if (firstImage.isNotEmpty()) {
            imageSet.add(firstImage)
        }
        // The cover URL is recorded even when empty, so a later image equal to the cover is
        // skipped. For example, a large cover "a" with catalogue "a" and chapter "b" gives ["a",
        // "b"].
        seenUrls.add(firstImage)

        // 添加后续图片（如果有且不重复）
        val additionalImages = listOf(
            detailImageInfo.catalogueCoverImage,
            detailImageInfo.chapterCoverImage,
            detailImageInfo.contentCoverImage,
            detailImageInfo.endCoverImage
        )

        for (url in additionalImages) {
            if (url.isNotEmpty() && url !in seenUrls) {
                imageSet.add(url)
                seenUrls.add(url)
            }
        }

        // 最多取5张
        previewImages.addAll(imageSet.take(5))

        Log.d(TAG, "模板页数: ${template.pageCount}, 加载了 ${previewImages.size} 张预览图片")
    }

    private fun initView() {
        // 如果有传入的初始主题文本，自动填充到输入框
        val initialTopic = intent.getStringExtra(EXTRA_INITIAL_TOPIC) ?: ""
        if (initialTopic.isNotBlank()) {
            binding.etTopic.setText(initialTopic)
            // Both the cursor position and the counter are capped at 2000, the same limit
            // pasteTopic applies.
            binding.etTopic.setSelection(initialTopic.length.coerceAtMost(2000))
            // The TextWatcher is only attached later in initListener, so this setText does not
            // update the counter and it is set by hand here.
            binding.tvCount.text = "${initialTopic.length.coerceAtMost(2000)}/2000"
        }

        // 加载预览图片列表
        loadPreviewImages()
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener {
            SoundEffectManager.playClick()
            finish()
        }

        binding.tvPaste.setOnClickListener {
            pasteTopic()
        }

        binding.tvGenerate.setOnClickListener {
            generateOutline()
        }

        // 监听文本输入变化，更新字数统计
        binding.etTopic.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs after every edit, including the setText done by pasteTopic, so the counter
            // always shows the current length.
            override fun afterTextChanged(s: Editable?) {
                val length = s?.length ?: 0
                binding.tvCount.text = "$length/2000"
            }
        })
    }

    /**
     * 加载预览图片列表
     * 动态创建最多5个ImageView显示预览图片
     * 图片撑开全屏宽度，高度自适应
     */
    private fun loadPreviewImages() {
        // Clearing first keeps a repeated call from stacking duplicate image views.
        binding.llPreviewContainer.removeAllViews()

        if (previewImages.isEmpty()) {
            // 没有预览图片时显示提示文字
            binding.tvEmptyPreview.visibility = View.VISIBLE
            binding.llPreviewContainer.visibility = View.GONE
            return
        }

        binding.tvEmptyPreview.visibility = View.GONE
        binding.llPreviewContainer.visibility = View.VISIBLE

        // 计算图片间距 (10dp)
        val marginVertical = (10 * resources.displayMetrics.density).toInt()

        // 为每张图片创建一个ImageView
        previewImages.forEachIndexed { index, imageUrl ->
            val imageView = ImageView(this).apply {
                // 启用自适应：宽度撑满，高度自动按比例计算
                adjustViewBounds = true
                scaleType = ImageView.ScaleType.FIT_CENTER
                contentDescription = "模板预览图${index + 1}"
            }

            // LayoutParams.WRAP_CONTENT 让高度由 adjustViewBounds 自动计算
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // The margin only goes between images, so the first image sits flush with the top
                // of the container.
                if (index > 0) {
                    topMargin = marginVertical
                }
            }

            // The view is added before Glide starts loading, so the placeholder shows in place
            // while the image downloads. The same placeholder stays if loading fails.
            binding.llPreviewContainer.addView(imageView, layoutParams)

            // 使用Glide加载图片，fitCenter确保高度自适应
            Glide.with(this)
                .load(imageUrl)
                .placeholder(R.drawable.placeholder_template)
                .error(R.drawable.placeholder_template)
                .fitCenter()
                .into(imageView)
        }
    }

    /**
     * 粘贴剪切板内容
     * 最多截取前2000个字符
     */
    private fun pasteTopic() {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager
        // Only the first clip item is read. coerceToText turns non-text clips into text, and a
        // missing manager, clip or item becomes an empty string after trimming.
        val clipText = clipboard?.primaryClip?.getItemAt(0)?.coerceToText(this)?.toString()?.trim() ?: ""

        if (clipText.isEmpty()) {
            toast("剪贴板为空")
            return
        }

        // Longer text is cut to its first 2000 characters, so a 2500-character clip keeps 2000.
        // The cursor is then placed at the end.
        val finalText = if (clipText.length > 2000) clipText.take(2000) else clipText

        binding.etTopic.setText(finalText)
        binding.etTopic.setSelection(finalText.length)

        toast("粘贴成功")
    }

    /**
     * AI生成内容（跳转到大纲页面）
     */
    private fun generateOutline() {
        // The topic is trimmed, so input made only of whitespace counts as empty. Checks then run
        // in a fixed order: empty input, sensitive words, login token, SVIP status. Each failure
        // stops at the first blocking step.
        val topic = binding.etTopic.text?.toString()?.trim() ?: ""

        if (topic.isEmpty()) {
            toast("请输入PPT主题")
            return
        }

        // 检测敏感词
        if (SensitiveWordFilter.containsSensitiveWord(topic)) {
            toast("违规敏感话题")
            return
        }

        // 检测Token
        if (SP.mToken.isNullOrEmpty()) {
            // With no token the login screen opens without a toast, and the topic is left in the
            // field.
            startActivity(Intent(this, LoginActivityLLy::class.java))
            return
        }

        // 检测SVIP会员（AI 创作需要 SVIP 权限）
        if (!VipManager.getInstance().isSVIP_LLY()) {
            toast("请开通AI创作会员")
            VipActivityLLY.launchWithDefaultSelect(this, 3, true)
            return
        }

        // The click sound plays only once every check has passed.
        SoundEffectManager.playClick()

        // 跳转到大纲展示页面，传递模板封面图
        OutlineDisplayActivityLLY.start(
            context = this,
            templateId = template.templateId,
            templateName = template.templateName,
            templateCover = template.coverImageUrl,
            topic = topic,
            language = "中文",
            pageCount = 10
        )
    }
}
