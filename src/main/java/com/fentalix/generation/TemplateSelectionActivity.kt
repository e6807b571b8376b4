/*
 * Lets the user pick a presentation template. It reads generation parameters from the launching
 * intent, shows templates in a two-column grid and pages in 20 more each time the user scrolls to
 * the end. One background fetch of template types fills three FilterSelector dropdowns, each
 * starting with "全部". loadTemplateList is the only fetch path: it builds a request from the
 * selected filters and pageIndex, calls the repository on the IO dispatcher, then updates the
 * shared templates list, hasMore and the empty view on the main thread.
 */
package com.fentalix.generation

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentalix.generation.adapter.TemplateAdapter
import com.fentalix.generation.model.TemplateInfo
import com.fentalix.generation.model.TemplateListRequest
import com.fentalix.generation.model.TemplateTypeResponse
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityTemplateSelectionBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.ActionListener
import listener.ColorSelectListener
import listener.IndustrySelectListener
import listener.NavigationListener
import listener.StyleSelectListener
import listener.TemplateItemListener
import listener.ToggleListener
import repository.TemplateRepository
import widget.FilterSelector

class TemplateSelectionActivity : BaseActivity<ActivityTemplateSelectionBinding>(
    ActivityTemplateSelectionBinding::inflate
) {

    /**
     * Must be assigned before the first loadTemplateList call, because a reset load calls
     * notifyDataSetChanged on it straight away.
     */
    private lateinit var templateAdapter: TemplateAdapter

    /**
     * Null means no filter chosen. The value goes straight into TemplateListRequest and is also
     * passed to FilterSelector as the current choice.
     */
    private var selectedIndustry: String? = null
    private var selectedStyle: String? = null
    private var selectedColor: String? = null
    private var industryFilterSelector: FilterSelector? = null
    private var styleFilterSelector: FilterSelector? = null
    private var colorFilterSelector: FilterSelector? = null

    /**
     * The adapter receives this same list instance, so it is only changed in place and each change
     * is followed by notifyDataSetChanged.
     */
    private val templates = mutableListOf<TemplateInfo>()

    /**
     * Starts at 1 and a reset sets it back to 1. A scroll-triggered load raises it before the
     * request is built, and a failed non-reset load lowers it again so the next scroll asks for
     * the same page.
     */
    private var pageIndex = 1

    /**
     * After each successful load this becomes templates.size < total. For example, 40 loaded of 45
     * gives true, and 45 of 45 gives false, which stops scroll loading.
     */
    private var hasMore = true

    /**
     * Set at the start of loadTemplateList and cleared on both the response path and the exception
     * path. While it is set, further scroll callbacks and load calls do nothing.
     */
    private var isLoading = false
    private var useOutline: Boolean = true
    private var sourceType: String = ""
    private var outlineData: String =""
    private var topic: String = ""
    private var language: String = ""
    /**
     * Falls back to 10 when the intent carries no page count.
     */
    private var pageCount: Int = 10
    private var filePath: String = ""
    /**
     * Stays null until the type fetch succeeds. Until then updateFilterOptions returns without
     * changing anything.
     */
    private var templateTypeResponse: TemplateTypeResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 接收传递过来的数据
        sourceType = intent.getStringExtra("extra_source_type") ?: ""
        outlineData = intent.getStringExtra("extra_outline_data") ?: ""
        val sessionId = intent.getStringExtra("extra_session_id")  // 获取 sessionId
        // Overwrites the field's initial true and falls back to false when the extra is absent.
        useOutline = intent.getBooleanExtra("extra_use_outline", false)  // 获取 useOutline

        topic = intent.getStringExtra("extra_topic") ?: ""
        language = intent.getStringExtra("extra_language") ?: ""
        pageCount = intent.getIntExtra("extra_page_count", 10) // 提供默认值

        // A file path is read only for the "from_file" source, so filePath stays empty for every
        // other source.
        if (sourceType == "from_file") {
            filePath = intent.getStringExtra("extra_file") ?: ""
            Log.d("TemplateSelection", "pptFile: " + filePath)
        }

        // 打印接收到的数据
        Log.d("TemplateSelection", "页面来源: $sourceType")
        Log.d("TemplateSelection", "useOutline: $useOutline")
        // Only logs the source and has no effect on behaviour.
        when (sourceType) {
            "outline" -> Log.d("TemplateSelection", "来自：基于大纲生成页面")
            "direct" -> Log.d("TemplateSelection", "来自：直接文本生成页面")
            "one_sentence" -> Log.d("TemplateSelection", "来自：一句话生成页面")
            else -> Log.d("TemplateSelection", "来源未知")
        }

        initWindow()

        // 初始化列表布局为双列
        binding.rvTemplates.layoutManager = GridLayoutManager(this, 2)

        // 初始化适配器
        templateAdapter = TemplateAdapter(templates, TemplateItemListener(this))

        binding.rvTemplates.adapter = templateAdapter

        // 监听列表滑动，加载更多
        binding.rvTemplates.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Loads the next page once the last visible position reaches the last item. For
            // example, with 20 items, last visible index 19 ≥ 19 requests page 2. The isLoading
            // guard keeps repeated scroll callbacks from starting a second request while one is in
            // flight.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                if (!isLoading && hasMore && lastVisibleItemPosition >= totalItemCount - 1) {
                    if (hasMore) {
                        pageIndex++
                        loadTemplateList(false)
                    }
                }
            }
        })

        binding.ivBack.setOnClickListener(ToggleListener(this, 0))

        // Each selector starts with only the "全部" option. The real options arrive later through
        // updateFilterOptions.
        industryFilterSelector = FilterSelector(this, binding.llFilterIndustry, "选择行业", listOf("全部"), selectedIndustry,
            IndustrySelectListener(this))

        styleFilterSelector = FilterSelector(this, binding.llFilterStyle, "选择风格", listOf("全部"), selectedStyle,
            StyleSelectListener(this))

        colorFilterSelector = FilterSelector(this, binding.llFilterColor, "选择颜色", listOf("全部"), selectedColor,
            ColorSelectListener(this))

        binding.llFilterIndustry.setOnClickListener(ActionListener(this, 1))
        binding.llFilterStyle.setOnClickListener(NavigationListener(this, 1))
        binding.llFilterColor.setOnClickListener(ToggleListener(this, 1))

        binding.btnPrevPage.setOnClickListener(ActionListener(this, 0))
        binding.btnNextPage.setOnClickListener(NavigationListener(this, 0))

        // 加载筛选选项
        lifecycleScope.launch {
            try {
                templateTypeResponse = withContext(Dispatchers.IO) {
                    TemplateRepository.instance().fetchTemplateTypes()
                }
                updateFilterOptions()
            } catch (e: Exception) {
                Log.e("TemplateSelection", "加载筛选选项失败", e)
            }
        }

        // 加载模板列表
        loadTemplateList(true)
    }

    /**
     * 更新筛选项文字：选中“全部”或默认文字时恢复默认样式，否则高亮显示选中项
     */
    private fun updateFilterText(view: TextView, defaultText: String, selected: String) {
        // If the choice is "全部" or the placeholder text itself, the default label and colour come
        // back. Any other value is shown as the label in the highlight colour.
        if (selected != "全部" && selected != defaultText) {
            view.text = selected
            view.setTextColor(0xFFFF4444.toInt())
        } else {
            view.text = defaultText
            view.setTextColor(0xFF333333.toInt())
        }
    }

    /**
     * 用已加载的分类数据刷新三个筛选下拉框的选项
     */
    private fun updateFilterOptions() {
        // Needs the type response, so a call made before the fetch finishes simply returns.
        val response = templateTypeResponse ?: return
        // "全部" is placed first so the user can always clear the industry filter. Style and colour
        // below follow the same pattern.
        val industryList = listOf("全部") + response.industryArray
        industryFilterSelector?.setOptions(industryList, selectedIndustry)
        val styleList = listOf("全部") + response.styleArray
        styleFilterSelector?.setOptions(styleList, selectedStyle)
        val colorList = listOf("全部") + response.colorArray
        colorFilterSelector?.setOptions(colorList, selectedColor)
    }

    /**
     * 分页按钮控制
     * @param enabled 按钮是否可用
     */
    private fun setPageButtonsEnabled(enabled: Boolean) {
        // Disabled buttons are also dimmed to alpha 0.6, so their state is visible as well as
        // enforced.
        if (enabled) {
            binding.btnPrevPage.isEnabled = true
            binding.btnNextPage.isEnabled = true
            binding.btnPrevPage.alpha = 1.0f
            binding.btnNextPage.alpha = 1.0f
        } else {
            binding.btnPrevPage.isEnabled = false
            binding.btnNextPage.isEnabled = false
            binding.btnPrevPage.alpha = 0.6f
            binding.btnNextPage.alpha = 0.6f
        }
    }

    private fun showLoading(flag: Boolean) {
        if(flag){
            binding.layoutLoading.visibility = View.VISIBLE
            binding.tvLoading.text = "正在加载模板..."
        }else{
            binding.layoutLoading.visibility = View.GONE
        }
    }

    /**
     * 加载模板列表
     * @param reset 是否重置
     */
    private fun loadTemplateList(reset: Boolean) {
        // Skips the call entirely while another load is running, so no second request is queued.
        if (isLoading) return
        isLoading = true
        // The grid is cleared before the network call, so old results disappear at once when
        // filters change.
        if (reset) {
            pageIndex = 1
            templates.clear()
            templateAdapter.notifyDataSetChanged()
        }
        showLoading(true)

        lifecycleScope.launch {
            try {
                // Built inside the coroutine, so it uses the filter values and pageIndex current
                // when the coroutine runs.
                val request = TemplateListRequest(
                    color = selectedColor,
                    industry = selectedIndustry,
                    pageIndex = pageIndex,
                    pageSize = 20,
                    style = selectedStyle,
                )

                val response = withContext(Dispatchers.IO) {
                    TemplateRepository.instance().fetchTemplateList(request)
                }

                // Runs on the main thread again after withContext returns, so view updates here
                // are allowed.
                showLoading(false)

                isLoading = false

                if (response.isSuccess) {
                    val list = response.data?.records ?: emptyList()
                    if (reset) {
                        templates.clear()
                    }
                    templates.addAll(list)
                    templateAdapter.notifyDataSetChanged()

                    // A missing total counts as 0, which makes hasMore false and stops further
                    // paging.
                    val total = response.data?.total ?: 0L
                    hasMore = templates.size < total
                    if (templates.isEmpty()) {
                        binding.layoutEmpty.visibility = View.VISIBLE
                    } else {
                        binding.layoutEmpty.visibility = View.GONE
                    }
                } else {
                    // Shows the server's message and keeps the rows already loaded.
                    Toast.makeText(this@TemplateSelectionActivity, response.errorMessage, Toast.LENGTH_SHORT).show()
                    if (!reset) pageIndex--
                    if (templates.isEmpty()) {
                        binding.layoutEmpty.visibility = View.VISIBLE
                    }
                }

            } catch (e: Exception) {
                // Mirrors the failure path: it clears the loading state, shows the exception
                // message, rolls back pageIndex for a non-reset load and shows the empty view if
                // the list is empty.
                showLoading(false)
                isLoading = false
                Toast.makeText(this@TemplateSelectionActivity, "网络异常: ${e.message}", Toast.LENGTH_SHORT).show()
                if (!reset) pageIndex--
                if (templates.isEmpty()) {
                    binding.layoutEmpty.visibility = View.VISIBLE
                }
            }
        }
    }
}
