/*
 * Hosts the home screen: a ViewPager of fragments with a RecyclerView tab strip kept in step with
 * it, where a swipe selects the tab through onPageSelected and a tab tap moves the pager through
 * onTabSelected. initAdapter adds pages and tab labels in the same order, so tab index equals page
 * index, and it leaves the courseware page out on any day that isCoursewareClosedDate matches. Two
 * groups of text views, each paired with Lottie views, act as grade and subject pickers and post a
 * KJEvent on each choice. After the view is created, a delayed check may show a VIP upgrade
 * dialog.
 */
package com.fentalix.lly_ppt.http.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fentalix.AddVIpDialog
import com.fentalix.lly_ppt.http.ui.HomeFragmentLLY
import com.fentalix.lly_ppt.http.ui.VipActivityLLY
import com.airbnb.lottie.LottieAnimationView
import com.hjq.base.BaseDialog
import com.hjq.base.FragmentPagerAdapter
import com.selredex.app.activity.base.BaseFragment
import com.selredex.app.databinding.FragmentBaseHomeBinding
import com.selredex.app.fragment.ppt.TabAdapter
import com.selredex.app.fragment.ppt.coureseware.KJEvent
import com.selredex.app.util.utils.VipManager
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.action.HandlerAction
import com.selredex.app.view.aop.MessageDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import me.simple.ktx.isNotNullAndEmpty
import org.greenrobot.eventbus.EventBus

