/*
 * Shows the entries of OfficialAccountData.data as a list of titles in a RecyclerView. Tapping a
 * title opens H5QuestionActivity with that entry's title and url as extras, and a separate row
 * opens CustomerServiceActivity.
 */
package com.selredex.app.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selredex.app.R
import com.selredex.app.activity.CustomerServiceActivity
import com.selredex.app.activity.base.BaseFragment
import com.selredex.app.activity.web.H5QuestionActivity
import com.selredex.app.adapter.QuestionListAdapter
import com.selredex.app.databinding.FragmentQuestionListBinding
import com.selredex.common.base.BaseRecyclerHolder
import com.selredex.config.OfficialAccountData

// 常见问题列表碎片
class QuestionListFragment : BaseFragment<FragmentQuestionListBinding>(FragmentQuestionListBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val data = OfficialAccountData.data

        binding.rvList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // Each bound row reads data[position] from the same list that is handed to setData, so the
        // adapter's positions must line up with this list.
        val adapter = object : QuestionListAdapter(requireActivity()) {
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                val tvTitle: TextView = holder.getView(R.id.tv_title) as TextView
                tvTitle.text = data[position].title
                tvTitle.setOnClickListener {
                    val intent = Intent(this@QuestionListFragment.context, H5QuestionActivity::class.java)
                    // Both extras come from the entry at the tapped row's position when the click
                    // happens, under the keys "title" and "url".
                    intent.putExtra("title", data[position].title)
                    intent.putExtra("url", data[position].url)
                    startActivity(intent)
                }
            }
        }

        adapter.setData(data)
        // Replaces the manager set earlier, so this one is what the list uses; its default
        // orientation is also vertical.
        binding.rvList.layoutManager = LinearLayoutManager(requireActivity())
        binding.rvList.adapter = adapter
        // Makes the RecyclerView rebind every row once the data has been set.
        adapter.notifyDataSetChanged()

        binding.rlKeFu.setOnClickListener {
            startActivity(Intent(requireActivity(),CustomerServiceActivity::class.java))
        }
    }
}
