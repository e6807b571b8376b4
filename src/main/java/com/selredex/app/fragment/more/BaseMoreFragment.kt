/*
 * Hosts a two-page ViewPager whose pages stay in step with a RecyclerView tab strip: swiping a
 * page selects the matching tab through onPageSelected, and tapping a tab moves the pager through
 * onTabSelected. It also wires grade and subject label click handlers that recolor the labels,
 * reset and replay Lottie indicators, and post a KJEvent with the current grade and subject over
 * EventBus. onDestroy undoes the pager and tab listener wiring made in onViewCreated.
 */
package com.selredex.app.fragment.more

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.hjq.base.FragmentPagerAdapter
import com.selredex.app.activity.base.BaseFragment
import com.selredex.app.databinding.FragmentMoreBaseBinding
import com.selredex.app.fragment.ppt.BaseCoursewareFragment
import com.selredex.app.fragment.ppt.TabAdapter
import com.selredex.app.fragment.ppt.coureseware.KJEvent
import com.selredex.app.view.SoundEffectManager
import org.greenrobot.eventbus.EventBus

class BaseMoreFragment : BaseFragment<FragmentMoreBaseBinding>(FragmentMoreBaseBinding::inflate), ViewPager.OnPageChangeListener,
        TabAdapter.OnTabListener {


    /**
     * Set to the clicked label's position in mTextViews, and sent together with subjectType in
     * every KJEvent.
     */
    var gradeType = 0//年级

    /**
     * Set to the clicked label's position in mTextViews2, so a subject click also resends the last
     * chosen grade.
     */
    var subjectType = 0//科目

    private var pagerAdapter: FragmentPagerAdapter<BaseFragment<*>>? = null
    /**
     * Created lazily because it needs requireActivity, which only works once the fragment is
     * attached; it is first used in onViewCreated.
     */
    private val tabAdapter by lazy { TabAdapter(requireActivity()) }


    private companion object {
        @Deprecated("未选中灰色")
        private val COLOR_TYPE_TEXT_UNCHECK = Color.parseColor("#6D6E72")

        @Deprecated("选中黑色")
        private val COLOR_TYPE_TEXT_CHECKED = Color.parseColor("#28292F")
    }


    /**
     * Grade labels, paired by index with mLottieAnimationViews: label i must have an animation at
     * i, or the highlight step throws.
     */
    private val mTextViews: MutableList<TextView> = ArrayList()
    private val mLottieAnimationViews: MutableList<LottieAnimationView> = ArrayList()
    /**
     * Subject labels, paired by index with mLottieAnimationViews2 in the same way as the grade
     * lists.
     */
    private val mTextViews2: MutableList<TextView> = ArrayList()
    private val mLottieAnimationViews2: MutableList<LottieAnimationView> = ArrayList()

    //为true时点击播放音效
    var isFirst = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pages are added in the same order as the tab items below, because pager position and tab
        // position are treated as the same index in onPageSelected and onTabSelected.
        pagerAdapter = FragmentPagerAdapter<BaseFragment<*>>(this).apply {
            addFragment(OtherResourcesFragment(), "热门资源")
            addFragment(BaseCoursewareFragment(), "小学课件")
        }
        binding.vpPager?.adapter = pagerAdapter
        binding.vpPager?.addOnPageChangeListener(this)

        binding.rvDataTab?.run {
            tabAdapter.addItem("热门资源")
            tabAdapter.addItem("小学课件")

            adapter = tabAdapter
        }


        tabAdapter.setOnTabListener(this)

        binding.apply {

            back.setOnClickListener {
                //点击事件
                SoundEffectManager.playClick()
            }


            title.setOnClickListener {
            }
        }


        //科目
        mTextViews2.forEach {
            // Every subject label is first grayed and every indicator stopped and hidden, then
            // only the clicked one is highlighted; for example, clicking the third label sets
            // subjectType to 2 and posts KJEvent(gradeType, 2).
            it.setOnClickListener { v ->
                if (isFirst) {
                    SoundEffectManager.playClick()
                }

                //改变颜色
                mTextViews2.forEach { text ->
                    text.setTextColor(COLOR_TYPE_TEXT_UNCHECK)
                }

                //重置状态
                mLottieAnimationViews2.forEach { lottie ->
                    if (lottie.isAnimating) {
                        lottie.cancelAnimation()
                    }
                    lottie.visibility = View.INVISIBLE
                }

                // v is the label this listener was set on, so it is always found and indexOf does
                // not return -1 here.
                val indexOf = mTextViews2.indexOf(v)

                subjectType = indexOf

                EventBus.getDefault().post(
                        KJEvent(gradeType, subjectType)
                )

                setRefresh(gradeType, subjectType)

                //执行选中动画
                if (indexOf != -1) {
                    mTextViews2[indexOf].setTextColor(COLOR_TYPE_TEXT_CHECKED)
                    mLottieAnimationViews2[indexOf].apply {
                        visibility = View.VISIBLE
                        playAnimation()
                    }
                }
            }
        }


        //年级
        mTextViews.forEach {
            // Same reset, post and highlight steps as the subject handler, but the clicked
            // position is stored in gradeType.
            it.setOnClickListener { v ->

                if (isFirst) {
                    SoundEffectManager.playClick()
                }

                //改变颜色
                mTextViews.forEach { text ->
                    text.setTextColor(COLOR_TYPE_TEXT_UNCHECK)
                }

                //重置状态
                mLottieAnimationViews.forEach { lottie ->
                    if (lottie.isAnimating) {
                        lottie.cancelAnimation()
                    }
                    lottie.visibility = View.INVISIBLE
                }


                val indexOf = mTextViews.indexOf(v)

                gradeType = indexOf

                EventBus.getDefault().post(
                        KJEvent(gradeType, subjectType)
                )

                setRefresh(gradeType, subjectType)

                //执行选中动画
                if (indexOf != -1) {
                    mTextViews[indexOf].setTextColor(COLOR_TYPE_TEXT_CHECKED)

                    mLottieAnimationViews[indexOf].apply {
                        visibility = View.VISIBLE
                        playAnimation()
                    }

                }
            }

            // Set during registration, not on a click, so the click sound plays only once at least
            // one grade label has been wired; if mTextViews is empty it stays false.
            isFirst = true
        }

    }


    private fun setTitleType(searchType: String) {
        binding.title.text = searchType
    }


    private fun setRefresh(clockType: Int?, clockEffectsType: Int?) {
    }

    fun setClockActionImageView(imageView: ImageView, resId: Int) {
        imageView.setImageResource(resId)
    }

    /**
     * A tab tap reaches here too, because setCurrentItem in onTabSelected changes the page, so the
     * click sound and tab highlight happen for both swipes and taps.
     */
    override fun onPageSelected(position: Int) {
        SoundEffectManager.playClick()
        tabAdapter.setSelectedPosition(position)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
    ) {
    }

    override fun onTabSelected(recyclerView: RecyclerView, position: Int): Boolean {
        // Moves the pager, which then calls onPageSelected to update the tab highlight.
        binding.vpPager?.setCurrentItem(position)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the adapter and page listener so the pager no longer holds this fragment.
        if (binding != null && binding.vpPager != null) {

            binding.vpPager?.adapter = null
            binding.vpPager?.removeOnPageChangeListener(this)

            if (tabAdapter != null) {
                tabAdapter.setOnTabListener(null)
            }
        }
    }
}
