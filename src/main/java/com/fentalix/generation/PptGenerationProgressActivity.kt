/*
 * Runs one PPT generation job from start to finish on a progress screen. onCreate reads the
 * template and content extras, sends the create request and starts polling, and all three steps
 * use cachedTitle as the job key. startGenerationProcess must launch before pollProgress because
 * it assigns cachedTitle. lifecycleScope dispatches on the immediate main dispatcher, so that
 * assignment finishes before onCreate moves on, and pollProgress stops at once if the title is
 * still null. Poll results update the progress bar, the page count and the preview link, while
 * completion, timeout or failure clear isGenerating, stop the pulsing animations and change which
 * buttons are shown.
 */
package com.fentalix.generation

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fentalix.generation.model.OutlineData
import com.fentalix.generation.model.PptProgressData
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.liufengpptyoupin.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityPptGenerationProgressBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * PPT生成进度页Activity
 *
 * 功能：
 * 1. 显示PPT生成进度
 * 2. 显示模板信息（封面图、名称）
 * 3. 提供取消按钮
 * 4. 提供查看按钮（生成中可点击查看实时进度，生成完成后跳转到预览页）
 * 5. 提供下载按钮（生成完成后启用）
 * 6. 返回按钮判断生成状态，如果正在生成则弹窗确认
 */
