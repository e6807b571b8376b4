/*
 * Shows an editable PPT outline. On creation it reads the template, topic, language, page count
 * and file path from the intent extras. If a path was given it loads that PPT file by name;
 * otherwise it requests a new outline from the server. generateOutline runs the request off the
 * main thread and, on success, stores the result and calls renderOutline, which rebuilds the
 * container with one editable row per cover, chapter and content item, writing edits straight back
 * into the held OutlineData. The loading flag set by setLoading is shared with showExitDialog,
 * which refuses to exit while a load or request is running.
 */
package com.fentalix.generation

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope

import com.fentalix.generation.model.OutlineData
import com.fentalix.generation.model.OutlineGenerateResult
import com.liufengpptyoupin.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityOutlineDisplayBinding

import login.LoginChecker

import ppt.loadPptFile

import api.ApiClient
import api.requestOutline

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OutlineDisplayActivity : BaseActivity<ActivityOutlineDisplayBinding>(ActivityOutlineDisplayBinding::inflate) {
    /**
     * Filled from intent extras in onCreate; the defaults here apply until then and whenever an
     * extra is absent.
     */
    var templateId = ""
    var templateName = ""
    var templateCover: String? = null
    var topic = ""
    var language = "中文"
    var pageCount = 10
    /**
     * Set only after a successful request; renderOutline reads it, and the edit listeners change
     * its nested objects in place, so it holds the user's latest text.
     */
    var outlineData: OutlineData? = null
    /**
     * Stored from the response, falling back to empty when the server sends none; the screen
     * displays outline.sid rather than this field.
     */
    var sessionId = ""
    /**
     * True between setLoading(true) and setLoading(false); showExitDialog checks it to block
     * leaving mid-request.
     */
    var loading = false

    companion object {
        const val INITIAL_FLAG = 0
    }

    // PPT文件路径
    var filePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        templateId = intent.getStringExtra("extra_template_id") ?: ""
        templateName = intent.getStringExtra("extra_template_name") ?: ""
        templateCover = intent.getStringExtra("extra_template_cover")
        topic = intent.getStringExtra("extra_topic") ?: ""
        language = intent.getStringExtra("extra_language") ?: "中文"
        pageCount = intent.getIntExtra("extra_page_count", 10)
        filePath = intent.getStringExtra("extra_ppt_file_path") ?: ""

        initStatusBar()

        // Routes the system back gesture through the same confirmation dialog as the back icon
        // instead of closing at once.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showExitDialog()
            }
        })

        // 设置点击监听
        binding.ivBack.setOnClickListener { showExitDialog() }
        // Regenerating replaces outlineData and rebuilds every row, so edits made since the last
        // render are discarded.
        binding.btnRegenerate.setOnClickListener { generateOutline() }
        binding.btnConfirm.setOnClickListener { finish() }

        // 核心逻辑入口
        if (filePath.isNotEmpty()){
            // 路径有效性校验
            if (filePath.isEmpty()) {
                Toast.makeText(this, "文件路径为空", Toast.LENGTH_SHORT).show()
                finish()
                return
            }
            // 显示加载提示
            setLoading(true)
            // 获取文件名
            val fileName = filePath.substringAfterLast('/', "unknown_file")
            // 启动协程加载文件
            lifecycleScope.launch {
                try {
                    // 调用加载文件方法，传入上下文和文件名
                    loadPptFile(context = this@OutlineDisplayActivity, fileName = fileName)
                } finally {
                    setLoading(false)
                }
            }
        } else {
            generateOutline()
        }
    }

    fun generateOutline() {
        // An empty topic cannot produce a request, so the screen closes after a notice instead of
        // showing an empty outline.
        if (topic.isEmpty()) {
            Toast.makeText(this, "主题不能为空", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        setLoading(true)

        // Maps the Chinese language label to a code, e.g. "英文" gives "en"; any label not listed
        // falls back to "zh".
        val langCode = when (language) {
            "中文" -> "zh"; "英文" -> "en"; "阿拉伯语" -> "ar"; "日文" -> "ja";
            "韩文" -> "ko"; "法语" -> "fr"; "西班牙语" -> "es"; "俄语" -> "ru";
            "德语" -> "de"; "意大利语" -> "it"; "葡萄牙语" -> "pt"; else -> "zh"
        }

        lifecycleScope.launch {
            var outlineResult: OutlineGenerateResult
            try {
                val client = ApiClient.getInstance()
                // The network call runs on the IO dispatcher, and the coroutine resumes on the
                // main thread, where the views below are touched.
                outlineResult = withContext(Dispatchers.IO) {
                    requestOutline(
                        topic = topic,
                        length = "medium",
                        language = langCode,
                        stream = false,
                        client = client
                    )
                }

                // Loading is cleared before branching, so the spinner is gone whether the outline
                // renders or the screen closes.
                setLoading(false)
                if (outlineResult.success) {
                    if (outlineResult.outlineData != null) {
                        outlineData = outlineResult.outlineData
                        sessionId = outlineResult.sessionId ?: ""
                        renderOutline()
                    } else {
                        Toast.makeText(this@OutlineDisplayActivity, "大纲数据为空", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                } else {
                    // 判断是否是登录过期错误
                    if (outlineResult.needLogin) {
                        // 显示登录过期提示
                        Toast.makeText(this@OutlineDisplayActivity, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show()

                        // 处理登录过期
                        Log.w("LoginHelper", "处理401错误：用户未登录或token过期")
                        // The expired session is handed to LoginChecker before this screen closes.
                        LoginChecker.handleLoginExpired(this@OutlineDisplayActivity, false)

                        // 关闭当前页面
                        finish()
                    } else {
                        // 显示其他错误信息
                        Toast.makeText(this@OutlineDisplayActivity, outlineResult.errorMessage ?: "生成失败", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }

            } catch (e: Exception) {
                // Any exception thrown by the client or the request ends here; its message is
                // appended to the notice and the screen closes.
                setLoading(false)
                Toast.makeText(this@OutlineDisplayActivity, "网络异常: ${e.message}", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    fun showExitDialog() {
        // While a file load or request runs, back presses only show a notice, so the user cannot
        // leave until setLoading(false).
        if (loading) {
            Toast.makeText(this, "正在生成大纲，请稍候...", Toast.LENGTH_SHORT).show()
            return
        }
        AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage("确定要退出吗？退出将会丢失PPT大纲。")
            .setPositiveButton("退出") { _, _ -> finish() }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Toggles between the loading panel and the scrollable outline, disabling both action buttons
     * and dimming them to 60% opacity while loading; the parameter shadows the field, hence
     * this.loading.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        if (loading) {
            binding.layoutLoading.visibility = View.VISIBLE
            binding.tvLoadingText.text = "正在生成大纲..."
            binding.scrollContent.visibility = View.GONE
            binding.btnRegenerate.isEnabled = false
            binding.btnConfirm.isEnabled = false
            binding.btnRegenerate.alpha = 0.6f
            binding.btnConfirm.alpha = 0.6f
        } else {
            binding.layoutLoading.visibility = View.GONE
            binding.scrollContent.visibility = View.VISIBLE
            binding.btnRegenerate.isEnabled = true
            binding.btnConfirm.isEnabled = true
            binding.btnRegenerate.alpha = 1f
            binding.btnConfirm.alpha = 1f
        }
    }

    fun renderOutline() {
        // Does nothing until an outline has been stored.
        val outline = outlineData ?: return  // outlineData 是 OutlineData 类型，这里可以判空
        binding.tvTitle.setText(outline.outline.title)
        binding.tvSubtitle.setText(outline.outline.subTitle)
        binding.tvSessionId.text = "会话ID: ${outline.sid}"

        val title = outline.outline.title
        val subTitle = outline.outline.subTitle

        val container = binding.llOutlineContainer
        // Clears earlier rows so that a regenerate does not append a second copy of the outline.
        container.removeAllViews()
        val inflater = LayoutInflater.from(this)

        // 1. 封面页
        val coverView = inflater.inflate(R.layout.item_outline_cover, container, false)
        val coverLabel = coverView.findViewById<TextView>(R.id.tv_cover_label)
        val coverTitle = coverView.findViewById<EditText>(R.id.et_cover_title)
        val coverSubtitle = coverView.findViewById<EditText>(R.id.et_cover_subtitle)
        coverLabel.text = "封面"
        // setText runs before the listener is attached, so filling the field does not trigger a
        // write-back.
        coverTitle.setText(title)
        // Each keystroke writes into the shared outline object; the focus-loss listener below
        // stores the final text once more when the field is left.
        coverTitle.addTextChangedListener { outline.outline.title = it.toString() }
        coverTitle.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) outline.outline.title = coverTitle.text.toString()
        }
        coverSubtitle.setText(subTitle)
        coverSubtitle.addTextChangedListener { outline.outline.subTitle = it.toString() }
        coverSubtitle.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) outline.outline.subTitle = coverSubtitle.text.toString()
        }
        container.addView(coverView)

        // 2. 目录页
        val tocView = inflater.inflate(R.layout.item_outline_toc, container, false)
        val tocLabel = tocView.findViewById<TextView>(R.id.tv_toc_label)
        val tocContent = tocView.findViewById<EditText>(R.id.et_toc_content)
        tocLabel.text = "目录"
        // The table of contents is a fixed, disabled placeholder that is not backed by any outline
        // field.
        tocContent.setText("目录内容将自动生成")
        tocContent.isEnabled = false
        container.addView(tocView)

        // 3. 章节页
        val chapters = outline.outline.chapters
        chapters.forEachIndexed { chapterIdx, chapter ->
            val chapterTitleView = inflater.inflate(R.layout.item_outline_chapter_title, container, false)
            val chapterLabel = chapterTitleView.findViewById<TextView>(R.id.tv_chapter_label)
            val chapterTitleEt = chapterTitleView.findViewById<EditText>(R.id.et_chapter_title)
            // Indices 0 to 4 get Chinese numerals, e.g. index 2 gives "章节三"; from index 5 on the
            // arabic number is used, so index 5 gives "章节6".
            val chapterName = when (chapterIdx + 1) { 1 -> "章节一"; 2 -> "章节二"; 3 -> "章节三"; 4 -> "章节四"; 5 -> "章节五"; else -> "章节${chapterIdx + 1}" }
            chapterLabel.text = chapterName
            chapterTitleEt.setText(chapter.chapterTitle)
            // The listener captures chapterIdx and looks the chapter up by index on each edit,
            // which relies on the chapters list keeping its order and size while these views
            // exist.
            chapterTitleEt.addTextChangedListener { outline.outline.chapters[chapterIdx].chapterTitle = it.toString() }
            chapterTitleEt.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) outline.outline.chapters[chapterIdx].chapterTitle = chapterTitleEt.text.toString()
            }
            container.addView(chapterTitleView)

            chapter.chapterContents.forEachIndexed { contentIdx, content ->
                val contentView = inflater.inflate(R.layout.item_outline_chapter_content, container, false)
                val contentLabel = contentView.findViewById<TextView>(R.id.tv_content_label)
                val contentEt = contentView.findViewById<EditText>(R.id.et_content_text)
                contentLabel.text = "正文"
                // Content rows edit the chapterTitle field of each content entry, addressed by
                // both chapterIdx and contentIdx.
                contentEt.setText(content.chapterTitle)
                contentEt.addTextChangedListener { outline.outline.chapters[chapterIdx].chapterContents[contentIdx].chapterTitle = it.toString() }
                contentEt.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) outline.outline.chapters[chapterIdx].chapterContents[contentIdx].chapterTitle = contentEt.text.toString()
                }
                container.addView(contentView)
            }

            // Dividers go only between chapters, so three chapters get two dividers and a single
            // chapter gets none.
            if (chapterIdx < chapters.size - 1) {
                val divider = View(this).apply {
                    // The height is 1 pixel with 24-pixel top and bottom margins, since
                    // LayoutParams take raw pixels.
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1
                    ).apply { setMargins(0, 24, 0, 24) }
                    setBackgroundColor(0xFFEEEEEE.toInt())
                }
                container.addView(divider)
            }
        }
    }

}
