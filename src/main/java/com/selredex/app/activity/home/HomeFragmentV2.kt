/*
 * Sets up the home screen: the filter button gets a click listener, the view model is asked for
 * the type list, and its result is observed for the view's lifetime. Categories are shown in a
 * four-column grid. categoryAdapter is created before the layout manager so that the span lookup,
 * which reads the adapter's items, finds it already set. Header items fill a whole row.
 */
package com.selredex.app.activity.home

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import categories.CategoryClickListener
import clicks.HomeClickListener
import com.selredex.app.activity.base.BaseFragment
import com.selredex.app.databinding.HomeFragmentV2Binding
import com.selredex.config.net.PPTViewModel
import observers.TypeInfoObserver

class HomeFragmentV2 : BaseFragment<HomeFragmentV2Binding>(HomeFragmentV2Inflater) {

    private val pptViewModel = PPTViewModel()
    /**
     * Left public so HomeSpanSizeLookup can read its items. Reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var categoryAdapter: CategoryAdapter

    private val typeIndexes = mutableMapOf<String, Int>()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<BaseFragment>.onViewCreated(view, savedInstanceState)
        binding.filterBtn.setOnClickListener(HomeClickListener(this, 16))
        pptViewModel.getTypeListV2(requireActivity())
        pptViewModel.mPptTypeInfoV2.observe(viewLifecycleOwner, TypeInfoObserver(this, 1))
        categoryAdapter = CategoryAdapter()
        binding.categoryRv.layoutManager =
            GridLayoutManager(binding.categoryRv.context, 4).apply {
                spanSizeLookup = HomeSpanSizeLookup(this@HomeFragmentV2)
            }
        binding.categoryRv.adapter = categoryAdapter
        categoryAdapter.setOnCategoryClickListener(CategoryClickListener(this))
    }
}
