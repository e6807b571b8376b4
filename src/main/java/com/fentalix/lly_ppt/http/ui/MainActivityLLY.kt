/*
 * Runs a five-tab bottom bar, where each tab's layout view id is the key to one fragment in a
 * SparseArray. onCreate builds all five fragments, puts the first tab's fragment in the container
 * and then attaches the click listeners. Each tap goes through setTabUI, which plays a sound,
 * redraws the bar icons, stores the index and hides the old fragment while showing the new one.
 * The back key only exits if it is pressed twice within two seconds.
 */
package com.fentalix.lly_ppt.http.ui

import android.os.Bundle
import android.util.SparseArray
import android.view.KeyEvent
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.fentalix.lly_ppt.http.ui.fragment.AiToolsFragmentLLY
import com.fentalix.lly_ppt.http.ui.fragment.BaseHomeFragmentLLY
import com.fentalix.lly_ppt.http.ui.fragment.PPTGenerationFragmentLLY
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityMainBinding
import com.selredex.app.fragment.vip.BaseDZFragment
import com.selredex.app.view.SoundEffectManager

class MainActivityLLY: BaseActivity<ActivityMainBinding>(ActivityMainBinding::inflate) {

    //记录当前 index
    var current = 0
        private set
    /**
     * Filled once in initFragment, and changeFragment expects every id it receives to be one of
     * these keys.
     */
    private val fSparesArray = SparseArray<Fragment>()
    /**
     * Holds the view id of the visible tab, not its index.
     */
    private var lastNavId = 0

    private var lastBackPressedTime = 0L  // 记录上次返回键按下时间
    private val needNotification = true

    companion object {
        private const val BACK_PRESS_INTERVAL = 2000  // 2秒间隔
        var currentMain : MainActivityLLY? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initFragment()

        initListener()
    }

    private var isVideoShowed = false

    private fun initFragment() {
        fSparesArray.put(R.id.ll_ppt,BaseHomeFragmentLLY())
        fSparesArray.put(R.id.ll_kj,PPTGenerationFragmentLLY())
        fSparesArray.put(R.id.ll_ai,AiToolsFragmentLLY())
        fSparesArray.put(R.id.ll_act,BaseDZFragment())
        fSparesArray.put(R.id.ll_mine,MineFragmentLLY())
        lastNavId = R.id.ll_ppt
        val first = fSparesArray[lastNavId]
        // The first tab goes in with replace, and every later tab is added on its first visit, so
        // fragments that have been opened stay alive while hidden.
        if (!first.isAdded){
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.main_container, first).show(first).commit()
        }
    }

    private fun changeFragment(navId: Int) {
        // Tapping the current tab again leaves the fragments alone, but setTabUI still plays the
        // sound and redraws the bar.
        if(lastNavId != navId){
            changeFragment(lastNavId,navId)
            lastNavId = navId
        }
    }
    private fun changeFragment(lastNavId:Int, curNavId:Int) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.hide(fSparesArray[lastNavId])
        // A fragment is added only the first time it is chosen, and later switches just show and
        // hide it.
        if (!fSparesArray[curNavId].isAdded){
            transaction.add(R.id.main_container, fSparesArray[curNavId])
        }
        // The switch is still committed after the state has been saved, but it can be lost if the
        // activity is restored.
        transaction.show(fSparesArray[curNavId]).commitAllowingStateLoss()
    }

    fun initListener() {
        binding.llPpt.setOnClickListener {
            setTabUI(0)
        }
        binding.llKj.setOnClickListener {
            setTabUI(1)
        }
        binding.llAi.setOnClickListener {
            setTabUI(2)
        }
        binding.llAct.setOnClickListener {
            setTabUI(3)
        }
        binding.llMine.setOnClickListener {
            setTabUI(4)
        }
    }

    //切换tab ui
    fun setTabUI(position: Int) {
        SoundEffectManager.playClick()
        changeBar(position)
        current = position
        // A position outside 0 to 4 still updates current but switches no fragment.
        when (position) {
            0 -> changeFragment(R.id.ll_ppt)
            1 -> changeFragment(R.id.ll_kj)
            2 -> changeFragment(R.id.ll_ai)
            3 -> changeFragment(R.id.ll_act)
            4 -> changeFragment(R.id.ll_mine)
        }
    }

    //监听返回键
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            val currentTime = System.currentTimeMillis()  // 获取当前时间
            // 判断是否超过2秒
            if (currentTime - lastBackPressedTime > BACK_PRESS_INTERVAL) {
                Toast.makeText(this, "再按一次返回退出应用", Toast.LENGTH_SHORT).show()
                lastBackPressedTime = currentTime  // 更新上次按下时间
                return true  // 拦截返回键事件
            } else {
                finish()  // 未超过2秒，退出App
                System.exit(0)
                return true
            }
        }
        // 其他按键事件交给系统处理
        return super.onKeyDown(keyCode, event)
    }

    //修改底部栏切换
    private fun changeBar(index: Int) {
        // Every icon is reset to its plain image first, so only the chosen tab stays highlighted.
        binding.ivHome.setImageResource(R.mipmap.ic_home_11)
        binding.ivKj.setImageResource(R.mipmap.ic_home_22)
        binding.ivAi.setImageResource(R.mipmap.ic_home_33)
        binding.ivAct.setImageResource(R.mipmap.ic_home_44)
        binding.ivMine.setImageResource(R.mipmap.ic_home_55)

        when (index) {
            0 -> binding.ivHome.setImageResource(R.mipmap.ic_home_01)
            1 -> binding.ivKj.setImageResource(R.mipmap.ic_home_02)
            2 -> binding.ivAi.setImageResource(R.mipmap.ic_home_03)
            3 -> binding.ivAct.setImageResource(R.mipmap.ic_home_04)
            4 -> binding.ivMine.setImageResource(R.mipmap.ic_home_05)
        }
    }
}
