/*
 * Shows the home screen's category grid: it asks the view model for the category list, flattens it
 * into headers and children, and feeds the result to a four-column grid. Each LiveData emission
 * rebuilds the whole flattened list, replacing what the adapter showed before. Child taps open one
 * of two list screens, depending on the category name.
 */
package com.fentalix.lly_ppt.http.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.fentalix.lly_ppt.http.ui.ai.HomeAiFindTemplateActivity
import com.selredex.app.activity.base.BaseFragment
import com.selredex.app.activity.home.CategoryAdapter
import com.selredex.app.activity.home.CategoryItem
import com.selredex.app.activity.home.CategoryNavAdapter
import com.selredex.app.databinding.HomeFragmentV2Binding
import com.selredex.app.view.SoundEffectManager
import com.selredex.config.net.PPTViewModel
import androidx.recyclerview.widget.RecyclerView

class HomeFragmentLLY : BaseFragment<HomeFragmentV2Binding>(HomeFragmentV2Binding::inflate) {

    /**
     * API响应数据类
     * @property code 响应状态码
     * @property msg 响应消息
     * @property data 分类数据列表
     * @property success 是否成功
     */
    data class CategoryResponse(
        val code: Int,
        val msg: String,
        val data: List<CategoryItem>,
        val success: Boolean
    )

    companion object {
        // 根分类ID常量
        const val ROOT_PARENT_ID = 1
        /**
         * Column count for the grid; header rows claim all of these spans so that each header sits
         * on its own row.
         */
        const val SPAN_COUNT = 4
        fun newInstance(): HomeFragmentLLY {
            return HomeFragmentLLY()
        }
    }
    private val viewModel = PPTViewModel()

    private var mRecyclerView06: RecyclerView? = null
    private var rootView: View? = null
    /**
     * Binding is available here, so click listeners and the grid are wired only after the view
     * exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

     fun initView() {
         binding.llSousuo.setOnClickListener {
             startActivity(Intent(activity, SearchActivityLLY::class.java))
         }
         binding.tvAiFindFab.setOnClickListener {
             SoundEffectManager.playClick()
             startActivity(Intent(requireActivity(), HomeAiFindTemplateActivity::class.java))
         }
         setupRecyclerView()
    }
    // 成员变量定义
    private lateinit var categoryAdapter: CategoryAdapter
    private var navAdapter: CategoryNavAdapter? = null
    private val titlePositionMap = mutableMapOf<String, Int>()

    // 初始化RecyclerView和适配器
    private fun setupRecyclerView() {
        // 数据观测逻辑
        viewModel.getTypeListV2(requireActivity())
        viewModel.mPptTypeInfoV2.observe(viewLifecycleOwner) { categories ->
            processCategoryData(categories!!)
        }
        categoryAdapter = CategoryAdapter()
        binding.rvCategories.apply {


            layoutManager = GridLayoutManager(context, SPAN_COUNT).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Headers span the full row of 4, and every other item takes 1 cell,
                        // giving four children per row under each header.
                        return if (categoryAdapter.getItemAt(position).isHeader) SPAN_COUNT else 1
                    }
                }
            }
            adapter = categoryAdapter
        }

        // 分类点击事件
        categoryAdapter.setOnItemClickListener { category ->
            if (!category.isHeader) {
                SoundEffectManager.playClick()
                // Names in this group open the free list screen with a search word derived from
                // the name; any other name is passed whole to the regular list screen.
                if(category.typeName == "企业职场" || category.typeName == "学校教育" || category.typeName == "行业通用" || category.typeName == "医学通用" || category.typeName == "节日通用" || category.typeName == "其他通用") {
                    // The first two characters are the default; the next lines override specific
                    // names. For example, "行业通用" becomes "行业", "学校教育" becomes "说课", and "其他通用"
                    // becomes "极简".
                    val findText = category.typeName.take(2)
                      val text1 =   if (category.typeName == "企业职场") "企业" else findText
                      val text2 =   if (category.typeName == "学校教育") "说课" else text1
                      val text3 =   if (category.typeName == "医学通用") "护理" else text2
                      val text4 =   if (category.typeName == "其他通用") "极简" else text3
                    FreePptListActivityLLY.launch(
                        requireActivity(), text4)
                } else{
                    PptListActivityLLy.launch(
                        requireActivity(), category.typeName)}
            }
        }
    }

    // 数据处理逻辑
    private fun processCategoryData(categories: List<CategoryItem>) {
        val flatList = mutableListOf<CategoryItem>()
        val navItems = mutableListOf<CategoryItem>()
        titlePositionMap.clear()
        // Only items whose parentId equals 1 become section headers; children are matched to a
        // header by parentId equal to that header's typeId.
        val rootCategories = categories.filter { it.parentId == ROOT_PARENT_ID }

        rootCategories.sortedBy { it.typeSort }.forEach { rootCategory ->
            // 添加主分类标题
            flatList.add(rootCategory.copy(isHeader = true))

            // 添加子分类
            val subCategories = categories.filter { it.parentId == rootCategory.typeId }
            flatList.addAll(subCategories.sortedBy { it.typeSort })
        }

        // The last seven entries of the flattened list move to the top in their original order.
        // For example, with 10 entries, entries 4 to 10 come first.
        moveLastItemsToFront(flatList, 7)
        // 更新适配器数据
        categoryAdapter.setData(flatList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 将列表末尾指定数量的元素移动到开头
     * @param list 原始列表（需为可变列表）
     * @param count 要移动的元素个数
     *
     * 示例：
     * 原始列表 [1,2,3,4,5] 移动后2个元素 → [4,5,1,2,3]
     * 原始列表 [1,2,3] 移动后3个元素 → [1,2,3]（列表长度不变）
     */
    private fun moveLastItemsToFront(
        list: MutableList<CategoryItem>,
        count: Int
    ) {
        // Each pass moves one element from the end to index 0. With count larger than the size,
        // this rotates again: 7 passes on a list of 5 equals a shift of 2. An empty list is
        // skipped.
        for (i in 0 until count) {
            if (list.isNotEmpty()) {
                list.add(0, list.removeLast())
            }
        }
    }

    private fun loadCategoryData(json: String) {
    }
}
