/*
 * Shows one Word course card and opens it through the same login and membership gate as
 * CourseExclFragment. initView, run from onViewCreated, loads the card background with Glide and
 * binds its click to openCourse with a JSON file name marked free. openCourse sends a user with no
 * saved token to login and sends non-free courses to the VIP screen when there is no membership.
 * Otherwise it starts PptVideoDetailsActivity with the file name as the "type" extra.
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
import com.selredex.app.databinding.FragmentWrodCourseBinding
import com.selredex.app.util.utils.VipManager
import com.selredex.app.view.SP
import com.youth.banner.Banner

class CourseWordFragment :
    BaseFragment<FragmentWrodCourseBinding>(FragmentWrodCourseBinding::inflate) {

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

        // activity!! throws if the fragment is detached; onViewCreated runs while it is attached.
        Glide.with(activity!!).load(R.mipmap.bg_wrod_item01).centerCrop().into(binding.wordRm01)
        binding.llShipin01.setOnClickListener {
            // The only call passes true, so from this fragment the VIP branch in openCourse is
            // never taken and any logged-in user reaches the course.
            openCourse(true, "WORD从入门到精通.json")
        }

    }

    // Requires login; non-free courses also require a VIP membership.
    private fun openCourse(free: Boolean, json: String) {
        val token = SP.mToken
        if (token.isNullOrEmpty()) {
            startActivity(Intent(requireActivity(), LoginActivityLLy::class.java))
        } else if (!free && !VipManager.getInstance().hasTemplateOrAiVip()) {
            VipActivityLLY.launch(requireActivity())
        } else {
            StartActJson(json)

        }
    }

    fun StartAct(typeContet: String) {
        var intentTem1 = Intent(getActivity(), PPTVideoActivity01::class.java)
        intentTem1.putExtra("id", typeContet)
        startActivity(intentTem1)
    }

    /**
     * The "type" key carries the JSON file name; StartAct sends its argument under "id" to
     * PPTVideoActivity01 instead.
     */
    fun StartActJson(typeContet: String) {
        var intentTem = Intent(getActivity(), PptVideoDetailsActivity::class.java)
        intentTem.putExtra("type", typeContet)
        startActivity(intentTem)
    }
}