class BaseHomeFragmentLLY : BaseFragment<FragmentBaseHomeBinding>(FragmentBaseHomeBinding::inflate),
    ViewPager.OnPageChangeListener,
    TabAdapter.OnTabListener,
    HandlerAction{

    /**
     * Index of the chosen grade text view within mTextViews. It is sent with subjectType in every
     * KJEvent, so a subject click carries the last chosen grade and a grade click carries the last
     * chosen subject.
     */
    var gradeType = 0
    var subjectType = 0

    private var pagerAdapter: FragmentPagerAdapter<Fragment>? = null

    private val tabAdapter: TabAdapter by lazy {
        TabAdapter(requireActivity())
    }

    /**
     * Paired by index with mTextViews: a click on text view i plays the animation at index i, so
     * both lists need the same order and size.
     */
    private val mLottieAnimationViews: MutableList<LottieAnimationView> = mutableListOf()
    /**
     * Paired by index with mTextViews2, in the same way that mLottieAnimationViews is paired with
     * mTextViews.
     */
    private val mLottieAnimationViews2: MutableList<LottieAnimationView> = mutableListOf()

    private val mTextViews = mutableListOf<TextView>()
    private val mTextViews2 = mutableListOf<TextView>()

    /**
     * While false, a picker click changes the selection without playing the click sound.
     */
    var isFirst = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lazy tabAdapter is first created here and calls requireActivity, so it must not be
        // touched before the fragment is attached.
        initAdapter()
        isSVIP()
        // Tab taps come back through onTabSelected, which moves the pager.
        tabAdapter.setOnTabListener(this)

        binding.back.setOnClickListener {
            SoundEffectManager.playClick()
        }

        binding.title.setOnClickListener {
        }

        mTextViews2.forEach { textView ->
            textView.setOnClickListener {
                if (isFirst) {
                    SoundEffectManager.playClick()
                }
                // Resets every subject label and hides every Lottie view before the clicked one is
                // highlighted, so at most one subject shows as selected.
                mTextViews2.forEach { tv ->
                    tv.setTextColor(COLOR_TYPE_TEXT_UNCHECK)
                }
                mLottieAnimationViews2.forEach { lay ->
                    lay.apply {
                        if (isAnimating) {
                            cancelAnimation()
                        }
                        visibility = View.INVISIBLE
                    }
                }
                // indexOf gives the clicked view's position. It is stored and posted even when it
                // is -1, but the highlight below is skipped for -1.
                val liv = mTextViews2.indexOf(textView)

                subjectType = liv
                // The current grade travels with the new subject. For example, choosing grade 2
                // and then subject 1 posts KJEvent(2, 1).
                EventBus.getDefault().post(KJEvent(gradeType,subjectType))
                setRefresh(gradeType,subjectType)
                when (liv) {
                    -1 -> {
                    }

                    else -> {
                        // 更新 TextView 样式
                        mTextViews2[liv].also {
                            it.setTextColor(COLOR_TYPE_TEXT_CHECKED)
                        }
                        // 让对应的 LottieAnimationView 显示并播放动画
                        mLottieAnimationViews2[liv].apply {
                            visibility = View.VISIBLE
                            playAnimation()
                        }
                    }
                }
            }
        }


        mTextViews.forEach { textView ->
            textView.setOnClickListener {
                if (isFirst) {
                    SoundEffectManager.playClick()
                }
                mTextViews.forEach { tv ->
                    tv.setTextColor(COLOR_TYPE_TEXT_UNCHECK)
                }
                mLottieAnimationViews.forEach { lay ->
                    lay.apply {
                        if (isAnimating) {
                            cancelAnimation()
                        }
                        visibility = View.INVISIBLE
                    }
                }
                // Works like the subject handler, except that the position becomes gradeType and
                // the stored subjectType is sent with it.
                val liv = mTextViews.indexOf(textView)

                gradeType = liv
                EventBus.getDefault().post(KJEvent(gradeType,subjectType))
                setRefresh(gradeType,subjectType)
                when (liv) {
                    -1 -> {
                    }

                    else -> {
                        // 更新 TextView 样式
                        mTextViews[liv].also {
                            it.setTextColor(COLOR_TYPE_TEXT_CHECKED)
                        }
                        // 让对应的 LottieAnimationView 显示并播放动画
                        mLottieAnimationViews[liv].apply {
                            visibility = View.VISIBLE
                            playAnimation()
                        }
                    }
                }
            }
            isFirst = true
        }
    }




    private fun isSVIP(){
        // Waits 2500 ms, then acts only for a user who has a non-empty token and the member flag
        // set but is not a super VIP. That user gets AddVIpDialog after a further 100 ms.
        postDelayed({
            if (isNotNullAndEmpty(SP.mToken) && SP.mMember){
                if ( !VipManager.getInstance().isSVIP_LLY()) {
                    postDelayed({
                        val addVipDialog = AddVIpDialog()
                        // The dialog's logout callback serves as its upgrade action: it opens the
                        // VIP screen from the dialog's activity and then dismisses the dialog.
                        addVipDialog.setLogout {
                            VipActivityLLY.launch(addVipDialog.requireActivity())
                            addVipDialog.dialog?.dismiss()
                        }
                        // Shown once this page is resumed, since a fragment manager that has saved
                        // its state refuses it.
                        lifecycleScope.launchWhenResumed { addVipDialog.show(requireActivity().supportFragmentManager,null) }
                    },100)
                }
            }
        },2500)
    }


    /**
     * Builds a confirm or cancel dialog asking an existing member to upgrade to super member.
     * Confirm opens the VIP screen, and cancel only closes the dialog.
     */
    private fun showUpgradeDialog() {
        MessageDialog.Builder(requireContext())
            .setTitle("升级超级会员").setMessage("尊敬老会员用户,您还不是超级会员,是否立即升级？")
            .setConfirm("立即升级")
            .setCancel("暂不升级").setListener(object : MessageDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    VipActivityLLY.launch(requireActivity())
                }

                override fun onCancel(dialog: BaseDialog) {
                }
            }).show()
    }


    private fun initAdapter() {
        // Computed once so that the pages and the tab labels agree. Checking the date twice could
        // split them across midnight.
        val isCoursewareClosed = isCoursewareClosedDate()

        pagerAdapter = FragmentPagerAdapter<Fragment>(this).apply {
            addFragment(HomeFragmentLLY(), "PPT模板")
            if (!isCoursewareClosed) {
                addFragment(CourseTypeFragmentLLY(), "课件PPT")
            }
        }
        binding.vpPager?.adapter = pagerAdapter;
        binding.vpPager?.addOnPageChangeListener(this);

        // Labels are added under the same condition as the pages, so tab position n selects page
        // n. When the courseware page is closed, there is one page and one tab.
        binding.rvDataTab?.let {
            tabAdapter.addItem("PPT模板")
            if (!isCoursewareClosed) {
                tabAdapter.addItem("课件PPT")
            }
            it.adapter = tabAdapter

        }
    }

    private companion object {
        // Text colors
        private val COLOR_TYPE_TEXT_UNCHECK = Color.parseColor("#6D6E72")
        private val COLOR_TYPE_TEXT_CHECKED = Color.parseColor("#28292F")

    }

    private fun setTitleType(titleStr: String) {
        binding.title.text = titleStr
    }

    private fun setRefresh(gradeType:Int?,subjectType:Int?){
    }


    fun setClockActionImageView(view: ImageView, @DrawableRes arrow: Int) {
        view.setImageResource(arrow)
    }


    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Called for swipes and also when onTabSelected moves the pager to a different page. It plays
     * the click sound and syncs the tab highlight.
     */
    override fun onPageSelected(position: Int) {
        SoundEffectManager.playClick()
        tabAdapter.setSelectedPosition(position)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Moves the pager to the tapped tab's position, which in turn triggers onPageSelected for a
     * new page.
     */
    override fun onTabSelected(recyclerView: RecyclerView?, position: Int): Boolean {
        binding.vpPager?.setCurrentItem(position)
        return true
    }

    /**
     * Drops the pager adapter, the page listener and the tab listener, so neither the pager nor
     * tabAdapter keeps a reference back to this fragment.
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
     * Formats today in the device's time zone as year-month-day and compares the string with a
     * fixed list of days. On those days the courseware page and its tab are not added.
     */
    private fun isCoursewareClosedDate(): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val today = sdf.format(Date())
        return today == "2026-03-31" || today == "2026-04-01" || today=="2026-03-25"
    }

}
