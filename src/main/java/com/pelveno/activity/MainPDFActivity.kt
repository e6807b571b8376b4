/*
 * Hosts three tab fragments behind a radio-group bottom bar and switches between them by hiding
 * and showing rather than recreating them. onCreate inflates the binding, initFragment builds the
 * fragments keyed by radio button id and shows the home one, and initListener then wires the radio
 * group. A selection flows onCheckedChanged to setTabUI to changeFragment(navId) to
 * changeFragment(last, cur), with lastNavId holding the visible tab between calls. The back key
 * needs two presses within two seconds to end the process.
 */
package com.pelveno.activity

import android.os.Bundle
import android.util.SparseArray
import android.view.KeyEvent
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.pelveno.activity.ui.pdf.PDFFragment
import com.selredex.app.R
import com.selredex.app.databinding.ActivityMainPdfActivityBinding
import com.selredex.app.fragment.CourseFragment
import com.selredex.app.fragment.MineFragment

class MainPDFActivity : AppCompatActivity(), RadioGroup.OnCheckedChangeListener {
    private lateinit var binding: ActivityMainPdfActivityBinding
    private var currentIndex = 0

    /**
     * Each tab fragment is created once and kept here, so it keeps its state across tab switches.
     */
    private val fSparesArray: SparseArray<Fragment> = SparseArray<Fragment>()
    private var lastNavId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainPdfActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFragment()
        initListener()

    }

    private fun initFragment() {
        fSparesArray.put(R.id.rd_home,  PDFFragment())
        fSparesArray.put(R.id.rd_video, CourseFragment())
        fSparesArray.put(R.id.rd_my, MineFragment())
        // Must name the fragment shown below, or the first switch hides the wrong fragment.
        lastNavId = R.id.rd_home

        val currentFragment = fSparesArray.get(R.id.rd_home)
        // Replace is used only for the first fragment; later tabs are added alongside it and
        // toggled by hide and show.
        if (!currentFragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_container, currentFragment)
                .show(currentFragment)
                .commit()
        }
    }

    private fun changeFragment(navId: Int) {
        // Reselecting the visible tab does nothing.
        if (lastNavId != navId) {
            changeFragment(lastNavId, navId)
            lastNavId = navId
        }
    }

    /**
     * The parameter shadows the field. The previous tab is hidden, the new one is added only on
     * first use, then shown. commitAllowingStateLoss lets the switch run even after state is
     * saved, at the risk of that change being lost.
     */
    private fun changeFragment(lastNavId: Int, curNavId: Int) {
        val fm: FragmentManager = supportFragmentManager
        val transaction: FragmentTransaction = fm.beginTransaction()
        transaction.hide(fSparesArray.get(lastNavId))
        val curFragment = fSparesArray.get(curNavId)
        if (!curFragment.isAdded) {
            transaction.add(R.id.main_container,  fSparesArray.get(curNavId))
        }
        transaction.show(fSparesArray.get(curNavId)).commitAllowingStateLoss()
    }

    /**
     * Radio ids map to tab indexes; any other id is ignored.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rd_home -> setTabUI(0)
            R.id.rd_video -> setTabUI(1)
            R.id.rd_my -> setTabUI(2)
            else -> {}
        }
    }

    fun initListener(){
        binding.bottomNavigation.setOnCheckedChangeListener(this)
    }

    private fun setTabUI(position: Int){
        this.currentIndex = position
        when(position){
            0->changeFragment(R.id.rd_home)
            1->changeFragment(R.id.rd_video)
            2->changeFragment(R.id.rd_my)
        }
    }


    /**
     * 退出按钮
     * */
    private var firstTime:Long = 0
    /**
     * firstTime starts at 0, so the first press always shows the toast. A second press 1500 ms
     * later exits; one after 2500 ms shows the toast again and restarts the window. Returning true
     * consumes the back key so the default handling never finishes the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var secondTime = System.currentTimeMillis()
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(secondTime-firstTime<2000){
                System.exit(0)
            }else{
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
                firstTime = System.currentTimeMillis()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
