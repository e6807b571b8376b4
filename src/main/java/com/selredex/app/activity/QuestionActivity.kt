/*
 * Help-centre screen that hosts a QuestionListFragment in its frame container. The back button
 * closes it.
 */
package com.selredex.app.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityQuestionBinding
import com.selredex.app.fragment.QuestionListFragment

/**
 * <pre>
 *     desc   :    帮助中心容器
 */
class QuestionActivity : BaseActivity<ActivityQuestionBinding>(ActivityQuestionBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.back.setOnClickListener {
            finish()
        }

        val mMessageFragment = QuestionListFragment()
        // replace runs on every onCreate, including recreation. Any restored fragment in the
        // container is swapped for a new one.
        supportFragmentManager.replaceFragment(R.id.mFrameLayout_kf, mMessageFragment)
    }

    private fun FragmentManager.replaceFragment(containerFrameLayout: Int, fragment: Fragment) {
        val fragmentTransaction = beginTransaction()
        fragmentTransaction.replace(containerFrameLayout, fragment)
        // commit is asynchronous, so the fragment attaches only after onCreate returns.
        fragmentTransaction.commit()
    }
}
