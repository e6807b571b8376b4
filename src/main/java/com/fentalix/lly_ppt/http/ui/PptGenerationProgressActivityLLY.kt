/*
 * Starts a server-side slide-deck generation, shows a decorative countdown and pulsing animation
 * while polling the server for progress, and then offers a download screen or a copy-link button.
 * One of three companion launchers packs intent extras, initData reads them back, and onCreate
 * always calls startPPTGeneration, which sends the request and, once a session id comes back,
 * hands off to startProgressPolling. The isGenerating flag is shared by the countdown loop, the
 * polling loop, both animation chains and back navigation, and clearing it ends all of them at
 * their next check. When generation completes, pptUrl is filled in, the download and copy buttons
 * appear, and a one-time auto-save records the file locally.
 */
package com.fentalix.lly_ppt.http.ui

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fentalix.generation.manager.TemplateManagerLLY
import com.fentalix.generation.model.OutlineData
import com.fentalix.generation.model.PptGenerateRequest
import com.fentalix.generation.model.PptProgressData
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.activity.download.AIDownloadActivity
import com.selredex.app.databinding.ActivityPptGenerationProgressBinding
import com.selredex.app.util.DownloadUtil
import com.selredex.app.view.SoundEffectManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * PPT生成进度页面
 *
 * 显示PPT生成的倒计时和动画，支持两种模式：
 * 1. 直接模板生成：显示倒计时，等待完成后提供下载按钮
 * 2. 大纲更新生成：同上
 */
class PptGenerationProgressActivityLLY : BaseActivity<ActivityPptGenerationProgressBinding>(ActivityPptGenerationProgressBinding::inflate) {

    /**
     * Set in initData, which runs before initView reads it; falls back to "PPT模板" when the extra
     * is missing.
     */
    private lateinit var templateName: String
    private var templateCover: String? = null
    /**
     * Shared stop flag, checked by the countdown, polling and animation loops. It is cleared on
     * completion, on failure, on request errors and in onDestroy.
     */
    private var isGenerating = true
    /**
     * Display-only countdown value. It starts at 90, drops by one per second and stops at 0, and
     * it is not tied to the server's real progress.
     */
    private var remainingSeconds = PPT_GENERATION_COUNTDOWN_SECONDS
    /**
     * One-shot guard so that each generation triggers at most one auto-save; startPPTGeneration
     * resets it.
     */
    private var didEnqueueAutoSave = false
    /**
     * Filled only by the completed branch of polling; both downloadPPT and sharePPT refuse to act
     * while it is null or empty.
     */
    private var pptUrl: String? = null
    /**
     * Stops startGeneratingAnimation from starting a second overlapping fade chain while one is
     * still running.
     */
    private var isAnimationRunning = false
    /**
     * Kept so that startCountdown can cancel the previous loop before launching a new one.
     */
    private var countdownJob: Job? = null

