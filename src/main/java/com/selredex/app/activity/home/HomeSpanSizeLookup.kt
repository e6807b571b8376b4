/*
 * Header items in the category adapter span all four grid columns, and every other item takes one.
 */
package com.selredex.app.activity.home

import androidx.recyclerview.widget.GridLayoutManager

internal class HomeSpanSizeLookup(
    private val fragment: HomeFragmentV2
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (fragment.categoryAdapter.items[position].isHeader()) 4 else 1
    }
}
