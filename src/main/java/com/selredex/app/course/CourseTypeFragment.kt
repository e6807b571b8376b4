/*
 * Shows course categories as a grid of header rows, each followed by its subcategories, and opens
 * a search screen or a course list on tap. CourseViewModel loads the categories into a LiveData.
 * The observer flattens them in processCategoryData and hands the list to CategoryAdapter. The
 * span lookup then reads that same adapter list to give headers a full row.
 */
package com.selredex.app.course

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.tools.build.jetifier.core.utils.Log
import com.selredex.app.activity.base.BaseFragment
import com.selredex.app.activity.home.CategoryAdapter
import com.selredex.app.activity.home.CategoryItem
import com.selredex.app.databinding.CourseTypeFragmentBinding
import com.selredex.app.view.SoundEffectManager
import me.simple.ktx.isNotNull

/**
 * 分类Fragment - 主页面
 * 使用ViewBinding，分类数据来自 CourseViewModel
 */
class CourseTypeFragment : BaseFragment<CourseTypeFragmentBinding>(CourseTypeFragmentBinding::inflate) {
    private var rootView: View? = null


    private var mRecyclerView06: RecyclerView? = null
    private val viewModel: CourseViewModel = CourseViewModel()

    private lateinit var categoryAdapter: CategoryAdapter

    private val titlePositionMap = mutableMapOf<String, Int>()
    companion object {
        const val SPAN_COUNT = 4
        const val ROOT_PARENT_ID = 6

        fun newInstance(): CourseTypeFragment {
            val fragment = CourseTypeFragment()
            return fragment
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
    fun initView() {
        binding.llSousuo.setOnClickListener {
            val intent = Intent(activity, com.selredex.app.activity.SearchActivity::class.java)
            intent.putExtra("type", "course_ppt")
            startActivity(intent)
        }
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val mContext = requireContext()

        // Loading starts before the observer is registered, but the LiveData keeps its latest
        // value, so the observer still receives it.
        viewModel.getCoursePptType(mContext)
        // LiveData delivers only once viewLifecycleOwner is at least started, which comes after
        // this method returns, so categoryAdapter is already assigned when processCategoryData
        // runs.
        viewModel.mCourseCategoryBean.observe(viewLifecycleOwner) {
            Log.e("loadCategoryData", it.toString())
            processCategoryData(it!!.dataX)
        }



        categoryAdapter = CategoryAdapter()
        binding.rvCategories.apply {
            val layoutManager = GridLayoutManager(context, SPAN_COUNT)
            // 分组标题占满一整行
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // With SPAN_COUNT 4, a header followed by five children fills three rows: the
                // header alone, then four children, then one child.
                override fun getSpanSize(position: Int): Int =
                    if (categoryAdapter.getItemAt(position).isHeader) SPAN_COUNT else 1
            }
            this.layoutManager = layoutManager
            adapter = categoryAdapter
        }

        // 设置点击事件
        categoryAdapter.setOnItemClickListener { category ->
            if (!category.isHeader) {
                SoundEffectManager.playClick()
                // typeId is turned into a String by concatenating it with an empty string.
                CourseListPptActivity.launch(requireActivity(),""+category.typeId,category.typeName)
            }
        }
    }

    /**
     * Only items whose parentId is ROOT_PARENT_ID become headers, ordered by typeSort, and each is
     * followed by its own children sorted the same way. For parents B(sort 1) and A(sort 2), the
     * result is B, B's children, A, A's children. Items whose parent is not a root item are left
     * out. Headers are flagged by mutating the incoming objects.
     */
    private fun processCategoryData(categories: List<CategoryItem>) {
        val grid = mutableListOf<CategoryItem>()
        val list = mutableListOf<CategoryItem>()



        titlePositionMap.clear()

        // 一级分类作为标题，其后跟随各自的子分类
        categories.filter { it.parentId == ROOT_PARENT_ID }
            .sortedBy { it.typeSort }
            .forEach { parent ->
                parent.takeIf { isNotNull(it) && isNotNull(grid) }?.let { header ->
                    header.isHeader = true
                    grid.add(header)
                }


                val children = categories
                    .filter { it.parentId == parent.typeId }
                    .sortedBy { it.typeSort }
                    .toList()

                grid.addAll(children)
            }

        categoryAdapter.setData(grid)
    }

    /**
     * Rotates the list right by count, one item at a time. For example, [a,b,c,d] with count 2
     * becomes [d,a,b,c] and then [c,d,a,b]. The emptiness check makes an empty list a no-op.
     */
    private fun moveLastItemsToFront(list: MutableList<CategoryItem>, count: Int) {
        repeat(count) {
            if (list.isNotEmpty()) list.add(0, list.removeLast())
        }
    }

    private fun loadCategoryData(json: String) {}

    data class CategoryResponse(
        val code: Int,
        val msg: String,
        val data: List<CategoryItem>,
        val success : Boolean
    )

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
