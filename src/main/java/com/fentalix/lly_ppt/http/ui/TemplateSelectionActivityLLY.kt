/*
 * Shows server-side PPT templates in a two-column grid, lets the user narrow them by industry,
 * style and color, and passes a chosen template to the next step of PPT generation. onCreate reads
 * the launch extras and builds the grid and filter dropdowns. It then loads the filter categories
 * and the first page of templates in separate coroutines on the lifecycle scope. Pages of 20 are
 * appended to templateList as the user scrolls, while currentPage, isLoading, hasMoreData and
 * loadJob keep at most one list request in flight, and changing a filter restarts from page 1.
 * Tapping generate checks login and AI membership quota, forwards the template with the stored
 * topic, file or outline to a screen chosen by sourceType, counts one use and closes this screen.
 */
package com.fentalix.lly_ppt.http.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fentalix.generation.adapter.TemplateAdapter
import com.fentalix.generation.manager.TemplateManagerLLY
import com.fentalix.generation.model.OutlineData
import com.fentalix.generation.model.TemplateInfo
import com.fentalix.generation.model.TemplateListRequest
import com.fentalix.generation.model.TemplateTypeResponse
import com.fentalix.generation.widget.FilterDropdown
import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.google.gson.Gson
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.activity.vip.VipDetailActivity2
import com.selredex.app.databinding.ActivityTemplateSelectionBinding
import com.selredex.app.util.utils.VipManager
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * 模板选择页面
 * 显示PPT模板供用户选择（2列显示，顶部筛选，底部按钮）
 */
class TemplateSelectionActivityLLY : BaseActivity<ActivityTemplateSelectionBinding>(ActivityTemplateSelectionBinding::inflate) {

