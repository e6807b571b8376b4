/*
 * Shows a screen with two swipeable pages, local download records and purchase history, and a
 * RecyclerView tab strip that stays in step with them both ways. Swiping a page calls
 * onPageSelected, which highlights the matching tab, and tapping a tab calls onTabSelected, which
 * moves the pager. Two groups of text views paired with Lottie animations act as selectors for
 * gradeType and subjectType. A tap updates one value and posts a KJEvent carrying both on
 * EventBus. onDestroy detaches the pager adapter and both listeners.
 */
package com.selredex.app.activity.download

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.hjq.base.FragmentPagerAdapter
import com.selredex.app.activity.CustomerServiceActivity
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.activity.base.BaseFragment
import com.selredex.app.databinding.ActivityBuyAndDownloadBinding
import com.selredex.app.fragment.ppt.TabAdapter
import com.selredex.app.fragment.ppt.coureseware.KJEvent
import com.selredex.app.view.SoundEffectManager
import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own page-change listener and tab listener, so the pager and the tab strip both
 * report back to this activity.
 */
class BuyAndDownloadActivity : BaseActivity<ActivityBuyAndDownloadBinding>(ActivityBuyAndDownloadBinding::inflate),ViewPager.OnPageChangeListener,
    TabAdapter.OnTabListener {
    /**
     * Assigned once in onCreate before it is attached to the pager, so the `!!` uses that follow
     * cannot see null.
     */
    private var pagerAdapter: FragmentPagerAdapter<BaseFragment<*>>? = null

    /** Tab 适配器  */
    private val tabAdapter: TabAdapter by lazy {
        TabAdapter(this)
    }

    var gradeType :Int =0
    var subjectType :Int =0

    /**
     * Paired by index with mLottieAnimationViews, because the index found in this list is used
     * directly in the animation list. Both lists must have the same size and order.
     */
    private val mTextViews: MutableList<TextView> = ArrayList()
    private val mLottieAnimationViews: MutableList<LottieAnimationView> = ArrayList()
    /**
     * Second selector group, paired by index with mLottieAnimationViews2 in the same way.
     */
    private val mTextViews2: MutableList<TextView> = ArrayList()
    private val mLottieAnimationViews2: MutableList<LottieAnimationView> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fragments are added in the same order as the tab titles, because pager position and tab
        // position are treated as one index.
        pagerAdapter = FragmentPagerAdapter(this)
        pagerAdapter!!.addFragment(DownloadLIstFragment(),"本地下载记录")
        pagerAdapter!!.addFragment(BuyLIstFragment(),"历史购买记录")
        binding?.vpPager?.setAdapter(pagerAdapter)

        binding?.vpPager?.addOnPageChangeListener(this)


        binding?.rvDataTab?.apply {
            tabAdapter.addItem("本地下载记录")
            tabAdapter.addItem("历史购买记录")
            setAdapter(tabAdapter)
        }

        tabAdapter.setOnTabListener(this)

        binding.apply {
            ivBack.setOnClickListener {
                SoundEffectManager.playClick()
                finish()
            }
            title.setOnClickListener {

            }
        }

        // 第二组控件：切换 subjectType
        mTextViews2.forEach { textView ->
            textView.setOnClickListener { view ->
                if (isFirst)
                    SoundEffectManager.playClick()

                // Every option is reset to the unchecked colour and every animation is stopped and
                // hidden, so only the tapped option is shown as active afterwards.
                mTextViews2.forEach { it.setTextColor(COLOR_TYPE_TEXT_UNCHECK) }

                // 取消所有正在播放的动画
                mLottieAnimationViews2.forEach {
                    if (it.isAnimating)
                        it.cancelAnimation()
                    it.visibility = View.INVISIBLE
                }

                // indexOf gives -1 for a view not in the list. The -1 is still stored and posted
                // in the event, but the highlight block below is skipped.
                val index = mTextViews2.indexOf(view)
                subjectType = index
                // The event always carries the current gradeType with it, so listeners receive
                // both selections. Tapping the second option sends KJEvent(gradeType, 1).
                EventBus.getDefault().post(KJEvent(gradeType, subjectType))

                setRefresh(gradeType, subjectType)

                // 高亮选中项并播放其动画
                if (index != -1) {
                    mTextViews2[index].setTextColor(COLOR_TYPE_TEXT_CHECKED)
                    mLottieAnimationViews2[index].apply {
                        visibility = View.VISIBLE
                        playAnimation()
                    }
                }
            }
        }

        // 第一组控件：切换 gradeType
        mTextViews.forEach { textView ->
            textView.setOnClickListener { view ->
                if (isFirst)
                    SoundEffectManager.playClick()

                mTextViews.forEach { it.setTextColor(COLOR_TYPE_TEXT_UNCHECK) }

                // 取消所有正在播放的动画
                mLottieAnimationViews.forEach {
                    if (it.isAnimating)
                        it.cancelAnimation()
                    it.visibility = View.INVISIBLE
                }

                val index = mTextViews.indexOf(view)
                gradeType = index
                EventBus.getDefault().post(KJEvent(gradeType, subjectType))

                setRefresh(gradeType, subjectType)

                // 高亮选中项并播放其动画
                if (index != -1) {
                    mTextViews[index].setTextColor(COLOR_TYPE_TEXT_CHECKED)
                    mLottieAnimationViews[index].apply {
                        visibility = View.VISIBLE
                        playAnimation()
                    }
                }
            }
            // Set inside the loop, so it becomes true once the first group has at least one view.
            // Click handlers read it only when tapped, so the sound then plays for both groups.
            isFirst = true
        }

        binding.tvKf.setOnClickListener {
            SoundEffectManager.playClick()

            startActivity(Intent(this@BuyAndDownloadActivity, CustomerServiceActivity::class.java))
        }
    }



    fun setClockActionImageView(view: ImageView, arrow: Int) {
        view.setImageResource(arrow)
    }


    /** 为 true 时点击选项才播放点击音效 */
    var isFirst = false


    private fun setRefresh(gradeType: Int?, subjectType: Int?) {
        // 在这里调用刷新代码
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    private companion object {
        // 文本选中/未选中颜色
        private val COLOR_TYPE_TEXT_UNCHECK = Color.parseColor("#6D6E72")
        private val COLOR_TYPE_TEXT_CHECKED = Color.parseColor("#28292F")
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Also fires when a tab tap moves the pager, so the click sound and the tab highlight follow
     * every page change.
     */
    override fun onPageSelected(position: Int) {
        SoundEffectManager.playClick()
        tabAdapter.setSelectedPosition(position)

    }

    /**
     * Returning true tells TabAdapter that the selection was accepted after the pager has moved to
     * that position.
     */
    override fun onTabSelected(recyclerView: RecyclerView, position: Int): Boolean {
        binding.vpPager?.setCurrentItem(position)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the adapter and both listeners so the pager and the tab adapter no longer hold
        // references back to this activity.
        if (binding != null && binding.vpPager != null) {
            binding.vpPager?.adapter = null
            binding.vpPager?.removeOnPageChangeListener(this)
            tabAdapter.setOnTabListener(null)
        }
    }

    /**
     * A null argument leaves the title showing no text.
     */
    private fun setTitleType(typeFirstLevelModuleDown: String?) {
        binding?.title?.text = typeFirstLevelModuleDown
    }


}