    companion object {
        private const val TAG = "PptGenerationProgress"
        private const val EXTRA_SID = "extra_sid"
        private const val EXTRA_TEMPLATE_NAME = "extra_template_name"
        private const val EXTRA_TEMPLATE_COVER = "extra_template_cover"
        private const val PPT_GENERATION_COUNTDOWN_SECONDS = 90
        /**
         * Puts only the sid, template name and cover into the intent; no generation parameters are
         * added.
         */
        fun start(context: Context, sid: String, templateName: String, templateCover: String? = null) {
            val intent = Intent(context, PptGenerationProgressActivityLLY::class.java).apply {
                putExtra(EXTRA_SID, sid)
                putExtra(EXTRA_TEMPLATE_NAME, templateName)
                putExtra(EXTRA_TEMPLATE_COVER, templateCover)
            }
            context.startActivity(intent)
        }
        private const val EXTRA_USE_OUTLINE = "extra_use_outline"
        private const val EXTRA_TEMPLATE_ID = "extra_template_id"
        private const val EXTRA_TOPIC = "extra_topic"
        private const val EXTRA_LANGUAGE = "extra_language"
        private const val EXTRA_PAGE_COUNT = "extra_page_count"

        /**
         * Sets the use-outline extra to true, which startPPTGeneration treats as the topic-based
         * request built from topic, language and template id.
         */
        fun startWithGeneration(
            context: Context,
            templateId: String,
            templateName: String,
            templateCover: String?,
            topic: String,
            language: String,
            pageCount: Int,
        ) {
            val intent = Intent(context, PptGenerationProgressActivityLLY::class.java).apply {
                putExtra(EXTRA_USE_OUTLINE, true)
                putExtra(EXTRA_TEMPLATE_ID, templateId)
                putExtra(EXTRA_TEMPLATE_NAME, templateName)
                putExtra(EXTRA_TEMPLATE_COVER, templateCover)
                putExtra(EXTRA_TOPIC, topic)
                putExtra(EXTRA_LANGUAGE, language)
                putExtra(EXTRA_PAGE_COUNT, pageCount)
            }
            context.startActivity(intent)
        }

        private const val EXTRA_OUTLINE_DATA = "extra_outline_data"

        /**
         * Sets the use-outline extra to false, which selects the outline request; no language
         * extra is put, so that path ends up sending "cn".
         */
        fun startWithOutlineGeneration(
            context: Context,
            templateId: String,
            templateName: String,
            templateCover: String?,
            outlineData: OutlineData,
        ) {
            val intent = Intent(context, PptGenerationProgressActivityLLY::class.java).apply {
                putExtra(EXTRA_USE_OUTLINE, false)
                putExtra(EXTRA_TEMPLATE_ID, templateId)
                putExtra(EXTRA_TEMPLATE_NAME, templateName)
                putExtra(EXTRA_TEMPLATE_COVER, templateCover)
                // The outline travels as a Gson JSON string and is parsed twice: in initData for
                // the titles and in startPPTGeneration for the request body.
                putExtra(EXTRA_OUTLINE_DATA, Gson().toJson(outlineData))
            }
            context.startActivity(intent)
        }
    }

    /**
     * Returns the first non-blank candidate, trimmed and cut to 40 characters. For example, an
     * outline title of "  " trims to empty, so a topic of "Solar power" is returned. The template
     * name is not truncated, and "PPT生成" is used only when it is blank too.
     */
    private fun recordTitle(): String {
        // 优先使用大纲标题，其次依次使用选题、副标题、模板名
        val t = outlineTitle?.trim().orEmpty()
        if (t.isNotEmpty()) return t.take(40)
        val topicTrim = topic?.trim().orEmpty()
        if (topicTrim.isNotEmpty()) return topicTrim.take(40)
        val subTrim = subTitle?.trim().orEmpty()
        if (subTrim.isNotEmpty()) return subTrim.take(40)
        return templateName.trim().ifEmpty { "PPT生成" }
    }

