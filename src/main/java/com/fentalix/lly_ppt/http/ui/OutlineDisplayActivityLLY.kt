/*
 * Shows a slide-deck outline generated either from a topic or from an uploaded file, lets the user
 * edit it as a column of editable fields, and passes the edited outline on to the generation
 * progress screen. onCreate reads the launch extras, then one of two generation paths runs in
 * lifecycleScope. On success the result is stored in outlineData and sessionId, and
 * displayOutlineData renders it into llOutlineContent as a cover, a table of contents, chapter
 * titles, content rows and dividers. The next-step button reads the data back out of those views
 * in child order, so the render order and the view ids are what link the two halves. A failed
 * generation shows a toast and closes the screen, and isGenerating, set by showLoadingState, turns
 * the back actions into a wait message while a request runs.
 */
package com.fentalix.lly_ppt.http.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.fentalix.generation.manager.OutlineGenerateManagerLLY
import com.fentalix.generation.manager.TemplateManagerLLY
import com.fentalix.generation.model.Chapter
import com.fentalix.generation.model.OutlineContent
import com.fentalix.generation.model.OutlineData
import com.fentalix.generation.model.OutlineDetail
import com.fentalix.generation.utils.SensitiveWordFilter
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityOutlineDisplayBinding
import com.selredex.app.view.SoundEffectManager
import kotlinx.coroutines.launch

class OutlineDisplayActivityLLY : BaseActivity<ActivityOutlineDisplayBinding>(ActivityOutlineDisplayBinding::inflate) {

    /**
     * Only the next-step button reads this; an empty value stops the hand-off with a toast.
     */
    private var templateId: String = ""
    private var templateName: String = ""
    private var templateCover: String? = null
    private var topic: String = ""
    /**
     * A display name, not a code; only the topic path converts it through convertLanguageToCode.
     */
    private var language: String = "中文"
    private var pageCount: Int = 10
    /**
     * Non-empty means the screen was opened through startFile, and both onCreate and the
     * regenerate button then take the file-upload path instead of the topic path.
     */
    private var pptFliePath: String = ""
    // 数据
    private var outlineData: OutlineData? = null
    /**
     * For the topic path a null session id from the manager becomes an empty string.
     * collectUpdatedOutlineData copies whatever is here into the outgoing outline.
     */
    private var sessionId: String = ""
    // 加载状态
    private var isGenerating = false

    /**
     * The two launchers differ only in which extra they set. startFile sets no topic or page
     * count, so initData falls back to an empty topic and 10 pages, and the file path alone
     * decides the branch.
     */
    companion object {
        private const val EXTRA_TEMPLATE_ID = "extra_template_id"
        private const val EXTRA_TEMPLATE_NAME = "extra_template_name"
        private const val EXTRA_TEMPLATE_COVER = "extra_template_cover"
        private const val EXTRA_TOPIC = "extra_topic"
        private const val EXTRA_LANGUAGE = "extra_language"
        private const val EXTRA_PAGE_COUNT = "extra_page_count"
        private const val EXTRA_PPT_FILE_PATH = "extra_ppt_file_path"

        /**
         * Launches topic-based generation; the topic must be non-empty or generateOutline closes
         * the screen immediately.
         */
        fun start(
            context: Context,
            templateId: String,
            templateName: String = "",
            templateCover: String? = null,
            topic: String,
            language: String = "中文",
            pageCount: Int = 10
        ) {
            val intent = Intent(context, OutlineDisplayActivityLLY::class.java)
            intent.putExtra(EXTRA_TEMPLATE_ID, templateId)
            intent.putExtra(EXTRA_TEMPLATE_NAME, templateName)
            intent.putExtra(EXTRA_TEMPLATE_COVER, templateCover)
            intent.putExtra(EXTRA_TOPIC, topic)
            intent.putExtra(EXTRA_LANGUAGE, language)
            intent.putExtra(EXTRA_PAGE_COUNT, pageCount)
            context.startActivity(intent)
        }
        /**
         * Launches file-based generation; pptFile is the local path later handed to the upload
         * call.
         */
        fun startFile(
            context: Context,
            templateId: String,
            templateName: String = "",
            templateCover: String? = null,
            pptFile: String,
            language: String = "中文" ) {
            val intent = Intent(context, OutlineDisplayActivityLLY::class.java)
            intent.putExtra(EXTRA_TEMPLATE_ID, templateId)
            intent.putExtra(EXTRA_TEMPLATE_NAME, templateName)
            intent.putExtra(EXTRA_TEMPLATE_COVER, templateCover)
            intent.putExtra(EXTRA_PPT_FILE_PATH, pptFile)
            intent.putExtra(EXTRA_LANGUAGE, language)
            context.startActivity(intent)
        }
    }

