/*
 * Hosts five bottom tabs, each backed by a Fragment created once in onCreate and stored in a
 * SparseArray keyed by the tab container's view id. onCreate attaches the home fragment and sets
 * click listeners on the tab views. selectTab turns a position 0..4 into a highlighted icon and a
 * view id, and switchTab hides the current fragment and shows the target. Back presses need a
 * second press within two seconds to exit.
 */
package com.selredex.app

import android.os.Bundle
import android.util.SparseArray
import android.view.KeyEvent
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.navigation.c_2

import com.fentalix.AiToolsFragment
import com.fentalix.generation.PPTGenerationFragment
import com.liufengpptyoupin.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityMainBinding
import com.selredex.app.fragment.BaseHomeFragment
import com.selredex.app.fragment.MineFragment
import com.selredex.app.fragment.vip.BaseDZFragment

import analytics.Analytics

import listener.TabClickListener
import listener.TabIconClickListener

class MainActivity : BaseActivity<ActivityMainBinding>(ActivityBindingInflater) {
    // 存储 Fragment 实例，避免重复创建
    private val fragments = SparseArray<Fragment>()

    // 当前选中的 Tab
    private var currentTab = DEFAULT_TAB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 创建Fragment实例（只创建一次）
        fragments.put(R.id.ll_ppt, BaseHomeFragment())
        fragments.put(R.id.ll_kj, PPTGenerationFragment())
        fragments.put(R.id.ll_ai, AiToolsFragment())
        fragments.put(R.id.ll_act, BaseDZFragment())
        fragments.put(R.id.ll_mine, MineFragment())
        // Replaces DEFAULT_TAB with a real key, since switchTab's !! lookups need currentTab
        // present in fragments.
        currentTab = R.id.ll_ppt

        (fragments[R.id.ll_ppt]!!).let { fragment ->
            if (!fragment.isAdded) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.main_container, fragment)
                    .show(fragment)
                    .commit()
            }
        }
        binding.llPtt.setOnClickListener(TabClickListener(this, 0))
        binding.llKj.setOnClickListener(TabIconClickListener(this, 0))
        binding.llAi.setOnClickListener(c_2(this, 26))
        binding.llMine.setOnClickListener(TabClickListener(this, 1))
        binding.llAct.setOnClickListener(TabIconClickListener(this, 1))
    }


    /**
     * 切换 Tab（显示对应 Fragment）
     */
    private fun switchTab(tabId: Int) {
        // Reselecting the active tab skips the transaction entirely.
        if (currentTab == tabId) return

        // 使用事务切换 Fragment
        val transaction = supportFragmentManager.beginTransaction()

        // 隐藏当前 Fragment
        transaction.hide(fragments[currentTab]!!)

        // 显示目标 Fragment
        if (!fragments[tabId]!!.isAdded) {
            // Each fragment is added at most once; later visits only show it, so hidden tabs keep
            // their state.
            transaction.add(R.id.main_container, fragments[tabId]!!)
        }
        transaction.show(fragments[tabId]!!)

        // Commits even after state was saved, accepting that this switch may be lost on restore.
        transaction.commitAllowingStateLoss()
        currentTab = tabId
    }

    /**
     * 选中 Tab（切换图标和 Fragment）
     */
    internal fun selectTab(position: Int) {
        Analytics.track("CLICK")
        // 更新图标
        binding.ivPtt.setImageResource(R.mipmap.ic_home_11) // 未选中图标
        binding.ivPttTxt.setImageResource(R.mipmap.ic_home_22)
        binding.ivAi.setImageResource(R.mipmap.ic_home_33)
        binding.ivAct.setImageResource(R.mipmap.ic_home_44)
        binding.ivMine.setImageResource(R.mipmap.ic_home_55)

        when (position) {
            0 -> binding.ivPtt.setImageResource(R.mipmap.ic_home_01) // 选中图标
            1 -> binding.ivPttTxt.setImageResource(R.mipmap.ic_home_02)
            2 -> binding.ivAi.setImageResource(R.mipmap.ic_home_03)
            3 -> binding.ivAct.setImageResource(R.mipmap.ic_home_04)
            4 -> binding.ivMine.setImageResource(R.mipmap.ic_home_05)
        }

        // 切换 Fragment
        when (position) {
            // For example, selectTab(2) shows AiToolsFragment.
            0 -> switchTab(R.id.ll_ppt)
            1 -> switchTab(R.id.ll_kj)
            2 -> switchTab(R.id.ll_ai)
            3 -> switchTab(R.id.ll_act)
            4 -> switchTab(R.id.ll_mine)
        }
    }
    /**
     * 双击退出功能
     */
    private var lastBackPressTime = 0L

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            val currentTime = System.currentTimeMillis()
            // More than 2000 ms since the last press only warns: presses at 10000 and 11500 ms
            // exit, at 10000 and 12500 warn twice.
            if (currentTime - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次返回退出应用", Toast.LENGTH_SHORT).show()
                lastBackPressTime = currentTime
                return true
            } else {
                // Closes the activity, then ends the whole process.
                finish()
                System.exit(0)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * Only currentTab's initial value; onCreate overwrites it.
         */
        const val DEFAULT_TAB = 0
    }
}
