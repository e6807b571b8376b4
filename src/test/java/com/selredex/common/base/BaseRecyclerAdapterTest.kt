package com.selredex.common.base

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseRecyclerAdapterTest {

    @Test
    fun updateDataReplacesAndSetData2Appends() {
        val adapter = object : BaseRecyclerAdapter<String>(RuntimeEnvironment.getApplication()) {
            override fun getItemLayoutId() = android.R.layout.simple_list_item_1
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {}
        }
        adapter.updateData(listOf("a", "b"))
        adapter.updateData(listOf("c"))
        adapter.setData2(listOf("d", "e"))

        assertEquals(listOf("c", "d", "e"), adapter.datas)
        assertEquals(3, adapter.itemCount)
    }
}
