/*
 * Shows three pages (courseware, lesson plan, video) in a ViewPager kept in step with a
 * RecyclerView tab strip, plus a collapsible picker of six grades and three subjects. A tab tap
 * moves the pager through onTabSelected, and a page change highlights the matching tab through
 * onPageSelected. A grade or subject tap stores its list index in gradeType or subjectType, posts
 * a KJEvent carrying both indices and rewrites the title through setRefresh. onDestroy detaches
 * the pager adapter and both listeners.
 */
package com.selredex.app.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.hjq.base.FragmentPagerAdapter
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.activity.base.BaseFragment
import com.selredex.app.databinding.ActivityCoursewareBinding
import com.selredex.app.fragment.ppt.TabAdapter
import com.selredex.app.fragment.ppt.coureseware.CoursewarePptFragment
import com.selredex.app.fragment.ppt.coureseware.KJEvent
import com.selredex.app.fragment.ppt.coureseware.TeachingFragment
import com.selredex.app.fragment.ppt.coureseware.VideoFragment
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.setGone
import com.selredex.app.view.extend.setVisible
import org.greenrobot.eventbus.EventBus

/*
课件
 */
class BaseCoursewareActivity : BaseActivity<ActivityCoursewareBinding>(ActivityCoursewareBinding::inflate),
    ViewPager.OnPageChangeListener, TabAdapter.OnTabListener {

    /** 页面适配器 */
    private var pagerAdapter: FragmentPagerAdapter<BaseFragment<*>>? = null

    /** Tab 适配器 */
    private val tabAdapter: TabAdapter by lazy { TabAdapter(this) }

    /**
     * Index of the selected grade in mTextViews, 0 to 5; it starts at 0 and becomes -1 if a
     * clicked view is not found in the list.
     */
    var gradeType = 0

    /**
     * Index of the selected subject in mTextViews2, 0 to 2, with the same -1 case as gradeType.
     */
    var subjectType = 0

    /**
     * Decides whether a picker click plays the click sound; it is set to true while the grade
     * listeners are registered in onCreate.
     */
    var isFirst = false

    /**
     * Grade labels; the position of each label is the gradeType value that a tap on it produces.
     */
    private val mTextViews: MutableList<TextView> = ArrayList()

    /**
     * Grade animations, in the same order as mTextViews, so one index selects both the label and
     * its animation.
     */
    private val mLottieAnimationViews: MutableList<LottieAnimationView> = ArrayList()

    private val mTextViews2: MutableList<TextView> = ArrayList()

    /**
     * Subject animations, in the same order as mTextViews2.
     */
    private val mLottieAnimationViews2: MutableList<LottieAnimationView> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.back.setOnClickListener { finish() }
        // The fragments must be added in the same order as the tab items below, because both use
        // the same position.
        pagerAdapter = FragmentPagerAdapter<BaseFragment<*>>(this).apply {
            addFragment(CoursewarePptFragment(), "课件")
            addFragment(TeachingFragment(), "教案")
            addFragment(VideoFragment(), "视频")
        }
        // With safe calls, nothing is wired if the binding has no pager or tab list.
        binding.vpPager?.adapter = pagerAdapter
        binding.vpPager?.addOnPageChangeListener(this)
        binding.rvDataTab?.adapter = tabAdapter.apply {
            addItem("课件")
            addItem("教案")
            addItem("视频")
        }

        tabAdapter.setOnTabListener(this)
        binding.back.setOnClickListener {
            SoundEffectManager.playClick()
            finish()
        }
        // Tapping the title toggles the grade/subject panel: a visible panel is hidden and shows
        // the down arrow, a hidden one is shown with the up arrow.
        binding.title.setOnClickListener {
            if (binding.llType.visibility == View.VISIBLE){
                binding.llType.setGone()
                setClockActionImageView(binding.ivRightUp, R.drawable.category_arrow)
            }else{
                binding.llType.setVisible()
                setClockActionImageView(binding.ivRightUp, R.drawable.category_arrow_up)
            }

        }
        /*---------------------------------------年级控制--------------------------------------------------*/

        mTextViews.add(binding.tvGrade1)
        mTextViews.add(binding.tvGrade2)
        mTextViews.add(binding.tvGrade3)
        mTextViews.add(binding.tvGrade4)
        mTextViews.add(binding.tvGrade5)
        mTextViews.add(binding.tvGrade6)

        // The order of these add calls fixes which index each view gets, so changing it changes
        // the values sent in KJEvent.
        mLottieAnimationViews.add(binding.lavGrade1)
        mLottieAnimationViews.add(binding.lavGrade2)
        mLottieAnimationViews.add(binding.lavGrade3)
        mLottieAnimationViews.add(binding.lavGrade4)
        mLottieAnimationViews.add(binding.lavGrade5)
        mLottieAnimationViews.add(binding.lavGrade6)

        mTextViews2.add(binding.tvSubject1)
        mTextViews2.add(binding.tvSubject2)
        mTextViews2.add(binding.tvSubject3)

        mLottieAnimationViews2.add(binding.lavSubject1)
        mLottieAnimationViews2.add(binding.lavSubject2)
        mLottieAnimationViews2.add(binding.lavSubject3)

        // Every subject tap first resets all labels to the unchecked colour and stops and hides
        // every animation, so at most one subject looks selected afterwards.
        for (v in mTextViews2) {
            v.setOnClickListener { view ->
                if (isFirst){
                    SoundEffectManager.playClick()
                }
                for (tv in mTextViews2){
                    tv.setTextColor(COLOR_TYPE_TEXT_UNCHECK)
                }
                for (lav in mLottieAnimationViews2) {
                    if (lav.isAnimating()) {
                        lav.cancelAnimation()
                    }
                    lav.visibility = View.INVISIBLE
                }
                // For example, tapping tvSubject2 gives index 1, which posts KJEvent(gradeType,
                // 1); with gradeType 0 the title becomes 一年级数学. If the view is not in the list,
                // indexOf returns -1: that value is still posted, setRefresh matches no branch and
                // nothing is highlighted.
                val index = mTextViews2.indexOf(view)
                subjectType = index
                EventBus.getDefault().post(KJEvent(gradeType,subjectType))
                setRefresh(gradeType,subjectType)
                if (index != -1) {
                    mTextViews2!![index].setTextColor(COLOR_TYPE_TEXT_CHECKED)
                    val lav: LottieAnimationView = mLottieAnimationViews2.get(index)
                    lav.visibility = View.VISIBLE
                    lav.playAnimation()
                }
            }
        }

        // The grade handler mirrors the subject handler: it resets every grade view, stores the
        // tapped index in gradeType, posts the event, updates the title and then highlights the
        // tapped grade.
        for (v in mTextViews) {
            v.setOnClickListener { view ->
                if (isFirst){
                    SoundEffectManager.playClick()
                }
                for (tv in mTextViews){
                    tv.setTextColor(COLOR_TYPE_TEXT_UNCHECK)
                }
                for (lav in mLottieAnimationViews) {
                    if (lav.isAnimating()) {
                        lav.cancelAnimation()
                    }
                    lav.visibility = View.INVISIBLE
                }
                val index = mTextViews.indexOf(view)
                gradeType = index
                EventBus.getDefault().post(KJEvent(gradeType,subjectType))
                setRefresh(gradeType,subjectType)
                if (index != -1) {
                    mTextViews!![index].setTextColor(COLOR_TYPE_TEXT_CHECKED)
                    val lav: LottieAnimationView = mLottieAnimationViews.get(index)
                    lav.visibility = View.VISIBLE
                    lav.playAnimation()
                }
            }
            // This runs on each pass of the loop, so isFirst is already true once onCreate returns
            // and the first real tap plays the sound.
            isFirst = true
        }



    }

    /**
     * Sets the given drawable on the view; the title toggle uses it to swap the arrow icon.
     */
    fun setClockActionImageView(view: ImageView, @DrawableRes arrow: Int) {
        view.setImageResource(arrow)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Plays the click sound and syncs the tab highlight. This also runs for page changes started
     * from the tab strip, because onTabSelected sets currentItem.
     */
    override fun onPageSelected(position: Int) {
        SoundEffectManager.playClick()
        tabAdapter.setSelectedPosition(position)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }


    /**
     * Moves the pager to the tapped tab's position and returns true to TabAdapter; the resulting
     * page change comes back through onPageSelected.
     */
    override fun onTabSelected(recyclerView: RecyclerView, position: Int): Boolean {
        binding.vpPager?.currentItem = position
        return true
    }

    /**
     * Clears the adapter and both listeners so neither the pager nor the tab list keeps calling
     * back into this finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (binding != null && binding.vpPager != null) {
            binding.vpPager?.adapter = null
            binding.vpPager?.removeOnPageChangeListener(this)
            tabAdapter.setOnTabListener(null)
        }
    }


    /**
     * 分类选择
     */
    private fun setRefresh(gradeType: Int?, subjectType: Int?) {
        // Maps the pair of indices to a title: grades 0 to 5 become 一 to 六年级, and subjects 0, 1, 2
        // become 语文, 数学 and 英语, so (3, 2) gives 四年级英语. Any other value, including -1 or null,
        // matches no branch and leaves the title unchanged.
        when (gradeType) {
            0 -> when (subjectType) {
                0 -> {
                    setTitleType("一年级语文")
                }
                1 -> {
                    setTitleType("一年级数学")
                }
                2 -> {
                    setTitleType("一年级英语")
                }
            }
            1 -> when (subjectType) {
                0 -> {
                    setTitleType("二年级语文")
                }
                1 -> {
                    setTitleType("二年级数学")
                }
                2 -> {
                    setTitleType("二年级英语")
                }
            }
            2 -> when (subjectType) {
                0 -> {
                    setTitleType("三年级语文")
                }
                1 -> {
                    setTitleType("三年级数学")
                }
                2 -> {
                    setTitleType("三年级英语")
                }
            }
            3 -> when (subjectType) {
                0 -> {
                    setTitleType("四年级语文")
                }
                1 -> {
                    setTitleType("四年级数学")
                }
                2 -> {
                    setTitleType("四年级英语")
                }
            }
            4 -> when (subjectType) {
                0 -> {
                    setTitleType("五年级语文")
                }
                1 -> {
                    setTitleType("五年级数学")
                }
                2 -> {
                    setTitleType("五年级英语")
                }
            }
            5 -> when (subjectType) {
                0 -> {
                    setTitleType("六年级语文")
                }
                1 -> {
                    setTitleType("六年级数学")
                }
                2 -> {
                    setTitleType("六年级英语")
                }
            }
        }
    }

    /**
     * Writes the chosen grade and subject text into the title view, which also acts as the button
     * that toggles the panel.
     */
    @SuppressLint("SetTextI18n")
    private fun setTitleType(title: String) {
        binding.title.text = title
    }

    /**
     * Text colours for picker labels: a grey for unselected labels and a darker one for the
     * selected label, each parsed once.
     */
    private companion object {
        @Deprecated("")
        private val COLOR_TYPE_TEXT_UNCHECK = Color.parseColor("#6D6E72")

        @Deprecated("")
        private val COLOR_TYPE_TEXT_CHECKED = Color.parseColor("#28292F")
    }

}