class PptGenerationProgressActivity : BaseActivity<ActivityPptGenerationProgressBinding>(
    bindingInflater = ActivityPptGenerationProgressBinding::inflate
) {

    /**
     * True while the job counts as running. It decides whether back asks for confirmation, whether
     * the polling loop continues and what the view button opens. Completion, timeout, failure,
     * page-count completion and onDestroy clear it.
     */
    private var isGenerating = true
    /**
     * Shown in the waiting message and lowered by 2 after each poll, never below 0, so it goes
     * from 90 to 0 after 45 polls.
     */
    private var remainingSeconds = 90  // 预计剩余时间（秒）
    /**
     * Stops startGameEffects from starting the loops twice, and the self-restarting animation
     * loops end once stopAnimations clears it.
     */
    private var animating = false
    private lateinit var templateName: String
    private var templateCover: String? = null
    private var useOutline = false
    private var templateId: String? = null
    private var topic: String? = null
    private var language: String? = null
    private var outlineData: String? = null
    /**
     * Filled from the outline JSON's subTitle. It stays empty when there is no outline or when
     * parsing throws.
     */
    private var outlineSubTitle: String = ""  // 主题标题，用作PPT文件名
    /**
     * Job key in the form "<millis>_writecn", assigned when generation starts. Until then it is
     * null, and cancel and download each have a separate path for that case.
     */
    private var cachedTitle: String? = null
    /**
     * Taken from wordPreview during polling, so it can be set before generation completes.
     */
    private var previewUrl: String? = null  // 预览页URL（用于"查看"按钮）

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 获取传递的参数
        templateName = intent.getStringExtra("extra_template_name") ?: "PPT模板"
        templateCover = intent.getStringExtra("extra_template_cover")
        useOutline = intent.getBooleanExtra("extra_use_outline", false)
        templateId = intent.getStringExtra("extra_template_id")
        topic = intent.getStringExtra("extra_topic")
        language = intent.getStringExtra("extra_language")
        intent.getIntExtra("extra_page_count", 10)
        outlineData = intent.getStringExtra("extra_outline_data")

        // 解析outline获取subTitle作为文件名
        try {
            // Only outline.subTitle is read. Malformed JSON or a missing outline object throws,
            // and the empty catch keeps the default empty title.
            outlineData?.let {
                val outlineResponse = Gson().fromJson(it, OutlineData::class.java)
                outlineSubTitle = outlineResponse.outline.subTitle
            }
        } catch (e: Exception) {
            // 忽略解析错误
        }

        setupWindow()
        
        // 设置模板名称
        binding.tvTemplateName.text = templateName
        
        // 加载模板封面
        if (!templateCover.isNullOrEmpty()) {
            // Glide shows the placeholder while loading and again if loading fails. A null or
            // empty cover skips loading entirely.
            Glide.with(this)
                .load(templateCover)
                .placeholder(R.drawable.placeholder_template)
                .error(R.drawable.placeholder_template)
                .into(binding.ivProgressTemplate)
        }
        
        // 设置初始文本
        binding.tvMessage.text = "正在生成PPT，大约还需要${remainingSeconds}秒..."

        // 设置点击事件
        binding.ivBack.setOnClickListener {
            // 检查是否正在生成
            if (isGenerating) {
                // Same gating as onBackPressed, so the on-screen arrow and the system back behave
                // the same way.
                showExitDialog()
            } else {
                finish()
            }
        }
        
        // With a job title, the server is asked to stop the job. Only code 0 closes the screen,
        // and any other code or exception leaves it open with a toast. Without a title no job was
        // started, so the screen just closes.
        binding.ivCancel.setOnClickListener {
            // 调用停止任务接口
            cachedTitle?.let { title ->
                lifecycleScope.launch {
                    try {
                        val result = ApiService.elvolia.stopTask2(title)
                        if (result.code == 0) {
                            // 停止成功，显示提示并返回
                            runOnUiThread {
                                Toast.makeText(this@PptGenerationProgressActivity, "已停止生成", Toast.LENGTH_SHORT).show()
                                finish()
                            }
                        } else {
                            runOnUiThread {
                                Toast.makeText(this@PptGenerationProgressActivity, "停止失败: ${result.msg}", Toast.LENGTH_SHORT).show()
                            }
                        }
                    } catch (e: Exception) {
                        runOnUiThread {
                            Toast.makeText(this@PptGenerationProgressActivity, "停止失败: ${e.message}", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            } ?: run {
                finish()
            }
        }
        
        // While generating, this opens the live preview link found by polling, or shows a wait
        // toast if there is none yet. After generation, it fetches the finished file URL the same
        // way the download button does.
        binding.ivView.setOnClickListener {
            // 查看按钮：生成中时跳转到预览页，生成完成后跳转到预览页
            if (isGenerating) {
                // 生成中，跳转到预览页查看实时进度
                if (!previewUrl.isNullOrEmpty()) {
                    val intent = android.content.Intent(this, WebViewActivity::class.java).apply {
                        putExtra("url", previewUrl)
                        putExtra("title", "PPT预览")
                    }
                    startActivity(intent)
                } else {
                    Toast.makeText(this, "预览链接生成中，请稍候...", Toast.LENGTH_SHORT).show()
                }
            } else {
            // 生成完成后跳转到预览页（查看按钮也调用download接口获取pptUrl）
            downloadPptAndNavigate()
            }
        }
        
        binding.ivDownload.setOnClickListener {
            downloadPptAndNavigate()
        }

        // 初始化状态
        isGenerating = true
        // Resets to the field defaults before the job starts, so the first message always shows 90
        // seconds.
        remainingSeconds = 90
        binding.tvMessage.text = "正在生成PPT，大约还需要${remainingSeconds}秒..."

        // 初始隐藏下载和查看按钮
        binding.ivDownload.visibility = View.GONE
        // Both result buttons start hidden. Polling can show the view button early once a preview
        // link arrives, and the download button appears only on completion.
        binding.ivView.visibility = View.GONE

        // 初始化进度显示
        runOnUiThread {
            binding.progressBar.progress = 0
        }

        // 调用生成接口
        startGenerationProcess()

        // 启动UI游戏化特效
        startGameEffects()
        
        // 轮询进度
        pollProgress()
    }

    /**
     * While generating, back needs confirmation through showExitDialog. Otherwise the default back
     * behaviour applies.
     */
    override fun onBackPressed() {
        if (isGenerating) {
            showExitDialog()
        } else {
            super.onBackPressed()
        }
    }
    
    /**
     * 启动UI动画
     */
    private fun startGameEffects() {
        // Guarded by animating, so repeated calls do not stack extra animation loops on the same
        // views.
        if (animating) return
        animating = true
        
        // 启动图片闪烁动画
        startImageFadeAnimation()
        // 启动文字脉动动画
        startTextPulseAnimation()
    }
    
    /**
     * 启动图片动画（淡入淡出）
     */
    private fun startImageFadeAnimation() {
        // One cycle fades to 0.3 alpha over 1.5 s and back over 1.5 s, which is 3 s in all. It
        // restarts itself only while animating is still true.
        binding.ivProgressTemplate.animate()
            .alpha(0.3f)
            .setDuration(1500)
            .withEndAction {
                binding.ivProgressTemplate.animate()
                    .alpha(1f)
                    .setDuration(1500)
                    .withEndAction {
                        if (animating) {
                            startImageFadeAnimation()
                        }
                    }
                    .start()
            }
            .start()
    }
    
    /**
     * 启动文字动画（脉动效果）
     */
    private fun startTextPulseAnimation() {
        // Same loop pattern as the image fade, going to 0.6 alpha and back over 1 s each, for a 2
        // s pulse.
        binding.tvMessage.animate()
            .alpha(0.6f)
            .setDuration(1000)
            .withEndAction {
                binding.tvMessage.animate()
                    .alpha(1f)
                    .setDuration(1000)
                    .withEndAction {
                        if (animating) {
                            startTextPulseAnimation()
                        }
                    }
                    .start()
            }
            .start()
    }

    /**
     * 停止图片和文字动画并恢复透明度
     */
    private fun stopAnimations() {
        // Cancelling the animators and clearing animating keeps the end actions from starting a
        // new cycle. Alpha is reset so neither view stays half faded.
        binding.ivProgressTemplate.animate().cancel()
        binding.tvMessage.animate().cancel()
        binding.ivProgressTemplate.alpha = 1f
        binding.tvMessage.alpha = 1f
        animating = false
    }

    /**
     * 显示进度条和页数（无页数时显示百分比）
     */
    private fun updateProgressDisplay(data: PptProgressData) {
        // Page counts are shown first when present, for example current 3 and total 12 give "已生成 3
        // / 12 页". Without counts, 40 gives "40%", and 0 hides the label.
        binding.progressBar.visibility = View.VISIBLE
        val progressPercentage = data.getProgressPercentage()
        binding.progressBar.progress = progressPercentage
        data.getPageCountsForDisplay()?.let { (current, total) ->
            binding.tvPageCount.visibility = View.VISIBLE
            binding.tvPageCount.text = "已生成 $current / $total 页"
        } ?: run {
            if (progressPercentage > 0) {
                binding.tvPageCount.visibility = View.VISIBLE
                binding.tvPageCount.text = "$progressPercentage%"
            } else {
                binding.tvPageCount.visibility = View.GONE
            }
        }
    }
    
    /**
     * Clearing isGenerating makes the polling loop's condition fail. lifecycleScope coroutines are
     * also cancelled as the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        isGenerating = false
        stopAnimations()
    }

    /**
     * 根据显示名称获取语言代码
     */
    private fun getLanguageCodeFromCache(displayName: String): String {
        // Maps a display name to the code sent to the server, for example "英文" gives "en". Any
        // name not listed, including an unexpected spelling, falls back to "cn".
        return when (displayName) {
            "中文" -> "cn"
            "英文" -> "en"
            "日文" -> "ja"
            "法语" -> "fr"
            "德语" -> "de"
            "西班牙语" -> "es"
            "葡萄牙语" -> "pt"
            "意大利语" -> "it"
            "韩文" -> "ko"
            "阿拉伯语" -> "ar"
            "俄语" -> "ru"
            else -> "cn" // 默认使用中文
        }
    }

    /**
     * 启动生成流程：调用生成接口
     */
    private fun startGenerationProcess() {
        // 调用生成接口
        lifecycleScope.launch {
            // The title is set before the first suspension point, so it is already assigned when
            // pollProgress reads it right after this launch.
            cachedTitle = "${System.currentTimeMillis()}_writecn"
            try {
                // Outline mode sends the parsed outline object plus the raw language name inside
                // data. Topic mode sends only the content text. Both send the template id, the
                // fixed length "[10,20]", the language code, the token and the uid, and the uid
                // falls back to the number 0 when it is missing. If the outline or topic is null,
                // no request is sent and no failure is reported.
                if (useOutline) {
                    // 使用outline生成PPT
                    outlineData?.let { outline ->
                        val outlineJson = Gson().fromJson(outline, JsonObject::class.java)

                        // 获取语言代码
                        val languageCode = getLanguageCodeFromCache(language ?: "中文")

                        val request = mapOf(
                            "title" to (cachedTitle ?: System.currentTimeMillis().toString()),
                            "token" to PreferencesHelper.getToken(this@PptGenerationProgressActivity),
                            "data" to mapOf(
                                "outline" to outlineJson,
                                "language" to language
                            ),
                            "tid" to templateId,
                            "length" to "[10,20]",
                            "language" to languageCode,
                            "uid" to (PreferencesHelper.getString(this@PptGenerationProgressActivity, "uid") ?: 0)
                        )

                        // Only a non-success response is handled here. On success the UI is left
                        // to pollProgress.
                        val response = ApiService.elvolia.createWriteCn(request)
                        if (!response.isSuccess()) {
                            // 生成失败
                            onGenerationFailed(response.msg ?: "生成失败")
                        }
                    }
                } else {
                    // 使用主题生成PPT
                    topic?.let { topicText ->
                        // 获取语言代码
                        val languageCode = getLanguageCodeFromCache(language ?: "中文")

                        val request = mapOf(
                            "title" to (cachedTitle ?: System.currentTimeMillis().toString()),
                            "token" to PreferencesHelper.getToken(this@PptGenerationProgressActivity),
                            "data" to mapOf("content" to topicText),
                            "tid" to templateId,
                            "length" to "[10,20]",
                            "language" to languageCode,
                            "uid" to (PreferencesHelper.getString(this@PptGenerationProgressActivity, "uid") ?: 0)
                        )

                        // Same handling as the outline path: only a non-success response ends the
                        // job here.
                        val response = ApiService.elvolia.createBlank(request)
                        if (!response.isSuccess()) {
                            // 生成失败
                            onGenerationFailed(response.msg ?: "生成失败")
                        }
                    }
                }
            } catch (e: Exception) {
                // 错误处理
                onGenerationFailed(e.message ?: "生成失败")
            }
        }
    }

    /**
     * 轮询进度
     */
    private fun pollProgress() {
        lifecycleScope.launch {
            // Without a job title there is nothing to poll, so the coroutine ends without a
            // timeout or completion callback.
            val title = cachedTitle ?: return@launch
            var progress = 0
            var attempts = 0
            // 60 attempts with a 2 s delay each gives about 120 s plus request time before timing
            // out.
            val maxAttempts = 60 // 最多轮询60次（约2分钟）
            
            // The loop ends when progress reaches 100, when attempts run out, or when isGenerating
            // turns false through page-count completion, failure or destruction.
            while (progress < 100 && attempts < maxAttempts && isGenerating) {
                try {
                    val response = ApiService.elvolia.getProgress(title)
                    if (response.isSuccess()) {
                        val progressData = response.data
                        if (progressData != null) {
                            progress = progressData.getProgressPercentage()

                            runOnUiThread {
                                // 显示进度和页数
                                updateProgressDisplay(progressData)

                                // A preview link can arrive mid-generation, and it reveals the
                                // view button before completion.
                                if (!progressData.wordPreview.isNullOrEmpty()) {
                                    previewUrl = progressData.wordPreview
                                    binding.ivView.visibility = View.VISIBLE
                                }

                                // 获取页数用于动画等判断
                                val pageCounts = progressData.getPageCountsForDisplay()
                                if (pageCounts != null) {
                                    val (current, total) = pageCounts
                                    // Completion by page count, for example 12 of 12. Clearing
                                    // isGenerating here ends the loop at its next check, even if
                                    // the percentage is still below 100.
                                    if (current >= total) {
                                        isGenerating = false
                                        binding.tvMessage.text = "PPT生成完成！"
                                        stopAnimations()
                                        
                                        // 显示下载和查看按钮
                                        binding.ivDownload.visibility = View.VISIBLE
                                        binding.ivView.visibility = View.VISIBLE

                                        if (!progressData.wordPreview.isNullOrEmpty()) {
                                            previewUrl = progressData.wordPreview
                                        }
                                    }
                                } else if (progress < 100) {
                                    // 显示进度文字（如果有进度值）
                                    binding.tvMessage.text = "正在生成PPT，大约还需要${remainingSeconds}秒..."
                                } else {
                                    // 进度达到100%，但还没有页数字段，说明还在处理中
                                    binding.tvMessage.text = "正在生成PPT，请稍候..."
                                }
                            }

                            // Leaves at once on 100% without waiting another 2 s, so
                            // onGenerationComplete runs right away.
                            if (progress >= 100) {
                                break
                            }
                        }
                    }
                } catch (e: Exception) {
                    // 轮询失败，继续重试
                }
                delay(2000) // 每2秒轮询一次
                attempts++

                // 更新剩余时间（每2秒减少2秒）
                remainingSeconds = maxOf(0, remainingSeconds - 2)
            }

            // When the loop stopped because isGenerating was cleared, neither branch runs. The
            // state set by page-count completion, failure or destruction stays as it is.
            if (progress >= 100) {
                // 生成完成
                onGenerationComplete()
            } else if (attempts >= maxAttempts) {
                // 超时
                onGenerationTimeout()
            }
        }
    }

    /**
     * 生成完成
     */
    private fun onGenerationComplete() {
        // Unlike page-count completion inside the loop, this path also hides the cancel button.
        runOnUiThread {
            isGenerating = false
            binding.tvMessage.text = "PPT生成完成！"
            stopAnimations()

            // 隐藏取消按钮
            binding.ivCancel.visibility = View.GONE

            // 显示下载和查看按钮
            binding.ivDownload.visibility = View.VISIBLE
            binding.ivView.visibility = View.VISIBLE
        }
    }

    /**
     * 生成超时
     */
    private fun onGenerationTimeout() {
        // Called only from the polling coroutine, which runs on the main thread, so it touches
        // views directly.
        isGenerating = false
        binding.tvMessage.text = "生成超时，请重试"
        stopAnimations()
        binding.progressBar.visibility = View.GONE

        android.widget.Toast.makeText(this, "生成超时，请返回重试", android.widget.Toast.LENGTH_LONG).show()
    }

    /**
     * 生成失败
     */
    private fun onGenerationFailed(message: String) {
        // Shared by non-success responses and exceptions from startGenerationProcess. It clears
        // isGenerating, which also stops the polling loop.
        runOnUiThread {
            isGenerating = false
            binding.tvMessage.text = "生成失败: $message"
            stopAnimations()
            binding.progressBar.visibility = View.GONE

            android.widget.Toast.makeText(this, "生成失败: $message", android.widget.Toast.LENGTH_LONG).show()
        }
    }

    /**
     * 下载PPT并跳转到预览页
     */
    private fun downloadPptAndNavigate() {
        // Asks for the "ppt" file with showWatermark "0". On success with a URL it opens the
        // WebView, and on success without a URL it shows a toast. A null cachedTitle gives a null
        // response and the "跳转失败" message.
        lifecycleScope.launch {
            try {
                val response = cachedTitle?.let {
                    ApiService.elvolia.downloadPpt(it, "ppt", showWatermark = "0")
                }
                
                if (response != null && response.isSuccess()) {
                    val pptUrl = response.data?.pptUrl
                    if (!pptUrl.isNullOrEmpty()) {
                        // 跳转到预览页
                        val intent = android.content.Intent(this@PptGenerationProgressActivity, WebViewActivity::class.java).apply {
                            putExtra("url", pptUrl)
                            putExtra("title", "PPT预览")
                        }
                        startActivity(intent)
                    } else {
                        Toast.makeText(this@PptGenerationProgressActivity, "暂无PPT文件", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    val errorMsg = response?.msg ?: "跳转失败"
                    // An error text containing "会员", "vip" or "VIP" sends the user to the purchase
                    // screen. The match is case sensitive, so other capitalisations fall through
                    // to the generic toast.
                    if (errorMsg.contains("会员") || errorMsg.contains("vip") || errorMsg.contains("VIP")) {
                        Toast.makeText(this@PptGenerationProgressActivity, "需要开通会员才能查看PPT", Toast.LENGTH_SHORT).show()
                        android.content.Intent(this@PptGenerationProgressActivity, FyDTPurchaseActivity::class.java).also { startActivity(it) }
                    } else {
                        Toast.makeText(this@PptGenerationProgressActivity, "跳转失败: $errorMsg", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                Toast.makeText(this@PptGenerationProgressActivity, "跳转失败: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 显示退出确认弹窗
     */
    private fun showExitDialog() {
        // Confirming finishes the activity without sending a stop request, and onDestroy then ends
        // polling. Cancelling only dismisses the dialog.
        android.app.AlertDialog.Builder(this)
            .setTitle("确认退出")
            .setMessage("PPT正在生成中，确定要退出吗？")
            .setPositiveButton("退出") { _, _ ->
                finish()
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
