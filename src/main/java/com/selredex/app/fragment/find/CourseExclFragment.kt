/*
 * Shows three Excel course cards and gates each tap behind login and, for paid courses,
 * membership. initView runs from onViewCreated, once binding views exist. It loads one background
 * image into each card with Glide and binds each click to openCourse with a JSON file name and a
 * free flag. openCourse either opens login, opens the VIP screen, or passes the file name to
 * StartActJson, which starts PptVideoDetailsActivity with it as the "type" extra.
 */
package com.selredex.app.fragment.find

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.fentalix.lly_ppt.http.ui.VipActivityLLY
import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.bumptech.glide.Glide
import com.selredex.app.R
import com.selredex.app.activity.PPTVideoActivity01
import com.selredex.app.activity.PptVideoDetailsActivity
import com.selredex.app.activity.base.BaseFragment
import com.selredex.app.databinding.FragmentExclCourseBinding
import com.selredex.app.util.utils.VipManager
import com.selredex.app.view.SP
import com.youth.banner.Banner

class CourseExclFragment :
    BaseFragment<FragmentExclCourseBinding>(FragmentExclCourseBinding::inflate) {

    private var rootView: View? = null
    var mBanner: Banner? = null
    private var mRecyclerView3: RecyclerView? = null
    var iv_lingqu: ImageView? = null
    var shipinType: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun initView() {

        Glide.with(activity!!).load(R.mipmap.bg_excle_item01).centerCrop().into(binding.exclRm01)
        binding.llShipin01.setOnClickListener {
            // Only this card is marked free, so a logged-in user without membership still reaches
            // this course.
            openCourse(true, "Excel2019函数入门篇.json")
        }

        Glide.with(activity!!).load(R.mipmap.bg_excle_item01).centerCrop().into(binding.exclRm02)
        binding.llShipin02.setOnClickListener {
            // Passing false means a logged-in user is sent to the VIP screen instead whenever
            // hasTemplateOrAiVip returns false.
            openCourse(false, "Excel2019基本操作入门篇.json")

        }


        Glide.with(activity!!).load(R.mipmap.bg_excle_item01).centerCrop().into(binding.exclRm03)
        binding.llShipin03.setOnClickListener {
            openCourse(false, "Excel2019数据操作进阶篇.json")
        }

    }

    // Requires login; non-free courses also require a VIP membership.
    private fun openCourse(free: Boolean, json: String) {
        val token = SP.mToken
        // A null token and an empty token both count as logged out, and the membership check is
        // then skipped.
        if (token.isNullOrEmpty()) {
            startActivity(Intent(requireActivity(), LoginActivityLLy::class.java))
        } else if (!free && !VipManager.getInstance().hasTemplateOrAiVip()) {
            VipActivityLLY.launch(requireActivity())
        } else {
            StartActJson(json)

        }
    }

    /**
     * Opens PPTVideoActivity01 with the argument under the "id" extra, unlike StartActJson, which
     * uses "type".
     */
    fun StartAct(typeContet: String) {
        var intentTem1 = Intent(getActivity(), PPTVideoActivity01::class.java)
        intentTem1.putExtra("id", typeContet)
        startActivity(intentTem1)
    }

    fun StartActJson(typeContet: String) {
        var intentTem = Intent(getActivity(), PptVideoDetailsActivity::class.java)
        intentTem.putExtra("type", typeContet)
        startActivity(intentTem)
    }
}
