/*
 * Shows course categories in a grid, loads them through CourseViewModel and opens a PPT list for
 * whichever entry is tapped. Each category delivery rebuilds an index by typeId and flattens the
 * top-level branches into one list, with each branch as a header followed by its sorted children.
 * A span lookup makes headers fill a whole row. On a click, the index is used to build the name
 * passed to PptListActivityLLy. The search and AI buttons open their own screens.
 */
package com.fentalix.lly_ppt.http.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentalix.lly_ppt.http.ui.PptListActivityLLy
import com.fentalix.lly_ppt.http.ui.ai.HomeAiFindTemplateActivity
import com.android.tools.build.jetifier.core.utils.Log
import com.selredex.app.activity.SearchActivity
import com.selredex.app.activity.base.BaseFragment
import com.selredex.app.activity.home.CategoryAdapter
import com.selredex.app.activity.home.CategoryItem
import com.selredex.app.course.CourseViewModel
import com.selredex.app.databinding.CourseTypeFragmentBinding
import com.selredex.app.view.SoundEffectManager
import me.simple.ktx.isNotNull

class CourseTypeFragmentLLY : BaseFragment<CourseTypeFragmentBinding>(CourseTypeFragmentBinding::inflate) {
    private lateinit var categoryAdapter: CategoryAdapter

    private var rootView: View? = null
    private var mRecyclerView06: RecyclerView? = null
    private val viewModel = CourseViewModel()

    private val titlePositionMap = mutableMapOf<String, Int>() // 记录部门标题位置（key：部门名称）
    /**
     * Rebuilt on every delivery, so buildCategoryString resolves parents against the latest data
     * only.
     */
    private val categoryMapById = mutableMapOf<Int, CategoryItem>()
    // 不需要父分类前缀的父级名称
    private val noPrefixParentNames = setOf(
        "幼儿园课件",
        "主题班会",
        "其他课件",
        "通用课件"
    )
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    fun initView() {
        binding.llSousuo.setOnClickListener {
            val intent = Intent(activity, SearchActivity::class.java)
            intent.putExtra("type","course_ppt")
            startActivity(intent)
        }
        binding.tvAiFindFab.setOnClickListener {
            SoundEffectManager.playClick()
            startActivity(Intent(requireActivity(), HomeAiFindTemplateActivity::class.java))
        }
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // The request goes out before the observer is attached; the observer runs only once the
        // view lifecycle is started, after this method has set categoryAdapter.
        viewModel.getCoursePptType(requireContext())
        viewModel.mCourseCategoryBean.observe(viewLifecycleOwner) {
            Log.e("loadCategoryData", it.toString())
            processCategoryData(it!!.dataX)
        }
        categoryAdapter = CategoryAdapter()
        binding.rvCategories.apply {

            layoutManager = GridLayoutManager(context, SPAN_COUNT).apply {
                // Headers take all SPAN_COUNT columns, so each branch starts a new row; children
                // take one column each, four per row.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val item = categoryAdapter.getItemAt(position)
                        return if (item.isHeader) SPAN_COUNT else 1
                    }
                }
            }
            adapter = categoryAdapter
        }
        categoryAdapter.setOnItemClickListener { category ->
            if (!category.isHeader) {
                SoundEffectManager.playClick()
                val formattedString = buildCategoryString(category)
                PptListActivityLLy.launch(requireActivity(), formattedString)
            }else  {
                //头部标题
                SoundEffectManager.playClick()
                // Headers pass their own shortened name, not the result of buildCategoryString.
                PptListActivityLLy.launch(requireActivity(), toCourseTypeShortName(category.typeName))
            }
        }
    }


    /**
     * Strips the two-character suffix 课件 when it is present, so "X课件" becomes "X". Other names
     * come back unchanged, and null or empty gives "".
     */
    private fun toCourseTypeShortName(parentTypeName: String?): String {
        if (parentTypeName.isNullOrEmpty()) return ""
        return if (parentTypeName.endsWith("课件")) {
            parentTypeName.dropLast(2)
        } else {
            parentTypeName
        }
    }

    /**
     * If the parent is in noPrefixParentNames, only the child's name is used; it is shortened only
     * when the parent is 通用课件. Any other parent is prefixed after shortening, so parent "A课件" with
     * child "B" gives "AB".
     */
    private fun buildCategoryString(category: CategoryItem): String {
        val parentCategory = categoryMapById[category.parentId]
        if (parentCategory == null) {
            // 没有父级时返回原名称
            return category.typeName
        }

        // 处理父级类型的特殊规则
        return if (noPrefixParentNames.contains(parentCategory.typeName)) {
            // 不拼接父分类；父级为“通用课件”时去掉子分类名称末尾的“课件”
            if (parentCategory.typeName == "通用课件") toCourseTypeShortName(category.typeName) else category.typeName
        } else {
            // 对于需要父分类的名称，拼接父分类+子分类
            toCourseTypeShortName(parentCategory.typeName) + category.typeName
        }
    }


    /**
     * Only items whose parentId is ROOT_PARENT_ID become branches. For example, branches P1 and P2
     * sorted by typeSort yield [P1, P1's children, P2, P2's children]. Items whose parent is
     * neither the root nor a branch are left out.
     */
    private fun processCategoryData(categories: List<CategoryItem>) {
        categoryMapById.clear()
        categories.forEach { category ->
            categoryMapById[category.typeId] = category
        }
        val newList = mutableListOf<CategoryItem>()
        titlePositionMap.clear()
        val sortedBranches = categories
            .filter { it.parentId == ROOT_PARENT_ID }
            .sortedBy { it.typeSort } // 按部门优先级排序

        sortedBranches.forEach { branch ->
            // 部门标题
            if(branch.isNotNull()&&newList.isNotNull()){
                // Sets the flag on the shared item itself, so the instance stored in
                // categoryMapById is marked as a header too.
                branch.isHeader = true
                newList.add(branch)
            }

            // 部门下的分类
            val branchCategories = categories
                .filter { it.parentId == branch.typeId }
                .sortedBy { it.typeSort }
            newList.addAll(branchCategories)
        }
        categoryAdapter.setData(newList)

    }

    private fun loadCategoryData(json: String?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    //========== 数据模型 ==========
    data class CategoryResponse(
        val code: Int,
        val msg: String,
        val data: List<CategoryItem>,
        val success: Boolean
    )
    /**
     * Rotates the tail to the front one item at a time: [a,b,c,d] with count 2 becomes [c,d,a,b].
     * A count larger than the size keeps rotating, and an empty list is left as is.
     */
    private fun moveLastItemsToFront(list: MutableList<CategoryItem>, count: Int) {
        repeat(count) {
            if (list.isNotEmpty()) {
                val lastItem = list.removeLast()
                list.add(0, lastItem)
            }
        }
    }

    companion object {
        fun newInstance() = CourseTypeFragmentLLY()
        /**
         * Items whose parentId equals this value are treated as top-level branches.
         */
        const val ROOT_PARENT_ID = 6
        const val SPAN_COUNT = 4
    }
}
