/*
 * Hosts four course pages (PPT, WORD, EXCEL, PS) in a ViewPager with a matching tab strip and
 * keeps the two in step. Swiping to a page selects its tab through onPageSelected, and tapping a
 * tab moves the pager through onTabSelected. The fragment also keeps a grade index and a subject
 * index. A click on a grade or subject text view updates the matching index, posts a KJEvent
 * carrying both indexes, and highlights the clicked view with its Lottie animation. onDestroy
 * detaches the pager adapter and the listeners.
 */
package com.selredex.app.fragment.find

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
import com.selredex.app.databinding.FragmentFindBaseBinding
import com.selredex.app.fragment.CourseFragment
import com.selredex.app.fragment.find.ps.PsHomeFragment
import com.selredex.app.fragment.ppt.TabAdapter
import com.selredex.app.fragment.ppt.coureseware.KJEvent
import com.selredex.app.view.SoundEffectManager
import org.greenrobot.eventbus.EventBus

class BaseFindFragment : BaseFragment<FragmentFindBaseBinding>(FragmentFindBaseBinding::inflate), ViewPager.OnPageChangeListener, TabAdapter.OnTabListener{

    /**
     * Built on first use with requireActivity(), so it must not be accessed before the fragment is
     * attached.
     */
    private val tabAdapter: TabAdapter by lazy {
        TabAdapter(requireActivity())
    }
    private var pagerAdapter: FragmentPagerAdapter<BaseFragment<*>>? = null

    /**
     * Hold the positions last clicked in mTextViews and mTextViews2. Both start at 0 and are sent
     * together in every KJEvent.
     */
    private var gradeType = 0
    private var subjectType = 0

    private val mTextViews = mutableListOf<TextView>()
    private val mLottieAnimationViews = mutableListOf<LottieAnimationView>()

    /**
     * The lists ending in 2 serve subject selection, and the others serve grade selection. Each
     * TextView shares its index with the Lottie view at the same position.
     */
    private val mTextViews2 = mutableListOf<TextView>()
    private val mLottieAnimationViews2 = mutableListOf<LottieAnimationView>()
    /**
     * Decides whether the selection handlers play the click sound. It is set to true while the
     * grade views are being wired.
     */
    var isFirst: Boolean = false

    //获取当前年级
    fun getGradeType(): Int {
        return gradeType
    }

    //设置当前年级
    fun setGradeType(gradeType: Int) {
        this.gradeType = gradeType
    }

    //获取当前科目
    fun getSubjectType(): Int {
        return subjectType
    }

    //设置当前科目
    fun setSubjectType(subjectType: Int) {
        this.subjectType = subjectType
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pagerAdapter = FragmentPagerAdapter<BaseFragment<*>>(this).apply {
            addFragment(CourseFragment(),"PPT")
            addFragment(CourseWordFragment(),"WORD")
            addFragment(CourseExclFragment(),"EXCEL")
            addFragment(PsHomeFragment(),"PS")
        }

        binding.vpPager?.adapter = pagerAdapter
        binding.vpPager?.addOnPageChangeListener(this)
        // Tab labels are added in the same order as the fragments above, so a tab position equals
        // a page index in both sync callbacks.
        binding.rvDataTab?.adapter = tabAdapter.apply {
            addItem("PPT")
            addItem("WORD")
            addItem("EXCEL")
            addItem("PS")
        }
        tabAdapter.setOnTabListener(this)
        binding.back.setOnClickListener {
            SoundEffectManager.playClick()
            requireActivity().finish()
        }


        binding.title.setOnClickListener{
        }

        for (textView2 in mTextViews2) {
            textView2.setOnClickListener {
                if (isFirst) {
                    SoundEffectManager.playClick()
                }
                //判断点击学科
                for (tv in mTextViews2) {
                    tv.setTextColor(COLOR_TYPE_TEXT_UNCHECK)
                }

                for (lottie in mLottieAnimationViews2) {
                    if(lottie.isAnimating) {
                        lottie.cancelAnimation()
                    }
                    lottie.visibility = View.INVISIBLE
                }
                // indexOf gives -1 for a view that is not in the list. That -1 is still stored and
                // posted, but the highlight step below is skipped.
                val index = mTextViews2.indexOf(it)
                setSubjectType(index)
                // The event pairs the current grade with the new subject, so receivers get both
                // indexes on every click.
                EventBus.getDefault().post(KJEvent(getGradeType(), getSubjectType()))
                setRefresh(getGradeType(), getSubjectType())
                if (index != -1) {
                    val tv =  mTextViews2[index]
                    tv.setTextColor(COLOR_TYPE_TEXT_CHECKED)
                    val lottie = mLottieAnimationViews2[index]
                    lottie.visibility = View.VISIBLE
                    lottie.playAnimation()
                }
            }
        }

        for (textView in mTextViews) {
            textView.setOnClickListener {

                if (isFirst) {
                    SoundEffectManager.playClick()
                }
                // Every grade view and animation is reset first, so after the click only the
                // clicked index shows the checked colour and a running animation.
                for (tv in mTextViews) {
                    tv.setTextColor(COLOR_TYPE_TEXT_UNCHECK)
                }
                for (lottie in mLottieAnimationViews) {
                    if(lottie.isAnimating) {
                        lottie.cancelAnimation()
                    }
                    lottie.visibility = View.INVISIBLE
                }
                // 获取点击TextView的索引
                val index = mTextViews.indexOf(it)
                setGradeType(index)
                EventBus.getDefault().post(KJEvent(getGradeType(), getSubjectType()))
                setRefresh(getGradeType(), getSubjectType())
                if (index != -1) {
                    val tv = mTextViews[index]
                    tv.setTextColor(COLOR_TYPE_TEXT_CHECKED)
                    val lottie = mLottieAnimationViews[index]
                    lottie.visibility = View.VISIBLE
                    lottie.playAnimation()
                }
            }
            // Runs once for each grade view after its listener is attached, so the flag stays
            // false only when mTextViews is empty.
            isFirst = true
        }

    }

    fun setClockActionImageView(view: ImageView, arrow: Int) {
        view.setImageResource(arrow)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {
        // Also fires after a tab tap, because onTabSelected sets currentItem, and a changed page
        // triggers this callback.
        SoundEffectManager.playClick()

        tabAdapter.setSelectedPosition(position)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onTabSelected(recyclerView: RecyclerView, position: Int): Boolean {
        binding.vpPager?.currentItem = position
        return true
    }


    override fun onDestroy() {
        super.onDestroy()
        try {
            // Returns early when the pager view is absent, which leaves the adapter and listeners
            // in place. Any exception during cleanup is printed rather than thrown.
            if (binding  == null || binding.vpPager == null) {
                return
            }
            // Clearing the adapter and the page listener drops the pager's references to this
            // fragment's pages and callbacks.
            binding.vpPager?.adapter = null
            binding.vpPager?.removeOnPageChangeListener(this)
            tabAdapter.setOnTabListener(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setTitleType(text: String) {
        binding.title.text = text
    }

    private fun setRefresh(gradeType: Int?, subjectType: Int?) {
    }




    private companion object {
        /**
         * Text colours for unselected and selected grade or subject views.
         */
        private val COLOR_TYPE_TEXT_UNCHECK = Color.parseColor("#6D6E72")
        private val COLOR_TYPE_TEXT_CHECKED = Color.parseColor("#28292F")
    }
}
