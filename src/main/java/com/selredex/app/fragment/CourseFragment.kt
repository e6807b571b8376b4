/*
 * Shows the course page's tiles and the course list fetched from the server. onViewCreated fills
 * every listed image with the same placeholder. It then maps each clickable row to the JSON name
 * of its course and wires every row to openCourse. Finally it attaches the lazily created adapter
 * and starts the list request. The reply lands in that adapter, and the request is disposed when
 * the fragment's view is destroyed.
 */
package com.selredex.app.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.fentalix.lly_ppt.http.ui.VipActivityLLY
import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.selredex.app.R
import com.selredex.app.activity.PptVideoDetailsActivity
import com.selredex.app.activity.base.BaseFragment
import com.selredex.app.adapter.CourseAdapter
import com.selredex.app.databinding.FragmentCourseBinding
import com.selredex.app.util.utils.VipManager
import com.selredex.app.view.SP
import com.selredex.common.data.PptHomeListBean
import com.selredex.common.net.http.HttpFactory
import com.selredex.common.net.http.HttpObserver
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * The "PPT" course page: video course tiles (each behind the login check, all but the free
 * ll_shipin_05 behind the VIP check too) and the server's PPT course list.
 */
class CourseFragment : BaseFragment<FragmentCourseBinding>(FragmentCourseBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each of these image views gets the same default mipmap, centre-cropped; no per-course
        // picture is loaded here.
        for (image in listOf(binding.rivShipin01, binding.rivShipin02, binding.rivShipin03, binding.rivShipin04,
            binding.rivHot01, binding.rivHot02, binding.rivHot03, binding.rivHot04, binding.rivHot05, binding.rivHot06,
            binding.homePptRm01, binding.homePptRm02)) {
            Glide.with(this).load(R.mipmap.bg_home_defult_yp).centerCrop().into(image)
        }
        // The keys are the row views, so two rows can share one JSON name, as llShipin01 and
        // llJob01 do. If the same view were listed twice, the later entry would win.
        val courses = mapOf(
            binding.llShipin01 to "ppt2016入门篇.json",
            binding.llShipin02 to "PPT排版设计.json",
            binding.llShipin03 to "PPT动画入门.json",
            binding.llShipin04 to "PPT图表制作.json",
            binding.llShipin05 to "PPT从入门到精通.json",
            binding.llShipin06 to "PPT配色原理.json",
            binding.llHot01 to "PPT演讲汇报技巧.json",
            binding.llHot02 to "PPT模板使用技巧.json",
            binding.llHot03 to "Excel2019基本操作入门篇.json",
            binding.llHot04 to "Excel2019数据操作进阶篇.json",
            binding.llJob01 to "ppt2016入门篇.json",
            binding.llJob02 to "WORD从入门到精通.json",
        )
        for ((row, json) in courses) {
            // free is an identity check against llShipin05, so only that row skips the VIP check
            // in openCourse.
            row.setOnClickListener { openCourse(row == binding.llShipin05, json) }
        }
        binding.mRecyclerView3.layoutManager = LinearLayoutManager(requireActivity())
        binding.mRecyclerView3.adapter = adapter
        getCourseList()
    }

    /**
     * Created on first use, in onViewCreated. It belongs to the fragment rather than its view, so
     * a recreated view reuses the same adapter.
     */
    private val adapter by lazy { CourseAdapter(requireActivity()) }

    private fun getCourseList() {
        // Tied to viewLifecycleOwner, so a reply arriving after the view is gone is dropped. A
        // null data list becomes an empty one, and the error handler leaves the list as it was.
        HttpFactory.API_IP_1pwang(activity).getApp_home_list("1", "20", "26")
            .compose(HttpObserver.schedulers(activity))
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner)))
            .subscribe(HttpObserver({ data: PptHomeListBean ->
                adapter.updateData(data.data ?: listOf())
            }, { }))
    }

    // Login first; then every course but the free one needs a template or AI VIP.
    private fun openCourse(free: Boolean, json: String) {
        // A null or empty token counts as logged out. Login is checked before VIP, so a logged-out
        // user never reaches the VIP screen.
        if (SP.mToken.isNullOrEmpty()) {
            startActivity(Intent(requireActivity(), LoginActivityLLy::class.java))
        } else if (!free && !VipManager.getInstance().hasTemplateOrAiVip()) {
            VipActivityLLY.launch(requireActivity())
        } else {
            // The course's JSON name travels as the "type" extra.
            startActivity(Intent(requireActivity(), PptVideoDetailsActivity::class.java).putExtra("type", json))
        }
    }
}