    /**
     * Runs once, from the completed branch of polling on the main thread. It first writes an
     * "opened" record for the URL. It then downloads the file into the app's external "ppt" folder
     * and, on success, attaches the local file name to that same record. Every outcome shows the
     * same toast.
     */
    private fun autoSaveToDownloadRecord(remoteUrl: String?) {
        val trimmed = remoteUrl?.trim().orEmpty()
        if (trimmed.isEmpty()) return
        // The URL check comes first, so an empty URL returns without using up the one-shot guard.
        if (didEnqueueAutoSave) return
        didEnqueueAutoSave = true

        val title = recordTitle()
        // 生成完成即写入“已打开”记录
        PptLocalDownloadRecordStore.recordOpenedDownloadURL(
            context = this,
            url = trimmed,
            title = title,
            headUrl = templateCover.orEmpty(),
        )

        // targetFileName is a bare name inside downloadDir, and the same value is passed as
        // localFileName on success.
        val targetFileName = PptLocalDownloadRecordStore.preferredLocalFileName(title, trimmed)
        // getExternalFilesDir returns null when shared storage is unavailable; in that case the
        // record keeps only the remote URL.
        val downloadDir = getExternalFilesDir("ppt")
        if (downloadDir == null) {
            Toast.makeText(this, "已保存到下载记录", Toast.LENGTH_SHORT).show()
            return
        }
        // The result of mkdirs is not checked; a failure to create the folder shows up later as a
        // download failure.
        if (!downloadDir.exists()) downloadDir.mkdirs()

        try {
            // Only exceptions thrown while starting the download reach the catch below; later
            // failures arrive through onDownloadFailed.
            DownloadUtil.get().download(
                trimmed,
                targetFileName,
                downloadDir.absolutePath,
                object : com.selredex.app.util.DownloadUtil.OnDownloadListener {
                    // Progress updates are ignored; this screen shows no download progress.
                    override fun onDownloading(progress: Int) {}
                    override fun onDownloadSuccess() {
                        // Uses the same trimmed URL as the earlier "opened" record, so that record
                        // is updated in place with the file name.
                        PptLocalDownloadRecordStore.updateDownloaded(
                            context = this@PptGenerationProgressActivityLLY,
                            url = trimmed,
                            localFileName = targetFileName,
                        )
                        // Toasts are posted with runOnUiThread so they work whichever thread the
                        // listener is called on.
                        runOnUiThread {
                            Toast.makeText(this@PptGenerationProgressActivityLLY, "已保存到下载记录", Toast.LENGTH_SHORT).show()
                        }
                    }
                    override fun onDownloadFailed() {
                        // 下载失败也提示“已保存到下载记录”
                        runOnUiThread {
                            Toast.makeText(this@PptGenerationProgressActivityLLY, "已保存到下载记录", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            )
        } catch (e: Exception) {
            // Logs the error and shows the same toast as success, so the user sees one message in
            // all cases.
            android.util.Log.e(TAG, "自动保存下载记录失败: ${e.message}", e)
            Toast.makeText(this, "已保存到下载记录", Toast.LENGTH_SHORT).show()
        }
    }

    // 进度轮询相关
    private var sid: String? = null
    /**
     * Starts as an empty string; it is replaced only when the outline JSON parses, and it becomes
     * the query of the outline request.
     */
    private var subTitle: String? = ""
    private var outlineTitle: String? = ""
    private var outlineData: String? = null
    private var useOutline = false
    private var templateId: String? = null
    private var topic: String? = null
    private var language: String? = null
    /**
     * Defaults to 10 when the extra is absent, matching the default passed to getIntExtra.
     */
    private var pageCount: Int = 10

    /**
     * savedInstanceState is not used, so recreating the activity, for example on rotation, sends a
     * fresh generation request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        initView()
        initListener()

        // 始终从头开始生成：倒计时 + 进度轮询
        startPPTGeneration()
    }

    /**
     * Reads every launcher's extras with defaults, so any of the three launchers produces a usable
     * state.
     */
    private fun initData() {
        templateName = intent.getStringExtra(EXTRA_TEMPLATE_NAME) ?: "PPT模板"
        templateCover = intent.getStringExtra(EXTRA_TEMPLATE_COVER)

        // 获取生成参数
        useOutline = intent.getBooleanExtra(EXTRA_USE_OUTLINE, false)
        templateId = intent.getStringExtra(EXTRA_TEMPLATE_ID)
        topic = intent.getStringExtra(EXTRA_TOPIC)
        language = intent.getStringExtra(EXTRA_LANGUAGE)
        pageCount = intent.getIntExtra(EXTRA_PAGE_COUNT, 10)
        outlineData = intent.getStringExtra(EXTRA_OUTLINE_DATA)

        // 解析大纲数据
        if (!outlineData.isNullOrEmpty()) {
            // If parsing fails, both titles stay "", and recordTitle falls through to the topic or
            // template name.
            try {
                val gson = Gson()
                val outlineDataObj = gson.fromJson(outlineData, OutlineData::class.java)
                subTitle = outlineDataObj.outline.subTitle
                outlineTitle = outlineDataObj.outline.title
            } catch (e: Exception) {
                // 解析失败，保持默认值
            }
        }
    }

    /**
     * When no cover URL is given, Glide is skipped and the preview keeps whatever the layout
     * defines.
     */
    private fun initView() {
        setImmersiveStatusBar()

        // 设置模板名称
        binding.tvTemplateName.text = templateName

        // 加载模板图片
        if (!templateCover.isNullOrEmpty()) {
            Glide.with(this)
                .load(templateCover)
                .placeholder(R.drawable.placeholder_template)
                .error(R.drawable.placeholder_template)
                .into(binding.ivPptPreview)
        }

        // 显示初始倒计时
        binding.tvProgressText.text = "正在生成PPT，大约还需要${remainingSeconds}秒..."
    }

    /**
     * The back arrow follows the same rule as onBackPressed: ask for confirmation while
     * generating, otherwise close.
     */
    private fun initListener() {
        binding.ivBack.setOnClickListener {
            if (isGenerating) {
                showExitDialog()
            } else {
                finish()
            }
        }

        binding.btnDownload.setOnClickListener {
            SoundEffectManager.playClick()
            downloadPPT()
        }

        // Despite its id, this button copies the deck link; showDownloadAndShareButtons relabels
        // it "复制链接".
        binding.btnRetry.setOnClickListener {
            SoundEffectManager.playClick()
            // 分享/复制PPT地址
            sharePPT()
        }

        // 测试动画功能
        binding.btnTestAnimation.setOnClickListener {
            testAnimationOnly()
        }
    }

    /**
     * 仅测试动画效果，不调用API
     */
    private fun testAnimationOnly() {
        // Each call restarts the countdown loop, replacing one already running.
        isGenerating = true
        // Does not call the server or reset the progress bar; it only restarts the countdown and
        // the animations.
        remainingSeconds = PPT_GENERATION_COUNTDOWN_SECONDS

        // 设置初始状态
        binding.tvProgressText.text = "正在生成PPT，大约还需要${remainingSeconds}秒..."
        binding.btnDownload.visibility = View.GONE
        binding.btnRetry.visibility = View.GONE

        // 启动计时器
        startCountdown()

        // 启动动画效果
        startGeneratingAnimation()

        Toast.makeText(this, "测试模式：只显示动画效果", Toast.LENGTH_SHORT).show()
    }

    /**
     * 开始倒计时
     */
    private fun startCountdown() {
        // The loop runs on lifecycleScope, whose main dispatcher makes runOnUiThread execute at
        // once, and which is cancelled when the activity is destroyed. The flag is checked again
        // after each delay, so a stop during the wait skips that update. Example: 90 shows 89
        // after one second and 0 after 90 ticks; the next tick switches to the "please wait" text.
        countdownJob?.cancel()
        countdownJob = lifecycleScope.launch {
            while (isGenerating) {
                delay(1000) // 每1秒更新一次

                if (isGenerating) {
                    runOnUiThread {
                        if (remainingSeconds > 0) {
                            remainingSeconds--
                            binding.tvProgressText.text = "正在生成PPT，大约还需要${remainingSeconds}秒..."
                        } else {
                            binding.tvProgressText.text = "正在生成PPT，请耐心等待..."
                        }
                    }
                }
            }
        }
    }

    /**
     * 约每3秒查询一次生成进度，更新进度条与文案，完成后显示下载按钮
     */
    private fun startProgressPolling() {
        // Each round fetches progress, applies it on the main thread, and then waits about 3
        // seconds. An exception clears isGenerating, which also stops the countdown and both
        // animation chains at their next check.
        isGenerating = true

        lifecycleScope.launch {
            try {
                while (isGenerating && sid != null) {
                    // sid is read again each round; the loop condition ends polling if it is null.
                    val progress = TemplateManagerLLY.getInstance().getPPTProgress(sid!!, this@PptGenerationProgressActivityLLY)
                    withContext(Dispatchers.Main) {
                        val data = progress.data
                        if (data != null) {
                            val percentage = data.progressPercentage
                            val status = data.pptStatus
                            Log.d(
                                TAG,
                                "进度更新(主线程): totalPages=${data.totalPages} donePages=${data.donePages} => $percentage%, 状态=$status, code=${progress.code}"
                            )

                            when {
                                // pptUrl is set before showDownloadAndShareButtons, because that
                                // method enables the download button only when the URL is present.
                                // Auto-save runs last with the same URL.
                                data.isCompleted() -> {
                                    isGenerating = false
                                    pptUrl = data.pptUrl
                                    updateProgressFromServer(data)
                                    updateText("PPT生成完成！")
                                    stopGeneratingAnimation()
                                    showDownloadAndShareButtons()
                                    showRetryButton()
                                    autoSaveToDownloadRecord(data.pptUrl)
                                }
                                // A blank errMsg falls back to "生成失败". pptUrl stays null here, so
                                // the download button shows disabled and copying only shows
                                // "PPT地址为空".
                                data.isFailed() -> {
                                    isGenerating = false
                                    updateText(data.errMsg?.takeIf { it.isNotBlank() } ?: "生成失败")
                                    stopGeneratingAnimation()
                                    showDownloadAndShareButtons()  // 失败时显示分享按钮
                                    showRetryButton()
                                }
                                else -> {
                                    updateProgressFromServer(data)
                                }
                            }
                        } else {
                            // A response without data is only logged, and polling carries on at
                            // the normal interval.
                            Log.w(TAG, "进度无 data: code=${progress.code} flag=${progress.flag} msg=${progress.errorMessage}")
                        }
                    }

                    // Leaves the loop right after a terminal state instead of waiting another 3
                    // seconds first.
                    if (!isGenerating) break

                    // 等待约3秒后再次轮询
                    delay(3050)
                }
            } catch (e: Exception) {
                android.util.Log.e("PptGenerationProgress", "进度轮询异常: ${e.message}", e)
                isGenerating = false
            }
        }
    }

    /**
     * 更新文案
     */
    private fun updateText(message: String) {
        // Posts through runOnUiThread so that the coroutine failure paths can call it directly.
        runOnUiThread {
            binding.tvProgressText.text = message
        }
    }

    /** 根据服务器 data 更新底部进度条与「已生成 x / n 页」文案 */
    private fun updateProgressFromServer(data: PptProgressData) {
        // Called only from the main-thread block in polling, so it touches views directly. A page
        // pair of (3, 10) shows "已生成 3 / 10 页". With no pair, 40 shows "40%", and 0 hides the
        // label.
        binding.progressBar.visibility = View.VISIBLE
        val percent = data.progressPercentage
        binding.progressBar.progress = percent
        val pair = data.getPageCountsForDisplay()
        if (pair != null) {
            val (done, total) = pair
            binding.tvPageProgress.visibility = View.VISIBLE
            binding.tvPageProgress.text = "已生成 $done / $total 页"
        } else {
            if (percent > 0) {
                binding.tvPageProgress.visibility = View.VISIBLE
                binding.tvPageProgress.text = "$percent%"
            } else {
                binding.tvPageProgress.visibility = View.GONE
            }
        }
    }

    /**
     * Used on terminal and error paths so that a stale bar does not stay visible under the result
     * message.
     */
    private fun hideGenerationProgressBar() {
        runOnUiThread {
            binding.progressBar.visibility = View.GONE
            binding.tvPageProgress.visibility = View.GONE
        }
    }

    /**
     * Clears any bar and label left over from an earlier run before a new generation starts.
     */
    private fun resetGenerationProgressBar() {
        runOnUiThread {
            binding.progressBar.visibility = View.VISIBLE
            binding.progressBar.progress = 0
            binding.tvPageProgress.visibility = View.GONE
            binding.tvPageProgress.text = ""
        }
    }

    /**
     * 开始PPT生成
     */
    private fun startPPTGeneration() {
        // Resets all per-generation state, starts the countdown and animation, then sends the
        // request in a coroutine. Request failure, an empty sid and any exception clear
        // isGenerating and show "生成请求失败". Only a valid sid leads to polling.
        isGenerating = true
        remainingSeconds = PPT_GENERATION_COUNTDOWN_SECONDS
        // Resetting the guard lets the new generation's URL be auto-saved even if an earlier run
        // already saved one.
        didEnqueueAutoSave = false
        pptUrl = null

        // 设置初始状态
        binding.tvProgressText.text = "正在生成PPT，大约还需要${remainingSeconds}秒..."
        // 不再显示分享和下载按钮，等生成完成后再显示
        binding.btnDownload.visibility = View.GONE
        binding.btnRetry.visibility = View.GONE
        resetGenerationProgressBar()

        // 启动计时器
        startCountdown()

        // 启动动画效果
        startGeneratingAnimation()

        lifecycleScope.launch {
            try {
                // useOutline true, set by startWithGeneration, sends the topic request; a missing
                // language becomes "中文", which maps to "cn". Both template-id fields receive the
                // same id, or "" when it is absent.
                if (useOutline) {
                    // 按主题生成
                    val generateRequest = PptGenerateRequest(
                        language = convertLanguageToCode(language ?: "中文"),
                        query = topic ?: "",
                        search = false,
                        templateIdCompat = templateId ?: "",
                        templateId = templateId ?: "" // 模板
                    )
                    Log.e("request", generateRequest.toString())
                    val result = TemplateManagerLLY.getInstance().generatePPT(generateRequest, this@PptGenerationProgressActivityLLY)

                    if (result.isSuccess) {
                        // A successful response may still lack a sid; the check before polling
                        // treats null or empty as failure.
                        sid = result.data?.sid
                    } else {
                        isGenerating = false
                        updateText("生成请求失败")
                        stopGeneratingAnimation()
                        hideGenerationProgressBar()
                        return@launch
                    }
                } else {
                    // 按大纲数据生成
                    val outline = try {
                        // The JSON is parsed again here, and any parse exception becomes null so
                        // that the branch below shows the outline error.
                        Gson().fromJson(outlineData, OutlineData::class.java).outline
                    } catch (e: Exception) {
                        null
                    }

                    if (outline == null) {
                        updateText("大纲数据解析失败")
                        stopGeneratingAnimation()
                        hideGenerationProgressBar()
                        return@launch
                    }

                    // This path normally receives no language extra, so it falls back to "中文" and
                    // sends "cn".
                    val prefer_language_code = convertLanguageToCode(language ?: "中文")
                    val result = TemplateManagerLLY.getInstance().generatePPTByOutline(
                        outline = outline,
                        query = subTitle ?: "优品PPT",
                        templateId = templateId,
                        language = prefer_language_code,
                        createModel = "text",
                        isCardNote = false,
                        theme = "优品PPT",
                        context = this@PptGenerationProgressActivityLLY
                    )

                    Log.e("result", result.toString())
                    if (result.isSuccess()) {
                        sid = result.data?.sid
                    } else {
                        // A failed outline request shows "生成请求失败", like the topic path.
                        isGenerating = false
                        updateText("生成请求失败")
                        stopGeneratingAnimation()
                        hideGenerationProgressBar()
                        return@launch
                    }
                }

                // 启动进度轮询，约每3秒查询一次进度
                if (!sid.isNullOrEmpty()) {
                    // Polling starts in its own coroutine, and this launch block ends here.
                    startProgressPolling()
                } else {
                    isGenerating = false
                    updateText("生成请求失败")
                    stopGeneratingAnimation()
                    hideGenerationProgressBar()
                }

            } catch (e: Exception) {
                // 显示错误信息
                isGenerating = false
                // Catches exceptions thrown by either generation request.
                updateText("生成请求失败")
                stopGeneratingAnimation()
                hideGenerationProgressBar()
            }
        }
    }

    /**
     * 将语言转换为服务器代码
     */
    private fun convertLanguageToCode(language: String): String {
        // Matches exact Chinese display names only. For example, "英文" maps to "en", but "English"
        // falls to the default "cn".
        return when (language) {
            "中文" -> "cn"
            "英文" -> "en"
            "德语" -> "de"
            "法语" -> "fr"
            "西班牙语" -> "es"
            "葡萄牙语" -> "pt"
            "俄语" -> "ru"
            "意大利语" -> "it"
            "日文" -> "ja"
            "韩文" -> "ko"
            "阿拉伯语" -> "ar"
            else -> "cn" // 默认中文
        }
    }

    /**
     * 开始生成动画效果
     */
    private fun startGeneratingAnimation() {
        // Both chains are started together, but only the image fade clears this flag when it stops
        // by itself.
        if (isAnimationRunning) return
        isAnimationRunning = true
        
        // 淡入淡出动画
        floatAnimation()

        // 文字闪烁动画
        textBlinkAnimation()
    }

    /**
     * 淡入淡出动画
     */
    private fun floatAnimation() {
        // Fades to 0.3 and back over 1500 ms each, so one cycle takes 3 seconds, and it repeats
        // through its end actions. It checks isGenerating at the end of each half and clears
        // isAnimationRunning when it stops.
        binding.ivPptPreview.animate()
            .alpha(0.3f)
            .setDuration(1500)
            .withEndAction {
                if (isGenerating) {
                    binding.ivPptPreview.animate()
                        .alpha(1.0f)
                        .setDuration(1500)
                        .withEndAction {
                            if (isGenerating) {
                                floatAnimation()
                            } else {
                                isAnimationRunning = false
                            }
                        }
                        .start()
                } else {
                    isAnimationRunning = false
                }
            }
            .start()
    }

    /**
     * 文字闪烁动画
     */
    private fun textBlinkAnimation() {
        // Dims the text to 0.6 and back over 1 second each. It checks isGenerating only after the
        // second half, so one last cycle may finish after generation ends.
        binding.tvProgressText.animate()
            .alpha(0.6f)
            .setDuration(1000)
            .withEndAction {
                binding.tvProgressText.animate()
                    .alpha(1.0f)
                    .setDuration(1000)
                    .withEndAction {
                        if (isGenerating) {
                            textBlinkAnimation()
                        }
                    }
                    .start()
            }
            .start()
    }

    /**
     * 停止生成动画
     */
    private fun stopGeneratingAnimation() {
        // Cancelling skips the withEndAction callbacks, so the loops cannot reset alpha or the
        // running flag themselves; both are reset here instead.
        binding.ivPptPreview.animate().cancel()
        binding.tvProgressText.animate().cancel()

        binding.ivPptPreview.alpha = 1.0f
        binding.tvProgressText.alpha = 1.0f
        isAnimationRunning = false
    }

    /**
     * 跳转到下载页面
     */
    private fun downloadPPT() {
        // The title passed on is cut to 5 characters plus "...". For example, "Annual Report"
        // becomes "Annua...". The extra keys "url", "title" and "headUrl" are what the download
        // screen receives.
        if (pptUrl.isNullOrEmpty()) {
            Toast.makeText(this, "PPT下载地址为空", Toast.LENGTH_SHORT).show()
            return
        }

        try {
            // 跳转到AIDownloadActivity下载页面
            val title = recordTitle()
            val displayTitle = if (title.length > 5) {
                title.take(5) + "..."
            } else {
                title
            }

            val intent = Intent(this, AIDownloadActivity::class.java)
            intent.putExtra("url", pptUrl)
            intent.putExtra("title", displayTitle)
            intent.putExtra("headUrl", templateCover) // 传递封面图
            startActivity(intent)

        } catch (e: Exception) {
            android.util.Log.e("PptGenerationProgress", "跳转下载页面失败: ${e.message}", e)
            Toast.makeText(this, "跳转失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 分享/复制PPT地址
     */
    private fun sharePPT() {
        // Copies the URL as plain text; a clipboard failure is only logged, and no toast is shown.
        if (pptUrl.isNullOrEmpty()) {
            Toast.makeText(this, "PPT地址为空", Toast.LENGTH_SHORT).show()
            return
        }

        try {
            // 复制到剪贴板
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("PPT下载地址,请通过浏览器下载", pptUrl)
            clipboard.setPrimaryClip(clip)

            Toast.makeText(this, "复制成功，请通过浏览器下载PPT", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            android.util.Log.e("PptGenerationProgress", "复制链接失败: ${e.message}", e)
        }
    }

    /**
     * Choosing exit calls finish, which leads to onDestroy clearing isGenerating; cancel simply
     * dismisses the dialog.
     */
    private fun showExitDialog() {
        AlertDialog.Builder(this)
            .setTitle("确认退出")
            .setMessage("PPT正在生成中，确定要退出吗？")
            .setPositiveButton("退出") { _, _ ->
                finish()
            }
            .setNegativeButton("取消", null)
            .show()
    }

    override fun onBackPressed() {
        if (isGenerating) {
            showExitDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * lifecycleScope also cancels the countdown and polling coroutines at destroy; clearing the
     * flag stops the animation end actions from repeating.
     */
    override fun onDestroy() {
        super.onDestroy()
        isGenerating = false
    }

    /**
     * 显示下载和分享按钮
     */
    private fun showDownloadAndShareButtons() {
        // Used for both completion and failure; the download button is enabled only when pptUrl is
        // present.
        runOnUiThread {
            hideGenerationProgressBar()
            binding.btnDownload.visibility = View.VISIBLE
            binding.btnDownload.isEnabled = !pptUrl.isNullOrEmpty()
            binding.btnRetry.visibility = View.VISIBLE
            binding.btnRetry.text = "复制链接"
        }
    }

    /**
     * 显示重试按钮
     */
    private fun showRetryButton() {
        // Called right after showDownloadAndShareButtons in both terminal branches, so both
        // buttons end up visible.
        runOnUiThread {
            binding.btnRetry.visibility = View.VISIBLE
            binding.btnDownload.visibility = View.VISIBLE
        }
    }
}
