package com.selredex.app.fragment.ppt.coureseware

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.selredex.app.activity.base.BaseFragment
import com.selredex.app.databinding.FragmentPptCoursewareBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The "课件" page of the courseware screen: a list that follows the grade and subject picked there
 * (each pick arrives as a [KJEvent]). The tree holds no source of courseware entries, so it lists none.
 */
open class CoursewarePptFragment : BaseFragment<FragmentPptCoursewareBinding>(FragmentPptCoursewareBinding::inflate) {

    var gradeType = 0
    var subjectType = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.mRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKJEvent(event: KJEvent) {
        gradeType = event.gradeType
        subjectType = event.subjectType
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