    /**
     * Intent extra keys that initData reads back, plus the SOURCE_* values that startPPTGeneration
     * matches against the source-type extra to pick the next screen.
     */
    companion object {
        private const val EXTRA_SOURCE_TYPE = "extra_source_type"
        private const val EXTRA_OUTLINE_DATA = "extra_outline_data"
        private const val EXTRA_SESSION_ID = "extra_session_id"
        private const val EXTRA_USE_OUTLINE = "extra_use_outline"
        private const val EXTRA_TOPIC = "extra_topic"
        private const val EXTRA_LANGUAGE = "extra_language"
        private const val EXTRA_PAGE_COUNT = "extra_page_count"
        private const val EXTRA_FILE = "extra_file"
        /**
         * Callers pass one of these as extra_source_type; any other string falls to the else
         * branch of startPPTGeneration, which decides by useOutline and outlineData instead.
         */
        private const val SOURCE_DIRECT = "direct"          // 直接文本生成
        private const val SOURCE_OUTLINE = "outline"        // 基于大纲生成
        private const val SOURCE_ONE_SENTENCE = "one_sentence" // 一句话生成
        private const val SOURCE_FILE = "from_file" // 文档生成

        /**
         * 启动模板选择页面
         */
        fun startOnePPT(
            context: Context,
            topic: String,
            language: String,
            pageCount: Int = 10,
            extra_source_type: String,
        ) {
            val intent = Intent(context, TemplateSelectionActivityLLY::class.java).apply {
                putExtra(EXTRA_SOURCE_TYPE, extra_source_type)
                // With use-outline set to true, a source type that matches none of the SOURCE_*
                // values makes startPPTGeneration go straight to the progress screen with the
                // topic.
                putExtra(EXTRA_USE_OUTLINE, true)
                putExtra(EXTRA_TOPIC, topic)
                putExtra(EXTRA_LANGUAGE, language)
                putExtra(EXTRA_PAGE_COUNT, pageCount)
            }
            context.startActivity(intent)
        }

        /**
         * Launches the screen for generation from a document; the file string is read back only
         * when extra_source_type equals SOURCE_FILE, and no topic is stored, so topic stays empty.
         */
        fun startFile(
            context: Context,
            file: String,
            language: String,
            extra_source_type: String,
            pageCount: Int = 10,
        ) {
            val intent = Intent(context, TemplateSelectionActivityLLY::class.java).apply {
                putExtra(EXTRA_SOURCE_TYPE, extra_source_type)
                // With use-outline false, a source type that matches nothing makes
                // startPPTGeneration use outlineData instead of the topic.
                putExtra(EXTRA_USE_OUTLINE, false)
                putExtra(EXTRA_FILE, file)
                putExtra(EXTRA_LANGUAGE, language)
                putExtra(EXTRA_PAGE_COUNT, pageCount)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Created in initView, which must run before any loadTemplateList call, since a refresh calls
     * notifyDataSetChanged on it synchronously.
     */
    private lateinit var templateAdapter: TemplateAdapter

    // 数据
    private val templateList = mutableListOf<TemplateInfo>()
    /**
     * Category lists from the server; null until loadTemplateTypes succeeds, and until then the
     * dropdowns offer only "全部".
     */
    private var templateTypes: TemplateTypeResponse? = null
    /**
     * Null means no filter; the dropdown callbacks map the "全部" choice back to null, and the value
     * goes into TemplateListRequest as it is.
     */
    private var selectedIndustry: String? = null
    private var selectedStyle: String? = null
    private var selectedColor: String? = null
    /**
     * One-based page number sent as pageNum. A refresh resets it to 1, and loadMoreTemplates
     * raises it before the request; a failed load-more lowers it again so that a retry asks for
     * the same page.
     */
    private var currentPage = 1
    /**
     * True from the start of loadTemplateList until a response or a non-cancellation error
     * arrives; the scroll listener requests no further page while it is set.
     */
    private var isLoading = false
    /**
     * Recomputed after each successful page as the loaded count being below the server total; e.g.
     * a total of 45 with pages of 20 gives true after 20 and 40 items and false after 45.
     */
    private var hasMoreData = true
    /**
     * The latest list request, kept so that the next loadTemplateList can cancel it before
     * starting.
     */
    private var loadJob: Job? = null

    // 筛选下拉框组件
    private var industryDropdown: FilterDropdown? = null
    private var styleDropdown: FilterDropdown? = null
    private var colorDropdown: FilterDropdown? = null

    // 页面来源相关数据
    private var sourceType: String = ""
    /**
     * Read from the outline-data extra and empty when that extra is absent. Only the else branch
     * of startPPTGeneration uses it, when useOutline is false, and there it is parsed as
     * OutlineData JSON.
     */
    private var outlineData: String = ""
    private var sessionId: String = ""
    /**
     * initData overwrites this with the extra and defaults to false when the extra is missing, so
     * this initializer only holds until onCreate.
     */
    private var useOutline: Boolean = true
    private var topic: String = ""
    private var language: String = ""
    private var pageCount: Int = 10
    /**
     * Set only for SOURCE_FILE launches; for every other source it stays empty.
     */
    private var pptFilePath: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: initData fills the fields the rest reads, initView creates the adapter
        // that loadTemplateList notifies, and initListener builds the dropdowns that
        // updateFilterDisplay fills once loadTemplateTypes returns. The two loads run as separate
        // coroutines and may finish in either order.
        initData()
        initView()
        initListener()
        loadTemplateTypes()
        loadTemplateList()
    }

    private fun initData() {
        // 获取传递的参数
        sourceType = intent.getStringExtra(EXTRA_SOURCE_TYPE) ?: ""
        outlineData = intent.getStringExtra(EXTRA_OUTLINE_DATA) ?: ""
        sessionId = intent.getStringExtra(EXTRA_SESSION_ID) ?: ""
        useOutline = intent.getBooleanExtra(EXTRA_USE_OUTLINE, false)
        topic = intent.getStringExtra(EXTRA_TOPIC) ?: ""
        language = intent.getStringExtra(EXTRA_LANGUAGE) ?: ""
        // Falls back to 10 pages, the same default that both launch helpers use.
        pageCount = intent.getIntExtra(EXTRA_PAGE_COUNT, 10)
        // The file extra is read only for document launches, so a path passed with any other
        // source type is ignored.
        if (sourceType == SOURCE_FILE) {
            pptFilePath = intent.getStringExtra(EXTRA_FILE) ?: ""
            Log.d("TemplateSelection", "pptFile: $pptFilePath")
        }

        Log.d("TemplateSelection", "页面来源: $sourceType")
        Log.d("TemplateSelection", "useOutline: $useOutline")
        // Logging only; SOURCE_FILE has no case here and logs as unknown, while startPPTGeneration
        // still routes it.
        when (sourceType) {
            SOURCE_DIRECT -> Log.d("TemplateSelection", "来自：直接文本生成页面")
            SOURCE_OUTLINE -> Log.d("TemplateSelection", "来自：基于大纲生成页面")
            SOURCE_ONE_SENTENCE -> Log.d("TemplateSelection", "来自：一句话生成页面")
            else -> Log.d("TemplateSelection", "来源未知")
        }
    }

    private fun initView() {
        setImmersiveStatusBar()

        // 配置RecyclerView - 2列网格布局
        binding.rvTemplates.layoutManager = GridLayoutManager(this, 2)
        // The click callback only enables the bottom buttons; the chosen template is read back
        // from the adapter through getSelectedTemplate when a button is tapped.
        templateAdapter = TemplateAdapter(templateList) { template ->
            // 选择模板时的回调
            onTemplateSelected(template)
        }
        binding.rvTemplates.adapter = templateAdapter

        // 滑动监听器实现上拉加载
        binding.rvTemplates.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                // Fires when the last visible position reaches the final item; with 20 items
                // loaded, position 19 becoming visible requests the next page, unless a load is
                // running or the server total has been reached.
                if (!isLoading && hasMoreData && lastVisibleItem >= totalItemCount - 1) {
                    loadMoreTemplates()
                }
            }
        })
    }

    private fun initListener() {
        // 返回按钮
        binding.ivBack.setOnClickListener {
            finish()
        }

        // 筛选菜单 - 使用FilterDropdown
        initFilterDropdowns()

        // 预览模板
        binding.btnPreviewTemplate.setOnClickListener {
            SoundEffectManager.playClick()
            previewTemplate()
        }

        // 生成PPT
        binding.btnGeneratePpt.setOnClickListener {
            SoundEffectManager.playClick()
            generatePPT()
        }
    }

    /**
     * 初始化筛选下拉框
     */
    private fun initFilterDropdowns() {
        // 行业筛选
        industryDropdown = FilterDropdown(
            this,
            anchorView = binding.llFilterIndustry,
            title = "选择行业",
            options = listOf("全部"),
            selectedOption = selectedIndustry,
            onItemSelected = { selected ->
                selectedIndustry = if (selected == "全部") null else selected
                updateFilterButtonText(binding.tvFilterIndustry, "行业", selected)
                loadTemplateList(refresh = true)
            }
        )

        // 风格筛选
        styleDropdown = FilterDropdown(
            this,
            anchorView = binding.llFilterStyle,
            title = "选择风格",
            options = listOf("全部"),
            selectedOption = selectedStyle,
            onItemSelected = { selected ->
                selectedStyle = if (selected == "全部") null else selected
                updateFilterButtonText(binding.tvFilterStyle, "风格", selected)
                loadTemplateList(refresh = true)
            }
        )

        // 颜色筛选
        colorDropdown = FilterDropdown(
            this,
            anchorView = binding.llFilterColor,
            title = "选择颜色",
            options = listOf("全部"),
            selectedOption = selectedColor,
            onItemSelected = { selected ->
                selectedColor = if (selected == "全部") null else selected
                updateFilterButtonText(binding.tvFilterColor, "颜色", selected)
                loadTemplateList(refresh = true)
            }
        )

        // 设置点击事件
        binding.llFilterIndustry.setOnClickListener {
            // A filter change refreshes the list, so the current selection is cleared and both
            // bottom buttons are disabled first; this keeps them from acting on a template that
            // may no longer be shown.
            templateAdapter.clearSelection()
            updateBottomButtonsState(false)
            industryDropdown?.show()
        }

        binding.llFilterStyle.setOnClickListener {
            templateAdapter.clearSelection()
            updateBottomButtonsState(false)
            styleDropdown?.show()
        }

        binding.llFilterColor.setOnClickListener {
            templateAdapter.clearSelection()
            updateBottomButtonsState(false)
            colorDropdown?.show()
        }
    }

    /**
     * 加载模板分类信息
     */
    private fun loadTemplateTypes() {
        // On failure templateTypes stays null and the dropdowns keep only "全部"; the template list
        // still loads unfiltered.
        lifecycleScope.launch {
            try {
                templateTypes = TemplateManagerLLY.getInstance().getTemplateTypes(this@TemplateSelectionActivityLLY)
                updateFilterDisplay()
            } catch (e: Exception) {
                Toast.makeText(this@TemplateSelectionActivityLLY, "获取分类数据失败: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun updateFilterDisplay() {
        templateTypes?.let { types ->
            industryDropdown?.updateOptions(listOf("全部") + types.industryArray, selectedIndustry)
            // Each dropdown gets "全部" placed before the server list and is handed the current
            // selection along with the new options, so a filter picked before the categories
            // arrived is passed back in.
            styleDropdown?.updateOptions(listOf("全部") + types.styleArray, selectedStyle)
            colorDropdown?.updateOptions(listOf("全部") + types.colorArray, selectedColor)
        }
    }

    /**
     * 更新筛选按钮显示文本及颜色
     */
    private fun updateFilterButtonText(textView: TextView, defaultText: String, selectedText: String) {
        // The label reverts to its default both for "全部" and for a choice equal to the label
        // itself; e.g. choosing "行业" under the industry filter shows the default gray text.
        val isDefault = selectedText == "全部" || selectedText == defaultText
        if (isDefault) {
            textView.text = defaultText
            // The colors are ARGB literals converted with toInt, because setTextColor takes an Int
            // and these values exceed Int's positive range.
            textView.setTextColor(0xFF333333.toInt())  // 默认深灰色
        } else {
            textView.text = selectedText
            textView.setTextColor(0xFFFF4444.toInt())  // 选中红色
        }
    }

    private fun loadTemplateList(refresh: Boolean = true) {
        // Only one request runs at a time. A refresh asked for while a page is loading cancels
        // that request and starts over.
        if (isLoading && !refresh) return
        // Cancelling first means that a refresh started during a page load discards that page. A
        // load-more call reaches this line only when no load is marked running, because the guard
        // above returns otherwise.
        loadJob?.cancel()

        isLoading = true

        // Clearing before the request empties the grid at once, so old results never sit under a
        // new filter while the request runs.
        if (refresh) {
            currentPage = 1
            templateList.clear()
            templateAdapter.notifyDataSetChanged()
        }

        showLoadingState(true)

        loadJob = lifecycleScope.launch {
            try {
                // The filter values and page number are read when the coroutine runs; the page
                // size stays fixed at 20.
                val request = TemplateListRequest(
                    color = selectedColor,
                    industry = selectedIndustry,
                    pageNum = currentPage,
                    pageSize = 20,
                    style = selectedStyle
                )

                val response = TemplateManagerLLY.getInstance().getTemplateList(request, this@TemplateSelectionActivityLLY)
                // If a refresh cancelled this job while the request ran, ensureActive throws here.
                // That happens before the stale page can touch the list, the loading overlay or
                // isLoading, which the newer request now owns.
                ensureActive()
                showLoadingState(false)
                isLoading = false

                if (response.isSuccess()) {
                    val newTemplates = response.data?.records ?: emptyList()
                    // A refresh already emptied the list before the request, so this clear makes
                    // page 1 replace the list rather than extend it.
                    if (refresh) templateList.clear()
                    templateList.addAll(newTemplates)
                    templateAdapter.notifyDataSetChanged()

                    val total = response.data?.total ?: 0L
                    // A missing total counts as 0, which stops further paging.
                    hasMoreData = templateList.size < total
                    binding.tvEmpty.visibility = if (templateList.isEmpty()) View.VISIBLE else View.GONE
                } else {
                    Toast.makeText(this@TemplateSelectionActivityLLY, response.errorMessage, Toast.LENGTH_SHORT).show()
                    // Undoes the increment made by loadMoreTemplates so that the next scroll asks
                    // for the same page again; a refresh keeps page 1.
                    if (!refresh) currentPage--
                    if (templateList.isEmpty()) binding.tvEmpty.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                // Cancellation is rethrown before any cleanup, so a cancelled request leaves
                // isLoading, currentPage and the overlay to the request that replaced it and still
                // completes its own cancellation.
                if (e is CancellationException) throw e
                showLoadingState(false)
                isLoading = false
                if (!refresh) currentPage--
                Toast.makeText(this@TemplateSelectionActivityLLY, "网络异常: ${e.message}", Toast.LENGTH_SHORT).show()
                if (templateList.isEmpty()) binding.tvEmpty.visibility = View.VISIBLE
            }
        }
    }

    private fun loadMoreTemplates() {
        if (!hasMoreData) return
        // The page number is raised before the call; loadTemplateList lowers it again if the
        // request fails.
        currentPage++
        loadTemplateList(refresh = false)
    }

    private fun showLoadingState(show: Boolean) {
        if (show) {
            binding.flLoading.visibility = View.VISIBLE
            binding.tvLoadingText.text = "正在加载模板..."
        } else {
            binding.flLoading.visibility = View.GONE
        }
    }

    /**
     * 当选择模板时调用
     */
    private fun onTemplateSelected(template: TemplateInfo) {
        // The template argument is not stored here; only the state of the buttons changes.
        SoundEffectManager.playClick()
        updateBottomButtonsState(true)
    }

    /**
     * 更新底部按钮状态
     */
    private fun updateBottomButtonsState(hasSelected: Boolean) {
        // The buttons are dimmed to 0.6 alpha as well as disabled, so their unavailable state is
        // visible.
        if (hasSelected) {
            binding.btnPreviewTemplate.isEnabled = true
            binding.btnGeneratePpt.isEnabled = true
            binding.btnPreviewTemplate.alpha = 1.0f
            binding.btnGeneratePpt.alpha = 1.0f
        } else {
            binding.btnPreviewTemplate.isEnabled = false
            binding.btnGeneratePpt.isEnabled = false
            binding.btnPreviewTemplate.alpha = 0.6f
            binding.btnGeneratePpt.alpha = 0.6f
        }
    }

    /**
     * 预览模板
     */
    private fun previewTemplate() {
        // Reads the selection from the adapter, so it reflects the clearSelection calls made by
        // the filter taps.
        val selectedTemplate = templateAdapter.getSelectedTemplate()
        if (selectedTemplate != null) {
            TemplatePreviewActivityLLY.start(this, selectedTemplate)
        } else {
            Toast.makeText(this, "请先选择一个模板", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 生成PPT
     */
    private fun generatePPT() {
        val selectedTemplate = templateAdapter.getSelectedTemplate()
        if (selectedTemplate != null) {
            Log.d("TemplateSelectionActivity", "Selected template: $selectedTemplate")
            //需判断用户是否登录、是否已开通会员
            if (!checkAiMemberPermission()) return

            startPPTGeneration(selectedTemplate)
        } else {
            Toast.makeText(this, "请先选择一个模板", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns true only when the user is logged in, has an active AI membership and has at least
     * one generation left. Each failing check shows its own prompt and returns false, which stops
     * generatePPT.
     */
    private fun checkAiMemberPermission(): Boolean {
        if (SP.mToken.isNullOrEmpty()) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show()
            // Opens login without waiting for a result; the user has to tap generate again after
            // logging in.
            startActivity(Intent(this, LoginActivityLLy::class.java))
            return false
        }

        val vipManager = VipManager.getInstance()
        // Destructures a pair from VipManager: whether the AI membership is active, and how many
        // generations remain.
        val (isAiMemberActive, remainingCount) = vipManager.getAiMemberRemainingCountLLY()

        if (!isAiMemberActive) {
            showAiMemberRequiredDialog()
            return false
        }

        // Zero and negative counts both block; e.g. a remainingCount of 0 shows the out-of-count
        // dialog instead of generating.
        if (remainingCount <= 0) {
            showOutOfCountDialog()
            return false
        }

        return true
    }

    private fun showAiMemberRequiredDialog() {
        // Shown when no AI membership is active; the positive button opens VipActivityLLY, while
        // the out-of-count dialog below opens VipDetailActivity2 with the same arguments.
        AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage("使用PPT生成功能,需要开通AI创作会员。")
            .setPositiveButton("开通会员") { _, _ ->
                VipActivityLLY.launchWithDefaultSelect(this, 3, true)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun showOutOfCountDialog() {
        AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage("您的PPT生成次数已用完。")
            .setPositiveButton("升级会员") { _, _ ->
                VipDetailActivity2.launchWithDefaultSelect(this, 3, true)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun startPPTGeneration(template: TemplateInfo) {
        // Picks the next screen by sourceType. Direct-text and one-sentence launches go straight
        // to generation progress with the topic, outline launches show an outline screen first,
        // and document launches pass the file path to the outline screen.
        when (sourceType) {
            SOURCE_DIRECT -> {
                Log.d("TemplateSelection", "跳转到PPT生成进度页面")
                PptGenerationProgressActivityLLY.startWithGeneration(
                    context = this,
                    templateId = template.templateId,
                    templateName = template.templateName,
                    templateCover = template.coverImageUrl,
                    topic = topic,
                    language = language,
                    pageCount = pageCount
                )
            }

            SOURCE_OUTLINE -> {
                Log.d("TemplateSelection", "跳转到大纲展示页面")
                OutlineDisplayActivityLLY.start(
                    context = this,
                    templateId = template.templateId,
                    templateName = template.templateName,
                    templateCover = template.coverImageUrl,
                    topic = topic,
                    language = language,
                    pageCount = pageCount
                )
            }

            SOURCE_ONE_SENTENCE -> {
                Log.d("TemplateSelection", "跳转到一句话生成进度页面")
                PptGenerationProgressActivityLLY.startWithGeneration(
                    context = this,
                    templateId = template.templateId,
                    templateName = template.templateName,
                    templateCover = template.coverImageUrl,
                    topic = topic,
                    language = language,
                    pageCount = pageCount
                )
            }

            // The document flow passes the stored path and language, but not pageCount.
            SOURCE_FILE -> {
                Log.d("TemplateSelection", "跳转到PPT生成进度页面")
                OutlineDisplayActivityLLY.startFile(
                    this,
                    template.templateId,
                    template.templateName,
                    template.coverImageUrl,
                    pptFilePath,
                    language
                )
            }

            else -> {
                // Reached only for a source type that matches no SOURCE_* value. If useOutline is
                // true, the topic goes straight to progress. Otherwise stored outline JSON, when
                // present, is parsed and generated from directly, and without it the outline
                // screen is opened with the topic.
                if (useOutline) {
                    PptGenerationProgressActivityLLY.startWithGeneration(
                        context = this,
                        templateId = template.templateId,
                        templateName = template.templateName,
                        templateCover = template.coverImageUrl,
                        topic = topic,
                        language = language,
                        pageCount = pageCount
                    )
                } else {
                    if (outlineData.isNotEmpty()) {
                        try {
                            val gson = Gson()
                            // Gson maps the outline-data string onto OutlineData; malformed JSON
                            // throws and lands in the catch below, which logs the error and shows
                            // a toast.
                            val outline = gson.fromJson(outlineData, OutlineData::class.java)
                            PptGenerationProgressActivityLLY.startWithOutlineGeneration(
                                context = this,
                                templateId = template.templateId,
                                templateName = template.templateName,
                                templateCover = template.coverImageUrl,
                                outlineData = outline
                            )
                        } catch (e: Exception) {
                            Log.e("TemplateSelection", "解析大纲数据失败: ${e.message}")
                            Toast.makeText(this, "大纲数据格式错误", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        OutlineDisplayActivityLLY.start(
                            context = this,
                            templateId = template.templateId,
                            templateName = template.templateName,
                            templateCover = template.coverImageUrl,
                            topic = topic,
                            language = language,
                            pageCount = pageCount
                        )
                    }
                }
            }
        }

        // Runs after whichever branch was taken above; one use is counted here on the client, and
        // finish removes this screen so that back navigation skips it.
        VipManager.getInstance().incrementAiMemberUsedCount()
        finish()
    }
}
