/*
 * Builds a tabbed screen whose ViewPager pages and RecyclerView tab strip are filled from the same
 * config flags, and keeps the two in step: a swipe selects the matching tab and a tab tap moves
 * the pager. Two groups of text views with Lottie highlights act as grade and subject selectors. A
 * tap stores the chosen index and posts a KJEvent with both indices on the default EventBus.
 * onDestroy detaches the adapter and listeners from the pager.
 */
package com.selredex.app.fragment.vip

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
import com.selredex.app.databinding.FragmentDaiZuoBaseBinding
import com.selredex.app.fragment.more.OtherResourcesFragment
import com.selredex.app.fragment.ppt.TabAdapter
import com.selredex.app.fragment.ppt.coureseware.KJEvent
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import org.greenrobot.eventbus.EventBus

class BaseDZFragment : BaseFragment<FragmentDaiZuoBaseBinding>(FragmentDaiZuoBaseBinding::inflate),
    ViewPager.OnPageChangeListener,
    TabAdapter.OnTabListener {
    /**
     * Set to true while the grade listeners are registered; both selector handlers play the click
     * sound only when it is set.
     */
    var isFirst: Boolean = false
    var gradeType: Int = 0
    var subjectType: Int = 0

    private var pagerAdapter: FragmentPagerAdapter<BaseFragment<*>>? = null
    /**
     * Created on first use with the host activity, so it must not be touched before the fragment
     * is attached.
     */
    private val tabAdapter: TabAdapter by lazy { TabAdapter(requireActivity()) }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Pages and tabs are built before the tab listener is set, so a tab tap always finds a
        // pager adapter to move.
        initAdapter()
        tabAdapter.setOnTabListener(this)
        binding.back.setOnClickListener {
            SoundEffectManager.playClick()
        }
        binding.title.setOnClickListener {

        }
        // Subject selector: each tap resets every entry to the unchecked colour and stops and
        // hides every animation, then highlights only the tapped entry, so at most one entry looks
        // selected.
        mTextViews2.forEach {
            it.setOnClickListener { clicked ->
                if (isFirst) {
                    SoundEffectManager.playClick()
                }
                mTextViews2.forEach {
                    it.setTextColor(COLOR_TYPE_TEXT_UNCHECK)
                }
                mLottieAnimationViews2.forEach {
                    if (it.isAnimating) {
                        it.cancelAnimation()
                    }
                    it.visibility = View.INVISIBLE
                }
                // The list position becomes the subject index; tapping the third view gives
                // subjectType 2, posted with the current gradeType.
                val indexOf = mTextViews2.indexOf(clicked)
                subjectType = indexOf
                EventBus.getDefault().post(
                    KJEvent(gradeType, subjectType)
                )
                setRefresh(gradeType, subjectType)
                if (indexOf != -1) {
                    mTextViews2.get(indexOf).setTextColor(COLOR_TYPE_TEXT_CHECKED)
                    val lottieAnimationView: LottieAnimationView = mLottieAnimationViews2.get(indexOf)
                    lottieAnimationView.visibility = View.VISIBLE
                    lottieAnimationView.playAnimation()
                }
            }

        }
        // Grade selector, built like the subject one but writing gradeType from the mTextViews
        // position.
        mTextViews.forEach {
            it.setOnClickListener { clicked ->
                if (isFirst) {
                    SoundEffectManager.playClick()
                }
                mTextViews.forEach {
                    it.setTextColor(COLOR_TYPE_TEXT_UNCHECK)
                }
                mLottieAnimationViews.forEach {
                    if (it.isAnimating) {
                        it.cancelAnimation()
                    }
                    it.visibility = View.INVISIBLE
                }
                val indexOf = mTextViews.indexOf(clicked)
                gradeType = indexOf
                EventBus.getDefault().post(
                    KJEvent(gradeType, subjectType)
                )
                setRefresh(gradeType, subjectType)
                if (indexOf != -1) {
                    mTextViews.get(indexOf).setTextColor(COLOR_TYPE_TEXT_CHECKED)
                    val lottieAnimationView: LottieAnimationView = mLottieAnimationViews.get(indexOf)
                    lottieAnimationView.visibility = View.VISIBLE
                    lottieAnimationView.playAnimation()
                }
            }

            isFirst = true

        }
    }



    private fun setTitleType(name: String) {
        binding.run {
            title.text = name
        }
    }

    private fun initAdapter() {
        // Both reads need SP.mConfigResult to be loaded first; the !! throws a
        // NullPointerException otherwise.
        val isShowFavorableComment = SP.mConfigResult!!.isShowFavorableComment
        val isShowPPTdz = SP.mConfigResult!!.isShowPPTdz
        // The build's channel name compared against the vivo channel
        val isVivoChannel = "product_oppo" == "product_vivo"
        // With the two literals above the comparison is false, so FavorableFragment is the first
        // page added.
        pagerAdapter = FragmentPagerAdapter<BaseFragment<*>>(this).apply {
            if (isVivoChannel) {
                addFragment(FavorableVivoFragment(), "免费领模板")
            } else {
                addFragment(FavorableFragment(), "免费领模板")
            }
            // Only the exact string "1" adds this page; the tab side uses the same test, and the
            // two must stay identical or pager and tab positions would diverge.
            if (isShowPPTdz.equals("1")) {
                addFragment(DingZhiFragment(), "PPT代做")
            }
            addFragment(OtherResourcesFragment(), "热门资源")

        }
        binding.run {
            vpPager?.run {
                adapter = pagerAdapter
                addOnPageChangeListener(this@BaseDZFragment)
            }
            // Tabs are added in the same order and under the same condition as the pages, because
            // onTabSelected and onPageSelected use one position for both; with PPT代做 hidden,
            // position 1 means 热门资源 on both sides.
            rvDataTab?.run {
                adapter = tabAdapter.apply {
                    addItem("免费领模板")
                    if (isShowPPTdz.equals("1")) {
                        addItem("PPT代做")
                    }
                    addItem("热门资源")
                }

            }

        }
    }

    /**
     * Runs after a swipe and also after the currentItem change made in onTabSelected, so a tab tap
     * plays the click sound here too.
     */
    override fun onPageSelected(position: Int) {
        SoundEffectManager.playClick()
        tabAdapter.setSelectedPosition(position)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the adapter and removing this fragment as page listener keeps the pager from
        // holding references to it after destruction.
        if (binding != null && binding.vpPager != null) {
            binding.vpPager?.adapter = null
            binding.vpPager?.removeOnPageChangeListener(this)
            tabAdapter?.setOnTabListener(null)
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onTabSelected(recyclerView: RecyclerView, position: Int): Boolean {
        binding.vpPager?.currentItem = position
        return true
    }


    private fun setRefresh(gradeType: Int?, subjectType: Int?) {

    }


    fun setClockActionImageView(view: ImageView, arrow: Int) {
        view.setImageResource(arrow)
    }

    companion object {
        @Deprecated("是否为任课老师布局")
        private val COLOR_TYPE_TEXT_UNCHECK = Color.parseColor("#6D6E72")
        private val COLOR_TYPE_TEXT_CHECKED = Color.parseColor("#28292F")
    }

    /**
     * Paired lists: entry i of the text views and entry i of the animations belong to the same
     * grade choice, so both lists must stay the same length for get(indexOf) to succeed.
     */
    private val mTextViews: MutableList<TextView> = ArrayList()
    private val mLottieAnimationViews: MutableList<LottieAnimationView> = ArrayList()

    /**
     * Same pairing for the subject choices.
     */
    private val mTextViews2: MutableList<TextView> = ArrayList()
    private val mLottieAnimationViews2: MutableList<LottieAnimationView> = ArrayList()
}