    /**
     * initData has to run first because the branch below reads pptFliePath, and initListener must
     * be in place before a result can enable the buttons.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initData()
        initView()
        initListener()
        if (pptFliePath.isNotEmpty()){
            generateFlieOutline()
        }else{
            generateOutline()
        }

    }
    /**
     * 文件生成大纲
     */
    private fun generateFlieOutline() {
        // onCreate only calls this with a non-empty path, but the regenerate button reaches it
        // too, so the check stays.
        if (pptFliePath.isEmpty()) {
            Toast.makeText(this, "文件路径为空", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // 显示加载状态
        showLoadingState(true)

        // 从文件路径中提取文件名
        val fileName = pptFliePath.substringAfterLast('/', "unknown_file")

        // 调用 TemplateManager 上传文件并生成大纲
        lifecycleScope.launch {
            try {
                // The file name is whatever follows the last slash, e.g. "/sdcard/a/report.pptx"
                // gives "report.pptx"; a path with no slash is sent as "unknown_file".
                val response = TemplateManagerLLY.getInstance()
                    .uploadFileAndGenerateOutline(pptFliePath, fileName, this@OutlineDisplayActivityLLY)

                // Loading is cleared before the result is inspected, so the buttons are re-enabled
                // even on the branches that then call finish.
                showLoadingState(false)

                if (response.isSuccess()) {
                    val data = response.data
                    // A successful response still counts as a failure unless it carries data with
                    // a non-empty sid.
                    if (data != null && data.sid.isNotEmpty()) {
                        sessionId = data.sid
                        outlineData = data
                        displayOutlineData()
                    } else {
                        Toast.makeText(this@OutlineDisplayActivityLLY,
                            "生成大纲失败", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                } else {
                    Toast.makeText(this@OutlineDisplayActivityLLY,
                        response.getErrorMessage(), Toast.LENGTH_SHORT).show()
                    finish()
                }
            } catch (e: Exception) {
                showLoadingState(false)
                Toast.makeText(this@OutlineDisplayActivityLLY,
                    "网络异常: ${e.message}", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }
    private fun initData() {
        templateId = intent.getStringExtra(EXTRA_TEMPLATE_ID) ?: ""
        templateName = intent.getStringExtra(EXTRA_TEMPLATE_NAME) ?: ""
        templateCover = intent.getStringExtra(EXTRA_TEMPLATE_COVER)
        topic = intent.getStringExtra(EXTRA_TOPIC) ?: ""
        language = intent.getStringExtra(EXTRA_LANGUAGE) ?: "中文"
        pageCount = intent.getIntExtra(EXTRA_PAGE_COUNT, 10)
        pptFliePath = intent.getStringExtra(EXTRA_PPT_FILE_PATH) ?: ""
    }

    private fun generateOutline() {
        // A topic launch with no topic cannot generate anything, so the screen closes instead of
        // showing an empty editor.
        if (topic.isEmpty()) {
            Toast.makeText(this, "主题不能为空", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // 显示加载状态
        showLoadingState(true)

        // 转换语言代码
        val languageCode = convertLanguageToCode(language)

        // 调用生成大纲
        lifecycleScope.launch {
            try {
                // Only the topic and the converted language code are sent to the manager.
                val result = OutlineGenerateManagerLLY.getInstance()
                    .generateOutlineSimple(topic, languageCode)

                showLoadingState(false)

                if (result.success) {
                    if (result.outlineData != null) {
                        outlineData = result.outlineData
                        sessionId = result.sessionId ?: ""
                        displayOutlineData()
                    } else {
                        Toast.makeText(this@OutlineDisplayActivityLLY,
                            "大纲数据为空", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                } else {
                    // Both failure toasts lead to finish; needLogin only changes the message.
                    if (result.needLogin) {
                        Toast.makeText(this@OutlineDisplayActivityLLY,
                            "请先登录", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this@OutlineDisplayActivityLLY,
                            result.errorMessage ?: "生成失败", Toast.LENGTH_SHORT).show()
                    }
                    finish()
                }
            } catch (e: Exception) {
                showLoadingState(false)
                Toast.makeText(this@OutlineDisplayActivityLLY,
                    "网络异常: ${e.message}", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /**
     * Does nothing while outlineData is null. The content area is cleared first so a regenerate
     * replaces the rows instead of appending a second outline under the first.
     */
    private fun displayOutlineData() {
        outlineData?.let { data ->
            // 设置标题和副标题
            binding.tvOutlineTitle.text = data.outline.title
            binding.tvOutlineSubtitle.text = data.outline.subTitle
            binding.tvSessionId.text = "会话ID: ${data.sid}"

            // 重新构建大纲内容区域前清空旧内容
            binding.llOutlineContent.removeAllViews()

            // 1. 封面部分
            addCoverSection(data.outline.title, data.outline.subTitle)

            // 2. 目录部分
            addTableOfContentsSection()

            // 3. 各章节内容
            displayOutlineChapters(data.outline.chapters)
        }
    }

    /**
     * The same flag drives both the overlay and handleBackPress. Disabling both buttons stops a
     * second request from starting while one is in flight.
     */
    private fun showLoadingState(show: Boolean) {
        isGenerating = show
        if (show) {
            binding.flLoading.visibility = View.VISIBLE
            binding.tvLoadingText.text = "正在生成大纲..."
            binding.llSessionInfo.visibility = View.GONE
            binding.btnRegenerate.isEnabled = false
            binding.btnNextStep.isEnabled = false
            binding.btnRegenerate.alpha = 0.6f
            binding.btnNextStep.alpha = 0.6f
        } else {
            binding.flLoading.visibility = View.GONE
            binding.llSessionInfo.visibility = View.VISIBLE
            binding.btnRegenerate.isEnabled = true
            binding.btnNextStep.isEnabled = true
            binding.btnRegenerate.alpha = 1.0f
            binding.btnNextStep.alpha = 1.0f
        }
    }

    /**
     * The callback is bound to this activity's lifecycle and is always enabled, so every system
     * back press goes through handleBackPress instead of closing the screen directly.
     */
    private fun initView() {
        setImmersiveStatusBar()
        // 处理返回键
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        })
    }

    private fun initListener() {
        // 返回按钮
        binding.ivBack.setOnClickListener {
            SoundEffectManager.playClick()
            handleBackPress()
        }

        // 重新生成按钮
        binding.btnRegenerate.setOnClickListener {
            SoundEffectManager.playClick()
            if (pptFliePath.isNotEmpty()) {
                generateFlieOutline()
            } else {
                generateOutline()
            }
        }

        // 下一步按钮
        binding.btnNextStep.setOnClickListener {
            SoundEffectManager.playClick()

            // 检查是否有生成的大纲
            if (outlineData == null) {
                Toast.makeText(this, "大纲数据为空，请先生成大纲", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // 检查模板ID
            if (templateId.isEmpty()) {
                Toast.makeText(this, "模板ID为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // 检查所有输入内容中的敏感词
            if (checkAllInputsForSensitiveWords()) {
                Toast.makeText(this, "违规敏感话题", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // 收集用户修改后的大纲数据
            val updatedOutlineData = collectUpdatedOutlineData()

            // 跳转到生成进度页
            PptGenerationProgressActivityLLY.startWithOutlineGeneration(
                this,
                templateId = templateId,
                templateName = templateName,
                templateCover = templateCover,
                outlineData = updatedOutlineData
            )
            // Closing here means that going back from the progress screen does not return to this
            // editor.
            finish()
        }
    }

    private fun handleBackPress() {
        if (isGenerating) {
            Toast.makeText(this, "正在生成大纲，请稍候...", Toast.LENGTH_SHORT).show()
        } else {
            showExitConfirmDialog()
        }
    }

    /**
     * Only the positive button closes the activity; cancel just dismisses the dialog.
     */
    private fun showExitConfirmDialog() {
        AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage("确定要退出吗？退出将会丢失PPT大纲。")
            .setPositiveButton("退出") { _, _ -> finish() }
            .setNegativeButton("取消", null)
            .show()
    }

    // 添加封面区域
    private fun addCoverSection(title: String?, subtitle: String?) {
        // attachToRoot is false so the row picks up layout params from the container, while
        // addView at the end does the actual attaching.
        val itemView = LayoutInflater.from(this).inflate(
            R.layout.item_outline_cover,
            binding.llOutlineContent,
            false
        )

        val tvLabel = itemView.findViewById<TextView>(R.id.tv_cover_label)
        val etTitle = itemView.findViewById<EditText>(R.id.et_cover_title)
        val etSubtitle = itemView.findViewById<EditText>(R.id.et_cover_subtitle)

        tvLabel.text = "封面"
        etTitle.setText(title)
        etTitle.addTextChangedListener(createSensitiveWordWatcher())
        etTitle.setOnFocusChangeListener { _, _ -> }
        etSubtitle.setText(subtitle)
        etSubtitle.addTextChangedListener(createSensitiveWordWatcher())
        etSubtitle.setOnFocusChangeListener { _, _ -> }

        binding.llOutlineContent.addView(itemView)
    }

    // 添加目录区域
    private fun addTableOfContentsSection() {
        val itemView = LayoutInflater.from(this).inflate(
            R.layout.item_outline_toc,
            binding.llOutlineContent,
            false
        )

        val tvLabel = itemView.findViewById<TextView>(R.id.tv_toc_label)
        val etContent = itemView.findViewById<EditText>(R.id.et_toc_content)

        tvLabel.text = "目录"
        etContent.setText("目录内容将自动生成")
        etContent.isEnabled = false // 目录内容由系统自动生成，不可编辑

        binding.llOutlineContent.addView(itemView)
    }

    // 添加大纲章节内容
    private fun displayOutlineChapters(chapters: List<Chapter>) {
        // Chapters are numbered from 1. Content rows are counted from 1 again inside each chapter,
        // and a divider goes only between chapters, so three chapters get two dividers.
        chapters.forEachIndexed { index, chapter ->
            // 添加章节标题
            addChapterTitle(index + 1, chapter.chapterTitle)

            // 添加章节内容
            var contentIndex = 0
            chapter.chapterContents.forEach { content ->
                contentIndex++
                addChapterContent(contentIndex, content.chapterTitle)
            }

            // 添加章节分隔线
            if (index < chapters.size - 1) {
                addDivider()
            }
        }
    }

    // 添加章节标题
    private fun addChapterTitle(index: Int, title: String?) {
        val itemView = LayoutInflater.from(this).inflate(
            R.layout.item_outline_chapter_title,
            binding.llOutlineContent,
            false
        )

        val tvLabel = itemView.findViewById<TextView>(R.id.tv_chapter_label)
        val etTitle = itemView.findViewById<EditText>(R.id.et_chapter_title)

        // Numbers 1 to 5 get Chinese numerals; anything higher falls back to digits, so the sixth
        // chapter is labelled "章节6".
        tvLabel.text = when (index) {
            1 -> "章节一"
            2 -> "章节二"
            3 -> "章节三"
            4 -> "章节四"
            5 -> "章节五"
            else -> "章节$index"
        }

        etTitle.setText(title)
        etTitle.addTextChangedListener(createSensitiveWordWatcher())
        etTitle.setOnFocusChangeListener { _, _ -> }
        binding.llOutlineContent.addView(itemView)
    }

    // 添加章节内容
    private fun addChapterContent(index: Int, content: String?) {
        val itemView = LayoutInflater.from(this).inflate(
            R.layout.item_outline_chapter_content,
            binding.llOutlineContent,
            false
        )

        val tvLabel = itemView.findViewById<TextView>(R.id.tv_content_label)
        val etContent = itemView.findViewById<EditText>(R.id.et_content_text)

        tvLabel.text = "正文"
        etContent.setText(content)
        etContent.addTextChangedListener(createSensitiveWordWatcher())
        etContent.setOnFocusChangeListener { _, _ -> }

        binding.llOutlineContent.addView(itemView)
    }

    // 添加章节分隔线
    private fun addDivider() {
        // LayoutParams take pixels here, so this is a 1px opaque light-grey line with 24px above
        // and below. It has no id, so every id lookup on it returns null.
        val divider = View(this)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            1
        )
        params.setMargins(0, 24, 0, 24)
        divider.layoutParams = params
        divider.setBackgroundColor(0xFFEEEEEE.toInt())
        binding.llOutlineContent.addView(divider)
    }

    /**
     * Rebuilds the outline from the rendered rows. Each child holding et_chapter_title starts a
     * chapter and collects the content rows after it until the next chapter title. Dividers match
     * no id, so they are stepped over. Example: [cover, toc, title A, a1, a2, divider, title B,
     * b1] gives Chapter(A, [a1, a2]) and Chapter(B, [b1]).
     */
    private fun collectUpdatedOutlineData(): OutlineData {
        // 收集章节数据
        val updatedChapters = mutableListOf<Chapter>()

        // 遍历所有章节
        for (i in 0 until binding.llOutlineContent.childCount) {
            val child = binding.llOutlineContent.getChildAt(i)

            // 检查是否是章节标题布局
            val chapterTitleView = child.findViewById<EditText>(R.id.et_chapter_title)
            if (chapterTitleView != null) {
                val chapterTitle = chapterTitleView.text.toString()

                // 收集该章节下的所有内容
                val contents = mutableListOf<OutlineContent>()

                // 查找该章节标题后面的所有内容布局
                for (j in i + 1 until binding.llOutlineContent.childCount) {
                    val nextChild = binding.llOutlineContent.getChildAt(j)
                    val contentView = nextChild.findViewById<EditText>(R.id.et_content_text)

                    if (contentView != null) {
                        contents.add(OutlineContent(contentView.text.toString()))
                    } else {
                        // 如果遇到新的章节标题，就停止
                        if (nextChild.findViewById<EditText>(R.id.et_chapter_title) != null ||
                            nextChild.findViewById<TextView>(R.id.tv_chapter_label) != null) {
                            break
                        }
                    }
                }

                updatedChapters.add(Chapter(chapterTitle, contents))
            }
        }

        // 获取封面数据
        var coverTitle = ""
        var coverSubtitle = ""

        // The cover row is found by id wherever it sits. If several matched, the last one would
        // win.
        for (i in 0 until binding.llOutlineContent.childCount) {
            val child = binding.llOutlineContent.getChildAt(i)
            val titleView = child.findViewById<EditText>(R.id.et_cover_title)
            val subtitleView = child.findViewById<EditText>(R.id.et_cover_subtitle)

            if (titleView != null) {
                coverTitle = titleView.text.toString()
            }
            if (subtitleView != null) {
                coverSubtitle = subtitleView.text.toString()
            }
        }

        // The cover title and subtitle come from the edited fields, not from the generated
        // outline.
        val outlineDetail = OutlineDetail(coverTitle, coverSubtitle, updatedChapters)
        return OutlineData(sessionId, outlineDetail)
    }

    // 转换语言代码
    private fun convertLanguageToCode(languageDisplay: String): String {
        // Any display name not listed, including an empty one, is sent as "zh".
        return when (languageDisplay) {
            "中文" -> "zh"
            "英文" -> "en"
            "日文" -> "ja"
            "韩文" -> "ko"
            "德语" -> "de"
            "法语" -> "fr"
            "俄语" -> "ru"
            "意大利语" -> "it"
            "西班牙语" -> "es"
            "葡萄牙语" -> "pt"
            "阿拉伯语" -> "ar"
            else -> "zh"
        }
    }
    // 创建敏感词检测监听器
    private fun createSensitiveWordWatcher(): TextWatcher {
        // The watcher only warns and leaves the text unchanged; the actual block happens in
        // checkAllInputsForSensitiveWords when the user taps next. It is attached after setText,
        // so the generated text itself does not trigger a toast.
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                if (SensitiveWordFilter.containsSensitiveWord(text)) {
                    // Stops an empty field from triggering the warning even if the filter reports
                    // a match.
                    if (text.isNotEmpty()) {
                        Toast.makeText(this@OutlineDisplayActivityLLY, "违规敏感话题", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    // 检查所有输入内容中的敏感词
    private fun checkAllInputsForSensitiveWords(): Boolean {
        // 检查所有EditText控件
        for (i in 0 until binding.llOutlineContent.childCount) {
            val child = binding.llOutlineContent.getChildAt(i)

            // 检查封面
            val coverTitleView = child.findViewById<EditText>(R.id.et_cover_title)
            if (coverTitleView != null && SensitiveWordFilter.containsSensitiveWord(coverTitleView.text.toString())) {
                return true
            }

            val coverSubtitleView = child.findViewById<EditText>(R.id.et_cover_subtitle)
            if (coverSubtitleView != null && SensitiveWordFilter.containsSensitiveWord(coverSubtitleView.text.toString())) {
                return true
            }

            // 检查章节标题
            val chapterTitleView = child.findViewById<EditText>(R.id.et_chapter_title)
            if (chapterTitleView != null && SensitiveWordFilter.containsSensitiveWord(chapterTitleView.text.toString())) {
                return true
            }

            // 检查章节内容
            val contentView = child.findViewById<EditText>(R.id.et_content_text)
            if (contentView != null && SensitiveWordFilter.containsSensitiveWord(contentView.text.toString())) {
                return true
            }
        }

        return false
    }
}
