/*
 * Attaches home pages to binding.e and tab labels to binding.c, and keeps their selection in step.
 * onViewCreated builds a pager adapter of two or three pages chosen by today's date, fills
 * tabAdapter with matching labels in the same order, and wires both listeners. A tab tap sets
 * binding.e's current item, and the onPageSelected call that follows moves the tab highlight, so
 * taps and swipes share one selection path. onDestroy detaches the adapter and both listeners.
 */
package com.selredex.app.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.hjq.base.FragmentPagerAdapter
import com.selredex.app.activity.base.BaseFragment
import com.selredex.app.activity.home.HomeFragmentV2
import com.selredex.app.activity.word.ExclFragment
import com.selredex.app.activity.word.WordFragment
import com.selredex.app.course.CourseTypeFragment
import com.selredex.app.databinding.FragmentBaseHomeBinding
import com.selredex.app.fragment.ppt.TabAdapter
import analytics.Analytics
import action.HandlerAction
import util.DateUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class BaseHomeFragment : BaseFragment<FragmentBaseHomeBinding>(FragmentBaseHomeBinding::inflate),
    ViewPager.OnPageChangeListener,
    TabAdapter.OnTabListener,
    HandlerAction {

    private var pagerAdapter: FragmentPagerAdapter<Fragment>? = null
    private var pageCount: Int = 0
    /**
     * Created on first use from the host activity and kept for the fragment's life, so it outlives
     * the view; onViewCreated therefore fills it only when it is empty.
     */
    val tabAdapter: TabAdapter by lazy {
        TabAdapter(requireActivity())
    }
    private var scrollState:Int = 0

    companion object {

        @Deprecated("")
        val TEXT_GRAY_COLOR = Color.parseColor("#6D6E72")

        @Deprecated("")
        val TEXT_DARK_COLOR = Color.parseColor("#28292F")
    }

    /**
     * Maps the tapped tab index straight onto the page index, so labels must sit at the same
     * positions as the pages added in onViewCreated.
     */
    override fun onTabItemClick(recyclerView: RecyclerView, position: Int): Boolean {
        binding.e?.currentItem = position
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.e?.apply {
            adapter = null
            removeOnPageChangeListener(this@BaseHomeFragment)
            // The tab listener is cleared only inside this block, so it stays set when binding.e
            // is null.
            tabAdapter.setOnTabListener(null)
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

    override fun onPageSelected(position: Int) {
        // Fires for swipes and tab taps alike.
        Analytics.onEvent("CLICK")
        // 改变底部指示器的选中状态
        tabAdapter.apply {
            val oldSelectedPosition = selectedPosition
            // Only the old and new rows are rebound; for example, moving from 0 to 1 refreshes
            // rows 0 and 1, and reselecting the current page does nothing.
            if (oldSelectedPosition != position) {
                notifyItemChanged(oldSelectedPosition)
                selectedPosition = position
                notifyItemChanged(position)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val yyMMdd =
            DateUtils.formatNow(SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
        // Compares today's date, formatted with the China locale, against two fixed days; on those
        // days Word and Excl pages replace the course page, giving three pages instead of two.
        val playReview = yyMMdd == "2026-03-23" || yyMMdd == "2026-03-24"
        pagerAdapter = FragmentPagerAdapter<Fragment>(this).apply {
            addFragment(HomeFragmentV2(), "PPT模板")
            if (!playReview) {
                addFragment(CourseTypeFragment(), "课件PPT")
            } else {
                addFragment(WordFragment(), "Word模板")
                addFragment(ExclFragment(), "Excl模板")
            }

        }

        binding.e?.apply {
            adapter = pagerAdapter
            addOnPageChangeListener(this@BaseHomeFragment)

        }

        binding.c?.apply {

            tabAdapter.apply {
                // Skips re-adding labels when the view is recreated, since tabAdapter keeps its
                // items; these labels mirror the pages above in the same order.
                if (itemCount == 0) {
                    addItem("PPT模板")
                    if (!playReview) {
                        addItem("课件PPT")
                    } else {
                        addItem("Word模板")
                        addItem("Excl模板")
                    }
                }
            }
            adapter = tabAdapter

        }

        // After 2500 ms this shifts binding.c 10 px sideways, then returns it to 0 after another
        // 500 ms.
        postDelayed({
            binding.c?.scrollTo(10, 0)
            postDelayed({
                binding.c?.scrollTo(0, 0)
            }, 500)
        }, 2500)



        tabAdapter.setOnTabListener(this)

        binding.b.setOnClickListener {
        }
        binding.d.setOnClickListener {
        }
        buttonViews.forEach {
            it.setOnClickListener {
            }
        }

        // 绑定底部标签点击监听器
        tabTitleViews.forEach { tab ->
            tab.setOnClickListener {
            }
            listenersBound = true
        }
    }

    private val tabTitleViews: MutableList<TextView> = ArrayList()
    private val tabIconViews: MutableList<LottieAnimationView> = ArrayList()
    private val buttonViews: MutableList<TextView> = ArrayList()
    private val buttonIconViews: MutableList<LottieAnimationView> = ArrayList()

    private var listenersBound = false
}
